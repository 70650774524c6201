/*
 * Binds the new_app_widget layout: an image and a text view found by id, plus the RelativeLayout
 * root exposed a second time as rlWidget. inflate always ends in bind, which throws naming the
 * first missing id, so a returned binding has all three fields non-null.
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

public final class NewAppWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appwidgetImage;

  @NonNull
  public final TextView appwidgetText;

  @NonNull
  public final RelativeLayout rlWidget;

  private NewAppWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appwidgetImage,
      @NonNull TextView appwidgetText, @NonNull RelativeLayout rlWidget) {
    this.rootView = rootView;
    this.appwidgetImage = appwidgetImage;
    this.appwidgetText = appwidgetText;
    this.rlWidget = rlWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.new_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAppWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appwidget_image;
      ImageView appwidgetImage = rootView.findViewById(id);
      if (appwidgetImage == null) {
        break missingId;
      }

      id = R.id.appwidget_text;
      TextView appwidgetText = rootView.findViewById(id);
      if (appwidgetText == null) {
        break missingId;
      }

      // rlWidget is not looked up. It is the root itself, so rlWidget and getRoot return the same
      // object, and there is no missing-id check for it.
      RelativeLayout rlWidget = (RelativeLayout) rootView;

      return new NewAppWidgetBinding((RelativeLayout) rootView, appwidgetImage, appwidgetText,
          rlWidget);
    }
    // id holds the last id looked up, so only appwidget_image or appwidget_text can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
