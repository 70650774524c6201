/*
 * Binds the activity_call_detail layout, a RelativeLayout holding a RecyclerView and an included
 * action bar, to typed fields. inflate creates the tree and calls bind. bind finds both views by
 * id, wraps the action bar's root in a ViewGlobalActionbarBinding, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityCallDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityCallDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerview,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_call_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallDetailBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id searched, so after a break the message names exactly the absent view.
    // For example, if recyclerview is found but the action bar is not, it ends in
    // :id/viewGlobalActionbar.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityCallDetailBinding((RelativeLayout) rootView, recyclerview,
          binding_viewGlobalActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
