/*
 * Gives typed access to the views of the locate_point_info_item_layout layout, a LinearLayout root
 * with two ImageViews, a RelativeLayout, a CheckBox and three TextViews. Callers either inflate
 * the layout through one of the two inflate overloads or pass an existing view to bind, and both
 * routes finish in bind. bind resolves all seven children by ID and builds the binding only when
 * every lookup succeeds. Otherwise it throws a NullPointerException that names the first ID it
 * could not find. Each field is final and is set once by the private constructor.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class LocatePointInfoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final RelativeLayout layoutWidget;

  @NonNull
  public final ImageView viewArrow;

  @NonNull
  public final CheckBox viewCheckbox;

  @NonNull
  public final TextView viewSummary;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final TextView viewValue;

  private LocatePointInfoItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headerIcon, @NonNull RelativeLayout layoutWidget,
      @NonNull ImageView viewArrow, @NonNull CheckBox viewCheckbox, @NonNull TextView viewSummary,
      @NonNull TextView viewTitle, @NonNull TextView viewValue) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.layoutWidget = layoutWidget;
    this.viewArrow = viewArrow;
    this.viewCheckbox = viewCheckbox;
    this.viewSummary = viewSummary;
    this.viewTitle = viewTitle;
    this.viewValue = viewValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocatePointInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the inflated root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocatePointInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the item's own LinearLayout rather
    // than parent, which bind needs as its root; parent is still used for layout params.
    View root = inflater.inflate(R.layout.locate_point_info_item_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true the view is added here by hand, after inflation, so the
      // returned binding still wraps the item root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocatePointInfoItemLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Every null lookup breaks to the code after this block, so the constructor runs only when all
    // seven views are present; id then names the view that was missing.
    missingId: {
      id = R.id.headerIcon;
      ImageView headerIcon = rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.layoutWidget;
      RelativeLayout layoutWidget = rootView.findViewById(id);
      if (layoutWidget == null) {
        break missingId;
      }

      id = R.id.viewArrow;
      ImageView viewArrow = rootView.findViewById(id);
      if (viewArrow == null) {
        break missingId;
      }

      // findViewById casts to the declared type, so a view with this ID that is not a CheckBox
      // fails with ClassCastException rather than taking the missing-view path.
      id = R.id.viewCheckbox;
      CheckBox viewCheckbox = rootView.findViewById(id);
      if (viewCheckbox == null) {
        break missingId;
      }

      id = R.id.viewSummary;
      TextView viewSummary = rootView.findViewById(id);
      if (viewSummary == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.viewValue;
      TextView viewValue = rootView.findViewById(id);
      if (viewValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which holds only if that is the layout's root element.
      return new LocatePointInfoItemLayoutBinding((LinearLayout) rootView, headerIcon,
          layoutWidget, viewArrow, viewCheckbox, viewSummary, viewTitle, viewValue);
    }
    // Resolving the ID to its resource name makes the message show the readable entry name instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
