/*
 * Binds the activity_audio_player layout, whose root is a RelativeLayout, to typed fields for an
 * action bar frame, a control image, a SeekBar, start and end text views and the included action
 * bar. inflate builds the tree and calls bind, which finds each view by ID and builds the object
 * only when all six are present. Otherwise bind throws a NullPointerException naming the first
 * missing ID.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityAudioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull ImageView ivControl, @NonNull SeekBar seekbar,
      @NonNull TextView tvEnd, @NonNull TextView tvStart,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.ivControl = ivControl;
    this.seekbar = seekbar;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only shapes layout parameters and the return value stays the
    // layout root. addView attaches it when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    // Any missing view jumps out of the block to the error below.
    int id;
    // Lookup order is flActionbar, ivControl, seekbar, tv_end, tv_start, viewGlobalActionbar. id
    // tracks the current one, so a break reports exactly that ID.
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.ivControl;
      ImageView ivControl = rootView.findViewById(id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The include's view is wrapped in its own binding only after the null check, so
      // ViewGlobalActionbarBinding.bind is never handed a null view.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ActivityAudioPlayerBinding((RelativeLayout) rootView, flActionbar, ivControl,
          seekbar, tvEnd, tvStart, binding_viewGlobalActionbar);
    }
    // Reached only through a break; the resource name makes the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
