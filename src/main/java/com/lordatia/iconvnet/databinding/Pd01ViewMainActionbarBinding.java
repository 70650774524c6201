/*
 * Binds the pd01_view_main_actionbar layout, whose root is a PD01MainActionbarView holding action,
 * more and search icons, a groups button container and a current-channel text. The inflate
 * overloads create the tree and call bind. bind checks five required children by id in a fixed
 * order and either returns a fully filled binding or throws naming the first absent id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.views.PD01MainActionbarView;

public final class Pd01ViewMainActionbarBinding implements ViewBinding {
  /**
   * The root custom view returned by getRoot. The children below are all found inside it.
   */
  @NonNull
  private final PD01MainActionbarView rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llGroupsBtn;

  @NonNull
  public final TextView tvCurCh;

  private Pd01ViewMainActionbarBinding(@NonNull PD01MainActionbarView rootView,
      @NonNull ImageView ivAction, @NonNull ImageView ivMore, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llGroupsBtn, @NonNull TextView tvCurCh) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.llGroupsBtn = llGroupsBtn;
    this.tvCurCh = tvCurCh;
  }

  @Override
  @NonNull
  public PD01MainActionbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static Pd01ViewMainActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is inflated detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ViewMainActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false even when attaching. The explicit addView does the attach, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pd01_view_main_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ViewMainActionbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id on the missing view for the message
    // below. The scan stops at the first null, and ids after it are never checked.
    missingId: {
      id = R.id.ivAction;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llGroupsBtn;
      LinearLayout llGroupsBtn = rootView.findViewById(id);
      if (llGroupsBtn == null) {
        break missingId;
      }

      id = R.id.tvCurCh;
      TextView tvCurCh = rootView.findViewById(id);
      if (tvCurCh == null) {
        break missingId;
      }

      // The root is cast to PD01MainActionbarView only after all five lookups succeed. A root of
      // another type fails with ClassCastException here, not in the missing-id path.
      return new Pd01ViewMainActionbarBinding((PD01MainActionbarView) rootView, ivAction, ivMore,
          ivSearch, llGroupsBtn, tvCurCh);
    }
    // Builds the message from the resource name of the last attempted id, for example Missing
    // required view with ID: <package>:id/tvCurCh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
