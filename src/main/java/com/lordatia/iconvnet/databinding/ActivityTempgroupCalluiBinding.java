/*
 * Wraps the activity_tempgroup_callui layout, a RelativeLayout root with nine required children
 * including two Buttons, two TextViews and a BluetoothConnAnimView, in an object exposing each as
 * a final typed field. inflate builds the tree unattached, adds it to parent only when asked, and
 * passes the root to bind; bind also works on an existing tree of this layout. bind checks the
 * nine ids from call_status to incall_layout and throws a NullPointerException naming the first
 * missing one, so an instance is never created with a child absent.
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

public final class ActivityTempgroupCalluiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callStatus;

  @NonNull
  public final TextView callStatusTop;

  @NonNull
  public final LinearLayout callcontrolLayout;

  /**
   * The view with id conn_anim_view must be a BluetoothConnAnimView; a view of another class under
   * that id makes bind throw ClassCastException when the findViewById result is assigned.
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

  private ActivityTempgroupCalluiBinding(@NonNull RelativeLayout rootView,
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

  /**
   * With no parent, the root is not attached and gets no layout params from its layout attributes.
   */
  @NonNull
  public static ActivityTempgroupCalluiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempgroupCalluiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false returns the layout's root rather than parent, which bind requires;
    // parent, if non-null, still provides the root's layout params.
    View root = inflater.inflate(R.layout.activity_tempgroup_callui, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTempgroupCalluiBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the failing id out of the block: with
    // call_status through conn_anim_view present and conversation_call_layout missing, id ends as
    // R.id.conversation_call_layout and the last four lookups are skipped.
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

      // Reached only when all nine views were found; a root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new ActivityTempgroupCalluiBinding((RelativeLayout) rootView, callStatus,
          callStatusTop, callcontrolLayout, connAnimView, conversationCallLayout, headerPortrait,
          incallAnswerBtn, incallHangupBtn, incallLayout);
    }
    // getResourceName gives package:id/entry text, so the message names the missing view; the
    // exception propagates to the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
