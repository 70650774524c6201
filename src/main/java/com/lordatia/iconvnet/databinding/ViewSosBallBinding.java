/*
 * Wraps the sos ball layout, whose RelativeLayout root also serves as relEditTextLayout and must
 * contain an ImageButton with id ibSosBall. Both inflate overloads build the tree and forward to
 * bind. bind either returns a binding holding both references or throws a NullPointerException
 * naming the id it could not find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewSosBallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibSosBall;

  @NonNull
  public final RelativeLayout relEditTextLayout;

  private ViewSosBallBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ibSosBall,
      @NonNull RelativeLayout relEditTextLayout) {
    this.rootView = rootView;
    this.ibSosBall = ibSosBall;
    this.relEditTextLayout = relEditTextLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSosBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSosBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false only gives the root layout params from that parent; a
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_sos_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSosBallBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, leaving id set to
    // the button id for the error path below.
    missingId: {
      id = R.id.ibSosBall;
      ImageButton ibSosBall = rootView.findViewById(id);
      if (ibSosBall == null) {
        break missingId;
      }

      // The root doubles as this field, so both references point at one RelativeLayout; another
      // root type throws ClassCastException here.
      RelativeLayout relEditTextLayout = (RelativeLayout) rootView;

      return new ViewSosBallBinding((RelativeLayout) rootView, ibSosBall, relEditTextLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // id's name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
