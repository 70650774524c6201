/*
 * Binds the item_groups_layout layout, a RelativeLayout root, to public fields for its icons,
 * content LinearLayout, divider and two TextViews. Both inflate overloads end in bind, which
 * checks the required children one at a time in a fixed order. It throws on the first child it
 * cannot find, so a returned binding always has every field set. itemView and the private rootView
 * are the same root object.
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
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ItemGroupsLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Holds the root itself, the same reference getRoot returns.
     */
    public final RelativeLayout itemView;
    public final ImageView ivAction;
    public final ImageView ivSummary;
    public final LinearLayout llContent;
    public final View viewDivider;
    public final TextView viewGroupName;
    public final ImageView viewHeader;
    public final TextView viewSummary;

    private ItemGroupsLayoutBinding(
            RelativeLayout rootView,
            RelativeLayout itemView,
            ImageView ivAction,
            ImageView ivSummary,
            LinearLayout llContent,
            View viewDivider,
            TextView viewGroupName,
            ImageView viewHeader,
            TextView viewSummary
    ) {
        this.rootView = rootView;
        this.itemView = itemView;
        this.ivAction = ivAction;
        this.ivSummary = ivSummary;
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
    public static ItemGroupsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ItemGroupsLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is this layout's root, which bind casts; a
        // given parent only supplies layout params until the optional addView below.
        View root = inflater.inflate(R.layout.item_groups_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupsLayoutBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // before a missing child could be reported.
        RelativeLayout itemView = (RelativeLayout) rootView;
        // Tracks the ID being searched so the exception can name it; if ivAction and ivSummary are
        // found but llContent is not, the message names R.id.llContent.
        int viewId = R.id.ivAction;
        ImageView ivAction = rootView.findViewById(R.id.ivAction);
        if (ivAction != null) {
            viewId = R.id.ivSummary;
            ImageView ivSummary = rootView.findViewById(R.id.ivSummary);
            if (ivSummary != null) {
                viewId = R.id.llContent;
                LinearLayout llContent = rootView.findViewById(R.id.llContent);
                if (llContent != null) {
                    viewId = R.id.viewDivider;
                    // Looked up as a plain View, so any widget type carrying this ID passes the
                    // check.
                    View viewDivider = rootView.findViewById(R.id.viewDivider);
                    if (viewDivider != null) {
                        viewId = R.id.viewGroupName;
                        TextView viewGroupName = rootView.findViewById(R.id.viewGroupName);
                        if (viewGroupName != null) {
                            viewId = R.id.viewHeader;
                            ImageView viewHeader = rootView.findViewById(R.id.viewHeader);
                            if (viewHeader != null) {
                                viewId = R.id.viewSummary;
                                TextView viewSummary = rootView.findViewById(R.id.viewSummary);
                                if (viewSummary != null) {
                                    return new ItemGroupsLayoutBinding(
                                            itemView,
                                            itemView,
                                            ivAction,
                                            ivSummary,
                                            llContent,
                                            viewDivider,
                                            viewGroupName,
                                            viewHeader,
                                            viewSummary
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when one lookup returned null; getResourceName supplies the readable ID for
        // the message.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
