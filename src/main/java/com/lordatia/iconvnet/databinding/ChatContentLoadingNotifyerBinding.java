/*
 * Wraps only the root of the chat_content_loading_notifyer layout, since no child views are bound
 * by ID. inflate creates the layout, optionally attaches it, and passes the root to bind, which
 * checks for null and casts it to RelativeLayout.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ChatContentLoadingNotifyerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ChatContentLoadingNotifyerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentLoadingNotifyerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentLoadingNotifyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root, not the parent. Attaching happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_content_loading_notifyer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentLoadingNotifyerBinding bind(@NonNull View rootView) {
    // Checked explicitly because, with no findViewById calls, nothing else would reject a null
    // root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout's root is not a RelativeLayout.
    return new ChatContentLoadingNotifyerBinding((RelativeLayout) rootView);
  }
}
