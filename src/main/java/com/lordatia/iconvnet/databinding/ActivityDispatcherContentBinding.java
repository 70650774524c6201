/*
 * Binds the activity_dispatcher_content layout, whose LinearLayout root holds a ChatView and a
 * nested action bar. bind finds both by id, wraps the action bar in a ViewGlobalActionbarBinding
 * and passes them with the root to the private constructor. The inflate overloads reach bind only
 * after inflation.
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
import com.lordatia.iconvnet.controller.chat.view.ChatView;

public final class ActivityDispatcherContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatView chatView;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityDispatcherContentBinding(@NonNull LinearLayout rootView,
      @NonNull ChatView chatView, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.chatView = chatView;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDispatcherContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDispatcherContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of through attachToRoot, so bind searches and casts
    // the returned root rather than parent.
    View root = inflater.inflate(R.layout.activity_dispatcher_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispatcherContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With two required views, id ends up as chatView or viewGlobalActionbar depending on which
    // lookup first returns null. chatView is checked first, so if both are missing the message
    // names chatView.
    missingId: {
      id = R.id.chatView;
      ChatView chatView = rootView.findViewById(id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDispatcherContentBinding((LinearLayout) rootView, chatView,
          binding_viewGlobalActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
