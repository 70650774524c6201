/*
 * Gives typed access to the views of the item_quickly_call_layout resource. The inflate overloads
 * inflate the layout and hand its root to bind, which can also wrap a root inflated elsewhere.
 * bind looks up four children in a fixed order and throws a NullPointerException naming the first
 * one missing. The root must be a RelativeLayout, and it backs both getRoot and the public
 * rlQuickCall field.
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

public final class ItemQuicklyCallLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCallType;

  /**
   * Set from the cast root view, not from an ID lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlQuickCall;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final TextView tvCallKey;

  @NonNull
  public final TextView tvCallName;

  private ItemQuicklyCallLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCallType, @NonNull RelativeLayout rlQuickCall,
      @NonNull RelativeLayout rlType, @NonNull TextView tvCallKey, @NonNull TextView tvCallName) {
    this.rootView = rootView;
    this.ivCallType = ivCallType;
    this.rlQuickCall = rlQuickCall;
    this.rlType = rlType;
    this.tvCallKey = tvCallKey;
    this.tvCallName = tvCallName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuicklyCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuicklyCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; the add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_quickly_call_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuicklyCallLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID left in id.
    int id;
    missingId: {
      id = R.id.iv_call_type;
      // Assigning the generic findViewById result to an ImageView throws ClassCastException if
      // this ID belongs to a view of another class.
      ImageView ivCallType = rootView.findViewById(id);
      if (ivCallType == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a root of the wrong type with iv_call_type
      // missing reports the missing ID instead of a ClassCastException.
      RelativeLayout rlQuickCall = (RelativeLayout) rootView;

      id = R.id.rl_type;
      // Looked up by ID and separate from rlQuickCall, which is the root itself.
      RelativeLayout rlType = rootView.findViewById(id);
      if (rlType == null) {
        break missingId;
      }

      id = R.id.tv_call_key;
      TextView tvCallKey = rootView.findViewById(id);
      if (tvCallKey == null) {
        break missingId;
      }

      id = R.id.tv_call_name;
      TextView tvCallName = rootView.findViewById(id);
      if (tvCallName == null) {
        break missingId;
      }

      return new ItemQuicklyCallLayoutBinding((RelativeLayout) rootView, ivCallType, rlQuickCall,
          rlType, tvCallKey, tvCallName);
    }
    // Example: if tv_call_key is missing, id holds R.id.tv_call_key, and the message ends with
    // that resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
