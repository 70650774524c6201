/*
 * Binds the activity_gateway_groups layout, whose root is a RelativeLayout, to typed references
 * for its list, empty-state text, content container and included action bar. inflate builds the
 * tree and passes it to bind, which looks up each required ID, stops at the first one missing and
 * reports it by name. homeRoot is the root itself, so it is never looked up and can never be the
 * missing view.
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

public final class ActivityGatewayGroupsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ListView groupList;

  @NonNull
  public final RelativeLayout homeRoot;

  @NonNull
  public final TextView noGroupTv;

  /**
   * Nested binding for the included action bar, built from that include's root view.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityGatewayGroupsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ListView groupList,
      @NonNull RelativeLayout homeRoot, @NonNull TextView noGroupTv,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.groupList = groupList;
    this.homeRoot = homeRoot;
    this.noGroupTv = noGroupTv;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGatewayGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGatewayGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; when attachToParent is
    // true, parent must be non-null because it is added to explicitly below.
    View root = inflater.inflate(R.layout.activity_gateway_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGatewayGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.groupList;
      ListView groupList = rootView.findViewById(id);
      if (groupList == null) {
        break missingId;
      }

      // homeRoot and the constructor's rootView are the same object, since both come from casting
      // the passed view; a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout homeRoot = (RelativeLayout) rootView;

      id = R.id.no_group_tv;
      TextView noGroupTv = rootView.findViewById(id);
      if (noGroupTv == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityGatewayGroupsBinding((RelativeLayout) rootView, contentLayout, groupList,
          homeRoot, noGroupTv, binding_viewGlobalActionbar);
    }
    // id still holds the ID whose lookup returned null, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
