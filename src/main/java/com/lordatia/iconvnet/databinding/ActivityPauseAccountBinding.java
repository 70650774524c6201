/*
 * Binds one layout whose required children are four text views under a RelativeLayout root, and
 * exposes them as final fields. Both inflate overloads produce the root view and hand it to bind.
 * bind looks up the four ids in order and fails fast with a NullPointerException naming the first
 * id it cannot find. Only a complete set reaches the private constructor.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * A ViewBinding creates a type-safe reference to a layout and the views in the layout.
 */
public final class ActivityPauseAccountBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView errorTip;
    @NonNull
    public final TextView errorTipTop;
    @NonNull
    public final TextView showWarn;
    @NonNull
    public final TextView tvLogout;

    private ActivityPauseAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorTip,
                                        @NonNull TextView errorTipTop, @NonNull TextView showWarn,
                                        @NonNull TextView tvLogout) {
        this.rootView = rootView;
        this.errorTip = errorTip;
        this.errorTipTop = errorTipTop;
        this.showWarn = showWarn;
        this.tvLogout = tvLogout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPauseAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPauseAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so inflate returns the layout's root itself; with
        // attachToParent true the parent must be non-null because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.activity_pause_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPauseAccountBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed check breaks out of this block with id left at the id just searched. For
        // example, if errorTip and errorTipTop exist but showWarn does not, the exception names
        // showWarn and tvLogout is never looked up.
        missingId:
        {
            id = R.id.errorTip;
            TextView errorTip = rootView.findViewById(id);
            if (errorTip == null) {
                break missingId;
            }

            id = R.id.errorTipTop;
            TextView errorTipTop = rootView.findViewById(id);
            if (errorTipTop == null) {
                break missingId;
            }

            id = R.id.showWarn;
            TextView showWarn = rootView.findViewById(id);
            if (showWarn == null) {
                break missingId;
            }

            id = R.id.tvLogout;
            TextView tvLogout = rootView.findViewById(id);
            if (tvLogout == null) {
                break missingId;
            }

            // The cast assumes rootView is a RelativeLayout; any other root type throws
            // ClassCastException here, after all four lookups have passed.
            return new ActivityPauseAccountBinding((RelativeLayout) rootView, errorTip, errorTipTop,
                    showWarn, tvLogout);
        }
        // getResourceName turns the failing id into its full resource name, which is appended to
        // the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
