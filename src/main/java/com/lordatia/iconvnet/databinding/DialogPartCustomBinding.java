/*
 * Holds typed references to the views of the dialog_part_custom layout: inflate builds the layout
 * and hands its root to bind, which looks up the one child it needs by ID and wraps it together
 * with the root. The root is exposed twice, as rootView through getRoot and as sdlCustomPanel, so
 * both refer to the same FrameLayout.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogPartCustomBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout sdlCustom;

    @NonNull
    public final FrameLayout sdlCustomPanel;

    private DialogPartCustomBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout sdlCustom, @NonNull FrameLayout sdlCustomPanel) {
        this.rootView = rootView;
        this.sdlCustom = sdlCustom;
        this.sdlCustomPanel = sdlCustomPanel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPartCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPartCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only to build layout params, and attaching is done by
        // addView below, so passing attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_part_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPartCustomBinding bind(@NonNull View rootView) {
        FrameLayout sdlCustom = (FrameLayout) rootView.findViewById(R.id.sdl__custom);
        if (sdlCustom == null) {
            String missingId = rootView.getResources().getResourceName(R.id.sdl__custom);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // There is no lookup here, because the root itself is the panel, so a root that is not a
        // FrameLayout fails with ClassCastException.
        FrameLayout sdlCustomPanel = (FrameLayout) rootView;

        return new DialogPartCustomBinding((FrameLayout) rootView, sdlCustom, sdlCustomPanel);
    }
}
