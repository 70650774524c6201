/*
 * Adds Android notification handling to the inherited SIP engine: a coloured LED-only
 * notification, removal of call, file-transfer and chat notifications once no matching session
 * remains, and a timed vibration alert. Two timers in inherited fields drive the vibration.
 * startNotifyGetUptask starts an endlessly repeating vibration after a delay, and
 * startNofityVibratorTask cancels the vibrator after its own delay. stopNotifyGetUpTask or
 * cancelMsgNotify tear both down.
 */
package com.lordatia.iconvnet.duplex;

import android.app.Notification;
import android.app.Service;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lordatia.iconvnet.duplex.service.NativeService;
import com.lordatia.iconvnet.global.BaseApplication;

import java.util.TimerTask;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.NgnEngine;
import org.fenvavia.ngn.NgnNativeService;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.sip.NgnMsrpSession;
import org.fenvavia.ngn.utils.NgnPredicate;
import org.fenvavia.ngn.utils.NgnTimer;

/**
 * 引擎类，负责音视频通话，聊天，文件传送，指示灯等通知的显示与取消
 */
public class Engine extends NgnEngine {
    
    private final static String TAG = Engine.class.getCanonicalName();
    
    /**
     * Each notification kind has its own fixed id, so cancelling one id removes only that kind.
     */
    private static final int NOTIF_AVCALL_ID = 19833892;
    private static final int NOTIF_SMS_ID = 19833893;
    private static final int NOTIF_CONTSHARE_ID = 19833895;
    private static final int NOTIF_CHAT_ID = 19833896;
    
    /**
     * 消息催办通知事件
     */
    private static final int NOTIF_OUTRAIL_ID = 20181211;

    /**
     * 通知指示灯用的
     */
    private static final int NOTIF_ONLY_LED = 20170718;

    /**
     * Creates the Engine on the first call and keeps it in the inherited sInstance; the cast
     * succeeds only while sInstance holds an Engine.
     */
    public static Engine getInstance(){
        if(sInstance == null){
            sInstance = new Engine();
        }
        return (Engine)sInstance;
    }


    @Override
    public  boolean start() {
        return super.start();
    }

    @Override
    public boolean stop(){
        return super.stop();
    }

    public void showAppNotif(int iconResourceId, String contentText){
        Log.d(TAG, "showAppNotif");
    }


    public void showContentShareNotif(int iconResourceId, String contentText){
    }

    public void showLEDFlash(int color,int frequency) {

        // Every notification from this manager is cleared first, so the LED notification is the
        // only one left.
        mNotifManager.cancelAll();

        int ledOnMS = 50 ;
        int ledOffMS = 250; // 灯灭的持续时间

        // Every case sets both durations; FAST gives 100 ms on and 100 ms off, and any value
        // outside 0 to 3 falls to the default, also 100/100.
        switch (frequency){
            case LEDFrequency.SLOWLY:// 慢闪
                ledOnMS = 400 ; //灯亮的持续时间
                ledOffMS = 2000;
                break;
            case LEDFrequency.NORMAL: //正常
                ledOnMS = 250 ; //灯亮的持续时间
                ledOffMS = 250; // 灯灭的持续时间
                break;
            case LEDFrequency.FAST: // 快闪
                ledOnMS = 100 ; //灯亮的持续时间
                ledOffMS = 100; // 灯灭的持续时间
                break;
            case LEDFrequency.ULTRAFAST:
                ledOnMS = 50 ; //灯亮的持续时间
                ledOffMS = 50; // 灯灭的持续时间
                break;
                default:
                ledOnMS = 100 ; //灯亮的持续时间
                ledOffMS = 100; // 灯灭的持续时间
                break;
        }

        Notification notification = new NotificationCompat.Builder(BaseApplication.getContext())
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setPriority(NotificationCompat.PRIORITY_HIGH)//设置高优先级
                .setLights(color, ledOnMS, ledOffMS)
                .build();
        notification.flags = Notification.FLAG_SHOW_LIGHTS;//开启闪光
        mNotifManager.notify(NOTIF_ONLY_LED, notification);
        Log.d("jdoe","showLEDFlash "+frequency);
    }

    public void cancelLEDFlash(){

        mNotifManager.cancel(NOTIF_ONLY_LED);
    }
    
    /**
     * The call notification is removed only when no audio/video session is active; the cancel
     * method below uses the same guard.
     */
    public void refreshAVCallNotif(int iconResourceId){
        if(!NgnAVSession.hasActiveSession()){
            mNotifManager.cancel(NOTIF_AVCALL_ID);
        }
    }
    
    public void cancelAVCallNotif(){
        if(!NgnAVSession.hasActiveSession()){
            mNotifManager.cancel(NOTIF_AVCALL_ID);
        }
    }
    
