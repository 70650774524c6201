package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Instances of this class will be used to inflate {@link ViewGroup} locate its internal views by id
 */
public final class ActivityHistoryEventReportBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts it to LinearLayout, so another root type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final FrameLayout flActionbar;

  public final RecyclerView recyclerview;

  public final TextView tvhints;

  /**
   * Nested binding for the included action bar.
   */
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityHistoryEventReportBinding(LinearLayout rootView,
      FrameLayout flActionbar, RecyclerView recyclerview,
      TextView tvhints, ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.recyclerview = recyclerview;
    this.tvhints = tvhints;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout from xml file activity_history_event_report.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityHistoryEventReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from xml file activity_history_event_report.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @param parent Optional view to be the parent of the generated hierarchy or else simply an
   * object that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityHistoryEventReportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the inflated root is what gets bound and returned.
    View root = inflater.inflate(R.layout.activity_history_event_report, parent, false);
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
  public static ActivityHistoryEventReportBinding bind(View rootView) {
    int id;
    // The first missing view in declaration order ends binding and is named in the exception.
    missingId: {
      FrameLayout flActionbar = rootView.findViewById(R.id.flActionbar);
      if (flActionbar == null) {
        id = R.id.flActionbar;
        break missingId;
      }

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

      View viewGlobalActionbar = rootView.findViewById(R.id.viewGlobalActionbar);
      if (viewGlobalActionbar == null) {
        id = R.id.viewGlobalActionbar;
        break missingId;
      }
      // The nested bind may throw its own missing-view error for the included layout.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityHistoryEventReportBinding((LinearLayout) rootView, flActionbar,
          recyclerview, tvhints, binding_viewGlobalActionbar);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
