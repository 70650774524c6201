/*
 * Binds the chat_footer_frame layout, giving typed access to its buttons, the text input, the text
 * row and two panel views of the app's own classes. inflate builds the tree and hands it to bind.
 * bind finds ten required children by id in a fixed order and constructs the binding only if all
 * exist. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class ChatFooterFrameBinding implements ViewBinding
{
   /**
    * bind casts the root to LinearLayout, so the layout's top element must be one.
    */
   @NonNull private final LinearLayout rootView;
   @NonNull public final ImageButton btnChatFooterMode;
   @NonNull public final ImageButton btnChatFooterPic;
   @NonNull public final ImageButton btnChatFooterSelect;
   @NonNull public final Button btnChatFooterSend;
   @NonNull public final LinearLayout chatFooter;
   @NonNull public final EditText editChatFooterType;
   /**
    * Typed as the app's own panel classes rather than a framework widget, so the layout must
    * declare these ids on those classes.
    */
   @NonNull public final ChatFooterFacePanel llChatFooterFuncFacePanel;
   @NonNull public final ChatFooterFuncSubPanel llChatFooterFuncSubPanel;
   @NonNull public final LinearLayout llChatFooterText;
   @NonNull public final TextView speakVedioType;

   /**
    * Private: instances come only from bind, after every lookup has succeeded.
    */
   private ChatFooterFrameBinding(@NonNull LinearLayout rootView,
       @NonNull ImageButton btnChatFooterMode, @NonNull ImageButton btnChatFooterPic,
       @NonNull ImageButton btnChatFooterSelect, @NonNull Button btnChatFooterSend,
       @NonNull LinearLayout chatFooter, @NonNull EditText editChatFooterType,
       @NonNull ChatFooterFacePanel llChatFooterFuncFacePanel,
       @NonNull ChatFooterFuncSubPanel llChatFooterFuncSubPanel,
       @NonNull LinearLayout llChatFooterText, @NonNull TextView speakVedioType)
   {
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

   @Override @NonNull public LinearLayout getRoot()
   {
      return rootView;
   }

   /**
    * Inflates with no parent and no attaching, so the root gets no container layout params.
    */
   @NonNull public static ChatFooterFrameBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull public static ChatFooterFrameBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The parent is used only for layout params. Attaching waits for the check below, so the
      // inflater returns the new root itself.
      View root = inflater.inflate(R.layout.chat_footer_frame, parent, false);
      // A null parent with attachToParent true makes addView throw NullPointerException.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   @NonNull public static ChatFooterFrameBinding bind(@NonNull View rootView)
   {
      int id;
      // Each lookup first stores its id, so a break leaves id at the first missing view. For
      // example, if the four buttons resolve but chat_footer does not, the message names
      // chat_footer. The later six lookups are then skipped.
      missingId:
      {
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

        // Looked up like any other child; findViewById also matches the root itself if the root
        // carries this id.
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
        // The result is cast to ChatFooterFacePanel on assignment, so a view with this id of
        // another class throws ClassCastException instead of reaching the break.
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

        // All ten children are non-null here; a root that is not a LinearLayout throws
        // ClassCastException.
        return new ChatFooterFrameBinding((LinearLayout) rootView, btnChatFooterMode,
            btnChatFooterPic, btnChatFooterSelect, btnChatFooterSend, chatFooter, editChatFooterType,
            llChatFooterFuncFacePanel, llChatFooterFuncSubPanel, llChatFooterText, speakVedioType);
      }
      // Reached only via a break; the resource name identifies the absent id in the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
