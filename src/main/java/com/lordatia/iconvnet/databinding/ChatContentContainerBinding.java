/*
 * Wraps the chat_content_container layout, a ScrollView root holding one LinearLayout, so callers
 * reach that LinearLayout through a field instead of looking it up each time. Both inflate
 * overloads build the view tree and hand it to bind, which finds the child by ID and builds the
 * object only when the child is present.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ChatContentContainerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llChatContentScroll;

  private ChatContentContainerBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llChatContentScroll) {
    this.rootView = rootView;
    this.llChatContentScroll = llChatContentScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // matching layout params; attaching is done separately below, so bind receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.chat_content_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout llChatContentScroll = rootView.findViewById(R.id.ll_chat_content_scroll);
      if (llChatContentScroll == null) {
        id = R.id.ll_chat_content_scroll;
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new ChatContentContainerBinding((ScrollView) rootView, llChatContentScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
