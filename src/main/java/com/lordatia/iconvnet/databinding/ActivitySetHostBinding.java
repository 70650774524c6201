/*
 * Binds the activity_set_host layout: a TextView, a CustomEditText and two included sections, each
 * wrapped in its own binding, under a LinearLayout root. bind resolves the plain views first, then
 * finds each included section's root view and passes it to that section's bind method. A missing
 * id stops the process with a NullPointerException naming it.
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

public final class ActivitySetHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final CustomEditText edHost;

  /**
   * Holds the binding returned by MotoViewGlobalActionbarBinding.bind, not the found view, so its
   * child views are reached through this object.
   */
  @NonNull
  public final MotoViewGlobalActionbarBinding motoViewGlobalActionbar;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivitySetHostBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull CustomEditText edHost,
      @NonNull MotoViewGlobalActionbarBinding motoViewGlobalActionbar,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.edHost = edHost;
    this.motoViewGlobalActionbar = motoViewGlobalActionbar;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent; the caller decides where it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetHostBinding bind(@NonNull View rootView) {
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

      id = R.id.motoViewGlobalActionbar;
      // Found as a plain View because only its presence is checked here; its concrete type is left
      // to the included binding.
      View motoViewGlobalActionbar = rootView.findViewById(id);
      if (motoViewGlobalActionbar == null) {
        break missingId;
      }
      // This runs before viewGlobalActionbar is looked up, so an exception thrown by this nested
      // bind stops binding before the second included section is checked.
      MotoViewGlobalActionbarBinding binding_motoViewGlobalActionbar = MotoViewGlobalActionbarBinding.bind(motoViewGlobalActionbar);

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Same pattern as the first included section: the found view is passed as the root of
      // ViewGlobalActionbarBinding.bind.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // Only the two nested bindings, not their root views, are passed on; the root is cast to
      // LinearLayout.
      return new ActivitySetHostBinding((LinearLayout) rootView, btnOk, edHost,
          binding_motoViewGlobalActionbar, binding_viewGlobalActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
