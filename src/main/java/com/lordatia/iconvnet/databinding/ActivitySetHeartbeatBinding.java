/*
 * Binds the activity_set_heartbeat layout, whose root is a LinearLayout, to five required child
 * views: two TextViews, two CustomEditText fields and a TitleBarRelativeLayout. inflate builds the
 * view tree and passes its root to bind. bind finds each view by id and throws a
 * NullPointerException naming the first one absent.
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
import com.lordatia.iconvnet.views.CustomEditText;
import com.lordatia.iconvnet.views.TitleBarRelativeLayout;

public final class ActivitySetHeartbeatBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be that type or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnSensitivityOk;

  @NonNull
  public final CustomEditText edHeartBeat;

  @NonNull
  public final CustomEditText edPeripheralSensitivity;

  @NonNull
  public final TitleBarRelativeLayout rlTitle;

  private ActivitySetHeartbeatBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull TextView btnSensitivityOk, @NonNull CustomEditText edHeartBeat,
      @NonNull CustomEditText edPeripheralSensitivity, @NonNull TitleBarRelativeLayout rlTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnSensitivityOk = btnSensitivityOk;
    this.edHeartBeat = edHeartBeat;
    this.edPeripheralSensitivity = edPeripheralSensitivity;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetHeartbeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetHeartbeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_heartbeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetHeartbeatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each of the five lookups, so after a break it identifies the view
    // that was not found.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_sensitivity_ok;
      TextView btnSensitivityOk = rootView.findViewById(id);
      if (btnSensitivityOk == null) {
        break missingId;
      }

      id = R.id.edHeartBeat;
      // The lookup result is cast to CustomEditText on assignment, so the layout must declare that
      // exact type or a subclass under edHeartBeat.
      CustomEditText edHeartBeat = rootView.findViewById(id);
      if (edHeartBeat == null) {
        break missingId;
      }

      id = R.id.edPeripheralSensitivity;
      CustomEditText edPeripheralSensitivity = rootView.findViewById(id);
      if (edPeripheralSensitivity == null) {
        break missingId;
      }

      id = R.id.rl_title;
      TitleBarRelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found, so no field of the new binding is null.
      return new ActivitySetHeartbeatBinding((LinearLayout) rootView, btnOk, btnSensitivityOk,
          edHeartBeat, edPeripheralSensitivity, rlTitle);
    }
    // For example, if rl_title alone is missing, the first four lookups pass and the message ends
    // with package:id/rl_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
