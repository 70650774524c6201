/*
 * Binds the horizontal video call toolbar layout: inflate creates the tree detached, optionally
 * adds it to a parent, and bind resolves every control it holds. bind makes twelve lookups by ID
 * in a fixed order and records each ID in id before looking it up, so the failure path can name
 * the first missing view. The root LinearLayout is not looked up; it is stored both as rootView
 * and as videoCallMenuPanel. A binding is built only once all lookups succeed, so every public
 * field is non-null.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class UnionVideoToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inviteItem;

  @NonNull
  public final LinearLayout llActionMore;

  @NonNull
  public final LinearLayout llHandFree;

  @NonNull
  public final LinearLayout llHangup;

  @NonNull
  public final LinearLayout llSwitchCamera;

  @NonNull
  public final ImageButton videoCallChangeBtn;

  @NonNull
  public final ImageButton videoCallHandsfreeBtn;

  @NonNull
  public final ImageButton videoCallHangup;

  @NonNull
  public final ImageButton videoCallLocalBtn;

  @NonNull
  public final ImageButton videoCallMenu;

  @NonNull
  public final LinearLayout videoCallMenuPanel;

  @NonNull
  public final ImageButton videoCallMuteBtn;

  @NonNull
  public final ImageButton videoMeetingInviteBtn;

  private UnionVideoToolbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inviteItem, @NonNull LinearLayout llActionMore,
      @NonNull LinearLayout llHandFree, @NonNull LinearLayout llHangup,
      @NonNull LinearLayout llSwitchCamera, @NonNull ImageButton videoCallChangeBtn,
      @NonNull ImageButton videoCallHandsfreeBtn, @NonNull ImageButton videoCallHangup,
      @NonNull ImageButton videoCallLocalBtn, @NonNull ImageButton videoCallMenu,
      @NonNull LinearLayout videoCallMenuPanel, @NonNull ImageButton videoCallMuteBtn,
      @NonNull ImageButton videoMeetingInviteBtn) {
    this.rootView = rootView;
    this.inviteItem = inviteItem;
    this.llActionMore = llActionMore;
    this.llHandFree = llHandFree;
    this.llHangup = llHangup;
    this.llSwitchCamera = llSwitchCamera;
    this.videoCallChangeBtn = videoCallChangeBtn;
    this.videoCallHandsfreeBtn = videoCallHandsfreeBtn;
    this.videoCallHangup = videoCallHangup;
    this.videoCallLocalBtn = videoCallLocalBtn;
    this.videoCallMenu = videoCallMenu;
    this.videoCallMenuPanel = videoCallMenuPanel;
    this.videoCallMuteBtn = videoCallMuteBtn;
    this.videoMeetingInviteBtn = videoMeetingInviteBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnionVideoToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnionVideoToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached so the returned view is the layout's own LinearLayout root;
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.union_video_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnionVideoToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block reports the first required view that could not be found.
    int id;
    missingId: {
      // IDs are checked in this order, so when several are missing, the earliest one is named; for
      // example, with both llHangup and video_call_mute_btn absent, llHangup is reported.
      id = R.id.invite_item;
      // A view found under the ID but of another type causes a ClassCastException here, not the
      // missing-view exception.
      LinearLayout inviteItem = (LinearLayout) rootView.findViewById(id);
      if (inviteItem == null) {
        break missingId;
      }

      id = R.id.llActionMore;
      LinearLayout llActionMore = (LinearLayout) rootView.findViewById(id);
      if (llActionMore == null) {
        break missingId;
      }

      id = R.id.llHandFree;
      LinearLayout llHandFree = (LinearLayout) rootView.findViewById(id);
      if (llHandFree == null) {
        break missingId;
      }

      id = R.id.llHangup;
      LinearLayout llHangup = (LinearLayout) rootView.findViewById(id);
      if (llHangup == null) {
        break missingId;
      }

      id = R.id.llSwitchCamera;
      LinearLayout llSwitchCamera = (LinearLayout) rootView.findViewById(id);
      if (llSwitchCamera == null) {
        break missingId;
      }

      id = R.id.video_call_change_btn;
      ImageButton videoCallChangeBtn = (ImageButton) rootView.findViewById(id);
      if (videoCallChangeBtn == null) {
        break missingId;
      }

      id = R.id.video_call_handsfree_btn;
      ImageButton videoCallHandsfreeBtn = (ImageButton) rootView.findViewById(id);
      if (videoCallHandsfreeBtn == null) {
        break missingId;
      }

      id = R.id.video_call_hangup;
      ImageButton videoCallHangup = (ImageButton) rootView.findViewById(id);
      if (videoCallHangup == null) {
        break missingId;
      }

      id = R.id.video_call_local_btn;
      ImageButton videoCallLocalBtn = (ImageButton) rootView.findViewById(id);
      if (videoCallLocalBtn == null) {
        break missingId;
      }

      id = R.id.video_call_menu;
      ImageButton videoCallMenu = (ImageButton) rootView.findViewById(id);
      if (videoCallMenu == null) {
        break missingId;
      }

      // videoCallMenuPanel is the root itself, so there is no lookup or null check; the cast needs
      // the root to be a LinearLayout.
      LinearLayout videoCallMenuPanel = (LinearLayout) rootView;

      // id was last set for video_call_menu, and it is set again here before this lookup, so a
      // failure after the panel step still reports the right ID.
      id = R.id.video_call_mute_btn;
      ImageButton videoCallMuteBtn = (ImageButton) rootView.findViewById(id);
      if (videoCallMuteBtn == null) {
        break missingId;
      }

      id = R.id.video_meeting_invite_btn;
      ImageButton videoMeetingInviteBtn = (ImageButton) rootView.findViewById(id);
      if (videoMeetingInviteBtn == null) {
        break missingId;
      }

      // All twelve lookups succeeded by this point, so the constructor receives only non-null
      // views, and the root appears twice, as rootView and as videoCallMenuPanel.
      return new UnionVideoToolbarLayoutBinding((LinearLayout) rootView, inviteItem, llActionMore,
          llHandFree, llHangup, llSwitchCamera, videoCallChangeBtn, videoCallHandsfreeBtn,
          videoCallHangup, videoCallLocalBtn, videoCallMenu, videoCallMenuPanel, videoCallMuteBtn,
          videoMeetingInviteBtn);
    }
    // id names the lookup that broke out of the block; getResourceName converts it to a
    // package:type/entry string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
