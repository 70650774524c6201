/*
 * Holds the views of a layout whose root element is itself a SeekBar, so getRoot and
 * mediacontrollerProgress return the same object. Both inflate overloads build the view tree and
 * end in bind, and bind can also wrap a view the caller inflated some other way.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewSeekbarBinding implements ViewBinding {
  @NonNull
  private final SeekBar rootView;

  @NonNull
  public final SeekBar mediacontrollerProgress;

  private ViewSeekbarBinding(@NonNull SeekBar rootView,
      @NonNull SeekBar mediacontrollerProgress) {
    this.rootView = rootView;
    this.mediacontrollerProgress = mediacontrollerProgress;
  }

  @Override
  @NonNull
  public SeekBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, with
    // attaching left off; the root is added below, and only when asked, so a true flag with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeekbarBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the SeekBar; a root of any other type fails here
    // with a ClassCastException.
    SeekBar mediacontrollerProgress = (SeekBar) rootView;

    return new ViewSeekbarBinding((SeekBar) rootView, mediacontrollerProgress);
  }
}
