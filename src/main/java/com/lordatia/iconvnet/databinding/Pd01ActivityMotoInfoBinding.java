/*
 * Gives typed, non-null access to the views of the pd01_activity_moto_info layout, so callers need
 * no lookups by id. Both inflate overloads build the view tree and hand its root to bind. bind
 * finds each required child by id in a fixed order and wraps the two included layouts in their own
 * binding objects. The private constructor stores every reference once in final fields, so nothing
 * changes after construction. The first id that cannot be found stops binding with an exception
 * that names it.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

/**
 * Instances come only from bind, because the constructor is private, so every field has passed a
 * null check before it is set.
 */
public final class Pd01ActivityMotoInfoBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to RelativeLayout, and it is exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  /**
   * Holds the nested binding for the included action bar rather than the raw view, so the
   * include's inner children are reached through this object.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewMotoFirmwareVer;

  @NonNull
  public final SettingsItemView viewMotoHarwareVer;

  @NonNull
  public final SettingsItemView viewMotoId;

  @NonNull
  public final SettingsItemView viewMotoMcuUpdate;

  @NonNull
  public final SettingsItemView viewMotoRecord;

  @NonNull
  public final SettingsItemView viewMotoSerialNum;

  @NonNull
  public final SettingsItemView viewMotoSoftwareVer;

  @NonNull
  public final SettingsItemView viewMotoWideBand;

  /**
   * Like viewGlobalActionbar, this is a binding for an included layout, created only after the
   * include itself was found.
   */
  @NonNull
  public final ViewMainSearchBinding viewSearch;

  /**
   * Only stores references; all lookups and checks happen in bind before this runs.
   */
  private Pd01ActivityMotoInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewMotoFirmwareVer, @NonNull SettingsItemView viewMotoHarwareVer,
      @NonNull SettingsItemView viewMotoId, @NonNull SettingsItemView viewMotoMcuUpdate,
      @NonNull SettingsItemView viewMotoRecord, @NonNull SettingsItemView viewMotoSerialNum,
      @NonNull SettingsItemView viewMotoSoftwareVer, @NonNull SettingsItemView viewMotoWideBand,
      @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewMotoFirmwareVer = viewMotoFirmwareVer;
    this.viewMotoHarwareVer = viewMotoHarwareVer;
    this.viewMotoId = viewMotoId;
    this.viewMotoMcuUpdate = viewMotoMcuUpdate;
    this.viewMotoRecord = viewMotoRecord;
    this.viewMotoSerialNum = viewMotoSerialNum;
    this.viewMotoSoftwareVer = viewMotoSoftwareVer;
    this.viewMotoWideBand = viewMotoWideBand;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static Pd01ActivityMotoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ActivityMotoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent still supplies layout
    // params, and bind receives the layout's own root instead of the parent that inflate would
    // return if it attached.
    View root = inflater.inflate(R.layout.pd01_activity_moto_info, parent, false);
    // When attachToParent is true the parent must not be null, or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants without inflating anything, so it also works on an
   * existing tree whose root is a RelativeLayout.
   */
  @NonNull
  public static Pd01ActivityMotoInfoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names exactly the view that was
    // absent.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below; only a
    // complete set of views reaches the return inside it.
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(R.id.flActionbar);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(R.id.viewGlobalActionbar);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewMotoFirmwareVer;
      SettingsItemView viewMotoFirmwareVer = rootView.findViewById(R.id.viewMotoFirmwareVer);
      if (viewMotoFirmwareVer == null) {
        break missingId;
      }

      id = R.id.viewMotoHarwareVer;
      SettingsItemView viewMotoHarwareVer = rootView.findViewById(R.id.viewMotoHarwareVer);
      if (viewMotoHarwareVer == null) {
        break missingId;
      }

      id = R.id.viewMotoId;
      SettingsItemView viewMotoId = rootView.findViewById(R.id.viewMotoId);
      if (viewMotoId == null) {
        break missingId;
      }

      id = R.id.viewMotoMcuUpdate;
      SettingsItemView viewMotoMcuUpdate = rootView.findViewById(R.id.viewMotoMcuUpdate);
      if (viewMotoMcuUpdate == null) {
        break missingId;
      }

      id = R.id.viewMotoRecord;
      SettingsItemView viewMotoRecord = rootView.findViewById(R.id.viewMotoRecord);
      if (viewMotoRecord == null) {
        break missingId;
      }

      id = R.id.viewMotoSerialNum;
      SettingsItemView viewMotoSerialNum = rootView.findViewById(R.id.viewMotoSerialNum);
      if (viewMotoSerialNum == null) {
        break missingId;
      }

      id = R.id.viewMotoSoftwareVer;
      SettingsItemView viewMotoSoftwareVer = rootView.findViewById(R.id.viewMotoSoftwareVer);
      if (viewMotoSoftwareVer == null) {
        break missingId;
      }

      id = R.id.viewMotoWideBand;
      SettingsItemView viewMotoWideBand = rootView.findViewById(R.id.viewMotoWideBand);
      if (viewMotoWideBand == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(R.id.viewSearch);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even after every
      // lookup has succeeded.
      return new Pd01ActivityMotoInfoBinding((RelativeLayout) rootView, flActionbar,
          binding_viewGlobalActionbar, viewMotoFirmwareVer, viewMotoHarwareVer, viewMotoId,
          viewMotoMcuUpdate, viewMotoRecord, viewMotoSerialNum, viewMotoSoftwareVer,
          viewMotoWideBand, binding_viewSearch);
    }
    // Example: if flActionbar is found but viewGlobalActionbar is not, id still holds
    // R.id.viewGlobalActionbar, so the message ends with that resource's full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; once one is absent, the ids after it are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
