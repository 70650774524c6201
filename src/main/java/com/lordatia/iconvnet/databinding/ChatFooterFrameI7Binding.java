/*
 * Wraps the chat footer layout chat_footer_frame_i7 and gives callers typed references to its ten
 * child views, so they do not have to look them up by id. Both inflate overloads lead into bind.
 * bind resolves every child once, in a fixed order, and fails at once with the resource name of
 * the first view it cannot find. The resulting object holds only final references, which stay
 * valid while that view tree lives, and it does no further lookups.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.view.ChatFooterFacePanel;
import com.lordatia.iconvnet.controller.chat.view.ChatFooterFuncSubPanel;

/**
 * A view binding helper for R.layout.chat_footer_frame_i7.
 */
public final class ChatFooterFrameI7Binding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts whatever view it receives to LinearLayout, so a root of
   * another type fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnChatFooterMode;

  @NonNull
  public final ImageButton btnChatFooterPic;

  @NonNull
  public final ImageButton btnChatFooterSelect;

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

  @NonNull
  public final TextView speakVedioType;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before it gets here.
   */
  private ChatFooterFrameI7Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnChatFooterMode, @NonNull ImageButton btnChatFooterPic,
      @NonNull ImageButton btnChatFooterSelect, @NonNull Button btnChatFooterSend,
      @NonNull LinearLayout chatFooter, @NonNull EditText editChatFooterType,
      @NonNull ChatFooterFacePanel llChatFooterFuncFacePanel,
      @NonNull ChatFooterFuncSubPanel llChatFooterFuncSubPanel,
      @NonNull LinearLayout llChatFooterText, @NonNull TextView speakVedioType) {
    this.rootView = rootView;
    this.btnChatFooterMode = btnChatFooterMode;
    this.btnChatFooterPic = btnChatFooterPic;
    this.btnChatFooterSelect = btnChatFooterSelect;
    this.btnChatFooterSend = btnChatFooterSend;
    this.chatFooter = chatFooter;
    this.editChatFooterType = editChatFooterType;
    this.llChatFooterFuncFacePanel = llChatFooterFuncFacePanel;
    this.llChatFooterFuncSubPanel = llChatFooterFuncSubPanel;
    this.llChatFooterText = llChatFooterText;
    this.speakVedioType = speakVedioType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFooterFrameI7Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFooterFrameI7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent, and the explicit addView attaches the view only when asked. Callers that pass true
    // for attachToParent must supply a non-null parent.
    View root = inflater.inflate(R.layout.chat_footer_frame_i7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the newly inflated tree, so a layout that lacks any of these ids throws here
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static ChatFooterFrameI7Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id just searched for. Control never falls through the end of the block normally,
    // because the block ends in a return.
    missingId: {
      // findViewById searches the root and all its descendants, so these ids may sit at any depth
      // in the layout. Lookup order decides the report: if both btn_chat_footer_mode and
      // btn_chat_footer_send are missing, only btn_chat_footer_mode is named.
      id = R.id.btn_chat_footer_mode;
      ImageButton btnChatFooterMode = rootView.findViewById(id);
      if (btnChatFooterMode == null) {
        break missingId;
      }

      id = R.id.btn_chat_footer_pic;
      ImageButton btnChatFooterPic = rootView.findViewById(id);
      if (btnChatFooterPic == null) {
        break missingId;
      }

      id = R.id.btn_chat_footer_select;
      ImageButton btnChatFooterSelect = rootView.findViewById(id);
      if (btnChatFooterSelect == null) {
        break missingId;
      }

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

      id = R.id.speak_vedio_type;
      TextView speakVedioType = rootView.findViewById(id);
      if (speakVedioType == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ChatFooterFrameI7Binding((LinearLayout) rootView, btnChatFooterMode,
          btnChatFooterPic, btnChatFooterSelect, btnChatFooterSend, chatFooter, editChatFooterType,
          llChatFooterFuncFacePanel, llChatFooterFuncSubPanel, llChatFooterText, speakVedioType);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, a missing chat_footer produces a message ending in id/chat_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
