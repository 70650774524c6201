/*
 * Gives typed access to the ten views of the chat_content_left_voice layout through final fields
 * filled in once. Both inflate overloads inflate the layout without attaching it, optionally add
 * it to a parent, then hand the root to bind. bind finds each child by ID in a set order and
 * builds the object only when every one exists. Otherwise it throws a NullPointerException
 * carrying the resource name of the first absent view. It shares the delivery, portrait, checkbox,
 * content, user name and time IDs with the left text binding, and adds a voice duration text and a
 * second image view.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ChatContentLeftVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView animChatItemVoicePlaying;

  @NonNull
  public final ImageView ivChatItemDeliveryFailed;

  @NonNull
  public final ImageView ivChatItemPortrait;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ProgressBar pbChatItemDelivery;

  @NonNull
  public final RelativeLayout rlChatItemContent;

  @NonNull
  public final TextView tvChatItemContent;

  @NonNull
  public final TextView tvChatItemUserName;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvChatVoiceDuration;

  private ChatContentLeftVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView animChatItemVoicePlaying, @NonNull ImageView ivChatItemDeliveryFailed,
      @NonNull ImageView ivChatItemPortrait, @NonNull ImageView ivCheckbox,
      @NonNull ProgressBar pbChatItemDelivery, @NonNull RelativeLayout rlChatItemContent,
      @NonNull TextView tvChatItemContent, @NonNull TextView tvChatItemUserName,
      @NonNull TextView tvChatTime, @NonNull TextView tvChatVoiceDuration) {
    // Every field is final and assigned only here, so the references cannot change after bind
    // returns.
    this.rootView = rootView;
    this.animChatItemVoicePlaying = animChatItemVoicePlaying;
    this.ivChatItemDeliveryFailed = ivChatItemDeliveryFailed;
    this.ivChatItemPortrait = ivChatItemPortrait;
    this.ivCheckbox = ivCheckbox;
    this.pbChatItemDelivery = pbChatItemDelivery;
    this.rlChatItemContent = rlChatItemContent;
    this.tvChatItemContent = tvChatItemContent;
    this.tvChatItemUserName = tvChatItemUserName;
    this.tvChatTime = tvChatTime;
    this.tvChatVoiceDuration = tvChatVoiceDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentLeftVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentLeftVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with true would return the parent instead of the new root, and bind would then
    // search the wrong view. So attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.chat_content_left_voice, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentLeftVoiceBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the exception path can report which view failed.
    int id;
    // A labelled block lets any null lookup jump straight past the return to the error path, with
    // no nested ifs. Views are checked in the listed order, and the first absent one ends the
    // search.
    missingId: {
      id = R.id.anim_chat_item_voice_playing;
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

      // Only reachable once all ten lookups returned non-null. The root itself must be a
      // RelativeLayout, or the cast throws a ClassCastException.
      return new ChatContentLeftVoiceBinding((RelativeLayout) rootView, animChatItemVoicePlaying,
          ivChatItemDeliveryFailed, ivChatItemPortrait, ivCheckbox, pbChatItemDelivery,
          rlChatItemContent, tvChatItemContent, tvChatItemUserName, tvChatTime, tvChatVoiceDuration
          );
    }
    // For example, if only tv_chat_voice_duration is absent, id holds that ID here and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
