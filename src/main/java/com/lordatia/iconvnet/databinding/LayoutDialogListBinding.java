/*
 * Wraps the layout_dialog_list layout, a LinearLayout root with one required ListView. inflate
 * builds the tree, and bind verifies the ListView before returning the binding.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class LayoutDialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listviewDialog;

  private LayoutDialogListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listviewDialog) {
    this.rootView = rootView;
    this.listviewDialog = listviewDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attaching happens below and requires parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // With one lookup, a break always leaves id at R.id.listview_dialog, so that is the only ID
    // the error can name.
    missingId: {
      id = R.id.listview_dialog;
      ListView listviewDialog = rootView.findViewById(id);
      if (listviewDialog == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a root that is not a LinearLayout but contains
      // listview_dialog throws ClassCastException here.
      return new LayoutDialogListBinding((LinearLayout) rootView, listviewDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
