/*
 * Binds a single grid cell layout, chat_footer_grid_face, whose LinearLayout root holds one
 * ImageView. inflate builds the cell and passes it to bind. bind looks up iv_chat_footer_face and,
 * if it is absent, throws a NullPointerException carrying that id's resource name; otherwise it
 * wraps the root and the image.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * A view binding helper for R.layout.chat_footer_grid_face.
 */
public final class ChatFooterGridFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatFooterFace;

  private ChatFooterGridFaceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatFooterFace) {
    this.rootView = rootView;
    this.ivChatFooterFace = ivChatFooterFace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFooterGridFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the cell detached, with no parent whose layout params it could use.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFooterGridFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to resolve layout params, and the explicit addView does the attaching.
    // A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_footer_grid_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFooterGridFaceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_chat_footer_face;
      ImageView ivChatFooterFace = rootView.findViewById(id);
      if (ivChatFooterFace == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of this cell; a root of a different type throws a
      // ClassCastException.
      return new ChatFooterGridFaceBinding((LinearLayout) rootView, ivChatFooterFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
