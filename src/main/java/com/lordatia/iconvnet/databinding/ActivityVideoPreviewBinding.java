/*
 * Gives typed access to the activity_video_preview layout under a RelativeLayout root. It holds an
 * AutoHideView, an ImageView, a LinearLayout, a ConstraintLayout Group, a CustomerViewPager, a
 * WindowGroup, and the included actionbar as a nested binding. inflate builds the tree, and bind
 * resolves each id in order, wrapping the include as soon as it is found. A binding comes back
 * only when all seven ids resolve; otherwise bind throws a NullPointerException naming the first
 * that did not.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.ui.preview.CustomerViewPager;
import com.lordatia.iconvnet.hikvideo.widget.AutoHideView;
import com.lordatia.iconvnet.hikvideo.widget.window.WindowGroup;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoHideView autoHideView;

  @NonNull
  public final ImageView ivChangeMode;

  @NonNull
  public final LinearLayout llDotContainer;

  /**
   * A Group is a helper view, so it is looked up by id like the others.
   */
  @NonNull
  public final Group titleGroup;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final CustomerViewPager viewPager;

  @NonNull
  public final WindowGroup windowGroup;

  /**
   * Called only by bind once every lookup and the nested actionbar binding have succeeded.
   */
  private ActivityVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoHideView autoHideView, @NonNull ImageView ivChangeMode,
      @NonNull LinearLayout llDotContainer, @NonNull Group titleGroup,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull CustomerViewPager viewPager, @NonNull WindowGroup windowGroup) {
    this.rootView = rootView;
    this.autoHideView = autoHideView;
    this.ivChangeMode = ivChangeMode;
    this.llDotContainer = llDotContainer;
    this.titleGroup = titleGroup;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewPager = viewPager;
    this.windowGroup = windowGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent size the root without attaching it; addView below
    // attaches on request and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.autoHideView;
      AutoHideView autoHideView = rootView.findViewById(id);
      if (autoHideView == null) {
        break missingId;
      }

      id = R.id.iv_change_mode;
      ImageView ivChangeMode = rootView.findViewById(id);
      if (ivChangeMode == null) {
        break missingId;
      }

      id = R.id.ll_dot_container;
      LinearLayout llDotContainer = rootView.findViewById(id);
      if (llDotContainer == null) {
        break missingId;
      }

      id = R.id.titleGroup;
      Group titleGroup = rootView.findViewById(id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // The include is wrapped before viewPager and windowGroup are looked up. An exception from
      // ViewGlobalActionbarBinding.bind therefore leaves this method without those two being
      // checked and without the missing-id message.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewPager;
      CustomerViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.windowGroup;
      WindowGroup windowGroup = rootView.findViewById(id);
      if (windowGroup == null) {
        break missingId;
      }

      // Reached only after all seven ids resolved; a root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new ActivityVideoPreviewBinding((RelativeLayout) rootView, autoHideView, ivChangeMode,
          llDotContainer, titleGroup, binding_viewGlobalActionbar, viewPager, windowGroup);
    }
    // Example: if titleGroup is absent, the lookups for autoHideView, iv_change_mode and
    // ll_dot_container succeed first. id then holds R.id.titleGroup, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
