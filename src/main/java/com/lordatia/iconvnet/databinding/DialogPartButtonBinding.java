/*
 * Binds R.layout.dialog_part_button, whose root is itself a Button. bind therefore does no lookups
 * by id and only checks for null and casts, and getRoot returns that Button.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogPartButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private DialogPartButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the button is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_part_button, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartButtonBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a Button.
    return new DialogPartButtonBinding((Button) rootView);
  }
}
