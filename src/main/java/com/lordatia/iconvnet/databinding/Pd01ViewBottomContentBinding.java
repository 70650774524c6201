/*
 * Binds the pd01_view_bottom_content layout, whose root is a PD01BottomContentView custom view.
 * The layout holds a call-id input, map action controls, a locate panel with member point info, a
 * peek layout and a RecyclerView. inflate builds the tree and calls bind. bind resolves nine
 * required children by id in a fixed order and throws naming the first one absent. The names are
 * easy to mix up: the root lives in rootView_, while the public rootView field is a RelativeLayout
 * child with id rootView.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.views.PD01BottomContentView;
import com.lordatia.iconvnet.views.MemberLocatePointInfoView;
import com.lordatia.iconvnet.views.map.MapActionDialog;

public final class Pd01ViewBottomContentBinding implements ViewBinding {
  /**
   * The actual layout root, returned by getRoot. bind passes the same PD01BottomContentView object
   * as bottomContent.
   */
  @NonNull
  private final PD01BottomContentView rootView_;

  @NonNull
  public final PD01BottomContentView bottomContent;

  @NonNull
  public final MapActionDialog custBottomSheet;

  @NonNull
  public final EditText etCallId;

  @NonNull
  public final ImageView ivMapActionUp;

  @NonNull
  public final LinearLayout llLocate;

  @NonNull
  public final MemberLocatePointInfoView llLocateInfo;

  @NonNull
  public final LinearLayout llMapActionDown;

  @NonNull
  public final RelativeLayout peekLayout;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Not the layout root but a child RelativeLayout found through R.id.rootView. It is a separate
   * object from rootView_ and from bottomContent.
   */
  @NonNull
  public final RelativeLayout rootView;

  private Pd01ViewBottomContentBinding(@NonNull PD01BottomContentView rootView_,
      @NonNull PD01BottomContentView bottomContent, @NonNull MapActionDialog custBottomSheet,
      @NonNull EditText etCallId, @NonNull ImageView ivMapActionUp, @NonNull LinearLayout llLocate,
      @NonNull MemberLocatePointInfoView llLocateInfo, @NonNull LinearLayout llMapActionDown,
      @NonNull RelativeLayout peekLayout, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.bottomContent = bottomContent;
    this.custBottomSheet = custBottomSheet;
    this.etCallId = etCallId;
    this.ivMapActionUp = ivMapActionUp;
    this.llLocate = llLocate;
    this.llLocateInfo = llLocateInfo;
    this.llMapActionDown = llMapActionDown;
    this.peekLayout = peekLayout;
    this.recyclerview = recyclerview;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PD01BottomContentView getRoot() {
    return rootView_;
  }

  @NonNull
  public static Pd01ViewBottomContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is created without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ViewBottomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The addView below attaches only on request, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pd01_view_bottom_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ViewBottomContentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being searched. When a lookup returns null, the break
    // leaves id on that view, and the code after the block reports it. Later ids in the sequence
    // are not checked once one is missing.
    missingId: {
      // bottomContent is the root cast to PD01BottomContentView rather than a looked-up child. Any
      // other root type throws ClassCastException before the child checks run.
      PD01BottomContentView bottomContent = (PD01BottomContentView) rootView;

      id = R.id.custBottomSheet;
      MapActionDialog custBottomSheet = rootView.findViewById(id);
      if (custBottomSheet == null) {
        break missingId;
      }

      id = R.id.etCallId;
      EditText etCallId = rootView.findViewById(id);
      if (etCallId == null) {
        break missingId;
      }

      id = R.id.ivMapActionUp;
      ImageView ivMapActionUp = rootView.findViewById(id);
      if (ivMapActionUp == null) {
        break missingId;
      }

      id = R.id.llLocate;
      LinearLayout llLocate = rootView.findViewById(id);
      if (llLocate == null) {
        break missingId;
      }

      id = R.id.llLocateInfo;
      MemberLocatePointInfoView llLocateInfo = rootView.findViewById(id);
      if (llLocateInfo == null) {
        break missingId;
      }

      id = R.id.llMapActionDown;
      LinearLayout llMapActionDown = rootView.findViewById(id);
      if (llMapActionDown == null) {
        break missingId;
      }

      id = R.id.peekLayout;
      RelativeLayout peekLayout = rootView.findViewById(id);
      if (peekLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // The method parameter is already named rootView, so the child RelativeLayout with id
      // rootView is held in a local named rootView_. Here rootView_ means the child, the reverse
      // of the field naming.
      id = R.id.rootView;
      RelativeLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      // Argument order swaps the names. The casted parameter rootView fills the field rootView_,
      // which is the root. The local rootView_ goes last and fills the public field rootView,
      // which is the child.
      return new Pd01ViewBottomContentBinding((PD01BottomContentView) rootView, bottomContent,
          custBottomSheet, etCallId, ivMapActionUp, llLocate, llLocateInfo, llMapActionDown,
          peekLayout, recyclerview, rootView_);
    }
    // Turns the last recorded id into a package:type/entry name, giving for example Missing
    // required view with ID: <package>:id/recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
