/*
 * Inflates or binds R.layout.date_time_ticker_layout and exposes its LinearLayout root plus the
 * two DatePicker views with ids et and st. bind looks up et, then st, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DateTimeTickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker et;

  @NonNull
  public final DatePicker st;

  private DateTimeTickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull DatePicker et,
      @NonNull DatePicker st) {
    this.rootView = rootView;
    this.et = et;
    this.st = st;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeTickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's layout params are not built against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeTickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_time_ticker_layout, parent, false);
    // A true attachToParent needs a non-null parent, because the tree is added here by addView and
    // not by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeTickerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If et and st are both absent, only et is named, because the block exits at the first failed
    // lookup.
    missingId: {
      id = R.id.et;
      DatePicker et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.st;
      DatePicker st = rootView.findViewById(id);
      if (st == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root that is not a LinearLayout, even
      // with both pickers present, fails with ClassCastException instead of the missing-view
      // message.
      return new DateTimeTickerLayoutBinding((LinearLayout) rootView, et, st);
    }
    // Reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
