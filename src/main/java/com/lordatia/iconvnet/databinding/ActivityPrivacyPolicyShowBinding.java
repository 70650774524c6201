/*
 * Binds the activity_privacy_policy_show layout: an action bar frame, a nested action bar binding
 * and a WebView under a LinearLayout root. Both inflate overloads end in bind, which looks up the
 * children in a fixed order and throws at the first one missing.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityPrivacyPolicyShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  /**
   * Holds a binding built from the included action bar view rather than the raw view.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final WebView wvShow;

  private ActivityPrivacyPolicyShowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull WebView wvShow) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.wvShow = wvShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view; addView attaches it when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_policy_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Kept as a plain View and passed to ViewGlobalActionbarBinding.bind; this runs before the
      // WebView check, so the nested bind happens even if wv_show is missing.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.wv_show;
      WebView wvShow = rootView.findViewById(id);
      if (wvShow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActivityPrivacyPolicyShowBinding((LinearLayout) rootView, flActionbar,
          binding_viewGlobalActionbar, wvShow);
    }
    // id names the first absent view, e.g. flActionbar when both it and wv_show are missing;
    // getResourceName turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
