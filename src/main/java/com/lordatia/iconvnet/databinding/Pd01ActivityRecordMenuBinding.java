/*
 * Binds the pd01_activity_record_menu layout: an action bar frame, two SettingsItemView rows, and
 * two included layouts. Either inflate overload inflates the tree without attaching it, adds it to
 * a parent only when asked, and passes the root to bind. bind fetches each child by id in a fixed
 * order. It wraps the includes in their own bindings and returns a holder with all of them, or it
 * throws on the first id it cannot find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

/**
 * Holds final references fixed at construction; a new instance is needed for each inflated tree.
 */
public final class Pd01ActivityRecordMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  /**
   * A nested binding, so the action bar's own children are reached through it rather than by
   * searching this layout again.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewRecordList;

  @NonNull
  public final SettingsItemView viewRecordSwitch;

  @NonNull
  public final ViewMainSearchBinding viewSearch;

  /**
   * Stores only what bind has already checked for null.
   */
  private Pd01ActivityRecordMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewRecordList, @NonNull SettingsItemView viewRecordSwitch,
      @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewRecordList = viewRecordList;
    this.viewRecordSwitch = viewRecordSwitch;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pd01ActivityRecordMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ActivityRecordMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching waits for the next step so
    // that bind receives the layout root.
    View root = inflater.inflate(R.layout.pd01_activity_record_menu, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ActivityRecordMenuBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null leaves this block early, skipping the constructor call and
    // reaching the throw below.
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(R.id.flActionbar);
      if (flActionbar == null) {
        break missingId;
      }

      // Example: if this lookup fails, id is already R.id.viewGlobalActionbar, so that is the name
      // the exception reports.
      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(R.id.viewGlobalActionbar);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewRecordList;
      SettingsItemView viewRecordList = rootView.findViewById(R.id.viewRecordList);
      if (viewRecordList == null) {
        break missingId;
      }

      id = R.id.viewRecordSwitch;
      SettingsItemView viewRecordSwitch = rootView.findViewById(R.id.viewRecordSwitch);
      if (viewRecordSwitch == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(R.id.viewSearch);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // The cast requires the layout root to be a RelativeLayout; otherwise it throws
      // ClassCastException.
      return new Pd01ActivityRecordMenuBinding((RelativeLayout) rootView, flActionbar,
          binding_viewGlobalActionbar, viewRecordList, viewRecordSwitch, binding_viewSearch);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
