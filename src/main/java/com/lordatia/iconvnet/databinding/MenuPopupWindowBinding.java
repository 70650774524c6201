/*
 * Gives typed access to the menu_popup_window layout, a LinearLayout root that contains the
 * ListView lv_menubar. Both inflate overloads end in bind. bind checks that the list exists and
 * then wraps the root and the list. If the list is absent, bind throws with its resource name
 * instead of returning a binding.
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

public final class MenuPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMenubar;

  private MenuPopupWindowBinding(@NonNull LinearLayout rootView, @NonNull ListView lvMenubar) {
    this.rootView = rootView;
    this.lvMenubar = lvMenubar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the popup root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's LinearLayout rather than parent;
    // attaching, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.menu_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuPopupWindowBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // With only one lookup, a break here always reports lv_menubar as the missing view.
    missingId: {
      id = R.id.lv_menubar;
      ListView lvMenubar = rootView.findViewById(id);
      if (lvMenubar == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, or this cast throws
      // ClassCastException.
      return new MenuPopupWindowBinding((LinearLayout) rootView, lvMenubar);
    }
    // Builds the message from the resource name of the ID stored in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
