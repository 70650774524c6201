/*
 * Binds a layout rooted at a LinearLayout that contains one required TextView with ID titleView;
 * inflate creates the view, and bind either finds the title and returns the binding or throws.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ItemListviewTitleViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleView;

    private ItemListviewTitleViewBinding(LinearLayout rootView, TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListviewTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListviewTitleViewBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the returned view as the layout root, which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.item_listview_title_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListviewTitleViewBinding bind(@NonNull View rootView) {
        TextView titleView = rootView.findViewById(R.id.titleView);
        if (titleView == null) {
            // The message carries the full resource name of titleView from getResourceName.
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
        }
        return new ItemListviewTitleViewBinding((LinearLayout) rootView, titleView);
    }
}
