/*
 * Gives typed access to the views of the listview_media_file layout: a RelativeLayout root holding
 * the RelativeLayout rl_name_time and the TextViews tv_file_name, tv_file_path and tv_file_time.
 * Both inflate overloads end in bind. bind looks up every child by ID before it builds the object,
 * so a binding is only created when all four views exist. The fields are final, so each binding
 * stays tied to the view tree it was built from.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ListviewMediaFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlNameTime;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvFileTime;

  private ListviewMediaFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlNameTime, @NonNull TextView tvFileName,
      @NonNull TextView tvFilePath, @NonNull TextView tvFileTime) {
    this.rootView = rootView;
    this.rlNameTime = rlNameTime;
    this.tvFileName = tvFileName;
    this.tvFilePath = tvFilePath;
    this.tvFileTime = tvFileTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewMediaFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewMediaFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root instead of parent,
    // while parent still supplies layout params; any attaching is done by the lines below.
    View root = inflater.inflate(R.layout.listview_media_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewMediaFileBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // A lookup that finds nothing breaks out of this labeled block, which skips the constructor
    // and leaves id holding the absent view's ID; the lookups run in order, so the first missing
    // view is the one reported.
    missingId: {
      id = R.id.rl_name_time;
      RelativeLayout rlNameTime = rootView.findViewById(id);
      if (rlNameTime == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_path;
      TextView tvFilePath = rootView.findViewById(id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tv_file_time;
      TextView tvFileTime = rootView.findViewById(id);
      if (tvFileTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ListviewMediaFileBinding((RelativeLayout) rootView, rlNameTime, tvFileName,
          tvFilePath, tvFileTime);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
