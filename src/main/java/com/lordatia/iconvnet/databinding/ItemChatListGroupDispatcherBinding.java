/*
 * Wraps the views of item_chat_list_group_dispatcher in one object with a public final field per
 * view. inflate builds the tree and passes its root to bind. bind checks five ids under that root
 * and either returns a filled binding or throws naming the first absent id. The root
 * RelativeLayout is both the getRoot result and the itemView field.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ItemChatListGroupDispatcherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, obtained by casting rather than by findViewById.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final View viewDivider;

  /**
   * viewGroupName and viewSummary must be TextViews and viewHeader an ImageView in the layout, or
   * the cast implied by findViewById throws a ClassCastException.
   */
  @NonNull
  public final TextView viewGroupName;

  @NonNull
  public final ImageView viewHeader;

  @NonNull
  public final TextView viewSummary;

  private ItemChatListGroupDispatcherBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull LinearLayout llContent, @NonNull View viewDivider,
      @NonNull TextView viewGroupName, @NonNull ImageView viewHeader, @NonNull TextView viewSummary) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.llContent = llContent;
    this.viewDivider = viewDivider;
    this.viewGroupName = viewGroupName;
    this.viewHeader = viewHeader;
    this.viewSummary = viewSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListGroupDispatcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatListGroupDispatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params here; adding to it happens on the next
    // lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_list_group_dispatcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatListGroupDispatcherBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with a ClassCastException before any id is
      // checked.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewGroupName;
      TextView viewGroupName = rootView.findViewById(id);
      if (viewGroupName == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.viewSummary;
      TextView viewSummary = rootView.findViewById(id);
      if (viewSummary == null) {
        break missingId;
      }

      return new ItemChatListGroupDispatcherBinding((RelativeLayout) rootView, itemView, llContent,
          viewDivider, viewGroupName, viewHeader, viewSummary);
    }
    // Converts the first missing id to a name such as package:id/viewSummary for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
