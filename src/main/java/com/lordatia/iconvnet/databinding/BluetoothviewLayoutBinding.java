/*
 * Binds the Bluetooth view layout: a RelativeLayout root holding a connection-message TextView, a
 * LinearLayout control area, and three ImageViews named wave1, wave2 and wave3. inflate creates
 * the view tree and passes its root to bind. bind finds the five children by id in order and
 * throws on the first one missing.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class BluetoothviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectMessage;

  @NonNull
  public final LinearLayout controlView;

  @NonNull
  public final ImageView wave1;

  @NonNull
  public final ImageView wave2;

  @NonNull
  public final ImageView wave3;

  private BluetoothviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectMessage, @NonNull LinearLayout controlView,
      @NonNull ImageView wave1, @NonNull ImageView wave2, @NonNull ImageView wave3) {
    this.rootView = rootView;
    this.connectMessage = connectMessage;
    this.controlView = controlView;
    this.wave1 = wave1;
    this.wave2 = wave2;
    this.wave3 = wave3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an attaching inflate returns the parent, not the layout root that
    // bind expects; addView below attaches it instead, and parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bluetoothview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Lookup order is also reporting order: if both wave2 and wave3 are missing, the message names
    // only wave2, since the block exits at the first null.
    missingId: {
      id = R.id.connect_message;
      TextView connectMessage = rootView.findViewById(R.id.connect_message);
      if (connectMessage == null) {
        break missingId;
      }

      id = R.id.control_view;
      LinearLayout controlView = rootView.findViewById(R.id.control_view);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.wave1;
      ImageView wave1 = rootView.findViewById(R.id.wave1);
      if (wave1 == null) {
        break missingId;
      }

      id = R.id.wave2;
      ImageView wave2 = rootView.findViewById(R.id.wave2);
      if (wave2 == null) {
        break missingId;
      }

      id = R.id.wave3;
      ImageView wave3 = rootView.findViewById(R.id.wave3);
      if (wave3 == null) {
        break missingId;
      }

      // This return is reached only when all five lookups succeed; a root that is not a
      // RelativeLayout makes the cast throw ClassCastException.
      return new BluetoothviewLayoutBinding((RelativeLayout) rootView, connectMessage, controlView,
          wave1, wave2, wave3);
    }
    // The numeric id from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
