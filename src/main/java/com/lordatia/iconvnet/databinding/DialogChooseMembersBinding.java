/*
 * Binds R.layout.dialog_choose_members and exposes its two buttons, a ChooseMembersView, an inner
 * LinearLayout and a separator view under a LinearLayout root. The inflate overloads create the
 * tree and pass it to bind. bind looks up each view by id in order and throws a
 * NullPointerException naming the first id that is absent.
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
import com.lordatia.iconvnet.views.ChooseMembersView;

public final class DialogChooseMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final ChooseMembersView chooseMembersView;

  @NonNull
  public final LinearLayout idLlLayout;

  @NonNull
  public final View viewLine;

  private DialogChooseMembersBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSure, @NonNull ChooseMembersView chooseMembersView,
      @NonNull LinearLayout idLlLayout, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.chooseMembersView = chooseMembersView;
    this.idLlLayout = idLlLayout;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the tree stays detached and the addView branch is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent, if given, only supplies layout params for the
    // root, and attaching happens by addView below.
    View root = inflater.inflate(R.layout.dialog_choose_members, parent, false);
    // A true attachToParent with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseMembersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks run btnCancel, btnSure, chooseMembersView, id_ll_layout, view_line. With btnSure and
    // view_line both missing, the message names btnSure.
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

      id = R.id.chooseMembersView;
      // The assignment casts the found view to ChooseMembersView, so a view of another class under
      // this id throws ClassCastException.
      ChooseMembersView chooseMembersView = rootView.findViewById(id);
      if (chooseMembersView == null) {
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

      // The root cast fails with ClassCastException if the root is not a LinearLayout, even after
      // every lookup has succeeded.
      return new DialogChooseMembersBinding((LinearLayout) rootView, btnCancel, btnSure,
          chooseMembersView, idLlLayout, viewLine);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
