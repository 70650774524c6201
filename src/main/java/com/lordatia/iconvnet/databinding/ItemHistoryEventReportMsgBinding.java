/*
 * Binds the item_history_event_report_msg layout, a RelativeLayout root holding a video icon, two
 * LinearLayouts, a nested header RelativeLayout, two TextViews, a divider and a header image. Both
 * inflate overloads end in bind, which casts the root and then looks up eight children in a fixed
 * order. It returns a binding only when all of them are found, and otherwise throws naming the
 * first absent ID. itemView and rootView are the same root object.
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

public final class ItemHistoryEventReportMsgBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Points at the root itself, the same object getRoot returns.
     */
    public final RelativeLayout itemView;
    public final ImageView ivVideo;
    public final LinearLayout llContent;
    public final LinearLayout llSummary;
    /**
     * A RelativeLayout found inside the root, distinct from itemView.
     */
    public final RelativeLayout rlHeader;
    public final TextView tvSummary;
    public final TextView tvTitle;
    public final View viewDivider;
    public final ImageView viewHeader;

    private ItemHistoryEventReportMsgBinding(
            RelativeLayout rootView,
            RelativeLayout itemView,
            ImageView ivVideo,
            LinearLayout llContent,
            LinearLayout llSummary,
            RelativeLayout rlHeader,
            TextView tvSummary,
            TextView tvTitle,
            View viewDivider,
            ImageView viewHeader
    ) {
        this.rootView = rootView;
        this.itemView = itemView;
        this.ivVideo = ivVideo;
        this.llContent = llContent;
        this.llSummary = llSummary;
        this.rlHeader = rlHeader;
        this.tvSummary = tvSummary;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
        this.viewHeader = viewHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryEventReportMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryEventReportMsgBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so this call returns the layout root; a given parent only lends
        // layout params until the optional addView below.
        View root = inflater.inflate(R.layout.item_history_event_report_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryEventReportMsgBinding bind(@NonNull View rootView) {
        RelativeLayout itemView = (RelativeLayout) rootView;
        // viewId is updated before each lookup so the exception names the view that was missing;
        // for example, with ivVideo, llContent and llSummary present but rlHeader absent, the
        // message names R.id.rlHeader.
        int viewId = R.id.ivVideo;
        ImageView ivVideo = rootView.findViewById(R.id.ivVideo);
        if (ivVideo != null) {
            viewId = R.id.llContent;
            LinearLayout llContent = rootView.findViewById(R.id.llContent);
            if (llContent != null) {
                viewId = R.id.llSummary;
                LinearLayout llSummary = rootView.findViewById(R.id.llSummary);
                if (llSummary != null) {
                    viewId = R.id.rlHeader;
                    RelativeLayout rlHeader = rootView.findViewById(R.id.rlHeader);
                    if (rlHeader != null) {
                        viewId = R.id.tvSummary;
                        TextView tvSummary = rootView.findViewById(R.id.tvSummary);
                        if (tvSummary != null) {
                            viewId = R.id.tvTitle;
                            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
                            if (tvTitle != null) {
                                viewId = R.id.viewDivider;
                                // Looked up as a plain View, so any view type with this ID passes.
                                View viewDivider = rootView.findViewById(R.id.viewDivider);
                                if (viewDivider != null) {
                                    viewId = R.id.viewHeader;
                                    ImageView viewHeader = rootView.findViewById(R.id.viewHeader);
                                    if (viewHeader != null) {
                                        return new ItemHistoryEventReportMsgBinding(
                                                itemView,
                                                itemView,
                                                ivVideo,
                                                llContent,
                                                llSummary,
                                                rlHeader,
                                                tvSummary,
                                                tvTitle,
                                                viewDivider,
                                                viewHeader
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns viewId into its full name for
        // the message.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
