/*
 * Provides typed views for one pd01_view_ch_info_item layout, a LinearLayout root holding title
 * and content texts, an edit field with a clear icon, its container, and a next arrow. inflate
 * creates the tree and hands it to bind. bind looks up six required children in order and builds
 * the binding only when all exist, otherwise throwing with the first missing id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class Pd01ViewChInfoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. This layout exposes no separate field for the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final ImageView ivClearEt;

  @NonNull
  public final ImageView ivNextArrow;

  @NonNull
  public final RelativeLayout llEdittext;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private Pd01ViewChInfoItemBinding(@NonNull LinearLayout rootView, @NonNull EditText edittext,
      @NonNull ImageView ivClearEt, @NonNull ImageView ivNextArrow,
      @NonNull RelativeLayout llEdittext, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.ivClearEt = ivClearEt;
    this.ivNextArrow = ivNextArrow;
    this.llEdittext = llEdittext;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pd01ViewChInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ViewChInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added with addView only when attachToParent is true.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.pd01_view_ch_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ViewChInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block name the view that caused the
    // break. The first null stops the scan, so a missing edittext is reported even if other views
    // are also absent.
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

      id = R.id.llEdittext;
      RelativeLayout llEdittext = rootView.findViewById(id);
      if (llEdittext == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every child was found. A root of another
      // type therefore throws ClassCastException only when all six ids are present, and a missing
      // id takes priority.
      return new Pd01ViewChInfoItemBinding((LinearLayout) rootView, edittext, ivClearEt,
          ivNextArrow, llEdittext, tvContent, tvTitle);
    }
    // Resolves the recorded id to its package:type/entry name for the message, for example
    // <package>:id/ivClearEt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
