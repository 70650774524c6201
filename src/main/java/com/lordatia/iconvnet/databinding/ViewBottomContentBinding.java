/*
 * Gives typed access to a bottom content panel: a BottomContentView root holding a bottom sheet,
 * an action image, several action rows, a locate-info view, a peek area, an inner container and a
 * pager. Callers either inflate the layout or bind an existing root. bind resolves eleven child
 * views by ID in a fixed order before building the holder. Two fields point at the root view, the
 * private root returned by getRoot and the public bottomContent, and both are set from the same
 * object.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.MemberLocatePointInfoView;
import com.lordatia.iconvnet.views.map.BottomContentView;
import com.lordatia.iconvnet.views.map.MapActionDialog;

public final class ViewBottomContentBinding implements ViewBinding {
  /**
   * The view tree's root, returned by getRoot; it is the same object as bottomContent.
   */
  @NonNull
  private final BottomContentView root;

  @NonNull
  public final BottomContentView bottomContent;

  @NonNull
  public final MapActionDialog custBottomSheet;

  @NonNull
  public final ImageView ivMapActionUp;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final MemberLocatePointInfoView llLocateInfo;

  @NonNull
  public final LinearLayout llMapActionDown;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llTempCall;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final RelativeLayout peekLayout;

  /**
   * A RelativeLayout child looked up by the ID rootView, distinct from the binding's root that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  private ViewBottomContentBinding(@NonNull BottomContentView root,
      @NonNull BottomContentView bottomContent, @NonNull MapActionDialog custBottomSheet,
      @NonNull ImageView ivMapActionUp, @NonNull LinearLayout llCall,
      @NonNull MemberLocatePointInfoView llLocateInfo, @NonNull LinearLayout llMapActionDown,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llTempCall,
      @NonNull LinearLayout llVideo, @NonNull RelativeLayout peekLayout,
      @NonNull RelativeLayout rootView, @NonNull ViewPager viewPager) {
    this.root = root;
    this.bottomContent = bottomContent;
    this.custBottomSheet = custBottomSheet;
    this.ivMapActionUp = ivMapActionUp;
    this.llCall = llCall;
    this.llLocateInfo = llLocateInfo;
    this.llMapActionDown = llMapActionDown;
    this.llMessage = llMessage;
    this.llTempCall = llTempCall;
    this.llVideo = llVideo;
    this.peekLayout = peekLayout;
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public BottomContentView getRoot() {
    return root;
  }

  @NonNull
  public static ViewBottomContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters. When attachToParent is
    // true the root is added explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_bottom_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root doubles as bottomContent, so this cast throws ClassCastException unless the
      // layout's root is a BottomContentView, and it runs before any ID lookup.
      BottomContentView bottomContent = (BottomContentView) rootView;

      // From here each child is looked up in turn, and id is reassigned before every lookup so a
      // null result breaks out with the ID of the first missing view. For example, a layout
      // lacking only llMessage fails after the first five lookups succeed and reports llMessage's
      // resource name.
      id = R.id.custBottomSheet;
      MapActionDialog custBottomSheet = rootView.findViewById(id);
      if (custBottomSheet == null) {
        break missingId;
      }

      id = R.id.ivMapActionUp;
      ImageView ivMapActionUp = rootView.findViewById(id);
      if (ivMapActionUp == null) {
        break missingId;
      }

      id = R.id.llCall;
      LinearLayout llCall = rootView.findViewById(id);
      if (llCall == null) {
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

      id = R.id.llMessage;
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llTempCall;
      LinearLayout llTempCall = rootView.findViewById(id);
      if (llTempCall == null) {
        break missingId;
      }

      id = R.id.llVideo;
      LinearLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.peekLayout;
      RelativeLayout peekLayout = rootView.findViewById(id);
      if (peekLayout == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The trailing underscore keeps this local apart from the parameter rootView, which is still
      // needed for the remaining lookup and the final cast.
      RelativeLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewBottomContentBinding((BottomContentView) rootView, bottomContent, custBottomSheet, ivMapActionUp, llCall, llLocateInfo, llMapActionDown, llMessage, llTempCall, llVideo, peekLayout, rootView_, viewPager);
    }
    // Reached only through a break, with id holding the missing view's ID; its resource name is
    // put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
