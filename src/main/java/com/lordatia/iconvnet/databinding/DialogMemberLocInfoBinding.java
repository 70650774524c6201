/*
 * Binds R.layout.dialog_member_loc_info and exposes four TextViews found by id under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind looks up loc_address,
 * loc_member_name, loc_time and loc_type in that order and throws a NullPointerException naming
 * the first id with no match.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogMemberLocInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locAddress;

  @NonNull
  public final TextView locMemberName;

  @NonNull
  public final TextView locTime;

  @NonNull
  public final TextView locType;

  private DialogMemberLocInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView locAddress,
      @NonNull TextView locMemberName, @NonNull TextView locTime, @NonNull TextView locType) {
    this.rootView = rootView;
    this.locAddress = locAddress;
    this.locMemberName = locMemberName;
    this.locTime = locTime;
    this.locType = locType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberLocInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and the root gets no
    // container-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberLocInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done by the addView below,
    // never by the inflater.
    View root = inflater.inflate(R.layout.dialog_member_loc_info, parent, false);
    // A null parent with attachToParent true fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberLocInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If loc_time and loc_type are both absent, loc_time is named, because the block exits at the
    // first null.
    missingId: {
      id = R.id.loc_address;
      TextView locAddress = rootView.findViewById(id);
      if (locAddress == null) {
        break missingId;
      }

      id = R.id.loc_member_name;
      TextView locMemberName = rootView.findViewById(id);
      if (locMemberName == null) {
        break missingId;
      }

      id = R.id.loc_time;
      TextView locTime = rootView.findViewById(id);
      if (locTime == null) {
        break missingId;
      }

      id = R.id.loc_type;
      TextView locType = rootView.findViewById(id);
      if (locType == null) {
        break missingId;
      }

      // All four lookups succeeded. The root cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new DialogMemberLocInfoBinding((LinearLayout) rootView, locAddress, locMemberName,
          locTime, locType);
    }
    // getResourceName gives the full "package:type/entry" name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
