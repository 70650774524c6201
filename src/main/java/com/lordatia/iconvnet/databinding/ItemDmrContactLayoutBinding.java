/*
 * Maps the item_dmr_contact_layout layout onto typed fields: contact name, radio-id text, header
 * image, divider, and several container layouts. An inflate overload builds the view tree and
 * passes the root to bind. bind finds nine required children in a fixed order and then calls the
 * private constructor. The object has no state beyond these final references, and itemView is the
 * same RelativeLayout that getRoot returns.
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
 * Instances come only from bind, so every field was checked for presence before construction.
 */
public final class ItemDmrContactLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final LinearLayout llCallBtn;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlHeaderAll;

  @NonNull
  public final TextView tvRadioId;

  @NonNull
  public final TextView viewContactName;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView viewHeader;

  private ItemDmrContactLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull LinearLayout llCallBtn,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlHeaderAll,
      @NonNull TextView tvRadioId, @NonNull TextView viewContactName, @NonNull View viewDivider,
      @NonNull ImageView viewHeader) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.llCallBtn = llCallBtn;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.rlHeader = rlHeader;
    this.rlHeaderAll = rlHeaderAll;
    this.tvRadioId = tvRadioId;
    this.viewContactName = viewContactName;
    this.viewDivider = viewDivider;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDmrContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent-derived layout params are set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDmrContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the root unattached. A true attachToParent adds it afterwards
    // through addView, which requires parent.
    View root = inflater.inflate(R.layout.item_dmr_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDmrContactLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a RelativeLayout.
      RelativeLayout itemView = (RelativeLayout) rootView;

      // Storing the id first lets the code after the block name whichever lookup failed. Each
      // search covers the root's whole subtree. A view of the wrong class with this id throws
      // ClassCastException at assignment instead.
      id = R.id.llCallBtn;
      LinearLayout llCallBtn = rootView.findViewById(id);
      if (llCallBtn == null) {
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

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlHeaderAll;
      RelativeLayout rlHeaderAll = rootView.findViewById(id);
      if (rlHeaderAll == null) {
        break missingId;
      }

      id = R.id.tvRadioId;
      TextView tvRadioId = rootView.findViewById(id);
      if (tvRadioId == null) {
        break missingId;
      }

      id = R.id.viewContactName;
      TextView viewContactName = rootView.findViewById(id);
      if (viewContactName == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views, in the same order the constructor
      // expects.
      return new ItemDmrContactLayoutBinding((RelativeLayout) rootView, itemView, llCallBtn,
          llContent, llSummary, rlHeader, rlHeaderAll, tvRadioId, viewContactName, viewDivider,
          viewHeader);
    }
    // For example, if rlHeader and tvRadioId were both missing, rlHeader's resource name appears
    // in the message, because rlHeader is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
