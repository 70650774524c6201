/*
 * Gives typed, non-null access to the views of the chat_content_right_text layout. Both inflate
 * overloads create the view tree and delegate to bind. bind resolves each required child by id in
 * a fixed order and builds the binding only when all eight are present; otherwise it throws a
 * NullPointerException that names the first absent id.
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

public final class ChatContentRightTextBinding implements ViewBinding
{
   /**
    * bind casts the root to RelativeLayout, so the layout's top element must be one, or binding
    * fails with ClassCastException.
    */
   @NonNull private final RelativeLayout rootView;
   @NonNull public final ImageView ivChatItemDeliveryFailed;
   @NonNull public final ImageView ivChatItemPortrait;
   @NonNull public final ImageView ivCheckbox;
   @NonNull public final LinearLayout llChatItemPortrait;
   @NonNull public final ProgressBar pbChatItemDelivery;
   @NonNull public final TextView tvChatItemContent;
   @NonNull public final TextView tvChatItemUserName;
   @NonNull public final TextView tvChatTime;

   /**
    * Private so that instances come only from bind, after every view has been found.
    */
   private ChatContentRightTextBinding(@NonNull RelativeLayout rootView,
       @NonNull ImageView ivChatItemDeliveryFailed, @NonNull ImageView ivChatItemPortrait,
       @NonNull ImageView ivCheckbox, @NonNull LinearLayout llChatItemPortrait,
       @NonNull ProgressBar pbChatItemDelivery, @NonNull TextView tvChatItemContent,
       @NonNull TextView tvChatItemUserName, @NonNull TextView tvChatTime)
   {
      this.rootView = rootView;
      this.ivChatItemDeliveryFailed = ivChatItemDeliveryFailed;
      this.ivChatItemPortrait = ivChatItemPortrait;
      this.ivCheckbox = ivCheckbox;
      this.llChatItemPortrait = llChatItemPortrait;
      this.pbChatItemDelivery = pbChatItemDelivery;
      this.tvChatItemContent = tvChatItemContent;
      this.tvChatItemUserName = tvChatItemUserName;
      this.tvChatTime = tvChatTime;
   }

   @Override @NonNull public RelativeLayout getRoot()
   {
      return rootView;
   }

   /**
    * Delegates with a null parent and no attaching, so the root has no container layout params.
    */
   @NonNull public static ChatContentRightTextBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull public static ChatContentRightTextBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The parent supplies layout params only. Attaching is done separately below so that the
      // returned binding wraps the new root, not the parent.
      View root = inflater.inflate(R.layout.chat_content_right_text, parent, false);
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   @NonNull public static ChatContentRightTextBinding bind(@NonNull View rootView)
   {
      int id;
      // id is set before every lookup, so after a break it names the first view not found. For
      // example, if delivery_failed, portrait and ivCheckbox resolve but llChatItemPortrait does
      // not, id is left at R.id.llChatItemPortrait.
      missingId:
      {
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

        id = R.id.pb_chat_item_delivery;
        ProgressBar pbChatItemDelivery = rootView.findViewById(id);
        if (pbChatItemDelivery == null) {
          break missingId;
        }

        id = R.id.tv_chat_item_content;
        TextView tvChatItemContent = rootView.findViewById(id);
        if (tvChatItemContent == null) {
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

        // Reached only when all eight lookups succeed; the root cast can still fail if the root is
        // not a RelativeLayout.
        return new ChatContentRightTextBinding((RelativeLayout) rootView, ivChatItemDeliveryFailed,
            ivChatItemPortrait, ivCheckbox, llChatItemPortrait, pbChatItemDelivery,
            tvChatItemContent, tvChatItemUserName, tvChatTime);
      }
      // Converts the id left by the break into its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
