/*
 * Binds R.layout.view_krisum_conversation_title_layout, whose root must be a RelativeLayout, to
 * eight typed child-view references. Both inflate overloads end in bind, which looks up the ids in
 * field-name order inside a labeled block. At the first null it breaks out and throws a
 * NullPointerException naming the missing id, so an instance exists only when all eight views were
 * found.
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

public final class ViewKrisumConversationTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields are final and assigned once in the private constructor, so they keep pointing at the
   * same views for the binding's lifetime.
   */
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

  private ViewKrisumConversationTitleLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static ViewKrisumConversationTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKrisumConversationTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView when requested,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_krisum_conversation_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKrisumConversationTitleLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the block can report the one that
    // failed.
    int id;
    missingId: {
      id = R.id.callUser;
      // Each assignment casts the generic findViewById result to the local's type. A view of the
      // wrong class throws ClassCastException instead of the missing-id exception.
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

      // The root cast throws ClassCastException if rootView is not a RelativeLayout, and it is
      // checked only after all eight children are found.
      return new ViewKrisumConversationTitleLayoutBinding((RelativeLayout) rootView, callUser,
          iconCallStatus, iconPttStatus, imVolume, llCallStatus, rlVolume, seekbar, viewStatus);
    }
    // For example, if callUser through llCallStatus exist but R.id.rl_volume does not, the break
    // leaves id at R.id.rl_volume and the message ends in id/rl_volume.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
