/*
 * Binds the wait-progress dialog layout to typed fields: a LinearLayout root holding one ImageView
 * and one TextView. Both inflate overloads build the view tree from
 * R.layout.global_custom_wait_progress_dialog and pass it to bind. bind can also be called
 * directly on a tree inflated elsewhere. It looks up both children by ID and hands them to the
 * private constructor, which sets the final fields once, so the binding keeps the views found at
 * bind time.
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

public final class GlobalCustomWaitProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvLoadingImageView;

  @NonNull
  public final TextView idTvLoadingmsg;

  private GlobalCustomWaitProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idIvLoadingImageView, @NonNull TextView idTvLoadingmsg) {
    this.rootView = rootView;
    this.idIvLoadingImageView = idIvLoadingImageView;
    this.idTvLoadingmsg = idTvLoadingmsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalCustomWaitProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root's XML layout params are not applied and it stays detached;
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalCustomWaitProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for that container; attaching
    // happens separately below, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.global_custom_wait_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalCustomWaitProgressDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id is updated before each lookup, so after a break it still holds the first missing view's
    // ID; the image view is checked first, so it is the one reported when both children are
    // absent.
    missingId: {
      id = R.id.id_iv_loadingImageView;
      ImageView idIvLoadingImageView = rootView.findViewById(id);
      if (idIvLoadingImageView == null) {
        break missingId;
      }

      id = R.id.id_tv_loadingmsg;
      TextView idTvLoadingmsg = rootView.findViewById(id);
      if (idTvLoadingmsg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new GlobalCustomWaitProgressDialogBinding((LinearLayout) rootView,
          idIvLoadingImageView, idTvLoadingmsg);
    }
    // getResourceName turns the int into the package:type/name form, so a missing message view
    // gives a message ending in id/id_tv_loadingmsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
