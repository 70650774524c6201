/*
 * Binds the location layout by finding twelve TextViews by id under a LinearLayout root and
 * keeping them in final fields. inflate loads activity_p177_show_location and delegates to bind.
 * bind looks the views up in a fixed order and either returns a binding with every field set or
 * throws, naming the first id it could not find. Callers then read or write the text views through
 * the public fields.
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

public final class ActivityP177ShowLocationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind and is cast rather than looked up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLocationAccuracy;

  @NonNull
  public final TextView tvLocationAccuracyValue;

  @NonNull
  public final TextView tvLocationLatiValue;

  @NonNull
  public final TextView tvLocationLatitude;

  @NonNull
  public final TextView tvLocationLongValue;

  @NonNull
  public final TextView tvLocationLongtitude;

  @NonNull
  public final TextView tvLocationRemarks;

  @NonNull
  public final TextView tvLocationRemarksValue;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvLocationStatusOn;

  @NonNull
  public final TextView tvLocationTime;

  @NonNull
  public final TextView tvLocationTimeValue;

  /**
   * Only bind calls this, after every TextView has been found, so no argument is ever null here.
   */
  private ActivityP177ShowLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLocationAccuracy, @NonNull TextView tvLocationAccuracyValue,
      @NonNull TextView tvLocationLatiValue, @NonNull TextView tvLocationLatitude,
      @NonNull TextView tvLocationLongValue, @NonNull TextView tvLocationLongtitude,
      @NonNull TextView tvLocationRemarks, @NonNull TextView tvLocationRemarksValue,
      @NonNull TextView tvLocationStatus, @NonNull TextView tvLocationStatusOn,
      @NonNull TextView tvLocationTime, @NonNull TextView tvLocationTimeValue) {
    this.rootView = rootView;
    this.tvLocationAccuracy = tvLocationAccuracy;
    this.tvLocationAccuracyValue = tvLocationAccuracyValue;
    this.tvLocationLatiValue = tvLocationLatiValue;
    this.tvLocationLatitude = tvLocationLatitude;
    this.tvLocationLongValue = tvLocationLongValue;
    this.tvLocationLongtitude = tvLocationLongtitude;
    this.tvLocationRemarks = tvLocationRemarks;
    this.tvLocationRemarksValue = tvLocationRemarksValue;
    this.tvLocationStatus = tvLocationStatus;
    this.tvLocationStatusOn = tvLocationStatusOn;
    this.tvLocationTime = tvLocationTime;
    this.tvLocationTimeValue = tvLocationTimeValue;
  }

  /**
   * Exposes the root with its concrete type, so callers need no cast to use it as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent; nothing is attached and the root gets no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityP177ShowLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP177ShowLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only shapes
    // layout params. Attaching is done explicitly below, and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_p177_show_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP177ShowLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: in a layout lacking tv_location_status_on, the first nine lookups succeed, id is
    // set to R.id.tv_location_status_on, the null check breaks out, and the time and time-value
    // lookups are skipped.
    missingId: {
      id = R.id.tv_location_accuracy;
      TextView tvLocationAccuracy = rootView.findViewById(id);
      if (tvLocationAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_location_accuracy_value;
      TextView tvLocationAccuracyValue = rootView.findViewById(id);
      if (tvLocationAccuracyValue == null) {
        break missingId;
      }

      id = R.id.tv_location_lati_value;
      TextView tvLocationLatiValue = rootView.findViewById(id);
      if (tvLocationLatiValue == null) {
        break missingId;
      }

      id = R.id.tv_location_latitude;
      TextView tvLocationLatitude = rootView.findViewById(id);
      if (tvLocationLatitude == null) {
        break missingId;
      }

      id = R.id.tv_location_long_value;
      TextView tvLocationLongValue = rootView.findViewById(id);
      if (tvLocationLongValue == null) {
        break missingId;
      }

      id = R.id.tv_location_longtitude;
      TextView tvLocationLongtitude = rootView.findViewById(id);
      if (tvLocationLongtitude == null) {
        break missingId;
      }

      id = R.id.tv_location_remarks;
      TextView tvLocationRemarks = rootView.findViewById(id);
      if (tvLocationRemarks == null) {
        break missingId;
      }

      id = R.id.tv_location_remarks_value;
      TextView tvLocationRemarksValue = rootView.findViewById(id);
      if (tvLocationRemarksValue == null) {
        break missingId;
      }

      id = R.id.tv_location_status;
      TextView tvLocationStatus = rootView.findViewById(id);
      if (tvLocationStatus == null) {
        break missingId;
      }

      id = R.id.tv_location_status_on;
      TextView tvLocationStatusOn = rootView.findViewById(id);
      if (tvLocationStatusOn == null) {
        break missingId;
      }

      id = R.id.tv_location_time;
      TextView tvLocationTime = rootView.findViewById(id);
      if (tvLocationTime == null) {
        break missingId;
      }

      id = R.id.tv_location_time_value;
      TextView tvLocationTimeValue = rootView.findViewById(id);
      if (tvLocationTimeValue == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityP177ShowLocationBinding((LinearLayout) rootView, tvLocationAccuracy,
          tvLocationAccuracyValue, tvLocationLatiValue, tvLocationLatitude, tvLocationLongValue,
          tvLocationLongtitude, tvLocationRemarks, tvLocationRemarksValue, tvLocationStatus,
          tvLocationStatusOn, tvLocationTime, tvLocationTimeValue);
    }
    // Resolves the id left by the break into a readable resource name for the message; this is
    // reached only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
