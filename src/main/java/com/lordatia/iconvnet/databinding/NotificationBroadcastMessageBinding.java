/*
 * Binds the notification_broadcast_message layout, a LinearLayout root with two images, a tip
 * container and five text views, to typed fields. inflate always ends in bind. bind runs the
 * lookups in order and throws naming the first id it cannot find; otherwise the private
 * constructor stores every view. llParentView is not a lookup but the root itself, so it always
 * matches getRoot.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class NotificationBroadcastMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNotificaionPtt;

  @NonNull
  public final ImageView ivNotificationBroadcast;

  @NonNull
  public final LinearLayout llParentView;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvNotificationBroadcast;

  @NonNull
  public final TextView tvNotificationContent;

  @NonNull
  public final TextView tvNotificationNumber;

  @NonNull
  public final TextView tvNotificationSrcname;

  @NonNull
  public final TextView tvNotificationTime;

  /**
   * Takes the root twice, once as rootView and once as llParentView; bind passes the same object
   * for both.
   */
  private NotificationBroadcastMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNotificaionPtt, @NonNull ImageView ivNotificationBroadcast,
      @NonNull LinearLayout llParentView, @NonNull LinearLayout llTip,
      @NonNull TextView tvNotificationBroadcast, @NonNull TextView tvNotificationContent,
      @NonNull TextView tvNotificationNumber, @NonNull TextView tvNotificationSrcname,
      @NonNull TextView tvNotificationTime) {
    this.rootView = rootView;
    this.ivNotificaionPtt = ivNotificaionPtt;
    this.ivNotificationBroadcast = ivNotificationBroadcast;
    this.llParentView = llParentView;
    this.llTip = llTip;
    this.tvNotificationBroadcast = tvNotificationBroadcast;
    this.tvNotificationContent = tvNotificationContent;
    this.tvNotificationNumber = tvNotificationNumber;
    this.tvNotificationSrcname = tvNotificationSrcname;
    this.tvNotificationTime = tvNotificationTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters during inflation; attaching is a separate addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.notification_broadcast_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBroadcastMessageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path knows which lookup broke out.
    int id;
    missingId: {
      // Example: if iv_notificaion_ptt is present but iv_notification_broadcast is not, the break
      // fires with id set to R.id.iv_notification_broadcast and the lookups after it never run.
      id = R.id.iv_notificaion_ptt;
      ImageView ivNotificaionPtt = rootView.findViewById(id);
      if (ivNotificaionPtt == null) {
        break missingId;
      }

      id = R.id.iv_notification_broadcast;
      ImageView ivNotificationBroadcast = rootView.findViewById(id);
      if (ivNotificationBroadcast == null) {
        break missingId;
      }

      // Taken from the root itself with no lookup, so this step cannot fail and leaves id
      // unchanged.
      LinearLayout llParentView = (LinearLayout) rootView;

      id = R.id.ll_tip;
      LinearLayout llTip = rootView.findViewById(id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tv_notification_broadcast;
      TextView tvNotificationBroadcast = rootView.findViewById(id);
      if (tvNotificationBroadcast == null) {
        break missingId;
      }

      id = R.id.tv_notification_content;
      TextView tvNotificationContent = rootView.findViewById(id);
      if (tvNotificationContent == null) {
        break missingId;
      }

      id = R.id.tv_notification_number;
      TextView tvNotificationNumber = rootView.findViewById(id);
      if (tvNotificationNumber == null) {
        break missingId;
      }

      id = R.id.tv_notification_srcname;
      TextView tvNotificationSrcname = rootView.findViewById(id);
      if (tvNotificationSrcname == null) {
        break missingId;
      }

      id = R.id.tv_notification_time;
      TextView tvNotificationTime = rootView.findViewById(id);
      if (tvNotificationTime == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven lookups pass, so a root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new NotificationBroadcastMessageBinding((LinearLayout) rootView, ivNotificaionPtt,
          ivNotificationBroadcast, llParentView, llTip, tvNotificationBroadcast,
          tvNotificationContent, tvNotificationNumber, tvNotificationSrcname, tvNotificationTime);
    }
    // getResourceName gives the full resource name for the failed id, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
