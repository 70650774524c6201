/*
 * Binds the moto_view_global_actionbar layout, whose root is the project's GlobalActionbarView, to
 * sixteen typed fields: twelve ImageViews, a LinearLayout and three TextViews. inflate always ends
 * in bind, so both entry points follow one rule. bind looks up each id in the listed order, breaks
 * out at the first null and throws naming that id; otherwise it constructs the binding with every
 * field set. The fields are final and public, so callers read the views directly but cannot
 * replace them.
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

public final class MotoViewGlobalActionbarBinding implements ViewBinding {
  /**
   * Typed as GlobalActionbarView rather than a generic layout, so getRoot returns that class and
   * callers can use its own methods without a cast.
   */
  @NonNull
  private final GlobalActionbarView rootView;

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
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTempCall;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llGroupsBtn;

  @NonNull
  public final TextView tvCheckFunc;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvTitle;

  private MotoViewGlobalActionbarBinding(@NonNull GlobalActionbarView rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCall, @NonNull ImageView ivEdit,
      @NonNull ImageView ivFilter, @NonNull ImageView ivFinish, @NonNull ImageView ivHistory,
      @NonNull ImageView ivLocate, @NonNull ImageView ivMessage, @NonNull ImageView ivMore,
      @NonNull ImageView ivSearch, @NonNull ImageView ivTempCall, @NonNull ImageView ivVideo,
      @NonNull LinearLayout llGroupsBtn, @NonNull TextView tvCheckFunc,
      @NonNull TextView tvSelectCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCall = ivCall;
    this.ivEdit = ivEdit;
    this.ivFilter = ivFilter;
    this.ivFinish = ivFinish;
    this.ivHistory = ivHistory;
    this.ivLocate = ivLocate;
    this.ivMessage = ivMessage;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.ivTempCall = ivTempCall;
    this.ivVideo = ivVideo;
    this.llGroupsBtn = llGroupsBtn;
    this.tvCheckFunc = tvCheckFunc;
    this.tvSelectCount = tvSelectCount;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to GlobalActionbarView, matching the field.
   */
  @Override
  @NonNull
  public GlobalActionbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static MotoViewGlobalActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotoViewGlobalActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off during inflation and is done by addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.moto_view_global_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotoViewGlobalActionbarBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives a break and names the missing
    // view.
    int id;
    missingId: {
      // The twelve image lookups come first, then llGroupsBtn and the three text views; the first
      // absent view in this sequence is the one reported.
      id = R.id.ivBack;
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

      // The root cast happens only after all sixteen lookups pass, so a root that is not a
      // GlobalActionbarView fails with ClassCastException rather than the missing-view error.
      return new MotoViewGlobalActionbarBinding((GlobalActionbarView) rootView, ivBack, ivCall,
          ivEdit, ivFilter, ivFinish, ivHistory, ivLocate, ivMessage, ivMore, ivSearch, ivTempCall,
          ivVideo, llGroupsBtn, tvCheckFunc, tvSelectCount, tvTitle);
    }
    // Example: with ivHistory absent, the five earlier lookups succeed, id is R.id.ivHistory at
    // the break, and the message ends with the full name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
