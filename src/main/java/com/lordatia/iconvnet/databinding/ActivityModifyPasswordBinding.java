/*
 * Binds the activity_modify_password layout: a TextView under btn_ok, three EditText fields under
 * dt_confirm_password, dt_new_password and dt_old_password, and the included global action bar.
 * Both inflate overloads finish in bind, which looks up the views in a fixed order and throws
 * NullPointerException naming the first one absent. The included action bar is wrapped by its own
 * binding, so its children are reached through viewGlobalActionbar rather than directly.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView to match the lookup under R.id.btn_ok.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText dtConfirmPassword;

  @NonNull
  public final EditText dtNewPassword;

  @NonNull
  public final EditText dtOldPassword;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull EditText dtConfirmPassword, @NonNull EditText dtNewPassword,
      @NonNull EditText dtOldPassword, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dtConfirmPassword = dtConfirmPassword;
    this.dtNewPassword = dtNewPassword;
    this.dtOldPassword = dtOldPassword;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached with addView only when requested; a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and throws with its resource name.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dt_confirm_password;
      // The three text fields are looked up as confirm, new, old, so if several are missing,
      // dt_confirm_password is the one reported.
      EditText dtConfirmPassword = rootView.findViewById(id);
      if (dtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.dt_new_password;
      EditText dtNewPassword = rootView.findViewById(id);
      if (dtNewPassword == null) {
        break missingId;
      }

      id = R.id.dt_old_password;
      EditText dtOldPassword = rootView.findViewById(id);
      if (dtOldPassword == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Runs only after all four fields were found, so a missing field is reported before any
      // error inside the included action bar.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityModifyPasswordBinding((LinearLayout) rootView, btnOk, dtConfirmPassword,
          dtNewPassword, dtOldPassword, binding_viewGlobalActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
