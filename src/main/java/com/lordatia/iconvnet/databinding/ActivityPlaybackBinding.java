/*
 * Binds the activity_playback layout, giving typed access to seven required child views under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind resolves
 * the children against the root in a fixed order and builds the binding only when every one is
 * found. Because all fields are final and set once, a binding keeps the views found at bind time
 * even if the hierarchy changes later.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.ui.playback.PlaybackControlView;
import com.lordatia.iconvnet.hikvideo.widget.TimeBarView;
import com.lordatia.iconvnet.hikvideo.widget.window.WindowGroup;

public final class ActivityPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final NestedScrollView controlLayout;

  @NonNull
  public final PlaybackControlView playbackControlView;

  @NonNull
  public final TimeBarView timeBarView;

  /**
   * A ConstraintLayout Group draws nothing itself; its visibility is applied to the views it
   * references, so hiding it hides that whole set.
   */
  @NonNull
  public final Group titleGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WindowGroup windowGroup;

  private ActivityPlaybackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull NestedScrollView controlLayout,
      @NonNull PlaybackControlView playbackControlView, @NonNull TimeBarView timeBarView,
      @NonNull Group titleGroup, @NonNull TextView titleText, @NonNull WindowGroup windowGroup) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.controlLayout = controlLayout;
    this.playbackControlView = playbackControlView;
    this.timeBarView = timeBarView;
    this.titleGroup = titleGroup;
    this.titleText = titleText;
    this.windowGroup = windowGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the layout's own top view; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If several views are missing, the first null in this order breaks out, and that view's id
      // is the one reported; reordering these blocks changes which id appears.
      id = R.id.backImage;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      NestedScrollView controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.playbackControlView;
      PlaybackControlView playbackControlView = rootView.findViewById(id);
      if (playbackControlView == null) {
        break missingId;
      }

      id = R.id.timeBarView;
      TimeBarView timeBarView = rootView.findViewById(id);
      if (timeBarView == null) {
        break missingId;
      }

      id = R.id.titleGroup;
      Group titleGroup = rootView.findViewById(id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.windowGroup;
      WindowGroup windowGroup = rootView.findViewById(id);
      if (windowGroup == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; bind called on another view type
      // throws ClassCastException here, but only after every child lookup has succeeded.
      return new ActivityPlaybackBinding((ConstraintLayout) rootView, backImage, controlLayout,
          playbackControlView, timeBarView, titleGroup, titleText, windowGroup);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
