/*
 * Wraps the activity_private_function layout in an object whose public final fields hold its
 * views, so callers can reach them without repeated lookups. Both inflate methods inflate the
 * layout and end in bind; a caller can also pass an already inflated tree to bind directly. bind
 * looks up each required view by id in a fixed order. It either builds the binding or throws,
 * naming the first id it could not find. The included action bar is exposed as its own
 * ViewGlobalActionbarBinding rather than as a plain View.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityPrivateFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btEncryption;

  @NonNull
  public final LinearLayout layoutUpdatePassword;

  @NonNull
  public final LinearLayout layoutUpdateUsername;

  @NonNull
  public final TextView tvUpdatePassword;

  @NonNull
  public final TextView tvUpdateUsername;

  /**
   * Holds a nested binding, not a View, because bind passes the found action bar view to
   * ViewGlobalActionbarBinding.bind.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewRememberPsw;

  /**
   * Private, so an instance exists only after bind has found every required view; each field is
   * set once here.
   */
  private ActivityPrivateFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btEncryption, @NonNull LinearLayout layoutUpdatePassword,
      @NonNull LinearLayout layoutUpdateUsername, @NonNull TextView tvUpdatePassword,
      @NonNull TextView tvUpdateUsername, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewRememberPsw) {
    this.rootView = rootView;
    this.btEncryption = btEncryption;
    this.layoutUpdatePassword = layoutUpdatePassword;
    this.layoutUpdateUsername = layoutUpdateUsername;
    this.tvUpdatePassword = tvUpdatePassword;
    this.tvUpdateUsername = tvUpdateUsername;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewRememberPsw = viewRememberPsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from a container and is returned
   * unattached.
   */
  @NonNull
  public static ActivityPrivateFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the addView
    // below does the attaching; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_private_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order decides the reported id: if both tv_update_password and viewRememberPsw are
    // absent, the message names tv_update_password, because its check breaks first.
    missingId: {
      id = R.id.bt_encryption;
      TextView btEncryption = rootView.findViewById(id);
      if (btEncryption == null) {
        break missingId;
      }

      id = R.id.layout_update_password;
      LinearLayout layoutUpdatePassword = rootView.findViewById(id);
      if (layoutUpdatePassword == null) {
        break missingId;
      }

      id = R.id.layout_update_username;
      LinearLayout layoutUpdateUsername = rootView.findViewById(id);
      if (layoutUpdateUsername == null) {
        break missingId;
      }

      id = R.id.tv_update_password;
      TextView tvUpdatePassword = rootView.findViewById(id);
      if (tvUpdatePassword == null) {
        break missingId;
      }

      id = R.id.tv_update_username;
      TextView tvUpdateUsername = rootView.findViewById(id);
      if (tvUpdateUsername == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Any failure inside this nested bind comes from ViewGlobalActionbarBinding, not from the
      // throw at the end of this method.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewRememberPsw;
      SettingsItemView viewRememberPsw = rootView.findViewById(id);
      if (viewRememberPsw == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityPrivateFunctionBinding((LinearLayout) rootView, btEncryption,
          layoutUpdatePassword, layoutUpdateUsername, tvUpdatePassword, tvUpdateUsername,
          binding_viewGlobalActionbar, viewRememberPsw);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
