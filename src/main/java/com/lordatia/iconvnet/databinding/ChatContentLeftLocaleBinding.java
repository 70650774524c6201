/*
 * Binds the chat_content_left_locale layout, a RelativeLayout root with twelve named child views,
 * into one object whose public final fields hold direct references to those children. Both inflate
 * overloads create the view tree and pass it to bind, and bind also accepts a tree inflated
 * elsewhere. The lookups run in a fixed order and the first absent view aborts the binding with an
 * exception, so an instance exists only when all twelve views were found.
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

public final class ChatContentLeftLocaleBinding implements ViewBinding {
  /**
   * The view handed to bind, exposed through getRoot so the caller can place the whole bound tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivChatItemContent;

  @NonNull
  public final ImageView ivChatItemDeliveryFailed;

  @NonNull
  public final ImageView ivChatItemPortrait;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final LinearLayout llChatContent;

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

  @NonNull
  public final TextView tvDescription;

  /**
   * Reachable only from bind, which calls it after every child has been found.
   */
  private ChatContentLeftLocaleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnConfirm, @NonNull ImageView ivChatItemContent,
      @NonNull ImageView ivChatItemDeliveryFailed, @NonNull ImageView ivChatItemPortrait,
      @NonNull ImageView ivCheckbox, @NonNull LinearLayout llChatContent,
      @NonNull ProgressBar pbChatItemCompose, @NonNull ProgressBar pbChatItemDelivery,
      @NonNull RelativeLayout rlChatItemContent, @NonNull TextView tvChatItemUserName,
      @NonNull TextView tvChatTime, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivChatItemContent = ivChatItemContent;
    this.ivChatItemDeliveryFailed = ivChatItemDeliveryFailed;
    this.ivChatItemPortrait = ivChatItemPortrait;
    this.ivCheckbox = ivCheckbox;
    this.llChatContent = llChatContent;
    this.pbChatItemCompose = pbChatItemCompose;
    this.pbChatItemDelivery = pbChatItemDelivery;
    this.rlChatItemContent = rlChatItemContent;
    this.tvChatItemUserName = tvChatItemUserName;
    this.tvChatTime = tvChatTime;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentLeftLocaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so no parent layout params are generated for the
    // root yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentLeftLocaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because attaching through the inflater would make it return the
    // parent instead of the new root. A non-null parent still lets the inflater build layout
    // params of the parent's type.
    View root = inflater.inflate(R.layout.chat_content_left_locale, parent, false);
    if (attachToParent) {
      // Attaches manually only when asked, keeping root as the value passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentLeftLocaleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single exit for failures: each null check records the missing
    // ID and breaks out, skipping the constructor call at the end.
    missingId: {
      // Each lookup must also match the field's declared type; a view of another class under this
      // ID throws ClassCastException at the assignment.
      TextView btnConfirm = rootView.findViewById(R.id.btn_confirm);
      if (btnConfirm == null) {
        id = R.id.btn_confirm;
        break missingId;
      }
      ImageView ivChatItemContent = rootView.findViewById(R.id.iv_chat_item_content);
      if (ivChatItemContent == null) {
        id = R.id.iv_chat_item_content;
        break missingId;
      }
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
      LinearLayout llChatContent = rootView.findViewById(R.id.llChatContent);
      if (llChatContent == null) {
        id = R.id.llChatContent;
        break missingId;
      }
      ProgressBar pbChatItemCompose = rootView.findViewById(R.id.pb_chat_item_compose);
      if (pbChatItemCompose == null) {
        id = R.id.pb_chat_item_compose;
        break missingId;
      }
      ProgressBar pbChatItemDelivery = rootView.findViewById(R.id.pb_chat_item_delivery);
      if (pbChatItemDelivery == null) {
        id = R.id.pb_chat_item_delivery;
        break missingId;
      }
      RelativeLayout rlChatItemContent = rootView.findViewById(R.id.rl_chat_item_content);
      if (rlChatItemContent == null) {
        id = R.id.rl_chat_item_content;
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
      TextView tvDescription = rootView.findViewById(R.id.tvDescription);
      if (tvDescription == null) {
        id = R.id.tvDescription;
        break missingId;
      }
      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException
      // before an instance exists.
      return new ChatContentLeftLocaleBinding((RelativeLayout) rootView, btnConfirm, ivChatItemContent,
          ivChatItemDeliveryFailed, ivChatItemPortrait, ivCheckbox, llChatContent, pbChatItemCompose,
          pbChatItemDelivery, rlChatItemContent, tvChatItemUserName, tvChatTime, tvDescription);
    }
    // The numeric ID is turned into a readable package:type/entry name for the message. For
    // example, if btn_confirm is absent, the first check fails immediately, none of the other
    // eleven lookups run, and the message ends in id/btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
