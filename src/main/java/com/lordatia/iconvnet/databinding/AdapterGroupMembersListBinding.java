/*
 * Binds the seven child views of the adapter_group_members_list layout, whose root is a
 * RelativeLayout, to typed final fields. inflate builds the layout and calls bind, and bind can
 * also take a root that was inflated elsewhere. bind checks each id in turn and throws on the
 * first one that cannot be found, before any instance exists.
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

public final class AdapterGroupMembersListBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerPic;

  /**
   * Bound to R.id.ivCheckbox and typed as a LinearLayout; the ImageView in ivCheckbox1 comes from
   * the separate id iv_checkbox.
   */
  @NonNull
  public final LinearLayout ivCheckbox;

  @NonNull
  public final ImageView ivCheckbox1;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personPhone;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * Private; bind is the only caller, and it has already checked all seven lookups.
   */
  private AdapterGroupMembersListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerPic, @NonNull LinearLayout ivCheckbox, @NonNull ImageView ivCheckbox1,
      @NonNull LinearLayout llItem, @NonNull TextView personName, @NonNull TextView personPhone,
      @NonNull ImageView phoneIcon) {
    this.rootView = rootView;
    this.headerPic = headerPic;
    this.ivCheckbox = ivCheckbox;
    this.ivCheckbox1 = ivCheckbox1;
    this.llItem = llItem;
    this.personName = personName;
    this.personPhone = personPhone;
    this.phoneIcon = phoneIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGroupMembersListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupMembersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still sets the root's
    // layout params. addView below attaches only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.adapter_group_members_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGroupMembersListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before every lookup, so when a break exits this block it holds the id that
    // came back null.
    missingId: {
      id = R.id.header_pic;
      ImageView headerPic = rootView.findViewById(id);
      if (headerPic == null) {
        break missingId;
      }

      id = R.id.ivCheckbox;
      LinearLayout ivCheckbox = rootView.findViewById(id);
      if (ivCheckbox == null) {
        break missingId;
      }

      // Differs from the id above only in spelling; each resolves to its own view and type.
      id = R.id.iv_checkbox;
      ImageView ivCheckbox1 = rootView.findViewById(id);
      if (ivCheckbox1 == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_phone;
      TextView personPhone = rootView.findViewById(id);
      if (personPhone == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      // Reached only when all seven views were found.
      return new AdapterGroupMembersListBinding((RelativeLayout) rootView, headerPic, ivCheckbox,
          ivCheckbox1, llItem, personName, personPhone, phoneIcon);
    }
    // A missing ll_item, for example, ends the message in id/ll_item. Any later views are not
    // checked once one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
