/*
 * Binds the activity_menu_layout view tree: five LinearLayout entries and the tvSettings text.
 * Both inflate overloads end in bind, which looks up the views in the order contacts, groups,
 * layout_normal, nearest, setting, tvSettings. It either returns a binding with all six set or
 * throws NullPointerException naming the first missing ID. No layouts are included, so no nested
 * bindings are created.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contacts;

  @NonNull
  public final LinearLayout groups;

  /**
   * Found under R.id.layout_normal; the field name is its camel-case form.
   */
  @NonNull
  public final LinearLayout layoutNormal;

  @NonNull
  public final LinearLayout nearest;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final TextView tvSettings;

  private ActivityMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contacts, @NonNull LinearLayout groups,
      @NonNull LinearLayout layoutNormal, @NonNull LinearLayout nearest,
      @NonNull LinearLayout setting, @NonNull TextView tvSettings) {
    this.rootView = rootView;
    this.contacts = contacts;
    this.groups = groups;
    this.layoutNormal = layoutNormal;
    this.nearest = nearest;
    this.setting = setting;
    this.tvSettings = tvSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater keeps one path into bind. With
    // attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and throws with its resource name.
    int id;
    missingId: {
      id = R.id.contacts;
      // Each lookup sets id first, so the code after the block can report which view was absent.
      LinearLayout contacts = rootView.findViewById(id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.groups;
      LinearLayout groups = rootView.findViewById(id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.layout_normal;
      LinearLayout layoutNormal = rootView.findViewById(id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.nearest;
      LinearLayout nearest = rootView.findViewById(id);
      if (nearest == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root type makes this cast throw
      // ClassCastException even when every child exists.
      return new ActivityMenuLayoutBinding((LinearLayout) rootView, contacts, groups, layoutNormal,
          nearest, setting, tvSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
