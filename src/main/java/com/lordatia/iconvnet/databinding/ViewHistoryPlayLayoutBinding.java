/*
 * Wraps an inflated R.layout.view_history_play_layout tree, whose root must be a RelativeLayout,
 * and holds typed references to its one text child and one image child. Both inflate overloads
 * build the tree and pass it to bind, and bind can also be called directly on an existing view.
 * bind looks up each required id and, at the first one it cannot find, throws with that id's
 * resource name.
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

public final class ViewHistoryPlayLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyLen;

  @NonNull
  public final ImageView ivPlayStatus;

  private ViewHistoryPlayLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyLen, @NonNull ImageView ivPlayStatus) {
    this.rootView = rootView;
    this.historyLen = historyLen;
    this.ivPlayStatus = ivPlayStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps it from
    // attaching. When attachToParent is true, parent must be non-null, because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.view_history_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryPlayLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.historyLen;
      TextView historyLen = rootView.findViewById(id);
      if (historyLen == null) {
        break missingId;
      }

      id = R.id.ivPlayStatus;
      ImageView ivPlayStatus = rootView.findViewById(id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      return new ViewHistoryPlayLayoutBinding((RelativeLayout) rootView, historyLen, ivPlayStatus);
    }
    // This line is reached only through break, so id still holds the lookup that returned null.
    // For example, if ivPlayStatus is missing, the message ends in id/ivPlayStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
