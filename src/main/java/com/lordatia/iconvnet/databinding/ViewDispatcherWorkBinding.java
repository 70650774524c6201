/*
 * Binds view_dispatcher_work, a LinearLayout root with two WorkItemView children, itemBroadcast
 * and itemFuncSet. bind looks up the two children, then reuses the root itself as viewDispatcher,
 * and the private constructor stores all three. inflate only builds the tree and delegates to
 * bind.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.WorkItemView;

public final class ViewDispatcherWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WorkItemView itemBroadcast;

  @NonNull
  public final WorkItemView itemFuncSet;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout viewDispatcher;

  private ViewDispatcherWorkBinding(@NonNull LinearLayout rootView,
      @NonNull WorkItemView itemBroadcast, @NonNull WorkItemView itemFuncSet,
      @NonNull LinearLayout viewDispatcher) {
    this.rootView = rootView;
    this.itemBroadcast = itemBroadcast;
    this.itemFuncSet = itemFuncSet;
    this.viewDispatcher = viewDispatcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDispatcherWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDispatcherWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_dispatcher_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDispatcherWorkBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If the element with this ID is not a WorkItemView, the assignment throws
      // ClassCastException before the null check.
      WorkItemView itemBroadcast = rootView.findViewById(R.id.itemBroadcast);
      if (itemBroadcast == null) {
        id = R.id.itemBroadcast;
        break missingId;
      }
      // Checked after itemBroadcast, so if both are missing the message names itemBroadcast.
      WorkItemView itemFuncSet = rootView.findViewById(R.id.itemFuncSet);
      if (itemFuncSet == null) {
        id = R.id.itemFuncSet;
        break missingId;
      }
      // The root itself is taken by cast rather than found by lookup. It needs no null check, and
      // a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout viewDispatcher = (LinearLayout) rootView;

      return new ViewDispatcherWorkBinding((LinearLayout) rootView, itemBroadcast, itemFuncSet,
          viewDispatcher);
    }
    // The message carries the full resource name, for example
    // com.lordatia.iconvnet:id/itemFuncSet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
