/*
 * Binds the moto_top_navigatebar_content layout, exposing its icon, unread-count views, label text
 * and select line as typed fields under a LinearLayout root. inflate always ends in bind. bind
 * looks up seven ids in turn, stops at the first one missing and throws with its resource name.
 * Only when all seven are found does it build the instance through the private constructor.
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

public final class MotoTopNavigatebarContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivUnreadDot;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlUnreadLayout;

  @NonNull
  public final TextView tvUnreadNum;

  @NonNull
  public final TextView viewContent;

  /**
   * Typed as a plain View, so bind accepts whatever view class the layout uses for this id.
   */
  @NonNull
  public final View viewSelectLine;

  private MotoTopNavigatebarContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivUnreadDot, @NonNull RelativeLayout rlIcon,
      @NonNull RelativeLayout rlUnreadLayout, @NonNull TextView tvUnreadNum,
      @NonNull TextView viewContent, @NonNull View viewSelectLine) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivUnreadDot = ivUnreadDot;
    this.rlIcon = rlIcon;
    this.rlUnreadLayout = rlUnreadLayout;
    this.tvUnreadNum = tvUnreadNum;
    this.viewContent = viewContent;
    this.viewSelectLine = viewSelectLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotoTopNavigatebarContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotoTopNavigatebarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.moto_top_navigatebar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotoTopNavigatebarContentBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it knows which lookup failed.
    int id;
    missingId: {
      // Order matters for errors: with both icon and tvUnreadNum missing, id is R.id.icon at the
      // break, so only icon is named.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivUnreadDot;
      ImageView ivUnreadDot = rootView.findViewById(id);
      if (ivUnreadDot == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      RelativeLayout rlIcon = rootView.findViewById(id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlUnreadLayout;
      RelativeLayout rlUnreadLayout = rootView.findViewById(id);
      if (rlUnreadLayout == null) {
        break missingId;
      }

      id = R.id.tvUnreadNum;
      TextView tvUnreadNum = rootView.findViewById(id);
      if (tvUnreadNum == null) {
        break missingId;
      }

      id = R.id.viewContent;
      TextView viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewSelectLine;
      View viewSelectLine = rootView.findViewById(id);
      if (viewSelectLine == null) {
        break missingId;
      }

      return new MotoTopNavigatebarContentBinding((LinearLayout) rootView, icon, ivUnreadDot,
          rlIcon, rlUnreadLayout, tvUnreadNum, viewContent, viewSelectLine);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
