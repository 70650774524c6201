/*
 * Binds a layout that is merged into an existing parent and exposes its single required image
 * view; the parent itself becomes the binding's root.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewAutoHideBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView switchScreenView;

  private ViewAutoHideBinding(@NonNull View rootView, @NonNull ImageView switchScreenView) {
    this.rootView = rootView;
    this.switchScreenView = switchScreenView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoHideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated straight into parent and parent is then bound as the root, so a null
    // parent cannot work; this check fails early with the parameter's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout's children to parent, so bind below searches
    // parent for the switch view rather than a separate root.
    inflater.inflate(R.layout.view_auto_hide, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAutoHideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.switch_screen_view;
      ImageView switchScreenView = rootView.findViewById(id);
      if (switchScreenView == null) {
        break missingId;
      }

      return new ViewAutoHideBinding(rootView, switchScreenView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
