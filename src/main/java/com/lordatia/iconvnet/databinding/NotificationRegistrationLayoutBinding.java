/*
 * Gives typed access to the views of notification_registration_layout, so callers do not have to
 * look them up by id each time. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by id and either returns a fully filled instance or
 * throws a NullPointerException naming the first child it could not find. The root LinearLayout
 * also serves as accountsContainer, so those two fields hold the same object.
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

public final class NotificationRegistrationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountLabel;

  @NonNull
  public final TextView accountLabelDesc;

  @NonNull
  public final LinearLayout accountsContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout iconContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private NotificationRegistrationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountLabel, @NonNull TextView accountLabelDesc,
      @NonNull LinearLayout accountsContainer, @NonNull ImageView icon,
      @NonNull LinearLayout iconContainer) {
    this.rootView = rootView;
    this.accountLabel = accountLabel;
    this.accountLabelDesc = accountLabelDesc;
    this.accountsContainer = accountsContainer;
    this.icon = icon;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRegistrationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with no parent there are no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRegistrationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of the parent, so bind always receives
    // the inflated tree; a non-null parent only supplies layout params here. When attachToParent
    // is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.notification_registration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRegistrationLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.account_label;
      TextView accountLabel = rootView.findViewById(id);
      if (accountLabel == null) {
        break missingId;
      }

      id = R.id.account_label_desc;
      TextView accountLabelDesc = rootView.findViewById(id);
      if (accountLabelDesc == null) {
        break missingId;
      }

      // No lookup here: the root itself is used as accountsContainer, so this cast and the one at
      // construction throw ClassCastException if the root is not a LinearLayout.
      LinearLayout accountsContainer = (LinearLayout) rootView;

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      LinearLayout iconContainer = rootView.findViewById(id);
      if (iconContainer == null) {
        break missingId;
      }

      return new NotificationRegistrationLayoutBinding((LinearLayout) rootView, accountLabel,
          accountLabelDesc, accountsContainer, icon, iconContainer);
    }
    // Reached only through a break, so id still holds the lookup that returned null. For example,
    // if the icon view is absent, id is left at R.id.icon and the message carries that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
