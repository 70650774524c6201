/*
 * Wraps the activity_av_ready layout so callers get typed references to its views. The two inflate
 * overloads build the view tree, and bind takes an already inflated tree, looks up each view by id
 * and returns one instance holding them all. Both inflate paths end in bind, so the lookup and
 * failure rule live in one place, and an instance exists only once every required view has been
 * found. The root must be a RelativeLayout, because bind casts it to that type.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.BluetoothConnAnimView;

public final class ActivityAvReadyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BluetoothConnAnimView connAnimView;

  @NonNull
  public final LinearLayout llMemberInfoLeft;

  @NonNull
  public final LinearLayout llTryHangup;

  @NonNull
  public final Button tryHangup;

  @NonNull
  public final ImageView tryingContachPhone;

  @NonNull
  public final TextView tryingPhoneAttribution;

  @NonNull
  public final TextView tryingRemoteName;

  @NonNull
  public final TextView tryingRemoteNumber;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout tryingView;

  /**
   * Private, so bind is the only way to get an instance, and only after every lookup has
   * succeeded; this is what makes every field non-null.
   */
  private ActivityAvReadyBinding(@NonNull RelativeLayout rootView,
      @NonNull BluetoothConnAnimView connAnimView, @NonNull LinearLayout llMemberInfoLeft,
      @NonNull LinearLayout llTryHangup, @NonNull Button tryHangup,
      @NonNull ImageView tryingContachPhone, @NonNull TextView tryingPhoneAttribution,
      @NonNull TextView tryingRemoteName, @NonNull TextView tryingRemoteNumber,
      @NonNull RelativeLayout tryingView) {
    this.rootView = rootView;
    this.connAnimView = connAnimView;
    this.llMemberInfoLeft = llMemberInfoLeft;
    this.llTryHangup = llTryHangup;
    this.tryHangup = tryHangup;
    this.tryingContachPhone = tryingContachPhone;
    this.tryingPhoneAttribution = tryingPhoneAttribution;
    this.tryingRemoteName = tryingRemoteName;
    this.tryingRemoteNumber = tryingRemoteNumber;
    this.tryingView = tryingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards; passing parent still lets
    // the inflater build layout params from it. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_av_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvReadyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in the shared variable before searching, then breaks out of this
    // labelled block on the first null, so the code after the block knows which id failed and
    // later views are never searched. For example, if tryHangup is absent, the four views before
    // it are found and the message ends in :id/tryHangup.
    missingId: {
      id = R.id.conn_anim_view;
      BluetoothConnAnimView connAnimView = rootView.findViewById(id);
      if (connAnimView == null) {
        break missingId;
      }

      id = R.id.llMemberInfoLeft;
      LinearLayout llMemberInfoLeft = rootView.findViewById(id);
      if (llMemberInfoLeft == null) {
        break missingId;
      }

      id = R.id.llTryHangup;
      LinearLayout llTryHangup = rootView.findViewById(id);
      if (llTryHangup == null) {
        break missingId;
      }

      id = R.id.tryHangup;
      Button tryHangup = rootView.findViewById(id);
      if (tryHangup == null) {
        break missingId;
      }

      id = R.id.tryingContachPhone;
      ImageView tryingContachPhone = rootView.findViewById(id);
      if (tryingContachPhone == null) {
        break missingId;
      }

      id = R.id.tryingPhoneAttribution;
      TextView tryingPhoneAttribution = rootView.findViewById(id);
      if (tryingPhoneAttribution == null) {
        break missingId;
      }

      id = R.id.tryingRemoteName;
      TextView tryingRemoteName = rootView.findViewById(id);
      if (tryingRemoteName == null) {
        break missingId;
      }

      id = R.id.tryingRemoteNumber;
      TextView tryingRemoteNumber = rootView.findViewById(id);
      if (tryingRemoteNumber == null) {
        break missingId;
      }

      RelativeLayout tryingView = (RelativeLayout) rootView;

      return new ActivityAvReadyBinding((RelativeLayout) rootView, connAnimView, llMemberInfoLeft,
          llTryHangup, tryHangup, tryingContachPhone, tryingPhoneAttribution, tryingRemoteName,
          tryingRemoteNumber, tryingView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception text
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
