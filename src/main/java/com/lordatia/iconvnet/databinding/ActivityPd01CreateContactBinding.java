/*
 * Maps one layout's children to typed final fields under a RelativeLayout root. The children are
 * five TitleEditTextItemView instances, a frame, an image view and two included sub-layouts.
 * inflate produces the tree, and bind resolves the ids in field order, wrapping each included view
 * in its own binding. Only a fully resolved set reaches the private constructor. The first id that
 * finds no view aborts binding with a NullPointerException that names it.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.views.TitleEditTextItemView;

/**
 * A ViewBinding creates a type-safe reference to a layout and the views in the layout.
 */
public final class ActivityPd01CreateContactBinding implements ViewBinding {

    /**
     * The view passed to bind, held after bind's cast to RelativeLayout and returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * TitleEditTextItemView is a view class from the app's own package; findViewById's generic
     * result is cast on assignment, so a different class under this id would throw
     * ClassCastException here.
     */
    @NonNull
    public final TitleEditTextItemView callTypeItem;
    @NonNull
    public final FrameLayout flActionbar;
    @NonNull
    public final ImageView ivContactType;
    @NonNull
    public final TitleEditTextItemView phoneItem;
    @NonNull
    public final TitleEditTextItemView remarksItem;
    @NonNull
    public final TitleEditTextItemView userIdItem;
    @NonNull
    public final TitleEditTextItemView userNameItem;
    /**
     * Binding objects built in bind from the views under viewGlobalActionbar and viewSearch, not
     * the views themselves.
     */
    @NonNull
    public final ViewGlobalActionbarBinding viewGlobalActionbar;
    @NonNull
    public final ViewMainSearchBinding viewSearch;

    /**
     * Only bind calls this, and five arguments share the TitleEditTextItemView type, so their
     * order must match the field assignments exactly; the compiler cannot catch a swap.
     */
    private ActivityPd01CreateContactBinding(@NonNull RelativeLayout rootView,
                                             @NonNull TitleEditTextItemView callTypeItem,
                                             @NonNull FrameLayout flActionbar,
                                             @NonNull ImageView ivContactType,
                                             @NonNull TitleEditTextItemView phoneItem,
                                             @NonNull TitleEditTextItemView remarksItem,
                                             @NonNull TitleEditTextItemView userIdItem,
                                             @NonNull TitleEditTextItemView userNameItem,
                                             @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
                                             @NonNull ViewMainSearchBinding viewSearch) {
        this.rootView = rootView;
        this.callTypeItem = callTypeItem;
        this.flActionbar = flActionbar;
        this.ivContactType = ivContactType;
        this.phoneItem = phoneItem;
        this.remarksItem = remarksItem;
        this.userIdItem = userIdItem;
        this.userNameItem = userNameItem;
        this.viewGlobalActionbar = viewGlobalActionbar;
        this.viewSearch = viewSearch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPd01CreateContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPd01CreateContactBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root; the parent, if any,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.activity_pd01_create_contact, parent, false);
        // Needs a non-null parent, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPd01CreateContactBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run callTypeItem, flActionbar, ivContactType, phoneItem, remarksItem,
        // userIdItem, userNameItem, then the two includes, and a break keeps id at the failed one.
        // For example, a missing remarksItem stops the walk with userIdItem, userNameItem and both
        // includes never looked up.
        missingId:
        {
            id = R.id.callTypeItem;
            TitleEditTextItemView callTypeItem = rootView.findViewById(id);
            if (callTypeItem == null) {
                break missingId;
            }

            id = R.id.flActionbar;
            FrameLayout flActionbar = rootView.findViewById(id);
            if (flActionbar == null) {
                break missingId;
            }

            id = R.id.ivContactType;
            ImageView ivContactType = rootView.findViewById(id);
            if (ivContactType == null) {
                break missingId;
            }

            id = R.id.phoneItem;
            // Same cast as callTypeItem: the view under phoneItem must be a TitleEditTextItemView,
            // and so must those under remarksItem, userIdItem and userNameItem.
            TitleEditTextItemView phoneItem = rootView.findViewById(id);
            if (phoneItem == null) {
                break missingId;
            }

            id = R.id.remarksItem;
            TitleEditTextItemView remarksItem = rootView.findViewById(id);
            if (remarksItem == null) {
                break missingId;
            }

            id = R.id.userIdItem;
            TitleEditTextItemView userIdItem = rootView.findViewById(id);
            if (userIdItem == null) {
                break missingId;
            }

            id = R.id.userNameItem;
            TitleEditTextItemView userNameItem = rootView.findViewById(id);
            if (userNameItem == null) {
                break missingId;
            }

            id = R.id.viewGlobalActionbar;
            View viewGlobalActionbar = rootView.findViewById(id);
            if (viewGlobalActionbar == null) {
                break missingId;
            }
            // Built right after its view is found and before viewSearch is looked up.
            ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

            id = R.id.viewSearch;
            View viewSearch = rootView.findViewById(id);
            if (viewSearch == null) {
                break missingId;
            }
            ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

            // Reached only when every lookup found a view; the cast needs the layout's root to be
            // a RelativeLayout.
            return new ActivityPd01CreateContactBinding((RelativeLayout) rootView, callTypeItem,
                    flActionbar, ivContactType, phoneItem, remarksItem, userIdItem, userNameItem,
                    binding_viewGlobalActionbar, binding_viewSearch);
        }
        // getResourceName converts the failing id into its full resource name so the exception
        // tells which required view is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
