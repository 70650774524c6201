/*
 * Binds the activity_one_touch_dial_settings layout: a LinearLayout root with a FrameLayout, a
 * GridView, and an included action bar held as its own binding. bind resolves flActionbar, then
 * gv_key, then the action bar, and hands the included view to ViewGlobalActionbarBinding.bind
 * before constructing this object. Both inflate overloads only create the tree and pass it to
 * bind.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityOneTouchDialSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final GridView gvKey;

  /**
   * Holds the included action bar's binding, whose own fields give access to the views inside it.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityOneTouchDialSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull GridView gvKey,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.gvKey = gvKey;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneTouchDialSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneTouchDialSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent after inflation, and only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_one_touch_dial_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneTouchDialSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      // The id is spelled gv_key while the field is gvKey, and the error message uses the id
      // spelling.
      id = R.id.gv_key;
      GridView gvKey = rootView.findViewById(id);
      if (gvKey == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Fetched as a plain View and then passed to the nested bind, which checks the views inside
      // the included layout.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityOneTouchDialSettingsBinding((LinearLayout) rootView, flActionbar, gvKey,
          binding_viewGlobalActionbar);
    }
    // Example: if flActionbar is present and gv_key is not, id stays at R.id.gv_key when control
    // breaks, so the message ends in id/gv_key and the action bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
