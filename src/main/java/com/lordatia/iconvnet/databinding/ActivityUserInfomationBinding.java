/*
 * Binds the views of the activity_user_infomation layout to typed final fields. Both inflate
 * variants build the tree from that layout and pass its root to bind. bind looks up nine views by
 * id in a fixed order and wraps the viewGlobalActionbar view in a ViewGlobalActionbarBinding. It
 * calls the private constructor only after every lookup succeeds. Callers then reach each view
 * through a field and the root through getRoot.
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
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityUserInfomationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemView accountItemView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivHeaderNext;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLogout;

  /**
   * Holds the nested binding built from the view with id viewGlobalActionbar, rather than that
   * View itself.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewPrivateItem;

  private ActivityUserInfomationBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView accountItemView, @NonNull ImageView ivHeader,
      @NonNull ImageView ivHeaderNext, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llUserInfo, @NonNull TextView tvHeader, @NonNull TextView tvLogout,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewPrivateItem) {
    this.rootView = rootView;
    this.accountItemView = accountItemView;
    this.ivHeader = ivHeader;
    this.ivHeaderNext = ivHeaderNext;
    this.llHeader = llHeader;
    this.llUserInfo = llUserInfo;
    this.tvHeader = tvHeader;
    this.tvLogout = tvLogout;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewPrivateItem = viewPrivateItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the addView below does any attaching, while passing
    // parent still lets the inflater build layout parameters that fit it. With attachToParent
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_infomation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfomationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the failing identifier,
    // which skips the return. Lookups run in field order, so if ivHeader and tvLogout are both
    // missing, the message names ivHeader.
    missingId: {
      id = R.id.accountItemView;
      SettingsItemView accountItemView = rootView.findViewById(id);
      if (accountItemView == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_header_next;
      ImageView ivHeaderNext = rootView.findViewById(id);
      if (ivHeaderNext == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = rootView.findViewById(id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewPrivateItem;
      SettingsItemView viewPrivateItem = rootView.findViewById(id);
      if (viewPrivateItem == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout, even when every
      // child view was found.
      return new ActivityUserInfomationBinding((LinearLayout) rootView, accountItemView, ivHeader,
          ivHeaderNext, llHeader, llUserInfo, tvHeader, tvLogout, binding_viewGlobalActionbar,
          viewPrivateItem);
    }
    // getResourceName gives the package-qualified name, such as one ending in id/tvLogout, so the
    // message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
