/*
 * Binds the activity_local_media_file layout: a list view, a text view and an included action bar,
 * which is wrapped in its own ViewGlobalActionbarBinding. Both inflate overloads end in bind. bind
 * checks the three IDs in order and throws with the resource name of the first one not found.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityLocalMediaFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMediaFile;

  @NonNull
  public final TextView tvNoFile;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityLocalMediaFileBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvMediaFile, @NonNull TextView tvNoFile,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.lvMediaFile = lvMediaFile;
    this.tvNoFile = tvNoFile;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalMediaFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalMediaFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters. The view is then added by hand, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_local_media_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalMediaFileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lv_media_file;
      ListView lvMediaFile = rootView.findViewById(id);
      if (lvMediaFile == null) {
        break missingId;
      }

      id = R.id.tv_no_file;
      TextView tvNoFile = rootView.findViewById(id);
      if (tvNoFile == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // The include is looked up as a plain View and then handed to the nested binding. That
      // binding checks its own children and may throw for them before this binding is built.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityLocalMediaFileBinding((LinearLayout) rootView, lvMediaFile, tvNoFile,
          binding_viewGlobalActionbar);
    }
    // Only reached via break, so id still holds the ID of the view that was not found. For
    // example, it holds R.id.tv_no_file if the list exists but the text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
