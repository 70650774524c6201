/*
 * Base class for the app's activities: it ties each screen into the app-wide EventBus flow and
 * handles custom hardware keys. Logout and SOS events are subscribed for the whole lifetime, from
 * onCreate to onDestroy. Push-upgrade and update-completed events are subscribed only between
 * onStart and onStop. PTT action events are subscribed only between onResume and onPause. A pushed
 * upgrade message becomes a ShowDlgRunnable that runs on the UI thread and shows the single update
 * dialog held in a static field. onKeyDown and onKeyUp map configured keys to PTT start/stop and
 * SOS, remap volume keys on one device type, and track Back plus Enter for a debug screenshot.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.PttActionBean;
import com.lordatia.iconvnet.bean.SosTipBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.OnMaxLogFrame;
import com.lordatia.iconvnet.global.PermissionManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.update.BaseUpdateChecker;
import com.lordatia.iconvnet.update.PushUpgradeMessage;
import com.lordatia.iconvnet.update.UpdateManager;
import com.lordatia.iconvnet.update.provider.UpdateDialog;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.CustomWaitProgressDialog;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * activity的基类，作用：统一退出时操作清除工作
 *
 */
public class BaseActivity extends Activity {

    /**
     * 是否显示中
     */
    public static int gIsShowing;
    //锁定按键ptt
    public static boolean gUiLockPtt;
    /**
     * Used as the log tag by this class and by the nested ShowDlgRunnable.
     */
    private static final String TAG = "BaseActivity";
    /**
     * Created lazily by getProgressDialog; stays null until a subclass first asks for it.
     */
    protected CustomWaitProgressDialog mProgressDialog;
    /**
     * Obtained once in onCreate and used by the volume-key branch of onKeyDown to read and step
     * the music stream volume.
     */
    private AudioManager mAudioManager;
    private int mMaxVolume;
    /**
     * True from a handled custom-PTT key-down until its key-up, so auto-repeated key-downs do not
     * call startPtt again.
     */
    private boolean mIsDown = false;
    //SOS告警对话框
    private final SosAlert mSosAlert = new SosAlert(this);
    /* 推送升级提示对话框 */
    public static class ShowDlgRunnable implements Runnable{
        /**
         * Update details copied from the pushed message; run() passes them to the dialog as Bundle
         * arguments.
         */
        String content;
        String apkUrl;
        String apkName;
        int size;
        String md5;
        int verCode;
        int installType;

        public ShowDlgRunnable(Context context,String content, String apkUrl, String apkName, int size, String md5, int verCode, int installType){
            // The dialog is built on this context, which is the activity that received the push
            // message.
            mContext = context;
            this.content = content;
            this.apkUrl = apkUrl;
            this.apkName = apkName;
            this.size = size;
            this.md5 = md5;
            this.verCode = verCode;
            this.installType = installType;

        }

        private Context mContext = null;
        /**
         * Compared with the current context and version code by checkIsShowing to decide whether
         * the visible dialog already covers this request.
         */
        private static int gVerCode = 0;
        private static Context gContext = null;

        private static boolean checkIsShowing(Context c, int verCode){
            // True only when both the context and the version code match; if either differs, the
            // visible dialog is replaced.
            return (gContext == c && gVerCode == verCode);
        }

        @Override
        public void run() {
            // cleanAllPrompts returns false when a matching dialog is still visible or could not
            // be cleared, so no second dialog is stacked on top.
            if(!cleanAllPrompts()){
                Tracer.i(TAG, "ShowDlgRunnable already showing:" + mContext);
                return;
            }

            try {
                // installType 为 2 时不可取消
                mUpdateDialog = new UpdateDialog(mContext, mContext.getResources().getString(R.string.str_update_version_tip), content,
                        2 != installType, apkName);

                Bundle b = new Bundle();
                b.putString("updateMessage", content);
                b.putString("url", apkUrl);
                b.putString("fileName", apkName);
                b.putInt("fileSize", size);
                b.putString("fileMd5", md5);
                b.putInt("versionCode", verCode);
                b.putInt("installType", installType);
                // The dialog receives the full update description (URL, file name, size, MD5,
                // version code, install type) through these arguments.
                mUpdateDialog.setArguments(b);

                mUpdateDialog.show();
                Tracer.i(TAG, "ShowDlgRunnable show on:" + mContext);


            } catch (Exception e) {
                Tracer.debugException(e);
                // If the dialog cannot be built or shown, the update flow is ended as unsuccessful
                // so it does not wait on a dialog that never appeared.
                BaseUpdateChecker.finishUpdate(false, -1000);
            }
        }

