/*
 * Binds the call-keyboard layout to typed view references. inflate loads the layout without
 * attaching it, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required child by id in a fixed order and either builds the binding from all of them or throws
 * on the first one missing. The root must itself be a PD01CallKeyboardView; it is stored twice, as
 * the value getRoot returns and as the public bottomContent field. Every reference is final and
 * set once in the private constructor.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.views.CallKeyboardActionDialog;
import com.lordatia.iconvnet.pd01.views.PD01CallKeyboardView;

public final class ViewPd01CallKeyboardBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is not the public rootView field, which is a
     * child RelativeLayout found by the id rootView.
     */
    @NonNull
    private final PD01CallKeyboardView rootView_;

    /**
     * Same object as rootView_: bind casts the root view to this type and passes it for both
     * constructor arguments, with no id lookup for it.
     */
    @NonNull
    public final PD01CallKeyboardView bottomContent;

    @NonNull
    public final EditText etNumber;

    @NonNull
    public final ImageView ivActionUp;

    @NonNull
    public final ImageView ivCallUser;

    @NonNull
    public final ImageView ivDeleteNum;

    @NonNull
    public final ImageView ivHideKeyboard;

    @NonNull
    public final ImageView ivSaveContact;

    @NonNull
    public final ImageView ivSendMsg;

    @NonNull
    public final CallKeyboardActionDialog keyboardDialog;

    @NonNull
    public final View lines;

    @NonNull
    public final RelativeLayout llBottombar;

    @NonNull
    public final LinearLayout llTitlebar;

    /**
     * Child found under R.id.rootView inside the root, separate from the private rootView_ that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvNum0;

    @NonNull
    public final TextView tvNum1;

    @NonNull
    public final TextView tvNum2;

    @NonNull
    public final TextView tvNum3;

    @NonNull
    public final TextView tvNum4;

    @NonNull
    public final TextView tvNum5;

    @NonNull
    public final TextView tvNum6;

    @NonNull
    public final TextView tvNum7;

    @NonNull
    public final TextView tvNum8;

    @NonNull
    public final TextView tvNum9;

    @NonNull
    public final TextView tvNumJing;

    @NonNull
    public final TextView tvNumXing;

    /**
     * Private, so instances come only from bind after it has found every child; each argument goes
     * into the field of the same name.
     */
    private ViewPd01CallKeyboardBinding(@NonNull PD01CallKeyboardView rootView_,
            @NonNull PD01CallKeyboardView bottomContent, @NonNull EditText etNumber,
            @NonNull ImageView ivActionUp, @NonNull ImageView ivCallUser, @NonNull ImageView ivDeleteNum,
            @NonNull ImageView ivHideKeyboard, @NonNull ImageView ivSaveContact,
            @NonNull ImageView ivSendMsg, @NonNull CallKeyboardActionDialog keyboardDialog,
            @NonNull View lines, @NonNull RelativeLayout llBottombar, @NonNull LinearLayout llTitlebar,
            @NonNull RelativeLayout rootView, @NonNull TextView tvNum0, @NonNull TextView tvNum1,
            @NonNull TextView tvNum2, @NonNull TextView tvNum3, @NonNull TextView tvNum4,
            @NonNull TextView tvNum5, @NonNull TextView tvNum6, @NonNull TextView tvNum7,
            @NonNull TextView tvNum8, @NonNull TextView tvNum9, @NonNull TextView tvNumJing,
            @NonNull TextView tvNumXing) {
        this.rootView_ = rootView_;
        this.bottomContent = bottomContent;
        this.etNumber = etNumber;
        this.ivActionUp = ivActionUp;
        this.ivCallUser = ivCallUser;
        this.ivDeleteNum = ivDeleteNum;
        this.ivHideKeyboard = ivHideKeyboard;
        this.ivSaveContact = ivSaveContact;
        this.ivSendMsg = ivSendMsg;
        this.keyboardDialog = keyboardDialog;
        this.lines = lines;
        this.llBottombar = llBottombar;
        this.llTitlebar = llTitlebar;
        this.rootView = rootView;
        this.tvNum0 = tvNum0;
        this.tvNum1 = tvNum1;
        this.tvNum2 = tvNum2;
        this.tvNum3 = tvNum3;
        this.tvNum4 = tvNum4;
        this.tvNum5 = tvNum5;
        this.tvNum6 = tvNum6;
        this.tvNum7 = tvNum7;
        this.tvNum8 = tvNum8;
        this.tvNum9 = tvNum9;
        this.tvNumJing = tvNumJing;
        this.tvNumXing = tvNumXing;
    }

    @Override
    @NonNull
    public PD01CallKeyboardView getRoot() {
        return rootView_;
    }

    /**
     * Inflates with no parent, so the returned root is attached to nothing and the layout
     * attributes on the root element in the XML get no parent to become layout params.
     */
    @NonNull
    public static ViewPd01CallKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPd01CallKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent with attachToRoot false, so a given parent only supplies layout
        // params for the root, and attaching is left to the addView call below.
        View root = inflater.inflate(R.layout.view_pd01_call_keyboard, parent, false);
        // With attachToParent true the parent must be non-null; a null parent makes this addView
        // call throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view, but only a PD01CallKeyboardView that contains every required id yields a
     * binding; anything else throws.
     */
    @NonNull
    public static ViewPd01CallKeyboardBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the missing child for
        // the error message below.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with one break
        // instead of nested checks; the return inside is the only normal exit.
        missingId: {
            // This cast runs before any lookup, so a root of another type fails with
            // ClassCastException rather than the missing-view error; for example, a plain
            // RelativeLayout stops here even if every child id is present.
            PD01CallKeyboardView bottomContent = (PD01CallKeyboardView) rootView;

            id = R.id.etNumber;
            // findViewById searches the root and its descendants, and the result is cast to the
            // declared type, so a view with this id but another class throws ClassCastException
            // instead of being reported as missing.
            EditText etNumber = rootView.findViewById(id);
            if (etNumber == null) {
                break missingId;
            }

            id = R.id.ivActionUp;
            ImageView ivActionUp = rootView.findViewById(id);
            if (ivActionUp == null) {
                break missingId;
            }

            id = R.id.ivCallUser;
            ImageView ivCallUser = rootView.findViewById(id);
            if (ivCallUser == null) {
                break missingId;
            }

            id = R.id.ivDeleteNum;
            ImageView ivDeleteNum = rootView.findViewById(id);
            if (ivDeleteNum == null) {
                break missingId;
            }

            id = R.id.ivHideKeyboard;
            ImageView ivHideKeyboard = rootView.findViewById(id);
            if (ivHideKeyboard == null) {
                break missingId;
            }

            id = R.id.ivSaveContact;
            ImageView ivSaveContact = rootView.findViewById(id);
            if (ivSaveContact == null) {
                break missingId;
            }

            id = R.id.ivSendMsg;
            ImageView ivSendMsg = rootView.findViewById(id);
            if (ivSendMsg == null) {
                break missingId;
            }

            id = R.id.keyboardDialog;
            CallKeyboardActionDialog keyboardDialog = rootView.findViewById(id);
            if (keyboardDialog == null) {
                break missingId;
            }

            id = R.id.lines;
            View lines = rootView.findViewById(id);
            if (lines == null) {
                break missingId;
            }

            id = R.id.llBottombar;
            RelativeLayout llBottombar = rootView.findViewById(id);
            if (llBottombar == null) {
                break missingId;
            }

            id = R.id.llTitlebar;
            LinearLayout llTitlebar = rootView.findViewById(id);
            if (llTitlebar == null) {
                break missingId;
            }

            id = R.id.rootView;
            // Named rootView2 because the parameter already uses rootView; this child becomes the
            // public rootView field.
            RelativeLayout rootView2 = rootView.findViewById(id);
            if (rootView2 == null) {
                break missingId;
            }

            id = R.id.tvNum0;
            TextView tvNum0 = rootView.findViewById(id);
            if (tvNum0 == null) {
                break missingId;
            }

            id = R.id.tvNum1;
            TextView tvNum1 = rootView.findViewById(id);
            if (tvNum1 == null) {
                break missingId;
            }

            id = R.id.tvNum2;
            TextView tvNum2 = rootView.findViewById(id);
            if (tvNum2 == null) {
                break missingId;
            }

            id = R.id.tvNum3;
            TextView tvNum3 = rootView.findViewById(id);
            if (tvNum3 == null) {
                break missingId;
            }

            id = R.id.tvNum4;
            TextView tvNum4 = rootView.findViewById(id);
            if (tvNum4 == null) {
                break missingId;
            }

            id = R.id.tvNum5;
            TextView tvNum5 = rootView.findViewById(id);
            if (tvNum5 == null) {
                break missingId;
            }

            id = R.id.tvNum6;
            TextView tvNum6 = rootView.findViewById(id);
            if (tvNum6 == null) {
                break missingId;
            }

            id = R.id.tvNum7;
            TextView tvNum7 = rootView.findViewById(id);
            if (tvNum7 == null) {
                break missingId;
            }

            id = R.id.tvNum8;
            TextView tvNum8 = rootView.findViewById(id);
            if (tvNum8 == null) {
                break missingId;
            }

            id = R.id.tvNum9;
            TextView tvNum9 = rootView.findViewById(id);
            if (tvNum9 == null) {
                break missingId;
            }

            id = R.id.tvNumJing;
            TextView tvNumJing = rootView.findViewById(id);
            if (tvNumJing == null) {
                break missingId;
            }

            id = R.id.tvNumXing;
            TextView tvNumXing = rootView.findViewById(id);
            if (tvNumXing == null) {
                break missingId;
            }

            // Reached only when all twenty-four lookups succeeded; the root is passed as both
            // rootView_ and bottomContent.
            return new ViewPd01CallKeyboardBinding((PD01CallKeyboardView) rootView,
                    bottomContent, etNumber, ivActionUp, ivCallUser, ivDeleteNum, ivHideKeyboard,
                    ivSaveContact, ivSendMsg, keyboardDialog, lines, llBottombar, llTitlebar,
                    rootView2, tvNum0, tvNum1, tvNum2, tvNum3, tvNum4, tvNum5, tvNum6, tvNum7,
                    tvNum8, tvNum9, tvNumJing, tvNumXing);
        }
        // getResourceName turns the numeric id into its full resource name, so a layout without
        // etNumber reports the name of R.id.etNumber rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
