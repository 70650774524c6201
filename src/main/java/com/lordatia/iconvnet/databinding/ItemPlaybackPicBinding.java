/*
 * Gives typed access to the preview image and file-name text of the item_playback_pic resource.
 * Each inflate overload inflates that layout and passes the root to bind. bind checks ivPreview
 * and then tvFileName, throwing a NullPointerException that names the first one missing, and
 * otherwise wraps the root, which must be a RelativeLayout.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ItemPlaybackPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvFileName;

  private ItemPlaybackPicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPreview,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaybackPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached, with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; it is added to only when attachToParent is
    // true, and then it must not be null.
    View root = inflater.inflate(R.layout.item_playback_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackPicBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID left in id.
    int id;
    missingId: {
      // Checked first, so when both views are absent the message names ivPreview.
      id = R.id.ivPreview;
      // The generic findViewById result is assigned as an ImageView, so a view of another class
      // with this ID throws ClassCastException.
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException only when no view is missing.
      return new ItemPlaybackPicBinding((RelativeLayout) rootView, ivPreview, tvFileName);
    }
    // Example: with tvFileName absent, id is R.id.tvFileName, and the message shows that resource
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
