/*
 * Binds chat_left_audio_file, whose root is an AudioFileCellLayout containing one ImageView,
 * ivVoice. inflate produces the cell and bind resolves ivVoice. If ivVoice is absent, bind throws
 * a NullPointerException carrying that resource name.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.duplex.views.AudioFileCellLayout;

/**
 * A view binding helper for R.layout.chat_left_audio_file.
 */
public final class ChatLeftAudioFileBinding implements ViewBinding {
  /**
   * Typed as AudioFileCellLayout, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final AudioFileCellLayout rootView;

  @NonNull
  public final ImageView ivVoice;

  private ChatLeftAudioFileBinding(@NonNull AudioFileCellLayout rootView,
      @NonNull ImageView ivVoice) {
    this.rootView = rootView;
    this.ivVoice = ivVoice;
  }

  @Override
  @NonNull
  public AudioFileCellLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLeftAudioFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLeftAudioFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false for the inflater. addView attaches the cell only on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.chat_left_audio_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLeftAudioFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivVoice;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      // The root must be an AudioFileCellLayout, or the cast throws a ClassCastException.
      return new ChatLeftAudioFileBinding((AudioFileCellLayout) rootView, ivVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
