/*
 * Wraps fragment_dispatcher_center_content, whose LinearLayout root must contain a view with id
 * chatView of the app's ChatView type. inflate inflates the layout and hands its root to bind.
 * bind returns an instance only if that view is found and otherwise throws NullPointerException
 * naming chatView.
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

public final class FragmentDispatcherCenterContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatView chatView;

  private FragmentDispatcherCenterContentBinding(@NonNull LinearLayout rootView,
      @NonNull ChatView chatView) {
    this.rootView = rootView;
    this.chatView = chatView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDispatcherCenterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDispatcherCenterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dispatcher_center_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDispatcherCenterContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chatView;
      // Assigning to ChatView casts the found view, so a different view type under this id fails
      // with ClassCastException instead of the missing-id exception.
      ChatView chatView = rootView.findViewById(id);
      if (chatView == null) {
        break missingId;
      }

      // The LinearLayout cast ties this class to the type of the layout's top element.
      return new FragmentDispatcherCenterContentBinding((LinearLayout) rootView, chatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
