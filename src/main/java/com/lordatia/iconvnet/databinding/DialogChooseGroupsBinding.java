/*
 * Binds R.layout.dialog_choose_groups and exposes two buttons, a ChooseGroupsView, an inner
 * LinearLayout and a separator view under a LinearLayout root. inflate passes the new tree to
 * bind. bind finds each view by id in a fixed order and throws a NullPointerException naming the
 * first id with no match.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.ChooseGroupsView;

public final class DialogChooseGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final ChooseGroupsView chooseGroupsView;

  @NonNull
  public final LinearLayout idLlLayout;

  @NonNull
  public final View viewLine;

  private DialogChooseGroupsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSure, @NonNull ChooseGroupsView chooseGroupsView,
      @NonNull LinearLayout idLlLayout, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.chooseGroupsView = chooseGroupsView;
    this.idLlLayout = idLlLayout;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into params for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so the inflater only uses the parent to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_choose_groups, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGroupsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookup order is btnCancel, btnSure, chooseGroupsView, id_ll_layout, view_line. The first id
    // that returns null is the one named in the exception.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.chooseGroupsView;
      // The result of findViewById is cast to ChooseGroupsView at this assignment. A view with
      // this id of another class fails with ClassCastException, not with the missing-view message.
      ChooseGroupsView chooseGroupsView = rootView.findViewById(id);
      if (chooseGroupsView == null) {
        break missingId;
      }

      id = R.id.id_ll_layout;
      LinearLayout idLlLayout = rootView.findViewById(id);
      if (idLlLayout == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // All five lookups succeeded. The root cast can still throw ClassCastException if the root
      // is not a LinearLayout.
      return new DialogChooseGroupsBinding((LinearLayout) rootView, btnCancel, btnSure,
          chooseGroupsView, idLlLayout, viewLine);
    }
    // Reached only by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
