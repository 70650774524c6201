/*
 * Blocks the app while RemoteCtrlManager reports the account as stopped or dead. The activity
 * subscribes to RemoteCtrlManager events on the EventBus, and each event becomes a message to
 * EventHandler. The handler finishes the screen once neither flag is set and refreshes the message
 * text. Back is ignored, so the screen closes only on that reactivation or through the logout
 * button.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * 账号被暂停或停用时显示的界面
 *
 */
public class PauseAccountActivity extends FullScreenActivity implements View.OnClickListener {

    private static final String TAG = "LockScreenActivity";

    private static final int HANDLER_REMOTE_CTRL_CHANGE = 1;
    private EventHandler mHandler;


    private TextView mErrorTip;
    private TextView mErrorTipTop;
    private TextView mShowWarn;
    private TextView mBtnLogout;

    /**
     * Created in onCreate, so it handles messages on the UI thread. finish and the text update
     * therefore run there, whichever thread posted the event.
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_REMOTE_CTRL_CHANGE) {
                // Closes only when both the dead and the stop flags are clear. updateUi still runs
                // afterwards and then sets an empty text.
                if (!RemoteCtrlManager.getInstance().hadRemoteDead() && !RemoteCtrlManager.getInstance().hadRemoteStop()) {
                    Tracer.i(TAG, "您的账号重新启用。");
                    finish();
                }
                updateUi();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        //清除透明状态
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        setContentView(R.layout.activity_pause_account);
        // Unregistering first keeps this instance from being subscribed twice to RemoteCtrlManager
        // events.
        EventBus.getDefault().unregister(this, RemoteCtrlManager.class);
        EventBus.getDefault().register(this, RemoteCtrlManager.class);
        mHandler = new EventHandler();
        initView();
    }

    private void initView() {

        mErrorTip = findViewById(R.id.errorTip);
        mErrorTipTop = findViewById(R.id.errorTipTop);
        mShowWarn = findViewById(R.id.showWarn);
        mBtnLogout = findViewById(R.id.tvLogout);
        mBtnLogout.setOnClickListener(this);
        updateUi();

    }

    /**
     * The stop check runs after the dead check, so when both flags are set the pause text wins.
     * When neither is set, the text is empty.
     */
    private void updateUi() {
        String content = "";
        if (RemoteCtrlManager.getInstance().hadRemoteDead()) {
            content = getString(R.string.str_your_account_disable);
        }
        if (RemoteCtrlManager.getInstance().hadRemoteStop()) {
            content = getString(R.string.str_your_account_pause);
        }
        mErrorTip.setText(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed screen no longer gets events.
        EventBus.getDefault().unregister(this, RemoteCtrlManager.class);
    }


    /**
     * EventBus calls this on the thread that posted the event, so it only forwards a message to
     * mHandler and leaves UI work to the handler.
     */
    public void onEvent(RemoteCtrlManager remoteCtrlManager) {
        mHandler.sendEmptyMessage(HANDLER_REMOTE_CTRL_CHANGE);
    }


    public static void launchActivityNewTask(final Context context) {
        // Uses an action string instead of the class, so it resolves through an intent filter for
        // that action. NEW_TASK allows callers without an Activity context.
        Intent intent = new Intent("android.intent.action.PAUSE_APP");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        //屏蔽回退键 不允许回退
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvLogout:

                // Logs out step by step: conversations, PTT UI, media user status, media session
                // and then the application, before closing this screen.
                ConversationsHolder.logout(this);
                ConferencesHolder.closePttUiIfOffline();
                MediaOp.setSetUserStatus(0);
                MediaOp.logout();
                BaseApplication.getInstance().logOut();
                finish();
                break;

        }

    }
}
