/*
 * Hosts the main screen: it delegates lifecycle, back and key events to a BaseHomeContentView, and
 * handles device-specific hardware keys, logout and account-expiry warnings itself. onCreate picks
 * the theme and window flags, subscribes to logout and warning events, requests overlay permission
 * or opens the float window, then binds the content view. Key handling is layered: back-key policy
 * first, then the configured PTT and SOS keys and a volume-up PTT key on some devices, then a
 * delayed long-press broadcast on T199 phones, and finally the content view. Warning events and
 * the long-press timer both go through mHandler. The static isDown flag and the sLock key-lock
 * flag persist across key events.
 */
package com.lordatia.iconvnet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.home.BaseHomeContentView;
import com.lordatia.iconvnet.bean.KeyLockBean;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.bean.WarningBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatGroupTable;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.services.InstallDaemonProcessManager;
import com.lordatia.iconvnet.controller.services.NotifyFloatSpeakManager;
import com.lordatia.iconvnet.controller.services.SpeakWindowManager;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.PermissionManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GH820ZXKeyManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T196ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.CustomAlertDialog;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class HomeActivity extends BaseCompatActivity {

    private static final String TAG = "TAG_HomeActivity";
    private BaseHomeContentView mHomeContentView;
    /**
     * Message type for an expiry warning: obj holds the warning flag and arg1 holds the value
     * formatted into the dialog text.
     */
    private static final int Handler_Warning_Overdue = 1;
    /**
     * Replaced each time a warning arrives, so it refers only to the newest dialog; both buttons
     * dismiss whatever it refers to.
     */
    private CustomAlertDialog mCustomAlertDialog;
    /**
     * Message type for the delayed long-press broadcast on T199 phones, scheduled in onKeyDown and
     * cancelled in onKeyUp.
     */
    private static final int Handler_Deal_Key_Longpress = 2;

    /**
     * Static, so it is shared by all instances; set on the first PTT key-down and cleared on
     * key-up, so key repeats do not start PTT again.
     */
    private static boolean isDown = false;

    /**
     * Non-null only between onResume and onPause on TM9 car platforms.
     */
    private HomeReceiver mHomeReceiver;
    // whether the long-press broadcast has already fired for the current key press
    private boolean hasTrigger = false;
    /**
     * Created with no Looper argument, so it runs messages on the thread that builds the activity;
     * warning events are routed through it so the dialog is built and shown there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Handler_Warning_Overdue:
                    boolean arg1 = (boolean) msg.obj;
                    int arg2 = msg.arg1;
                    if (arg1) {
                        // Dismissing the current dialog first keeps at most one warning on screen,
                        // because getWarningDialog overwrites the field that references it.
                        if (mCustomAlertDialog != null && mCustomAlertDialog.isShowing()) {
                            mCustomAlertDialog.dismiss();
                        }
                        // A warning with a false flag leaves any open dialog in place.
                        getWarningDialog(arg2);
                        mCustomAlertDialog.show();
                    }
                    break;
                case Handler_Deal_Key_Longpress:
                    // Set before the broadcast so that, until the key is released, later repeats
                    // of the same press in onKeyDown do not schedule another broadcast.
                    hasTrigger = true;
                    Intent broadcast = new Intent();
                    broadcast.setAction("com.dfl.voice.longpress");
                    sendBroadcast(broadcast);
                    break;
            }


        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that it applies to the window and the
        // views inflated later.
        if (ModelManager.isCarPlatform()) {
            setTheme(R.style.CarHomeActivity_Theme);
        }
        super.onCreate(savedInstanceState);
        //go820zx
        GH820ZXKeyManager.initial(this);
        Log.i(TAG, "========onCreate fragmentPos: " + getIntent().getIntExtra("page_index", 0));


        if (!ModelManager.isSupportShowStatusbar()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //change language adapte various language
        BaseApplication.getInstance().changeLanguage();
        if (ZTEe320ReceiverManager.isE320()) {
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            // ORs one extra bit into the current visibility flags and keeps the bits that are
            // already set.
            uiOptions |= 0x80000000;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }

        setContentView(R.layout.activity_home);

        // Unregistering before registering prevents a duplicate subscription if the activity is
        // created again while an earlier registration is still active.
        EventBus.getDefault().unregister(this, BaseApplication.LogOutMsg.class);
        EventBus.getDefault().register(this, BaseApplication.LogOutMsg.class);
        EventBus.getDefault().unregister(this, WarningBean.class);
        EventBus.getDefault().register(this, WarningBean.class);
        // Only devices that lack overlay permission and are none of the three listed phones are
        // sent to the permission screen; the result comes back in onActivityResult.
        if (ModelManager.canNotDrawOverlays(this) && !P14ReceiverManager.isP14Phone() && !GlobalReceiverManager.isSJ1Phone()
                && !GlobalReceiverManager.isP29Phone()) {
            Tracer.d(TAG, "无悬浮框权限，跳转界面。");
            PermissionManager.checkOverlayPermission(this);
        } else {
            BaseApplication.openFloatWindow(this, true);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        InstallDaemonProcessManager.initial(this);
        //addWhiteList void dozeMode
        Utils.addWhiteList(this);
        BaseApplication.getInstance().updateDormant();
        if (ModelManager.needWalkUpAlways()) {
            InitialWatcher.acquireWakeLock();
        }

        // Must follow setContentView, because findViewById can only find the content view once the
        // layout has been inflated.
        initView();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent is passed to the content view, which may switch to the page given in
        // page_index.
        mHomeContentView.onNewIntent(intent);
        Log.i(TAG, "========onNewIntent fragmentPos: " + intent.getIntExtra("page_index", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracer.i(TAG, "onResume.");
        // The receiver is registered on every resume and released in onPause, so it is only active
        // while the activity is in the foreground.
        InitialWatcher.checkStartServiceIfNeed(this);
        //if car platform, register a carReceiver
        if (CarReceiverManager.isTM9CarPlatform()) {
            mHomeReceiver = new HomeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.P2.down");
            intentFilter.addAction("android.intent.action.P2.up");
            intentFilter.addAction("android.intent.action.P3.down");
            intentFilter.addAction("android.intent.action.P3.up");
            registerReceiver(mHomeReceiver, intentFilter);
        }
        //unreadSoundId
        //if soundId is -1, do nothing
        ChatGroupTable table = ChatDBOperate.getInstance().getChatGroupTableByKey("DISPACHTER");
        // A missing table counts as read, so no dispatcher screen is opened.
        boolean isUnreaded = table == null ? false: table.getUnreaded();
        // The dispatcher screen opens only when a sound id is set and the table is marked unread.
        if (HelperHolder.sDisSoundId != -1 && isUnreaded) {
            DispatcherActivity.launchActivity(this);
        }

        mHomeContentView.onResume();
    }

    @Override
    protected void onPause() {
        Tracer.i(TAG, "HomeActivity onPause");
        // Unregistering and clearing the field pairs each registration made in onResume with
        // exactly one unregister.
        if (mHomeReceiver != null) {
            Tracer.i(TAG, "on pause 反注册 HomeReceiver");
            unregisterReceiver(mHomeReceiver);
            mHomeReceiver = null;
        }
        super.onPause();
        mHomeContentView.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Tracer.i(TAG, "onRestart.");
    }

    private void initView() {
        mHomeContentView = (BaseHomeContentView) findViewById(R.id.viewContent);
        mHomeContentView.initContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onEvent(final BaseApplication.LogOutMsg logOutMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();

            }
        });
    }

    /**
     * OVERLAY_PERMISSION_REQUEST_CODE is the overlay-permission request; on success the speak window and float notifier are
     * started. Other codes go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tracer.d(TAG, "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode);
        //通话悬浮框
        if (requestCode == PermissionManager.OVERLAY_PERMISSION_REQUEST_CODE) {
            // The check reads the overlay setting directly and ignores resultCode; below API 23
            // nothing is started here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    SpeakWindowManager.showSpeakWindow(this);
                    NotifyFloatSpeakManager.initial(this);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // On E320 devices the back button never has any effect.
        if (ZTEe320ReceiverManager.isE320())
            return;
        // The content view gets the first chance to handle back; only if it declines does the
        // activity act, and on ZhiFaYi devices it still never finishes.
        if (!mHomeContentView.onBackPressed()) {
            Tracer.i(TAG, "onBackPressed..........");
            if (!ModelManager.isZhiFaYiDevice()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Tracer.d(TAG, "onKeyDown ,keyCode: " + event.getKeyCode());


        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // If the content view consumes back, none of the back policy below runs.
            if (mHomeContentView.onKeyDown(keyCode, event))
                return true;


            // Without back lock, back never closes the activity: it either brings the main
            // function screen forward or sends the task to the background, and the key is always
            // consumed.
            if (!ModelManager.needBackLock()) {
                Tracer.e(TAG, "onKeyDown");
                if (ModelManager.isZhiFaYiDevice()) {
                    SystemMainFuncActivity.launchActivityBringhtToFront(this);
                } else if (!ModelManager.disAllowBackSysLauncher()) {
                    if (SPSettingsUtils.loadFront()) {
                        // When the front setting is on, the app is relaunched one second after the
                        // task moves to the background.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utils.launchApplication(getApplicationContext());
                            }
                        }, 1000);
                    }
                    moveTaskToBack(true);
                }
                return true;
            } else {
                int repeatCount = event.getRepeatCount();
                Tracer.i(TAG, "repeatCount = " + repeatCount);
                // a long back press toggles the key lock
                if (repeatCount == 10) {
                    sLock = !sLock;
                    Tracer.d(TAG, "keyback long press , sLock = " + sLock);
                    EventBus.getDefault().post(new KeyLockBean(sLock));

                    ToastUtils.getInstance(this).showToast(sLock ? getApplication().getString(R.string.str_key_lock) : getApplicationContext().getString(R.string.str_key_unlock));
                    return true;

                }

            }

        }
        // A custom PTT key is active only when its saved position is 1 and its key code matches;
        // every event of that key is consumed.
        if (SPSettingsUtils.loadCustomPttPos() == 1 && SPSettingsUtils.loadCustomPttKeyCode() == keyCode) {
            if (!isDown) {
                Tracer.e(TAG, " keycode = " + keyCode);
                ConferencesHolder.startPtt(HomeActivity.this, 0, null);
                isDown = true;
            }
            return true;
        } else if (SPSettingsUtils.loadCustomSosPos() == 1 && SPSettingsUtils.loadCustomSosKeyCode() == keyCode) {
            Tracer.e(TAG, "event.getRepeatCount() = " + event.getRepeatCount());
            // onKeyDown events are always ACTION_DOWN, so the outcome depends only on the repeat
            // count. SOS is sent once per hold, when the 50th repeat arrives, and all other
            // presses of the SOS key are consumed without any action.
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    if (event.getRepeatCount() == 50) {
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                        break;
                    }
            }

            return true;
        } else if (("ZTE".equals(Build.BRAND) || "k39tv1_64_bsp".equals(Build.MODEL)) && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (!isDown) {
                Tracer.e(TAG, " keycode = " + keyCode);
                ConferencesHolder.startPtt(HomeActivity.this, 0, null);
                isDown = true;
            }
            return true;
        }
        if (T196ReceiverManager.isT199Phone()) {
            if (keyCode == 277) {
                // The broadcast fires only if the key is still held 1200 ms after the first press;
                // key repeats do not reschedule it while it is pending or after it has fired.
                if (!mHandler.hasMessages(Handler_Deal_Key_Longpress) && !hasTrigger)
                    mHandler.sendEmptyMessageDelayed(Handler_Deal_Key_Longpress, 1200);
                return true;
            }
        }
        return mHomeContentView.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Tracer.d(TAG, "onKeyUp keyCode: " + keyCode);
        if (SPSettingsUtils.loadCustomPttPos() == 1 && SPSettingsUtils.loadCustomPttKeyCode() == keyCode) {
            isDown = false;
            Tracer.e(TAG, " keycode = " + keyCode);
            ConferencesHolder.stopPtt(HomeActivity.this);
            return true;
        } else if (("ZTE".equals(Build.BRAND) || "k39tv1_64_bsp".equals(Build.MODEL)) && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            isDown = false;
            Tracer.e(TAG, " keycode = " + keyCode);
            ConferencesHolder.stopPtt(HomeActivity.this);
            return true;
        }
        // While key lock is on, all other key-up events are swallowed; PTT release still stops PTT.
        if (sLock)
            return true;
        // On ZhiFaYi devices the back key-up is swallowed, so the content view never receives it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && ModelManager.isZhiFaYiDevice()) {
            return true;
        }
        if (T196ReceiverManager.isT199Phone()) {
            if (keyCode == 277) {
                // Releasing the key cancels a broadcast that has not fired yet and resets
                // hasTrigger for the next press.
                hasTrigger = false;
                mHandler.removeMessages(Handler_Deal_Key_Longpress);
                return true;
            }
        }
        return mHomeContentView.onKeyUp(keyCode, event);
    }

    /**
     * Only copies the flag and the expiry value into a message; the dialog work happens in
     * mHandler.
     */
    public void onEvent(WarningBean object) {
        Tracer.i(TAG, "告警提示");
        Message message = new Message();
        message.obj = object.isWarning();
        message.arg1 = object.getExpired();
        message.what = Handler_Warning_Overdue;
        mHandler.sendMessage(message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, BaseApplication.LogOutMsg.class);
        EventBus.getDefault().unregister(this, WarningBean.class);
        // Closes the float window opened in onCreate and releases the float notifier started after
        // the overlay permission was granted.
        BaseApplication.openFloatWindow(this, false);
        NotifyFloatSpeakManager.deInit();
        Tracer.i(TAG, "onDestroy........");
    }

    private void getWarningDialog(int expired) {
        // The expiry value is formatted into the message text; both buttons just dismiss the
        // dialog.
        mCustomAlertDialog = new CustomAlertDialog(this).createDialog().setTip(getString(R.string.str_account_expired_warning_tip))
                .setCancelText(getString(R.string.str_account_expired_warning_msg, expired))
                .setPositiveButton(getString(R.string.str_btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomAlertDialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.str_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomAlertDialog.dismiss();
                    }
                });
        // With outside taps disabled, the user has to press a button to close the dialog.
        mCustomAlertDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Forwards the TM9 P2 and P3 key broadcasts registered in onResume to CarReceiverManager.
     */
    public class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            CarReceiverManager.getInstance().onReceiverTM9(context, intent);
        }
    }


    public static void launchActivity(Context context, BaseFragment fragment) {
        Intent intent = new Intent(context, HomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void launchActivityClearTop(Context context, int pageIndex, ShowMapBean showMapBean) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP removes the activities above an existing HomeActivity in the task; page_index
        // is then read from the intent passed to onCreate or onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("page_index", pageIndex);
        intent.putExtra("show_map_bean", showMapBean);
        context.startActivity(intent);
    }


}
