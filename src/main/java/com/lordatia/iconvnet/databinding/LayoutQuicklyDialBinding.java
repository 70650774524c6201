/*
 * Wraps the layout_quickly_dial layout, a LinearLayout root holding one required RecyclerView.
 * inflate creates the tree, and bind confirms that the RecyclerView exists before building the
 * binding.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class LayoutQuicklyDialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewMembers;

  private LayoutQuicklyDialBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewMembers) {
    this.rootView = rootView;
    this.recyclerviewMembers = recyclerviewMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuicklyDialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuicklyDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It is done below and needs parent non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_quickly_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuicklyDialBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // A break can only come from the one lookup, so id is always R.id.recyclerview_members when
    // the error is built.
    missingId: {
      id = R.id.recyclerview_members;
      RecyclerView recyclerviewMembers = rootView.findViewById(id);
      if (recyclerviewMembers == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a wrong root type shows up as
      // ClassCastException, not as the missing-view error.
      return new LayoutQuicklyDialBinding((LinearLayout) rootView, recyclerviewMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
