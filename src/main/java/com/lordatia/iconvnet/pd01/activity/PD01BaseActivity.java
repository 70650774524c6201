/*
 * Base for the PD01 screens. It removes the title bar and lays content out behind the status bar
 * while the window draws the system bar backgrounds. It also keeps one lazily created wait dialog,
 * which subclasses show through getProgressDialog and hide through dimissProgressDialog.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lordatia.iconvnet.views.CustomWaitProgressDialog;

public class PD01BaseActivity extends Activity implements View.OnClickListener {

    protected CustomWaitProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this call comes first, even
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Creates the dialog on first use and returns that same instance on every later call.
     */
    protected CustomWaitProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomWaitProgressDialog(this).createDialog();
        }
        return mProgressDialog;
    }

    protected void dimissProgressDialog() {
        if (getProgressDialogIsShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns false until getProgressDialog has created a dialog, so dismissing before then does
     * nothing.
     */
    protected boolean getProgressDialogIsShowing() {
        if (mProgressDialog == null) {
            return false;
        }
        return mProgressDialog.isShowing();
    }

    /**
     * Empty default, so subclasses can pass this as a click listener and override it to handle
     * their own ids.
     */
    @Override
    public void onClick(View v) {

    }
}
