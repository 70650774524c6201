/*
 * Binds the pd01_view_time_picker_layout tree to typed fields: four LinearLayouts and four
 * TextViews. inflate inflates the layout and hands its root to bind, and bind can also be called
 * on a tree inflated elsewhere. bind resolves the eight children by id, throws on the first one
 * that is absent, and otherwise wraps them together with the LinearLayout root.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class Pd01ViewTimePickerLayoutBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the view it is given to that class when it builds
   * the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  private Pd01ViewTimePickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEndDate, @NonNull LinearLayout llEndTime,
      @NonNull LinearLayout llStartDate, @NonNull LinearLayout llStartTime,
      @NonNull TextView tvEndDate, @NonNull TextView tvEndTime, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.llEndDate = llEndDate;
    this.llEndTime = llEndTime;
    this.llStartDate = llStartDate;
    this.llStartTime = llStartTime;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not turned into LayoutParams, and
   * nothing is attached.
   */
  @NonNull
  public static Pd01ViewTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ViewTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this call returns the inflated root, not parent. Attaching,
    // if requested, is done by addView on the next line.
    View root = inflater.inflate(R.layout.pd01_view_time_picker_layout, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ViewTimePickerLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the first view, in this order,
    // that was not found.
    int id;
    missingId: {
      // The order is llEndDate, llEndTime, llStartDate, llStartTime, then the four TextViews. For
      // example, if both tvEndDate and tvStartTime are absent, only tvEndDate is reported, because
      // the scan stops there.
      id = R.id.llEndDate;
      LinearLayout llEndDate = (LinearLayout) rootView.findViewById(id);
      if (llEndDate == null) {
        break missingId;
      }

      id = R.id.llEndTime;
      LinearLayout llEndTime = (LinearLayout) rootView.findViewById(id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.llStartDate;
      LinearLayout llStartDate = (LinearLayout) rootView.findViewById(id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.llStartTime;
      LinearLayout llStartTime = (LinearLayout) rootView.findViewById(id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = (TextView) rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = (TextView) rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = (TextView) rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = (TextView) rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups, so a root that is not a LinearLayout fails
      // only once every child has been found.
      return new Pd01ViewTimePickerLayoutBinding((LinearLayout) rootView, llEndDate, llEndTime,
          llStartDate, llStartTime, tvEndDate, tvEndTime, tvStartDate, tvStartTime);
    }
    // getResourceName turns the int id back into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
