/*
 * Binds the moto_chat_footer_frame layout to typed fields for its buttons, text field, panels and
 * labels, so callers reach them without repeated lookups. Callers either inflate the layout, which
 * always ends in bind, or pass an existing root straight to bind. bind looks up ten child ids in a
 * fixed order and stops at the first one it cannot find, throwing with that id's resource name.
 * Otherwise it sets every field once through the private constructor, and the fields never change.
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

public final class MotoChatFooterFrameBinding implements ViewBinding {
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

  /**
   * This and the next field use the project's own view classes, so the layout must give these ids
   * views of these classes or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ChatFooterFacePanel llChatFooterFuncFacePanel;

  @NonNull
  public final ChatFooterFuncSubPanel llChatFooterFuncSubPanel;

  @NonNull
  public final LinearLayout llChatFooterText;

  @NonNull
  public final TextView speakVedioType;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; this is what keeps
   * each field non-null.
   */
  private MotoChatFooterFrameBinding(@NonNull LinearLayout rootView,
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
  public static MotoChatFooterFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotoChatFooterFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here and is done by addView below, so a true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.moto_chat_footer_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotoChatFooterFrameBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the id that was being
    // looked up when a break fired.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first missing one is
      // reported.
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

      // The root is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException even when every child was found.
      return new MotoChatFooterFrameBinding((LinearLayout) rootView, btnChatFooterMode,
          btnChatFooterPic, btnChatFooterSelect, btnChatFooterSend, chatFooter, editChatFooterType,
          llChatFooterFuncFacePanel, llChatFooterFuncSubPanel, llChatFooterText, speakVedioType);
    }
    // Example: if btn_chat_footer_pic is absent, id still holds R.id.btn_chat_footer_pic at the
    // break, so the message ends with its full name in package:id/btn_chat_footer_pic form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
