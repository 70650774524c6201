/*
 * Binds R.layout.view_krisum_w60_conversation_title_layout, rooted in a RelativeLayout, to the
 * same eight ids and field types as ViewKrisumConversationTitleLayoutBinding; only the inflated
 * layout resource differs. inflate builds the tree and calls bind, and bind can also wrap a tree
 * the caller already has. Either way every id must resolve, or a NullPointerException naming the
 * first missing one is thrown.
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

public final class ViewKrisumW60ConversationTitleLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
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
   * Only bind calls this, after every lookup has succeeded, so no argument can be null.
   */
  private ViewKrisumW60ConversationTitleLayoutBinding(@NonNull RelativeLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static ViewKrisumW60ConversationTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKrisumW60ConversationTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attaching happens only through the explicit addView and only
    // when attachToParent is true. That branch dereferences parent, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_krisum_w60_conversation_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewKrisumW60ConversationTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search rootView and its descendants. Their order decides which id is reported when
      // several are absent, since only the first null triggers the break.
      id = R.id.callUser;
      TextView callUser = rootView.findViewById(id);
      if (callUser == null) {
        break missingId;
      }

      id = R.id.iconCallStatus;
      ImageView iconCallStatus = rootView.findViewById(id);
      if (iconCallStatus == null) {
        break missingId;
      }

      id = R.id.iconPttStatus;
      ImageView iconPttStatus = rootView.findViewById(id);
      if (iconPttStatus == null) {
        break missingId;
      }

      id = R.id.im_volume;
      ImageView imVolume = rootView.findViewById(id);
      if (imVolume == null) {
        break missingId;
      }

      id = R.id.llCallStatus;
      LinearLayout llCallStatus = rootView.findViewById(id);
      if (llCallStatus == null) {
        break missingId;
      }

      id = R.id.rl_volume;
      RelativeLayout rlVolume = rootView.findViewById(id);
      if (rlVolume == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      TextView viewStatus = rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only when all eight locals are non-null; the RelativeLayout cast on rootView is
      // the last check that can fail.
      return new ViewKrisumW60ConversationTitleLayoutBinding((RelativeLayout) rootView, callUser,
          iconCallStatus, iconPttStatus, imVolume, llCallStatus, rlVolume, seekbar, viewStatus);
    }
    // Example: if R.id.viewStatus is absent and the seven earlier ids are present, id still equals
    // R.id.viewStatus and getResourceName gives a name ending in id/viewStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
