/*
 * Binds view_dmr_channel_item: a LinearLayout root with channel name, number and frequency
 * TextViews, an ImageView, two containers and an included title layout. bind resolves each child
 * in order. For llItemTitle it finds the included view and hands it to
 * ItemListviewTitleViewBinding.bind, storing the resulting nested binding instead of the raw view.
 * inflate builds the tree and delegates to bind.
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

public final class ViewDmrChannelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final ImageView icDmrType;

  /**
   * Typed RelativeLayout, while llItemContent is a LinearLayout. The XML element classes must
   * match or the lookups in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout llChannelNumber;

  @NonNull
  public final LinearLayout llItemContent;

  /**
   * A nested binding object, not a View. Callers reach the title's child views through it.
   */
  @NonNull
  public final ItemListviewTitleViewBinding llItemTitle;

  @NonNull
  public final TextView viewFreq;

  private ViewDmrChannelItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelName, @NonNull TextView channelNumber,
      @NonNull ImageView icDmrType, @NonNull RelativeLayout llChannelNumber,
      @NonNull LinearLayout llItemContent, @NonNull ItemListviewTitleViewBinding llItemTitle,
      @NonNull TextView viewFreq) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
    this.icDmrType = icDmrType;
    this.llChannelNumber = llChannelNumber;
    this.llItemContent = llItemContent;
    this.llItemTitle = llItemTitle;
    this.viewFreq = viewFreq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDmrChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDmrChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_dmr_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDmrChannelItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order, channelName first and viewFreq last. The first absent ID ends
    // the block and is the only one reported.
    missingId: {
      TextView channelName = rootView.findViewById(R.id.channelName);
      if (channelName == null) {
        id = R.id.channelName;
        break missingId;
      }
      TextView channelNumber = rootView.findViewById(R.id.channelNumber);
      if (channelNumber == null) {
        id = R.id.channelNumber;
        break missingId;
      }
      ImageView icDmrType = rootView.findViewById(R.id.icDmrType);
      if (icDmrType == null) {
        id = R.id.icDmrType;
        break missingId;
      }
      RelativeLayout llChannelNumber = rootView.findViewById(R.id.llChannelNumber);
      if (llChannelNumber == null) {
        id = R.id.llChannelNumber;
        break missingId;
      }
      LinearLayout llItemContent = rootView.findViewById(R.id.llItemContent);
      if (llItemContent == null) {
        id = R.id.llItemContent;
        break missingId;
      }
      // Found as a plain View first, so this null check can report llItemTitle itself before the
      // nested bind runs.
      View llItemTitle = rootView.findViewById(R.id.llItemTitle);
      if (llItemTitle == null) {
        id = R.id.llItemTitle;
        break missingId;
      }
      // The nested bind runs before viewFreq is checked, so any exception it raises surfaces ahead
      // of a missing viewFreq.
      ItemListviewTitleViewBinding binding_llItemTitle = ItemListviewTitleViewBinding.bind(llItemTitle);
      TextView viewFreq = rootView.findViewById(R.id.viewFreq);
      if (viewFreq == null) {
        id = R.id.viewFreq;
        break missingId;
      }
      // Reached only when all seven children resolved. The root cast fails with ClassCastException
      // if the layout root is not a LinearLayout.
      return new ViewDmrChannelItemBinding((LinearLayout) rootView, channelName, channelNumber,
          icDmrType, llChannelNumber, llItemContent, binding_llItemTitle, viewFreq);
    }
    // Produces a full name such as com.lordatia.iconvnet:id/viewFreq for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
