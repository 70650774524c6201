/*
 * Binds R.layout.dialog_part_button_separator, whose root is a plain View. bind does no lookups:
 * it rejects a null root and then stores that same object as both the root and
 * dialogButtonSeparator.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogPartButtonSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The same object as rootView, so getRoot() and dialogButtonSeparator can be used
   * interchangeably.
   */
  @NonNull
  public final View dialogButtonSeparator;

  private DialogPartButtonSeparatorBinding(@NonNull View rootView,
      @NonNull View dialogButtonSeparator) {
    this.rootView = rootView;
    this.dialogButtonSeparator = dialogButtonSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartButtonSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the separator is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartButtonSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_part_button_separator, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartButtonSeparatorBinding bind(@NonNull View rootView) {
    // Without this check, a null root would reach the constructor and break both non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no cast and no lookup, so any View type is accepted as the root here.
    View dialogButtonSeparator = rootView;

    return new DialogPartButtonSeparatorBinding(rootView, dialogButtonSeparator);
  }
}
