/*
 * Holds typed references to a detail panel with a close image and four text views for content,
 * frequency, valid date and valid time. Inflation builds the LinearLayout-rooted tree, optionally
 * attaches it, and hands the root to bind. bind resolves each child by ID and fails fast with the
 * name of a missing one.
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

public final class ViewBroadcastDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseLocInfo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvValidDate;

  @NonNull
  public final TextView tvValidTime;

  private ViewBroadcastDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloseLocInfo, @NonNull TextView tvContent, @NonNull TextView tvFreq,
      @NonNull TextView tvValidDate, @NonNull TextView tvValidTime) {
    this.rootView = rootView;
    this.ivCloseLocInfo = ivCloseLocInfo;
    this.tvContent = tvContent;
    this.tvFreq = tvFreq;
    this.tvValidDate = tvValidDate;
    this.tvValidTime = tvValidTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; that happens only below when asked. So an
    // attachToParent of true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_broadcast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBroadcastDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The shared id variable tracks the lookup in progress, and any null result jumps past the
    // return. So the exception below names the first absent view in the order ivCloseLocInfo,
    // tvContent, tvFreq, tvValidDate, tvValidTime.
    missingId: {
      id = R.id.ivCloseLocInfo;
      ImageView ivCloseLocInfo = rootView.findViewById(id);
      if (ivCloseLocInfo == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFreq;
      TextView tvFreq = rootView.findViewById(id);
      if (tvFreq == null) {
        break missingId;
      }

      id = R.id.tvValidDate;
      TextView tvValidDate = rootView.findViewById(id);
      if (tvValidDate == null) {
        break missingId;
      }

      id = R.id.tvValidTime;
      TextView tvValidTime = rootView.findViewById(id);
      if (tvValidTime == null) {
        break missingId;
      }

      // All five children were found before this point, so only the root cast can still fail, with
      // ClassCastException if the root is not a LinearLayout.
      return new ViewBroadcastDetailBinding((LinearLayout) rootView, ivCloseLocInfo, tvContent,
          tvFreq, tvValidDate, tvValidTime);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
