/*
 * Binds the activity_tyt_system_settings layout, whose root and six entries are all LinearLayouts
 * found by ID. inflate produces the tree and passes its root to bind. bind checks each entry in
 * turn and either builds an instance through the private constructor or throws a
 * NullPointerException naming the first missing ID.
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

public final class ActivityTytSystemSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot for use as the screen's content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBtSet;

  @NonNull
  public final LinearLayout llLanguages;

  @NonNull
  public final LinearLayout llLocationSet;

  @NonNull
  public final LinearLayout llNetworkSet;

  @NonNull
  public final LinearLayout llPhoneState;

  @NonNull
  public final LinearLayout llWifiSet;

  private ActivityTytSystemSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBtSet, @NonNull LinearLayout llLanguages,
      @NonNull LinearLayout llLocationSet, @NonNull LinearLayout llNetworkSet,
      @NonNull LinearLayout llPhoneState, @NonNull LinearLayout llWifiSet) {
    this.rootView = rootView;
    this.llBtSet = llBtSet;
    this.llLanguages = llLanguages;
    this.llLocationSet = llLocationSet;
    this.llNetworkSet = llNetworkSet;
    this.llPhoneState = llPhoneState;
    this.llWifiSet = llWifiSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTytSystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTytSystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; when attachToParent is
    // true, the root is added to parent afterwards, before binding.
    View root = inflater.inflate(R.layout.activity_tyt_system_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTytSystemSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id already set
    // to the absent view's ID.
    missingId: {
      id = R.id.llBtSet;
      LinearLayout llBtSet = rootView.findViewById(id);
      if (llBtSet == null) {
        break missingId;
      }

      id = R.id.llLanguages;
      LinearLayout llLanguages = rootView.findViewById(id);
      if (llLanguages == null) {
        break missingId;
      }

      id = R.id.llLocationSet;
      LinearLayout llLocationSet = rootView.findViewById(id);
      if (llLocationSet == null) {
        break missingId;
      }

      id = R.id.llNetworkSet;
      LinearLayout llNetworkSet = rootView.findViewById(id);
      if (llNetworkSet == null) {
        break missingId;
      }

      id = R.id.llPhoneState;
      LinearLayout llPhoneState = rootView.findViewById(id);
      if (llPhoneState == null) {
        break missingId;
      }

      id = R.id.llWifiSet;
      LinearLayout llWifiSet = rootView.findViewById(id);
      if (llWifiSet == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the six children may sit anywhere below it, because
      // findViewById searches the whole subtree.
      return new ActivityTytSystemSettingsBinding((LinearLayout) rootView, llBtSet, llLanguages,
          llLocationSet, llNetworkSet, llPhoneState, llWifiSet);
    }
    // For example, if only llWifiSet is absent, the first five lookups succeed and the message
    // names llWifiSet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
