/*
 * Binds the load-more layout to its two child views: it either inflates the layout or takes a root
 * that is already inflated, finds the text view and the progress bar by id, and keeps them with
 * the root in final fields. Both inflate overloads end in bind. bind either returns a complete
 * holder or throws, naming the first absent id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewLoadmoreLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadMore;

  @NonNull
  public final ProgressBar loadMoreProgressBar;

  private ViewLoadmoreLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadMore,
      @NonNull ProgressBar loadMoreProgressBar) {
    this.rootView = rootView;
    this.loadMore = loadMore;
    this.loadMoreProgressBar = loadMoreProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the new root itself rather than the
    // parent, while a non-null parent still supplies its layout params. The separate addView then
    // attaches it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_loadmore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadmoreLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.loadMore;
      TextView loadMore = rootView.findViewById(id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.load_more_progressBar;
      ProgressBar loadMoreProgressBar = rootView.findViewById(id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }

      // This line is reached only after both lookups succeed. The root must itself be a
      // RelativeLayout, or this cast throws ClassCastException instead of the missing-id
      // exception.
      return new ViewLoadmoreLayoutBinding((RelativeLayout) rootView, loadMore,
          loadMoreProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
