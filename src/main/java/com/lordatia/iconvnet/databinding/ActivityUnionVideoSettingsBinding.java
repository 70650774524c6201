/*
 * Binds the activity_union_video_settings layout: an EditText, five SettingsItemView rows, two
 * TextViews and an included action bar, all found under one LinearLayout root. inflate builds the
 * tree and hands its root to bind. bind looks the views up in a fixed order, wraps the action bar
 * in its own ViewGlobalActionbarBinding, and stops at the first missing view with a
 * NullPointerException naming its ID. The private constructor stores every reference once, so each
 * instance belongs to one inflated tree.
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
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityUnionVideoSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBitRate;

  @NonNull
  public final SettingsItemView viewAdvancedItem;

  @NonNull
  public final SettingsItemView viewAutoRecord;

  @NonNull
  public final SettingsItemView viewDefaultCameraItem;

  @NonNull
  public final SettingsItemView viewDispatcherItem;

  /**
   * Held as a nested binding, so the action bar's inner views are reached through this object's
   * fields rather than by further lookups.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final TextView viewValue;

  @NonNull
  public final SettingsItemView viewVideoSizeItem;

  private ActivityUnionVideoSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etBitRate, @NonNull SettingsItemView viewAdvancedItem,
      @NonNull SettingsItemView viewAutoRecord, @NonNull SettingsItemView viewDefaultCameraItem,
      @NonNull SettingsItemView viewDispatcherItem,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar, @NonNull TextView viewTitle,
      @NonNull TextView viewValue, @NonNull SettingsItemView viewVideoSizeItem) {
    this.rootView = rootView;
    this.etBitRate = etBitRate;
    this.viewAdvancedItem = viewAdvancedItem;
    this.viewAutoRecord = viewAutoRecord;
    this.viewDefaultCameraItem = viewDefaultCameraItem;
    this.viewDispatcherItem = viewDispatcherItem;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewTitle = viewTitle;
    this.viewValue = viewValue;
    this.viewVideoSizeItem = viewVideoSizeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnionVideoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attachment; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnionVideoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as the layout root, which bind requires; the
    // optional parent only supplies layout params until the root is attached below.
    View root = inflater.inflate(R.layout.activity_union_video_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnionVideoSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break carries the failing ID to the error path and skips
    // the lookups after it.
    missingId: {
      id = R.id.etBitRate;
      EditText etBitRate = rootView.findViewById(id);
      if (etBitRate == null) {
        break missingId;
      }

      id = R.id.viewAdvancedItem;
      SettingsItemView viewAdvancedItem = rootView.findViewById(id);
      if (viewAdvancedItem == null) {
        break missingId;
      }

      id = R.id.viewAutoRecord;
      SettingsItemView viewAutoRecord = rootView.findViewById(id);
      if (viewAutoRecord == null) {
        break missingId;
      }

      id = R.id.viewDefaultCameraItem;
      SettingsItemView viewDefaultCameraItem = rootView.findViewById(id);
      if (viewDefaultCameraItem == null) {
        break missingId;
      }

      id = R.id.viewDispatcherItem;
      SettingsItemView viewDispatcherItem = rootView.findViewById(id);
      if (viewDispatcherItem == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Runs only once the include's root has been found; the lookups after it go ahead only if
      // this nested bind returns.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // Lookups resume after the action bar is bound; if viewTitle is missing, the action bar
      // binding already built is dropped when the exception is thrown.
      id = R.id.viewTitle;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.viewValue;
      TextView viewValue = rootView.findViewById(id);
      if (viewValue == null) {
        break missingId;
      }

      id = R.id.viewVideoSizeItem;
      SettingsItemView viewVideoSizeItem = rootView.findViewById(id);
      if (viewVideoSizeItem == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, and the nested action bar binding takes the place of
      // the raw View found earlier.
      return new ActivityUnionVideoSettingsBinding((LinearLayout) rootView, etBitRate,
          viewAdvancedItem, viewAutoRecord, viewDefaultCameraItem, viewDispatcherItem,
          binding_viewGlobalActionbar, viewTitle, viewValue, viewVideoSizeItem);
    }
    // For example, a layout without etBitRate fails on the first lookup, and the message names
    // etBitRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
