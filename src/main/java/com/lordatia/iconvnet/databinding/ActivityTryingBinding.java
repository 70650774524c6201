/*
 * Binds the activity_trying layout: two Buttons, their LinearLayout wrappers, an animation view,
 * and paired left and right sets of name, number, attribution and contact image views. inflate
 * builds the tree and hands its root to bind. bind resolves fifteen child views by ID in a fixed
 * order and stops at the first absent one with a NullPointerException naming it. The root fills
 * both rootView and tryingView, and the private constructor stores all seventeen references once,
 * so each instance stays tied to one inflated tree.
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

public final class ActivityTryingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares the conn_anim_view ID with the field of the same name in
   * ActivityTempgroupCalluiPm1Binding.
   */
  @NonNull
  public final BluetoothConnAnimView connAnimView;

  @NonNull
  public final LinearLayout llMemberInfoLeft;

  /**
   * Declared as a RelativeLayout, while its left counterpart is a LinearLayout; the assignment in
   * bind depends on these types, so changing the view type in the layout needs a matching change
   * here.
   */
  @NonNull
  public final RelativeLayout llMemberInfoRight;

  @NonNull
  public final LinearLayout llTryAnswer;

  @NonNull
  public final LinearLayout llTryHangup;

  @NonNull
  public final Button tryAnswer;

  @NonNull
  public final Button tryHangup;

  @NonNull
  public final ImageView tryingContachPhone;

  @NonNull
  public final ImageView tryingContachPhoneRight;

  @NonNull
  public final TextView tryingPhoneAttribution;

  @NonNull
  public final TextView tryingPhoneAttributionRight;

  @NonNull
  public final TextView tryingRemoteName;

  @NonNull
  public final TextView tryingRemoteNameRight;

  @NonNull
  public final TextView tryingRemoteNumber;

  @NonNull
  public final TextView tryingRemoteNumberRight;

  /**
   * Same object as rootView; bind fills it from the root, not by ID.
   */
  @NonNull
  public final RelativeLayout tryingView;

  /**
   * Private, so instances come only from bind, after every reference has been checked against
   * null.
   */
  private ActivityTryingBinding(@NonNull RelativeLayout rootView,
      @NonNull BluetoothConnAnimView connAnimView, @NonNull LinearLayout llMemberInfoLeft,
      @NonNull RelativeLayout llMemberInfoRight, @NonNull LinearLayout llTryAnswer,
      @NonNull LinearLayout llTryHangup, @NonNull Button tryAnswer, @NonNull Button tryHangup,
      @NonNull ImageView tryingContachPhone, @NonNull ImageView tryingContachPhoneRight,
      @NonNull TextView tryingPhoneAttribution, @NonNull TextView tryingPhoneAttributionRight,
      @NonNull TextView tryingRemoteName, @NonNull TextView tryingRemoteNameRight,
      @NonNull TextView tryingRemoteNumber, @NonNull TextView tryingRemoteNumberRight,
      @NonNull RelativeLayout tryingView) {
    this.rootView = rootView;
    this.connAnimView = connAnimView;
    this.llMemberInfoLeft = llMemberInfoLeft;
    this.llMemberInfoRight = llMemberInfoRight;
    this.llTryAnswer = llTryAnswer;
    this.llTryHangup = llTryHangup;
    this.tryAnswer = tryAnswer;
    this.tryHangup = tryHangup;
    this.tryingContachPhone = tryingContachPhone;
    this.tryingContachPhoneRight = tryingContachPhoneRight;
    this.tryingPhoneAttribution = tryingPhoneAttribution;
    this.tryingPhoneAttributionRight = tryingPhoneAttributionRight;
    this.tryingRemoteName = tryingRemoteName;
    this.tryingRemoteNameRight = tryingRemoteNameRight;
    this.tryingRemoteNumber = tryingRemoteNumber;
    this.tryingRemoteNumberRight = tryingRemoteNumberRight;
    this.tryingView = tryingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params declared on the XML root are not applied.
   */
  @NonNull
  public static ActivityTryingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTryingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned View is the layout root that bind expects, not the
    // parent; attaching happens by hand below when requested.
    View root = inflater.inflate(R.layout.activity_trying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTryingBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before every findViewById means that after a break, id holds the first missing
    // view's ID and the lookups after it are skipped; if llTryAnswer is absent, the three earlier
    // lookups succeed and the message names llTryAnswer.
    missingId: {
      id = R.id.conn_anim_view;
      BluetoothConnAnimView connAnimView = rootView.findViewById(id);
      if (connAnimView == null) {
        break missingId;
      }

      id = R.id.llMemberInfoLeft;
      LinearLayout llMemberInfoLeft = rootView.findViewById(id);
      if (llMemberInfoLeft == null) {
        break missingId;
      }

      id = R.id.llMemberInfoRight;
      RelativeLayout llMemberInfoRight = rootView.findViewById(id);
      if (llMemberInfoRight == null) {
        break missingId;
      }

      id = R.id.llTryAnswer;
      LinearLayout llTryAnswer = rootView.findViewById(id);
      if (llTryAnswer == null) {
        break missingId;
      }

      id = R.id.llTryHangup;
      LinearLayout llTryHangup = rootView.findViewById(id);
      if (llTryHangup == null) {
        break missingId;
      }

      id = R.id.tryAnswer;
      Button tryAnswer = rootView.findViewById(id);
      if (tryAnswer == null) {
        break missingId;
      }

      id = R.id.tryHangup;
      Button tryHangup = rootView.findViewById(id);
      if (tryHangup == null) {
        break missingId;
      }

      id = R.id.tryingContachPhone;
      ImageView tryingContachPhone = rootView.findViewById(id);
      if (tryingContachPhone == null) {
        break missingId;
      }

      id = R.id.tryingContachPhoneRight;
      ImageView tryingContachPhoneRight = rootView.findViewById(id);
      if (tryingContachPhoneRight == null) {
        break missingId;
      }

      id = R.id.tryingPhoneAttribution;
      TextView tryingPhoneAttribution = rootView.findViewById(id);
      if (tryingPhoneAttribution == null) {
        break missingId;
      }

      id = R.id.tryingPhoneAttributionRight;
      TextView tryingPhoneAttributionRight = rootView.findViewById(id);
      if (tryingPhoneAttributionRight == null) {
        break missingId;
      }

      id = R.id.tryingRemoteName;
      TextView tryingRemoteName = rootView.findViewById(id);
      if (tryingRemoteName == null) {
        break missingId;
      }

      id = R.id.tryingRemoteNameRight;
      TextView tryingRemoteNameRight = rootView.findViewById(id);
      if (tryingRemoteNameRight == null) {
        break missingId;
      }

      id = R.id.tryingRemoteNumber;
      TextView tryingRemoteNumber = rootView.findViewById(id);
      if (tryingRemoteNumber == null) {
        break missingId;
      }

      id = R.id.tryingRemoteNumberRight;
      TextView tryingRemoteNumberRight = rootView.findViewById(id);
      if (tryingRemoteNumberRight == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by ID, and only after every lookup has
      // succeeded, so if a view is missing, that is reported before any type mismatch on the root.
      RelativeLayout tryingView = (RelativeLayout) rootView;

      return new ActivityTryingBinding((RelativeLayout) rootView, connAnimView, llMemberInfoLeft,
          llMemberInfoRight, llTryAnswer, llTryHangup, tryAnswer, tryHangup, tryingContachPhone,
          tryingContachPhoneRight, tryingPhoneAttribution, tryingPhoneAttributionRight,
          tryingRemoteName, tryingRemoteNameRight, tryingRemoteNumber, tryingRemoteNumberRight,
          tryingView);
    }
    // Builds the message from the resource name of the ID left in id, turning the integer constant
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
