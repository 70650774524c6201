/*
 * Wraps the view_map_action layout, a LinearLayout holding a ChooseMembersView, a LinearLayout
 * container and a TimePickerView. inflate builds the tree without attaching it during inflation,
 * optionally adds it to a parent, and always finishes in bind. bind resolves each child by id in
 * turn and throws on the first missing one. The returned binding therefore carries only non-null
 * children and its root.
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
import com.lordatia.iconvnet.views.TimePickerView;

public final class ViewMapActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChooseMembersView chooseMembersView;

  @NonNull
  public final LinearLayout llChooseMember;

  @NonNull
  public final TimePickerView timePickerView;

  /**
   * Reached only from bind, after every argument has been checked non-null.
   */
  private ViewMapActionBinding(@NonNull LinearLayout rootView,
      @NonNull ChooseMembersView chooseMembersView, @NonNull LinearLayout llChooseMember,
      @NonNull TimePickerView timePickerView) {
    this.rootView = rootView;
    this.chooseMembersView = chooseMembersView;
    this.llChooseMember = llChooseMember;
    this.timePickerView = timePickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params while attachToRoot false keeps the root as the return
    // value. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_map_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapActionBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // findViewById searches the root and its descendants, so each child may sit at any depth of
    // the layout.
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

      id = R.id.timePickerView;
      TimePickerView timePickerView = rootView.findViewById(id);
      if (timePickerView == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, after all lookups, so a mismatched root type surfaces as
      // ClassCastException.
      return new ViewMapActionBinding((LinearLayout) rootView, chooseMembersView, llChooseMember,
          timePickerView);
    }
    // id holds the child that was not found; for example, a missing timePickerView yields its full
    // resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
