/*
 * Gives typed access to the pd01_activity_mcu_update layout: buttons to check for a new version
 * and to read a local file, text views for the file path and update status, a progress bar, and
 * the containers that hold them. inflate builds the tree and bind fills every field or throws, so
 * any instance a caller holds has all of its views present. The action bar and search areas come
 * from included layouts and are exposed as nested binding objects.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class Pd01ActivityMcuUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button checkNewVer;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final Button readLocal;

  @NonNull
  public final TextView tvLocalFilePath;

  @NonNull
  public final TextView tvUpdateStatus;

  @NonNull
  public final ProgressBar updateProgress;

  /**
   * Holds the binding of the included action bar layout, so its inner views are reached through
   * this object rather than as fields here.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final ViewMainSearchBinding viewSearch;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private Pd01ActivityMcuUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull Button checkNewVer, @NonNull FrameLayout flActionbar, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llDownload, @NonNull Button readLocal,
      @NonNull TextView tvLocalFilePath, @NonNull TextView tvUpdateStatus,
      @NonNull ProgressBar updateProgress, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.checkNewVer = checkNewVer;
    this.flActionbar = flActionbar;
    this.llAction = llAction;
    this.llDownload = llDownload;
    this.readLocal = readLocal;
    this.tvLocalFilePath = tvLocalFilePath;
    this.tvUpdateStatus = tvUpdateStatus;
    this.updateProgress = updateProgress;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pd01ActivityMcuUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ActivityMcuUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own root; attaching is then done
    // by hand, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pd01_activity_mcu_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ActivityMcuUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each view is looked up from the root, and the first one that returns null ends the block,
      // leaving its id behind for the error message.
      id = R.id.checkNewVer;
      Button checkNewVer = rootView.findViewById(id);
      if (checkNewVer == null) {
        break missingId;
      }

      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llDownload;
      LinearLayout llDownload = rootView.findViewById(id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.readLocal;
      Button readLocal = rootView.findViewById(id);
      if (readLocal == null) {
        break missingId;
      }

      id = R.id.tvLocalFilePath;
      TextView tvLocalFilePath = rootView.findViewById(id);
      if (tvLocalFilePath == null) {
        break missingId;
      }

      id = R.id.tvUpdateStatus;
      TextView tvUpdateStatus = rootView.findViewById(id);
      if (tvUpdateStatus == null) {
        break missingId;
      }

      id = R.id.updateProgress;
      ProgressBar updateProgress = rootView.findViewById(id);
      if (updateProgress == null) {
        break missingId;
      }

      // The included layout's root is looked up under the include's id and checked before its
      // binding is built, so a missing include is reported with R.id.viewGlobalActionbar.
      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      // Runs only after viewGlobalActionbar has been bound; an exception from either nested bind
      // ends this method without returning a binding.
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // Casting the root to RelativeLayout matches getRoot's return type; a different root type
      // fails here with ClassCastException.
      return new Pd01ActivityMcuUpdateBinding((RelativeLayout) rootView, checkNewVer, flActionbar,
          llAction, llDownload, readLocal, tvLocalFilePath, tvUpdateStatus, updateProgress,
          binding_viewGlobalActionbar, binding_viewSearch);
    }
    // Converts the int id into its resource name so that the exception text names the missing
    // view, for example the updateProgress entry when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
