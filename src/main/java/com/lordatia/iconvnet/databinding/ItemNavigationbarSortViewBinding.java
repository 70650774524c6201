/*
 * Binds the item_navigationbar_sort_view layout, a RelativeLayout root holding two ImageViews and
 * a TextView, to public fields. Both inflate overloads end in bind, which looks up the three
 * children in a fixed order. It either returns a complete binding or throws a NullPointerException
 * naming the first missing ID. The root is reachable only through getRoot.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ItemNavigationbarSortViewBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView ivCheckbox;
    public final ImageView ivHeader;
    public final TextView tvItemName;

    /**
     * Private, so bind is the only way to create an instance, and it passes no null arguments.
     */
    private ItemNavigationbarSortViewBinding(
            RelativeLayout rootView,
            ImageView ivCheckbox,
            ImageView ivHeader,
            TextView tvItemName
    ) {
        this.rootView = rootView;
        this.ivCheckbox = ivCheckbox;
        this.ivHeader = ivHeader;
        this.tvItemName = tvItemName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNavigationbarSortViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNavigationbarSortViewBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the returned view as this layout's root, which bind casts; a given parent
        // only lends layout params.
        View root = inflater.inflate(R.layout.item_navigationbar_sort_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNavigationbarSortViewBinding bind(@NonNull View rootView) {
        // viewId follows each lookup so the exception names the absent view; with ivCheckbox and
        // ivHeader found but tvItemName missing, the message names R.id.tvItemName.
        int viewId = R.id.ivCheckbox;
        ImageView ivCheckbox = rootView.findViewById(R.id.ivCheckbox);
        if (ivCheckbox != null) {
            viewId = R.id.ivHeader;
            ImageView ivHeader = rootView.findViewById(R.id.ivHeader);
            if (ivHeader != null) {
                viewId = R.id.tvItemName;
                TextView tvItemName = rootView.findViewById(R.id.tvItemName);
                if (tvItemName != null) {
                    return new ItemNavigationbarSortViewBinding(
                            (RelativeLayout) rootView,
                            ivCheckbox,
                            ivHeader,
                            tvItemName
                    );
                }
            }
        }
        // getResourceName turns the numeric viewId into its full resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
