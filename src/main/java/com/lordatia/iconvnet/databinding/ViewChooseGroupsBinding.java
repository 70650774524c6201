/*
 * Inflates the view_choose_groups layout, or binds an existing tree, and exposes its LinearLayout
 * root and five required children as final fields. Both inflate overloads pass the inflated root
 * to bind. bind finds each child by ID, in the order the fields are declared, and builds the
 * binding only when all five are present. A missing child makes bind throw a NullPointerException
 * naming that ID, so a returned binding never holds a null view.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewChooseGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChooseAll;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageButton searchClear;

  @NonNull
  public final TextView tvhints;

  @NonNull
  public final EditText viewSearchUser;

  private ViewChooseGroupsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChooseAll,
      @NonNull RecyclerView recyclerview, @NonNull ImageButton searchClear,
      @NonNull TextView tvhints, @NonNull EditText viewSearchUser) {
    this.rootView = rootView;
    this.llChooseAll = llChooseAll;
    this.recyclerview = recyclerview;
    this.searchClear = searchClear;
    this.tvhints = tvhints;
    this.viewSearchUser = viewSearchUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root comes back and goes to bind.
    // Attaching is done afterwards by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_choose_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseGroupsBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set to that view's ID. For
    // example, a layout without searchClear fails after recyclerview is found, and only
    // searchClear is named.
    missingId: {
      id = R.id.llChooseAll;
      LinearLayout llChooseAll = rootView.findViewById(id);
      if (llChooseAll == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.searchClear;
      ImageButton searchClear = rootView.findViewById(id);
      if (searchClear == null) {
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

      // A root that is not a LinearLayout fails this cast with ClassCastException even though
      // every child was found.
      return new ViewChooseGroupsBinding((LinearLayout) rootView, llChooseAll, recyclerview,
          searchClear, tvhints, viewSearchUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
