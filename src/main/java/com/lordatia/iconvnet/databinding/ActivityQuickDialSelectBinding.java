/*
 * Wraps the activity_quick_dial_select layout in typed fields for its action bar frame, call-type
 * row, three call option labels, search bar and members ViewPager. Both inflate methods inflate
 * the layout and hand it to bind. bind looks up each required view by id in a fixed order, wraps
 * the action bar and search includes in their own binding classes, and throws naming the first id
 * it cannot find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;

public final class ActivityQuickDialSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final LinearLayout llCallType;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvTempCall;

  @NonNull
  public final TextView tvVideo;

  /**
   * Nested binding built by passing the found viewGlobalActionbar view to
   * ViewGlobalActionbarBinding.bind.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  /**
   * Nested binding for the search include, built by ViewMainSearchBinding.bind from the view found
   * under R.id.viewSearch.
   */
  @NonNull
  public final ViewMainSearchBinding viewSearch;

  @NonNull
  public final ViewPager vpMembers;

  /**
   * Private, so an instance exists only once bind has found all eight views.
   */
  private ActivityQuickDialSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull LinearLayout llCallType, @NonNull TextView tvCall,
      @NonNull TextView tvTempCall, @NonNull TextView tvVideo,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewMainSearchBinding viewSearch, @NonNull ViewPager vpMembers) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.llCallType = llCallType;
    this.tvCall = tvCall;
    this.tvTempCall = tvTempCall;
    this.tvVideo = tvVideo;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewSearch = viewSearch;
    this.vpMembers = vpMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and stays unattached.
   */
  @NonNull
  public static ActivityQuickDialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickDialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the addView below does it, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quick_dial_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickDialSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order matters for the message: with tv_video and vp_members both absent, the break at
    // tv_video reports that id.
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.ll_call_type;
      LinearLayout llCallType = rootView.findViewById(id);
      if (llCallType == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = rootView.findViewById(id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_temp_call;
      TextView tvTempCall = rootView.findViewById(id);
      if (tvTempCall == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Each nested bind runs only after its view was found, so a failure inside it comes from
      // that binding class, not from the throw below.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      id = R.id.vp_members;
      ViewPager vpMembers = rootView.findViewById(id);
      if (vpMembers == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root throws ClassCastException after
      // all lookups have passed.
      return new ActivityQuickDialSelectBinding((LinearLayout) rootView, flActionbar, llCallType,
          tvCall, tvTempCall, tvVideo, binding_viewGlobalActionbar, binding_viewSearch, vpMembers);
    }
    // Reached only through a break, with id set by the failed step; it is shown by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
