/*
 * Binds the call detail item layout to final fields: a RelativeLayout root, two TextViews, two
 * ImageViews and six LinearLayouts, with the root also exposed as itemView. inflate builds the
 * tree from R.layout.item_call_detail_layout and hands it to bind. bind looks up ten children by
 * ID in a fixed order, stops at the first absent one and throws with its resource name. Otherwise
 * it passes every view to the private constructor. ItemCallDetailLayoutCl310Binding reads the same
 * R.id constants, so both layouts must keep these IDs for both bind methods to succeed.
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
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ItemCallDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callStatus;

  /**
   * Holds the same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final ImageView ivCallType;

  @NonNull
  public final LinearLayout ivTempCall;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final ImageView viewHeader;

  @NonNull
  public final TextView viewUserName;

  /**
   * itemView receives the same reference as rootView; the constructor stores both without checking
   * them.
   */
  private ItemCallDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callStatus, @NonNull RelativeLayout itemView, @NonNull ImageView ivCallType,
      @NonNull LinearLayout ivTempCall, @NonNull LinearLayout llAction, @NonNull LinearLayout llCall,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull LinearLayout llVideo, @NonNull ImageView viewHeader,
      @NonNull TextView viewUserName) {
    this.rootView = rootView;
    this.callStatus = callStatus;
    this.itemView = itemView;
    this.ivCallType = ivCallType;
    this.ivTempCall = ivTempCall;
    this.llAction = llAction;
    this.llCall = llCall;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.llVideo = llVideo;
    this.viewHeader = viewHeader;
    this.viewUserName = viewUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and its XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_call_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallDetailLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Checks run callStatus, ivCallType, ivTempCall, llAction, llCall, llContent, llSummary,
    // llVideo, viewHeader, viewUserName; with llCall and viewHeader both missing, the exception
    // names only llCall.
    missingId: {
      id = R.id.callStatus;
      TextView callStatus = rootView.findViewById(id);
      if (callStatus == null) {
        break missingId;
      }

      // The root stands in as itemView, so there is no lookup or null check and id stays at
      // R.id.callStatus until the next lookup overwrites it.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.ivCallType;
      ImageView ivCallType = rootView.findViewById(id);
      if (ivCallType == null) {
        break missingId;
      }

      id = R.id.ivTempCall;
      // ivTempCall is typed LinearLayout; a view of another class under this ID throws
      // ClassCastException at this assignment.
      LinearLayout ivTempCall = rootView.findViewById(id);
      if (ivTempCall == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llCall;
      LinearLayout llCall = rootView.findViewById(id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSummary;
      LinearLayout llSummary = rootView.findViewById(id);
      if (llSummary == null) {
        break missingId;
      }

      id = R.id.llVideo;
      LinearLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.viewUserName;
      TextView viewUserName = rootView.findViewById(id);
      if (viewUserName == null) {
        break missingId;
      }

      // The root is cast again for rootView; a root that is not a RelativeLayout would already
      // have failed at the itemView cast.
      return new ItemCallDetailLayoutBinding((RelativeLayout) rootView, callStatus, itemView,
          ivCallType, ivTempCall, llAction, llCall, llContent, llSummary, llVideo, viewHeader,
          viewUserName);
    }
    // getResourceName gives the package:id/name form, so a missing llVideo yields a message ending
    // in id/llVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
