/*
 * Gives typed, non-null handles to the views of the item_calllog_layout_i7 layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required id once
 * and hands every result to the private constructor. A caller that already holds an inflated tree
 * can call bind directly. The fields are final, so a binding stays tied to the one tree it was
 * built from, and getRoot and itemView return the same RelativeLayout.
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

public final class ItemCalllogLayoutI7Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, but public; bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout itemView;

  /**
   * Declared as a LinearLayout, so the view with id ivAction must be a LinearLayout or a subclass,
   * or bind fails with a ClassCastException at this lookup.
   */
  @NonNull
  public final LinearLayout ivAction;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final TextView tvSpeakerHis;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView viewHeader;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null.
   */
  private ItemCalllogLayoutI7Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull LinearLayout ivAction,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull TextView tvSpeakerHis, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View viewDivider, @NonNull ImageView viewHeader) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivAction = ivAction;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.tvSpeakerHis = tvSpeakerHis;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalllogLayoutI7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
   * root itself when asked. parent must be non-null whenever attachToParent is true, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ItemCalllogLayoutI7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calllog_layout_i7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalllogLayoutI7Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // This cast throws a ClassCastException if the layout's top element is not a RelativeLayout.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.ivAction;
      LinearLayout ivAction = rootView.findViewById(id);
      if (ivAction == null) {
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

      id = R.id.tvSpeakerHis;
      TextView tvSpeakerHis = rootView.findViewById(id);
      if (tvSpeakerHis == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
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

      return new ItemCalllogLayoutI7Binding((RelativeLayout) rootView, itemView, ivAction,
          llContent, llSummary, tvSpeakerHis, tvTime, tvTitle, viewDivider, viewHeader);
    }
    // getResourceName turns the int id into its package:type/entry name, for example
    // package:id/tvTime when tvTime was the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
