/*
 * Wraps the chat-bubble layout, whose LinearLayout root is also exposed as chatBubble, so the
 * binding holds one view under two names.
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

public final class ChatBubbleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field refers to the same object as rootView, so changes made through either one affect
   * the same view.
   */
  @NonNull
  public final LinearLayout chatBubble;

  private ChatBubbleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatBubble) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below, since casting null is allowed, and
    // the binding would hold nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
    LinearLayout chatBubble = (LinearLayout) rootView;
    return new ChatBubbleLayoutBinding((LinearLayout) rootView, chatBubble);
  }
}
