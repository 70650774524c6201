/*
 * Binds the item_history_broadcast_layout layout, a RelativeLayout root with a delete icon, a
 * content LinearLayout, three TextViews and a divider. inflate creates the view tree and hands its
 * root to bind. bind casts the root, then finds each child in turn, and either returns a complete
 * binding or throws naming the first missing ID. itemView and rootView hold the same object.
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

public final class ItemHistoryBroadcastLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Same reference as rootView, exposed publicly while rootView stays behind getRoot.
     */
    public final RelativeLayout itemView;
    public final ImageView ivDelete;
    public final LinearLayout llContent;
    public final TextView tvBroadcastContent;
    public final TextView tvTime;
    public final TextView tvTitle;
    public final View viewDivider;

    private ItemHistoryBroadcastLayoutBinding(
            RelativeLayout rootView,
            RelativeLayout itemView,
            ImageView ivDelete,
            LinearLayout llContent,
            TextView tvBroadcastContent,
            TextView tvTime,
            TextView tvTitle,
            View viewDivider
    ) {
        this.rootView = rootView;
        this.itemView = itemView;
        this.ivDelete = ivDelete;
        this.llContent = llContent;
        this.tvBroadcastContent = tvBroadcastContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryBroadcastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, since addView is called on it
     * directly.
     */
    @NonNull
    public static ItemHistoryBroadcastLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // false here means the returned view is the layout root rather than the parent, which is
        // what bind expects to cast.
        View root = inflater.inflate(R.layout.item_history_broadcast_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryBroadcastLayoutBinding bind(@NonNull View rootView) {
        RelativeLayout itemView = (RelativeLayout) rootView;
        // viewId follows each lookup; if ivDelete is found but llContent is missing, viewId is
        // R.id.llContent when the throw is reached.
        int viewId = R.id.ivDelete;
        ImageView ivDelete = rootView.findViewById(R.id.ivDelete);
        if (ivDelete != null) {
            viewId = R.id.llContent;
            LinearLayout llContent = rootView.findViewById(R.id.llContent);
            if (llContent != null) {
                viewId = R.id.tvBroadcastContent;
                TextView tvBroadcastContent = rootView.findViewById(R.id.tvBroadcastContent);
                if (tvBroadcastContent != null) {
                    viewId = R.id.tvTime;
                    TextView tvTime = rootView.findViewById(R.id.tvTime);
                    if (tvTime != null) {
                        viewId = R.id.tvTitle;
                        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
                        if (tvTitle != null) {
                            viewId = R.id.viewDivider;
                            // Declared as a plain View, so any view type with this ID satisfies
                            // the check.
                            View viewDivider = rootView.findViewById(R.id.viewDivider);
                            if (viewDivider != null) {
                                return new ItemHistoryBroadcastLayoutBinding(
                                        itemView,
                                        itemView,
                                        ivDelete,
                                        llContent,
                                        tvBroadcastContent,
                                        tvTime,
                                        tvTitle,
                                        viewDivider
                                );
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the message uses the full resource name of viewId.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
