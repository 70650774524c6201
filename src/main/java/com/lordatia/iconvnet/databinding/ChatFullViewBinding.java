/*
 * Binds the full chat screen layout, chat_full_view: a RelativeLayout holding three image buttons,
 * the content container, a ChatFooter and a plain footer row. inflate builds the tree and hands it
 * to bind, which looks up six ids in a set order. The first id found missing is turned into its
 * resource name and thrown in a NullPointerException; otherwise all six views become final fields.
 * Nothing here wires the views together; the views are only resolved once.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.view.ChatContentContainer;
import com.lordatia.iconvnet.controller.chat.view.ChatFooter;

/**
 * A view binding helper for R.layout.chat_full_view.
 */
public final class ChatFullViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout. bind casts without checking, so a root of another type throws a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final ImageButton btnSpeak;

  @NonNull
  public final ChatContentContainer llChatContentContainer;

  @NonNull
  public final ChatFooter llChatFooter;

  @NonNull
  public final LinearLayout llFooter;

  private ChatFullViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnPlay,
      @NonNull ImageButton btnSend, @NonNull ImageButton btnSpeak,
      @NonNull ChatContentContainer llChatContentContainer, @NonNull ChatFooter llChatFooter,
      @NonNull LinearLayout llFooter) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnSend = btnSend;
    this.btnSpeak = btnSpeak;
    this.llChatContentContainer = llChatContentContainer;
    this.llChatFooter = llChatFooter;
    this.llFooter = llFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached, with no parent to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater for layout params only. A true attachToParent requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.chat_full_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFullViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each assignment to id comes before its lookup, so breaking out leaves id pointing at the
    // view that was not found. If both btn_play and ll_footer are missing, btn_play is reported.
    missingId: {
      id = R.id.btn_play;
      ImageButton btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_speak;
      ImageButton btnSpeak = rootView.findViewById(id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.ll_chat_content_container;
      ChatContentContainer llChatContentContainer = rootView.findViewById(id);
      if (llChatContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_chat_footer;
      // findViewById also searches descendants, so ll_chat_footer may be nested. The view found
      // must be a ChatFooter, or the assignment throws a ClassCastException.
      ChatFooter llChatFooter = rootView.findViewById(id);
      if (llChatFooter == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      return new ChatFullViewBinding((RelativeLayout) rootView, btnPlay, btnSend, btnSpeak,
          llChatContentContainer, llChatFooter, llFooter);
    }
    // The resource name makes the message readable, for example one ending in id/ll_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
