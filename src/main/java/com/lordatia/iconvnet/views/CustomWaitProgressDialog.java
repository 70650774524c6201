/*
 * Wait dialog whose content exists only after createDialog. setMessage writes straight to the text
 * view and does not store the text, so createDialog must run first or the message is lost. The
 * loading image animates only while the window has focus.
 */
package com.lordatia.iconvnet.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;

/**
 * Wait dialog with a loading image and a message, shown while a request is running.
 */
public class CustomWaitProgressDialog extends Dialog {

    private ImageView mIvLoading;
    private TextView mTvMessage;

    public CustomWaitProgressDialog(Context context) {
        super(context, R.style.CustomBaseDialog);
    }

    /**
     * Must run before setMessage; otherwise mTvMessage is null and the text is dropped.
     */
    public CustomWaitProgressDialog createDialog() {
        setContentView(R.layout.global_custom_wait_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);

        mIvLoading = (ImageView) findViewById(R.id.id_iv_loadingImageView);
        mTvMessage = (TextView) findViewById(R.id.id_tv_loadingmsg);
        return this;
    }

    public CustomWaitProgressDialog setMessage(String msg) {
        if (mTvMessage != null) {
            mTvMessage.setText(msg);
        }
        return this;
    }

    /**
     * Writes to the same text view as setMessage; there is no separate title.
     */
    public CustomWaitProgressDialog setTitile(String title) {
        return setMessage(title);
    }

    public void showDialog() {
        // Guards against calling show on a dialog that is already showing.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // the loading image turns while the dialog is on screen
        Drawable drawable = mIvLoading == null ? null : mIvLoading.getDrawable();
        // Any other drawable simply stays still.
        if (drawable instanceof AnimationDrawable) {
            if (hasFocus) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
}
