/*
 * Gives typed access to the twelve views of the activity_audioptt_call layout under a
 * RelativeLayout root: the bottom panel and top area, hands-free and mute image buttons, hang-up,
 * hold and speak buttons, and five text views. inflate builds the tree and passes its root to
 * bind. bind checks each ID in a fixed order and calls the private constructor only after all are
 * found. A missing ID stops bind with a NullPointerException that names it, so no binding is built
 * with absent views.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityAudiopttCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioBottomPanel;

  @NonNull
  public final ImageButton audioCallHandsfreeBtn;

  /**
   * In this layout the hang-up control is a plain Button, while ActivityAudioCallBinding has it as
   * an ImageButton. Code that uses both bindings cannot share one field type for it.
   */
  @NonNull
  public final Button audioCallHangup;

  @NonNull
  public final Button audioCallHoldBtn;

  @NonNull
  public final TextView audioCallInfo;

  @NonNull
  public final ImageButton audioCallMuteBtn;

  @NonNull
  public final TextView audioCallNumber;

  @NonNull
  public final TextView audioCallPersonSum;

  @NonNull
  public final Button audioCallSpeakBt;

  @NonNull
  public final TextView audioCallTime;

  /**
   * A child RelativeLayout found by ID, separate from rootView even though both share the type.
   */
  @NonNull
  public final RelativeLayout audioCallTop;

  @NonNull
  public final TextView pocRoomState;

  private ActivityAudiopttCallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioBottomPanel, @NonNull ImageButton audioCallHandsfreeBtn,
      @NonNull Button audioCallHangup, @NonNull Button audioCallHoldBtn,
      @NonNull TextView audioCallInfo, @NonNull ImageButton audioCallMuteBtn,
      @NonNull TextView audioCallNumber, @NonNull TextView audioCallPersonSum,
      @NonNull Button audioCallSpeakBt, @NonNull TextView audioCallTime,
      @NonNull RelativeLayout audioCallTop, @NonNull TextView pocRoomState) {
    this.rootView = rootView;
    this.audioBottomPanel = audioBottomPanel;
    this.audioCallHandsfreeBtn = audioCallHandsfreeBtn;
    this.audioCallHangup = audioCallHangup;
    this.audioCallHoldBtn = audioCallHoldBtn;
    this.audioCallInfo = audioCallInfo;
    this.audioCallMuteBtn = audioCallMuteBtn;
    this.audioCallNumber = audioCallNumber;
    this.audioCallPersonSum = audioCallPersonSum;
    this.audioCallSpeakBt = audioCallSpeakBt;
    this.audioCallTime = audioCallTime;
    this.audioCallTop = audioCallTop;
    this.pocRoomState = pocRoomState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudiopttCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudiopttCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the return value is always the layout root. addView
    // below attaches it on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_audioptt_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudiopttCallBinding bind(@NonNull View rootView) {
    // Any missing view jumps out of the block to the error below.
    int id;
    // The order is fixed: bottom panel, hands-free, hang-up, hold, info, mute, number, person sum,
    // speak, time, top, room state. If hold and time are both absent, id stops at
    // audio_call_hold_btn and only that name is reported.
    missingId: {
      id = R.id.audio_bottom_panel;
      LinearLayout audioBottomPanel = rootView.findViewById(id);
      if (audioBottomPanel == null) {
        break missingId;
      }

      id = R.id.audio_call_handsfree_btn;
      ImageButton audioCallHandsfreeBtn = rootView.findViewById(id);
      if (audioCallHandsfreeBtn == null) {
        break missingId;
      }

      id = R.id.audio_call_hangup;
      Button audioCallHangup = rootView.findViewById(id);
      if (audioCallHangup == null) {
        break missingId;
      }

      id = R.id.audio_call_hold_btn;
      Button audioCallHoldBtn = rootView.findViewById(id);
      if (audioCallHoldBtn == null) {
        break missingId;
      }

      id = R.id.audio_call_info;
      TextView audioCallInfo = rootView.findViewById(id);
      if (audioCallInfo == null) {
        break missingId;
      }

      id = R.id.audio_call_mute_btn;
      ImageButton audioCallMuteBtn = rootView.findViewById(id);
      if (audioCallMuteBtn == null) {
        break missingId;
      }

      id = R.id.audio_call_number;
      TextView audioCallNumber = rootView.findViewById(id);
      if (audioCallNumber == null) {
        break missingId;
      }

      id = R.id.audio_call_person_sum;
      TextView audioCallPersonSum = rootView.findViewById(id);
      if (audioCallPersonSum == null) {
        break missingId;
      }

      id = R.id.audio_call_speak_bt;
      Button audioCallSpeakBt = rootView.findViewById(id);
      if (audioCallSpeakBt == null) {
        break missingId;
      }

      id = R.id.audio_call_time;
      TextView audioCallTime = rootView.findViewById(id);
      if (audioCallTime == null) {
        break missingId;
      }

      id = R.id.audio_call_top;
      RelativeLayout audioCallTop = rootView.findViewById(id);
      if (audioCallTop == null) {
        break missingId;
      }

      id = R.id.poc_room_state;
      TextView pocRoomState = rootView.findViewById(id);
      if (pocRoomState == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityAudiopttCallBinding((RelativeLayout) rootView, audioBottomPanel,
          audioCallHandsfreeBtn, audioCallHangup, audioCallHoldBtn, audioCallInfo, audioCallMuteBtn,
          audioCallNumber, audioCallPersonSum, audioCallSpeakBt, audioCallTime, audioCallTop,
          pocRoomState);
    }
    // Only reachable through a break; getResourceName converts the tracked int into the view's
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
