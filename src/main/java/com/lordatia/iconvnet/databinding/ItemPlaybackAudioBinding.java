/*
 * Gives typed access to the single named view of the item_playback_audio resource. The inflate
 * overloads inflate that layout and delegate to bind, which checks for tvFileName and wraps the
 * root, which must be a LinearLayout.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ItemPlaybackAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFileName;

  private ItemPlaybackAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaybackAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the check below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_playback_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackAudioBinding bind(@NonNull View rootView) {
    // With only one required view, the ID is used directly instead of being tracked through a
    // labeled block.
    TextView tvFileName = rootView.findViewById(R.id.tvFileName);
    if (tvFileName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvFileName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the check, so on a root of the wrong type a missing tvFileName is
    // reported first, as a NullPointerException.
    return new ItemPlaybackAudioBinding((LinearLayout) rootView, tvFileName);
  }
}
