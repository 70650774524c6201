/*
 * Startup screen that decides where the app goes first. onCreate sets up the window, the
 * orientation and device-specific views. It then continues at once if the privacy policy was
 * already accepted, or shows a PolicyDialog whose agree button continues. Continuing means
 * checking permissions, initialising the application and running initData, which picks the next
 * screen by device model and login state. Screens are reached by posting what-codes to
 * EventHandler, which starts HomeActivity or RegisterActivity and finishes this screen; a
 * ForceFinishActivityBean event also finishes it, and onDestroy drops any messages still queued.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.ForceFinishActivityBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.services.AutoLoginManager;
import com.lordatia.iconvnet.controller.services.AutoLoginManagerUdp;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.LogoForChannelManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.PermissionManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.prevenloss.activity.PrevenLossHomeActivity;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.P14ContentView;
import com.lordatia.iconvnet.views.dialog.PolicyDialog;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class LoadingActivity extends Activity {
    private static final String TAG = "LoadingActivity";
    /**
     * What-codes handled by EventHandler; each is posted through mHandler and removed again in
     * onDestroy.
     */
    private static final int HANDLER_SHOW_MAIN = 1;
    private static final int HANDLER_FINISH_SELF = 2;
    private static final int HANDLER_SHOW_REGISTER = 3;
    /**
     * Created in onCreate before any path that posts to it, so onResume, the policy callbacks and
     * initData can use it directly.
     */
    private EventHandler mHandler;
    private PolicyDialog mPolicyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Tracer.i(TAG, "加载页是否在栈底 isTaskRoot; " + isTaskRoot());
        // These flags let the screen show over the lock screen and turn the display on, so loading
        // is visible even when the device is locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // requestWindowFeature must run before setContentView or Android throws, so it sits with
        // the other window setup ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Orientation is fixed only on models other than the HF phone; needTurnScreen models get
        // landscape, all others portrait.
        if (!T292HT10ReceiverManager.isHFPhone()) {
            setRequestedOrientation(!ModelManager.needTurnScreen() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);

        // Models that do not support showing the status bar get a full-screen window.
        if (!ModelManager.isSupportShowStatusbar()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);
        }

        if (ZTEe320ReceiverManager.isE320()) {
            int vis = getWindow().getDecorView().getSystemUiVisibility();
            // The extra visibility bit is ORed into the current value, so flags already set on the
            // decor view are kept.
            getWindow().getDecorView().setSystemUiVisibility(vis | 0x80000000);
        }

        getWindow().getDecorView().setBackgroundResource(LogoForChannelManager.getActivityBgNewIcon
                (GlobalDefine.getChannel()));

        Tracer.i(TAG, "onCreate - pid:" + Process.myPid() + ", intent:" + getIntent());

        setContentView(R.layout.activity_loading);

        // Static flag that records in the application class that the loading screen has run.
        BaseApplication.sHasLaunchLoadingActivity = true;

        // 适配Moto
        if (ModelManager.isMotoAppChannel()) {
            findViewById(R.id.rlMotoSplash).setVisibility(View.VISIBLE);
        }

        /*-----------------兼容P14的首次启动界面---------------------*/
        P14ContentView viewP14 = (P14ContentView) findViewById(R.id.view_p14);
        // P14, T60, SJ1 and P29 phones show P14ContentView as their first-launch view and hand it
        // this activity; other models hide it.
        if (P14ReceiverManager.isP14Phone() || T60ReceiverManager.isT60Phone() || GlobalReceiverManager.isSJ1Phone() ||
                GlobalReceiverManager.isP29Phone()) {
            viewP14.setVisibility(View.VISIBLE);
            viewP14.setCurPage(this);
        } else {
            viewP14.setVisibility(View.GONE);
        }
        mHandler = new EventHandler();

        // A stored acceptance skips the dialog; otherwise the flow waits here until the user taps
        // agree.
        if (SPSettingsUtils.loadPolicyAllow()) {
            policyAgreeDoNext();
        } else {
            // Creating the dialog only when the field is null keeps one dialog per activity
            // object.
            if (mPolicyDialog == null) {
                mPolicyDialog = new PolicyDialog(this);
                mPolicyDialog.setCanceledOnTouchOutside(false);
                mPolicyDialog.show();
                mPolicyDialog.setAgreeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acceptance is saved before continuing, so later launches go straight to
                        // policyAgreeDoNext.
                        SPSettingsUtils.savePolicyAllow(true);
                        mPolicyDialog.dismiss();
                        policyAgreeDoNext();
                    }
                });
                mPolicyDialog.setDisagreeClickListener(new View.OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                        // Refusal is saved and the dialog closed; nothing else in this class moves
                        // on from the loading screen in that case.
                        SPSettingsUtils.savePolicyAllow(false);
                        mPolicyDialog.dismiss();
                    }
                });
            }
        }

        PocBridgeManager.getInstance();
        // Unregistering first keeps this activity registered exactly once for
        // ForceFinishActivityBean.
        EventBus.getDefault().unregister(this, ForceFinishActivityBean.class);
        EventBus.getDefault().register(this, ForceFinishActivityBean.class);
    }

    /**
     * Shared step once the policy is accepted. With every permission held, the application is
     * initialised and initData routes onward; otherwise permissions are requested and
     * onRequestPermissionsResult repeats this same check.
     */
    public void policyAgreeDoNext() {
        if (PermissionManager.hasAllOpenPermission(this)) {
            BaseApplication.initApplication();
            initData();
        } else {
            PermissionManager.applyPermission(this);
        }
    }

    @Override
    protected void onResume() {
        Tracer.i(TAG, "LoadingActivity onResume");
        super.onResume();
        // Returning to this screen while a no-screen login is already up (socket connected,
        // keep-alive service running, account valid) jumps to HomeActivity after 10 ms.
        if (JNIMediaManager.mIsSocketConnected && KeepAliveService.isServiceRunning(this) && SipLoginAccountInfo
                .isValid() && ModelManager.isOnlyNoscreenLogin()) {
            mHandler.sendEmptyMessageDelayed
                    (HANDLER_SHOW_MAIN, 10);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.initDeviceInfo(this);
    }

    /**
     * The finish is posted instead of called directly, so it runs on the main thread that mHandler
     * was created on, whatever thread delivers the event.
     */
    public void onEvent(ForceFinishActivityBean event) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_FINISH_SELF);
        }
    }

    /**
     * Checks device types in order: ZhiFaYi devices open local video recording, loss-prevention
     * phones log in with saved credentials, UDP-only models use their own login path, no-screen
     * models auto-login, and all others go through goRegisterLogin.
     */
    private void initData() {
        if (ModelManager.isZhiFaYiDevice()) {
            LocalVideoRecordActivity2.launchActivity(this, false);
            finish();
        } else if (ModelManager.isPrevenLossPhone()) {
            // 防丢器
            SharedPreferences pre = getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
            // Values from the last login; only when both id and password are non-empty does it go
            // straight to PrevenLossHomeActivity, otherwise the register screen is shown.
            String number = pre.getString("userid", "");
            String pwd = pre.getString("password", "");
            if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(pwd)) {
                PrevenLossHomeActivity.launchActivity(this, number, pwd);
                finish();
            } else {
                mHandler.sendEmptyMessage(HANDLER_SHOW_REGISTER);
            }
        } else if (ModelManager.onlyUseUdpNet()) {
            if (ModelManager.isOnlyNoscreenLogin()) {
                Tracer.d(TAG, "udp走无屏登录流程");
                AutoLoginManagerUdp.getInstance(this).startLoginNoscreen(false);
            } else {
                // Same rule as goRegisterLogin, except that on Moto the register screen is always
                // delayed 2000 ms here.
                if (!SipLoginAccountInfo.isValid() || !JNIMediaManager.mIsSocketConnected) {
                    if (ModelManager.isMotoAppChannel()) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_SHOW_REGISTER, 2000);
                    } else {
                        mHandler.sendEmptyMessage(HANDLER_SHOW_REGISTER);
                    }
                } else {
                    // initialServices is skipped when the watcher flag is already set.
                    if (!InitialWatcher.sInitialWatcherAlive) {
                        InitialWatcher.initialServices(this);
                    }
                    mHandler.sendEmptyMessageDelayed(HANDLER_SHOW_MAIN, 10);
                }
            }
        } else if (ModelManager.isOnlyNoscreenLogin()) {
            goAutoLogin();
        } else {
            goRegisterLogin();
        }
    }

    /**
     * No-screen login is handed to AutoLoginManager; this class posts no message on this path.
     */
    private void goAutoLogin() {
        Tracer.d(TAG, "走无屏登录流程");
        AutoLoginManager.initial(this);
    }

    /**
     * Goes to HomeActivity only when the account is valid and the media socket is connected,
     * otherwise to RegisterActivity. On Moto, a valid account with no socket shows registration at
     * once, while an invalid account waits 2000 ms, leaving the Moto splash on screen.
     */
    private void goRegisterLogin() {
        if (!SipLoginAccountInfo.isValid() || !JNIMediaManager.mIsSocketConnected) {
            if (ModelManager.isMotoAppChannel()) {
                if (SipLoginAccountInfo.isValid()) {
                    mHandler.sendEmptyMessage(HANDLER_SHOW_REGISTER);
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLER_SHOW_REGISTER, 2000);
                }
            } else {
                mHandler.sendEmptyMessage(HANDLER_SHOW_REGISTER);
            }
        } else {
            if (!InitialWatcher.sInitialWatcherAlive) {
                InitialWatcher.initialServices(this);
            }
            mHandler.sendEmptyMessageDelayed(HANDLER_SHOW_MAIN, 10);
        }
    }

    /**
     * Repeats the policyAgreeDoNext check whatever the requestCode, so while any permission is
     * missing another request is made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Tracer.i(TAG, "onRequestPermissionsResult requestCode: " + requestCode);
        if (PermissionManager.hasAllOpenPermission(this)) {
            BaseApplication.initApplication();
            initData();
        } else {
            PermissionManager.applyPermission(this);
        }
    }

    @Override
    protected void onDestroy() {
        Tracer.i(TAG, "LoadingActivity onDestroy");
        // Dropping queued what-codes stops the handler from starting screens or finishing after
        // the activity is gone.
        mHandler.removeMessages(HANDLER_FINISH_SELF);
        mHandler.removeMessages(HANDLER_SHOW_MAIN);
        mHandler.removeMessages(HANDLER_SHOW_REGISTER);
        EventBus.getDefault().unregister(this, ForceFinishActivityBean.class);
        super.onDestroy();
    }

    /**
     * Measures the display only while both stored values are still zero, then caches width and
     * height in GlobalDefine. The context must be an Activity because of the cast.
     */
    private void initDeviceInfo(Context context) {
        if (GlobalDefine.mDeviceWidthHeight[0] == 0 && GlobalDefine.mDeviceWidthHeight[1] == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            GlobalDefine.mDeviceWidthHeight[0] = dm.widthPixels;
            GlobalDefine.mDeviceWidthHeight[1] = dm.heightPixels;
            GlobalDefine.mDeviceWidth = GlobalDefine.mDeviceWidthHeight[0];
            GlobalDefine.mDeviceHeight = GlobalDefine.mDeviceWidthHeight[1];

            Tracer.e("device", "width = " + GlobalDefine.mDeviceWidth);
            Tracer.e("device", "height = " + GlobalDefine.mDeviceHeight);
        }
    }

    /**
     * Starts this screen with an explicit intent carrying no extras or flags.
     */
    public static void launchActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, LoadingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built in onCreate with the default constructor, so it runs on the main looper. As an inner
     * class it uses the outer activity to start screens and finish.
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SHOW_MAIN:
                    Intent intent = new Intent(LoadingActivity.this, HomeActivity.class);
                    // SINGLE_TOP reuses HomeActivity if it is already on top; this screen is
                    // finished 10 ms after the start.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    mHandler.sendEmptyMessageDelayed(HANDLER_FINISH_SELF, 10);
                    break;
                case HANDLER_FINISH_SELF:
                    LoadingActivity.this.finish();
                    break;
                case HANDLER_SHOW_REGISTER:
                    Intent intent2 = new Intent(LoadingActivity.this, RegisterActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    // The login_type extra marks this as the app-start login for RegisterActivity.
                    intent2.putExtra("login_type", RegisterActivity.LOGIN_TYPE.APP_START_LOGIN.toString());
                    startActivity(intent2);
                    mHandler.sendEmptyMessageDelayed(HANDLER_FINISH_SELF, 10);
                    // finish runs at once here; the queued FINISH_SELF message is removed again in
                    // onDestroy.
                    LoadingActivity.this.finish();
                    break;
            }
        }
    }
}
