/*
 * Binds view_float_speak_layout, a LinearLayout root with title and content TextViews. bind takes
 * the root itself as llPushContent, then looks up tv_content and tv_title in that order. The
 * constructor stores the root twice, as rootView and as llPushContent.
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

public final class ViewFloatSpeakLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llPushContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ViewFloatSpeakLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPushContent, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llPushContent = llPushContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatSpeakLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatSpeakLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_float_speak_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatSpeakLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Taken by cast without a lookup or null check. A root that is not a LinearLayout throws
      // ClassCastException here, before either text view is checked.
      LinearLayout llPushContent = (LinearLayout) rootView;

      // tv_content is checked before tv_title, so with both missing the message names tv_content.
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }
      // The root is passed twice on purpose: once as the binding root and once as llPushContent.
      return new ViewFloatSpeakLayoutBinding((LinearLayout) rootView, llPushContent, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
