/*
 * Binds the view_title_edittext layout: a LinearLayout root holding one EditText, two ImageViews
 * and two TextViews, exposed as final public fields. inflate creates the view tree and hands its
 * root to bind. bind alone resolves the children and refuses to build an instance unless all five
 * are found, so no field is ever null.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewTitleEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final ImageView ivClearEt;

  @NonNull
  public final ImageView ivNextArrow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitleName;

  private ViewTitleEdittextBinding(@NonNull LinearLayout rootView, @NonNull EditText edittext,
      @NonNull ImageView ivClearEt, @NonNull ImageView ivNextArrow, @NonNull TextView tvContent,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.ivClearEt = ivClearEt;
    this.ivNextArrow = ivNextArrow;
    this.tvContent = tvContent;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false so the inflater returns this layout's root, not the
    // parent; a non-null parent still provides layout parameters.
    View root = inflater.inflate(R.layout.view_title_edittext, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleEdittextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing child. For example, if ivClearEt is absent, id equals
    // R.id.ivClearEt at the break, and tvContent and tvTitleName are never searched.
    missingId: {
      id = R.id.edittext;
      EditText edittext = rootView.findViewById(id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.ivClearEt;
      ImageView ivClearEt = rootView.findViewById(id);
      if (ivClearEt == null) {
        break missingId;
      }

      id = R.id.ivNextArrow;
      ImageView ivNextArrow = rootView.findViewById(id);
      if (ivNextArrow == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      TextView tvTitleName = rootView.findViewById(id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new ViewTitleEdittextBinding((LinearLayout) rootView, edittext, ivClearEt,
          ivNextArrow, tvContent, tvTitleName);
    }
    // Turns the ID left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
