/*
 * Binds the chat_content_right_voice layout to typed, non-null view fields. inflate creates the
 * tree and hands it to bind. bind looks up eleven required children by id in a fixed order and
 * constructs the binding only when all are found. The first missing view ends the lookups and is
 * reported by resource name in a NullPointerException, so a returned binding always has every
 * field set.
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

public final class ChatContentRightVoiceBinding implements ViewBinding
{
   /**
    * Exposed through getRoot; bind requires the root view to be a RelativeLayout.
    */
   @NonNull private final RelativeLayout rootView;
   /**
    * Looked up as a plain ImageView, so only ImageView methods are available on it through this
    * field.
    */
   @NonNull public final ImageView animChatItemVoicePlaying;
   @NonNull public final ImageView ivChatItemDeliveryFailed;
   @NonNull public final ImageView ivChatItemPortrait;
   @NonNull public final ImageView ivCheckbox;
   @NonNull public final LinearLayout llChatItemPortrait;
   @NonNull public final ProgressBar pbChatItemDelivery;
   @NonNull public final RelativeLayout rlChatItemContent;
   @NonNull public final TextView tvChatItemContent;
   @NonNull public final TextView tvChatItemUserName;
   @NonNull public final TextView tvChatTime;
   @NonNull public final TextView tvChatVoiceDuration;

   /**
    * Private: bind is the only caller, and it passes only views it has already found.
    */
   private ChatContentRightVoiceBinding(@NonNull RelativeLayout rootView,
       @NonNull ImageView animChatItemVoicePlaying, @NonNull ImageView ivChatItemDeliveryFailed,
       @NonNull ImageView ivChatItemPortrait, @NonNull ImageView ivCheckbox,
       @NonNull LinearLayout llChatItemPortrait, @NonNull ProgressBar pbChatItemDelivery,
       @NonNull RelativeLayout rlChatItemContent, @NonNull TextView tvChatItemContent,
       @NonNull TextView tvChatItemUserName, @NonNull TextView tvChatTime,
       @NonNull TextView tvChatVoiceDuration)
   {
      this.rootView = rootView;
      this.animChatItemVoicePlaying = animChatItemVoicePlaying;
      this.ivChatItemDeliveryFailed = ivChatItemDeliveryFailed;
      this.ivChatItemPortrait = ivChatItemPortrait;
      this.ivCheckbox = ivCheckbox;
      this.llChatItemPortrait = llChatItemPortrait;
      this.pbChatItemDelivery = pbChatItemDelivery;
      this.rlChatItemContent = rlChatItemContent;
      this.tvChatItemContent = tvChatItemContent;
      this.tvChatItemUserName = tvChatItemUserName;
      this.tvChatTime = tvChatTime;
      this.tvChatVoiceDuration = tvChatVoiceDuration;
   }

   @Override @NonNull public RelativeLayout getRoot()
   {
      return rootView;
   }

   /**
    * Short form that inflates with no parent and no attaching.
    */
   @NonNull public static ChatContentRightVoiceBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull public static ChatContentRightVoiceBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Passing the parent lets the inflater derive layout params for the root. Attaching stays
      // false so the inflater returns the new root itself, and the optional attach happens below.
      View root = inflater.inflate(R.layout.chat_content_right_voice, parent, false);
      // A true attachToParent with a null parent throws NullPointerException from addView.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   @NonNull public static ChatContentRightVoiceBinding bind(@NonNull View rootView)
   {
      int id;
      // Every step stores its id before the lookup, so a break leaves id at the first missing
      // view. For example, if everything up to rl_chat_item_content is found but
      // tv_chat_item_content is not, the message names tv_chat_item_content. Views after the first
      // missing one are never looked up.
      missingId:
      {
        id = R.id.anim_chat_item_voice_playing;
        // findViewById checks the root and its descendants and yields null when no view matches.
        ImageView animChatItemVoicePlaying = rootView.findViewById(id);
        if (animChatItemVoicePlaying == null) {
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

        id = R.id.rl_chat_item_content;
        RelativeLayout rlChatItemContent = rootView.findViewById(id);
        if (rlChatItemContent == null) {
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

        id = R.id.tv_chat_voice_duration;
        TextView tvChatVoiceDuration = rootView.findViewById(id);
        if (tvChatVoiceDuration == null) {
          break missingId;
        }

        // All eleven children are non-null at this point; a root that is not a RelativeLayout
        // throws ClassCastException here.
        return new ChatContentRightVoiceBinding((RelativeLayout) rootView, animChatItemVoicePlaying,
            ivChatItemDeliveryFailed, ivChatItemPortrait, ivCheckbox, llChatItemPortrait,
            pbChatItemDelivery, rlChatItemContent, tvChatItemContent, tvChatItemUserName, tvChatTime,
            tvChatVoiceDuration);
      }
      // Only reached by a break; the resource name makes the exception point at the exact absent
      // id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
