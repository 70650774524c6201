/*
 * Binds a layout whose root is itself a single TextView, so there are no child lookups: bind only
 * checks for null and casts.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * rootView and tvKeyboardNum always refer to the same TextView, since bind passes it for both.
 */
public final class ItemKeyboardNumberBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView tvKeyboardNum;

    private ItemKeyboardNumberBinding(TextView rootView, TextView tvKeyboardNum) {
        this.rootView = rootView;
        this.tvKeyboardNum = tvKeyboardNum;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemKeyboardNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKeyboardNumberBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_keyboard_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKeyboardNumberBinding bind(@NonNull View rootView) {
        // The explicit check matters because @NonNull is not enforced at runtime; a root that is
        // not a TextView then fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        return new ItemKeyboardNumberBinding(textView, textView);
    }
}
