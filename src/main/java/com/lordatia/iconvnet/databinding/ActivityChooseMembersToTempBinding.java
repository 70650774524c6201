/*
 * Gives typed access to the views of the activity_choose_members_to_temp layout: a
 * ChooseMembersView, the ivBack image, a toolbar RelativeLayout, and the toolbarTitle and tvOk
 * text views under a LinearLayout root. Both inflate overloads build the tree and pass it to bind.
 * bind looks up all five children and hands them to the private constructor, so every field is set
 * once and holds a non-null view.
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
import com.lordatia.iconvnet.views.ChooseMembersView;

public final class ActivityChooseMembersToTempBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChooseMembersView chooseMembersView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvOk;

  private ActivityChooseMembersToTempBinding(@NonNull LinearLayout rootView,
      @NonNull ChooseMembersView chooseMembersView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.chooseMembersView = chooseMembersView;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseMembersToTempBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given a container's layout parameters,
    // so the caller adds getRoot() to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseMembersToTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent still supplies layout parameters
    // while the returned View stays the layout root for bind. A true attachToParent with a null
    // parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_choose_members_to_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseMembersToTempBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so breaking out leaves it holding the first missing view
    // in this order. When all five are found, the return below is reached and the throw is
    // skipped.
    missingId: {
      id = R.id.chooseMembersView;
      ChooseMembersView chooseMembersView = rootView.findViewById(id);
      if (chooseMembersView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActivityChooseMembersToTempBinding((LinearLayout) rootView, chooseMembersView,
          ivBack, toolbar, toolbarTitle, tvOk);
    }
    // The id becomes its resource name, so a missing ivBack gives a message ending in id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
