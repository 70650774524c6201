/*
 * Binds the view_tm7p_gateway_home_content layout, whose LinearLayout root contains fourteen
 * required children: eight ImageViews, four TextViews and two LinearLayouts. Either inflate
 * overload builds the view tree and passes its root to bind. bind resolves each child in field
 * order and constructs the object only if all are present. The fields are final, so a binding
 * describes one fixed view tree for its lifetime, and getRoot returns the same root that was
 * bound.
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

public final class ViewTm7pGatewayHomeContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgTransferAnim;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView curSpeaker;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView itemGroups;

  @NonNull
  public final ImageView itemMic;

  @NonNull
  public final ImageView itemSettings;

  @NonNull
  public final ImageView itemTransmit;

  @NonNull
  public final ImageView ivDmrConnect;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final TextView radioStatus;

  @NonNull
  public final ImageView transferAnim;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final LinearLayout userInfo;

  /**
   * Takes the views in the same order bind finds them; only bind calls it, and bind guarantees
   * every argument is non-null.
   */
  private ViewTm7pGatewayHomeContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgTransferAnim, @NonNull LinearLayout bottomView,
      @NonNull TextView curSpeaker, @NonNull TextView groupName, @NonNull ImageView itemGroups,
      @NonNull ImageView itemMic, @NonNull ImageView itemSettings, @NonNull ImageView itemTransmit,
      @NonNull ImageView ivDmrConnect, @NonNull ImageView ivSpeaker, @NonNull TextView radioStatus,
      @NonNull ImageView transferAnim, @NonNull TextView tvFreq, @NonNull LinearLayout userInfo) {
    this.rootView = rootView;
    this.bgTransferAnim = bgTransferAnim;
    this.bottomView = bottomView;
    this.curSpeaker = curSpeaker;
    this.groupName = groupName;
    this.itemGroups = itemGroups;
    this.itemMic = itemMic;
    this.itemSettings = itemSettings;
    this.itemTransmit = itemTransmit;
    this.ivDmrConnect = ivDmrConnect;
    this.ivSpeaker = ivSpeaker;
    this.radioStatus = radioStatus;
    this.transferAnim = transferAnim;
    this.tvFreq = tvFreq;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTm7pGatewayHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached to anything and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTm7pGatewayHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to this layout's root; when parent is non-null, the
    // inflater still uses it to create layout parameters for the root.
    View root = inflater.inflate(R.layout.view_tm7p_gateway_home_content, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation; parent must not be null when attachToParent is true, or
      // addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTm7pGatewayHomeContentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past the return to the code after this block, carrying the missing
    // view's ID in id.
    missingId: {
      id = R.id.bgTransferAnim;
      ImageView bgTransferAnim = rootView.findViewById(id);
      if (bgTransferAnim == null) {
        break missingId;
      }

      // The ID uses an underscore while the field name does not; renaming the ID in the layout
      // requires changing this constant to match.
      id = R.id.bottom_view;
      LinearLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.curSpeaker;
      TextView curSpeaker = rootView.findViewById(id);
      if (curSpeaker == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.itemGroups;
      ImageView itemGroups = rootView.findViewById(id);
      if (itemGroups == null) {
        break missingId;
      }

      id = R.id.itemMic;
      ImageView itemMic = rootView.findViewById(id);
      if (itemMic == null) {
        break missingId;
      }

      id = R.id.itemSettings;
      ImageView itemSettings = rootView.findViewById(id);
      if (itemSettings == null) {
        break missingId;
      }

      id = R.id.itemTransmit;
      ImageView itemTransmit = rootView.findViewById(id);
      if (itemTransmit == null) {
        break missingId;
      }

      id = R.id.ivDmrConnect;
      ImageView ivDmrConnect = rootView.findViewById(id);
      if (ivDmrConnect == null) {
        break missingId;
      }

      id = R.id.ivSpeaker;
      ImageView ivSpeaker = rootView.findViewById(id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.radioStatus;
      TextView radioStatus = rootView.findViewById(id);
      if (radioStatus == null) {
        break missingId;
      }

      id = R.id.transferAnim;
      ImageView transferAnim = rootView.findViewById(id);
      if (transferAnim == null) {
        break missingId;
      }

      id = R.id.tvFreq;
      TextView tvFreq = rootView.findViewById(id);
      if (tvFreq == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all fourteen children were
      // found.
      id = R.id.userInfo;
      LinearLayout userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type in the layout throws
      // ClassCastException.
      return new ViewTm7pGatewayHomeContentBinding((LinearLayout) rootView, bgTransferAnim,
          bottomView, curSpeaker, groupName, itemGroups, itemMic, itemSettings, itemTransmit,
          ivDmrConnect, ivSpeaker, radioStatus, transferAnim, tvFreq, userInfo);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
