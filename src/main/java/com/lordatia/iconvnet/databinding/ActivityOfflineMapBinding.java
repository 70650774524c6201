/*
 * Gives typed access to the activity_offline_map layout: a download Button, a ProgressBar, a
 * LinearLayout action area, a status TextView, and an included action bar wrapped in its own
 * binding. Callers inflate through one of the inflate overloads or pass an existing root to bind.
 * bind checks the four plain views first and then finds and binds the included action bar,
 * building the object only once all five are present.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityOfflineMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDownload;

  @NonNull
  public final ProgressBar dlProgress;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final TextView tvDlStatus;

  /**
   * A nested binding, not a View. Its inner views were resolved by ViewGlobalActionbarBinding.bind
   * while this object was being built.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ActivityOfflineMapBinding(@NonNull LinearLayout rootView, @NonNull Button btDownload,
      @NonNull ProgressBar dlProgress, @NonNull LinearLayout llAction,
      @NonNull TextView tvDlStatus, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.btDownload = btDownload;
    this.dlProgress = dlProgress;
    this.llAction = llAction;
    this.tvDlStatus = tvDlStatus;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is handled by hand after inflation. When attachToParent is true the parent may not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_offline_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btDownload;
      Button btDownload = rootView.findViewById(id);
      if (btDownload == null) {
        break missingId;
      }

      id = R.id.dlProgress;
      ProgressBar dlProgress = rootView.findViewById(id);
      if (dlProgress == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.tvDlStatus;
      TextView tvDlStatus = rootView.findViewById(id);
      if (tvDlStatus == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Only the root of the included layout is fetched here. The nested bind call below resolves
      // its children and throws on its own if they are absent.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // rootView has to be a LinearLayout for this cast to succeed.
      return new ActivityOfflineMapBinding((LinearLayout) rootView, btDownload, dlProgress,
          llAction, tvDlStatus, binding_viewGlobalActionbar);
    }
    // Example: a tree with btDownload but without dlProgress breaks at the second check, so id is
    // R.id.dlProgress and the message ends in id/dlProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
