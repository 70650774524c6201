/*
 * Wraps the moto_activity_version_settings layout, whose root is a ConstraintLayout. The binding
 * holds only that root and no child views. bind performs no ID lookups: it checks the view for
 * null and casts it.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class MotoActivityVersionSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MotoActivityVersionSettingsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotoActivityVersionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotoActivityVersionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own ConstraintLayout; parent is used
    // only for layout params unless attached below.
    View root = inflater.inflate(R.layout.moto_activity_version_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotoActivityVersionSettingsBinding bind(@NonNull View rootView) {
    // As bind has no child lookups, this is the one place a null root is caught, reported by
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the layout's root element to be a ConstraintLayout, or it throws
    // ClassCastException.
    return new MotoActivityVersionSettingsBinding((ConstraintLayout) rootView);
  }
}
