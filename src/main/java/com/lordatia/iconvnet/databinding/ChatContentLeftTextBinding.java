/*
 * Binds the chat_content_left_text layout, a RelativeLayout root with seven named child views,
 * into one object with a public final field per child. The inflate overloads create the tree and
 * hand it to bind, and bind also works on an existing tree. Lookups run in a fixed order and the
 * first missing view throws, so an instance exists only when all seven views were found.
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

public final class ChatContentLeftTextBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChatItemDeliveryFailed;

  @NonNull
  public final ImageView ivChatItemPortrait;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ProgressBar pbChatItemDelivery;

  @NonNull
  public final TextView tvChatItemContent;

  @NonNull
  public final TextView tvChatItemUserName;

  @NonNull
  public final TextView tvChatTime;

  private ChatContentLeftTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChatItemDeliveryFailed, @NonNull ImageView ivChatItemPortrait,
      @NonNull ImageView ivCheckbox, @NonNull ProgressBar pbChatItemDelivery,
      @NonNull TextView tvChatItemContent, @NonNull TextView tvChatItemUserName,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatItemDeliveryFailed = ivChatItemDeliveryFailed;
    this.ivChatItemPortrait = ivChatItemPortrait;
    this.ivCheckbox = ivCheckbox;
    this.pbChatItemDelivery = pbChatItemDelivery;
    this.tvChatItemContent = tvChatItemContent;
    this.tvChatItemUserName = tvChatItemUserName;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentLeftTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no parent layout params are generated for the root at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentLeftTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root instead of the parent; the parent, when
    // given, still supplies layout params, and attaching happens on the next lines only if
    // requested.
    View root = inflater.inflate(R.layout.chat_content_left_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentLeftTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null check records the missing ID and breaks out of this block to the error path;
    // reaching the return means every lookup succeeded.
    missingId: {
      ImageView ivChatItemDeliveryFailed = rootView.findViewById(R.id.iv_chat_item_delivery_failed);
      if (ivChatItemDeliveryFailed == null) {
        id = R.id.iv_chat_item_delivery_failed;
        break missingId;
      }
      ImageView ivChatItemPortrait = rootView.findViewById(R.id.iv_chat_item_portrait);
      if (ivChatItemPortrait == null) {
        id = R.id.iv_chat_item_portrait;
        break missingId;
      }
      ImageView ivCheckbox = rootView.findViewById(R.id.ivCheckbox);
      if (ivCheckbox == null) {
        id = R.id.ivCheckbox;
        break missingId;
      }
      ProgressBar pbChatItemDelivery = rootView.findViewById(R.id.pb_chat_item_delivery);
      if (pbChatItemDelivery == null) {
        id = R.id.pb_chat_item_delivery;
        break missingId;
      }
      TextView tvChatItemContent = rootView.findViewById(R.id.tv_chat_item_content);
      if (tvChatItemContent == null) {
        id = R.id.tv_chat_item_content;
        break missingId;
      }
      TextView tvChatItemUserName = rootView.findViewById(R.id.tv_chat_item_user_name);
      if (tvChatItemUserName == null) {
        id = R.id.tv_chat_item_user_name;
        break missingId;
      }
      TextView tvChatTime = rootView.findViewById(R.id.tv_chat_time);
      if (tvChatTime == null) {
        id = R.id.tv_chat_time;
        break missingId;
      }
      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ChatContentLeftTextBinding((RelativeLayout) rootView, ivChatItemDeliveryFailed,
          ivChatItemPortrait, ivCheckbox, pbChatItemDelivery, tvChatItemContent, tvChatItemUserName,
          tvChatTime);
    }
    // For example, if tv_chat_item_content is absent, the four earlier lookups pass, the fifth
    // sets id, and the message ends in id/tv_chat_item_content; only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
