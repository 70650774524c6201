/*
 * Binds the tree of layout view_p14_horizental_fullscreen_conversation_title_layout, whose root
 * must be a RelativeLayout, to the same eight ids and field types as the conversation title
 * binding. Both inflate overloads end in bind, which resolves every id before the private
 * constructor runs and otherwise throws a NullPointerException naming the first absent id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewP14HorizentalFullscreenConversationTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callUser;

  @NonNull
  public final ImageView iconCallStatus;

  @NonNull
  public final ImageView iconPttStatus;

  @NonNull
  public final ImageView imVolume;

  @NonNull
  public final LinearLayout llCallStatus;

  @NonNull
  public final RelativeLayout rlVolume;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView viewStatus;

  /**
   * Reached only from bind, so all nine arguments are already known to be non-null.
   */
  private ViewP14HorizentalFullscreenConversationTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callUser, @NonNull ImageView iconCallStatus,
      @NonNull ImageView iconPttStatus, @NonNull ImageView imVolume,
      @NonNull LinearLayout llCallStatus, @NonNull RelativeLayout rlVolume,
      @NonNull SeekBar seekbar, @NonNull TextView viewStatus) {
    this.rootView = rootView;
    this.callUser = callUser;
    this.iconCallStatus = iconCallStatus;
    this.iconPttStatus = iconPttStatus;
    this.imVolume = imVolume;
    this.llCallStatus = llCallStatus;
    this.rlVolume = rlVolume;
    this.seekbar = seekbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the RelativeLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static ViewP14HorizentalFullscreenConversationTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP14HorizentalFullscreenConversationTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's LayoutParams here; attaching happens below.
    View root = inflater.inflate(R.layout.view_p14_horizental_fullscreen_conversation_title_layout, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    // bind follows attachment, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ViewP14HorizentalFullscreenConversationTitleLayoutBinding bind(
      @NonNull View rootView) {
    // Each required view is looked up in order; the first missing one is reported by name.
    int id;
    // Breaking out skips the return and reaches the throw with id naming the failed lookup.
    missingId: {
      id = R.id.callUser;
      // findViewById also matches rootView itself; a view of another class under this id throws
      // ClassCastException at the cast.
      TextView callUser = (TextView) rootView.findViewById(id);
      if (callUser == null) {
        break missingId;
      }

      id = R.id.iconCallStatus;
      ImageView iconCallStatus = (ImageView) rootView.findViewById(id);
      if (iconCallStatus == null) {
        break missingId;
      }

      id = R.id.iconPttStatus;
      ImageView iconPttStatus = (ImageView) rootView.findViewById(id);
      if (iconPttStatus == null) {
        break missingId;
      }

      id = R.id.im_volume;
      ImageView imVolume = (ImageView) rootView.findViewById(id);
      if (imVolume == null) {
        break missingId;
      }

      id = R.id.llCallStatus;
      LinearLayout llCallStatus = (LinearLayout) rootView.findViewById(id);
      if (llCallStatus == null) {
        break missingId;
      }

      id = R.id.rl_volume;
      RelativeLayout rlVolume = (RelativeLayout) rootView.findViewById(id);
      if (rlVolume == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = (SeekBar) rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      TextView viewStatus = (TextView) rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }

      // All eight lookups found a view; a root that is not a RelativeLayout still fails here with
      // ClassCastException.
      return new ViewP14HorizentalFullscreenConversationTitleLayoutBinding((RelativeLayout) rootView,
          callUser, iconCallStatus, iconPttStatus, imVolume, llCallStatus, rlVolume, seekbar,
          viewStatus);
    }
    // If callUser is absent, id is still R.id.callUser and no other lookup runs, so the message
    // names only that id even if more views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
