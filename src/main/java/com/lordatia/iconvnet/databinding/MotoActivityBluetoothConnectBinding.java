/*
 * Wraps the moto_activity_bluetooth_connect layout, whose root is a LinearLayout. The binding
 * holds only that root and no child views. bind performs no lookups: it checks the view for null
 * and casts it.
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

public final class MotoActivityBluetoothConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MotoActivityBluetoothConnectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotoActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned view carries no container layout params and is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotoActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout's own root needs attachToRoot false; parent then only supplies layout
    // params.
    View root = inflater.inflate(R.layout.moto_activity_bluetooth_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotoActivityBluetoothConnectBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail first, a null root is caught here and reported as
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds only if the layout's root element is a LinearLayout.
    return new MotoActivityBluetoothConnectBinding((LinearLayout) rootView);
  }
}
