/*
 * Binds the activity_contacts layout, whose RelativeLayout root holds a RecyclerView, the
 * viewSearchUser EditText, the searchClear ImageButton, two toolbar RelativeLayouts and the
 * tvhints text. Views reach the public final fields only through bind, which either inflate
 * overload calls right after inflation. A caller holding an already inflated tree may call bind
 * directly.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageButton searchClear;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RelativeLayout toolbarAction;

  @NonNull
  public final TextView tvhints;

  @NonNull
  public final EditText viewSearchUser;

  private ActivityContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull ImageButton searchClear,
      @NonNull RelativeLayout toolbar, @NonNull RelativeLayout toolbarAction,
      @NonNull TextView tvhints, @NonNull EditText viewSearchUser) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.searchClear = searchClear;
    this.toolbar = toolbar;
    this.toolbarAction = toolbarAction;
    this.tvhints = tvhints;
    this.viewSearchUser = viewSearchUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      // Attachment happens here instead of inside inflate, so bind below receives the layout's own
      // root even when it has been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. findViewById searches rootView and
    // its descendants, so these views may sit at any depth under the root.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // The resource name is search_clear while the field is searchClear. Renaming the id in the
      // layout means changing this constant too, or R.id.search_clear no longer exists and the
      // class fails to compile.
      id = R.id.search_clear;
      ImageButton searchClear = rootView.findViewById(id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAction;
      RelativeLayout toolbarAction = rootView.findViewById(id);
      if (toolbarAction == null) {
        break missingId;
      }

      id = R.id.tvhints;
      TextView tvhints = rootView.findViewById(id);
      if (tvhints == null) {
        break missingId;
      }

      id = R.id.viewSearchUser;
      EditText viewSearchUser = rootView.findViewById(id);
      if (viewSearchUser == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a RelativeLayout. Any other type throws
      // ClassCastException here, even when all six children were found.
      return new ActivityContactsBinding((RelativeLayout) rootView, recyclerview, searchClear,
          toolbar, toolbarAction, tvhints, viewSearchUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
