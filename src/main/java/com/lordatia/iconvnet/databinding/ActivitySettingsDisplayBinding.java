/*
 * Wraps the activity_settings_display layout in an immutable holder for its root LinearLayout,
 * nine SettingsItemView rows and a nested action-bar binding. The inflate overloads build the view
 * tree and hand it to bind. bind resolves each child by id in alphabetical field order. It then
 * either builds the holder through the private constructor or throws with the name of the first id
 * it could not find. The fields are public and final, so callers read the rows directly once
 * binding succeeds.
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

public final class ActivitySettingsDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemView viewAntiMistouchLock;

  @NonNull
  public final SettingsItemView viewFloatBall;

  @NonNull
  public final SettingsItemView viewFloatSos;

  /**
   * Holds a binding for the included action bar, so its inner views are reached through this
   * object rather than looked up again.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewLockScreen;

  @NonNull
  public final SettingsItemView viewLockScreenPtt;

  @NonNull
  public final SettingsItemView viewMainInterfacePtt;

  /**
   * 主锁屏
   */
  @NonNull
  public final SettingsItemView viewMainLockItem;

  @NonNull
  public final SettingsItemView viewMediaMode;

  @NonNull
  public final SettingsItemView viewNetSpeedItem;

  private ActivitySettingsDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView viewAntiMistouchLock, @NonNull SettingsItemView viewFloatBall,
      @NonNull SettingsItemView viewFloatSos,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewLockScreen, @NonNull SettingsItemView viewLockScreenPtt,
      @NonNull SettingsItemView viewMainInterfacePtt,
      @NonNull SettingsItemView viewMainLockItem, @NonNull SettingsItemView viewMediaMode,
      @NonNull SettingsItemView viewNetSpeedItem) {
    this.rootView = rootView;
    this.viewAntiMistouchLock = viewAntiMistouchLock;
    this.viewFloatBall = viewFloatBall;
    this.viewFloatSos = viewFloatSos;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewLockScreen = viewLockScreen;
    this.viewLockScreenPtt = viewLockScreenPtt;
    this.viewMainInterfacePtt = viewMainInterfacePtt;
    this.viewMainLockItem = viewMainLockItem;
    this.viewMediaMode = viewMediaMode;
    this.viewNetSpeedItem = viewNetSpeedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view below, so root is this layout's own top view; inflate with
    // true would return parent instead.
    View root = inflater.inflate(R.layout.activity_settings_display, parent, false);
    if (attachToParent) {
      // Attaching needs a parent; the manual addView keeps root as the value bound below.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup stores its id first, so a break leaves id naming exactly the view that was
      // absent.
      id = R.id.viewAntiMistouchLock;
      // A view with this id that is not a SettingsItemView fails the implicit cast with
      // ClassCastException instead of reaching the missing-view branch.
      SettingsItemView viewAntiMistouchLock = rootView.findViewById(id);
      if (viewAntiMistouchLock == null) {
        break missingId;
      }

      id = R.id.viewFloatBall;
      SettingsItemView viewFloatBall = rootView.findViewById(id);
      if (viewFloatBall == null) {
        break missingId;
      }

      id = R.id.viewFloatSos;
      SettingsItemView viewFloatSos = rootView.findViewById(id);
      if (viewFloatSos == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The included view is wrapped only once it is known to exist.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewLockScreen;
      SettingsItemView viewLockScreen = rootView.findViewById(id);
      if (viewLockScreen == null) {
        break missingId;
      }

      id = R.id.viewLockScreenPtt;
      SettingsItemView viewLockScreenPtt = rootView.findViewById(id);
      if (viewLockScreenPtt == null) {
        break missingId;
      }

      id = R.id.viewMainInterfacePtt;
      SettingsItemView viewMainInterfacePtt = rootView.findViewById(id);
      if (viewMainInterfacePtt == null) {
        break missingId;
      }

      id = R.id.viewMainLockItem;
      SettingsItemView viewMainLockItem = rootView.findViewById(id);
      if (viewMainLockItem == null) {
        break missingId;
      }

      id = R.id.viewMediaMode;
      SettingsItemView viewMediaMode = rootView.findViewById(id);
      if (viewMediaMode == null) {
        break missingId;
      }

      id = R.id.viewNetSpeedItem;
      SettingsItemView viewNetSpeedItem = rootView.findViewById(id);
      if (viewNetSpeedItem == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, and the argument order
      // here must match the constructor's parameter order.
      return new ActivitySettingsDisplayBinding((LinearLayout) rootView, viewAntiMistouchLock,
          viewFloatBall, viewFloatSos, binding_viewGlobalActionbar, viewLockScreen,
          viewLockScreenPtt, viewMainInterfacePtt, viewMainLockItem, viewMediaMode,
          viewNetSpeedItem);
    }
    // Runs only after a break; with viewMediaMode absent, id holds R.id.viewMediaMode and the
    // message ends with its resource name, id/viewMediaMode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
