/*
 * Wraps the activity_photo_activity layout so callers get its PhotoView as a typed field instead
 * of looking it up themselves. Both inflate overloads build the view tree and pass it to bind,
 * which checks the one required child and casts the root; a caller that already holds the inflated
 * view can call bind directly.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.photoview.PhotoView;

public final class ActivityPhotoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView photoview;

  private ActivityPhotoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView photoview) {
    this.rootView = rootView;
    this.photoview = photoview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root takes no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root rather than the
    // parent; attaching happens separately below, and a true flag needs a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_photo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.photoview;
      PhotoView photoview = rootView.findViewById(id);
      if (photoview == null) {
        break missingId;
      }

      return new ActivityPhotoActivityBinding((LinearLayout) rootView, photoview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
