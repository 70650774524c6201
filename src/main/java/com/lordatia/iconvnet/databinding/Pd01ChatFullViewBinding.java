/*
 * Binds the pd01_chat_full_view layout: three image buttons, a PD01ChatContentContainer, a
 * PD01ChatFooter and a LinearLayout footer. inflate builds the tree and calls bind. bind resolves
 * the six ids in order and stops at the first missing one with an exception that names it. This
 * layout has no included layouts, so every field is a view found directly.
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
import com.lordatia.iconvnet.pd01.chat.view.PD01ChatContentContainer;
import com.lordatia.iconvnet.pd01.chat.view.PD01ChatFooter;

/**
 * Fields use camelCase names while the layout ids are snake_case; for example, btnPlay comes from
 * R.id.btn_play.
 */
public final class Pd01ChatFullViewBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final ImageButton btnSpeak;

  /**
   * Typed as PD01ChatContentContainer, so the view at that id must be of that class for
   * findViewById's cast to succeed.
   */
  @NonNull
  public final PD01ChatContentContainer llChatContentContainer;

  @NonNull
  public final PD01ChatFooter llChatFooter;

  @NonNull
  public final LinearLayout llFooter;

  /**
   * Takes references that bind has already checked, in the order bind found them.
   */
  private Pd01ChatFullViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnPlay,
      @NonNull ImageButton btnSend, @NonNull ImageButton btnSpeak,
      @NonNull PD01ChatContentContainer llChatContentContainer,
      @NonNull PD01ChatFooter llChatFooter, @NonNull LinearLayout llFooter) {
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
  public static Pd01ChatFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ChatFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.pd01_chat_full_view, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ChatFullViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which id was missing.
    int id;
    // Every break out of this labeled block goes to the same throw after it.
    missingId: {
      // The id constant uses the layout's snake_case name, while the local variable and field use
      // camelCase.
      id = R.id.btn_play;
      ImageButton btnPlay = rootView.findViewById(R.id.btn_play);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageButton btnSend = rootView.findViewById(R.id.btn_send);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_speak;
      ImageButton btnSpeak = rootView.findViewById(R.id.btn_speak);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.ll_chat_content_container;
      PD01ChatContentContainer llChatContentContainer = rootView.findViewById(R.id.ll_chat_content_container);
      if (llChatContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_chat_footer;
      PD01ChatFooter llChatFooter = rootView.findViewById(R.id.ll_chat_footer);
      if (llChatFooter == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = rootView.findViewById(R.id.ll_footer);
      if (llFooter == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new Pd01ChatFullViewBinding((RelativeLayout) rootView, btnPlay, btnSend, btnSpeak,
          llChatContentContainer, llChatFooter, llFooter);
    }
    // Example: if btn_play and btn_send are found but btn_speak is not, id holds R.id.btn_speak
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
