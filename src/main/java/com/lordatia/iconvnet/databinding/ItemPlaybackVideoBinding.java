/*
 * Gives typed access to the preview image and file-name text of the item_playback_video resource,
 * with the same checks as the picture item binding. Either inflate overload inflates the layout
 * and delegates to bind. bind looks up ivPreview and then tvFileName, throws a
 * NullPointerException naming the first missing one, and otherwise wraps the root, which must be a
 * RelativeLayout.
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

public final class ItemPlaybackVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvFileName;

  private ItemPlaybackVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPreview,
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
  public static ItemPlaybackVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives back an unattached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the add below runs only on request and fails if parent
    // is null.
    View root = inflater.inflate(R.layout.item_playback_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID left in id.
    int id;
    missingId: {
      // Looked up first, so ivPreview is the name reported when both views are absent.
      id = R.id.ivPreview;
      // Assigning the generic lookup to an ImageView throws ClassCastException if the view under
      // this ID is of another class.
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here, after both children were found.
      return new ItemPlaybackVideoBinding((RelativeLayout) rootView, ivPreview, tvFileName);
    }
    // Example: if ivPreview is missing, id is still R.id.ivPreview, and that full resource name in
    // package:type/entry form ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
