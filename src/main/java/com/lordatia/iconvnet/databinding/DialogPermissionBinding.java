/*
 * Binds the dialog_permission layout to typed fields for its content text, two dividers, left and
 * right button texts and title. inflate turns the layout into views, optionally adds them to a
 * parent, and passes the root to bind. bind looks up each child under the root in a fixed order,
 * then casts the root to ConstraintLayout. Either every field is non-null or bind throws, so the
 * fields need no null checks after construction.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogPermissionBinding implements ViewBinding {
    /**
     * The top-level inflated view, which getRoot returns; it is also the view that every lookup in
     * bind searches under.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final View divider;

    @NonNull
    public final View divider2;

    /**
     * leftButton and rightButton are typed as TextView, so bind accepts any TextView subclass
     * under these IDs, such as a Button.
     */
    @NonNull
    public final TextView leftButton;

    @NonNull
    public final TextView rightButton;

    @NonNull
    public final TextView title;

    private DialogPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contentText, @NonNull View divider, @NonNull View divider2,
            @NonNull TextView leftButton, @NonNull TextView rightButton,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.divider = divider;
        this.divider2 = divider2;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only shapes layout params, and attaching goes through addView so one path
        // serves both flag values; a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionBinding bind(@NonNull View rootView) {
        // Set by whichever lookup fails first, and read after the labeled block ends to choose the
        // ID named in the exception.
        int id;
        missingId: {
            TextView contentText = (TextView) rootView.findViewById(R.id.contentText);
            if (contentText == null) {
                id = R.id.contentText;
                break missingId;
            }

            View divider = rootView.findViewById(R.id.divider);
            if (divider == null) {
                id = R.id.divider;
                break missingId;
            }

            View divider2 = rootView.findViewById(R.id.divider2);
            if (divider2 == null) {
                id = R.id.divider2;
                break missingId;
            }

            TextView leftButton = (TextView) rootView.findViewById(R.id.leftButton);
            if (leftButton == null) {
                id = R.id.leftButton;
                break missingId;
            }

            TextView rightButton = (TextView) rootView.findViewById(R.id.rightButton);
            if (rightButton == null) {
                id = R.id.rightButton;
                break missingId;
            }

            TextView title = (TextView) rootView.findViewById(R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            return new DialogPermissionBinding((ConstraintLayout) rootView, contentText, divider,
                    divider2, leftButton, rightButton, title);
        }
        // Example: if contentText and divider are found but divider2 is not, the block breaks with
        // R.id.divider2, getResourceName turns it into the full resource name, and the
        // NullPointerException carries that name after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
