/*
 * Gives typed access to chat_footer_grid_sub, a LinearLayout cell containing a single image,
 * iv_chat_footer_sub_icon. inflate creates the cell and passes it to bind. bind performs one
 * lookup and then either wraps both views or throws a NullPointerException whose message carries
 * the resource name of the absent id.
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
 * A view binding helper for R.layout.chat_footer_grid_sub.
 */
public final class ChatFooterGridSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatFooterSubIcon;

  private ChatFooterGridSubBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatFooterSubIcon) {
    this.rootView = rootView;
    this.ivChatFooterSubIcon = ivChatFooterSubIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFooterGridSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the cell is created detached and its XML layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFooterGridSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here. addView below attaches the cell only when attachToParent is
    // true, and that case needs a real parent.
    View root = inflater.inflate(R.layout.chat_footer_grid_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFooterGridSubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If the lookup fails, id still holds R.id.iv_chat_footer_sub_icon when the block is left, so
    // the error names that view.
    missingId: {
      id = R.id.iv_chat_footer_sub_icon;
      ImageView ivChatFooterSubIcon = rootView.findViewById(id);
      if (ivChatFooterSubIcon == null) {
        break missingId;
      }

      // Casts the root; a root that is not a LinearLayout throws a ClassCastException.
      return new ChatFooterGridSubBinding((LinearLayout) rootView, ivChatFooterSubIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
