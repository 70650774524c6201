/*
 * Wraps the view_map_action_content layout. Its LinearLayout root holds a member chooser, a
 * container, a MemberLocatePointInfoView and a TimePickerView. Both inflate overloads create the
 * tree and hand the root to bind. bind finds the four children by id in a fixed order and either
 * returns them together or throws for the first one it cannot find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.ChooseMembersView;
import com.lordatia.iconvnet.views.MemberLocatePointInfoView;
import com.lordatia.iconvnet.views.TimePickerView;

public final class ViewMapActionContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChooseMembersView chooseMembersView;

  @NonNull
  public final LinearLayout llChooseMember;

  /**
   * Despite the ll prefix, this field is typed as MemberLocatePointInfoView; bind assigns the
   * lookup result to that type.
   */
  @NonNull
  public final MemberLocatePointInfoView llLocateInfo;

  @NonNull
  public final TimePickerView timePickerView;

  /**
   * Private, so callers get instances only from bind with all four children confirmed present.
   */
  private ViewMapActionContentBinding(@NonNull LinearLayout rootView,
      @NonNull ChooseMembersView chooseMembersView, @NonNull LinearLayout llChooseMember,
      @NonNull MemberLocatePointInfoView llLocateInfo, @NonNull TimePickerView timePickerView) {
    this.rootView = rootView;
    this.chooseMembersView = chooseMembersView;
    this.llChooseMember = llChooseMember;
    this.llLocateInfo = llLocateInfo;
    this.timePickerView = timePickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapActionContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root keeps whatever params inflation gives without a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapActionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params, but attachToRoot is false so the returned view is the root
    // that bind expects. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_map_action_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapActionContentBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Checked order is chooseMembersView, llChooseMember, llLocateInfo, timePickerView; the first
    // null stops the search.
    missingId: {
      id = R.id.chooseMembersView;
      ChooseMembersView chooseMembersView = rootView.findViewById(id);
      if (chooseMembersView == null) {
        break missingId;
      }

      id = R.id.llChooseMember;
      LinearLayout llChooseMember = rootView.findViewById(id);
      if (llChooseMember == null) {
        break missingId;
      }

      id = R.id.llLocateInfo;
      MemberLocatePointInfoView llLocateInfo = rootView.findViewById(id);
      if (llLocateInfo == null) {
        break missingId;
      }

      id = R.id.timePickerView;
      TimePickerView timePickerView = rootView.findViewById(id);
      if (timePickerView == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ViewMapActionContentBinding((LinearLayout) rootView, chooseMembersView,
          llChooseMember, llLocateInfo, timePickerView);
    }
    // Example: if llLocateInfo is absent, id equals R.id.llLocateInfo and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
