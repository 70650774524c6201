/*
 * Binds the chat activity layout: a LinearLayout root with a ChatView and an included action bar,
 * which is wrapped in its own ViewGlobalActionbarBinding. inflate creates the tree and calls bind.
 * bind finds chatview_widget, then the action bar view, then binds the action bar and builds this
 * object.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.view.ChatView;

public final class ChatActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatView chatviewWidget;

  /**
   * This field holds the action bar's binding object rather than its root view.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ChatActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChatView chatviewWidget,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.chatviewWidget = chatviewWidget;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an attaching inflate returns the parent; root must be the
    // layout's own root for bind, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.chatview_widget;
      ChatView chatviewWidget = rootView.findViewById(R.id.chatview_widget);
      if (chatviewWidget == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(R.id.viewGlobalActionbar);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The action bar is bound only after both lookups succeed. Any exception thrown inside this
      // call propagates as is rather than through the missing-id message below.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ChatActivityLayoutBinding((LinearLayout) rootView, chatviewWidget,
          binding_viewGlobalActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