        /**
         * Clears the shared static dialog before a new one is shown, and returns true when the
         * slot is free.
         */
        protected boolean cleanAllPrompts(){
            try{
                if(null != mUpdateDialog){
                    if(mUpdateDialog.isShowing()){
                        if(checkIsShowing(mContext,verCode)){
                            return false;
                        }
                        // A visible dialog for a different context or version is dismissed so the
                        // newer request takes its place.
                        mUpdateDialog.dismiss();
                    }
                    mUpdateDialog = null;
                }

            }catch (Exception e){
                Tracer.debugException(e);
            }

            // If an exception happened before the field was nulled, the slot is still taken, the
            // method returns false, and run() shows nothing.
            return  null == mUpdateDialog;
        }
    };


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Devices that do not support showing the status bar get a full-screen window.
        if (!ModelManager.isSupportShowStatusbar()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Unregistering first avoids a second registration for the same event type when onCreate
        // runs again on this instance.
        EventBus.getDefault().unregister(this, BaseApplication.LogOutMsg.class);
        EventBus.getDefault().register(this, BaseApplication.LogOutMsg.class);


        EventBus.getDefault().unregister(this, SosTipBean.class);
        EventBus.getDefault().register(this, SosTipBean.class);

        // Only on the device type checked by isE320 is the extra system UI visibility bit set on
        // the decor view, OR-ed into the current flags.
        if(ZTEe320ReceiverManager.isE320()){
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            int newUiOptions = uiOptions;
            newUiOptions |= 0x80000000;
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }

        if(null == mAudioManager) {
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            // The music stream's maximum is cached here as the upper limit for the DPAD-up volume
            // step in onKeyDown.
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PTT actions are delivered only while this activity is in the foreground; onPause removes
        // the subscription.
        EventBus.getDefault().unregister(this,PttActionBean.class);              //EventBus support
        EventBus.getDefault().register(this,PttActionBean.class);

        //前台服务崩溃，重新登录
        if ((KeepAliveService.sForegroundServiceStatus != KeepAliveService.FOREGROUND_SERVICE_INITIAL && !KeepAliveService.isServiceRunning(this)) || KeepAliveService.sForegroundServiceStatus == KeepAliveService.FOREGROUND_SERVICE_ONDESTORY) {
            Log.e(TAG, "前台服务被杀掉，重新登录。sForegroundServiceStatus: " + KeepAliveService.sForegroundServiceStatus);
            // Resetting the status before relogging in means the relogin runs once; it repeats
            // only if the service status changes again.
            KeepAliveService.sForegroundServiceStatus = KeepAliveService.FOREGROUND_SERVICE_INITIAL;
            JNIMediaManager.reLoginIfFrozen();
        }

        // PauseAccountActivity is excluded, so resuming it does not start the lock-screen
        // activity.
        if (!(this instanceof PauseAccountActivity)) {
            RemoteCtrlManager.startLockscreenActivityIfNeed();
        }


        if (PttLockScreenActivity.sPttLockScreenShowStatus == PttLockScreenActivity.PTT_LOCK_SCREEN_STATUS_HIDE) {
            BaseApplication.openFloatWindow(this, true);
            // The float window is reopened once after the PTT lock screen was hidden; resetting
            // the status stops a reopen on every later resume.
            PttLockScreenActivity.sPttLockScreenShowStatus = PttLockScreenActivity.PTT_LOCK_SCREEN_STATUS_INITIAL;

        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        UpdateManager.getInstance(this).setActivity(this);

        // Counts started BaseActivity instances across the app; onStop decrements it and isShowing
        // reads it.
        gIsShowing++;

        // Upgrade prompts are subscribed only while the activity is started, so the dialog opens
        // on a visible screen.
        registerPushUpgradeMessage();

        updateForceCheck();
    }

    private void updateForceCheck(){
        ZTEe320ReceiverManager.isE320();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this,PttActionBean.class);         //EventBus support
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Paired with registerPushUpgradeMessage in onStart, so a stopped activity does not show
        // the update dialog.
        unregisterPushUpgradeMessage();

        gIsShowing--;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, BaseApplication.LogOutMsg.class);
        EventBus.getDefault().unregister(this,SosTipBean.class);
    }

