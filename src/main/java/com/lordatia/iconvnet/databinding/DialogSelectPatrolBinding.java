/*
 * Binds the dialog_select_patrol layout, whose only bound child is the ll_pop LinearLayout under a
 * RelativeLayout root; inflate creates the views, and bind checks for that child before casting
 * the root.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogSelectPatrolBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llPop;

    private DialogSelectPatrolBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llPop) {
        this.rootView = rootView;
        this.llPop = llPop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectPatrolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectPatrolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; addView does it when attachToParent is
        // true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_select_patrol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectPatrolBinding bind(@NonNull View rootView) {
        // With a single required child there is no labeled block, and a missing ll_pop throws
        // directly with its resource name.
        LinearLayout llPop = (LinearLayout) rootView.findViewById(R.id.ll_pop);
        if (llPop == null) {
            String missingId = rootView.getResources().getResourceName(R.id.ll_pop);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast comes after the lookup, so a root that is not a RelativeLayout passes the
        // ID check and then throws ClassCastException.
        return new DialogSelectPatrolBinding((RelativeLayout) rootView, llPop);
    }
}
