/*
 * Binds the playback action layout: a LinearLayout root with four required children, a
 * FrameLayout, a LinearLayout, a RelativeLayout and an ImageView. inflate creates the tree
 * unattached, optionally adds it to a parent, and calls bind. bind checks the ids in declaration
 * order and throws on the first missing one, or builds the binding from all four.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewPlayBackActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flActionContent;

    @NonNull
    public final LinearLayout llMapActionDown;

    @NonNull
    public final RelativeLayout peekLayout;

    @NonNull
    public final ImageView showLocation;

    private ViewPlayBackActionBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flActionContent, @NonNull LinearLayout llMapActionDown,
            @NonNull RelativeLayout peekLayout, @NonNull ImageView showLocation) {
        this.rootView = rootView;
        this.flActionContent = flActionContent;
        this.llMapActionDown = llMapActionDown;
        this.peekLayout = peekLayout;
        this.showLocation = showLocation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlayBackActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPlayBackActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; when attachToParent is true it must be
        // non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.view_play_back_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPlayBackActionBinding bind(@NonNull View rootView) {
        int id;
        // Each break skips the return and goes to the error path with id still set to the failed
        // lookup; if peekLayout is absent, id is R.id.peekLayout and the showLocation lookup never
        // runs.
        missingId: {
            id = R.id.flActionContent;
            FrameLayout flActionContent = rootView.findViewById(id);
            if (flActionContent == null) {
                break missingId;
            }

            id = R.id.llMapActionDown;
            LinearLayout llMapActionDown = rootView.findViewById(id);
            if (llMapActionDown == null) {
                break missingId;
            }

            id = R.id.peekLayout;
            RelativeLayout peekLayout = rootView.findViewById(id);
            if (peekLayout == null) {
                break missingId;
            }

            id = R.id.showLocation;
            ImageView showLocation = rootView.findViewById(id);
            if (showLocation == null) {
                break missingId;
            }

            // The cast is the last step, so a root that is not a LinearLayout passes every lookup
            // first and only then throws ClassCastException.
            return new ViewPlayBackActionBinding((LinearLayout) rootView, flActionContent,
                    llMapActionDown, peekLayout, showLocation);
        }
        // Turns the failed id into its resource name so the exception message says which child the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
