/*
 * Runs patrol reminders and NFC check-in report retries on its own background HandlerThread. Each
 * checkPatrolTask call posts one check. The check handles a change of day, then calls updateAlarm
 * to compare the current time with today's patrol windows and acts on the result. It either speaks
 * a single advance warning or, while a window is open and not yet patrolled, starts a repeating
 * voice prompt that stops after five minutes. setNfcMsg queues a check-in with a 2-second timeout.
 * Each timeout resends the report while online and the count stays below REPORT_TIMES_MAX, and
 * stores it in the database when offline. The mPatrolling, mWarned and mWarnLoop flags carry state
 * from one check to the next.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.LocalPatrolStatusBean;
import com.lordatia.iconvnet.bean.NfcMsgBean;
import com.lordatia.iconvnet.bean.PatrolDataInfoBean;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.database.entity.NfcPatrolDetail;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.http.UpdatePatrolInfo;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

/**
 * 巡更
 * PatrolAlarmManager
 */

public class PatrolAlarmManager {
    private final static String TAG = "PatrolAlarmManager";

    private static final int HANDLER_PATROL_TASK_CHECK = 1;
    private static final int HANDLER_PATROL_TASK_WARN_LOOP = 2;
    private static final int HANDLER_PATROL_TASK_WARN_STOP = 3;
    private static final int HANDLER_PATROL_REPORT_TIMEOUT = 4;
    /**
     * Delay in milliseconds before each pending NFC report times out and is handled again.
     */
    private static final int REPORT_TIMEOUT = 2000;
    public static final int REPORT_TIMES_MAX = 10;

    /**
     * Minutes announced in the advance warning; set to 0 while a window is active and by
     * deInitial.
     */
    private static long sPatrolWarnTime;

    private static PatrolAlarmManager sInstance;
    private EventHandler mHandler;
    private final HandlerThread mPhThread;
    private Context mContext;
    private static final String PATROL_TASK_THREAD = "patrol_task_thread";

    private ArrayList<PatrolDataInfoBean> mPatrolList;

    /**
     * Makes the advance warning play once per wait; it is cleared only when updateAlarm reaches a
     * case with no window coming up soon.
     */
    private boolean mWarned = false;
    /**
     * True once the voice loop has started for the current window, so later checks inside the same
     * window do not start it again.
     */
    private boolean mWarnLoop = false;
    /**
     * "-1" means no check has run yet, so the first check is not treated as a change of day.
     */
    private String mCurDay = "-1";
    /**
     * setNfcMsg adds to this list on the caller's thread, and the handler thread removes entries
     * from it.
     */
    private ArrayList<NfcMsgBean> mNfcMsgList = new ArrayList<>();

    /**
     * Runs updateAlarm on the caller's thread and discards its result, unlike checkPatrolTask,
     * which acts on it.
     */
    public void startPatrolAlarm(){
        Tracer.d(TAG, "update patrol time");
        updateAlarm();
    }

