/*
 * Binds the activity_dmr layout: a RelativeLayout root with the emptyView TextView, a ListView and
 * a nested action bar binding. inflate creates the tree, and bind resolves the three views in
 * order, throwing on the first one missing. Only a complete set reaches the private constructor,
 * which stores the views in final fields.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityDmrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityDmrBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyView,
      @NonNull ListView listview, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listview = listview;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDmrBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dmr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDmrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is emptyView, listview, viewGlobalActionbar, so if both emptyView and listview are
    // missing, the message names emptyView.
    missingId: {
      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The raw View found above is wrapped, and only the resulting binding is kept in the field.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityDmrBinding((RelativeLayout) rootView, emptyView, listview,
          binding_viewGlobalActionbar);
    }
    // id still holds the failing lookup's value here, so the reported name matches the view that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
