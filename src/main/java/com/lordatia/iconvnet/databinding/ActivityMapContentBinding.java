/*
 * Holds typed references to the views of the activity_map_content layout. The inflate methods
 * build the layout and pass its root to bind, and bind can also be called on a view tree that
 * already exists. bind looks up each required child and wraps the two included layouts in their
 * own binding objects. Only then does it call the private constructor, so a returned instance
 * holds no null fields.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityMapContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final FrameLayout flFragment;

  /**
   * Wraps the included action bar layout rather than exposing it as a plain View, so its own
   * children are reached through this field.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final ViewMainSearchBinding viewSearch;

  private ActivityMapContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull FrameLayout flFragment,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar, @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.flFragment = flFragment;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout parameters for that
    // container without attaching the root. Attaching follows only on request, and a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_map_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and throws with its resource name.
    int id;
    missingId: {
      id = R.id.flActionbar;
      // id is set before each lookup so that after a break it names the view that was not found; a
      // missing view skips the rest of the block.
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.flFragment;
      FrameLayout flFragment = rootView.findViewById(id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and can throw for one of them
      // before this method finishes.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityMapContentBinding((LinearLayout) rootView, flActionbar, flFragment,
          binding_viewGlobalActionbar, binding_viewSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
