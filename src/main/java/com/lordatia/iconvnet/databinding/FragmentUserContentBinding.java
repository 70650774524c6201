/*
 * Gives typed access to the user content fragment layout: a search EditText with a clear button,
 * toolbars, a RecyclerView and a custom bottom action bar inside its own container. The inflate
 * overloads create R.layout.fragment_user_content and pass the root to bind. bind looks up all
 * eight children and throws a NullPointerException naming the first missing one. When all are
 * present, it stores them in final fields through the private constructor. Unlike the two camera
 * bindings, no field here aliases the root, and the root type is RelativeLayout.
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
import com.lordatia.iconvnet.views.BottomActionBar;

/**
 * Each instance is bound to exactly one inflated tree and cannot be rebound to another.
 */
public final class FragmentUserContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A custom view class; it must appear in the layout under this id for binding to succeed.
   */
  @NonNull
  public final BottomActionBar bottomActionBar;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Holds the container that surrounds bottomActionBar and is bound separately from it.
   */
  @NonNull
  public final RelativeLayout rlBottomActionBar;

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

  private FragmentUserContentBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomActionBar bottomActionBar, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout rlBottomActionBar, @NonNull ImageButton searchClear,
      @NonNull RelativeLayout toolbar, @NonNull RelativeLayout toolbarAction,
      @NonNull TextView tvhints, @NonNull EditText viewSearchUser) {
    this.rootView = rootView;
    this.bottomActionBar = bottomActionBar;
    this.recyclerview = recyclerview;
    this.rlBottomActionBar = rlBottomActionBar;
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
  public static FragmentUserContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned View is the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_user_content, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this path, so it may be null when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // findViewById's generic result is cast to the variable's type, so a view with this id but a
      // different class throws ClassCastException instead of being treated as missing.
      id = R.id.bottomActionBar;
      BottomActionBar bottomActionBar = rootView.findViewById(id);
      if (bottomActionBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rlBottomActionBar;
      RelativeLayout rlBottomActionBar = rootView.findViewById(id);
      if (rlBottomActionBar == null) {
        break missingId;
      }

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

      // The root is cast to RelativeLayout; if the layout root is any other type, this throws
      // ClassCastException after all lookups have succeeded.
      return new FragmentUserContentBinding((RelativeLayout) rootView, bottomActionBar, recyclerview,
          rlBottomActionBar, searchClear, toolbar, toolbarAction, tvhints, viewSearchUser);
    }
    // id holds the last id assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
