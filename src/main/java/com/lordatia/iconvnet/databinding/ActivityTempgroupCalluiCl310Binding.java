/*
 * Turns the activity_tempgroup_callui_cl310 layout into an object with final, typed references to
 * the nine required children under its RelativeLayout root: status TextViews, answer and hang-up
 * Buttons, a BluetoothConnAnimView, an ImageView and three layouts. Either inflate creates the
 * tree, attaches it to parent only on request and forwards the root to bind, or bind is called on
 * a tree that already exists. bind resolves the ids from call_status to incall_layout in order and
 * stops at the first absent one with a NullPointerException naming it. The private constructor
 * only stores the references bind found.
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

public final class ActivityTempgroupCalluiCl310Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callStatus;

  @NonNull
  public final TextView callStatusTop;

  @NonNull
  public final LinearLayout callcontrolLayout;

  /**
   * bind assigns the view found under conn_anim_view to this type, so any other class under that
   * id ends bind with a ClassCastException.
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

  private ActivityTempgroupCalluiCl310Binding(@NonNull RelativeLayout rootView,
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
   * No parent is given, so nothing is attached and the root's layout attributes produce no layout
   * params.
   */
  @NonNull
  public static ActivityTempgroupCalluiCl310Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempgroupCalluiCl310Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself instead of parent, and a non-null parent
    // still shapes that root's layout params.
    View root = inflater.inflate(R.layout.activity_tempgroup_callui_cl310, parent, false);
    // addView is called on parent directly, so a request to attach needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTempgroupCalluiCl310Binding bind(@NonNull View rootView) {
    int id;
    // Before each lookup its id is written to id, so breaking out leaves the failed one there; if
    // only incall_hangup_btn is missing, id ends as R.id.incall_hangup_btn and the incall_layout
    // lookup never runs.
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

      // All nine children exist at this point; a root that is not a RelativeLayout makes the cast
      // throw ClassCastException.
      return new ActivityTempgroupCalluiCl310Binding((RelativeLayout) rootView, callStatus,
          callStatusTop, callcontrolLayout, connAnimView, conversationCallLayout, headerPortrait,
          incallAnswerBtn, incallHangupBtn, incallLayout);
    }
    // The id is turned into its package:id/entry resource name so the exception message points at
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
