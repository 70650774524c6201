/*
 * Wraps the layout_bottom_sheet layout, whose root is a BottomSheetContentView exposed both
 * through getRoot and as bottomContentView. It has ten required children: three project custom
 * views alongside RadioButtons, a RadioGroup, LinearLayouts, a RelativeLayout and an ImageView.
 * bind looks each one up once and throws on the first one missing, so a returned instance holds no
 * null view. inflate builds the tree and delegates to bind.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.ChooseMembersView;
import com.lordatia.iconvnet.views.MemberLocatePointInfoView;
import com.lordatia.iconvnet.views.TimePickerView;
import com.lordatia.iconvnet.views.map.BottomSheetContentView;

public final class LayoutBottomSheetBinding implements ViewBinding {
  /**
   * Root of the tree. bind fills both this field and bottomContentView from the same view, so the
   * two fields are always identical.
   */
  @NonNull
  private final BottomSheetContentView rootView;

  @NonNull
  public final BottomSheetContentView bottomContentView;

  @NonNull
  public final ChooseMembersView chooseMembersView;

  @NonNull
  public final RadioButton curLoactionRadio;

  @NonNull
  public final LinearLayout llChooseMember;

  @NonNull
  public final LinearLayout llContentView;

  @NonNull
  public final MemberLocatePointInfoView llLocateInfo;

  @NonNull
  public final RelativeLayout peekLayout;

  @NonNull
  public final RadioButton playBackTrack;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageView showLocation;

  @NonNull
  public final TimePickerView timePickerView;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked non-null.
   */
  private LayoutBottomSheetBinding(@NonNull BottomSheetContentView rootView,
      @NonNull BottomSheetContentView bottomContentView,
      @NonNull ChooseMembersView chooseMembersView, @NonNull RadioButton curLoactionRadio,
      @NonNull LinearLayout llChooseMember, @NonNull LinearLayout llContentView,
      @NonNull MemberLocatePointInfoView llLocateInfo, @NonNull RelativeLayout peekLayout,
      @NonNull RadioButton playBackTrack, @NonNull RadioGroup radioGroup,
      @NonNull ImageView showLocation, @NonNull TimePickerView timePickerView) {
    this.rootView = rootView;
    this.bottomContentView = bottomContentView;
    this.chooseMembersView = chooseMembersView;
    this.curLoactionRadio = curLoactionRadio;
    this.llChooseMember = llChooseMember;
    this.llContentView = llContentView;
    this.llLocateInfo = llLocateInfo;
    this.peekLayout = peekLayout;
    this.playBackTrack = playBackTrack;
    this.radioGroup = radioGroup;
    this.showLocation = showLocation;
    this.timePickerView = timePickerView;
  }

  @Override
  @NonNull
  public BottomSheetContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the XML root's layout attributes are dropped during inflation and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true the view is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Lookups run in the order below and stop at the first missing view; id keeps that view's ID
    // for the message.
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException here
      // and produces no missing-view message.
      BottomSheetContentView bottomContentView = (BottomSheetContentView) rootView;

      id = R.id.chooseMembersView;
      // The generic findViewById casts its result to the declared type. A view with the right ID
      // but a different class therefore throws ClassCastException instead of breaking out, and the
      // same holds for each lookup below.
      ChooseMembersView chooseMembersView = rootView.findViewById(id);
      if (chooseMembersView == null) {
        break missingId;
      }

      id = R.id.curLoactionRadio;
      RadioButton curLoactionRadio = rootView.findViewById(id);
      if (curLoactionRadio == null) {
        break missingId;
      }

      id = R.id.llChooseMember;
      LinearLayout llChooseMember = rootView.findViewById(id);
      if (llChooseMember == null) {
        break missingId;
      }

      id = R.id.llContentView;
      LinearLayout llContentView = rootView.findViewById(id);
      if (llContentView == null) {
        break missingId;
      }

      id = R.id.llLocateInfo;
      MemberLocatePointInfoView llLocateInfo = rootView.findViewById(id);
      if (llLocateInfo == null) {
        break missingId;
      }

      id = R.id.peekLayout;
      RelativeLayout peekLayout = rootView.findViewById(id);
      if (peekLayout == null) {
        break missingId;
      }

      id = R.id.playBackTrack;
      RadioButton playBackTrack = rootView.findViewById(id);
      if (playBackTrack == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.showLocation;
      ImageView showLocation = rootView.findViewById(id);
      if (showLocation == null) {
        break missingId;
      }

      id = R.id.timePickerView;
      TimePickerView timePickerView = rootView.findViewById(id);
      if (timePickerView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root is passed twice, once as rootView and
      // once as bottomContentView.
      return new LayoutBottomSheetBinding((BottomSheetContentView) rootView, bottomContentView,
          chooseMembersView, curLoactionRadio, llChooseMember, llContentView, llLocateInfo,
          peekLayout, playBackTrack, radioGroup, showLocation, timePickerView);
    }
    // Example: if everything up to peekLayout is found and playBackTrack is missing, id is
    // R.id.playBackTrack and the message names it; radioGroup, showLocation and timePickerView are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