    public void refreshContentShareNotif(int iconResourceId){
        // Only non-null file-transfer sessions count, so an open chat session does not keep the
        // content-share notification.
        if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>(){
            @Override
            public boolean apply(NgnMsrpSession session) {
                return (session != null && NgnMediaType.isFileTransfer(session.getMediaType()));
            }
        })){
            mNotifManager.cancel(NOTIF_CONTSHARE_ID);
        }
    }
    
    public void cancelContentShareNotif(){
        if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>(){
            @Override
            public boolean apply(NgnMsrpSession session) {
                return (session != null && NgnMediaType.isFileTransfer(session.getMediaType()));
            }
        })){
            mNotifManager.cancel(NOTIF_CONTSHARE_ID);
        }
    }
    
    public void refreshChatNotif(int iconResourceId){
        // Here only chat sessions count; the chat notification goes once none is active.
        if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>(){
            @Override
            public boolean apply(NgnMsrpSession session) {
                return (session != null && NgnMediaType.isChat(session.getMediaType()));
            }
        })){
            mNotifManager.cancel(NOTIF_CHAT_ID);
        }
    }


    //计时器任务
    TimerTaskGetUp mTimerTaskGetUp;
    TimerTaskStopVibrator mTimerTaskStopVibrator;


    /*
        延迟 ringDuration 毫秒后开始循环震动，
        @param1 ringDuration : 开始震动前的延迟时间
        @param2 vibratorFrequency : 未使用
    *
    * */


    public void startNotifyGetUptask(long ringDuration,long vibratorFrequency){

        // Both branches schedule one run after ringDuration ms; the else branch cancels the old
        // timer first, so a call with 5000 followed by one with 2000 gives a single vibration
        // start, 2000 ms after the second call.
        if(mTimerRingtone == null){
            Log.d(TAG,"startNotifyGetUptask");
            mTimerRingtone= new NgnTimer();
            mTimerTaskGetUp = new TimerTaskGetUp();
            mTimerRingtone.schedule(mTimerTaskGetUp, ringDuration);
        }else {
            mTimerRingtone.cancel();
            mTimerRingtone= new NgnTimer();
            mTimerTaskGetUp = new TimerTaskGetUp();
            mTimerRingtone.schedule(mTimerTaskGetUp, ringDuration);
        }

    }

    //停止震动任务
    public void stopNotifyGetUpTask(){

        Log.d(TAG,"stopNotifyGetUpTask");
        // Timers are nulled after cancelling so the next start call takes its first branch.
        if(mTimerStopVibrator != null){
            Log.d(TAG,"mTimerStopVibrator cancel");
            mTimerStopVibrator.cancel();
            mTimerStopVibrator = null;
        }

        if(mTimerRingtone != null){
            mTimerRingtone.cancel();
            mTimerRingtone = null;

            // mVibrator is only set when a timer task runs, so it may still be null here.
            if(mVibrator != null)
                mVibrator.cancel();
        }

    }


    public void startNofityVibratorTask(long ringDuration){

        // A later call replaces the pending stop, so vibration ends ringDuration ms after the most
        // recent call.
        if(mTimerStopVibrator == null){
            Log.d(TAG,"startNofityVibratorTask");
            mTimerStopVibrator= new NgnTimer();
            mTimerTaskStopVibrator = new TimerTaskStopVibrator();
            mTimerStopVibrator.schedule(mTimerTaskStopVibrator, ringDuration);
        }else {
            Log.d(TAG,"stopNofityVibratorTask start again");
            mTimerStopVibrator.cancel();
            mTimerStopVibrator= new NgnTimer();
            mTimerTaskStopVibrator = new TimerTaskStopVibrator();
            mTimerStopVibrator.schedule(mTimerTaskStopVibrator, ringDuration);
        }

    }


    public void cancelMsgNotify(){
        Log.d(TAG,"cancelMsgNotify");
        stopNotifyGetUpTask();
        mNotifManager.cancel(NOTIF_SMS_ID);
    }

    class TimerTaskStopVibrator extends TimerTask{

        @Override
        public void run() {

            Log.d(TAG,"mTimerTaskStopVibrator start");
            // Runs on the timer thread and cancels whatever pattern is playing.
            mVibrator = (Vibrator) NgnApplication.getContext().getSystemService(Service.VIBRATOR_SERVICE);
            mVibrator.cancel();
        }
    }


    class TimerTaskGetUp extends TimerTask{

        @Override
        public void run() {
            Log.d(TAG,"mTimerTaskGetUp start");
            mVibrator = (Vibrator) NgnApplication.getContext().getSystemService(Service.VIBRATOR_SERVICE);

            // 1 等待时间
            // 2 震动时间
            // 3 等待时间
            // 4 震动时间
            // 从下标 0 开始循环
            mVibrator.vibrate(new long[]{100, 300, 100, 300}, 0);
        }
    }


    @Override
    public Class<? extends NgnNativeService> getNativeServiceClass() {
        return NativeService.class;
    }

    /**
     * Values for the frequency argument of showLEDFlash, matching its switch cases.
     */
    public class LEDFrequency {

        public static final int SLOWLY = 0;  // 慢闪

        public static final int NORMAL = 1;  // 正常

        public static final int FAST = 2;    // 快闪

        public static final int ULTRAFAST = 3; //超快闪

    }
}
