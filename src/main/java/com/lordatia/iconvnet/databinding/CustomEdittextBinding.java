/*
 * Binds custom_edittext: a RelativeLayout root holding an EditText, left and right icons, and a
 * RelativeLayout found by the id rl. inflate builds the tree and passes it to bind. bind resolves
 * the four ids in order and throws a NullPointerException naming the first one that is absent. On
 * success, every field is non-null.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * A view binding helper for R.layout.custom_edittext.
 */
public final class CustomEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  /**
   * Found by id, so rl is whichever view in the tree carries R.id.rl. getRoot, by contrast,
   * returns the view that was passed to bind.
   */
  @NonNull
  public final RelativeLayout rl;

  private CustomEdittextBinding(@NonNull RelativeLayout rootView, @NonNull EditText edittext,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to resolve layout params. A true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.custom_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEdittextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The order of lookups fixes which id is reported: if both edittext and rl are missing,
    // edittext is named.
    missingId: {
      id = R.id.edittext;
      EditText edittext = rootView.findViewById(id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = rootView.findViewById(id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; other root types throw a ClassCastException.
      return new CustomEdittextBinding((RelativeLayout) rootView, edittext, iconLeft, iconRight,
          rl);
    }
    // Converts the id left by the failed lookup into a readable resource name, for example one
    // ending in id/icon_right, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
