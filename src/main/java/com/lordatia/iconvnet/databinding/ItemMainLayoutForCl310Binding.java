/*
 * Same shape as ItemMainLayoutBinding, an icon and tvName under a RelativeLayout root, but
 * inflates item_main_layout_for_cl310 instead. inflate creates the view and hands it to bind. bind
 * requires both IDs to be present and throws a NullPointerException naming the first one missing.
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

public final class ItemMainLayoutForCl310Binding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView icon;
    public final TextView tvName;

    private ItemMainLayoutForCl310Binding(RelativeLayout rootView, ImageView icon, TextView tvName) {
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
    public static ItemMainLayoutForCl310Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainLayoutForCl310Binding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // false here returns the layout root itself; the parent, when given, only supplies layout
        // params until the optional addView.
        View root = inflater.inflate(R.layout.item_main_layout_for_cl310, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainLayoutForCl310Binding bind(@NonNull View rootView) {
        // viewId holds the ID being searched; with icon present and tvName absent, the throw
        // reports R.id.tvName.
        int viewId = R.id.icon;
        ImageView icon = rootView.findViewById(R.id.icon);
        if (icon != null) {
            viewId = R.id.tvName;
            TextView tvName = rootView.findViewById(R.id.tvName);
            if (tvName != null) {
                // The RelativeLayout cast runs after both lookups succeed, so a wrong root type
                // fails here with ClassCastException.
                return new ItemMainLayoutForCl310Binding((RelativeLayout) rootView, icon, tvName);
            }
        }
        // Reached only after a null lookup, so no binding with a null field is ever returned.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
