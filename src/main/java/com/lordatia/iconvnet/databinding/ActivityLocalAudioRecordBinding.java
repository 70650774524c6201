/*
 * Binds the views of the activity_local_audio_record layout to typed fields so callers avoid
 * repeated lookups. Callers either use one of the two inflate methods, which both end in bind, or
 * pass an already-inflated root straight to bind. bind looks up the image view and the
 * ZhifayiStatusbar by ID. The binding is built only when both are present; otherwise bind throws,
 * naming the first missing one. The fields are final and set once, so a binding keeps referencing
 * the views found when it was built.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.ZhifayiStatusbar;

public final class ActivityLocalAudioRecordBinding implements ViewBinding {
  /**
   * Same object as the inflated layout root. bind casts it to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAudioRecord;

  @NonNull
  public final ZhifayiStatusbar zhifayiStatusbar;

  private ActivityLocalAudioRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAudioRecord, @NonNull ZhifayiStatusbar zhifayiStatusbar) {
    this.rootView = rootView;
    this.ivAudioRecord = ivAudioRecord;
    this.zhifayiStatusbar = zhifayiStatusbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_local_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAudioRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivAudioRecord;
      ImageView ivAudioRecord = rootView.findViewById(id);
      if (ivAudioRecord == null) {
        break missingId;
      }

      id = R.id.zhifayiStatusbar;
      ZhifayiStatusbar zhifayiStatusbar = rootView.findViewById(id);
      if (zhifayiStatusbar == null) {
        break missingId;
      }

      return new ActivityLocalAudioRecordBinding((LinearLayout) rootView, ivAudioRecord,
          zhifayiStatusbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
