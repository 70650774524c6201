/*
 * Holds typed references for the activity_modify_userinfo layout: a TextView under
 * btn_username_ok, an EditText under dt_name and the included global action bar. inflate builds
 * the layout and forwards its root to bind. bind finds each view in that order and either returns
 * a binding with all fields set or throws with the resource name of the first absent view.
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

public final class ActivityModifyUserinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUsernameOk;

  @NonNull
  public final EditText dtName;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityModifyUserinfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUsernameOk, @NonNull EditText dtName,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.btnUsernameOk = btnUsernameOk;
    this.dtName = dtName;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_modify_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyUserinfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and throws with its resource name.
    int id;
    missingId: {
      id = R.id.btn_username_ok;
      TextView btnUsernameOk = rootView.findViewById(id);
      if (btnUsernameOk == null) {
        break missingId;
      }

      id = R.id.dt_name;
      EditText dtName = rootView.findViewById(id);
      if (dtName == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The included action bar gets its own binding, whose bind can throw for a view missing
      // inside it.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityModifyUserinfoBinding((LinearLayout) rootView, btnUsernameOk, dtName,
          binding_viewGlobalActionbar);
    }
    // Only reached by a break, so id holds the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
