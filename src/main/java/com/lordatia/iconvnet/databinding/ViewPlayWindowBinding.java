/*
 * Binds the play-window layout, which is inflated straight into a parent supplied by the caller;
 * that parent then becomes the binding's root. inflate requires the parent, inflates into it, and
 * binds the parent itself, so getRoot returns the view passed in. bind then finds the six required
 * children by id and throws on the first one missing.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.widget.window.PlayTextureView;

public final class ViewPlayWindowBinding implements ViewBinding {
    /**
     * Typed as View because the root is whatever parent or view was passed in; bind never casts
     * it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView talkHintText;

    @NonNull
    public final PlayTextureView textureView;

    @NonNull
    public final View windowBg;

    @NonNull
    public final TextView zoomText;

    private ViewPlayWindowBinding(@NonNull View rootView, @NonNull TextView hintText,
            @NonNull ProgressBar loadingView, @NonNull TextView talkHintText,
            @NonNull PlayTextureView textureView, @NonNull View windowBg,
            @NonNull TextView zoomText) {
        this.rootView = rootView;
        this.hintText = hintText;
        this.loadingView = loadingView;
        this.talkHintText = talkHintText;
        this.textureView = textureView;
        this.windowBg = windowBg;
        this.zoomText = zoomText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent, and the layout is always attached to the given
     * parent, so no unattached form exists.
     */
    @NonNull
    public static ViewPlayWindowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this check fails fast, with the argument's name
        // as the message, before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent; calling this twice on one parent adds the
        // layout's views twice, and bind then resolves only one view per id.
        inflater.inflate(R.layout.view_play_window, parent);
        // Binds parent, not the inflated view, so the lookups cover everything already inside
        // parent as well as the new views.
        return bind(parent);
    }

    @NonNull
    public static ViewPlayWindowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.hintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.talkHintText;
            TextView talkHintText = rootView.findViewById(id);
            if (talkHintText == null) {
                break missingId;
            }

            id = R.id.textureView;
            PlayTextureView textureView = rootView.findViewById(id);
            if (textureView == null) {
                break missingId;
            }

            id = R.id.windowBg;
            View windowBg = rootView.findViewById(id);
            if (windowBg == null) {
                break missingId;
            }

            id = R.id.zoomText;
            TextView zoomText = rootView.findViewById(id);
            if (zoomText == null) {
                break missingId;
            }

            // rootView is stored as passed in, so getRoot returns the same parent given to inflate
            // or the view given to bind.
            return new ViewPlayWindowBinding(rootView, hintText, loadingView, talkHintText,
                    textureView, windowBg, zoomText);
        }
        // The message carries the resource name of the first id not found, since id is set just
        // before each lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
