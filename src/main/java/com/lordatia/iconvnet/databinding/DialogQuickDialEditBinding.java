/*
 * Binds the dialog_quick_dial_edit layout: three buttons for cancel, change and delete, plus a
 * LinearLayout container, all found under a RelativeLayout root. inflate creates the tree and
 * delegates to bind, which checks the four IDs in a fixed order and throws on the first one
 * absent. A returned binding therefore has all four fields non-null.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogQuickDialEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * btn_select_cancel and ll_pop are IDs also used by dialog_select and dialog_select_patrol,
     * and each binding resolves them only under its own root.
     */
    @NonNull
    public final Button btnSelectCancel;

    @NonNull
    public final Button btnSelectChange;

    @NonNull
    public final Button btnSelectDelete;

    @NonNull
    public final LinearLayout llPop;

    private DialogQuickDialEditBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnSelectCancel, @NonNull Button btnSelectChange,
            @NonNull Button btnSelectDelete, @NonNull LinearLayout llPop) {
        this.rootView = rootView;
        this.btnSelectCancel = btnSelectCancel;
        this.btnSelectChange = btnSelectChange;
        this.btnSelectDelete = btnSelectDelete;
        this.llPop = llPop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQuickDialEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuickDialEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater use its layout params, while the false flag leaves
        // attachment to addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_quick_dial_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuickDialEditBinding bind(@NonNull View rootView) {
        // Receives the failing ID on each break, so the labeled block gives a single exit point
        // instead of a separate throw per lookup.
        int id;
        missingId: {
            Button btnSelectCancel = (Button) rootView.findViewById(R.id.btn_select_cancel);
            if (btnSelectCancel == null) {
                id = R.id.btn_select_cancel;
                break missingId;
            }

            Button btnSelectChange = (Button) rootView.findViewById(R.id.btn_select_change);
            if (btnSelectChange == null) {
                id = R.id.btn_select_change;
                break missingId;
            }

            Button btnSelectDelete = (Button) rootView.findViewById(R.id.btn_select_delete);
            if (btnSelectDelete == null) {
                id = R.id.btn_select_delete;
                break missingId;
            }

            LinearLayout llPop = (LinearLayout) rootView.findViewById(R.id.ll_pop);
            if (llPop == null) {
                id = R.id.ll_pop;
                break missingId;
            }

            return new DialogQuickDialEditBinding((RelativeLayout) rootView, btnSelectCancel,
                    btnSelectChange, btnSelectDelete, llPop);
        }
        // If btn_select_change and btn_select_delete are both missing, the second check breaks
        // first, so only btn_select_change is reported and the next missing ID appears on a later
        // bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
