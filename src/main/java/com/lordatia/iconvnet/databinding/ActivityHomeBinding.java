package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.home.BaseHomeContentView;

/**
 * Instances of this class will be used to inflate {@link ViewGroup} locate its internal views by id
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts it to RelativeLayout, so another root type throws
   * ClassCastException.
   */
  private final RelativeLayout rootView;

  /**
   * Typed as BaseHomeContentView; any view under viewContent that is not of that class fails in
   * the cast from findViewById.
   */
  public final BaseHomeContentView viewContent;

  private ActivityHomeBinding(RelativeLayout rootView,
      BaseHomeContentView viewContent) {
    this.rootView = rootView;
    this.viewContent = viewContent;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout from xml file activity_home.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from xml file activity_home.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @param parent Optional view to be the parent of the generated hierarchy or else simply an
   * object that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned root is always the inflated layout; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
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
  public static ActivityHomeBinding bind(View rootView) {
    int id;
    // The only required view; if it is absent, the exception names viewContent.
    missingId: {
      BaseHomeContentView viewContent = rootView.findViewById(R.id.viewContent);
      if (viewContent == null) {
        id = R.id.viewContent;
        break missingId;
      }

      return new ActivityHomeBinding((RelativeLayout) rootView, viewContent);
    }
    // Maps the id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
