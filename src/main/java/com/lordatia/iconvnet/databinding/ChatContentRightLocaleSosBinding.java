/*
 * Wraps the chat_content_right_locale_sos layout in typed, non-null references to its views.
 * Callers either inflate the layout through one of the two inflate methods or pass an existing
 * view to bind. Both paths end in bind, which looks up each required child by id and only then
 * calls the private constructor. A missing child stops binding with a NullPointerException naming
 * the absent id, so a caller never gets a partly filled binding; every field is final and set
 * exactly once.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ChatContentRightLocaleSosBinding implements ViewBinding
{
   /**
    * Held privately and exposed through getRoot; bind casts the given view to RelativeLayout, so
    * the layout's top element must be one.
    */
   @NonNull private final RelativeLayout rootView;
   @NonNull public final ImageView ivChatItemContent;
   @NonNull public final ImageView ivChatItemDeliveryFailed;
   @NonNull public final ImageView ivChatItemPortrait;
   /**
    * Bound as a TextView despite the iv prefix, so callers set text on it, not an image.
    */
   @NonNull public final TextView ivChatItemText;
   @NonNull public final ImageView ivCheckbox;
   @NonNull public final LinearLayout llChatItemPortrait;
   @NonNull public final ProgressBar pbChatItemCompose;
   @NonNull public final ProgressBar pbChatItemDelivery;
   @NonNull public final RelativeLayout rlChatItemContent;
   @NonNull public final TextView tvChatItemUserName;
   @NonNull public final TextView tvChatTime;

   /**
    * Private so that instances come only from bind, which has already checked every argument for
    * null.
    */
   private ChatContentRightLocaleSosBinding(@NonNull RelativeLayout rootView,
       @NonNull ImageView ivChatItemContent, @NonNull ImageView ivChatItemDeliveryFailed,
       @NonNull ImageView ivChatItemPortrait, @NonNull TextView ivChatItemText,
       @NonNull ImageView ivCheckbox, @NonNull LinearLayout llChatItemPortrait,
       @NonNull ProgressBar pbChatItemCompose, @NonNull ProgressBar pbChatItemDelivery,
       @NonNull RelativeLayout rlChatItemContent, @NonNull TextView tvChatItemUserName,
       @NonNull TextView tvChatTime)
   {
      this.rootView = rootView;
      this.ivChatItemContent = ivChatItemContent;
      this.ivChatItemDeliveryFailed = ivChatItemDeliveryFailed;
      this.ivChatItemPortrait = ivChatItemPortrait;
      this.ivChatItemText = ivChatItemText;
      this.ivCheckbox = ivCheckbox;
      this.llChatItemPortrait = llChatItemPortrait;
      this.pbChatItemCompose = pbChatItemCompose;
      this.pbChatItemDelivery = pbChatItemDelivery;
      this.rlChatItemContent = rlChatItemContent;
      this.tvChatItemUserName = tvChatItemUserName;
      this.tvChatTime = tvChatTime;
   }

   @Override @NonNull public RelativeLayout getRoot()
   {
      return rootView;
   }

   /**
    * Same as inflate(inflater, null, false): the root is created detached and gets no layout
    * params from a container.
    */
   @NonNull public static ChatContentRightLocaleSosBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull public static ChatContentRightLocaleSosBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The parent is passed only so the inflater can build matching layout params. Attaching is
      // left false here and done below, because inflating with attach set to true would return the
      // parent instead of the new root.
      View root = inflater.inflate(R.layout.chat_content_right_locale_sos, parent, false);
      // With attachToParent true the parent must be non-null, or addView throws
      // NullPointerException.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   @NonNull public static ChatContentRightLocaleSosBinding bind(@NonNull View rootView)
   {
      int id;
      // Each lookup writes its id before searching, so breaking out of this block leaves id
      // holding the first absent view. For example, if the first three views are found and
      // iv_chat_item_text is not, the exception names that resource. Lookups run in field order
      // and stop at the first failure.
      missingId:
      {
        id = R.id.iv_chat_item_content;
        // findViewById searches the root and its descendants and returns null when no view carries
        // the id.
        ImageView ivChatItemContent = rootView.findViewById(id);
        if (ivChatItemContent == null) {
          break missingId;
        }

        id = R.id.iv_chat_item_delivery_failed;
        ImageView ivChatItemDeliveryFailed = rootView.findViewById(id);
        if (ivChatItemDeliveryFailed == null) {
          break missingId;
        }

        id = R.id.iv_chat_item_portrait;
        ImageView ivChatItemPortrait = rootView.findViewById(id);
        if (ivChatItemPortrait == null) {
          break missingId;
        }

        id = R.id.iv_chat_item_text;
        TextView ivChatItemText = rootView.findViewById(id);
        if (ivChatItemText == null) {
          break missingId;
        }

        id = R.id.ivCheckbox;
        ImageView ivCheckbox = rootView.findViewById(id);
        if (ivCheckbox == null) {
          break missingId;
        }

        id = R.id.llChatItemPortrait;
        LinearLayout llChatItemPortrait = rootView.findViewById(id);
        if (llChatItemPortrait == null) {
          break missingId;
        }

        id = R.id.pb_chat_item_compose;
        ProgressBar pbChatItemCompose = rootView.findViewById(id);
        if (pbChatItemCompose == null) {
          break missingId;
        }

        id = R.id.pb_chat_item_delivery;
        ProgressBar pbChatItemDelivery = rootView.findViewById(id);
        if (pbChatItemDelivery == null) {
          break missingId;
        }

        id = R.id.rl_chat_item_content;
        RelativeLayout rlChatItemContent = rootView.findViewById(id);
        if (rlChatItemContent == null) {
          break missingId;
        }

        id = R.id.tv_chat_item_user_name;
        TextView tvChatItemUserName = rootView.findViewById(id);
        if (tvChatItemUserName == null) {
          break missingId;
        }

        id = R.id.tv_chat_time;
        TextView tvChatTime = rootView.findViewById(id);
        if (tvChatTime == null) {
          break missingId;
        }

        // All children are known non-null here; the cast throws ClassCastException if the root is
        // not a RelativeLayout.
        return new ChatContentRightLocaleSosBinding((RelativeLayout) rootView, ivChatItemContent,
            ivChatItemDeliveryFailed, ivChatItemPortrait, ivChatItemText, ivCheckbox,
            llChatItemPortrait, pbChatItemCompose, pbChatItemDelivery, rlChatItemContent,
            tvChatItemUserName, tvChatTime);
      }
      // Reached only through a break; getResourceName turns the numeric id into its
      // package:type/name form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
