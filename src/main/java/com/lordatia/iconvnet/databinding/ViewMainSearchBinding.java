/*
 * Wraps the view_main_search layout, whose root must be a MainSearchView, and holds its edit
 * field, clear button and exit icon. The inflate overloads build the tree and pass its root to
 * bind. bind looks up the three children by id and throws on the first one it cannot find, so a
 * returned binding never holds a null child.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.MainSearchView;

public final class ViewMainSearchBinding implements ViewBinding {
  @NonNull
  private final MainSearchView rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton ibClear;

  @NonNull
  public final ImageView ivExitSearcMode;

  /**
   * Private so that every instance comes from bind with all children already checked.
   */
  private ViewMainSearchBinding(@NonNull MainSearchView rootView, @NonNull EditText etSearch,
      @NonNull ImageButton ibClear, @NonNull ImageView ivExitSearcMode) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibClear = ibClear;
    this.ivExitSearcMode = ivExitSearcMode;
  }

  @Override
  @NonNull
  public MainSearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than parent; attaching
    // is done afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_main_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainSearchBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Order is etSearch, ibClear, ivExitSearcMode; the first null ends the block with id still set
    // to that child's id.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ibClear;
      ImageButton ibClear = rootView.findViewById(id);
      if (ibClear == null) {
        break missingId;
      }

      id = R.id.ivExitSearcMode;
      ImageView ivExitSearcMode = rootView.findViewById(id);
      if (ivExitSearcMode == null) {
        break missingId;
      }

      // The root is cast only once all lookups succeed; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ViewMainSearchBinding((MainSearchView) rootView, etSearch, ibClear,
          ivExitSearcMode);
    }
    // Builds the message from the failed id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
