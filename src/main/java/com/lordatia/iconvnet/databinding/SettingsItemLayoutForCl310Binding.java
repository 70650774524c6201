/*
 * Binds a settings row layout, rooted at a LinearLayout, to typed references for eight child
 * views. Both inflate overloads pass the new root to bind, which looks each child up once in a
 * fixed order. It either builds the binding through the private constructor or throws naming the
 * first absent child. After construction the object only exposes those final references.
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

public final class SettingsItemLayoutForCl310Binding implements ViewBinding {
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
  public final ImageView viewScan;

  @NonNull
  public final TextView viewSummary;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final TextView viewValue;

  /**
   * Private, so every instance comes from bind with all eight children already resolved and
   * non-null.
   */
  private SettingsItemLayoutForCl310Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView headerIcon, @NonNull RelativeLayout layoutWidget,
      @NonNull ImageView viewArrow, @NonNull CheckBox viewCheckbox, @NonNull ImageView viewScan,
      @NonNull TextView viewSummary, @NonNull TextView viewTitle, @NonNull TextView viewValue) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.layoutWidget = layoutWidget;
    this.viewArrow = viewArrow;
    this.viewCheckbox = viewCheckbox;
    this.viewScan = viewScan;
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
  public static SettingsItemLayoutForCl310Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemLayoutForCl310Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_item_layout_for_cl310, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemLayoutForCl310Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Setting id before each search means a break leaves the first absent ID in it. If viewArrow
      // and viewTitle are both absent, viewArrow is reported because it is checked earlier.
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

      id = R.id.viewCheckbox;
      CheckBox viewCheckbox = rootView.findViewById(id);
      if (viewCheckbox == null) {
        break missingId;
      }

      id = R.id.viewScan;
      ImageView viewScan = rootView.findViewById(id);
      if (viewScan == null) {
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

      // The cast to LinearLayout happens here, after all lookups, so a wrong root type only throws
      // ClassCastException once every child has been found.
      return new SettingsItemLayoutForCl310Binding((LinearLayout) rootView, headerIcon,
          layoutWidget, viewArrow, viewCheckbox, viewScan, viewSummary, viewTitle, viewValue);
    }
    // Only a break lands here; getResourceName gives the absent view's readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
