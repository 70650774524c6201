/*
 * Inflates the view_choose_members layout, or binds an existing tree, and exposes its LinearLayout
 * root and six required children as final fields. Its children match those of the group chooser
 * plus rlSearchView, and the same ID names such as llChooseAll and recyclerview are looked up
 * here. Both inflate overloads end in bind. bind checks each ID in field order and constructs the
 * binding only after every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first missing view.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewChooseMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChooseAll;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlSearchView;

  @NonNull
  public final ImageButton searchClear;

  @NonNull
  public final TextView tvhints;

  @NonNull
  public final EditText viewSearchUser;

  private ViewChooseMembersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChooseAll,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout rlSearchView,
      @NonNull ImageButton searchClear, @NonNull TextView tvhints, @NonNull EditText viewSearchUser) {
    this.rootView = rootView;
    this.llChooseAll = llChooseAll;
    this.recyclerview = recyclerview;
    this.rlSearchView = rlSearchView;
    this.searchClear = searchClear;
    this.tvhints = tvhints;
    this.viewSearchUser = viewSearchUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching is deferred to the
    // addView call below, so bind always receives the layout's root rather than the container.
    View root = inflater.inflate(R.layout.view_choose_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseMembersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llChooseAll;
      LinearLayout llChooseAll = rootView.findViewById(id);
      if (llChooseAll == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // This is the one lookup the group chooser does not have. A members layout lacking
      // rl_SearchView-style content under this exact ID fails here, after llChooseAll and
      // recyclerview have been found.
      id = R.id.rlSearchView;
      RelativeLayout rlSearchView = rootView.findViewById(id);
      if (rlSearchView == null) {
        break missingId;
      }

      id = R.id.searchClear;
      ImageButton searchClear = rootView.findViewById(id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.tvhints;
      TextView tvhints = rootView.findViewById(id);
      if (tvhints == null) {
        break missingId;
      }

      id = R.id.viewSearchUser;
      EditText viewSearchUser = rootView.findViewById(id);
      if (viewSearchUser == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The LinearLayout cast still requires the top
      // element of the bound tree to be a LinearLayout.
      return new ViewChooseMembersBinding((LinearLayout) rootView, llChooseAll, recyclerview,
          rlSearchView, searchClear, tvhints, viewSearchUser);
    }
    // Turns the numeric ID of the first missing view into its package:type/entry resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
