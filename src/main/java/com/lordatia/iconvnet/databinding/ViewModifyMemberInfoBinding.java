/*
 * Wraps the view_modify_member_info layout, a LinearLayout holding four EditText fields for
 * account, name and two passwords. The inflate overloads build the tree and pass its root to bind.
 * bind finds each field by id in order and returns them together, or throws naming the first id
 * that cannot be found.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewModifyMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText optPassword;

  @NonNull
  public final EditText userPassword;

  /**
   * Private so that instances come only from bind with every field non-null.
   */
  private ViewModifyMemberInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etName, @NonNull EditText optPassword, @NonNull EditText userPassword) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etName = etName;
    this.optPassword = optPassword;
    this.userPassword = userPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModifyMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModifyMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than parent, which bind
    // requires. Adding to parent is done afterwards, and only then must parent be non-null.
    View root = inflater.inflate(R.layout.view_modify_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModifyMemberInfoBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // The order checked is etAccount, etName, optPassword, userPassword; the first null ends the
    // search.
    missingId: {
      id = R.id.etAccount;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.optPassword;
      EditText optPassword = rootView.findViewById(id);
      if (optPassword == null) {
        break missingId;
      }

      id = R.id.userPassword;
      EditText userPassword = rootView.findViewById(id);
      if (userPassword == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a non-LinearLayout root throws
      // ClassCastException.
      return new ViewModifyMemberInfoBinding((LinearLayout) rootView, etAccount, etName,
          optPassword, userPassword);
    }
    // Example: a missing optPassword leaves id at R.id.optPassword, and its resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
