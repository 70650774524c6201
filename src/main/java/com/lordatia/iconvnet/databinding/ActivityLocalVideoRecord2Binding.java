/*
 * Binds the activity_local_video_record_2 layout, whose RelativeLayout root holds one required
 * AutoRecordView. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and defer to bind. bind either returns a binding or throws, naming the missing view.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.zhifayi2.view.AutoRecordView;

public final class ActivityLocalVideoRecord2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView. bind fills it by casting the root itself rather than by
   * an ID lookup.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final AutoRecordView videoRecordView;

  private ActivityLocalVideoRecord2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRootView, @NonNull AutoRecordView videoRecordView) {
    this.rootView = rootView;
    this.rlRootView = rlRootView;
    this.videoRecordView = videoRecordView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalVideoRecord2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalVideoRecord2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_local_video_record_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalVideoRecord2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any id is assigned and can only fail with ClassCastException, never
      // by breaking out, so it does not affect which ID is reported.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.video_record_view;
      AutoRecordView videoRecordView = rootView.findViewById(id);
      if (videoRecordView == null) {
        break missingId;
      }

      return new ActivityLocalVideoRecord2Binding((RelativeLayout) rootView, rlRootView,
          videoRecordView);
    }
    // Only the video record view can be reported here, since it is the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
