/*
 * Binds the call log item layout to final fields: a RelativeLayout root with three TextViews, an
 * ImageView (ivCheckbox) and a HistoryPlayView, with the root also exposed as itemView. inflate
 * builds the tree from R.layout.item_calllog_layout and passes it to bind. bind looks up five
 * children by ID in a fixed order. It throws naming the first missing child, or else constructs
 * the binding with every view.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.HistoryPlayView;

public final class ItemCalllogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView calllogReceiver;

  @NonNull
  public final TextView calllogSend;

  @NonNull
  public final TextView calllogTime;

  /**
   * The same object as rootView; bind casts the root rather than looking this up.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final HistoryPlayView viewHistoryPlay;

  private ItemCalllogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView calllogReceiver, @NonNull TextView calllogSend, @NonNull TextView calllogTime,
      @NonNull RelativeLayout itemView, @NonNull ImageView ivCheckbox,
      @NonNull HistoryPlayView viewHistoryPlay) {
    this.rootView = rootView;
    this.calllogReceiver = calllogReceiver;
    this.calllogSend = calllogSend;
    this.calllogTime = calllogTime;
    this.itemView = itemView;
    this.ivCheckbox = ivCheckbox;
    this.viewHistoryPlay = viewHistoryPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalllogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalllogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView below does the attaching, so true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.item_calllog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalllogLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Order is calllogReceiver, calllogSend, calllogTime, ivCheckbox, viewHistoryPlay; if
    // calllogTime and viewHistoryPlay are both absent, the exception names calllogTime only.
    missingId: {
      id = R.id.calllogReceiver;
      TextView calllogReceiver = rootView.findViewById(id);
      if (calllogReceiver == null) {
        break missingId;
      }

      id = R.id.calllogSend;
      TextView calllogSend = rootView.findViewById(id);
      if (calllogSend == null) {
        break missingId;
      }

      id = R.id.calllogTime;
      TextView calllogTime = rootView.findViewById(id);
      if (calllogTime == null) {
        break missingId;
      }

      // The root serves as itemView without a lookup, so this step cannot break out and id keeps
      // R.id.calllogTime.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.ivCheckbox;
      ImageView ivCheckbox = rootView.findViewById(id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.viewHistoryPlay;
      // A view under this ID that is not a HistoryPlayView throws ClassCastException on assignment
      // instead of breaking out.
      HistoryPlayView viewHistoryPlay = rootView.findViewById(id);
      if (viewHistoryPlay == null) {
        break missingId;
      }

      // Casting the root requires a RelativeLayout; the same cast already ran for itemView.
      return new ItemCalllogLayoutBinding((RelativeLayout) rootView, calllogReceiver, calllogSend,
          calllogTime, itemView, ivCheckbox, viewHistoryPlay);
    }
    // The resource name, for example ending in id/ivCheckbox, makes the thrown
    // NullPointerException identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
