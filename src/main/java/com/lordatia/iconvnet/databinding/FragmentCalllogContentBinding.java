/*
 * Binds fragment_calllog_content: ivAction, recyclerview, spinnerBtn, spinnerLabel, toolbar and
 * tvhints as plain views, plus the tableTitle subtree wrapped in a
 * ViewCalllogTableTitleLayoutBinding. inflate inflates the layout and hands its root to bind. bind
 * looks up the ids in a fixed order, passes the tableTitle view on to
 * ViewCalllogTableTitleLayoutBinding.bind, and throws NullPointerException naming the first id it
 * could not find. Only a complete set reaches the private constructor.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class FragmentCalllogContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout spinnerBtn;

  @NonNull
  public final TextView spinnerLabel;

  /**
   * Holds the nested binding made from the view with id tableTitle, not that view itself, so the
   * title's children are reached through this object.
   */
  @NonNull
  public final ViewCalllogTableTitleLayoutBinding tableTitle;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvhints;

  private FragmentCalllogContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAction, @NonNull RecyclerView recyclerview,
      @NonNull LinearLayout spinnerBtn, @NonNull TextView spinnerLabel,
      @NonNull ViewCalllogTableTitleLayoutBinding tableTitle, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvhints) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.recyclerview = recyclerview;
    this.spinnerBtn = spinnerBtn;
    this.spinnerLabel = spinnerLabel;
    this.tableTitle = tableTitle;
    this.toolbar = toolbar;
    this.tvhints = tvhints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalllogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalllogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent contributes layout parameters only. Attaching happens by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calllog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalllogContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivAction;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.spinnerBtn;
      LinearLayout spinnerBtn = rootView.findViewById(id);
      if (spinnerBtn == null) {
        break missingId;
      }

      id = R.id.spinnerLabel;
      TextView spinnerLabel = rootView.findViewById(id);
      if (spinnerLabel == null) {
        break missingId;
      }

      id = R.id.tableTitle;
      // Fetched as a plain View because only the nested binding's bind uses it. The null check
      // here covers the tableTitle id itself.
      View tableTitle = rootView.findViewById(id);
      if (tableTitle == null) {
        break missingId;
      }
      // Called before toolbar and tvhints are looked up, so whatever this call throws surfaces
      // ahead of a missing toolbar or tvhints.
      ViewCalllogTableTitleLayoutBinding binding_tableTitle = ViewCalllogTableTitleLayoutBinding.bind(tableTitle);

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvhints;
      TextView tvhints = rootView.findViewById(id);
      if (tvhints == null) {
        break missingId;
      }

      // Passes binding_tableTitle, not the raw tableTitle view, into the tableTitle slot. The
      // RelativeLayout cast requires that root type.
      return new FragmentCalllogContentBinding((RelativeLayout) rootView, ivAction, recyclerview,
          spinnerBtn, spinnerLabel, binding_tableTitle, toolbar, tvhints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
