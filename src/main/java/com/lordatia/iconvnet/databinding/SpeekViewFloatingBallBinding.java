/*
 * Builds the floating-ball view tree and exposes its parts as final fields: inflate creates the
 * tree detached, optionally adds it to a parent, then passes it to bind. bind looks up each
 * required child by ID and only then calls the private constructor, so a binding never holds a
 * null view. The root RelativeLayout has two roles: getRoot returns it, and it is also stored as
 * relEditTextLayout.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class SpeekViewFloatingBallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLockPtt;

  @NonNull
  public final RelativeLayout relEditTextLayout;

  @NonNull
  public final RelativeLayout rlLockPtt;

  @NonNull
  public final ImageButton talkbackBtn;

  private SpeekViewFloatingBallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLockPtt,
      @NonNull RelativeLayout relEditTextLayout, @NonNull RelativeLayout rlLockPtt,
      @NonNull ImageButton talkbackBtn) {
    this.rootView = rootView;
    this.ivLockPtt = ivLockPtt;
    this.relEditTextLayout = relEditTextLayout;
    this.rlLockPtt = rlLockPtt;
    this.talkbackBtn = talkbackBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeekViewFloatingBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeekViewFloatingBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own top view rather than the parent,
    // which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.speek_view_floating_ball, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeekViewFloatingBallBinding bind(@NonNull View rootView) {
    // Leaving the block reports the first required view that could not be found.
    int id;
    missingId: {
      // Checks run in this order, so if both ivLockPtt and talkback_btn are absent, only ivLockPtt
      // is reported.
      id = R.id.ivLockPtt;
      ImageView ivLockPtt = (ImageView) rootView.findViewById(id);
      if (ivLockPtt == null) {
        break missingId;
      }

      // There is no lookup here: the layout's root fills this role, so the cast needs the root to
      // be a RelativeLayout, or it throws a ClassCastException.
      RelativeLayout relEditTextLayout = (RelativeLayout) rootView;

      id = R.id.rlLockPtt;
      RelativeLayout rlLockPtt = (RelativeLayout) rootView.findViewById(id);
      if (rlLockPtt == null) {
        break missingId;
      }

      id = R.id.talkback_btn;
      ImageButton talkbackBtn = (ImageButton) rootView.findViewById(id);
      if (talkbackBtn == null) {
        break missingId;
      }

      return new SpeekViewFloatingBallBinding((RelativeLayout) rootView, ivLockPtt,
          relEditTextLayout, rlLockPtt, talkbackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
