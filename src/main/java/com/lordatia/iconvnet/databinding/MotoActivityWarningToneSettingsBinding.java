/*
 * Wraps the LinearLayout root of the moto_activity_warning_tone_settings layout and returns it
 * through getRoot; this binding exposes no child views. Both inflate overloads end in bind, which
 * only checks the root for null and casts it.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class MotoActivityWarningToneSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MotoActivityWarningToneSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotoActivityWarningToneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotoActivityWarningToneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters, with attachment off.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.moto_activity_warning_tone_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotoActivityWarningToneSettingsBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout passes this check but fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MotoActivityWarningToneSettingsBinding((LinearLayout) rootView);
  }
}
