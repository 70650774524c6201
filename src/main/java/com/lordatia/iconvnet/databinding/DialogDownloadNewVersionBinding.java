/*
 * Binds R.layout.dialog_download_new_version and exposes three TextViews and a ProgressBar, found
 * by id under a RelativeLayout root. Both inflate overloads end in bind. bind checks tvTip1,
 * tvTip2, tvUpdateStatus and updateProgress in that order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogDownloadNewVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvUpdateStatus;

  @NonNull
  public final ProgressBar updateProgress;

  private DialogDownloadNewVersionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvUpdateStatus,
      @NonNull ProgressBar updateProgress) {
    this.rootView = rootView;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvUpdateStatus = tvUpdateStatus;
    this.updateProgress = updateProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done by addView below. The parent, if given, is used
    // only for the root's layout params.
    View root = inflater.inflate(R.layout.dialog_download_new_version, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadNewVersionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // For example, if tvTip2 and updateProgress are both missing, tvTip2 is reported, because it
    // is checked first.
    missingId: {
      id = R.id.tvTip1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tvUpdateStatus;
      TextView tvUpdateStatus = rootView.findViewById(id);
      if (tvUpdateStatus == null) {
        break missingId;
      }

      id = R.id.updateProgress;
      // The found view is cast to ProgressBar at this assignment, so a different view class under
      // this id throws ClassCastException.
      ProgressBar updateProgress = rootView.findViewById(id);
      if (updateProgress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout.
      return new DialogDownloadNewVersionBinding((RelativeLayout) rootView, tvTip1, tvTip2,
          tvUpdateStatus, updateProgress);
    }
    // Reached only by a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
