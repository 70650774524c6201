/*
 * Gives every AppCompat screen derived from it one shared lifecycle. onCreate goes fullscreen when
 * the model cannot show a status bar, and subscribes to logout and SOS events for the activity's
 * whole life. onStart and onStop subscribe to pushed upgrade messages only while the screen is
 * started, and keep a static count of started screens that isShowing reads. EventBus delivers
 * events to the onEvent methods: logout and upgrade handling is moved onto the UI thread, and SOS
 * tips go to an SosAlert bound to this activity. The wait dialog is built on first request and
 * reused.
 */
package com.lordatia.iconvnet.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.iconvnet.bean.SosTipBean;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.update.PushUpgradeMessage;
import com.lordatia.iconvnet.update.UpdateManager;
import com.lordatia.iconvnet.views.CustomWaitProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * Base of the AppCompat screens (those that host fragments): the same exit, wait dialog,
 * pushed-upgrade handling and SOS alarm dialog as BaseActivity.
 */
public class BaseCompatActivity extends AppCompatActivity {

    /**
     * Hardware key lock, toggled by a long back press.
     */
    public static boolean sLock;
    /**
     * Number of started activities derived from this class.
     */
    private static int gIsShowing;
    /**
     * Stays null until the first getProgressDialog call, which dimissProgressDialog tolerates.
     */
    protected CustomWaitProgressDialog mProgressDialog;
    /**
     * Built in the field initializer so it already exists when onCreate subscribes to the SOS
     * events it receives.
     */
    private final SosAlert mSosAlert = new SosAlert(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!ModelManager.isSupportShowStatusbar()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Unregistering first means this instance is never subscribed twice to the same event
        // type, even if onCreate runs again for it.
        EventBus.getDefault().unregister(this, BaseApplication.LogOutMsg.class);
        EventBus.getDefault().register(this, BaseApplication.LogOutMsg.class);
        EventBus.getDefault().unregister(this, SosTipBean.class);
        EventBus.getDefault().register(this, SosTipBean.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UpdateManager.getInstance(this).setActivity(this);
        // Static across all instances: with two started screens the count is 2, and isShowing
        // stays true until both have stopped.
        gIsShowing++;

        // Upgrade messages are taken only between onStart and onStop, so a stopped screen never
        // raises the upgrade dialog.
        EventBus.getDefault().unregister(this, PushUpgradeMessage.class);
        EventBus.getDefault().register(this, PushUpgradeMessage.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this, PushUpgradeMessage.class);
        gIsShowing--;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logout and SOS subscriptions last from onCreate to onDestroy, so a stopped but still
        // alive screen still finishes on logout and still raises SOS alerts.
        EventBus.getDefault().unregister(this, BaseApplication.LogOutMsg.class);
        EventBus.getDefault().unregister(this, SosTipBean.class);
    }

    public static boolean isShowing() {
        return gIsShowing > 0;
    }

    public void onEvent(PushUpgradeMessage newMsg) {
        // Only update_dialog messages of the upgrade module that carry a payload are acted on;
        // every other message is ignored.
        if (newMsg.module.equals(PushUpgradeMessage.MODULE) && newMsg.type.equals("update_dialog") && newMsg.obj != null) {
            PushUpgradeMessage.UpgradeDialogMessage msg = (PushUpgradeMessage.UpgradeDialogMessage) newMsg.obj;
            // EventBus calls onEvent on the posting thread, so the dialog is shown through
            // runOnUiThread.
            runOnUiThread(new BaseActivity.ShowDlgRunnable(this, msg.content, msg.apkUrl, msg.apkName, msg.size, msg.md5, msg.verCode, msg.installType));
        }
    }

    public void onEvent(SosTipBean bean) {
        mSosAlert.onEvent(bean);
    }

    /**
     * On logout every subscribed activity finishes itself on the UI thread.
     */
    public void onEvent(final BaseApplication.LogOutMsg msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    protected CustomWaitProgressDialog getProgressDialog() {
        if (null == mProgressDialog) {
            // Created once and kept, so every later call returns the same dialog instance.
            mProgressDialog = new CustomWaitProgressDialog(this).createDialog();
        }
        return mProgressDialog;
    }

    protected void dimissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