    /**
     * Double-checked creation; the context is used only when the first instance is built.
     */
    public static PatrolAlarmManager getInstance(Context context){
        if(sInstance == null){
            synchronized(PatrolAlarmManager.class){
                if(sInstance == null){
                    sInstance = new PatrolAlarmManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 判断巡更状态，剩余时长（在巡更线程中执行）
     */
    public void checkPatrolTask(){
        // One call means one check; nothing in the handler posts this message again, so the caller
        // must repeat it.
        mHandler.sendEmptyMessage(HANDLER_PATROL_TASK_CHECK);
    }

    /**
     * True while the current time lies inside a window; it is used to announce expiry only once
     * when a window is left.
     */
    public static boolean mPatrolling = false;
    /**
     * Each construction starts its own background looper thread and handler; the application
     * context is kept so that no Activity is held.
     */
    public PatrolAlarmManager(Context context){
        if(context != null){
            mContext = context.getApplicationContext();
        }else{
            mContext = BaseApplication.getContext();
        }

        Tracer.d(TAG, "start patrol task thread to check warning time");
        mPhThread = new HandlerThread(PATROL_TASK_THREAD, Process.THREAD_PRIORITY_BACKGROUND);
        mPhThread.start();
        mHandler = new EventHandler(mPhThread.getLooper());

    }

    /**
     * Returns -1 when there is no task, the last window is over, or no window starts soon. It
     * returns 0 on a null entry, the seconds until the next start if that is within the advance
     * time, and the heartbeat interval in seconds while inside a window. Example: windows
     * 08:00-09:00 and 14:00-15:00, a 3-minute advance time and a current time of 13:58:30 give 90.
     */
    private long updateAlarm(){
        UpdatePatrolInfo upi = UpdatePatrolInfo.getInstance(mContext);

        mPatrolList = upi.getTodayPatrolInfosList(true);
        if(mPatrolList == null || mPatrolList.size() == 0){
            Log.d(TAG, "Warn: there is any patrol task !!!!");
            return -1;
        }

        long curTime = System.currentTimeMillis()/1000;
        // The advance time is in minutes and is multiplied by 60 below to compare with seconds.
        int warnAdvanceTime = getAdvanceTime();
        for(int index = 0; index<mPatrolList.size(); index++){
            PatrolDataInfoBean patrolInfo = mPatrolList.get(index);

            if(patrolInfo == null){
                return 0;
            }
            // Only the first time range of each task is used. Bounds are today's date plus HH:mm,
            // so they fall on exact minutes.
            long start = StringUtil.date2TimeStamp(StringUtil.getstringData() + " " + patrolInfo.getPatrolTime().get(0)._start, "yyyy-MM-dd HH:mm");
            long end = StringUtil.date2TimeStamp(StringUtil.getstringData() + " " + patrolInfo.getPatrolTime().get(0)._end,"yyyy-MM-dd HH:mm");
            // Past the end of the last window means patrolling is finished for the day. The expiry
            // is spoken only if a window was active before.
            if(index == mPatrolList.size() - 1 && curTime > end){
                mWarnLoop = false;
                mWarned = false;

                if(mPatrolling){
                    SpeechMgr.getInstance(BaseApplication.getContext()).speakText(BaseApplication.getContext().getString(R.string.str_patrol_time_expired));
                }
                mPatrolling = false;
                return -1;
            }

            // Before the first window; a value is returned only once the start is within the
            // advance time, otherwise later entries are checked.
            if(index == 0 && (curTime < start)){
                mPatrolling =false;
                mWarnLoop = false;
                long ltime = (start - curTime);
                if(ltime < warnAdvanceTime * 60){
                    return ltime;
                }
            }


            if( curTime >= start && curTime <= end){
                mPatrolling = true;

                //NOTE: only warn while the current task has not been patrolled yet.
                if(!hasPatrolledTheLine(start, end)) {
                    if(!mWarnLoop) {
                        mWarnLoop = true;
                        Tracer.d(TAG, "start patrol");
                        Message msg = Message.obtain();
                        msg.what = HANDLER_PATROL_TASK_WARN_LOOP;
                        // The task interval in minutes becomes the repeat delay in milliseconds,
                        // with 30 seconds as the default when the interval is 0 or less.
                        msg.obj = patrolInfo.interval > 0 ? patrolInfo.interval * 60 * 1000 : 30*1000;
                        //NOTE: start patrol sequently voice event.
                        mHandler.sendMessage(msg);
                        // NOTE: Stop auto patrol loop, If patrol loop time exceed 5 mins
                        mHandler.sendEmptyMessageDelayed(HANDLER_PATROL_TASK_WARN_STOP, 5 * 60 * 1000);
                    }
                }else{
                    // Once the window has been patrolled, any running loop is cancelled together
                    // with its pending five-minute stop.
                    if(mHandler.hasMessages(HANDLER_PATROL_TASK_WARN_LOOP)) {
                        mHandler.removeMessages(HANDLER_PATROL_TASK_WARN_LOOP);
                        // Cancel stop patrol loop task by timeout message
                        mHandler.removeMessages(HANDLER_PATROL_TASK_WARN_STOP);
                    }
                }
                // The heartbeat interval in seconds tells the handler that a window is active.
                return SPSettingsUtils.loadHeartBeatInterval()/1000;
            }

            // Checks the gap between the previous window's end and this one's start, so that a
            // warning can come before any window, not only the first.
            if(index > 0 && (mPatrolList.size() >= index)){
                PatrolDataInfoBean patrolInfoLast = mPatrolList.get(index - 1);
                long lstart = StringUtil.date2TimeStamp(StringUtil.getstringData() + " " + patrolInfoLast.getPatrolTime().get(0)._end, "yyyy-MM-dd HH:mm");
                if(curTime > lstart && (curTime < start)){
                    //NOTE: 巡更任务在一个结束后(mPatrolling == true)
                    if(mPatrolling){
                        SpeechMgr.getInstance(BaseApplication.getContext()).speakText(BaseApplication.getContext().getString(R.string.str_patrol_time_expired));
                    }
                    mPatrolling = false;
                    mWarnLoop = false;

                    long ltime = start - curTime;
                    if(ltime < warnAdvanceTime * 60) {
                        return ltime;
                    }
                }
            }
        }

        // Reached when no window is current and none starts within the advance time.
        mWarned = false;
        return -1;
    }

    /**
     * Cancels pending checks and voice loops and clears the warning minutes. Pending stop and
     * report timeouts stay queued, and the thread keeps running.
     */
    public void deInitial(){
        Tracer.d(TAG, "stop check warning time thread");
        mHandler.removeMessages(HANDLER_PATROL_TASK_CHECK);
        mHandler.removeMessages(HANDLER_PATROL_TASK_WARN_LOOP);
        sPatrolWarnTime = 0l;
    }

    /**
     * A window counts as patrolled only when a local status record parses to exactly the same
     * start and end minute, so the record strings must hold a full date and time.
     */
    private boolean hasPatrolledTheLine(long start, long end){
        UpdatePatrolInfo upi = UpdatePatrolInfo.getInstance(mContext);
        ArrayList<LocalPatrolStatusBean> localPatrolInfoList = upi.getLocalPatrolStatus();

        if(localPatrolInfoList != null && localPatrolInfoList.size() > 0){
            for (LocalPatrolStatusBean bean: localPatrolInfoList) {
                long localStart = StringUtil.date2TimeStamp(bean.startTime, "yyyy-MM-dd HH:mm");
                long localEnd = StringUtil.date2TimeStamp(bean.endTime, "yyyy-MM-dd HH:mm");

                if ((start == localStart) && (end == localEnd)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Maps the stored setting index to minutes: 0 gives 1, 2 gives 5, 3 gives 10, 4 gives 15, and
     * 1 or any other value gives 3.
     */
    private int getAdvanceTime(){
        int timeType = SPSettingsUtils.loadPatrolStartWarnInAdvanceTime();
        int result = 3;
        switch (timeType){
            case 0:
                result = 1;
                break;
            case 2:
                result = 5;
                break;
            case 3:
                result = 10;
                break;
            case 4:
                result = 15;
                break;
            default:
                break;
        }
        return result;
    }

    public class EventHandler extends Handler {

        public EventHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_PATROL_TASK_CHECK:  //get patrol task
                    {
                        // With NFC not allowed, any voice loop and its stop timer are cancelled
                        // and no patrol check runs.
                        if(!FunctionSetManager.canAllowNfc()){
                            mHandler.removeMessages(HANDLER_PATROL_TASK_WARN_LOOP);
                            mHandler.removeMessages(HANDLER_PATROL_TASK_WARN_STOP);
                        }else{
                            String curTime = StringUtil.formatCurrDay();
                            // A change of day clears the stored patrol info and the status file.
                            // The list is reloaded only if yesterday's list was not empty and the
                            // offset is positive.
                            if(!TextUtils.isEmpty(mCurDay) && !curTime.equals(mCurDay) && !mCurDay.equals("-1")){
                                //NOTE: if cross days, clear patrol time infor
                                UpdatePatrolInfo upi = UpdatePatrolInfo.getInstance(BaseApplication.getContext());
                                ArrayList<PatrolDataInfoBean> list = upi.getTodayPatrolInfosList(false);
                                long timeInterval = upi.getOffsetTime();
                                Tracer.d(TAG, "跨天啦！！！！ cur = " + curTime + ", mCurDay = " + mCurDay);
                                upi.clearInfo();
                                FileUtils.deleteFileFromPath(UpdatePatrolInfo.sPatrolStatusPath);
                                if(list != null && list.size() > 0 && timeInterval > 0){
                                    //NOTE: reload today's patrol list after the date changed.
                                    upi.getTodayPatrolInfosList(true);
                                }
                            }

                            mCurDay = curTime;
                            // A result equal to the heartbeat interval means a window is active,
                            // so no advance warning applies.
                            long timePeriod =  PatrolAlarmManager.getInstance(BaseApplication.getContext()).updateAlarm();
                            if(timePeriod == SPSettingsUtils.loadHeartBeatInterval()/1000){
                                sPatrolWarnTime = 0;
                            }else{
                                if(mHandler.hasMessages(HANDLER_PATROL_TASK_WARN_LOOP)){
                                    mHandler.removeMessages(HANDLER_PATROL_TASK_WARN_LOOP);
                                    // Cancel stop patrol loop task by timeout message
                                    mHandler.removeMessages(HANDLER_PATROL_TASK_WARN_STOP);
                                }
                                // Turns the seconds left into spoken minutes, rounding up by one:
                                // 90 s gives 2 and 120 s gives 3. A result of -1 gives 1, but it
                                // is never spoken because of the check below.
                                sPatrolWarnTime =  (1 + timePeriod / 60);
                            }

                            // A negative result means nothing needs to be announced or reported.
                            if(timePeriod >= 0){
                                if(timePeriod == SPSettingsUtils.loadHeartBeatInterval()/1000){
                                    //NOTE: 上报设备GPS信息
                                    if(UpdatePatrolInfo.sHasGpsPatrolTask){
                                        MyLocationManager.getInstance(BaseApplication.getContext()).dealStartCommad(MyLocationManager.OPERATION_TYPE.NFC_UPGPS_ONCE, 0, false);
                                    }
                                }else if(!mWarned){
                                    if(sPatrolWarnTime > 0) {
                                        SpeechMgr.getInstance(BaseApplication.getContext()).speakText(String.format(BaseApplication.getContext().getResources().getString(R.string.str_patrol_warn_string), sPatrolWarnTime) );
                                    }
                                    mWarned = true;
                                }
                            }
                        }
                    }
                    break;
                case HANDLER_PATROL_TASK_WARN_LOOP://loop warn
                    {
                        Tracer.d(TAG, "mWarnLoop = " + mWarnLoop + ", mHandler = " + mHandler + ", msg = " + msg);
                        // The loop posts itself again with the same delay, carried in msg.obj in
                        // milliseconds, until the message is removed or mWarnLoop is cleared.
                        if(mWarnLoop){
                            if(SPSettingsUtils.loadLoopVoicePrompt()){
                                SpeechMgr.getInstance(BaseApplication.getContext()).speakText(BaseApplication.getContext().getResources().getString(R.string.str_patrol_warn_start));
                            }
                            if(mHandler != null) {
                                int time = (int) msg.obj;
                                Message msg2 = Message.obtain();
                                msg2.what = HANDLER_PATROL_TASK_WARN_LOOP;
                                msg2.obj = time;
                                mHandler.sendMessageDelayed(msg2, time);
                            }
                        }
                    }
                    break;
                case HANDLER_PATROL_TASK_WARN_STOP: //5mins stop patrol loop mechanism
                    {
                        Tracer.d("PatrolAlarmManager", "循环提醒5分钟，自动停止循环提醒");
                        // mWarnLoop stays true, so updateAlarm does not restart the loop in the
                        // same window after this stop.
                        mHandler.removeMessages(HANDLER_PATROL_TASK_WARN_LOOP);
                    }
                    break;
                case HANDLER_PATROL_REPORT_TIMEOUT:
                    {
                        NfcMsgBean nfcMsgBean = (NfcMsgBean) msg.obj;
                        if (nfcMsgBean == null) {
                           return;
                        }

                        int num = nfcMsgBean.getReportNum();
                        Tracer.d(TAG, "上报打卡响应超时：nfcId = " + nfcMsgBean.getNfcId() + ", num = " + num);
                        if(ConnectionMonitor.networkCheck(mContext)) {
                            // Resends the report and schedules another timeout. A count of 0
                            // sends, becomes 1 and times out again 2 seconds later; once the count
                            // reaches REPORT_TIMES_MAX the entry is dropped instead.
                            if(num >= 0 && num < REPORT_TIMES_MAX) {
                                MediaOp.reportNfcInfo(nfcMsgBean.getLongitude(), nfcMsgBean.getLatitude(), nfcMsgBean.getInChina(), "" + nfcMsgBean.getReportTime(), "" + nfcMsgBean.getNfcId());
                                nfcMsgBean.setReportNum(num + 1);
                                sendNfcMsgDelay(nfcMsgBean);
                                if (mNfcMsgList != null && mNfcMsgList.size() > 0) {
                                    for (NfcMsgBean bean: mNfcMsgList){
                                        Tracer.d(TAG, bean.toString());
                                    }
                                }
                            } else{
                                // Removes every entry with the same NFC id. After each removal the
                                // index steps back so the shifted element is checked. For example,
                                // with [A, B, A] and A removed at 0, the index becomes -1, and
                                // since the size 2 is greater than 0 the loop continues and checks
                                // B.
                                if(mNfcMsgList != null && mNfcMsgList.size() > 0){
                                    for(int i = 0; i<mNfcMsgList.size(); i++){
                                        NfcMsgBean bean = mNfcMsgList.get(i);
                                        if(bean.getNfcId().equals(nfcMsgBean.getNfcId())){
                                            mNfcMsgList.remove(i);

                                            --i;
                                            if(mNfcMsgList.size() > 0 && mNfcMsgList.size() > i+1){
                                                continue;

                                            }else{
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                        }else{ //无网络打卡，数据保存本地
                            //NOTE: 存储NFC打卡信息到数据库
                            NfcPatrolDetail patrolDetail = new NfcPatrolDetail(null, "" + nfcMsgBean.getNfcId(), 0L, 0L, 0, (int)nfcMsgBean.getReportTime());
                            GroupDBOperate groupDBOperate = GroupDBOperate.getInstance(mContext);
                            groupDBOperate.addNfcPatrolDetail(patrolDetail);
                            Tracer.i(TAG,"当前无网络，将打卡数据保存数据库。 ");
                            if(mNfcMsgList != null && mNfcMsgList.size() > 0){
                                for(int i = 0; i<mNfcMsgList.size(); i++){
                                    NfcMsgBean bean = mNfcMsgList.get(i);
                                    if(bean.getNfcId().equals(nfcMsgBean.getNfcId())){
                                        mNfcMsgList.remove(i);

                                        --i;
                                       if(mNfcMsgList.size() > 0 && mNfcMsgList.size() > i+1){
                                           continue;
                                       }else{
                                           break;
                                       }
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The bean itself is the message object, so removeMsg can cancel exactly this timeout by
     * matching the same instance.
     */
    private void sendNfcMsgDelay(NfcMsgBean nfcMsgBean){
        Message msg = Message.obtain();
        msg.what = HANDLER_PATROL_REPORT_TIMEOUT;
        msg.obj = nfcMsgBean;
        mHandler.sendMessageDelayed(msg, REPORT_TIMEOUT);
    }

    /**
     * The entry is added to the list even when no handler exists to time it out.
     */
    public void setNfcMsg(NfcMsgBean nfcMsg){
        mNfcMsgList.add(nfcMsg);
        Tracer.d(TAG, "打卡，开始计算超时");
        if(mHandler!= null) {
            sendNfcMsgDelay(nfcMsg);
        }else{
            Tracer.d(TAG, "error： mHandler = null");
        }
    }

    /**
     * Returns the live list, so callers see and change the same entries the handler prunes.
     */
    public ArrayList<NfcMsgBean> getNfcMsgList() {
        return mNfcMsgList;
    }

    /**
     * Cancels only the pending timeout for this exact bean instance; the bean stays in
     * mNfcMsgList.
     */
    public void removeMsg(NfcMsgBean nfcMsg){
        if(mHandler != null ) {
            mHandler.removeMessages(HANDLER_PATROL_REPORT_TIMEOUT, nfcMsg);
        }
    }
}
