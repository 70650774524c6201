/*
 * Holds typed references to the eight child views of the float-video layout and to its
 * LinearLayout root. inflate builds the layout from its resource and passes the root to bind. bind
 * looks up each view by id in a fixed order, then either constructs the binding or throws an
 * exception naming the first id it could not find. The fields are final and set only in the
 * private constructor, so a binding keeps pointing at the views found when bind ran.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class AlertFloatVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameVideoFloat;

  @NonNull
  public final FrameLayout frameVideoLocal;

  @NonNull
  public final ImageView ivIconAudio;

  @NonNull
  public final ImageView ivVideoDefault;

  @NonNull
  public final RelativeLayout llStroke;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final RelativeLayout rlAudioView;

  @NonNull
  public final RelativeLayout rlVideoView;

  private AlertFloatVideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameVideoFloat, @NonNull FrameLayout frameVideoLocal,
      @NonNull ImageView ivIconAudio, @NonNull ImageView ivVideoDefault,
      @NonNull RelativeLayout llStroke, @NonNull RelativeLayout rlAudio,
      @NonNull RelativeLayout rlAudioView, @NonNull RelativeLayout rlVideoView) {
    this.rootView = rootView;
    this.frameVideoFloat = frameVideoFloat;
    this.frameVideoLocal = frameVideoLocal;
    this.ivIconAudio = ivIconAudio;
    this.ivVideoDefault = ivVideoDefault;
    this.llStroke = llStroke;
    this.rlAudio = rlAudio;
    this.rlAudioView = rlAudioView;
    this.rlVideoView = rlVideoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertFloatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout root gets no layout params from a
    // container; the caller must add getRoot() to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertFloatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, because an attaching inflate would return the
    // parent instead of the layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_float_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertFloatVideoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failing view. For example,
    // if ll_stroke is absent, the first four lookups succeed, id becomes R.id.ll_stroke, and the
    // exception names that resource.
    missingId: {
      id = R.id.frame_video_float;
      FrameLayout frameVideoFloat = rootView.findViewById(R.id.frame_video_float);
      if (frameVideoFloat == null) {
        break missingId;
      }

      id = R.id.frame_video_local;
      FrameLayout frameVideoLocal = rootView.findViewById(R.id.frame_video_local);
      if (frameVideoLocal == null) {
        break missingId;
      }

      id = R.id.iv_icon_audio;
      ImageView ivIconAudio = rootView.findViewById(R.id.iv_icon_audio);
      if (ivIconAudio == null) {
        break missingId;
      }

      id = R.id.iv_video_default;
      ImageView ivVideoDefault = rootView.findViewById(R.id.iv_video_default);
      if (ivVideoDefault == null) {
        break missingId;
      }

      id = R.id.ll_stroke;
      RelativeLayout llStroke = rootView.findViewById(R.id.ll_stroke);
      if (llStroke == null) {
        break missingId;
      }

      id = R.id.rl_audio;
      RelativeLayout rlAudio = rootView.findViewById(R.id.rl_audio);
      if (rlAudio == null) {
        break missingId;
      }

      id = R.id.rl_audio_view;
      RelativeLayout rlAudioView = rootView.findViewById(R.id.rl_audio_view);
      if (rlAudioView == null) {
        break missingId;
      }

      id = R.id.rl_video_view;
      RelativeLayout rlVideoView = rootView.findViewById(R.id.rl_video_view);
      if (rlVideoView == null) {
        break missingId;
      }

      // This return is reached only when all eight lookups are non-null; the root must be a
      // LinearLayout, or the cast throws ClassCastException.
      return new AlertFloatVideoLayoutBinding((LinearLayout) rootView, frameVideoFloat,
          frameVideoLocal, ivIconAudio, ivVideoDefault, llStroke, rlAudio, rlAudioView,
          rlVideoView);
    }
    // This line is reached only by a break out of the block above. getResourceName turns the
    // numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
