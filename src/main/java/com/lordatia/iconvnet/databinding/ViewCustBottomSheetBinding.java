/*
 * Wraps the inflated view_cust_bottom_sheet layout so callers reach its CustBottomSheetView root
 * and the peekLayout child through final fields instead of repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind. bind resolves the child once and either
 * returns a binding or throws naming the missing ID.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.map.CustBottomSheetView;

public final class ViewCustBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CustBottomSheetView rootView;

  @NonNull
  public final RelativeLayout peekLayout;

  private ViewCustBottomSheetBinding(@NonNull CustBottomSheetView rootView,
      @NonNull RelativeLayout peekLayout) {
    this.rootView = rootView;
    this.peekLayout = peekLayout;
  }

  @Override
  @NonNull
  public CustBottomSheetView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can create layout parameters. Passing false makes the
    // returned view the layout root rather than the parent, which is the view bind expects.
    // Attaching happens below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_cust_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      RelativeLayout peekLayout = rootView.findViewById(R.id.peekLayout);
      if (peekLayout == null) {
        id = R.id.peekLayout;
        break missingId;
      }
      // Reached only when peekLayout was found. The cast throws ClassCastException if the layout
      // root is not a CustBottomSheetView.
      return new ViewCustBottomSheetBinding((CustBottomSheetView) rootView, peekLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
