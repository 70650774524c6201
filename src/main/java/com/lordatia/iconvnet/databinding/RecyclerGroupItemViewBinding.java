/*
 * Binds one inflated recycler_group_item_view layout and holds typed, final references to its
 * RelativeLayout root and sixteen named children. A caller gets an instance only through inflate
 * or bind. inflate builds the tree and hands it to bind, and bind looks up every required child in
 * a fixed order. bind then either passes them all to the private constructor or throws naming the
 * first id it could not find. The root is stored twice, as rootView and as itemView, and both
 * point at the same object.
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

public final class RecyclerGroupItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  /**
   * Here ivAction is an ImageView; the same id is bound as a LinearLayout in
   * RecyclerCallItemViewBinding, so each binding class casts it to the type its own layout
   * declares.
   */
  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivGroupStatus;

  @NonNull
  public final ImageView ivShut;

  @NonNull
  public final ImageView ivSpeakerStatus;

  @NonNull
  public final ImageView ivToTop;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llPlayRecord;

  @NonNull
  public final LinearLayout llSummary;

  /**
   * A TextView, so code holding this field can set text on it but not an image.
   */
  @NonNull
  public final TextView playTime;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlHeaderAll;

  @NonNull
  public final TextView tvSpeakerHis;

  @NonNull
  public final TextView tvSpeakerTime;

  @NonNull
  public final View viewDivider;

  /**
   * Typed as a TextView despite the view prefix in its name.
   */
  @NonNull
  public final TextView viewGroupName;

  @NonNull
  public final ImageView viewHeader;

  /**
   * Arguments must arrive in exactly this order, because several share a type and a swap would
   * still compile; bind is the only caller.
   */
  private RecyclerGroupItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull ImageView ivAction,
      @NonNull ImageView ivGroupStatus, @NonNull ImageView ivShut, @NonNull ImageView ivSpeakerStatus,
      @NonNull ImageView ivToTop, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llPlayRecord, @NonNull LinearLayout llSummary,
      @NonNull TextView playTime, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlHeaderAll, @NonNull TextView tvSpeakerHis,
      @NonNull TextView tvSpeakerTime, @NonNull View viewDivider, @NonNull TextView viewGroupName,
      @NonNull ImageView viewHeader) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivAction = ivAction;
    this.ivGroupStatus = ivGroupStatus;
    this.ivShut = ivShut;
    this.ivSpeakerStatus = ivSpeakerStatus;
    this.ivToTop = ivToTop;
    this.llContent = llContent;
    this.llPlayRecord = llPlayRecord;
    this.llSummary = llSummary;
    this.playTime = playTime;
    this.rlHeader = rlHeader;
    this.rlHeaderAll = rlHeaderAll;
    this.tvSpeakerHis = tvSpeakerHis;
    this.tvSpeakerTime = tvSpeakerTime;
    this.viewDivider = viewDivider;
    this.viewGroupName = viewGroupName;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast from its argument, identical to itemView.
    return rootView;
  }

  @NonNull
  public static RecyclerGroupItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerGroupItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens only through the addView below, so the
    // view is added once. A null parent combined with attachToParent true fails in that addView
    // call.
    View root = inflater.inflate(R.layout.recycler_group_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerGroupItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // A non-RelativeLayout root fails this cast with ClassCastException, so a wrong layout is
      // caught before any child is searched.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.ivAction;
      // A view found under this id but of another type throws ClassCastException on assignment;
      // only a null result reaches the break.
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivGroupStatus;
      ImageView ivGroupStatus = rootView.findViewById(id);
      if (ivGroupStatus == null) {
        break missingId;
      }

      id = R.id.ivShut;
      ImageView ivShut = rootView.findViewById(id);
      if (ivShut == null) {
        break missingId;
      }

      id = R.id.ivSpeakerStatus;
      ImageView ivSpeakerStatus = rootView.findViewById(id);
      if (ivSpeakerStatus == null) {
        break missingId;
      }

      id = R.id.ivToTop;
      ImageView ivToTop = rootView.findViewById(id);
      if (ivToTop == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llPlayRecord;
      LinearLayout llPlayRecord = rootView.findViewById(id);
      if (llPlayRecord == null) {
        break missingId;
      }

      id = R.id.llSummary;
      LinearLayout llSummary = rootView.findViewById(id);
      if (llSummary == null) {
        break missingId;
      }

      id = R.id.playTime;
      TextView playTime = rootView.findViewById(id);
      if (playTime == null) {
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

      id = R.id.tvSpeakerHis;
      TextView tvSpeakerHis = rootView.findViewById(id);
      if (tvSpeakerHis == null) {
        break missingId;
      }

      id = R.id.tvSpeakerTime;
      TextView tvSpeakerTime = rootView.findViewById(id);
      if (tvSpeakerTime == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewGroupName;
      TextView viewGroupName = rootView.findViewById(id);
      if (viewGroupName == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeeded, so every constructor argument is non-null.
      return new RecyclerGroupItemViewBinding((RelativeLayout) rootView, itemView, ivAction,
          ivGroupStatus, ivShut, ivSpeakerStatus, ivToTop, llContent, llPlayRecord, llSummary,
          playTime, rlHeader, rlHeaderAll, tvSpeakerHis, tvSpeakerTime, viewDivider, viewGroupName,
          viewHeader);
    }
    // id still holds the id that failed. getResourceName renders it as package:type/entry, so a
    // missing ivShut gives a message ending in id/ivShut. Later ids are never checked once one is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
