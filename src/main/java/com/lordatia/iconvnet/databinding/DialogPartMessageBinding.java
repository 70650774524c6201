/*
 * Binds the dialog_part_message layout: inflate passes the inflated root to bind, which treats the
 * root as the ScrollView content panel and searches under it for the message TextView. rootView
 * and sdlContentPanel are the same object, and binding fails at once if the message view is
 * absent.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogPartMessageBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ScrollView sdlContentPanel;

    @NonNull
    public final TextView sdlMessage;

    private DialogPartMessageBinding(@NonNull ScrollView rootView,
            @NonNull ScrollView sdlContentPanel, @NonNull TextView sdlMessage) {
        this.rootView = rootView;
        this.sdlContentPanel = sdlContentPanel;
        this.sdlMessage = sdlMessage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPartMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPartMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and then calling addView lets the parent supply
        // layout params while attachment stays optional, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_part_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPartMessageBinding bind(@NonNull View rootView) {
        // The cast happens before the lookup, so a root that is not a ScrollView throws
        // ClassCastException even when the message view exists.
        ScrollView sdlContentPanel = (ScrollView) rootView;

        TextView sdlMessage = (TextView) rootView.findViewById(R.id.sdl__message);
        if (sdlMessage == null) {
            String missingId = rootView.getResources().getResourceName(R.id.sdl__message);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialogPartMessageBinding((ScrollView) rootView, sdlContentPanel, sdlMessage);
    }
}
