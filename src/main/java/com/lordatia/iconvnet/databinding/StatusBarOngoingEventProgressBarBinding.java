/*
 * Binds the status bar progress layout, whose ten child views all have to be found by ID. inflate
 * creates the tree detached, optionally adds it to a parent, then calls bind. bind checks the IDs
 * in a fixed order and writes each ID into id before its lookup, so the failure path can name the
 * first missing view. Only when all ten lookups succeed does it call the private constructor,
 * whose fields then all hold the views found.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class StatusBarOngoingEventProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView pausedText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final TextView title;

  private StatusBarOngoingEventProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appIcon, @NonNull TextView description, @NonNull LinearLayout llLeft,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llRight, @NonNull TextView pausedText,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText,
      @NonNull RelativeLayout rlRight, @NonNull TextView title) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.description = description;
    this.llLeft = llLeft;
    this.llMain = llMain;
    this.llRight = llRight;
    this.pausedText = pausedText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.rlRight = rlRight;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBarOngoingEventProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusBarOngoingEventProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's top view as the returned root, which bind casts to
    // LinearLayout; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.status_bar_ongoing_event_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBarOngoingEventProgressBarBinding bind(@NonNull View rootView) {
    // Leaving the block reports the first required view that could not be found.
    int id;
    missingId: {
      // The order of these checks decides which view is reported: if both description and title
      // are missing, description is named, because its check comes first and the block is left
      // there.
      id = R.id.appIcon;
      // Each cast fails with a ClassCastException if the view found under the ID has a different
      // type, which is a separate failure from the view being absent.
      ImageView appIcon = (ImageView) rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = (LinearLayout) rootView.findViewById(id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = (LinearLayout) rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = (LinearLayout) rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.paused_text;
      TextView pausedText = (TextView) rootView.findViewById(id);
      if (pausedText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = (RelativeLayout) rootView.findViewById(id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a missing child is reported before
      // any mismatch in the root's type.
      return new StatusBarOngoingEventProgressBarBinding((LinearLayout) rootView, appIcon,
          description, llLeft, llMain, llRight, pausedText, progressBar, progressText, rlRight,
          title);
    }
    // id holds the ID of the failed lookup, e.g. R.id.paused_text if that check broke out, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
