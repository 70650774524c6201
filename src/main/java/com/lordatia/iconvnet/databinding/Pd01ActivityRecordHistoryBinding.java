/*
 * Binds the pd01_activity_record_history layout, which holds a list, a hint text, an action bar
 * frame and two included layouts. inflate builds the tree and calls bind. bind resolves each id in
 * order, stops at the first one it cannot find, and otherwise returns one object holding final
 * references to all of them.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Built only through bind, so its fields are never null once an instance exists.
 */
public final class Pd01ActivityRecordHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  /**
   * A RecyclerView found by id; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvhints;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  /**
   * A nested binding for the included search layout, not the include's raw view.
   */
  @NonNull
  public final ViewMainSearchBinding viewSearch;

  private Pd01ActivityRecordHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvhints, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.recyclerview = recyclerview;
    this.tvhints = tvhints;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pd01ActivityRecordHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added to it by hand after
   * inflation.
   */
  @NonNull
  public static Pd01ActivityRecordHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs; attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.pd01_activity_record_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ActivityRecordHistoryBinding bind(@NonNull View rootView) {
    // Always names the id being checked, so the error message can report the missing one.
    int id;
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(R.id.flActionbar);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvhints;
      TextView tvhints = rootView.findViewById(R.id.tvhints);
      if (tvhints == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(R.id.viewGlobalActionbar);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The nested bind is reached only after the include view is known to exist.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(R.id.viewSearch);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new Pd01ActivityRecordHistoryBinding((RelativeLayout) rootView, flActionbar,
          recyclerview, tvhints, binding_viewGlobalActionbar, binding_viewSearch);
    }
    // Only the first missing id is named; the lookups after it do not run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
