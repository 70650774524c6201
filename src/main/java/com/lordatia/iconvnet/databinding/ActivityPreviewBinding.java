/*
 * Binds the activity_preview layout, giving typed access to nine required children under a
 * ConstraintLayout root, among them an AutoHideView, a PreviewControlView and a WindowGroup. The
 * inflate overloads create the tree and pass it to bind. bind looks each child up in a fixed
 * order, stops at the first that is missing, and otherwise builds the binding with the root cast
 * to ConstraintLayout. The fields are final, so they keep the views found at bind time.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.ui.preview.PreviewControlView;
import com.lordatia.iconvnet.hikvideo.widget.AutoHideView;
import com.lordatia.iconvnet.hikvideo.widget.window.WindowGroup;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoHideView autoHideView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final NestedScrollView controlLayout;

  /**
   * Typed as TextView, so users get TextView's API; if the view under this id is not a TextView,
   * the assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextView modeFourButton;

  @NonNull
  public final TextView modeOneButton;

  @NonNull
  public final PreviewControlView previewControlView;

  /**
   * A ConstraintLayout Group; its visibility is applied to all the views it references.
   */
  @NonNull
  public final Group titleGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WindowGroup windowGroup;

  private ActivityPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoHideView autoHideView, @NonNull ImageView backImage,
      @NonNull NestedScrollView controlLayout, @NonNull TextView modeFourButton,
      @NonNull TextView modeOneButton, @NonNull PreviewControlView previewControlView,
      @NonNull Group titleGroup, @NonNull TextView titleText, @NonNull WindowGroup windowGroup) {
    this.rootView = rootView;
    this.autoHideView = autoHideView;
    this.backImage = backImage;
    this.controlLayout = controlLayout;
    this.modeFourButton = modeFourButton;
    this.modeOneButton = modeOneButton;
    this.previewControlView = previewControlView;
    this.titleGroup = titleGroup;
    this.titleText = titleText;
    this.windowGroup = windowGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow field order with id set before each; if autoHideView and windowGroup are
      // both absent, autoHideView is checked first and is the one reported.
      id = R.id.autoHideView;
      AutoHideView autoHideView = rootView.findViewById(id);
      if (autoHideView == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      NestedScrollView controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.modeFourButton;
      TextView modeFourButton = rootView.findViewById(id);
      if (modeFourButton == null) {
        break missingId;
      }

      id = R.id.modeOneButton;
      TextView modeOneButton = rootView.findViewById(id);
      if (modeOneButton == null) {
        break missingId;
      }

      id = R.id.previewControlView;
      PreviewControlView previewControlView = rootView.findViewById(id);
      if (previewControlView == null) {
        break missingId;
      }

      id = R.id.titleGroup;
      Group titleGroup = rootView.findViewById(id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.windowGroup;
      WindowGroup windowGroup = rootView.findViewById(id);
      if (windowGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here after all lookups succeed.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, autoHideView, backImage,
          controlLayout, modeFourButton, modeOneButton, previewControlView, titleGroup, titleText,
          windowGroup);
    }
    // getResourceName turns the id of the first absent view into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
