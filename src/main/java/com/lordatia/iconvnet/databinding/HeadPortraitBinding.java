/*
 * Binds the head portrait layout, whose LinearLayout root holds a single RoundAngleImageView, to a
 * typed field. inflate builds the tree from R.layout.head_portrait and passes it to bind. bind
 * checks for the one required child and then either constructs the binding or throws with the
 * missing ID's resource name.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.RoundAngleImageView;

public final class HeadPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundAngleImageView ivAccountPortrait;

  private HeadPortraitBinding(@NonNull LinearLayout rootView,
      @NonNull RoundAngleImageView ivAccountPortrait) {
    this.rootView = rootView;
    this.ivAccountPortrait = ivAccountPortrait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and keeps no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.head_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadPortraitBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // With one lookup, any failure in this method reports iv_account_portrait.
      id = R.id.iv_account_portrait;
      // If the view under this ID is not a RoundAngleImageView, the typed assignment throws
      // ClassCastException.
      RoundAngleImageView ivAccountPortrait = rootView.findViewById(id);
      if (ivAccountPortrait == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new HeadPortraitBinding((LinearLayout) rootView, ivAccountPortrait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
