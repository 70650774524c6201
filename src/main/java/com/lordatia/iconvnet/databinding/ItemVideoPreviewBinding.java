/*
 * Gives typed access to the item_video_preview layout's views, namely a PlayWindowView, two
 * ConstraintLayouts, a nested RelativeLayout and two TextViews, under a RelativeLayout root.
 * inflate builds the tree and delegates to bind. bind resolves six children in order and throws on
 * the first one missing, so a returned instance never carries a null view.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.ui.preview.PlayWindowView;

public final class ItemVideoPreviewBinding implements ViewBinding {
  /**
   * The same object bind received, returned by getRoot; it is cast to RelativeLayout only after
   * all six lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContainBg;

  @NonNull
  public final ConstraintLayout constraintPreview;

  @NonNull
  public final PlayWindowView previewView;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvTips;

  private ItemVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContainBg, @NonNull ConstraintLayout constraintPreview,
      @NonNull PlayWindowView previewView, @NonNull RelativeLayout rlPreview,
      @NonNull TextView tvCameraName, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clContainBg = clContainBg;
    this.constraintPreview = constraintPreview;
    this.previewView = previewView;
    this.rlPreview = rlPreview;
    this.tvCameraName = tvCameraName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true the view is added
    // after inflation, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id carries the last attempted ID out of the block, and that ID is what the error below
    // reports.
    missingId: {
      id = R.id.cl_contain_bg;
      ConstraintLayout clContainBg = rootView.findViewById(id);
      if (clContainBg == null) {
        break missingId;
      }

      id = R.id.constraint_preview;
      ConstraintLayout constraintPreview = rootView.findViewById(id);
      if (constraintPreview == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // findViewById is generic, so a view with this ID that is not a PlayWindowView fails here
      // with ClassCastException rather than with the missing-view error.
      PlayWindowView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rl_preview;
      RelativeLayout rlPreview = rootView.findViewById(id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = rootView.findViewById(id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new ItemVideoPreviewBinding((RelativeLayout) rootView, clContainBg, constraintPreview,
          previewView, rlPreview, tvCameraName, tvTips);
    }
    // Example: if every lookup up to rl_preview succeeds and tv_camera_name is absent, id is
    // R.id.tv_camera_name and the message names it; tv_tips is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
