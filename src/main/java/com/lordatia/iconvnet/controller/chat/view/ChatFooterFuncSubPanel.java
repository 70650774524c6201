/*
 * Builds rows of function cells from an array of drawable resource ids, adding each row to this
 * layout and each cell to the current row. A device check, made again for each cell, decides which
 * view gets the background, click listener and tag, and whether focus is chained between cells. A
 * second device check decides whether the cells in a row share its width by weight.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;

public class ChatFooterFuncSubPanel extends LinearLayout {
    /**
     * Cells per row: a new row starts whenever the index is a multiple of this, so ten icons give
     * rows of 4, 4 and 2.
     */
    private static final int COLUME_NUME = 4;

    public ChatFooterFuncSubPanel(Context context) {
        this(context, null);
    }

    public ChatFooterFuncSubPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatFooterFuncSubPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only appends rows and never removes existing children, so a second call adds a second set. A
     * null listener leaves the cells clickable with no callback. The tag holds the resource id, so
     * one shared listener can tell which icon was pressed.
     */
    public void fillFuncSubPanel(int resId[], View.OnClickListener listener) {
        LinearLayout ll = null;
        LinearLayout.LayoutParams lp;
        for (int index = 0; index < resId.length; index++) {
            if (index % COLUME_NUME == 0) {
                ll = new LinearLayout(getContext());
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (GlobalReceiverManager.isM21PM1Phone()) {
                    ll.setFocusable(true);
                    ll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    lp.setMargins(5, 5, 5, 5);
                }
                addView(ll, lp);
            }

            LinearLayout ly = (LinearLayout) inflate(getContext(), R.layout.chat_footer_grid_sub, null);
            // Cell ids run 0x990, 0x991 and on by index. The focus chain below relies on this
            // numbering, so the cell at index 1 has id 0x991.
            int id = 0x990 + index;
            ly.setId(id);
            if (GlobalReceiverManager.isM21PM1Phone()) {
                ly.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ly.setBackgroundResource(resId[index]);
                ly.setClickable(true);
                if (listener != null) {
                    ly.setOnClickListener(listener);
                }
                ly.setTag(Integer.valueOf(resId[index]));
            } else {
                ImageView iv = (ImageView) ly.findViewById(R.id.iv_chat_footer_sub_icon);
                iv.setBackgroundResource(resId[index]);
                iv.setClickable(true);
                if (listener != null) {
                    iv.setOnClickListener(listener);
                }
                iv.setTag(Integer.valueOf(resId[index]));
            }

            if (GlobalReceiverManager.isM21PM1Phone()) {
                // Focus moves down and up through consecutive ids, across row breaks too. The
                // first cell points down to index 1. The last cell gets no down target, and every
                // cell after the first points up to the previous id.
                if (index == 0) {
                    ly.setNextFocusDownId(0x991);
                } else {
                    if ((index < (resId.length - 1))) {
                        ly.setNextFocusDownId(id + 1);
                    }
                    ly.setNextFocusUpId(id - 1);
                }
            }

            if (CL310ReceiverManager.isCL310APhone()) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.weight = 1.0f;
                // Index 0 always creates a row first, so ll is set before any cell is added.
                if (ll != null) {
                    ll.addView(ly, lp);
                }
            } else {
                if (ll != null) {
                    ll.addView(ly);
                }
            }
        }
    }
}
