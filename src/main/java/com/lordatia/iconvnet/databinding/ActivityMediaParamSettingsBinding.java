/*
 * Gives typed access to an action bar container, six SettingsItemView rows and the included global
 * action bar of the activity_media_param_settings layout. Callers inflate the layout through
 * either inflate method or wrap an existing tree with bind. bind resolves each view by ID in a
 * fixed order, stops at the first one absent and reports it by resource name. Otherwise it returns
 * an instance whose final fields all refer to found views. Nothing here changes a view; the
 * binding only holds the references.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityMediaParamSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final SettingsItemView loopRecordItemView;

  @NonNull
  public final SettingsItemView picFixelItemView;

  @NonNull
  public final SettingsItemView preRecordItemView;

  @NonNull
  public final SettingsItemView videoGapItemView;

  @NonNull
  public final SettingsItemView videoRateItemView;

  @NonNull
  public final SettingsItemView videoResolutionItemView;

  /**
   * Binding for the included action bar layout, built by its own bind from the view found under
   * R.id.viewGlobalActionbar.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityMediaParamSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull SettingsItemView loopRecordItemView,
      @NonNull SettingsItemView picFixelItemView, @NonNull SettingsItemView preRecordItemView,
      @NonNull SettingsItemView videoGapItemView, @NonNull SettingsItemView videoRateItemView,
      @NonNull SettingsItemView videoResolutionItemView,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.loopRecordItemView = loopRecordItemView;
    this.picFixelItemView = picFixelItemView;
    this.preRecordItemView = preRecordItemView;
    this.videoGapItemView = videoGapItemView;
    this.videoRateItemView = videoRateItemView;
    this.videoResolutionItemView = videoResolutionItemView;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaParamSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaParamSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done with addView instead, so bind runs
    // on the same root in both cases. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_media_param_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaParamSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and throws with its resource name.
    int id;
    missingId: {
      // Lookups run in the order of the fields, and if several views are absent only the first in
      // this order is named. For example, with both loopRecordItemView and videoGapItemView
      // missing, the message names loopRecordItemView.
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.loopRecordItemView;
      SettingsItemView loopRecordItemView = rootView.findViewById(id);
      if (loopRecordItemView == null) {
        break missingId;
      }

      id = R.id.picFixelItemView;
      SettingsItemView picFixelItemView = rootView.findViewById(id);
      if (picFixelItemView == null) {
        break missingId;
      }

      id = R.id.preRecordItemView;
      SettingsItemView preRecordItemView = rootView.findViewById(id);
      if (preRecordItemView == null) {
        break missingId;
      }

      id = R.id.videoGapItemView;
      SettingsItemView videoGapItemView = rootView.findViewById(id);
      if (videoGapItemView == null) {
        break missingId;
      }

      id = R.id.videoRateItemView;
      SettingsItemView videoRateItemView = rootView.findViewById(id);
      if (videoRateItemView == null) {
        break missingId;
      }

      id = R.id.videoResolutionItemView;
      SettingsItemView videoResolutionItemView = rootView.findViewById(id);
      if (videoResolutionItemView == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Built only after all earlier lookups succeed, so a missing row view is reported before any
      // error from the included layout.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityMediaParamSettingsBinding((LinearLayout) rootView, flActionbar,
          loopRecordItemView, picFixelItemView, preRecordItemView, videoGapItemView, videoRateItemView,
          videoResolutionItemView, binding_viewGlobalActionbar);
    }
    // Reached only through a break, so id still holds the ID of the view that was not found; the
    // resource name has the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
