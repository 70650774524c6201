/*
 * Binds the activity_set_host_cl310 layout under a LinearLayout root to a TextView, a
 * CustomEditText and one included section wrapped in ViewGlobalActionbarBinding. bind checks the
 * ids in order, binds the included section through its own bind, and throws a NullPointerException
 * naming the first id it could not find.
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

public final class ActivitySetHostCl310Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final CustomEditText edHost;

  /**
   * Holds the nested binding rather than the raw view, so that section's children are reached
   * through it.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivitySetHostCl310Binding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull CustomEditText edHost,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.edHost = edHost;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetHostCl310Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetHostCl310Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true it must be non-null,
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.activity_set_host_cl310, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetHostCl310Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ed_host;
      CustomEditText edHost = rootView.findViewById(id);
      if (edHost == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Fetched as a plain View, since only its presence matters before it is passed on to the
      // included binding.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Runs only after the view has been found, so ViewGlobalActionbarBinding.bind always
      // receives a non-null root.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // Reached only when all three ids resolved; the root must be a LinearLayout or the cast
      // throws.
      return new ActivitySetHostCl310Binding((LinearLayout) rootView, btnOk, edHost,
          binding_viewGlobalActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
