/*
 * Binds the activity_pttlockscreen_320 layout, whose root is a PttLockScreenView, to typed fields
 * for its clocks, speaker and user labels, group, member and SOS icons, speak view and title bar.
 * Both inflate methods inflate the layout and hand the tree to bind. bind checks each required
 * child by id in field order and either builds the binding or throws, naming the first absent id.
 * The root also fills the pttLockScreenView field, so that field and getRoot refer to the same
 * object.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.PttLockScreenView;
import com.lordatia.iconvnet.views.SpeakView;

public final class ActivityPttlockscreen320Binding implements ViewBinding {
  @NonNull
  private final PttLockScreenView rootView;

  @NonNull
  public final ImageView animReleaseLock;

  @NonNull
  public final TextView curSpeaker;

  @NonNull
  public final TextView currentUser;

  @NonNull
  public final TextClock dateClock;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final ImageView ivSosBtn;

  /**
   * Same object as rootView; it is obtained by casting the root, not by an id lookup.
   */
  @NonNull
  public final PttLockScreenView pttLockScreenView;

  @NonNull
  public final SpeakView speakView;

  @NonNull
  public final TextClock timeClock;

  @NonNull
  public final RelativeLayout title;

  /**
   * Called only from bind once every lookup has returned a view, so none of these arguments is
   * null.
   */
  private ActivityPttlockscreen320Binding(@NonNull PttLockScreenView rootView,
      @NonNull ImageView animReleaseLock, @NonNull TextView curSpeaker,
      @NonNull TextView currentUser, @NonNull TextClock dateClock, @NonNull TextView groupName,
      @NonNull ImageView ivGroup, @NonNull ImageView ivMember, @NonNull ImageView ivSosBtn,
      @NonNull PttLockScreenView pttLockScreenView, @NonNull SpeakView speakView,
      @NonNull TextClock timeClock, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.animReleaseLock = animReleaseLock;
    this.curSpeaker = curSpeaker;
    this.currentUser = currentUser;
    this.dateClock = dateClock;
    this.groupName = groupName;
    this.ivGroup = ivGroup;
    this.ivMember = ivMember;
    this.ivSosBtn = ivSosBtn;
    this.pttLockScreenView = pttLockScreenView;
    this.speakView = speakView;
    this.timeClock = timeClock;
    this.title = title;
  }

  @Override
  @NonNull
  public PttLockScreenView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is inflated without container layout params and left unattached.
   */
  @NonNull
  public static ActivityPttlockscreen320Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPttlockscreen320Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only shapes layout params; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_pttlockscreen_320, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPttlockscreen320Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order. For example, with both ivSosBtn and title absent, the break
    // happens at ivSosBtn, and only that id appears in the exception.
    missingId: {
      id = R.id.animReleaseLock;
      ImageView animReleaseLock = rootView.findViewById(id);
      if (animReleaseLock == null) {
        break missingId;
      }

      id = R.id.curSpeaker;
      TextView curSpeaker = rootView.findViewById(id);
      if (curSpeaker == null) {
        break missingId;
      }

      id = R.id.currentUser;
      TextView currentUser = rootView.findViewById(id);
      if (currentUser == null) {
        break missingId;
      }

      id = R.id.dateClock;
      TextClock dateClock = rootView.findViewById(id);
      if (dateClock == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.ivGroup;
      ImageView ivGroup = rootView.findViewById(id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.ivMember;
      ImageView ivMember = rootView.findViewById(id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.ivSosBtn;
      ImageView ivSosBtn = rootView.findViewById(id);
      if (ivSosBtn == null) {
        break missingId;
      }

      // There is no findViewById here, so id still holds R.id.ivSosBtn. A root that is not a
      // PttLockScreenView throws ClassCastException at this cast, before speakView, timeClock and
      // title are checked.
      PttLockScreenView pttLockScreenView = (PttLockScreenView) rootView;

      id = R.id.speakView;
      SpeakView speakView = rootView.findViewById(id);
      if (speakView == null) {
        break missingId;
      }

      id = R.id.timeClock;
      TextClock timeClock = rootView.findViewById(id);
      if (timeClock == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as pttLockScreenView; both are the same
      // instance.
      return new ActivityPttlockscreen320Binding((PttLockScreenView) rootView, animReleaseLock,
          curSpeaker, currentUser, dateClock, groupName, ivGroup, ivMember, ivSosBtn,
          pttLockScreenView, speakView, timeClock, title);
    }
    // Only a break reaches this point; the id left by the failed step is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
