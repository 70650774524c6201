/*
 * Wraps the activity_nfc layout, a RelativeLayout root holding three TextViews, so callers read
 * and update those views through fields instead of lookups. bind resolves tv_nfc, tv_record and
 * tv_techList in that order, and inflate builds the tree and hands its root to bind.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityNfcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNfc;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvTechList;

  /**
   * Private, and called only after all three lookups have returned non-null views.
   */
  private ActivityNfcBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvNfc,
      @NonNull TextView tvRecord, @NonNull TextView tvTechList) {
    this.rootView = rootView;
    this.tvNfc = tvNfc;
    this.tvRecord = tvRecord;
    this.tvTechList = tvTechList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after inflating; this path needs a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcBinding bind(@NonNull View rootView) {
    int id;
    // Example: with tv_nfc and tv_record present and tv_techList absent, control breaks with id at
    // R.id.tv_techList, so the error names id/tv_techList.
    missingId: {
      id = R.id.tv_nfc;
      TextView tvNfc = rootView.findViewById(id);
      if (tvNfc == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = rootView.findViewById(id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_techList;
      TextView tvTechList = rootView.findViewById(id);
      if (tvTechList == null) {
        break missingId;
      }

      // The cast fails if rootView is not a RelativeLayout.
      return new ActivityNfcBinding((RelativeLayout) rootView, tvNfc, tvRecord, tvTechList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
