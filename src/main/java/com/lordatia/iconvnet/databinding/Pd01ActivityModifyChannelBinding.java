/*
 * Gives typed access to the pd01_activity_modify_channel layout, which lists one
 * PD01ChInfoItemView per channel property, including the channel name, under an action bar frame.
 * Unlike the channel details layout, it has no separate title row, image or name text view: the
 * name is just another item view, itemChName. inflate creates the tree and passes it to bind,
 * which resolves each child in field order and either returns a complete instance or throws naming
 * the first missing id. The action bar and search areas are included layouts exposed through their
 * own binding classes.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.views.PD01ChInfoItemView;

public final class Pd01ActivityModifyChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final PD01ChInfoItemView itemBand;

  @NonNull
  public final PD01ChInfoItemView itemCallType;

  /**
   * Held as an item view like the other properties, so it is looked up and null-checked in the
   * same way.
   */
  @NonNull
  public final PD01ChInfoItemView itemChName;

  @NonNull
  public final PD01ChInfoItemView itemColorCode;

  @NonNull
  public final PD01ChInfoItemView itemContactId;

  @NonNull
  public final PD01ChInfoItemView itemCtcssType;

  @NonNull
  public final PD01ChInfoItemView itemCtcssValue;

  @NonNull
  public final PD01ChInfoItemView itemPower;

  @NonNull
  public final PD01ChInfoItemView itemRxFreq;

  @NonNull
  public final PD01ChInfoItemView itemSlot;

  @NonNull
  public final PD01ChInfoItemView itemTxFreq;

  @NonNull
  public final PD01ChInfoItemView itemWorkMode;

  /**
   * Binding object of the included action bar; its root view is the child found under
   * R.id.viewGlobalActionbar.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final ViewMainSearchBinding viewSearch;

  /**
   * Private; bind supplies the root cast to RelativeLayout and children that have all passed their
   * null checks.
   */
  private Pd01ActivityModifyChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull PD01ChInfoItemView itemBand,
      @NonNull PD01ChInfoItemView itemCallType, @NonNull PD01ChInfoItemView itemChName,
      @NonNull PD01ChInfoItemView itemColorCode, @NonNull PD01ChInfoItemView itemContactId,
      @NonNull PD01ChInfoItemView itemCtcssType, @NonNull PD01ChInfoItemView itemCtcssValue,
      @NonNull PD01ChInfoItemView itemPower, @NonNull PD01ChInfoItemView itemRxFreq,
      @NonNull PD01ChInfoItemView itemSlot, @NonNull PD01ChInfoItemView itemTxFreq,
      @NonNull PD01ChInfoItemView itemWorkMode,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.itemBand = itemBand;
    this.itemCallType = itemCallType;
    this.itemChName = itemChName;
    this.itemColorCode = itemColorCode;
    this.itemContactId = itemContactId;
    this.itemCtcssType = itemCtcssType;
    this.itemCtcssValue = itemCtcssValue;
    this.itemPower = itemPower;
    this.itemRxFreq = itemRxFreq;
    this.itemSlot = itemSlot;
    this.itemTxFreq = itemTxFreq;
    this.itemWorkMode = itemWorkMode;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pd01ActivityModifyChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so no layout params from a container and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ActivityModifyChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent, and bind needs
    // that root. The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pd01_activity_modify_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ActivityModifyChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null. If both itemBand and itemSlot were absent, only itemBand
      // would be reported, because it is checked first.
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.itemBand;
      PD01ChInfoItemView itemBand = rootView.findViewById(id);
      if (itemBand == null) {
        break missingId;
      }

      id = R.id.itemCallType;
      PD01ChInfoItemView itemCallType = rootView.findViewById(id);
      if (itemCallType == null) {
        break missingId;
      }

      id = R.id.itemChName;
      PD01ChInfoItemView itemChName = rootView.findViewById(id);
      if (itemChName == null) {
        break missingId;
      }

      id = R.id.itemColorCode;
      PD01ChInfoItemView itemColorCode = rootView.findViewById(id);
      if (itemColorCode == null) {
        break missingId;
      }

      id = R.id.itemContactId;
      PD01ChInfoItemView itemContactId = rootView.findViewById(id);
      if (itemContactId == null) {
        break missingId;
      }

      id = R.id.itemCtcssType;
      PD01ChInfoItemView itemCtcssType = rootView.findViewById(id);
      if (itemCtcssType == null) {
        break missingId;
      }

      id = R.id.itemCtcssValue;
      PD01ChInfoItemView itemCtcssValue = rootView.findViewById(id);
      if (itemCtcssValue == null) {
        break missingId;
      }

      id = R.id.itemPower;
      PD01ChInfoItemView itemPower = rootView.findViewById(id);
      if (itemPower == null) {
        break missingId;
      }

      id = R.id.itemRxFreq;
      PD01ChInfoItemView itemRxFreq = rootView.findViewById(id);
      if (itemRxFreq == null) {
        break missingId;
      }

      id = R.id.itemSlot;
      PD01ChInfoItemView itemSlot = rootView.findViewById(id);
      if (itemSlot == null) {
        break missingId;
      }

      id = R.id.itemTxFreq;
      PD01ChInfoItemView itemTxFreq = rootView.findViewById(id);
      if (itemTxFreq == null) {
        break missingId;
      }

      id = R.id.itemWorkMode;
      PD01ChInfoItemView itemWorkMode = rootView.findViewById(id);
      if (itemWorkMode == null) {
        break missingId;
      }

      // The include is first found as a plain View so that its absence is reported under this id,
      // before its own binding runs.
      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Delegates checking the include's children to its binding; any exception from that call
      // propagates before viewSearch is examined.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      // Last lookup; reaching the constructor call below means every child in the sequence was
      // found.
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // The root cast matches getRoot's RelativeLayout type and throws ClassCastException if the
      // layout root is of another type.
      return new Pd01ActivityModifyChannelBinding((RelativeLayout) rootView, flActionbar, itemBand,
          itemCallType, itemChName, itemColorCode, itemContactId, itemCtcssType, itemCtcssValue,
          itemPower, itemRxFreq, itemSlot, itemTxFreq, itemWorkMode, binding_viewGlobalActionbar,
          binding_viewSearch);
    }
    // id holds the id of the last lookup started, which is the one that failed. For example, a
    // missing itemWorkMode leaves id at R.id.itemWorkMode, and getResourceName turns that into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
