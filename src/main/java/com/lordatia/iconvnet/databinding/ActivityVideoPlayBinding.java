/*
 * Gives typed access to the activity_video_play layout under a RelativeLayout root: a FrameLayout,
 * a VideoView, and an included actionbar exposed as its own nested binding. inflate builds the
 * tree, and bind checks the three ids in order, throwing a NullPointerException that names the
 * first one absent.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final VideoView videoView;

  /**
   * Nested binding built by ViewGlobalActionbarBinding.bind from the included view, not the view
   * itself.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull VideoView videoView,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.videoView = videoView;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws at addView below; the inflater itself never
    // attaches.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // The include is found as a plain View and only afterwards wrapped. Anything
      // ViewGlobalActionbarBinding.bind throws leaves this method directly instead of taking the
      // missing-id path.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new ActivityVideoPlayBinding((RelativeLayout) rootView, flActionbar, videoView,
          binding_viewGlobalActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
