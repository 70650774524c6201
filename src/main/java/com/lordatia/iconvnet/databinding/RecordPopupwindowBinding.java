/*
 * Binds the record_popupwindow layout to typed fields for its views, with a LinearLayout root.
 * Both inflate overloads inflate that layout and end in bind, and bind can also take a tree
 * inflated elsewhere. bind resolves ten children by id in declaration order and throws, naming the
 * child, at the first one that is absent. It builds the instance only once every child is present.
 * popWindow is the exception: it is the root view itself, so it needs no lookup and cannot be
 * missing.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class RecordPopupwindowBinding implements ViewBinding {
  /**
   * After bind this is the same object as popWindow; both come from casting the view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRecordBtn;

  @NonNull
  public final ImageView ivRecordAnimLeft;

  @NonNull
  public final ImageView ivRecordAnimRight;

  @NonNull
  public final ImageView ivRecordBtn;

  @NonNull
  public final ImageView ivRecordCancel;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llRecordAnim;

  /**
   * An alias of the root rather than a child. It is filled without findViewById, so it has no id
   * check.
   */
  @NonNull
  public final LinearLayout popWindow;

  @NonNull
  public final TextView tvRecordDownTime;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvReleaseCancel;

  private RecordPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRecordBtn, @NonNull ImageView ivRecordAnimLeft,
      @NonNull ImageView ivRecordAnimRight, @NonNull ImageView ivRecordBtn,
      @NonNull ImageView ivRecordCancel, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llRecordAnim, @NonNull LinearLayout popWindow,
      @NonNull TextView tvRecordDownTime, @NonNull TextView tvRecordTime,
      @NonNull TextView tvReleaseCancel) {
    this.rootView = rootView;
    this.flRecordBtn = flRecordBtn;
    this.ivRecordAnimLeft = ivRecordAnimLeft;
    this.ivRecordAnimRight = ivRecordAnimRight;
    this.ivRecordBtn = ivRecordBtn;
    this.ivRecordCancel = ivRecordCancel;
    this.llCancel = llCancel;
    this.llRecordAnim = llRecordAnim;
    this.popWindow = popWindow;
    this.tvRecordDownTime = tvRecordDownTime;
    this.tvRecordTime = tvRecordTime;
    this.tvReleaseCancel = tvReleaseCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root. parent is passed only
    // to give that root LayoutParams.
    View root = inflater.inflate(R.layout.record_popupwindow, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordPopupwindowBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that on a break it names the first view that was not
    // found.
    int id;
    missingId: {
      // If a view exists under this id but is not a FrameLayout, the cast throws
      // ClassCastException instead of the missing-id error.
      id = R.id.flRecordBtn;
      FrameLayout flRecordBtn = (FrameLayout) rootView.findViewById(id);
      if (flRecordBtn == null) {
        break missingId;
      }

      id = R.id.ivRecordAnimLeft;
      ImageView ivRecordAnimLeft = (ImageView) rootView.findViewById(id);
      if (ivRecordAnimLeft == null) {
        break missingId;
      }

      id = R.id.ivRecordAnimRight;
      ImageView ivRecordAnimRight = (ImageView) rootView.findViewById(id);
      if (ivRecordAnimRight == null) {
        break missingId;
      }

      id = R.id.ivRecordBtn;
      ImageView ivRecordBtn = (ImageView) rootView.findViewById(id);
      if (ivRecordBtn == null) {
        break missingId;
      }

      id = R.id.ivRecordCancel;
      ImageView ivRecordCancel = (ImageView) rootView.findViewById(id);
      if (ivRecordCancel == null) {
        break missingId;
      }

      id = R.id.llCancel;
      LinearLayout llCancel = (LinearLayout) rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.llRecordAnim;
      LinearLayout llRecordAnim = (LinearLayout) rootView.findViewById(id);
      if (llRecordAnim == null) {
        break missingId;
      }

      // The root cast sits between lookups. If the root is not a LinearLayout, it throws
      // ClassCastException here. So a missing view from flRecordBtn through llRecordAnim is still
      // reported by id, but a missing tvRecordDownTime, tvRecordTime or tvReleaseCancel is never
      // reached.
      LinearLayout popWindow = (LinearLayout) rootView;

      id = R.id.tvRecordDownTime;
      TextView tvRecordDownTime = (TextView) rootView.findViewById(id);
      if (tvRecordDownTime == null) {
        break missingId;
      }

      id = R.id.tvRecordTime;
      TextView tvRecordTime = (TextView) rootView.findViewById(id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tvReleaseCancel;
      TextView tvReleaseCancel = (TextView) rootView.findViewById(id);
      if (tvReleaseCancel == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and popWindow are the same object.
      return new RecordPopupwindowBinding((LinearLayout) rootView, flRecordBtn, ivRecordAnimLeft,
          ivRecordAnimRight, ivRecordBtn, ivRecordCancel, llCancel, llRecordAnim, popWindow,
          tvRecordDownTime, tvRecordTime, tvReleaseCancel);
    }
    // Example: if every view is present except tvRecordTime, id still holds R.id.tvRecordTime
    // here. The message then ends with its name, of the form package:id/tvRecordTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
