/*
 * Exposes the views of activity_nearest_calllog as typed fields: a LinearLayout root, a
 * FrameLayout, a RecyclerView, a hint TextView, and two included sub-layouts held as their own
 * binding objects. bind finds each child by id, and for the two included views it passes the found
 * View to ViewGlobalActionbarBinding.bind and ViewMainSearchBinding.bind. Their inner views are
 * therefore resolved before this object exists. The inflate overloads only build the tree and
 * delegate to bind.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityNearestCalllogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvhints;

  /**
   * Holds the binding of an included layout rather than a View; reach that layout's views through
   * this object's own fields.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final ViewMainSearchBinding viewSearch;

  private ActivityNearestCalllogBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearestCalllogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearestCalllogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind runs on the fresh root in both the attached and unattached cases. Passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nearest_calllog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearestCalllogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvhints;
      TextView tvhints = rootView.findViewById(id);
      if (tvhints == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Found as a plain View because only the included root is needed here. Anything
      // ViewGlobalActionbarBinding.bind throws is not caught and reaches the caller directly, not
      // through the missingId path.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // Looked up only after the action bar has been bound, so a missing viewSearch is reported
      // even though the action bar binding was already built.
      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      return new ActivityNearestCalllogBinding((LinearLayout) rootView, flActionbar, recyclerview,
          tvhints, binding_viewGlobalActionbar, binding_viewSearch);
    }
    // Example: if flActionbar and recyclerview exist but tvhints does not, the break leaves id at
    // R.id.tvhints, and the message ends in id/tvhints.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
