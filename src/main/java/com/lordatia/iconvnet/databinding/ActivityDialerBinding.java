/*
 * Binds the activity_dialer layout: a RelativeLayout root containing a DialerKeyboardView, the
 * flActionbar FrameLayout, the llContent LinearLayout, the recyclerViewFriend list, the
 * tvMoreOption text and a nested action bar binding. inflate creates the tree and calls bind,
 * which requires all six and stores them through the private constructor. The fields are final, so
 * a binding keeps pointing at the views of the tree it was made from.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.DialerKeyboardView;

public final class ActivityDialerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DialerKeyboardView dialerKeyboardView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerViewFriend;

  @NonNull
  public final TextView tvMoreOption;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityDialerBinding(@NonNull RelativeLayout rootView,
      @NonNull DialerKeyboardView dialerKeyboardView, @NonNull FrameLayout flActionbar,
      @NonNull LinearLayout llContent, @NonNull RecyclerView recyclerViewFriend,
      @NonNull TextView tvMoreOption, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.dialerKeyboardView = dialerKeyboardView;
    this.flActionbar = flActionbar;
    this.llContent = llContent;
    this.recyclerViewFriend = recyclerViewFriend;
    this.tvMoreOption = tvMoreOption;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dialerKeyboardView;
      DialerKeyboardView dialerKeyboardView = rootView.findViewById(id);
      if (dialerKeyboardView == null) {
        break missingId;
      }

      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      // Field names are camel case while several ids are not: ll_content here, and
      // recyclerView_friend and tv_more_option below. The lookups use the ids exactly as declared
      // in R.id.
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recyclerView_friend;
      RecyclerView recyclerViewFriend = rootView.findViewById(id);
      if (recyclerViewFriend == null) {
        break missingId;
      }

      id = R.id.tv_more_option;
      TextView tvMoreOption = rootView.findViewById(id);
      if (tvMoreOption == null) {
        break missingId;
      }

      // viewGlobalActionbar is looked up separately from flActionbar. The code does not check
      // whether one sits inside the other, only that both ids exist under the root.
      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The container is wrapped in its own binding, so the field exposes the action bar's
      // children rather than the bare container.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // The cast requires the view given to bind to be a RelativeLayout, otherwise
      // ClassCastException is thrown.
      return new ActivityDialerBinding((RelativeLayout) rootView, dialerKeyboardView, flActionbar,
          llContent, recyclerViewFriend, tvMoreOption, binding_viewGlobalActionbar);
    }
    // For example, a missing tv_more_option makes the message end in id/tv_more_option, the
    // resource name rather than the field name tvMoreOption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
