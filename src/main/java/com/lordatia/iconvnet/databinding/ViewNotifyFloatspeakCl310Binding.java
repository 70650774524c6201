/*
 * Wraps the view_notify_floatspeak_cl310 layout, rooted in a FrameLayout, with the same eighteen
 * typed fields and lookup ids as ViewNotifyFloatspeakBinding. Inflating goes through bind, which
 * resolves each field in a fixed order and throws on the first absent id, so a constructed binding
 * always has every field set. The two classes share only the ViewBinding interface, so code that
 * fills either must be written against each type separately.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * The only public ways in are inflate and bind; the private constructor keeps callers from
 * building one with unchecked views.
 */
public final class ViewNotifyFloatspeakCl310Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chronometer cmSpeakTime;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView ivEncryptStatus;

  @NonNull
  public final ImageView ivGroupAvatar;

  @NonNull
  public final ImageView ivSosAnim;

  @NonNull
  public final ImageView ivSosUser;

  @NonNull
  public final ImageView ivSpeakAnim;

  @NonNull
  public final ImageView ivUserNotification;

  @NonNull
  public final LinearLayout llEndLayout;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llGroupUser;

  @NonNull
  public final LinearLayout llSpeakAnim;

  @NonNull
  public final LinearLayout llTime;

  /**
   * This is distinct from the FrameLayout returned by getRoot; this RelativeLayout is located by
   * id inside it.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlSosAnim;

  @NonNull
  public final TextView speakerName;

  @NonNull
  public final TextView tempGroupName;

  @NonNull
  public final TextView tvSosSpeaker;

  private ViewNotifyFloatspeakCl310Binding(@NonNull FrameLayout rootView,
      @NonNull Chronometer cmSpeakTime, @NonNull TextView groupName,
      @NonNull ImageView ivEncryptStatus, @NonNull ImageView ivGroupAvatar,
      @NonNull ImageView ivSosAnim, @NonNull ImageView ivSosUser, @NonNull ImageView ivSpeakAnim,
      @NonNull ImageView ivUserNotification, @NonNull LinearLayout llEndLayout,
      @NonNull LinearLayout llGroup, @NonNull LinearLayout llGroupUser,
      @NonNull LinearLayout llSpeakAnim, @NonNull LinearLayout llTime,
      @NonNull RelativeLayout rlRootView, @NonNull RelativeLayout rlSosAnim,
      @NonNull TextView speakerName, @NonNull TextView tempGroupName, @NonNull TextView tvSosSpeaker) {
    this.rootView = rootView;
    this.cmSpeakTime = cmSpeakTime;
    this.groupName = groupName;
    this.ivEncryptStatus = ivEncryptStatus;
    this.ivGroupAvatar = ivGroupAvatar;
    this.ivSosAnim = ivSosAnim;
    this.ivSosUser = ivSosUser;
    this.ivSpeakAnim = ivSpeakAnim;
    this.ivUserNotification = ivUserNotification;
    this.llEndLayout = llEndLayout;
    this.llGroup = llGroup;
    this.llGroupUser = llGroupUser;
    this.llSpeakAnim = llSpeakAnim;
    this.llTime = llTime;
    this.rlRootView = rlRootView;
    this.rlSosAnim = rlSosAnim;
    this.speakerName = speakerName;
    this.tempGroupName = tempGroupName;
    this.tvSosSpeaker = tvSosSpeaker;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is not attached anywhere, and without a parent its layout_ attributes are not turned
   * into LayoutParams.
   */
  @NonNull
  public static ViewNotifyFloatspeakCl310Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotifyFloatspeakCl310Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the lines below; the parent is passed only so the inflater can
    // generate LayoutParams for the root from the layout file.
    View root = inflater.inflate(R.layout.view_notify_floatspeak_cl310, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotifyFloatspeakCl310Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so after any break it holds the id that failed. If
    // ivSosAnim were absent, the first four lookups succeed and the message names the resource of
    // R.id.ivSosAnim.
    missingId: {
      id = R.id.cmSpeakTime;
      // The generic findViewById result is cast to Chronometer here, so a view of another class
      // under this id raises ClassCastException instead of the missing-view exception.
      Chronometer cmSpeakTime = rootView.findViewById(id);
      if (cmSpeakTime == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.ivEncryptStatus;
      ImageView ivEncryptStatus = rootView.findViewById(id);
      if (ivEncryptStatus == null) {
        break missingId;
      }

      // The layout id is iv_group_avatar; the field name ivGroupAvatar has no bearing on the
      // lookup.
      id = R.id.iv_group_avatar;
      ImageView ivGroupAvatar = rootView.findViewById(id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.ivSosAnim;
      ImageView ivSosAnim = rootView.findViewById(id);
      if (ivSosAnim == null) {
        break missingId;
      }

      id = R.id.ivSosUser;
      ImageView ivSosUser = rootView.findViewById(id);
      if (ivSosUser == null) {
        break missingId;
      }

      id = R.id.ivSpeakAnim;
      ImageView ivSpeakAnim = rootView.findViewById(id);
      if (ivSpeakAnim == null) {
        break missingId;
      }

      // Looked up as iv_user_notification and stored as ivUserNotification.
      id = R.id.iv_user_notification;
      ImageView ivUserNotification = rootView.findViewById(id);
      if (ivUserNotification == null) {
        break missingId;
      }

      id = R.id.llEndLayout;
      LinearLayout llEndLayout = rootView.findViewById(id);
      if (llEndLayout == null) {
        break missingId;
      }

      id = R.id.llGroup;
      LinearLayout llGroup = rootView.findViewById(id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.llGroupUser;
      LinearLayout llGroupUser = rootView.findViewById(id);
      if (llGroupUser == null) {
        break missingId;
      }

      id = R.id.llSpeakAnim;
      LinearLayout llSpeakAnim = rootView.findViewById(id);
      if (llSpeakAnim == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rlRootView;
      RelativeLayout rlRootView = rootView.findViewById(id);
      if (rlRootView == null) {
        break missingId;
      }

      id = R.id.rlSosAnim;
      RelativeLayout rlSosAnim = rootView.findViewById(id);
      if (rlSosAnim == null) {
        break missingId;
      }

      id = R.id.speakerName;
      TextView speakerName = rootView.findViewById(id);
      if (speakerName == null) {
        break missingId;
      }

      id = R.id.tempGroupName;
      TextView tempGroupName = rootView.findViewById(id);
      if (tempGroupName == null) {
        break missingId;
      }

      id = R.id.tvSosSpeaker;
      TextView tvSosSpeaker = rootView.findViewById(id);
      if (tvSosSpeaker == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which puts several views of the same
      // type side by side, so swapping two ImageViews or TextViews would still compile.
      return new ViewNotifyFloatspeakCl310Binding((FrameLayout) rootView, cmSpeakTime, groupName,
          ivEncryptStatus, ivGroupAvatar, ivSosAnim, ivSosUser, ivSpeakAnim, ivUserNotification,
          llEndLayout, llGroup, llGroupUser, llSpeakAnim, llTime, rlRootView, rlSosAnim, speakerName,
          tempGroupName, tvSosSpeaker);
    }
    // The message carries the full package:type/name of the missing id, produced by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception; nothing here returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
