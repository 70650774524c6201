/*
 * Wraps the dialog_part_list layout, whose root is itself the only bound view: bind casts the root
 * to ListView and stores it both as rootView and as sdlListview, so getRoot() and sdlListview
 * return the same object.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogPartListBinding implements ViewBinding {
    @NonNull
    private final ListView rootView;

    @NonNull
    public final ListView sdlListview;

    private DialogPartListBinding(@NonNull ListView rootView, @NonNull ListView sdlListview) {
        this.rootView = rootView;
        this.sdlListview = sdlListview;
    }

    @Override
    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPartListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPartListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below rather than to the inflater, so with attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.dialog_part_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPartListBinding bind(@NonNull View rootView) {
        // Rejects a null root before the cast, using the parameter name as the exception message
        // instead of a view ID.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ListView listView = (ListView) rootView;
        return new DialogPartListBinding(listView, listView);
    }
}
