/*
 * Holds typed references to the views of the activity_tempgroup_callui_pm1 layout, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind finds nine required child views by ID, stops at the
 * first one that is absent, and otherwise wraps them with the root in a new instance. The private
 * constructor sets each final reference once, so an instance stays tied to the single tree it was
 * bound to.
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

public final class ActivityTempgroupCalluiPm1Binding implements ViewBinding {
  /**
   * Top RelativeLayout of the inflated tree; it is private and reached only through getRoot, as
   * the ViewBinding contract expects.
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
   * Uses the conn_anim_view ID, the same ID that ActivityTryingBinding looks up for its field of
   * the same name.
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

  private ActivityTempgroupCalluiPm1Binding(@NonNull RelativeLayout rootView,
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
  public static ActivityTempgroupCalluiPm1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempgroupCalluiPm1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the returned View is the
    // layout root rather than the parent, which bind needs; the parent still supplies layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_tempgroup_callui_pm1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTempgroupCalluiPm1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first view not found and skips every later lookup.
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

      // Casts the root to RelativeLayout, so a root of another type throws ClassCastException
      // here, after all nine lookups have succeeded.
      return new ActivityTempgroupCalluiPm1Binding((RelativeLayout) rootView, callStatus,
          callStatusTop, callcontrolLayout, connAnimView, conversationCallLayout, headerPortrait,
          incallAnswerBtn, incallHangupBtn, incallLayout);
    }
    // Turns the failed integer ID into its resource name for the message; for example, a layout
    // without incall_hangup_btn reaches this point with id set to R.id.incall_hangup_btn after
    // seven successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
