/*
 * Gives typed access to the eleven views of the activity_audio_call layout: the bottom panel, the
 * hands-free, hang-up and mute image buttons, the speak button, five text views and one image
 * view. inflate builds the tree from the layout and passes its root to bind. bind checks each ID
 * in a fixed order and builds the object through the private constructor only when all are found.
 * The first absent ID aborts with a NullPointerException carrying its resource name, so a partly
 * filled binding never exists.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityAudioCallBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot is the inflated root itself, distinct from
   * audioBottomPanel, which is a child found by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioBottomPanel;

  @NonNull
  public final ImageButton audioCallHandsfreeBtn;

  @NonNull
  public final ImageButton audioCallHangup;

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

  @NonNull
  public final TextView pocRoomState;

  @NonNull
  public final ImageView tryingContachPhone;

  /**
   * Private, so instances come only from bind, which supplies every argument non-null after its
   * checks.
   */
  private ActivityAudioCallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioBottomPanel, @NonNull ImageButton audioCallHandsfreeBtn,
      @NonNull ImageButton audioCallHangup, @NonNull TextView audioCallInfo,
      @NonNull ImageButton audioCallMuteBtn, @NonNull TextView audioCallNumber,
      @NonNull TextView audioCallPersonSum, @NonNull Button audioCallSpeakBt,
      @NonNull TextView audioCallTime, @NonNull TextView pocRoomState,
      @NonNull ImageView tryingContachPhone) {
    this.rootView = rootView;
    this.audioBottomPanel = audioBottomPanel;
    this.audioCallHandsfreeBtn = audioCallHandsfreeBtn;
    this.audioCallHangup = audioCallHangup;
    this.audioCallInfo = audioCallInfo;
    this.audioCallMuteBtn = audioCallMuteBtn;
    this.audioCallNumber = audioCallNumber;
    this.audioCallPersonSum = audioCallPersonSum;
    this.audioCallSpeakBt = audioCallSpeakBt;
    this.audioCallTime = audioCallTime;
    this.pocRoomState = pocRoomState;
    this.tryingContachPhone = tryingContachPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed on as false so the returned View is the layout root, not parent.
    // Attaching is done by the addView below, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_audio_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioCallBinding bind(@NonNull View rootView) {
    // Any missing view jumps out of the block to the error below.
    int id;
    // Example: if audio_call_info is missing, the four lookups before it succeed and id is left at
    // audio_call_info. The break then skips every later lookup, even if those views are missing
    // too.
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
      ImageButton audioCallHangup = rootView.findViewById(id);
      if (audioCallHangup == null) {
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

      id = R.id.poc_room_state;
      TextView pocRoomState = rootView.findViewById(id);
      if (pocRoomState == null) {
        break missingId;
      }

      id = R.id.tryingContachPhone;
      ImageView tryingContachPhone = rootView.findViewById(id);
      if (tryingContachPhone == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root is cast to LinearLayout, so a
      // layout with another root type throws ClassCastException.
      return new ActivityAudioCallBinding((LinearLayout) rootView, audioBottomPanel,
          audioCallHandsfreeBtn, audioCallHangup, audioCallInfo, audioCallMuteBtn, audioCallNumber,
          audioCallPersonSum, audioCallSpeakBt, audioCallTime, pocRoomState, tryingContachPhone);
    }
    // Runs only after a break; getResourceName turns the int in id into the view's resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
