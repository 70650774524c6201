/*
 * Wraps the view_global_actionbar layout, whose root is a GlobalActionbarView, and exposes twenty
 * children as typed fields. Those children are thirteen ImageViews, three LinearLayouts and four
 * TextViews, with the root repeated as actionbarView. Both inflate overloads lead to bind. bind
 * first casts the root, then looks up each child by id in declaration order and constructs the
 * binding only when every one is present. If a child is missing, the lookups stop there and a
 * NullPointerException names that id.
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
import com.lordatia.iconvnet.views.GlobalActionbarView;

public final class ViewGlobalActionbarBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot.
   */
  @NonNull
  private final GlobalActionbarView rootView;

  /**
   * The same object as rootView: bind casts the root once and passes it in for both, so they never
   * differ.
   */
  @NonNull
  public final GlobalActionbarView actionbarView;

  /**
   * Like every public field here, this is set once by the constructor and is non-null, because
   * bind builds an instance only after all lookups succeed.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivLocate;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRange;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTempCall;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llGroupsBtn;

  @NonNull
  public final LinearLayout llSpinnerPar;

  @NonNull
  public final LinearLayout spinnerBtn;

  @NonNull
  public final TextView spinnerLabel;

  @NonNull
  public final TextView tvCheckFunc;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this private constructor, which stores each argument as given.
   */
  private ViewGlobalActionbarBinding(@NonNull GlobalActionbarView rootView,
      @NonNull GlobalActionbarView actionbarView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCall, @NonNull ImageView ivEdit, @NonNull ImageView ivFilter,
      @NonNull ImageView ivFinish, @NonNull ImageView ivHistory, @NonNull ImageView ivLocate,
      @NonNull ImageView ivMessage, @NonNull ImageView ivMore, @NonNull ImageView ivRange,
      @NonNull ImageView ivSearch, @NonNull ImageView ivTempCall, @NonNull ImageView ivVideo,
      @NonNull LinearLayout llGroupsBtn, @NonNull LinearLayout llSpinnerPar,
      @NonNull LinearLayout spinnerBtn, @NonNull TextView spinnerLabel, @NonNull TextView tvCheckFunc,
      @NonNull TextView tvSelectCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.ivBack = ivBack;
    this.ivCall = ivCall;
    this.ivEdit = ivEdit;
    this.ivFilter = ivFilter;
    this.ivFinish = ivFinish;
    this.ivHistory = ivHistory;
    this.ivLocate = ivLocate;
    this.ivMessage = ivMessage;
    this.ivMore = ivMore;
    this.ivRange = ivRange;
    this.ivSearch = ivSearch;
    this.ivTempCall = ivTempCall;
    this.ivVideo = ivVideo;
    this.llGroupsBtn = llGroupsBtn;
    this.llSpinnerPar = llSpinnerPar;
    this.spinnerBtn = spinnerBtn;
    this.spinnerLabel = spinnerLabel;
    this.tvCheckFunc = tvCheckFunc;
    this.tvSelectCount = tvSelectCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public GlobalActionbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlobalActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGlobalActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but false stops the inflater from attaching; attaching
    // here instead would make inflate return the parent, not the GlobalActionbarView that bind
    // expects.
    View root = inflater.inflate(R.layout.view_global_actionbar, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGlobalActionbarBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a GlobalActionbarView throws
    // ClassCastException even when every child id exists.
    GlobalActionbarView actionbarView = (GlobalActionbarView) rootView;

    // After a break, id still holds the id whose lookup failed, and the error message below is
    // built from it.
    int id;
    // The labeled block lets each null check jump straight to the error path; only the success
    // path returns from inside it.
    missingId: {
      id = R.id.ivBack;
      // findViewById searches the root and its descendants, so each child may sit at any depth
      // under the action bar.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = rootView.findViewById(id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivLocate;
      ImageView ivLocate = rootView.findViewById(id);
      if (ivLocate == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivRange;
      ImageView ivRange = rootView.findViewById(id);
      if (ivRange == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivTempCall;
      ImageView ivTempCall = rootView.findViewById(id);
      if (ivTempCall == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.llGroupsBtn;
      LinearLayout llGroupsBtn = rootView.findViewById(id);
      if (llGroupsBtn == null) {
        break missingId;
      }

      id = R.id.llSpinnerPar;
      LinearLayout llSpinnerPar = rootView.findViewById(id);
      if (llSpinnerPar == null) {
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

      id = R.id.tvCheckFunc;
      TextView tvCheckFunc = rootView.findViewById(id);
      if (tvCheckFunc == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = rootView.findViewById(id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same object, so it cannot fail at this point.
      return new ViewGlobalActionbarBinding((GlobalActionbarView) rootView, actionbarView, ivBack,
          ivCall, ivEdit, ivFilter, ivFinish, ivHistory, ivLocate, ivMessage, ivMore, ivRange,
          ivSearch, ivTempCall, ivVideo, llGroupsBtn, llSpinnerPar, spinnerBtn, spinnerLabel,
          tvCheckFunc, tvSelectCount, tvTitle);
    }
    // getResourceName gives the full name, such as com.lordatia.iconvnet:id/ivRange; an id these
    // resources do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
