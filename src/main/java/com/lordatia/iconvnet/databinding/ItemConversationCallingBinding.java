/*
 * Gives typed access to the views of the item_conversation_calling layout: a call-status text, a
 * name text, an image, two linear layouts, and the root. Both inflate overloads build the view
 * tree and pass its root to bind. bind checks five child ids in order and constructs the object
 * only if all are present. itemView and the private rootView both hold the same RelativeLayout,
 * which getRoot returns.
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

/**
 * Only bind can create this object, since the constructor is private.
 */
public final class ItemConversationCallingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callStatus;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView viewHeader;

  private ItemConversationCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callStatus, @NonNull RelativeLayout itemView,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull TextView tvUserName, @NonNull ImageView viewHeader) {
    this.rootView = rootView;
    this.callStatus = callStatus;
    this.itemView = itemView;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.tvUserName = tvUserName;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added with addView only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_conversation_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationCallingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Unlike the other bindings, this file looks up callStatus before casting the root. A
      // missing callStatus is therefore reported as a NullPointerException, even when the root is
      // not a RelativeLayout.
      id = R.id.callStatus;
      TextView callStatus = rootView.findViewById(id);
      if (callStatus == null) {
        break missingId;
      }

      // The root is cast only after callStatus was found. A root of another type throws
      // ClassCastException here, before llContent is tried.
      RelativeLayout itemView = (RelativeLayout) rootView;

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

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded. Arguments follow the constructor's parameter
      // order.
      return new ItemConversationCallingBinding((RelativeLayout) rootView, callStatus, itemView,
          llContent, llSummary, tvUserName, viewHeader);
    }
    // Builds the message from the resource name of the last id tried. A missing llContent is named
    // even if tvUserName is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
