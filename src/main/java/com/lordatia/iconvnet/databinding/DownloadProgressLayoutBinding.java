/*
 * Binds the three views of download_progress_layout, an ImageView, a ProgressBar and a TextView,
 * under a RelativeLayout root. inflate builds the layout and passes its root to bind. bind looks
 * up content_view_image, pbContent and tvProgress in that order and either returns an instance
 * holding all three or throws NullPointerException naming the first id it could not find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DownloadProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.content_view_image, whose spelling differs from this field name.
   */
  @NonNull
  public final ImageView contentViewImage;

  @NonNull
  public final ProgressBar pbContent;

  @NonNull
  public final TextView tvProgress;

  private DownloadProgressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contentViewImage, @NonNull ProgressBar pbContent,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.contentViewImage = contentViewImage;
    this.pbContent = pbContent;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. The addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.download_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_view_image;
      ImageView contentViewImage = rootView.findViewById(id);
      if (contentViewImage == null) {
        break missingId;
      }

      id = R.id.pbContent;
      ProgressBar pbContent = rootView.findViewById(id);
      if (pbContent == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type fails
      // here with ClassCastException.
      return new DownloadProgressLayoutBinding((RelativeLayout) rootView, contentViewImage,
          pbContent, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
