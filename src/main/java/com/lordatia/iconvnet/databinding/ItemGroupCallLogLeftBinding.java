/*
 * Binds the item_group_call_log_left layout, holding caller details, call times, a
 * speaking-animation image and its container, a choose button, and an unread marker. inflate
 * creates the view tree and forwards the root to bind. bind finds ten required children in order
 * and passes them, together with the cast root, to the private constructor. itemView and the
 * private rootView hold the same RelativeLayout, which getRoot returns.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * The constructor is private, so only bind creates objects, after all ten lookups have succeeded.
 */
public final class ItemGroupCallLogLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callTime;

  @NonNull
  public final TextView callTimeDate;

  @NonNull
  public final TextView callerName;

  @NonNull
  public final ImageView callerPic;

  @NonNull
  public final ImageView chooseBtn;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final ImageView speakAnimView;

  @NonNull
  public final RelativeLayout speakAnimViewLayout;

  @NonNull
  public final TextView speakTime;

  @NonNull
  public final TextView tvTalkTime;

  @NonNull
  public final ImageView unreadDot;

  private ItemGroupCallLogLeftBinding(@NonNull RelativeLayout rootView, @NonNull TextView callTime,
      @NonNull TextView callTimeDate, @NonNull TextView callerName, @NonNull ImageView callerPic,
      @NonNull ImageView chooseBtn, @NonNull RelativeLayout itemView,
      @NonNull ImageView speakAnimView, @NonNull RelativeLayout speakAnimViewLayout,
      @NonNull TextView speakTime, @NonNull TextView tvTalkTime, @NonNull ImageView unreadDot) {
    this.rootView = rootView;
    this.callTime = callTime;
    this.callTimeDate = callTimeDate;
    this.callerName = callerName;
    this.callerPic = callerPic;
    this.chooseBtn = chooseBtn;
    this.itemView = itemView;
    this.speakAnimView = speakAnimView;
    this.speakAnimViewLayout = speakAnimViewLayout;
    this.speakTime = speakTime;
    this.tvTalkTime = tvTalkTime;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupCallLogLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupCallLogLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, addView does it
    // afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.item_group_call_log_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupCallLogLeftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids here use underscore names, while the fields use camel case. Each id is recorded
      // before its lookup so a break leaves it naming the missing view. A view of the wrong class
      // with this id throws ClassCastException at assignment.
      id = R.id.call_time;
      TextView callTime = rootView.findViewById(id);
      if (callTime == null) {
        break missingId;
      }

      id = R.id.call_time_date;
      TextView callTimeDate = rootView.findViewById(id);
      if (callTimeDate == null) {
        break missingId;
      }

      id = R.id.caller_name;
      TextView callerName = rootView.findViewById(id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.caller_pic;
      ImageView callerPic = rootView.findViewById(id);
      if (callerPic == null) {
        break missingId;
      }

      id = R.id.choose_btn;
      ImageView chooseBtn = rootView.findViewById(id);
      if (chooseBtn == null) {
        break missingId;
      }

      // The root is cast only after the first five lookups. A missing call_time or choose_btn is
      // reported before a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.speak_anim_view;
      ImageView speakAnimView = rootView.findViewById(id);
      if (speakAnimView == null) {
        break missingId;
      }

      id = R.id.speak_anim_view_layout;
      RelativeLayout speakAnimViewLayout = rootView.findViewById(id);
      if (speakAnimViewLayout == null) {
        break missingId;
      }

      id = R.id.speak_time;
      TextView speakTime = rootView.findViewById(id);
      if (speakTime == null) {
        break missingId;
      }

      id = R.id.tv_talk_time;
      TextView tvTalkTime = rootView.findViewById(id);
      if (tvTalkTime == null) {
        break missingId;
      }

      id = R.id.unread_dot;
      ImageView unreadDot = rootView.findViewById(id);
      if (unreadDot == null) {
        break missingId;
      }

      // Runs only when all ten children were found. Arguments must keep the constructor's order,
      // since it has several parameters of each type.
      return new ItemGroupCallLogLeftBinding((RelativeLayout) rootView, callTime, callTimeDate,
          callerName, callerPic, chooseBtn, itemView, speakAnimView, speakAnimViewLayout, speakTime,
          tvTalkTime, unreadDot);
    }
    // If speak_time and unread_dot were both missing, only speak_time would be named, because the
    // first failed lookup ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
