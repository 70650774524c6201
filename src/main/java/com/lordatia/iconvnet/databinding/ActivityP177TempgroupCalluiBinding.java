/*
 * Binds the call-screen layout under a RelativeLayout root: two TextViews, two LinearLayouts, a
 * BluetoothConnAnimView, a RelativeLayout, an ImageView and two Buttons. inflate loads
 * activity_p177_tempgroup_callui and passes the tree to bind. bind finds each view by id in
 * declaration order and builds the object only if all nine exist. Otherwise it throws with the
 * name of the first missing id, so every public field is non-null.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.BluetoothConnAnimView;

public final class ActivityP177TempgroupCalluiBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, this root is a RelativeLayout, and bind casts to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callStatus;

  @NonNull
  public final TextView callStatusTop;

  @NonNull
  public final LinearLayout callcontrolLayout;

  /**
   * Typed as the custom view class. The lookup in bind casts to it, so the layout must use this
   * class for the id or bind fails with ClassCastException.
   */
  @NonNull
  public final BluetoothConnAnimView connAnimView;

  @NonNull
  public final RelativeLayout conversationCallLayout;

  @NonNull
  public final ImageView headerPortrait;

  @NonNull
  public final Button incallAnswerBtn;

  @NonNull
  public final Button incallHangupBtn;

  @NonNull
  public final LinearLayout incallLayout;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private ActivityP177TempgroupCalluiBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callStatus, @NonNull TextView callStatusTop,
      @NonNull LinearLayout callcontrolLayout, @NonNull BluetoothConnAnimView connAnimView,
      @NonNull RelativeLayout conversationCallLayout, @NonNull ImageView headerPortrait,
      @NonNull Button incallAnswerBtn, @NonNull Button incallHangupBtn,
      @NonNull LinearLayout incallLayout) {
    this.rootView = rootView;
    this.callStatus = callStatus;
    this.callStatusTop = callStatusTop;
    this.callcontrolLayout = callcontrolLayout;
    this.connAnimView = connAnimView;
    this.conversationCallLayout = conversationCallLayout;
    this.headerPortrait = headerPortrait;
    this.incallAnswerBtn = incallAnswerBtn;
    this.incallHangupBtn = incallHangupBtn;
    this.incallLayout = incallLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP177TempgroupCalluiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds to parent only on request, so parent may be null only when
   * attachToParent is false.
   */
  @NonNull
  public static ActivityP177TempgroupCalluiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_p177_tempgroup_callui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP177TempgroupCalluiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Trace: if incall_answer_btn is absent, the first six lookups succeed, id becomes
    // R.id.incall_answer_btn, the break skips the hangup button and incall_layout, and the message
    // names incall_answer_btn.
    missingId: {
      id = R.id.call_status;
      TextView callStatus = rootView.findViewById(id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.call_status_top;
      TextView callStatusTop = rootView.findViewById(id);
      if (callStatusTop == null) {
        break missingId;
      }

      id = R.id.callcontrol_layout;
      LinearLayout callcontrolLayout = rootView.findViewById(id);
      if (callcontrolLayout == null) {
        break missingId;
      }

      id = R.id.conn_anim_view;
      BluetoothConnAnimView connAnimView = rootView.findViewById(id);
      if (connAnimView == null) {
        break missingId;
      }

      id = R.id.conversation_call_layout;
      RelativeLayout conversationCallLayout = rootView.findViewById(id);
      if (conversationCallLayout == null) {
        break missingId;
      }

      id = R.id.header_portrait;
      ImageView headerPortrait = rootView.findViewById(id);
      if (headerPortrait == null) {
        break missingId;
      }

      id = R.id.incall_answer_btn;
      Button incallAnswerBtn = rootView.findViewById(id);
      if (incallAnswerBtn == null) {
        break missingId;
      }

      id = R.id.incall_hangup_btn;
      Button incallHangupBtn = rootView.findViewById(id);
      if (incallHangupBtn == null) {
        break missingId;
      }

      id = R.id.incall_layout;
      LinearLayout incallLayout = rootView.findViewById(id);
      if (incallLayout == null) {
        break missingId;
      }

      // Reached only after all nine views are found; a root of another type than RelativeLayout
      // fails this cast with ClassCastException.
      return new ActivityP177TempgroupCalluiBinding((RelativeLayout) rootView, callStatus,
          callStatusTop, callcontrolLayout, connAnimView, conversationCallLayout, headerPortrait,
          incallAnswerBtn, incallHangupBtn, incallLayout);
    }
    // Converts the stored id to its resource name only on failure, so successful binds do no name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
