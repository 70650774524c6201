/*
 * Wraps the view_member_locate_point_info layout, whose root must be a ScrollView. It holds a
 * close icon and nine LocatePointInfoItemView rows. Both inflate overloads create the tree and
 * hand its root to bind. bind finds the ten children by id in a fixed order, stopping at the first
 * absent one. It either returns a binding with every field set or throws a NullPointerException
 * naming that id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.LocatePointInfoItemView;

public final class ViewMemberLocatePointInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivCloseLocInfo;

  /**
   * This and the eight LocatePointInfoItemView fields below it are all looked up by id. None is
   * built here; each must already exist in the layout.
   */
  @NonNull
  public final LocatePointInfoItemView locateAddress;

  @NonNull
  public final LocatePointInfoItemView locateAltitude;

  @NonNull
  public final LocatePointInfoItemView locateBattery;

  @NonNull
  public final LocatePointInfoItemView locateScattle;

  @NonNull
  public final LocatePointInfoItemView locateSpeed;

  @NonNull
  public final LocatePointInfoItemView locateTime;

  @NonNull
  public final LocatePointInfoItemView locateType;

  @NonNull
  public final LocatePointInfoItemView locatebear;

  @NonNull
  public final LocatePointInfoItemView userName;

  /**
   * Private, so a binding exists only after bind has found all ten children.
   */
  private ViewMemberLocatePointInfoBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivCloseLocInfo, @NonNull LocatePointInfoItemView locateAddress,
      @NonNull LocatePointInfoItemView locateAltitude,
      @NonNull LocatePointInfoItemView locateBattery,
      @NonNull LocatePointInfoItemView locateScattle, @NonNull LocatePointInfoItemView locateSpeed,
      @NonNull LocatePointInfoItemView locateTime, @NonNull LocatePointInfoItemView locateType,
      @NonNull LocatePointInfoItemView locatebear, @NonNull LocatePointInfoItemView userName) {
    this.rootView = rootView;
    this.ivCloseLocInfo = ivCloseLocInfo;
    this.locateAddress = locateAddress;
    this.locateAltitude = locateAltitude;
    this.locateBattery = locateBattery;
    this.locateScattle = locateScattle;
    this.locateSpeed = locateSpeed;
    this.locateTime = locateTime;
    this.locateType = locateType;
    this.locatebear = locatebear;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberLocatePointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberLocatePointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives container layout params but returns the
    // ScrollView root. That root is what bind casts. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.view_member_locate_point_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberLocatePointInfoBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // There are ten lookups: the close icon first, then address, altitude, battery, locateScattle,
    // speed, time, type, locatebear and userName. Each one that fails skips all later checks.
    missingId: {
      id = R.id.ivCloseLocInfo;
      ImageView ivCloseLocInfo = rootView.findViewById(id);
      if (ivCloseLocInfo == null) {
        break missingId;
      }

      id = R.id.locateAddress;
      LocatePointInfoItemView locateAddress = rootView.findViewById(id);
      if (locateAddress == null) {
        break missingId;
      }

      id = R.id.locateAltitude;
      LocatePointInfoItemView locateAltitude = rootView.findViewById(id);
      if (locateAltitude == null) {
        break missingId;
      }

      id = R.id.locateBattery;
      LocatePointInfoItemView locateBattery = rootView.findViewById(id);
      if (locateBattery == null) {
        break missingId;
      }

      id = R.id.locateScattle;
      LocatePointInfoItemView locateScattle = rootView.findViewById(id);
      if (locateScattle == null) {
        break missingId;
      }

      id = R.id.locateSpeed;
      LocatePointInfoItemView locateSpeed = rootView.findViewById(id);
      if (locateSpeed == null) {
        break missingId;
      }

      id = R.id.locateTime;
      LocatePointInfoItemView locateTime = rootView.findViewById(id);
      if (locateTime == null) {
        break missingId;
      }

      id = R.id.locateType;
      LocatePointInfoItemView locateType = rootView.findViewById(id);
      if (locateType == null) {
        break missingId;
      }

      // The ids are used as written, including the lower-case locatebear.
      id = R.id.locatebear;
      LocatePointInfoItemView locatebear = rootView.findViewById(id);
      if (locatebear == null) {
        break missingId;
      }

      id = R.id.userName;
      LocatePointInfoItemView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Casting the root to ScrollView happens only after all ten lookups succeed. A root of
      // another type throws ClassCastException instead of the missing-view error.
      return new ViewMemberLocatePointInfoBinding((ScrollView) rootView, ivCloseLocInfo,
          locateAddress, locateAltitude, locateBattery, locateScattle, locateSpeed, locateTime,
          locateType, locatebear, userName);
    }
    // Example: if locateSpeed and userName are both absent, only locateSpeed is named, because its
    // lookup runs first and leaves id set to R.id.locateSpeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
