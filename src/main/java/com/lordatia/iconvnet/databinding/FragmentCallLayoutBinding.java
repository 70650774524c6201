/*
 * Binds the views of fragment_call_layout: the LinearLayout Llhints, the ImageView ivDialer and
 * the RecyclerView recyclerview, under a RelativeLayout root. An instance comes from inflate,
 * which inflates the layout and passes its root to bind, or from bind on an existing tree. bind
 * checks the ids in that order and throws NullPointerException with the resource name of the first
 * one that is absent.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class FragmentCallLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout Llhints;

  /**
   * Filled from R.id.iv_dialer, whose spelling differs from this field name.
   */
  @NonNull
  public final ImageView ivDialer;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentCallLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout Llhints, @NonNull ImageView ivDialer,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.Llhints = Llhints;
    this.ivDialer = ivDialer;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. When attachToParent is true, the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_call_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.Llhints;
      LinearLayout Llhints = rootView.findViewById(id);
      if (Llhints == null) {
        break missingId;
      }

      id = R.id.iv_dialer;
      ImageView ivDialer = rootView.findViewById(id);
      if (ivDialer == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      return new FragmentCallLayoutBinding((RelativeLayout) rootView, Llhints, ivDialer,
          recyclerview);
    }
    // If only recyclerview is missing, id still holds R.id.recyclerview at this point and the
    // message ends with id/recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
