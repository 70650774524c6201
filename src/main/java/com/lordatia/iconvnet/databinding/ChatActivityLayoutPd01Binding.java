/*
 * Binds the variant chat activity layout: a LinearLayout root holding a PD01ChatView and an
 * included action bar wrapped in ViewGlobalActionbarBinding. inflate creates the tree and hands
 * the root to bind. bind finds the chat view, then the action bar view, binds the action bar, and
 * builds this object, throwing on the first missing id.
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
import com.lordatia.iconvnet.pd01.chat.view.PD01ChatView;

public final class ChatActivityLayoutPd01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field type is PD01ChatView, while the id it is found under is the same chatview_widget
   * that ChatActivityLayoutBinding uses.
   */
  @NonNull
  public final PD01ChatView chatviewWidget;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ChatActivityLayoutPd01Binding(@NonNull LinearLayout rootView,
      @NonNull PD01ChatView chatviewWidget,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.chatviewWidget = chatviewWidget;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityLayoutPd01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityLayoutPd01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is done by addView so that root stays the
    // layout's own root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_activity_layout_pd01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityLayoutPd01Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.chatview_widget;
      // The generic return of findViewById is inferred as PD01ChatView here. If the view with this
      // id has another type, the assignment throws ClassCastException before the null check runs.
      PD01ChatView chatviewWidget = rootView.findViewById(R.id.chatview_widget);
      if (chatviewWidget == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(R.id.viewGlobalActionbar);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The action bar is bound only after both lookups pass; an exception from this call is not
      // turned into the missing-id message below.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // This cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ChatActivityLayoutPd01Binding((LinearLayout) rootView, chatviewWidget,
          binding_viewGlobalActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
