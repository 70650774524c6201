/*
 * Exposes the five required children of the item_contact_layout layout as typed fields, plus the
 * root itself. inflate creates the view tree and passes the root to bind. bind casts the root,
 * finds each child by id in order, and fails on the first one missing. The finished object stores
 * only final references; itemView and getRoot return the same RelativeLayout.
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
 * The private constructor means only bind creates instances, after every lookup has succeeded.
 */
public final class ItemContactLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView viewHeader;

  @NonNull
  public final LinearLayout viewMore;

  @NonNull
  public final TextView viewPhone;

  @NonNull
  public final TextView viewUserName;

  private ItemContactLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull LinearLayout llContent,
      @NonNull ImageView viewHeader, @NonNull LinearLayout viewMore, @NonNull TextView viewPhone,
      @NonNull TextView viewUserName) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.llContent = llContent;
    this.viewHeader = viewHeader;
    this.viewMore = viewMore;
    this.viewPhone = viewPhone;
    this.viewUserName = viewUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, the root is added
    // below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root must be a RelativeLayout. Otherwise this cast throws ClassCastException before
      // any child is looked up.
      RelativeLayout itemView = (RelativeLayout) rootView;

      // id is set before each lookup so that, after a break, it identifies the missing view.
      // Lookups search all descendants of the root.
      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.viewMore;
      LinearLayout viewMore = rootView.findViewById(id);
      if (viewMore == null) {
        break missingId;
      }

      id = R.id.viewPhone;
      TextView viewPhone = rootView.findViewById(id);
      if (viewPhone == null) {
        break missingId;
      }

      id = R.id.viewUserName;
      TextView viewUserName = rootView.findViewById(id);
      if (viewUserName == null) {
        break missingId;
      }

      // Reached only when llContent, viewHeader, viewMore, viewPhone and viewUserName were all
      // found.
      return new ItemContactLayoutBinding((RelativeLayout) rootView, itemView, llContent,
          viewHeader, viewMore, viewPhone, viewUserName);
    }
    // The numeric id is turned into its resource name for the message. For example, a layout
    // lacking viewPhone reports viewPhone, even if viewUserName is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
