/*
 * Gives typed access to the view_week_select layout, a LinearLayout root holding eight
 * LinearLayouts with the ids llWeek1 to llWeek8. inflate builds the hierarchy and passes its root
 * to bind, which finds each of the eight by id and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewWeekSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight public fields are final, set once from bind's lookups, and always non-null on a
   * constructed instance.
   */
  @NonNull
  public final LinearLayout llWeek1;

  @NonNull
  public final LinearLayout llWeek2;

  @NonNull
  public final LinearLayout llWeek3;

  @NonNull
  public final LinearLayout llWeek4;

  @NonNull
  public final LinearLayout llWeek5;

  @NonNull
  public final LinearLayout llWeek6;

  @NonNull
  public final LinearLayout llWeek7;

  @NonNull
  public final LinearLayout llWeek8;

  /**
   * Private; bind is the only caller and has already rejected any null argument.
   */
  private ViewWeekSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llWeek1,
      @NonNull LinearLayout llWeek2, @NonNull LinearLayout llWeek3, @NonNull LinearLayout llWeek4,
      @NonNull LinearLayout llWeek5, @NonNull LinearLayout llWeek6, @NonNull LinearLayout llWeek7,
      @NonNull LinearLayout llWeek8) {
    this.rootView = rootView;
    this.llWeek1 = llWeek1;
    this.llWeek2 = llWeek2;
    this.llWeek3 = llWeek3;
    this.llWeek4 = llWeek4;
    this.llWeek5 = llWeek5;
    this.llWeek6 = llWeek6;
    this.llWeek7 = llWeek7;
    this.llWeek8 = llWeek8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeekSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeekSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root, then adds it to
    // parent only if asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_week_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, and each lookup covers rootView and all of its descendants.
   */
  @NonNull
  public static ViewWeekSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Checked from llWeek1 upward; if llWeek3 and llWeek6 are both absent, only llWeek3 appears
      // in the exception.
      id = R.id.llWeek1;
      LinearLayout llWeek1 = rootView.findViewById(id);
      if (llWeek1 == null) {
        break missingId;
      }

      id = R.id.llWeek2;
      LinearLayout llWeek2 = rootView.findViewById(id);
      if (llWeek2 == null) {
        break missingId;
      }

      id = R.id.llWeek3;
      LinearLayout llWeek3 = rootView.findViewById(id);
      if (llWeek3 == null) {
        break missingId;
      }

      id = R.id.llWeek4;
      LinearLayout llWeek4 = rootView.findViewById(id);
      if (llWeek4 == null) {
        break missingId;
      }

      id = R.id.llWeek5;
      LinearLayout llWeek5 = rootView.findViewById(id);
      if (llWeek5 == null) {
        break missingId;
      }

      id = R.id.llWeek6;
      LinearLayout llWeek6 = rootView.findViewById(id);
      if (llWeek6 == null) {
        break missingId;
      }

      id = R.id.llWeek7;
      LinearLayout llWeek7 = rootView.findViewById(id);
      if (llWeek7 == null) {
        break missingId;
      }

      id = R.id.llWeek8;
      LinearLayout llWeek8 = rootView.findViewById(id);
      if (llWeek8 == null) {
        break missingId;
      }

      // Reached only when all eight were found; the cast throws ClassCastException if the root is
      // another view type.
      return new ViewWeekSelectBinding((LinearLayout) rootView, llWeek1, llWeek2, llWeek3, llWeek4,
          llWeek5, llWeek6, llWeek7, llWeek8);
    }
    // Resolves the failing id to its package:id/entry name, such as one ending in id/llWeek3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
