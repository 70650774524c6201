/*
 * Binds the chat_footer_frame_pd01 layout and exposes its send button, text entry, text row and
 * two function panels as typed fields. It uses the same face and sub panel types as the i7 footer
 * but lacks the mode, picture and select buttons and the speak label. inflate builds the tree and
 * hands it to bind. bind resolves six ids in order and throws, naming the first one that is
 * absent.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.view.ChatFooterFacePanel;
import com.lordatia.iconvnet.controller.chat.view.ChatFooterFuncSubPanel;

/**
 * A view binding helper for R.layout.chat_footer_frame_pd01.
 */
public final class ChatFooterFramePd01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChatFooterSend;

  @NonNull
  public final LinearLayout chatFooter;

  @NonNull
  public final EditText editChatFooterType;

  @NonNull
  public final ChatFooterFacePanel llChatFooterFuncFacePanel;

  @NonNull
  public final ChatFooterFuncSubPanel llChatFooterFuncSubPanel;

  @NonNull
  public final LinearLayout llChatFooterText;

  /**
   * Reachable only from bind, after every lookup has produced a non-null view.
   */
  private ChatFooterFramePd01Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnChatFooterSend, @NonNull LinearLayout chatFooter,
      @NonNull EditText editChatFooterType,
      @NonNull ChatFooterFacePanel llChatFooterFuncFacePanel,
      @NonNull ChatFooterFuncSubPanel llChatFooterFuncSubPanel,
      @NonNull LinearLayout llChatFooterText) {
    this.rootView = rootView;
    this.btnChatFooterSend = btnChatFooterSend;
    this.chatFooter = chatFooter;
    this.editChatFooterType = editChatFooterType;
    this.llChatFooterFuncFacePanel = llChatFooterFuncFacePanel;
    this.llChatFooterFuncSubPanel = llChatFooterFuncSubPanel;
    this.llChatFooterText = llChatFooterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFooterFramePd01Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFooterFramePd01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to resolve layout params, and attachment happens through
    // addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_footer_frame_pd01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFooterFramePd01Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the block is left, id
    // names exactly that view. If several views are absent, the earliest in this order is
    // reported, starting with the send button.
    missingId: {
      id = R.id.btn_chat_footer_send;
      Button btnChatFooterSend = rootView.findViewById(id);
      if (btnChatFooterSend == null) {
        break missingId;
      }

      id = R.id.chat_footer;
      LinearLayout chatFooter = rootView.findViewById(id);
      if (chatFooter == null) {
        break missingId;
      }

      id = R.id.edit_chat_footer_type;
      EditText editChatFooterType = rootView.findViewById(id);
      if (editChatFooterType == null) {
        break missingId;
      }

      id = R.id.ll_chat_footer_func_face_panel;
      ChatFooterFacePanel llChatFooterFuncFacePanel = rootView.findViewById(id);
      if (llChatFooterFuncFacePanel == null) {
        break missingId;
      }

      id = R.id.ll_chat_footer_func_sub_panel;
      ChatFooterFuncSubPanel llChatFooterFuncSubPanel = rootView.findViewById(id);
      if (llChatFooterFuncSubPanel == null) {
        break missingId;
      }

      id = R.id.ll_chat_footer_text;
      LinearLayout llChatFooterText = rootView.findViewById(id);
      if (llChatFooterText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws a
      // ClassCastException here.
      return new ChatFooterFramePd01Binding((LinearLayout) rootView, btnChatFooterSend, chatFooter,
          editChatFooterType, llChatFooterFuncFacePanel, llChatFooterFuncSubPanel,
          llChatFooterText);
    }
    // Converts the numeric id to its resource name so that the NullPointerException message names
    // the missing view, for example one ending in id/ll_chat_footer_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
