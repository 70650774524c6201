/*
 * Gives typed access to the work fragment layout. The layout is a ScrollView root holding a
 * NormalWorkView and a DispatcherWorkView. inflate creates R.layout.fragment_work and delegates to
 * bind. bind requires both custom views, or it throws a NullPointerException naming the missing
 * id. The two views and the root are then fixed in final fields.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.DispatcherWorkView;
import com.lordatia.iconvnet.views.NormalWorkView;

/**
 * getRoot returns the ScrollView, so callers add this binding to a container through that root.
 */
public final class FragmentWorkBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NormalWorkView normalWorkView;

  @NonNull
  public final DispatcherWorkView viewDispatcherWork;

  private FragmentWorkBinding(@NonNull ScrollView rootView, @NonNull NormalWorkView normalWorkView,
      @NonNull DispatcherWorkView viewDispatcherWork) {
    this.rootView = rootView;
    this.normalWorkView = normalWorkView;
    this.viewDispatcherWork = viewDispatcherWork;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives it rather than the parent.
    View root = inflater.inflate(R.layout.fragment_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.normal_work_view;
      NormalWorkView normalWorkView = rootView.findViewById(id);
      if (normalWorkView == null) {
        break missingId;
      }

      // Checked after normal_work_view, so if both views are missing the error names
      // normal_work_view.
      id = R.id.viewDispatcherWork;
      DispatcherWorkView viewDispatcherWork = rootView.findViewById(id);
      if (viewDispatcherWork == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other type throws
      // ClassCastException.
      return new FragmentWorkBinding((ScrollView) rootView, normalWorkView, viewDispatcherWork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
