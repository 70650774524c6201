/*
 * Binds the activity_shortcut layout to a holder exposing its root LinearLayout, a ListView and
 * the included title bar as a nested binding. inflate produces the tree, and bind resolves the two
 * children by id, throwing with the name of the first missing id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityShortcutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot; bind takes it from the root instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout activityShortcut;

  @NonNull
  public final ListView lvShortcut;

  @NonNull
  public final ViewGlobalActionbarBinding titlebar;

  private ActivityShortcutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityShortcut, @NonNull ListView lvShortcut,
      @NonNull ViewGlobalActionbarBinding titlebar) {
    this.rootView = rootView;
    this.activityShortcut = activityShortcut;
    this.lvShortcut = lvShortcut;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so root stays this layout's top view; attaching happens below only
    // when asked.
    View root = inflater.inflate(R.layout.activity_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortcutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lv_shortcut;
      ListView lvShortcut = rootView.findViewById(id);
      if (lvShortcut == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_titlebar = ViewGlobalActionbarBinding.bind(titlebar);

      // Needs no lookup or null check because the root is the view this field names; the cast
      // fails if the root is not a LinearLayout.
      LinearLayout activityShortcut = (LinearLayout) rootView;

      return new ActivityShortcutBinding((LinearLayout) rootView, activityShortcut, lvShortcut,
          binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
