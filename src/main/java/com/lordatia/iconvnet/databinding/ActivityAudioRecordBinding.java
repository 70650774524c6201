/*
 * Binds the activity_audio_record layout to a Chronometer and two ImageViews under a
 * RelativeLayout root. inflate creates the tree and passes its root to bind, which looks up the
 * three views by ID and throws a NullPointerException naming the first one it cannot find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityAudioRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chAudioRecord;

  @NonNull
  public final ImageView ivAudioButton;

  @NonNull
  public final ImageView ivAudioRecord;

  private ActivityAudioRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chAudioRecord, @NonNull ImageView ivAudioButton,
      @NonNull ImageView ivAudioRecord) {
    this.rootView = rootView;
    this.chAudioRecord = chAudioRecord;
    this.ivAudioButton = ivAudioButton;
    this.ivAudioRecord = ivAudioRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned View is the layout root. addView below attaches it only
    // on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioRecordBinding bind(@NonNull View rootView) {
    // Any missing view jumps out of the block to the error below.
    int id;
    // id is set before each lookup, so a break carries the ID of the view that failed, for example
    // iv_audio_button when only that one is absent.
    missingId: {
      id = R.id.ch_audio_record;
      Chronometer chAudioRecord = rootView.findViewById(id);
      if (chAudioRecord == null) {
        break missingId;
      }

      id = R.id.iv_audio_button;
      ImageView ivAudioButton = rootView.findViewById(id);
      if (ivAudioButton == null) {
        break missingId;
      }

      id = R.id.iv_audio_record;
      ImageView ivAudioRecord = rootView.findViewById(id);
      if (ivAudioRecord == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; another root type throws ClassCastException.
      return new ActivityAudioRecordBinding((RelativeLayout) rootView, chAudioRecord, ivAudioButton,
          ivAudioRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
