/*
 * Binds the activity_calllog_content layout: image views ivBack and ivAction, a RelativeLayout
 * toolbar, title, count and hint text views, the spinnerBtn row with its label, a RecyclerView and
 * a table header from an included layout. Both inflate overloads lead to bind. bind searches ten
 * ids in order and either builds the binding or throws, naming the first id it could not find. The
 * included header is exposed as a ViewCalllogTableTitleLayoutBinding, so its inner views are
 * reached through tableTitle rather than directly.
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

public final class ActivityCalllogContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout spinnerBtn;

  @NonNull
  public final TextView spinnerLabel;

  /**
   * Wraps the included header sub-tree; its getRoot() is the view whose id is tableTitle.
   */
  @NonNull
  public final ViewCalllogTableTitleLayoutBinding tableTitle;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvhints;

  /**
   * Private, so bind is the only creator, and only after all ten lookups and the nested header
   * bind have succeeded.
   */
  private ActivityCalllogContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAction, @NonNull ImageView ivBack, @NonNull RecyclerView recyclerview,
      @NonNull LinearLayout spinnerBtn, @NonNull TextView spinnerLabel,
      @NonNull ViewCalllogTableTitleLayoutBinding tableTitle, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvSelectCount, @NonNull TextView tvTitle, @NonNull TextView tvhints) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivBack = ivBack;
    this.recyclerview = recyclerview;
    this.spinnerBtn = spinnerBtn;
    this.spinnerLabel = spinnerLabel;
    this.tableTitle = tableTitle;
    this.toolbar = toolbar;
    this.tvSelectCount = tvSelectCount;
    this.tvTitle = tvTitle;
    this.tvhints = tvhints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalllogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalllogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach set to false; addView attaches the view instead, and this throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_calllog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalllogContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching and breaks out on the first null. If, say, tvTitle is
    // absent, the eight lookups before it pass and the message below ends in :id/tvTitle.
    missingId: {
      id = R.id.ivAction;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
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

      // The header is found as a plain View and then handed to its own binding. If a lookup inside
      // that binding fails, it throws from there, and toolbar and the text views below are never
      // searched.
      id = R.id.tableTitle;
      View tableTitle = rootView.findViewById(id);
      if (tableTitle == null) {
        break missingId;
      }
      ViewCalllogTableTitleLayoutBinding binding_tableTitle = ViewCalllogTableTitleLayoutBinding.bind(tableTitle);

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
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

      id = R.id.tvhints;
      TextView tvhints = rootView.findViewById(id);
      if (tvhints == null) {
        break missingId;
      }

      return new ActivityCalllogContentBinding((RelativeLayout) rootView, ivAction, ivBack,
          recyclerview, spinnerBtn, spinnerLabel, binding_tableTitle, toolbar, tvSelectCount,
          tvTitle, tvhints);
    }
    // Only reached after a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
