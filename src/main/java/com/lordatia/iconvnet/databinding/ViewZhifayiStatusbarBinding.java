/*
 * Wraps the view_zhifayi_statusbar layout so callers get seven of its child views as typed,
 * non-null fields instead of calling findViewById themselves. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up every id in turn. It then either builds the binding
 * through the private constructor or throws an exception naming the first id it could not find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewZhifayiStatusbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer cmRecordTime;

  @NonNull
  public final ImageView ivPwerStatus;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llPowerStatus;

  @NonNull
  public final LinearLayout llRecordTime;

  @NonNull
  public final TextClock tvCurDate;

  @NonNull
  public final TextView tvStorage;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * was found under rootView.
   */
  private ViewZhifayiStatusbarBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer cmRecordTime, @NonNull ImageView ivPwerStatus, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llPowerStatus, @NonNull LinearLayout llRecordTime,
      @NonNull TextClock tvCurDate, @NonNull TextView tvStorage) {
    this.rootView = rootView;
    this.cmRecordTime = cmRecordTime;
    this.ivPwerStatus = ivPwerStatus;
    this.ivStatus = ivStatus;
    this.llPowerStatus = llPowerStatus;
    this.llRecordTime = llRecordTime;
    this.tvCurDate = tvCurDate;
    this.tvStorage = tvStorage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZhifayiStatusbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZhifayiStatusbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets LayoutInflater build layout params
    // that match the parent's type without attaching yet. Attaching happens below only when asked,
    // and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.view_zhifayi_statusbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZhifayiStatusbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order. The first absent id breaks out of the labelled block with id
      // still holding that value, so later ids are never checked.
      id = R.id.cmRecordTime;
      Chronometer cmRecordTime = rootView.findViewById(id);
      if (cmRecordTime == null) {
        break missingId;
      }

      id = R.id.ivPwerStatus;
      ImageView ivPwerStatus = rootView.findViewById(id);
      if (ivPwerStatus == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llPowerStatus;
      LinearLayout llPowerStatus = rootView.findViewById(id);
      if (llPowerStatus == null) {
        break missingId;
      }

      id = R.id.llRecordTime;
      LinearLayout llRecordTime = rootView.findViewById(id);
      if (llRecordTime == null) {
        break missingId;
      }

      id = R.id.tvCurDate;
      TextClock tvCurDate = rootView.findViewById(id);
      if (tvCurDate == null) {
        break missingId;
      }

      id = R.id.tvStorage;
      TextView tvStorage = rootView.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      // This cast throws ClassCastException, rather than the missing-view exception, if rootView
      // is not a RelativeLayout.
      return new ViewZhifayiStatusbarBinding((RelativeLayout) rootView, cmRecordTime, ivPwerStatus,
          ivStatus, llPowerStatus, llRecordTime, tvCurDate, tvStorage);
    }
    // Reached only through a break. getResourceName turns the int id back into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
