/*
 * Builds a popup view from a layout and fills in a title, a message and an optional version line,
 * with two buttons below them. When no layout id is given, the bundled custom_popup_win layout is
 * used. Callers construct it, then optionally set button texts and listeners with setButtonInfo
 * and visibility with setButtonShow, then call show. Both show and dismiss post their work to the
 * main looper, so they may be called from any thread but take effect later.
 */
package com.lordatia.iconvnet.update.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

public class PopUpWindowManager extends WindowManagerView {
    private static final String TAG = "PopUpWindowManager";
    TextView tvTitle = null;
    TextView tvContent = null;
    TextView tvVersion = null;
    /**
     * Index 0 is the cancel button and index 1 the ok button, both looked up by the constructor.
     */
    Button buttons[] = new Button[2];

    /**
     * Calls the superclass show directly, because calling the overridden show here would post
     * another runnable instead of showing.
     */
    class ShowRunnable implements Runnable {
        @Override
        public void run() {
            PopUpWindowManager.super.show();
        }
    }

    @Override
    public void dismiss() {
        // A new main-looper handler is made on each call, so the dismiss runs asynchronously after
        // this method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DismissRunnable());
    }

    class DismissRunnable implements Runnable {
        @Override
        public void run() {
            PopUpWindowManager.super.dismiss();
        }
    }

    @Override
    public void show() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowRunnable());
    }

    /**
     * Passes 0 for the layout and background, so the default layout is used and no background is
     * set.
     */
    public PopUpWindowManager(Context context, String titleStr, String msg, String currentVersion) {
        this(context, 0, 0, titleStr, msg, currentVersion);
    }

    public PopUpWindowManager(Context context, int layoutId, int resBgDrawable, String titleStr, String msg, String currentVersion) {
        super(context, layoutId);

        // Any layout id of zero or less swaps in the default layout, replacing whatever the
        // superclass inflated.
        if (layoutId <= 0) {
            updateViewLayout(context, R.layout.custom_popup_win);
        }

        // The background is only applied for a positive resource id, and the layout must contain
        // ll_bg.
        if (resBgDrawable > 0) {
            view.findViewById(R.id.ll_bg).setBackgroundResource(resBgDrawable);
        }

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(titleStr);

        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvVersion = (TextView) view.findViewById(R.id.tv_title_version);
        // An empty currentVersion (the stop-confirm prompt) leaves the version line blank; any other
        // must be at least 3 characters, the first three are dropped, so "V1.2.3" shows as "2.3".
        if (!TextUtils.isEmpty(currentVersion)) {
            tvVersion.setText(String.format(context.getString(R.string.str_update_version), currentVersion.substring(3)));
        }
        if (!TextUtils.isEmpty(msg)) {
            tvContent.setText(msg);
        } else {
            // 剧中显示
            tvContent.setGravity(Gravity.CENTER);
            // A null or empty message falls back to the no-update text.
            tvContent.setText(context.getString(R.string.str_no_update_msg));
        }

        // Custom layouts need btn_cancel and btn_ok ids, or setButtonInfo will fail on a missing
        // button.
        buttons[0] = (Button) view.findViewById(R.id.btn_cancel);
        buttons[1] = (Button) view.findViewById(R.id.btn_ok);

        Tracer.d(TAG, "PopUpWindowManager init done");
    }

    /**
     * @param btnsText 按钮显示文字
     * @param btnsOpt  按钮操作 若需移除按钮操作则必须将操作移除{@link Button.OnClickListener}
     */
    public void setButtonInfo(String[] btnsText, Button.OnClickListener[] btnsOpt) {
        // Entries beyond the two buttons are ignored, and shorter arrays leave the other buttons
        // untouched, e.g. one text only relabels cancel.
        int size = buttons.length;
        if (btnsText != null) {
            for (int i = 0; i < btnsText.length; i++) {
                if (i < size) {
                    buttons[i].setText(btnsText[i]);
                }
            }
        }

        if (btnsOpt != null) {
            for (int i = 0; i < btnsOpt.length; i++) {
                if (i < size) {
                    // A null entry removes that button's listener.
                    buttons[i].setOnClickListener(btnsOpt[i]);
                }
            }
        }
    }

    /**
     * 按钮显示控制
     *
     * @param isShow
     */
    public void setButtonShow(boolean isShow) {

        // Both buttons are hidden together through their ll_btns container, and GONE also frees
        // their space in the layout.
        if (isShow) {
            view.findViewById(R.id.ll_btns).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_btns).setVisibility(View.GONE);
        }
    }

}