    /**
     * Synchronized, and it unregisters before registering, so repeated calls leave one
     * subscription per event type.
     */
    public synchronized void registerPushUpgradeMessage(){
        EventBus.getDefault().unregister(this, PushUpgradeMessage.class);
        EventBus.getDefault().register(this, PushUpgradeMessage.class);


        EventBus.getDefault().unregister(this, BaseUpdateChecker.UpdateCompletdMsg.class);
        EventBus.getDefault().register(this, BaseUpdateChecker.UpdateCompletdMsg.class);
    }
    public synchronized void unregisterPushUpgradeMessage(){
        EventBus.getDefault().unregister(this, PushUpgradeMessage.class);
        EventBus.getDefault().unregister(this, BaseUpdateChecker.UpdateCompletdMsg.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every activity result before it is handled.
        Tracer.d(TAG, "onActivityResult requestCode: "+requestCode+" resultCode: "+resultCode);
        // INSTALL_PERMISSION_REQUEST_CODE is consumed here and never passed to the superclass; on Android 8.0 and
        // above a toast warns that the install may fail.
        if (requestCode == PermissionManager.INSTALL_PERMISSION_REQUEST_CODE) {
            // 判断版本是否在8.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Toast.makeText(this, getString(R.string.str_toast_install_may_fail), Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEvent(SosTipBean bean){
        mSosAlert.onEvent(bean);
    }

    public void onEvent(PushUpgradeMessage newMsg){
        // Only update-dialog messages from the upgrade module that carry a payload are handled;
        // the payload is cast to UpgradeDialogMessage.
        if(newMsg.module.equals(PushUpgradeMessage.MODULE) && newMsg.type.equals("update_dialog") && newMsg.obj != null){
            PushUpgradeMessage.UpgradeDialogMessage msg = (PushUpgradeMessage.UpgradeDialogMessage)newMsg.obj;
            ShowDlgRunnable sdr = new ShowDlgRunnable(BaseActivity.this, msg.content, msg.apkUrl, msg.apkName, msg.size, msg.md5, msg.verCode, msg.installType);
            // The event may be delivered off the main thread, so the dialog is built and shown on
            // the UI thread.
            this.runOnUiThread(sdr);
        }
    }


    /**
     * 自定义按键处理
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event){
        // A custom PTT key applies only when its position setting is 1; its down events are always
        // consumed, even repeats.
        if(SPSettingsUtils.loadCustomPttPos() == 1){
            if(SPSettingsUtils.loadCustomPttKeyCode() == keyCode){
                if(!mIsDown) {
                    Tracer.i(TAG, "customer ptt down keycode = " + keyCode);
                    // Starts PTT on the active conference path with arguments 0 and "0"; onKeyUp
                    // calls stopPtt for the same key.
                    ConferencesHolder.startPtt(this, 0, "0");
                    mIsDown = true;
                }
                return true;
            }
        }

        if(SPSettingsUtils.loadCustomSosPos() == 1){
            if(SPSettingsUtils.loadCustomSosKeyCode() == keyCode){
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    // Holding the SOS key sends an SOS only on the auto-repeat with count exactly
                    // 50, so each long press sends it once; every down event of that key is
                    // consumed.
                    if(event.getRepeatCount() == 50){
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                    }
                }
                return true;
            }
        }

        // Enter and Back are tracked in static flags so that holding both at once can trigger a
        // screenshot in debug log mode. The flags are cleared again in onKeyUp.
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            Tracer.d(TAG, "key down KeyEvent.KEYCODE_ENTER");
            sCenterDown = true;
        }
        else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            Tracer.d(TAG, "key down KeyEvent.KEYCODE_BACK");
            sBackDown = true;
        }

        //E320特殊处理
        if(ZTEe320ReceiverManager.isE320()){
            Tracer.i(TAG, "onKeyDown keycode = " + event.getKeyCode());

            Conference cf = ConferencesHolder.getActivedConference();
            //群组在讲话的时候，直接调整音量
            if((cf != null && (cf.isOnListen() || cf.isOnTalk())) || ConversationsHolder.isOnConversation()){
                Tracer.d(TAG, "群组内有人说话，直接调节声音");
                switch (event.getKeyCode()) {
                    //音量增加
                    case KeyEvent.KEYCODE_DPAD_UP:
                        int volumeUp = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        Tracer.d(TAG, "volume up , maxVolume = " + mMaxVolume + ", volume = " + volumeUp);
                        // Steps by one and clamps at the cached maximum; for example, at volume 15
                        // with maximum 15 nothing changes, but the key is still consumed.
                        if(volumeUp < mMaxVolume)
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeUp+1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                        return true;
                    //音量减少
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        int volumeDown = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        Tracer.d(TAG, "volume down , maxVolume = " + mMaxVolume + ", volume = " + volumeDown);
                        // The lower bound is 0: at volume 0 the key is consumed without a change.
                        if(volumeDown > 0)
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeDown-1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                        return true;
                }
            }

            switch (event.getKeyCode()) {
                //音量增加功能键
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Volume keys are turned into injected DPAD key presses instead of changing
                    // volume themselves.
                    StringUtil.sendKeyInstrumentaion(KeyEvent.KEYCODE_DPAD_UP);
                    return true;
                //音量减的功能键
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    StringUtil.sendKeyInstrumentaion(KeyEvent.KEYCODE_DPAD_DOWN);
                    return true;
                //确定键，发送系统Instrumentation信号
                case 266:
                    StringUtil.sendKeyInstrumentaion(KeyEvent.KEYCODE_ENTER);
                    return true;
            }

        }

        // Back and Enter are held together; the key is consumed only in debug log mode, otherwise
        // it falls through to the default handling.
        if(sBackDown && sCenterDown) {
            if(SPSettingsUtils.loadDebugLogMode()) {
                Tracer.d(TAG, "start screenshot!!!!");
                OnMaxLogFrame.screenshot(this);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Clears the combo flags set in onKeyDown; since they are static, a release seen by
        // another activity also clears them.
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            sCenterDown = false;
        }
        else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            sBackDown = false;
        }
        if(SPSettingsUtils.loadCustomPttPos() == 1){
            if(SPSettingsUtils.loadCustomPttKeyCode() == keyCode){
                Tracer.i(TAG, "customer ptt up keycode = " + keyCode);
                // Any key-up of the custom PTT key stops PTT and re-arms mIsDown for the next
                // press.
                ConferencesHolder.stopPtt(this);
                mIsDown = false;
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Static, so they are shared by all activities and not per instance.
     */
    private static boolean sBackDown, sCenterDown ;

    /**
     * Static, so at most one update dialog is tracked app-wide, whichever activity created it.
     */
    private static UpdateDialog mUpdateDialog;

    public static boolean isShowing(){
        // True while at least one BaseActivity is between onStart and onStop.
        return (gIsShowing > 0) ? true : false;
    }

    /**
     * Does nothing here; it receives PTT actions only between onResume and onPause.
     */
    public void onEvent(PttActionBean event){

    }

    //是否锁定ptt
    protected void lockPttIfNeed(boolean click, int height){
        // A click always unlocks; otherwise the PTT lock is set when height is positive, for
        // example height 0 unlocks and height 120 locks.
        if(click){
            gUiLockPtt = false;
        } else{
            gUiLockPtt = height > 0 ? true : false;
        }
    }

    public void onEvent(final BaseApplication.LogOutMsg msg) {
        // Each BaseActivity registered in onCreate receives the logout event, and each one
        // finishes itself on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.finish();
            }
        });

    }

    protected CustomWaitProgressDialog getProgressDialog(){
        if(null == mProgressDialog){
            mProgressDialog = new CustomWaitProgressDialog(this).createDialog();
        }
        return mProgressDialog;
    }

    protected void dimissProgressDialog(){
        // Safe to call before the dialog exists, because the showing check returns false for a
        // null dialog.
        if(getProgressDialogIsShowing()){
            mProgressDialog.dismiss();
        }
    }

    protected boolean getProgressDialogIsShowing(){
        if(mProgressDialog == null){
            return false;
        }

        return mProgressDialog.isShowing();
    }

}
