/*
 * Gives typed access to eleven views of the activity_video_distribution layout under a
 * RelativeLayout root: three RelativeLayouts, two LinearLayouts, two Buttons, one ImageView and
 * three TextViews. inflate creates the tree from the layout and hands its root to bind, which
 * resolves each id in turn. A binding is returned only when every view is present. Otherwise bind
 * throws a NullPointerException carrying the resource name of the first absent id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityVideoDistributionBinding implements ViewBinding {
  /**
   * Root passed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public view fields are final and non-null, filled in by bind in the same order as its lookups.
   */
  @NonNull
  public final RelativeLayout llMemberInfoRight;

  @NonNull
  public final LinearLayout llTryAnswer;

  @NonNull
  public final LinearLayout llTryHangup;

  @NonNull
  public final RelativeLayout rlDistributionBottom;

  @NonNull
  public final RelativeLayout rlDistributionTop;

  @NonNull
  public final Button tryAnswer;

  @NonNull
  public final Button tryHangup;

  @NonNull
  public final ImageView tryingContactPhoneRight;

  @NonNull
  public final TextView tryingPhoneAttributionRight;

  @NonNull
  public final TextView tryingRemoteNameRight;

  @NonNull
  public final TextView tryingRemoteNumberRight;

  /**
   * Private, so instances come only from bind, which calls it after all eleven views have been
   * found.
   */
  private ActivityVideoDistributionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llMemberInfoRight, @NonNull LinearLayout llTryAnswer,
      @NonNull LinearLayout llTryHangup, @NonNull RelativeLayout rlDistributionBottom,
      @NonNull RelativeLayout rlDistributionTop, @NonNull Button tryAnswer,
      @NonNull Button tryHangup, @NonNull ImageView tryingContactPhoneRight,
      @NonNull TextView tryingPhoneAttributionRight, @NonNull TextView tryingRemoteNameRight,
      @NonNull TextView tryingRemoteNumberRight) {
    this.rootView = rootView;
    this.llMemberInfoRight = llMemberInfoRight;
    this.llTryAnswer = llTryAnswer;
    this.llTryHangup = llTryHangup;
    this.rlDistributionBottom = rlDistributionBottom;
    this.rlDistributionTop = rlDistributionTop;
    this.tryAnswer = tryAnswer;
    this.tryHangup = tryHangup;
    this.tryingContactPhoneRight = tryingContactPhoneRight;
    this.tryingPhoneAttributionRight = tryingPhoneAttributionRight;
    this.tryingRemoteNameRight = tryingRemoteNameRight;
    this.tryingRemoteNumberRight = tryingRemoteNumberRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root is not added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it only on request, and a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_video_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Search order decides the error text: with both tryAnswer and tryHangup absent, the block
   * breaks at tryAnswer first, so only that id appears in the message.
   */
  @NonNull
  public static ActivityVideoDistributionBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Every failed lookup leaves this labelled block through break, skipping the return and
    // falling through to the exception with id still set.
    missingId: {
      id = R.id.llMemberInfoRight;
      RelativeLayout llMemberInfoRight = rootView.findViewById(id);
      if (llMemberInfoRight == null) {
        break missingId;
      }

      id = R.id.llTryAnswer;
      LinearLayout llTryAnswer = rootView.findViewById(id);
      if (llTryAnswer == null) {
        break missingId;
      }

      id = R.id.llTryHangup;
      LinearLayout llTryHangup = rootView.findViewById(id);
      if (llTryHangup == null) {
        break missingId;
      }

      id = R.id.rl_distribution_bottom;
      RelativeLayout rlDistributionBottom = rootView.findViewById(id);
      if (rlDistributionBottom == null) {
        break missingId;
      }

      id = R.id.rl_distribution_top;
      RelativeLayout rlDistributionTop = rootView.findViewById(id);
      if (rlDistributionTop == null) {
        break missingId;
      }

      id = R.id.tryAnswer;
      Button tryAnswer = rootView.findViewById(id);
      if (tryAnswer == null) {
        break missingId;
      }

      id = R.id.tryHangup;
      Button tryHangup = rootView.findViewById(id);
      if (tryHangup == null) {
        break missingId;
      }

      id = R.id.tryingContactPhoneRight;
      ImageView tryingContactPhoneRight = rootView.findViewById(id);
      if (tryingContactPhoneRight == null) {
        break missingId;
      }

      id = R.id.tryingPhoneAttributionRight;
      TextView tryingPhoneAttributionRight = rootView.findViewById(id);
      if (tryingPhoneAttributionRight == null) {
        break missingId;
      }

      id = R.id.tryingRemoteNameRight;
      TextView tryingRemoteNameRight = rootView.findViewById(id);
      if (tryingRemoteNameRight == null) {
        break missingId;
      }

      id = R.id.tryingRemoteNumberRight;
      TextView tryingRemoteNumberRight = rootView.findViewById(id);
      if (tryingRemoteNumberRight == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups, so a root of another type fails
      // here with ClassCastException rather than with the missing-id message.
      return new ActivityVideoDistributionBinding((RelativeLayout) rootView, llMemberInfoRight,
          llTryAnswer, llTryHangup, rlDistributionBottom, rlDistributionTop, tryAnswer, tryHangup,
          tryingContactPhoneRight, tryingPhoneAttributionRight, tryingRemoteNameRight,
          tryingRemoteNumberRight);
    }
    // Resolves the int id back to its package:type/entry name so the exception text identifies the
    // view, for example one ending in id/tryHangup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
