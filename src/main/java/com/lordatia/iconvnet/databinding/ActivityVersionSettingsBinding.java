/*
 * Binds the activity_version_settings layout to four SettingsItemView fields plus a nested
 * ViewGlobalActionbarBinding. The inflate overloads build the tree and hand its root to bind. bind
 * finds each view by id, stops at the first one missing, and only then constructs the instance.
 * The root must be a LinearLayout, because bind casts it to that type for getRoot.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityVersionSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemView appVersionItem;

  @NonNull
  public final SettingsItemView buildTimeItem;

  @NonNull
  public final SettingsItemView sdkVersionItem;

  @NonNull
  public final SettingsItemView soVersionItem;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityVersionSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView appVersionItem, @NonNull SettingsItemView buildTimeItem,
      @NonNull SettingsItemView sdkVersionItem, @NonNull SettingsItemView soVersionItem,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.appVersionItem = appVersionItem;
    this.buildTimeItem = buildTimeItem;
    this.sdkVersionItem = sdkVersionItem;
    this.soVersionItem = soVersionItem;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is left detached and the caller decides where
    // it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView does it only when asked. A null parent with
    // attachToParent true throws a NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_version_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookup order decides which id gets reported. If appVersionItem and soVersionItem are both
    // absent, only appVersionItem is named, because the first failure breaks out of the block.
    missingId: {
      id = R.id.appVersionItem;
      SettingsItemView appVersionItem = rootView.findViewById(id);
      if (appVersionItem == null) {
        break missingId;
      }

      id = R.id.buildTimeItem;
      SettingsItemView buildTimeItem = rootView.findViewById(id);
      if (buildTimeItem == null) {
        break missingId;
      }

      id = R.id.sdkVersionItem;
      SettingsItemView sdkVersionItem = rootView.findViewById(id);
      if (sdkVersionItem == null) {
        break missingId;
      }

      id = R.id.soVersionItem;
      SettingsItemView soVersionItem = rootView.findViewById(id);
      if (soVersionItem == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Reached only after the null check above, so ViewGlobalActionbarBinding.bind always gets a
      // view that exists.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityVersionSettingsBinding((LinearLayout) rootView, appVersionItem,
          buildTimeItem, sdkVersionItem, soVersionItem, binding_viewGlobalActionbar);
    }
    // The package-qualified resource name, such as one ending in id/buildTimeItem, makes the
    // exception message point at the absent view rather than at a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
