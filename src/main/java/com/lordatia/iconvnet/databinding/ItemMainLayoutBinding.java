/*
 * Binds the item_main_layout layout, a RelativeLayout root with one ImageView and one TextView, to
 * the icon and tvName fields. inflate creates the view and passes its root to bind. bind checks
 * both children and throws a NullPointerException naming the first missing ID.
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

public final class ItemMainLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView icon;
    public final TextView tvName;

    private ItemMainLayoutBinding(RelativeLayout rootView, ImageView icon, TextView tvName) {
        this.rootView = rootView;
        this.icon = icon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the return value as the layout root; a given parent only lends layout
        // params.
        View root = inflater.inflate(R.layout.item_main_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainLayoutBinding bind(@NonNull View rootView) {
        // viewId tracks the lookup in progress; if icon is found but tvName is not, the message
        // names R.id.tvName.
        int viewId = R.id.icon;
        ImageView icon = rootView.findViewById(R.id.icon);
        if (icon != null) {
            viewId = R.id.tvName;
            TextView tvName = rootView.findViewById(R.id.tvName);
            if (tvName != null) {
                // The root is cast only after both children are found, so a non-RelativeLayout
                // root fails with ClassCastException at this point.
                return new ItemMainLayoutBinding((RelativeLayout) rootView, icon, tvName);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
