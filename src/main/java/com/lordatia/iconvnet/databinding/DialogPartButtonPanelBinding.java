/*
 * Binds R.layout.dialog_part_button_panel, exposing an inner LinearLayout and a separator view
 * found by id, plus sdlButtonPanel, which is the LinearLayout root itself. bind checks
 * dialog_button_panel, then dialog_horizontal_separator, and throws a NullPointerException naming
 * the first one missing.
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

public final class DialogPartButtonPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogButtonPanel;

  @NonNull
  public final View dialogHorizontalSeparator;

  /**
   * Not a child view: bind sets it to the root, so sdlButtonPanel and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout sdlButtonPanel;

  private DialogPartButtonPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogButtonPanel, @NonNull View dialogHorizontalSeparator,
      @NonNull LinearLayout sdlButtonPanel) {
    this.rootView = rootView;
    this.dialogButtonPanel = dialogButtonPanel;
    this.dialogHorizontalSeparator = dialogHorizontalSeparator;
    this.sdlButtonPanel = sdlButtonPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which skips the addView branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done by addView below. The parent only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_part_button_panel, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartButtonPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If both ids are missing, dialog_button_panel is reported, because it is checked first.
    missingId: {
      id = R.id.dialog_button_panel;
      LinearLayout dialogButtonPanel = rootView.findViewById(id);
      if (dialogButtonPanel == null) {
        break missingId;
      }

      id = R.id.dialog_horizontal_separator;
      View dialogHorizontalSeparator = rootView.findViewById(id);
      if (dialogHorizontalSeparator == null) {
        break missingId;
      }

      // This cast replaces a lookup. It throws ClassCastException if the root is not a
      // LinearLayout, after both ids have been found.
      LinearLayout sdlButtonPanel = (LinearLayout) rootView;

      return new DialogPartButtonPanelBinding((LinearLayout) rootView, dialogButtonPanel,
          dialogHorizontalSeparator, sdlButtonPanel);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
