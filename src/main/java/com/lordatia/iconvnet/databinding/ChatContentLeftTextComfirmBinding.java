/*
 * Binds the views of the chat_content_left_text_comfirm layout to typed final fields, so callers
 * can reach them without repeated lookups. Callers either use an inflate overload, which builds
 * the layout and then calls bind, or pass an already inflated root straight to bind. bind looks up
 * nine child views by ID in a fixed order. If any is absent, it throws a NullPointerException
 * naming the first missing one. A successful binding holds only these references and keeps no
 * other state.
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

public final class ChatContentLeftTextComfirmBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it receives to RelativeLayout
   * before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnComfirm;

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

  private ChatContentLeftTextComfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnComfirm, @NonNull ImageView ivChatItemDeliveryFailed,
      @NonNull ImageView ivChatItemPortrait, @NonNull ImageView ivCheckbox,
      @NonNull ProgressBar pbChatItemDelivery, @NonNull RelativeLayout rlChatItemContent,
      @NonNull TextView tvChatItemContent, @NonNull TextView tvChatItemUserName,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.btnComfirm = btnComfirm;
    this.ivChatItemDeliveryFailed = ivChatItemDeliveryFailed;
    this.ivChatItemPortrait = ivChatItemPortrait;
    this.ivCheckbox = ivCheckbox;
    this.pbChatItemDelivery = pbChatItemDelivery;
    this.rlChatItemContent = rlChatItemContent;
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
  public static ChatContentLeftTextComfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentLeftTextComfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root rather than the parent, which is
    // the view bind needs. A non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.chat_content_left_text_comfirm, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentLeftTextComfirmBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the ID of the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // exception below. The first missing view in the listed order ends the search, so later views
    // are never checked.
    missingId: {
      id = R.id.btn_comfirm;
      TextView btnComfirm = rootView.findViewById(id);
      if (btnComfirm == null) {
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

      // Reached only when all nine lookups succeeded. The cast throws a ClassCastException if the
      // root view is not a RelativeLayout.
      return new ChatContentLeftTextComfirmBinding((RelativeLayout) rootView, btnComfirm,
          ivChatItemDeliveryFailed, ivChatItemPortrait, ivCheckbox, pbChatItemDelivery,
          rlChatItemContent, tvChatItemContent, tvChatItemUserName, tvChatTime);
    }
    // Converts the numeric ID into its resource name, so the error message says which view is
    // missing instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
