/*
 * Binds the activity_pttlockscreen layout, whose root is a PttLockScreenView, to typed fields for
 * its clocks, speaker and user labels, icons, speak view and title bar. Both inflate methods
 * inflate the layout and pass the tree to bind. bind finds each required child by id in a fixed
 * order and either returns a binding or throws with the name of the first missing id. The root
 * itself backs both getRoot and the pttLockScreenView field.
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

public final class ActivityPttlockscreenBinding implements ViewBinding {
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
   * Holds the root view itself, cast in bind, so it is identical to what getRoot returns.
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
   * Private, so instances come only from bind, after every lookup has produced a view.
   */
  private ActivityPttlockscreenBinding(@NonNull PttLockScreenView rootView,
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
   * A null parent means the inflated root carries no container layout params and is not attached.
   */
  @NonNull
  public static ActivityPttlockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPttlockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only through the explicit addView; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pttlockscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPttlockscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, and each one sets id before searching. If curSpeaker and
    // timeClock are both missing, the exception names curSpeaker.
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

      // No lookup is done here, and id keeps its previous value. The cast throws
      // ClassCastException at this point, before speakView, timeClock and title are checked, if
      // the root is some other type.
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

      // The root appears twice in the call: as rootView and as pttLockScreenView.
      return new ActivityPttlockscreenBinding((PttLockScreenView) rootView, animReleaseLock,
          curSpeaker, currentUser, dateClock, groupName, ivGroup, ivMember, ivSosBtn,
          pttLockScreenView, speakView, timeClock, title);
    }
    // Only a break reaches here; getResourceName converts the id of the failed lookup into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
