/*
 * Binds the dialog_part_title layout, giving typed access to a content LinearLayout, a title
 * TextView and a divider view found under the root. inflate creates the view tree and delegates to
 * bind, and bind either returns a complete binding or throws with the first missing ID, so a
 * caller never receives a partial one.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogPartTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout sdlContent;

    @NonNull
    public final TextView sdlTitle;

    @NonNull
    public final View sdlTitleDivider;

    private DialogPartTitleBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout sdlContent, @NonNull TextView sdlTitle,
            @NonNull View sdlTitleDivider) {
        this.rootView = rootView;
        this.sdlContent = sdlContent;
        this.sdlTitle = sdlTitle;
        this.sdlTitleDivider = sdlTitleDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPartTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPartTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_part_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPartTitleBinding bind(@NonNull View rootView) {
        // The labeled block records which lookup failed: each nested check breaks out with its own
        // ID, and only the innermost success returns.
        int id;
        missingId: {
            LinearLayout sdlContent = (LinearLayout) rootView.findViewById(R.id.sdl__content);
            if (sdlContent != null) {
                TextView sdlTitle = (TextView) rootView.findViewById(R.id.sdl__title);
                if (sdlTitle != null) {
                    View sdlTitleDivider = rootView.findViewById(R.id.sdl__titleDivider);
                    if (sdlTitleDivider != null) {
                        // The root is cast only after all three children are found, so a wrong
                        // root type shows up as ClassCastException only once the ID checks pass.
                        return new DialogPartTitleBinding((LinearLayout) rootView, sdlContent, sdlTitle, sdlTitleDivider);
                    }
                    id = R.id.sdl__titleDivider;
                    break missingId;
                }
                id = R.id.sdl__title;
                break missingId;
            }
            id = R.id.sdl__content;
        }
        // Checks run content, then title, then divider, so if both sdl__title and
        // sdl__titleDivider are missing, the message names sdl__title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
