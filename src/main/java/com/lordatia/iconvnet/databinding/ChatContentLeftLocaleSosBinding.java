/*
 * Binds the chat_content_left_locale_sos layout, a RelativeLayout root with eleven named child
 * views, into one object with a public final field per child. The inflate overloads create the
 * tree and pass it to bind, and bind can also be given a tree that already exists. bind resolves
 * the views in a fixed order and throws on the first missing one, so callers either get a fully
 * populated instance or an exception naming the absent ID.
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

public final class ChatContentLeftLocaleSosBinding implements ViewBinding {
  /**
   * The same view given to bind, returned by getRoot as the top of the bound tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChatItemContent;

  @NonNull
  public final RelativeLayout ivChatItemContentRl;

  @NonNull
  public final ImageView ivChatItemDeliveryFailed;

  @NonNull
  public final ImageView ivChatItemPortrait;

  @NonNull
  public final TextView ivChatItemText;

  @NonNull
  public final ImageView ivCheckbox;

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

  /**
   * Private, so construction happens only in bind, once every lookup has succeeded.
   */
  private ChatContentLeftLocaleSosBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChatItemContent, @NonNull RelativeLayout ivChatItemContentRl,
      @NonNull ImageView ivChatItemDeliveryFailed, @NonNull ImageView ivChatItemPortrait,
      @NonNull TextView ivChatItemText, @NonNull ImageView ivCheckbox,
      @NonNull ProgressBar pbChatItemCompose, @NonNull ProgressBar pbChatItemDelivery,
      @NonNull RelativeLayout rlChatItemContent, @NonNull TextView tvChatItemUserName,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatItemContent = ivChatItemContent;
    this.ivChatItemContentRl = ivChatItemContentRl;
    this.ivChatItemDeliveryFailed = ivChatItemDeliveryFailed;
    this.ivChatItemPortrait = ivChatItemPortrait;
    this.ivChatItemText = ivChatItemText;
    this.ivCheckbox = ivCheckbox;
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
  public static ChatContentLeftLocaleSosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater cannot generate parent layout params for the root here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentLeftLocaleSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the new root rather than the parent, while a
    // non-null parent still shapes its layout params. Attaching, if requested, is done on the next
    // lines.
    View root = inflater.inflate(R.layout.chat_content_left_locale_sos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentLeftLocaleSosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check stores the missing ID and breaks out of this labelled block to the throw
    // below; falling through to the return means all eleven views were found.
    missingId: {
      ImageView ivChatItemContent = rootView.findViewById(R.id.iv_chat_item_content);
      if (ivChatItemContent == null) {
        id = R.id.iv_chat_item_content;
        break missingId;
      }
      // The result is cast to RelativeLayout on assignment, so the view under this ID must be a
      // RelativeLayout or a ClassCastException follows.
      RelativeLayout ivChatItemContentRl = rootView.findViewById(R.id.iv_chat_item_content_rl);
      if (ivChatItemContentRl == null) {
        id = R.id.iv_chat_item_content_rl;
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
      // The result is cast to TextView on assignment, so the view under this ID must be a TextView
      // or a ClassCastException follows.
      TextView ivChatItemText = rootView.findViewById(R.id.iv_chat_item_text);
      if (ivChatItemText == null) {
        id = R.id.iv_chat_item_text;
        break missingId;
      }
      ImageView ivCheckbox = rootView.findViewById(R.id.ivCheckbox);
      if (ivCheckbox == null) {
        id = R.id.ivCheckbox;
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
      // The cast requires the layout root itself to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ChatContentLeftLocaleSosBinding((RelativeLayout) rootView, ivChatItemContent,
          ivChatItemContentRl, ivChatItemDeliveryFailed, ivChatItemPortrait, ivChatItemText,
          ivCheckbox, pbChatItemCompose, pbChatItemDelivery, rlChatItemContent, tvChatItemUserName,
          tvChatTime);
    }
    // For example, if only iv_chat_item_text is absent, the four earlier lookups pass, the fifth
    // sets id, and getResourceName produces a package:type/entry name ending in
    // id/iv_chat_item_text. Later lookups are skipped, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
