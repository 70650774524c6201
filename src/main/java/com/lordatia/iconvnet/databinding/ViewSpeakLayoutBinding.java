/*
 * Wraps the speak layout, whose RelativeLayout root must contain an ImageButton with id pttBtn.
 * Both inflate overloads build the view tree and hand it to bind. bind finds the button and
 * returns a binding holding the root and the button, or throws a NullPointerException that names
 * the missing id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewSpeakLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton pttBtn;

  private ViewSpeakLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton pttBtn) {
    this.rootView = rootView;
    this.pttBtn = pttBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeakLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeakLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to the parent below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_speak_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeakLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before the lookup so that, when the break skips the return, the error
    // path still knows which id was missing.
    missingId: {
      id = R.id.pttBtn;
      ImageButton pttBtn = rootView.findViewById(id);
      if (pttBtn == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout, even when the
      // button was found.
      return new ViewSpeakLayoutBinding((RelativeLayout) rootView, pttBtn);
    }
    // getResourceName gives the id's full resource name for the message instead of its bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
