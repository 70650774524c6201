/*
 * Wraps the login_autocomplete_draw_layout layout, whose root element is itself a single TextView.
 * bind does no child lookup. It checks for null and casts the root, so getRoot and text1 both
 * return that same TextView.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class LoginAutocompleteDrawLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private LoginAutocompleteDrawLayoutBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginAutocompleteDrawLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAutocompleteDrawLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_autocomplete_draw_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAutocompleteDrawLayoutBinding bind(@NonNull View rootView) {
    // Since there are no lookups that could fail first, this check reports a null root as a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the layout's only view, so text1 and rootView refer to one instance; a root that
    // is not a TextView fails on this cast.
    TextView text1 = (TextView) rootView;
    return new LoginAutocompleteDrawLayoutBinding((TextView) rootView, text1);
  }
}
