/*
 * Holds typed references to the views of the pd01_view_notify_floatspeak layout, so callers can
 * reach each child without doing their own lookups. A caller either inflates the layout through
 * one of the inflate overloads, both of which end in bind, or passes an already inflated tree
 * straight to bind. bind looks up all eighteen child views by id and stops at the first one that
 * is absent. It builds the instance only after every lookup succeeds, so every public field of a
 * returned binding is non-null. The root is kept separately and is returned by getRoot.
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

public final class Pd01ViewNotifyFloatspeakBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to FrameLayout to fill this field,
   * so a root of any other class fails with ClassCastException.
   */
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
   * Found by id like the other children. It is always a different object from rootView, because
   * rootView is a FrameLayout and the cast to RelativeLayout would fail on it.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlSosAnim;

  @NonNull
  public final TextView speakerName;

  @NonNull
  public final TextView tvNoneSpeaker;

  @NonNull
  public final TextView tvSosSpeaker;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor just stores them.
   */
  private Pd01ViewNotifyFloatspeakBinding(@NonNull FrameLayout rootView,
      @NonNull Chronometer cmSpeakTime, @NonNull TextView groupName,
      @NonNull ImageView ivEncryptStatus, @NonNull ImageView ivGroupAvatar,
      @NonNull ImageView ivSosAnim, @NonNull ImageView ivSosUser,
      @NonNull ImageView ivSpeakAnim, @NonNull ImageView ivUserNotification,
      @NonNull LinearLayout llEndLayout, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llGroupUser, @NonNull LinearLayout llSpeakAnim,
      @NonNull LinearLayout llTime, @NonNull RelativeLayout rlRootView,
      @NonNull RelativeLayout rlSosAnim, @NonNull TextView speakerName,
      @NonNull TextView tvNoneSpeaker, @NonNull TextView tvSosSpeaker) {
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
    this.tvNoneSpeaker = tvNoneSpeaker;
    this.tvSosSpeaker = tvSosSpeaker;
  }

  /**
   * Returns the FrameLayout passed to bind. If inflate was called with attachToParent false, this
   * view is not yet in any parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
   * view stays detached.
   */
  @NonNull
  public static Pd01ViewNotifyFloatspeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ViewNotifyFloatspeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root rather than parent,
    // and bind receives the right view. Passing parent still lets the inflater give the root
    // LayoutParams; attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.pd01_view_notify_floatspeak, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ViewNotifyFloatspeakBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it names the first view that was not
    // found.
    int id;
    // Any break leaves this labeled block and falls through to the throw below. Reaching the
    // return means all eighteen lookups found a view.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the first missing id
      // is ever reported. If a view exists under an id but has another class, its cast throws
      // ClassCastException instead.
      id = R.id.cmSpeakTime;
      Chronometer cmSpeakTime = (Chronometer) rootView.findViewById(id);
      if (cmSpeakTime == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = (TextView) rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.ivEncryptStatus;
      ImageView ivEncryptStatus = (ImageView) rootView.findViewById(id);
      if (ivEncryptStatus == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ImageView ivGroupAvatar = (ImageView) rootView.findViewById(id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.ivSosAnim;
      ImageView ivSosAnim = (ImageView) rootView.findViewById(id);
      if (ivSosAnim == null) {
        break missingId;
      }

      id = R.id.ivSosUser;
      ImageView ivSosUser = (ImageView) rootView.findViewById(id);
      if (ivSosUser == null) {
        break missingId;
      }

      id = R.id.ivSpeakAnim;
      ImageView ivSpeakAnim = (ImageView) rootView.findViewById(id);
      if (ivSpeakAnim == null) {
        break missingId;
      }

      id = R.id.iv_user_notification;
      ImageView ivUserNotification = (ImageView) rootView.findViewById(id);
      if (ivUserNotification == null) {
        break missingId;
      }

      id = R.id.llEndLayout;
      LinearLayout llEndLayout = (LinearLayout) rootView.findViewById(id);
      if (llEndLayout == null) {
        break missingId;
      }

      id = R.id.llGroup;
      LinearLayout llGroup = (LinearLayout) rootView.findViewById(id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.llGroupUser;
      LinearLayout llGroupUser = (LinearLayout) rootView.findViewById(id);
      if (llGroupUser == null) {
        break missingId;
      }

      id = R.id.llSpeakAnim;
      LinearLayout llSpeakAnim = (LinearLayout) rootView.findViewById(id);
      if (llSpeakAnim == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = (LinearLayout) rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rlRootView;
      RelativeLayout rlRootView = (RelativeLayout) rootView.findViewById(id);
      if (rlRootView == null) {
        break missingId;
      }

      id = R.id.rlSosAnim;
      RelativeLayout rlSosAnim = (RelativeLayout) rootView.findViewById(id);
      if (rlSosAnim == null) {
        break missingId;
      }

      id = R.id.speakerName;
      TextView speakerName = (TextView) rootView.findViewById(id);
      if (speakerName == null) {
        break missingId;
      }

      id = R.id.tvNoneSpeaker;
      TextView tvNoneSpeaker = (TextView) rootView.findViewById(id);
      if (tvNoneSpeaker == null) {
        break missingId;
      }

      id = R.id.tvSosSpeaker;
      TextView tvSosSpeaker = (TextView) rootView.findViewById(id);
      if (tvSosSpeaker == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // root of the wrong class.
      return new Pd01ViewNotifyFloatspeakBinding((FrameLayout) rootView, cmSpeakTime, groupName,
          ivEncryptStatus, ivGroupAvatar, ivSosAnim, ivSosUser, ivSpeakAnim, ivUserNotification,
          llEndLayout, llGroup, llGroupUser, llSpeakAnim, llTime, rlRootView, rlSosAnim,
          speakerName, tvNoneSpeaker, tvSosSpeaker);
    }
    // Example: if cmSpeakTime is found but groupName is not, id still holds R.id.groupName here.
    // getResourceName then yields a name of the form package:id/groupName, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
