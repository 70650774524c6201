/*
 * Binds the dialog_select layout, exposing buttons for cancel, picture, record and video choices
 * and a LinearLayout container under a RelativeLayout root. inflate produces the view tree and
 * forwards its root to bind. bind finds the five children one by one and, only when all exist,
 * casts the root and builds the binding. Any missing child aborts binding with an exception naming
 * its ID.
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

public final class DialogSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is final and set once in the constructor, so it keeps pointing at the same
     * view for the life of the binding.
     */
    @NonNull
    public final Button btnSelectCancel;

    @NonNull
    public final Button btnSelectPic;

    @NonNull
    public final Button btnSelectRecord;

    @NonNull
    public final Button btnSelectVideo;

    @NonNull
    public final LinearLayout llPop;

    private DialogSelectBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSelectCancel,
            @NonNull Button btnSelectPic, @NonNull Button btnSelectRecord,
            @NonNull Button btnSelectVideo, @NonNull LinearLayout llPop) {
        this.rootView = rootView;
        this.btnSelectCancel = btnSelectCancel;
        this.btnSelectPic = btnSelectPic;
        this.btnSelectRecord = btnSelectRecord;
        this.btnSelectVideo = btnSelectVideo;
        this.llPop = llPop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so attaching is done by addView after inflation, and
        // only when requested with a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectBinding bind(@NonNull View rootView) {
        // Assigned on each failure path and read only after the block, where it selects the ID to
        // report.
        int id;
        missingId: {
            Button btnSelectCancel = (Button) rootView.findViewById(R.id.btn_select_cancel);
            if (btnSelectCancel == null) {
                id = R.id.btn_select_cancel;
                break missingId;
            }

            Button btnSelectPic = (Button) rootView.findViewById(R.id.btn_select_pic);
            if (btnSelectPic == null) {
                id = R.id.btn_select_pic;
                break missingId;
            }

            Button btnSelectRecord = (Button) rootView.findViewById(R.id.btn_select_record);
            if (btnSelectRecord == null) {
                id = R.id.btn_select_record;
                break missingId;
            }

            Button btnSelectVideo = (Button) rootView.findViewById(R.id.btn_select_video);
            if (btnSelectVideo == null) {
                id = R.id.btn_select_video;
                break missingId;
            }

            // ll_pop is looked up last, after the four buttons, which decides which name is
            // reported when several views are missing.
            LinearLayout llPop = (LinearLayout) rootView.findViewById(R.id.ll_pop);
            if (llPop == null) {
                id = R.id.ll_pop;
                break missingId;
            }

            return new DialogSelectBinding((RelativeLayout) rootView, btnSelectCancel,
                    btnSelectPic, btnSelectRecord, btnSelectVideo, llPop);
        }
        // Example: a root lacking btn_select_pic stops at the second lookup, record, video and
        // ll_pop are never searched, and the message names btn_select_pic.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
