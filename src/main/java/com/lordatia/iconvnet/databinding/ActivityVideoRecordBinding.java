/*
 * Binds the views of the activity_video_record layout to typed final fields, so callers reach each
 * control without repeated lookups. The inflate overloads inflate the layout, attach it to a
 * parent only on request, and pass the root to bind. bind looks up each required view by id in a
 * fixed order. It either builds the instance through the private constructor or throws, naming the
 * first id it could not find. Instances hold no state beyond these references, which are set once
 * and never reassigned.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.AdapterSurfaceView;

/**
 * Holds references only; the constructor is private, so bind is the only way to get an instance,
 * and every field is non-null once one exists.
 */
public final class ActivityVideoRecordBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed RelativeLayout because bind casts the root view to that
   * type before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, the three radio buttons come from lookups in bind, under the ids
   * btn_high, btn_low and btn_mid.
   */
  @NonNull
  public final RadioButton btnHigh;

  @NonNull
  public final RadioButton btnLow;

  @NonNull
  public final RadioButton btnMid;

  @NonNull
  public final Button camerabutton;

  @NonNull
  public final Chronometer cmRecordTime;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivRecording;

  @NonNull
  public final ImageView ivSelectCamera;

  @NonNull
  public final ImageView ivSelectResolution;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout llOperation;

  @NonNull
  public final Button recordbutton;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RelativeLayout rlTime;

  /**
   * Typed as AdapterSurfaceView, so the view found under R.id.surfaceView must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AdapterSurfaceView surfaceView;

  @NonNull
  public final TextView tvRecordTips;

  private ActivityVideoRecordBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton btnHigh,
      @NonNull RadioButton btnLow, @NonNull RadioButton btnMid, @NonNull Button camerabutton,
      @NonNull Chronometer cmRecordTime, @NonNull FrameLayout container,
      @NonNull ImageView ivRecording, @NonNull ImageView ivSelectCamera,
      @NonNull ImageView ivSelectResolution, @NonNull RelativeLayout layout,
      @NonNull LinearLayout llOperation, @NonNull Button recordbutton, @NonNull RadioGroup rg,
      @NonNull RelativeLayout rlTime, @NonNull AdapterSurfaceView surfaceView,
      @NonNull TextView tvRecordTips) {
    this.rootView = rootView;
    this.btnHigh = btnHigh;
    this.btnLow = btnLow;
    this.btnMid = btnMid;
    this.camerabutton = camerabutton;
    this.cmRecordTime = cmRecordTime;
    this.container = container;
    this.ivRecording = ivRecording;
    this.ivSelectCamera = ivSelectCamera;
    this.ivSelectResolution = ivSelectResolution;
    this.layout = layout;
    this.llOperation = llOperation;
    this.recordbutton = recordbutton;
    this.rg = rg;
    this.rlTime = rlTime;
    this.surfaceView = surfaceView;
    this.tvRecordTips = tvRecordTips;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params derived from a container; use the
   * three-argument overload when the result will be added to a known ViewGroup.
   */
  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches separately below, so the inflater uses parent only to build
    // matching layout params and returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_video_record, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // returned null, and the error message can name it.
    int id;
    missingId: {
      // Lookups stop at the first absence: if btn_high is found but btn_low is not, the break
      // leaves id equal to R.id.btn_low and no later id is checked.
      id = R.id.btn_high;
      RadioButton btnHigh = rootView.findViewById(id);
      if (btnHigh == null) {
        break missingId;
      }

      id = R.id.btn_low;
      RadioButton btnLow = rootView.findViewById(id);
      if (btnLow == null) {
        break missingId;
      }

      id = R.id.btn_mid;
      RadioButton btnMid = rootView.findViewById(id);
      if (btnMid == null) {
        break missingId;
      }

      id = R.id.camerabutton;
      Button camerabutton = rootView.findViewById(id);
      if (camerabutton == null) {
        break missingId;
      }

      id = R.id.cmRecordTime;
      Chronometer cmRecordTime = rootView.findViewById(id);
      if (cmRecordTime == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_recording;
      ImageView ivRecording = rootView.findViewById(id);
      if (ivRecording == null) {
        break missingId;
      }

      id = R.id.ivSelectCamera;
      ImageView ivSelectCamera = rootView.findViewById(id);
      if (ivSelectCamera == null) {
        break missingId;
      }

      id = R.id.ivSelectResolution;
      ImageView ivSelectResolution = rootView.findViewById(id);
      if (ivSelectResolution == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ll_operation;
      LinearLayout llOperation = rootView.findViewById(id);
      if (llOperation == null) {
        break missingId;
      }

      id = R.id.recordbutton;
      Button recordbutton = rootView.findViewById(id);
      if (recordbutton == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = rootView.findViewById(id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout rlTime = rootView.findViewById(id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      AdapterSurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView tvRecordTips = rootView.findViewById(id);
      if (tvRecordTips == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityVideoRecordBinding((RelativeLayout) rootView, btnHigh, btnLow, btnMid,
          camerabutton, cmRecordTime, container, ivRecording, ivSelectCamera, ivSelectResolution,
          layout, llOperation, recordbutton, rg, rlTime, surfaceView, tvRecordTips);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry; this
    // local may share the label's name because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying that name, rather than later
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
