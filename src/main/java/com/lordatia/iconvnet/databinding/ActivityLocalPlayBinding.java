/*
 * Binds the activity_local_play layout. Its ConstraintLayout root holds a TextureView, a seek bar,
 * two time labels, three TextView controls, two images and a bottom background kept as a plain
 * View. inflate inflates the layout detached, optionally adds it to a parent, then passes it to
 * bind. bind resolves all ten child IDs in a fixed order and returns a binding only when every one
 * is found. Any miss skips the remaining lookups and throws a NullPointerException carrying that
 * ID's resource name.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityLocalPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * Declared as View rather than a subclass, so any view type in the layout with this ID satisfies
   * the lookup.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final TextView captureButton;

  @NonNull
  public final TextView leftTimeText;

  @NonNull
  public final TextView pauseButton;

  @NonNull
  public final TextView rightTimeText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView soundButton;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final TextureView textureView;

  private ActivityLocalPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull View bottomBg, @NonNull TextView captureButton,
      @NonNull TextView leftTimeText, @NonNull TextView pauseButton,
      @NonNull TextView rightTimeText, @NonNull SeekBar seekBar, @NonNull TextView soundButton,
      @NonNull ImageView startImage, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.bottomBg = bottomBg;
    this.captureButton = captureButton;
    this.leftTimeText = leftTimeText;
    this.pauseButton = pauseButton;
    this.rightTimeText = rightTimeText;
    this.seekBar = seekBar;
    this.soundButton = soundButton;
    this.startImage = startImage;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens after inflation so the same path
    // serves both cases. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_local_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalPlayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step writes id before the lookup, so a break leaves id naming exactly the view that
    // failed. If seekBar is missing, the later lookups for soundButton, startImage and textureView
    // never run and the error names R.id.seekBar.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.bottomBg;
      View bottomBg = rootView.findViewById(id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.captureButton;
      TextView captureButton = rootView.findViewById(id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.leftTimeText;
      TextView leftTimeText = rootView.findViewById(id);
      if (leftTimeText == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      TextView pauseButton = rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.rightTimeText;
      TextView rightTimeText = rootView.findViewById(id);
      if (rightTimeText == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.soundButton;
      TextView soundButton = rootView.findViewById(id);
      if (soundButton == null) {
        break missingId;
      }

      id = R.id.startImage;
      ImageView startImage = rootView.findViewById(id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityLocalPlayBinding((ConstraintLayout) rootView, backImage, bottomBg,
          captureButton, leftTimeText, pauseButton, rightTimeText, seekBar, soundButton, startImage,
          textureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding is ever built with a null field, matching the @NonNull
    // annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
