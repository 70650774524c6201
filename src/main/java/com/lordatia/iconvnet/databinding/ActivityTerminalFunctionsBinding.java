/*
 * Binds the activity_terminal_functions layout. inflate builds the tree, and bind finds two custom
 * views plus an included action bar, which it passes to ViewGlobalActionbarBinding.bind so that
 * the bar's children are reached through a nested binding object. A missing required view ends
 * bind with a NullPointerException that names the absent ID; otherwise the private constructor
 * stores all references once.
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
import com.lordatia.iconvnet.views.ChooseMembersView;
import com.lordatia.iconvnet.views.TerminalFunctionsView;

public final class ActivityTerminalFunctionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChooseMembersView chooseMembersView;

  @NonNull
  public final TerminalFunctionsView terminalFunctionsView;

  /**
   * Holds a nested binding for the included action bar rather than a plain View, so its inner
   * views are reached as fields of viewGlobalActionbar.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityTerminalFunctionsBinding(@NonNull LinearLayout rootView,
      @NonNull ChooseMembersView chooseMembersView,
      @NonNull TerminalFunctionsView terminalFunctionsView,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.chooseMembersView = chooseMembersView;
    this.terminalFunctionsView = terminalFunctionsView;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTerminalFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTerminalFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root, then attaches it by hand when asked;
    // the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_terminal_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTerminalFunctionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chooseMembersView;
      ChooseMembersView chooseMembersView = rootView.findViewById(id);
      if (chooseMembersView == null) {
        break missingId;
      }

      id = R.id.terminalFunctionsView;
      TerminalFunctionsView terminalFunctionsView = rootView.findViewById(id);
      if (terminalFunctionsView == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Looks up only the root of the include here; its children are resolved by the nested bind
      // call on the next line.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // The cast requires a LinearLayout root, and the action bar is passed as its binding instead
      // of its raw View.
      return new ActivityTerminalFunctionsBinding((LinearLayout) rootView, chooseMembersView,
          terminalFunctionsView, binding_viewGlobalActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
