package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.BroadcastDetailView;

/**
 * Instances of this class will be used to inflate {@link ViewGroup} locate its internal views by id
 */
public final class ActivityHistoryBroadcastBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts it to LinearLayout, so another root type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final RecyclerView recyclerview;

  public final TextView tvhints;

  public final BroadcastDetailView viewBroadcastDetail;

  /**
   * A nested binding for the included action bar rather than a plain View.
   */
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityHistoryBroadcastBinding(LinearLayout rootView,
      RecyclerView recyclerview, TextView tvhints,
      BroadcastDetailView viewBroadcastDetail,
      ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.tvhints = tvhints;
    this.viewBroadcastDetail = viewBroadcastDetail;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout from xml file activity_history_broadcast.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityHistoryBroadcastBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from xml file activity_history_broadcast.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @param parent Optional view to be the parent of the generated hierarchy or else simply an
   * object that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityHistoryBroadcastBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is always the layout root; attaching, when
    // requested, is done separately below.
    View root = inflater.inflate(R.layout.activity_history_broadcast, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind Instances of a inflated {@link ViewGroup}
   * @param rootView The hierarchy to bind fields to
   * @return The newly created instance with internal widgets initialized
   * or its sub-layout bound.
   * This must not be null.
   */
  public static ActivityHistoryBroadcastBinding bind(View rootView) {
    int id;
    // The first missing view in declaration order ends binding and is named in the exception.
    missingId: {
      RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
        id = R.id.recyclerview;
        break missingId;
      }

      TextView tvhints = rootView.findViewById(R.id.tvhints);
      if (tvhints == null) {
        id = R.id.tvhints;
        break missingId;
      }

      // A custom view type; if the view under this id is of another class, the implicit cast from
      // findViewById throws ClassCastException.
      BroadcastDetailView viewBroadcastDetail = rootView.findViewById(R.id.viewBroadcastDetail);
      if (viewBroadcastDetail == null) {
        id = R.id.viewBroadcastDetail;
        break missingId;
      }

      View viewGlobalActionbar = rootView.findViewById(R.id.viewGlobalActionbar);
      if (viewGlobalActionbar == null) {
        id = R.id.viewGlobalActionbar;
        break missingId;
      }
      // The nested bind can throw its own missing-view error for views inside the included layout.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityHistoryBroadcastBinding((LinearLayout) rootView, recyclerview, tvhints,
          viewBroadcastDetail, binding_viewGlobalActionbar);
    }
    // Maps the numeric id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
