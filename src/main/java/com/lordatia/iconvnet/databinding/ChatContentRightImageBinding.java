/*
 * Holds typed references to the ten views of the chat_content_right_image layout. The inflate
 * overloads create the layout detached, attach it when asked, and pass its root to bind. bind
 * resolves each child by ID in a fixed order and constructs the object only after all are found.
 * On the first missing ID, it stops and throws a NullPointerException naming that resource. Unlike
 * the left-side bindings, it includes a LinearLayout under llChatItemPortrait and a second
 * ProgressBar under pb_chat_item_compose, and it has no content TextView.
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

public final class ChatContentRightImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChatItemContent;

  @NonNull
  public final ImageView ivChatItemDeliveryFailed;

  @NonNull
  public final ImageView ivChatItemPortrait;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final LinearLayout llChatItemPortrait;

  @NonNull
  public final ProgressBar pbChatItemCompose;

  @NonNull
  public final ProgressBar pbChatItemDelivery;

  @NonNull
  public final RelativeLayout rlChatItemContent;

  @NonNull
  public final TextView tvChatItemUserName;

  @NonNull
  public final TextView tvChatTime;

  private ChatContentRightImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChatItemContent, @NonNull ImageView ivChatItemDeliveryFailed,
      @NonNull ImageView ivChatItemPortrait, @NonNull ImageView ivCheckbox,
      @NonNull LinearLayout llChatItemPortrait, @NonNull ProgressBar pbChatItemCompose,
      @NonNull ProgressBar pbChatItemDelivery, @NonNull RelativeLayout rlChatItemContent,
      @NonNull TextView tvChatItemUserName, @NonNull TextView tvChatTime) {
    // All ten children and the root are stored once here and never reassigned.
    this.rootView = rootView;
    this.ivChatItemContent = ivChatItemContent;
    this.ivChatItemDeliveryFailed = ivChatItemDeliveryFailed;
    this.ivChatItemPortrait = ivChatItemPortrait;
    this.ivCheckbox = ivCheckbox;
    this.llChatItemPortrait = llChatItemPortrait;
    this.pbChatItemCompose = pbChatItemCompose;
    this.pbChatItemDelivery = pbChatItemDelivery;
    this.rlChatItemContent = rlChatItemContent;
    this.tvChatItemUserName = tvChatItemUserName;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentRightImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off gives the root the parent's layout parameters while
    // still returning the root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.chat_content_right_image, parent, false);
    // parent may be null only when attachToParent is false, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentRightImageBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the missing view.
    int id;
    // Any null lookup breaks out to the throw below, skipping the constructor. Order matters only
    // for which missing view gets reported when several are absent.
    missingId: {
      id = R.id.iv_chat_item_content;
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

      id = R.id.ivCheckbox;
      ImageView ivCheckbox = rootView.findViewById(id);
      if (ivCheckbox == null) {
        break missingId;
      }

      // This ID is camel-cased, unlike most IDs in this method, and must match the layout exactly
      // or the lookup returns null.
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

      // Reached only with all ten views present. The root must be a RelativeLayout, or the cast
      // throws a ClassCastException.
      return new ChatContentRightImageBinding((RelativeLayout) rootView, ivChatItemContent,
          ivChatItemDeliveryFailed, ivChatItemPortrait, ivCheckbox, llChatItemPortrait,
          pbChatItemCompose, pbChatItemDelivery, rlChatItemContent, tvChatItemUserName, tvChatTime);
    }
    // Resolves id to its resource name, so that a layout missing pb_chat_item_compose, for
    // example, produces a message naming that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
