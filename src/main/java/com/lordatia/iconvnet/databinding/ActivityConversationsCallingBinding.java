/*
 * Binds the activity_conversations_calling layout: a LinearLayout root with the ivAddMember and
 * ivHangup images, a MainPttBtnView, a RecyclerView and a nested action bar. bind resolves the
 * four plain views first. It then locates the action bar container and wraps it in its own
 * ViewGlobalActionbarBinding, which the field exposes in place of a raw View. The inflate
 * overloads feed bind a freshly inflated tree.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.MainPttBtnView;

public final class ActivityConversationsCallingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddMember;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final MainPttBtnView mainPttBtn;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Typed as a binding rather than a View, so callers reach the action bar's children through this
   * object's fields.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityConversationsCallingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddMember, @NonNull ImageView ivHangup,
      @NonNull MainPttBtnView mainPttBtn, @NonNull RecyclerView recyclerview,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.ivAddMember = ivAddMember;
    this.ivHangup = ivHangup;
    this.mainPttBtn = mainPttBtn;
    this.recyclerview = recyclerview;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationsCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationsCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_conversations_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationsCallingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivAddMember;
      ImageView ivAddMember = rootView.findViewById(id);
      if (ivAddMember == null) {
        break missingId;
      }

      id = R.id.ivHangup;
      ImageView ivHangup = rootView.findViewById(id);
      if (ivHangup == null) {
        break missingId;
      }

      id = R.id.mainPttBtn;
      MainPttBtnView mainPttBtn = rootView.findViewById(id);
      if (mainPttBtn == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Looked up as a plain View first, so a missing container is reported by this id through the
      // message below, before ViewGlobalActionbarBinding.bind is reached.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // This call cannot break out of the labelled block. Anything ViewGlobalActionbarBinding.bind
      // throws propagates directly, without passing through the missing-id message below.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityConversationsCallingBinding((LinearLayout) rootView, ivAddMember, ivHangup,
          mainPttBtn, recyclerview, binding_viewGlobalActionbar);
    }
    // Reached only after a break. For example, a missing mainPttBtn leaves id at R.id.mainPttBtn
    // and the message ends in id/mainPttBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
