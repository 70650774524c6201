/*
 * Binds the checkbox and text view of the adapter_shortcut_item layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind, which throws, naming the
 * first missing id, unless both views are found.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class AdapterShortcutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final TextView tvShortcut;

  private AdapterShortcutItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull TextView tvShortcut) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.tvShortcut = tvShortcut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterShortcutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShortcutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params, and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_shortcut_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterShortcutItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.tv_shortcut;
      TextView tvShortcut = rootView.findViewById(id);
      if (tvShortcut == null) {
        break missingId;
      }

      // Reached only when both views exist, and the cast requires a LinearLayout root.
      return new AdapterShortcutItemBinding((LinearLayout) rootView, cbCheck, tvShortcut);
    }
    // If cb_check is missing, tv_shortcut is never checked and the message ends in id/cb_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
