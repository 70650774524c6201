/*
 * A full-width popup with Delete, Change and Cancel buttons that shows with a bottom animation
 * over a translucent dark background. Cancel dismisses it, while Delete and Change call the
 * caller's listener. A touch handler on the root view dismisses the popup when a tap is released
 * above the button panel.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lordatia.iconvnet.R;

public class DialEditPopupwindow extends PopupWindow {

    private static final String TAG = "SelectPopupwindow";

    private Button btnDelete, btnChange, btnCancel;
    private final View menuView;

    public DialEditPopupwindow(Context context, View.OnClickListener itemsOnClick, int size) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.dialog_quick_dial_edit, null);

        btnDelete = menuView.findViewById(R.id.btn_select_delete);
        btnChange = menuView.findViewById(R.id.btn_select_change);
        btnCancel = menuView.findViewById(R.id.btn_select_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }

        });
        // Both buttons share the caller's listener, which must tell them apart by view id; they do
        // not dismiss the popup.
        btnDelete.setOnClickListener(itemsOnClick);
        btnChange.setOnClickListener(itemsOnClick);
        this.setContentView(menuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#33000000")));
        // Focusable, so the popup takes key events such as Back while shown.
        this.setFocusable(true);
        // 设置popuwindow显示动画
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x70000000);
        // This drawable replaces the one set above as the shown background.
        this.setBackgroundDrawable(dw);
        // a tap above the menu panel closes the popup
        menuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // ll_pop's top is in the root view's coordinates, as is the event's y; e.g. a
                // panel top of 400 and a release at y 120 dismiss the popup.
                int height = menuView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the root consumes all touches it gets, inside
                // the panel or not.
                return true;
            }
        });
    }

}
