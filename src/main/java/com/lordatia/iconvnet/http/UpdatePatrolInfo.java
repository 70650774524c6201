/*
 * Singleton that loads patrol tasks from a server, expands them into per-round tasks for the
 * current day, and marks GPS checkpoints as done when a reported location comes within 50 meters
 * of one. All work is funnelled through one Handler: Initial registers on the EventBus for
 * UpdatePatrolInfoGson and AMapLocation events and queues the task request. A task event is saved
 * to preferences and rebuilt into mPatrolInfosList. Each location event runs checkGpsPoint and
 * then updateGpsPatrolInfo, which share mCorrectGpsPoint. Check-in records live in a text file at
 * sPatrolStatusPath, read back as ';'-separated records of '&'-separated fields into the static
 * sLocalPatrolStatusList.
 */
package com.lordatia.iconvnet.http;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.google.gson.Gson;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.LocalPatrolStatusBean;
import com.lordatia.iconvnet.bean.NfcMsgBean;
import com.lordatia.iconvnet.bean.PatrolDataInfoBean;
import com.lordatia.iconvnet.bean.PatrolTaskUpdateBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.database.entity.NfcPatrolDetail;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.PatrolAlarmManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.http.pojo.UpdatePatrolInfoGson;
import com.lordatia.iconvnet.http.session.UpdatePatrolInfoSession;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Only one instance exists, created through getInstance, and it keeps the first Context it is
 * given. Its Handler has no Looper argument, so it is bound to the Looper of the thread that first
 * creates the instance, and every event is processed there in order.
 */
public class UpdatePatrolInfo {

    private static final String TAG = "UpdatePatrolInfo";
    /**
     * Message codes for EventHandler: send the task request, rebuild tasks from a server reply,
     * and check a location fix.
     */
    private static final int HANDLER_INTIAL_GET_PATROL_INFO_REQUEST = 1;
    private static final int HANDLER_DEAL_GET_PATROL_INFO = 2;
    private static final int HANDLER_DEAL_GPS_LOCATION = 3;

    /**
     * Lazily created in getInstance. Later calls with another Context still return this first
     * instance.
     */
    private static UpdatePatrolInfo instance;
    private Context mContext;
    private EventHandler mHandler;

    /**
     * Path of the check-in record file, set by the constructor. It is static, so other code can
     * read it once an instance exists.
     */
    public static String sPatrolStatusPath;
    /**
     * Set to true when any loaded checkpoint has type "gps". Nothing in this class sets it back to
     * false.
     */
    public static boolean sHasGpsPatrolTask;

    /**
     * Cache of today's tasks, one bean per round. getTodayPatrolInfosList rebuilds it only while
     * it is null or empty. clearInfo and a new server reply empty it, and
     * updateTodayPatrolInfosList replaces it.
     */
    private ArrayList<PatrolDataInfoBean> mTodayPatrolDataInfoList;
    /**
     * Parsed check-in records from the status file. It is null when the file is empty, and it is
     * reloaded by the task event and by updateTodayPatrolInfosList.
     */
    private static ArrayList<LocalPatrolStatusBean> sLocalPatrolStatusList;

    /**
     * Hand-off from checkGpsPoint to the location branch of EventHandler. It is non-null only when
     * a point was matched and not yet recorded, and the handler clears it after use.
     */
    private LocalPatrolStatusBean mCorrectGpsPoint;

    /**
     * Every task from the latest server reply, each holding all its rounds and checkpoints. The
     * list object is final in practice: it is cleared and refilled, never replaced.
     */
    private ArrayList<PatrolDataInfoBean> mPatrolInfosList = new ArrayList<>();

    /**
     * Shift in seconds parsed from a task's pOffset. When several tasks carry an offset, the last
     * one processed wins, and clearInfo resets it.
     */
    private long mOffsetTime = 0L;

    private UpdatePatrolInfo(Context context) {
        this.mContext = context;
        // Above API 28 the file goes in the app-specific documents directory. Older versions use a
        // fixed folder under the external storage root.
        if (Build.VERSION.SDK_INT > 28) {
            sPatrolStatusPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    + "/patrol_status.txt";
        } else {
            sPatrolStatusPath = Environment.getExternalStorageDirectory()
                    .getPath() + "/AirTalkee/data/iconvnet/patrol_status.txt";
        }
        // Created here, so the handler's thread is the thread that runs this constructor.
        mHandler = new EventHandler();
    }

    /**
     * Double-checked creation. The lock is taken only while no instance exists yet.
     */
    public static UpdatePatrolInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdatePatrolInfo.class) {
                if (instance == null) {
                    instance = new UpdatePatrolInfo(context);
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context, so the singleton does not hold on to an Activity.
     */
    public static synchronized void init(Context context, boolean ifAutoUpdate) {
        final Context appContext = context.getApplicationContext();
        getInstance(appContext);
        // The status-file check runs on a separate thread. Initial below does not wait for it, so
        // the file may be deleted after the task request has been queued.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With auto update on, the record file is deleted unless its text contains the
                // date string from StringUtil.getstringData, so records from another day are
                // dropped.
                if (ifAutoUpdate) {
                    String localStatus = FileUtils.readFile(sPatrolStatusPath);
                    String currTotalPatrol = StringUtil.getstringData();
                    if (!localStatus.contains(currTotalPatrol)) {
                        FileUtils.deleteFile(new File(sPatrolStatusPath));
                    }
                }
            }
        }).start();
        getInstance(appContext).Initial();
    }

    /**
     * Each subscription is removed before it is added, so calling this again does not register
     * twice. It then queues a fresh task request.
     */
    public void Initial() {
        EventBus.getDefault().unregister(this, UpdatePatrolInfoGson.class);
        EventBus.getDefault().register(this, UpdatePatrolInfoGson.class);
        EventBus.getDefault().unregister(this, AMapLocation.class);
        EventBus.getDefault().register(this, AMapLocation.class);
        requestPatrolTaskInfo();
    }

    /**
     * Stops task and location events. Messages already queued on the handler still run.
     */
    public void deInit() {
        EventBus.getDefault().unregister(this, UpdatePatrolInfoGson.class);
        EventBus.getDefault().unregister(this, AMapLocation.class);
    }

    /**
     * arg1 carries the last update time in seconds that onEvent saved, so the request can tell the
     * server when the data was last refreshed. The message is queued 20 ms later on the handler
     * thread.
     */
    private void requestPatrolTaskInfo() {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = HANDLER_INTIAL_GET_PATROL_INFO_REQUEST;
            msg.arg1 = SPSettingsUtils.loadPatrolInfosUpdateTime();
            mHandler.sendMessageDelayed(msg, 20);
        }
    }

    /**
     * Called by the EventBus with a server reply. It refreshes the local records, stops the patrol
     * alarms, saves the reply, and queues the rebuild, which starts the alarms again.
     */
    public void onEvent(UpdatePatrolInfoGson patrolInfoGson) {
        Tracer.e(TAG, "收到巡更任务消息");
        // 获取最新检测状态列表
        sLocalPatrolStatusList = getLocalPatrolStatusList();
        PatrolAlarmManager.getInstance(mContext).deInitial();
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = HANDLER_DEAL_GET_PATROL_INFO;
            msg.obj = patrolInfoGson;
            String jsonString = new Gson().toJson(patrolInfoGson);
            // jsonString和本地保存的SP不一致，也就是说巡更运行中出现了数据变化
            String localJson = SPSettingsUtils.loadPatrolTaskInfo();
            // A stored reply that differs from the new one means the tasks changed during a
            // patrol, so old check-ins no longer apply. No stored reply at all, for example on the
            // first run, keeps the file.
            if (!TextUtils.isEmpty(localJson) && !localJson.equals(jsonString)) {
                Tracer.d(TAG,"patrol info changed , new jsonString :" + jsonString);
                // 暂且采用删除本地打卡文件的
                FileUtils.deleteFile(new File(sPatrolStatusPath));
            }
            SPSettingsUtils.savePatrolTaskInfo(jsonString);
            // Stored as int seconds, which fits until the 32-bit range ends in 2038.
            int currentTime = (int) (System.currentTimeMillis() / 1000L);
            SPSettingsUtils.savePatrolInfosUpdateTime(currentTime);
            mHandler.sendMessageDelayed(msg, 20);
        }
    }

    /**
     * Location fixes are only queued here. The distance check runs on the handler thread, one fix
     * at a time, after any task rebuild that was queued earlier.
     */
    public void onEvent(AMapLocation mAMapLocation) {
        if (mHandler != null) {
            Tracer.d(TAG, "实时定位坐标：" + mAMapLocation.getLatitude() + "," + mAMapLocation.getLongitude());
            Message msg = Message.obtain();
            msg.what = HANDLER_DEAL_GPS_LOCATION;
            msg.obj = mAMapLocation;
            mHandler.sendMessageDelayed(msg, 20);
        }
    }

    /**
     * The offset is reset only when the cache exists, so calling this before the first build
     * leaves mOffsetTime as it is.
     */
    public void clearInfo() {
        if (mTodayPatrolDataInfoList != null) {
            mTodayPatrolDataInfoList.clear();
            mOffsetTime = 0L;
        }
    }

    public long getOffsetTime() {
        return mOffsetTime;
    }

    /**
     * Returns the live list, not a copy, so callers see the next rebuild.
     */
    public ArrayList<PatrolDataInfoBean> getPatrolInfosList() {
        return mPatrolInfosList;
    }

    /**
     * Builds today's per-round tasks from mPatrolInfosList, but only when the cache is empty;
     * otherwise the cached list is returned and isOverStayDate has no effect. A true
     * isOverStayDate lets a round that runs past midnight count toward the day it started.
     */
    public ArrayList<PatrolDataInfoBean> getTodayPatrolInfosList(boolean isOverStayDate) {
        if (mTodayPatrolDataInfoList == null || mTodayPatrolDataInfoList.size() == 0) {
            mTodayPatrolDataInfoList = new ArrayList<>();
            // 将mPatrolInfosList复制到临时List中处理当天任务
            ArrayList<PatrolDataInfoBean> tempPatrolList = new ArrayList<>();
            // Iterates over a snapshot, so a rebuild of mPatrolInfosList during the loop does not
            // change it.
            tempPatrolList.addAll(mPatrolInfosList);
            for (PatrolDataInfoBean data : tempPatrolList) {
                long startDay = data.getsDate();
                long endDay = data.geteDate();
                // 结束日期向后加1天（24*60*60=86400s）
                endDay += 60*60*24;
                String p_offset = data.getpOffset();
                long time = System.currentTimeMillis() / 1000;
                String weekString = data.getWeek(); // 星期信息

                Calendar calendar = Calendar.getInstance();
                long currentTime = System.currentTimeMillis();
                calendar.setTime(new Date(currentTime));

                // An offset "HH:MM" becomes seconds and shifts both bounds. For example, "02:30"
                // gives 2*3600 + 30*60 = 9000 s.
                if (p_offset != null && !TextUtils.isEmpty(p_offset) && p_offset.contains(":")) {
                    String[] splits = p_offset.split(":");
                    Tracer.d(TAG, "pOffset = " + p_offset);
                    long offsetHours = Integer.parseInt(splits[0]) * 60 * 60 + Integer.parseInt(splits[1]) * 60;
                    mOffsetTime = offsetHours;
                    startDay += offsetHours;
                    endDay += offsetHours;
                }

                String Todaty = getWeek(calendar.get(Calendar.DAY_OF_WEEK));
                // A task with no week list runs on all seven days.
                if (weekString == null) {
                    weekString = "Mon,Tue,Wed,Thu,Fri,Sat,Sun";
                }
                // 跨天时按偏移时间回退计算星期
                if (!weekString.contains(Todaty) && isOverStayDate) {
                    Tracer.d(TAG, "crossDay = " + isOverStayDate);
                    calendar.setTime(new Date(currentTime - mOffsetTime*1000L));
                    Todaty = getWeek(calendar.get(Calendar.DAY_OF_WEEK));
                }
                Tracer.d(TAG, "Todaty : " + Todaty + " , weekString = " + weekString +
                        ", time = " + time + " , sDate = " + startDay + " , eDate = " + endDay);
                // 如时间段允许任务执行
                if (((time > startDay && time < endDay)
                        || (startDay == 0L && time < endDay)
                        || (time > startDay && data.geteDate() == 0L)
                        || (startDay == 0L && endDay == 0L))
                        && (TextUtils.isEmpty(weekString) || weekString.contains(Todaty))) {
                    // Each round becomes its own bean holding only that round, so index 0 of
                    // patrolTime always refers to that round in later code. pOffset is not copied
                    // into these beans.
                    for (PatrolDataInfoBean.PatrolTime mPatrolTime : data.getPatrolTime()) {
                        PatrolDataInfoBean dataBean = new PatrolDataInfoBean();
                        dataBean.id = data.id;
                        dataBean.name = data.name;
                        dataBean.radius = data.radius;
                        dataBean.week = data.week;
                        dataBean.rate = data.rate;
                        dataBean.area = data.area;
                        dataBean.sDate = data.sDate;
                        dataBean.eDate = data.eDate;
                        dataBean.interval = data.interval;
                        ArrayList<PatrolDataInfoBean.PatrolTime> mList = new ArrayList<>();
                        mList.add(mPatrolTime);
                        dataBean.patrolTime = mList;
                        Tracer.d(TAG, mList.toString());
                        // Round times are "HH:mm". They are joined to today's date and parsed into
                        // epoch seconds.
                        String title = StringUtil.getstringData();
                        String checkTime_s = title + " " + mPatrolTime._start;
                        String checkTime_e = title + " " + mPatrolTime._end;
                        long start = StringUtil.date2TimeStamp(checkTime_s, "yyyy-MM-dd HH:mm");
                        long end = StringUtil.date2TimeStamp(checkTime_e, "yyyy-MM-dd HH:mm");
                        // Rounds that start before the task's start, or end after its end, are
                        // dropped. An open-ended task only checks the start.
                        if (start >= startDay && (end <= endDay || data.geteDate() == 0L)) { // 去除不在任务日期范围内的时间段
                            // The weekday is taken at the round's start minus the offset, so a
                            // round after midnight belongs to the previous day's schedule.
                            calendar.setTime(new Date((start - mOffsetTime)*1000L));
                            String week = getWeek(calendar.get(Calendar.DAY_OF_WEEK));
                            if (!weekString.contains(week)) {
                                Tracer.d(TAG, "去除当天不符合的星期的任务，" + " weekDay = " + week);
                                continue;
                            }
                            // All rounds of a task share one checkpoint list object with the
                            // source bean. updateGpsPatrolInfo builds new lists before changing a
                            // status.
                            dataBean.patrolLine = data.patrolLine;
                            mTodayPatrolDataInfoList.add(dataBean);
                        } else {
                            Tracer.d(TAG, "去除当天不符合的时间段任务");
                        }
                    }
                }
            }
        }
        Log.d(TAG, "TodayPatrolTask.size = " + mTodayPatrolDataInfoList.size());
        return mTodayPatrolDataInfoList;
    }

    /**
     * Parses the record file. It returns null for an empty or missing-content file, and otherwise
     * a list without duplicate records. A malformed number field throws NumberFormatException.
     */
    private ArrayList<LocalPatrolStatusBean> getLocalPatrolStatusList() {
        String local = FileUtils.readFile(sPatrolStatusPath);
        // A trailing ';' is dropped first, so a file holding only ";" also counts as empty.
        if (local.endsWith(";")) {
            local = local.substring(0, local.length() - 1);
        }
        Tracer.d(TAG, "local file = " + local);
        // 这里为解决同一个检测点要检测多次的逻辑, 先将每次检测的信息存储到本地bean中, 然后对视同一区域不同时段的点要单独检测，不算重复
        ArrayList<LocalPatrolStatusBean> localList = new ArrayList<>();
        if (TextUtils.isEmpty(local)) {
            return null;
        } else {
            String[] locals = local.split(";");
            Tracer.d(TAG, "local.size （记录打卡点数） = " + locals.length);
            for (String str : locals) {
                if (!TextUtils.isEmpty(str)) {
                    String[] info = str.split("&");
                    // An 8-field record holds: task id, round number, start and end epoch seconds,
                    // point id, point coordinates, check time, and status. The epoch values are
                    // turned into date strings for comparing.
                    if (info.length == 8) {
                        String startTime = StringUtil.getStrDate(Long.parseLong(info[2]));
                        String endTime = StringUtil.getStrDate(Long.parseLong(info[3]));
                        LocalPatrolStatusBean bean = new LocalPatrolStatusBean(info[0], info[1], startTime, endTime, info[4], null, info[5], info[6], info[7]);
                        int nums = 0;
                        // The new bean is added only if no existing entry matches it on task,
                        // round, start, end and point, because nums then equals the list size. So
                        // the first record of a point is kept and later repeats are dropped.
                        // Records with any other field count are skipped.
                        for (LocalPatrolStatusBean localPatrolStatusBean : localList) {
                            if (localPatrolStatusBean.getTaskId().equals(info[0])
                                    && localPatrolStatusBean.getPatrolTimeNo().equals(info[1])
                                    && localPatrolStatusBean.getStartTime().equals(startTime)
                                    && localPatrolStatusBean.getEndTime().equals(endTime)
                                    && localPatrolStatusBean.getNfcId().equals(info[5])) {
                                Tracer.d(TAG, "重复打卡");
                                bean.setTime(info[6]);
                            } else {
                                nums++;
                            }
                        }
                        Tracer.e(TAG, "localListSize = " + localList.size() + ", num(不重复打卡点) = " + nums);
                        if (localList.size() == nums) {
                            Tracer.d(TAG, "local bean （add） = " + bean.toString());
                            localList.add(bean);
                        }
                    } else if (info.length == 7) {
                        // 7字段记录，不含pid
                        String startTime = StringUtil.getStrDate(Long.parseLong(info[2]));
                        String endTime = StringUtil.getStrDate(Long.parseLong(info[3]));
                        LocalPatrolStatusBean bean = new LocalPatrolStatusBean(info[0], info[1], startTime, endTime, null, null, info[4], info[5], info[6]);
                        int nums = 0;
                        for (LocalPatrolStatusBean localPatrolStatusBean : localList) {
                            if (localPatrolStatusBean.getTaskId().equals(info[0])
                                    && localPatrolStatusBean.getPatrolTimeNo().equals(info[1])
                                    && localPatrolStatusBean.getStartTime().equals(startTime)
                                    && localPatrolStatusBean.getEndTime().equals(endTime)
                                    && localPatrolStatusBean.getNfcId().equals(info[4])) {
                                Tracer.d(TAG, "重复打卡");
                                bean.setTime(info[5]);
                            } else {
                                nums++;
                            }
                        }
                        Tracer.e(TAG, "localListSize = " + localList.size() + ", num(不重复打卡点) = " + nums);
                        if (localList.size() == nums) {
                            Tracer.d(TAG, "local bean （add） = " + bean.toString());
                            localList.add(bean);
                        }
                    }
                }
            }
            return localList;
        }
    }

    /**
     * Makes the given list the cache, reloads the records from the file, and recomputes the status
     * of the given round.
     */
    public void updateTodayPatrolInfosList(ArrayList<PatrolDataInfoBean> mList, String patrolId, String patrolTimeNo) {
        Tracer.d(TAG, "mList.size = " + mList.size() + ", mTodayPatrolDataInfoList.size = " + mTodayPatrolDataInfoList.size());
        mTodayPatrolDataInfoList = mList;
        sLocalPatrolStatusList = getLocalPatrolStatusList();
        Tracer.d(TAG, "mList = " + mList.toString());
        Tracer.d(TAG, "mTodayPatrolDataInfoList = " + mTodayPatrolDataInfoList.toString());
        updatePatrolStatus(new PatrolTaskUpdateBean(true, patrolId, patrolTimeNo));
    }

    /**
     * Finds the beans for the given task whose single round has the given number. The round's
     * status is "0" when every checkpoint is "0", and "-1" when any checkpoint is "-1". For
     * example, checkpoint statuses 0, 0, -1 give "-1". An empty checkpoint list counts as all
     * done, and any other mix leaves the status unchanged.
     */
    private void updatePatrolStatus(PatrolTaskUpdateBean patrolTaskUpdateBean) {
        for (PatrolDataInfoBean patrolDataInfoBean : mTodayPatrolDataInfoList) {
            if (patrolDataInfoBean.id.equals(patrolTaskUpdateBean.getPatrolId())) {
                ArrayList<PatrolDataInfoBean.PatrolTime> mPatrolTimeList = patrolDataInfoBean.getPatrolTime();
                if (mPatrolTimeList.get(0).no.equals(patrolTaskUpdateBean.getPatrolTimeNo())) {
                    Tracer.d(TAG, "patrolDataInfoBean = " + patrolDataInfoBean.toString());
                    int flag_0 = 0;
                    int flag_patrolLine = 0;
                    ArrayList<PatrolDataInfoBean.PatrolLine> mPatrolLineList = patrolDataInfoBean.getPatrolLine();
                    for (PatrolDataInfoBean.PatrolLine mPatrolLine : mPatrolLineList) {
                        if (mPatrolLine.status.equals("0")) {
                            flag_0 ++;
                        } else if (mPatrolLine.status.equals("-1")) {
                            flag_patrolLine++;
                        }
                    }
                    if (flag_0 == mPatrolLineList.size()) {
                        Tracer.d(TAG, "update patrol line status :" + "打卡全部完成");
                        mPatrolTimeList.get(0).set_status("0");
                        patrolDataInfoBean.setPatrolTime(mPatrolTimeList);
                    } else if (flag_patrolLine > 0) {
                        mPatrolTimeList.get(0).set_status("-1");
                        patrolDataInfoBean.setPatrolTime(mPatrolTimeList);
                    }
                }
            }
        }
    }

    // 获取本地打卡点
    public ArrayList<LocalPatrolStatusBean> getLocalPatrolStatus() {
        // May be null, when the file was empty at the last reload.
        return sLocalPatrolStatusList;
    }

    /**
     * Checks one location fix against today's GPS tasks, without the cross-day week rule. Only
     * rounds running now are checked, and only checkpoints not yet marked "0". At most one point
     * is handled per fix, because the method returns right after reporting or skipping it.
     */
    public void checkGpsPoint(AMapLocation mAMapLocation) {
        ArrayList<PatrolDataInfoBean> mList = getTodayPatrolInfosList(false);
        if (mList != null && mList.size() > 0) {
            for (PatrolDataInfoBean patrolDataInfoBean : mList) {
                ArrayList<PatrolDataInfoBean.PatrolLine> patrolLine = patrolDataInfoBean.getPatrolLine();
                // The type of the first checkpoint decides whether the whole task is treated as
                // GPS. A task with no checkpoints also passes, but then has nothing to compare.
                if (patrolLine.size() == 0 || "gps".equals(patrolLine.get(0).type)) {
                    StringBuffer mStringBuffer = new StringBuffer();
                    // 设置检测时间范围，这里控制在巡更更时间内时才检测GPS定位点
                    String title = StringUtil.getstringData();
                    ArrayList<PatrolDataInfoBean.PatrolTime> mPatrolTime = patrolDataInfoBean.getPatrolTime();
                    String checkTime_s = title + " " + mPatrolTime.get(0)._start;
                    String checkTime_e = title + " " + mPatrolTime.get(0)._end;
                    long start = StringUtil.date2TimeStamp(checkTime_s, "yyyy-MM-dd HH:mm");
                    long end = StringUtil.date2TimeStamp(checkTime_e, "yyyy-MM-dd HH:mm");
                    Tracer.d(TAG, "checkTime: " + checkTime_s + "----" + checkTime_e + "; checkTime(Format): " + start + "----" + end);
                    long currentUTCTime = System.currentTimeMillis()/1000L;
                    // Both ends of the round window are inclusive.
                    if (currentUTCTime <= end && currentUTCTime >= start) {
                        // 进行判断检测点GPS坐标与当前定位坐标的距离
                        for (PatrolDataInfoBean.PatrolLine mPatrolLine : patrolLine) {
                            if (mPatrolLine.status.equals("0")) {
                                Tracer.d(TAG, "已经打卡，无需再打");
                                continue;
                            }
                            String finGpsString;
                            // Coordinates are "latitude~longitude". They come from nfc when the
                            // point has no pid, and from data otherwise.
                            if (mPatrolLine.pid == null) {
                                finGpsString = mPatrolLine.nfcId;
                            } else {
                                finGpsString = mPatrolLine.data;
                            }
                            String[] split = finGpsString.split("~");
                            Log.i(TAG, "gpsString: " + finGpsString);
                            // 不含小数点时坐标以百万分之一度的整数表示
                            if (mPatrolLine.pid != null && !finGpsString.contains(".")) {
                                split[0] = String.valueOf(Long.parseLong(split[0]) / 1E06);
                                split[1] = String.valueOf(Long.parseLong(split[1]) / 1E06);
                            }

                            MyLocationManager manager = MyLocationManager.getInstance(BaseApplication.getContext());
                            double distance = manager.getDistance(Double.valueOf(split[0]), Double.valueOf(split[1]), mAMapLocation.getLatitude(), mAMapLocation.getLongitude());

                            // The buffer ends up as "pointLat,pointLon,currentLat,currentLon".
                            // This text is stored as the matched point's nfcId and split again
                            // below and in the other methods.
                            mStringBuffer.append(split[0]);
                            mStringBuffer.append(",");
                            mStringBuffer.append(split[1]);
                            mStringBuffer.append(",");
                            mStringBuffer.append(mAMapLocation.getLatitude());
                            mStringBuffer.append(",");
                            mStringBuffer.append(mAMapLocation.getLongitude());

                            Tracer.d(TAG, "checkDistance : " + distance + "-----nfcSb = " + mStringBuffer.toString() + ", radius = " + patrolDataInfoBean.radius);
                            // A fixed 50 m radius is used. The task's radius is only logged.
                            if (distance < 50) { // 范围控制在50米内
                                // When automatic GPS check-in is off, nothing is recorded even
                                // within range.
                                if (SPSettingsUtils.loadPatrolAutoGPS()) {
                                    Tracer.d(TAG, mStringBuffer.toString());
                                    // Holds the raw "HH:mm" round times, not full dates.
                                    // updateGpsPatrolInfo compares them with the round's _start
                                    // and _end, and hasPatroledGPS prefixes them with today's
                                    // date.
                                    mCorrectGpsPoint = new LocalPatrolStatusBean(
                                            patrolDataInfoBean.id,
                                            mPatrolTime.get(0).no,
                                            mPatrolTime.get(0)._start,
                                            mPatrolTime.get(0)._end,
                                            mPatrolLine.pid,
                                            mPatrolLine.getNfcName(),
                                            mStringBuffer.toString(),
                                            System.currentTimeMillis() / 1000L + "",
                                            "1");

                                    String gpsReportStr = mCorrectGpsPoint.getNfcId();
                                    String[] _split = gpsReportStr.split(",");

                                    StringBuffer nfcSb = new StringBuffer();
                                    nfcSb.append(_split[0]);
                                    nfcSb.append("~");
                                    nfcSb.append(_split[1]);
                                    CoordinateConverter converter = new CoordinateConverter(BaseApplication.getContext());
                                    boolean aMapDataAvailable = CoordinateConverter.isAMapDataAvailable(Double.valueOf(_split[0]), Double.valueOf(_split[1]));
                                    // Coordinate-type flag sent with the report: "0" when the
                                    // point lies where CoordinateConverter has map data, "1"
                                    // otherwise.
                                    String gpsCoordinateBDorWGS = aMapDataAvailable ? "0" : "1";
                                    String gpsReport;
                                    // Points with a pid are reported as a JSON object naming the
                                    // plan and the point. Points without one are reported by their
                                    // "lat~lon" text.
                                    if (mCorrectGpsPoint.pid != null) {
                                        gpsReport = "{\n  \"plan\": " + patrolDataInfoBean.id + ",\n  \"point\":" + mCorrectGpsPoint.pid + ",\n  \"type\":\"gps\" \n}";
                                    } else {
                                        gpsReport = nfcSb.toString();
                                    }
                                    // 判断巡更检测点位是否已经上报了
                                    boolean patroledGPS = hasPatroledGPS(mCorrectGpsPoint);
                                    // A point already in the record file is not reported again.
                                    // Clearing mCorrectGpsPoint also stops the handler from
                                    // rewriting the file.
                                    if (patroledGPS) {
                                        Tracer.i(TAG, "this gps pointer has patroled , pass!!!");
                                        mCorrectGpsPoint = null;
                                    } else {
                                        if (ConnectionMonitor.isNetWorkConnected()) {
                                            // The current position is sent as integer millionths
                                            // of a degree, longitude first. For example, 114.25
                                            // becomes 114250000. Values up to 180 degrees fit in
                                            // an int.
                                            MediaOp.reportNfcInfo("" + (int) (Double.valueOf(_split[3])*1000000), "" + (int) (Double.valueOf(_split[2])*1000000), gpsCoordinateBDorWGS, mCorrectGpsPoint.getTime() + "", gpsReport);

                                            PatrolAlarmManager mPatrolAlarmManager = PatrolAlarmManager.getInstance(BaseApplication.getContext());
                                            // Gives the alarm manager the same check-in data as
                                            // the report.
                                            mPatrolAlarmManager.setNfcMsg(
                                                    new NfcMsgBean(
                                                            "" + (int) (Double.valueOf(_split[3])*1000000),
                                                            "" + (int) (Double.valueOf(_split[2])*1000000),
                                                            gpsCoordinateBDorWGS,
                                                            Long.parseLong(mCorrectGpsPoint.getTime()),
                                                            gpsReport,
                                                            0
                                                    )
                                            );
                                        } else {
                                            Tracer.w(TAG, "当前无网络，将打卡数据保存数据库。");
                                            // Without a network, the check-in is stored in the
                                            // local database with the same values as an online
                                            // report.
                                            NfcPatrolDetail nfcPatrolDetail = new NfcPatrolDetail(null, gpsReport, (int) (Double.valueOf(_split[3]) * 1000000), (int) (Double.valueOf(_split[2]) * 1000000), aMapDataAvailable ? 0 : 1, Integer.parseInt(mCorrectGpsPoint.getTime()));
                                            GroupDBOperate.getInstance(mContext).addNfcPatrolDetail(
                                                    nfcPatrolDetail
                                            );
                                        }
                                        // GPS定位打卡成功给个语音提示
                                        Tracer.d(TAG, "gps patrol report!!!");
                                        if (SPSettingsUtils.loadPatrolSucWarn()) {
                                            SpeechMgr.getInstance(mContext).speakText(String.format(BaseApplication.getContext().getResources().getString(R.string.str_patrol_suc), mPatrolLine.getNfcName()));
                                        }
                                    }
                                    // The buffer text has the same length as gpsReportStr, so this
                                    // empties the buffer.
                                    mStringBuffer.delete(0, gpsReportStr.length());
                                    return;
                                }
                            } else {
                                // 当距离太远时，清空StringBuffer
                                mStringBuffer.append(distance);
                                Tracer.d(TAG, mStringBuffer.toString());
                                // A point out of range leaves nothing behind, so the next
                                // checkpoint starts with an empty buffer.
                                mStringBuffer.delete(0, mStringBuffer.length());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when a stored record matches the point on task, round, today's start and end
     * time, pid, and "lat~lon". A null bean or a missing or empty record list gives false.
     */
    public boolean hasPatroledGPS(LocalPatrolStatusBean bean) {
        ArrayList<LocalPatrolStatusBean> localPatrolStatusBeans = sLocalPatrolStatusList;
        if (bean != null && localPatrolStatusBeans != null && localPatrolStatusBeans.size() > 0) {
            // Iterates over a copy, so reassigning or changing the static list elsewhere does not
            // disturb the loop.
            ArrayList<LocalPatrolStatusBean> localPatrolStatusBeans1 = new ArrayList<>(sLocalPatrolStatusList);
            for (LocalPatrolStatusBean mStatusBean : localPatrolStatusBeans1) {
                // Stored times are compared with today's date text followed by the point's "HH:mm"
                // times. Records from other days never match.
                boolean TimeContains = mStatusBean.getStartTime().equals(StringUtil.formatCurrDay() + " " + bean.startTime)
                        && mStatusBean.getEndTime().equals(StringUtil.formatCurrDay() + " " + bean.endTime);
                String[] split = bean.nfcId.split(",");
                // Only a nfcId with more than two comma parts, as built in checkGpsPoint, is
                // compared. Its first two parts are the point's coordinates.
                if (split.length > 2) {
                    String[] gpsSplit = new String[]{"", ""};
                    gpsSplit[0] = split[0];
                    gpsSplit[1] = split[1];
                    boolean gpsContains = mStatusBean.getNfcId().equals(gpsSplit[0] + "~" + gpsSplit[1]);
                    if (mStatusBean.getTaskId().equals(bean.taskId)
                            && mStatusBean.getPatrolTimeNo().equals(bean.patrolTimeNo)
                            && TimeContains
                            && mStatusBean.getPid().equals(String.valueOf(bean.pid))
                            && gpsContains) {
                        Tracer.d(TAG, "This gps pointer has patroled");
                        return true;
                    }
                }
            }
            return false;
        } else {
            if (sLocalPatrolStatusList != null) {
                Tracer.e(TAG, "sLocalPatrolStatusList.size=" + sLocalPatrolStatusList.size());
            } else {
                Tracer.e(TAG, "sLocalPatrolStatusList=" + null);
            }
            return false;
        }
    }

    /**
     * Applies a matched GPS point to today's list: marks the matching checkpoint done, appends a
     * record to the file, recomputes the round status, and posts a refresh event. Beans for the
     * task whose round does not match are written back unchanged, but still trigger a status
     * update and an event.
     */
    public void updateGpsPatrolInfo(LocalPatrolStatusBean bean) {
        // This is the cache itself, so the set call below changes the cache in place.
        ArrayList<PatrolDataInfoBean> mDisplayPatrolInfosList = getTodayPatrolInfosList(false);
        Tracer.d(TAG, "mDisplayPatrolInfosList.size = " + mDisplayPatrolInfosList.size());
        PatrolDataInfoBean data;
        StringBuffer mStringBuffer;
        for (int i = 0; i < mDisplayPatrolInfosList.size(); i++) {
            data = mDisplayPatrolInfosList.get(i);
            boolean b = data.id.equals(bean.taskId);
            if (b) {
                PatrolDataInfoBean dataBean = new PatrolDataInfoBean();
                dataBean.id = data.id;
                dataBean.name = data.name;
                dataBean.area = data.area;
                dataBean.rate = data.rate;
                dataBean.radius = data.radius;
                dataBean.sDate = data.sDate;
                dataBean.eDate = data.eDate;
                dataBean.week = data.week;
                dataBean.interval = data.interval;
                dataBean.patrolTime = data.patrolTime;
                // 获取指定的patrolTime，这里取第0个
                PatrolDataInfoBean.PatrolTime time = data.getPatrolTime().get(0);
                Tracer.d(TAG, "update patrol time = " + time.toString() + ", mCorrectGpsPoint = " + bean.toString());
                // The round number and the raw "HH:mm" times must all equal the matched point's
                // values.
                if (time.no.equals(bean.patrolTimeNo)
                        && time._start.equals(bean.startTime)
                        && time._end.equals(bean.endTime)) {
                    ArrayList<PatrolDataInfoBean.PatrolLine> patrolLines = data.getPatrolLine();
                    ArrayList<PatrolDataInfoBean.PatrolLine> finPatrolLines = new ArrayList<>();
                    if (patrolLines != null && patrolLines.size() > 0) {
                        for (int j = 0; j < patrolLines.size(); j++) {
                            PatrolDataInfoBean.PatrolLine dataNew;
                            PatrolDataInfoBean.PatrolLine patrolLine = patrolLines.get(j);
                            dataNew = new PatrolDataInfoBean.PatrolLine();
                            dataNew.pid = patrolLine.pid;
                            dataNew.nfcName = patrolLine.nfcName;
                            // The copy's nfcId prefers data over nfc, so later checks read the
                            // same coordinate text.
                            dataNew.nfcId = patrolLine.data == null ? patrolLine.nfcId : patrolLine.data;
                            dataNew.data = patrolLine.data;
                            dataNew.type = patrolLine.type;
                            dataNew.keyp = patrolLine.keyp;

                            String[] split = bean.getNfcId().split(",");
                            String gpsSplit = "";
                            Tracer.d(TAG, "update patrol info: " + patrolLine.getNfcId() + ";" + split[0] + "," + split[1] + "-----" + patrolLine.status);
                            if (patrolLine.data == null) {
                                gpsSplit = patrolLine.nfcId;
                            } else {
                                // Integer "lat~lon" is decoded exactly as in checkGpsPoint, so the
                                // two texts compare equal. For example, "30500000~114250000"
                                // becomes "30.5~114.25" on both sides. Other data is used as it is
                                // and logged as an error.
                                if (patrolLine.data.contains("~") && !patrolLine.data.contains(".")) {
                                    String[] split1 = patrolLine.data.split("~");
                                    gpsSplit = (Long.parseLong(split1[0]) / 1E06) + "~" + (Long.parseLong(split1[1]) / 1E06);
                                } else {
                                    gpsSplit = patrolLine.data;
                                    Tracer.e(TAG, "检测数据错误！！！");
                                }
                            }
                            // Only a point not already marked "0" is changed, so a repeat fix does
                            // not write a second record.
                            if (gpsSplit.equals(split[0] + "~" + split[1]) && !patrolLine.status.equals("0")) {
                                // Stores only the time part of the formatted check time, the text
                                // after the space.
                                dataNew.setTime(StringUtil.getStrDate(Long.parseLong(bean.time)).split(" ")[1]);
                                dataNew.setStatus("0");
                                String title = StringUtil.getstringData();
                                String checkTime_s = title + " " + time._start;
                                String checkTime_e = title + " " + time._end;
                                long start = StringUtil.date2TimeStamp(checkTime_s, "yyyy-MM-dd HH:mm");
                                long end = StringUtil.date2TimeStamp(checkTime_e, "yyyy-MM-dd HH:mm");
                                Tracer.d(TAG, "upddate patrol info(Write file):" + checkTime_s + "----" + checkTime_e
                                        + "; (format time)" + start + "," + end);
                                // Writes an 8-field record in the order getLocalPatrolStatusList
                                // reads it. The round bounds are today's epoch seconds and the
                                // status is "0". A null pid is written as "null".
                                mStringBuffer = new StringBuffer();
                                mStringBuffer.append(data.id);
                                mStringBuffer.append("&");
                                mStringBuffer.append(time.no);
                                mStringBuffer.append("&");
                                mStringBuffer.append(start);
                                mStringBuffer.append("&");
                                mStringBuffer.append(end);
                                mStringBuffer.append("&");
                                mStringBuffer.append(bean.pid);
                                mStringBuffer.append("&");
                                mStringBuffer.append(gpsSplit);
                                mStringBuffer.append("&");
                                mStringBuffer.append(dataNew.time);
                                mStringBuffer.append("&");
                                mStringBuffer.append("0");

                                FileUtils.writeToFile(sPatrolStatusPath, mStringBuffer.toString(), true);
                            } else {
                                dataNew.status = patrolLine.status;
                                dataNew.time = patrolLine.time;
                            }
                            // Adds each copied checkpoint at its own index, keeping the original
                            // order.
                            finPatrolLines.add(j, dataNew);
                        }
                    }
                    dataBean.patrolLine = finPatrolLines;
                } else {
                    dataBean.patrolLine = data.patrolLine;
                }
                mDisplayPatrolInfosList.set(i, dataBean);
                for (PatrolDataInfoBean patrolDataInfoBean : mDisplayPatrolInfosList) {
                    Tracer.d(TAG, patrolDataInfoBean.toString());
                }
                Tracer.d(TAG, "GPS打卡状态更新成功");
                // Replaces the cache with the list just changed and recomputes this round's status
                // from the new checkpoint states.
                getInstance(BaseApplication.getContext()).updateTodayPatrolInfosList(mDisplayPatrolInfosList, data.id, time.no);
                // Empty task and round ids tell listeners to refresh everything.
                EventBus.getDefault().post(new PatrolTaskUpdateBean(true, "", ""));
            }
        }
    }


    /**
     * Turns a Calendar weekday into the three-letter names used in the task week strings. Any
     * value outside 1 to 7 gives "wrong data".
     */
    private String getWeek(int dayOfWeek) {
        String week = "wrong data";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                week = "Sun";
                break;
            case 2:
                week = "Mon";
                break;
            case 3:
                week = "Tue";
                break;
            case 4:
                week = "Wed";
                break;
            case 5:
                week = "Thu";
                break;
            case 6:
                week = "Fri";
                break;
            case Calendar.SATURDAY:
                week = "Sat";
                break;
        }
        return week;
    }

    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Requests the tasks for the logged-in phone account, passing the last update time
                // from arg1, and runs the request asynchronously.
                case HANDLER_INTIAL_GET_PATROL_INFO_REQUEST:
                    String sipLoginName = SipLoginAccountInfo.getPhone();
                    UpdatePatrolInfoSession updatePatrolInfoSession = new UpdatePatrolInfoSession(mContext, sipLoginName, msg.arg1);
                    SimpleHttpSchedualer.ansycSchedual(mContext, updatePatrolInfoSession);
                    break;
                // Rebuilds mPatrolInfosList from the server reply. Clearing the cache first makes
                // the next getTodayPatrolInfosList build today's rounds from the new data.
                case HANDLER_DEAL_GET_PATROL_INFO:
                    if (mTodayPatrolDataInfoList != null) {
                        mTodayPatrolDataInfoList.clear();
                    }
                    Tracer.d(TAG, "deal with patrol info");
                    UpdatePatrolInfoGson pojo = (UpdatePatrolInfoGson) msg.obj;
                    List<UpdatePatrolInfoGson.PatrolDate> patrolDateList = pojo.data;
                    mPatrolInfosList.clear();
                    if (patrolDateList != null && patrolDateList.size() > 0) {
                        Tracer.d(TAG, "patrolDateListSize = " + patrolDateList.size());
                        for (UpdatePatrolInfoGson.PatrolDate mPatrolDate : patrolDateList) {

                            PatrolDataInfoBean mPatrolDataInfo = new PatrolDataInfoBean();
                            mPatrolDataInfo.id = mPatrolDate.id;
                            mPatrolDataInfo.name = mPatrolDate.name;
                            mPatrolDataInfo.area = mPatrolDate.area;
                            mPatrolDataInfo.sDate = mPatrolDate.sDate;
                            mPatrolDataInfo.eDate = mPatrolDate.eDate;
                            mPatrolDataInfo.pOffset = mPatrolDate.p_offset;
                            mPatrolDataInfo.week = mPatrolDate.week;
                            mPatrolDataInfo.rate = mPatrolDate.rate;
                            mPatrolDataInfo.interval = mPatrolDate.interval;
                            List<UpdatePatrolInfoGson.PatrolDate.PatrolTime> time2 = mPatrolDate.time;
                            mPatrolDataInfo.patrolTime = new ArrayList<>(); // 任务轮次

                            Tracer.d(TAG, "PatrolData : " + mPatrolDate.toString());

                            for (UpdatePatrolInfoGson.PatrolDate.PatrolTime patrolTime2 : time2) {

                                PatrolDataInfoBean.PatrolTime mPatrolTime = new PatrolDataInfoBean.PatrolTime();
                                mPatrolTime.no = patrolTime2.no;
                                mPatrolTime._start = patrolTime2.s;
                                mPatrolTime._end = patrolTime2.e;

                                // 设置状态
                                String checkTime_s = StringUtil.getstringData() + " " + mPatrolTime._start;
                                String checkTime_e = StringUtil.getstringData() + " " + mPatrolTime._end;
                                long start = StringUtil.date2TimeStamp(checkTime_s, "yyyy-MM-dd HH:mm");
                                long end = StringUtil.date2TimeStamp(checkTime_e, "yyyy-MM-dd HH:mm");
                                long currentUTCTime = System.currentTimeMillis() / 1000L;
                                if (currentUTCTime > end)
                                    mPatrolTime._status = "-1";
                                else if (currentUTCTime >= start && currentUTCTime <= end)
                                    mPatrolTime._status = "1";
                                else
                                    mPatrolTime._status = "2";
                                mPatrolDataInfo.patrolTime.add(mPatrolTime);
                            }

                            List<UpdatePatrolInfoGson.PatrolDate.PatrolLine> line = mPatrolDate.line;
                            mPatrolDataInfo.patrolLine = new ArrayList<>(); // 任务巡更点
                            PatrolDataInfoBean.PatrolLine data = null;
                            if (line != null) {
                                for (UpdatePatrolInfoGson.PatrolDate.PatrolLine gsonLine : line) {
                                    data = new PatrolDataInfoBean.PatrolLine();
                                    data.pid = gsonLine.pid;
                                    data.nfcId = gsonLine.nfc;
                                    data.nfcName = gsonLine.name;
                                    data.data = gsonLine.data;
                                    data.type = gsonLine.type;
                                    data.keyp = gsonLine.keyp;
                                    // Every checkpoint starts unchecked after a reload. Marks in
                                    // memory are set again only by a later GPS match.
                                    data.status = "-1"; // -1: 未打卡
                                    data.time = "";
                                    mPatrolDataInfo.patrolLine.add(data);
                                    if ("gps".equals(data.type))
                                        sHasGpsPatrolTask = true;
                                }
                            }

                            // 添加巡更任务组到mList中
                            mPatrolInfosList.add(mPatrolDataInfo);
                        }
                        Tracer.d(TAG, "size = " + patrolDateList.size());
                        if (mPatrolInfosList != null && mPatrolInfosList.size() > 0) {
                            for (PatrolDataInfoBean patrolDataInfoBean : mPatrolInfosList) {
                                Tracer.d(TAG, patrolDataInfoBean.toString());
                            }
                        }

                        // Alarms are restarted only when the reply has tasks. onEvent stopped them
                        // before this message was queued.
                        PatrolAlarmManager.getInstance(mContext).startPatrolAlarm();

                        EventBus.getDefault().post(new PatrolTaskUpdateBean(true, "", ""));
                    }else {
                        Tracer.d(TAG, "UpdatePatrolInfo patrolDateList" + patrolDateList);
                        // The refresh event is posted even with no tasks, so listeners can clear
                        // their views.
                        EventBus.getDefault().post(new PatrolTaskUpdateBean(true, "", ""));
                    }
                    break;
                case HANDLER_DEAL_GPS_LOCATION:
                    AMapLocation mAMapLocation = (AMapLocation) msg.obj;
                    // checkGpsPoint sets mCorrectGpsPoint only for a new in-range point. Clearing
                    // it after use means the next fix starts without a leftover match.
                    checkGpsPoint(mAMapLocation);
                    if (mCorrectGpsPoint != null) {
                        updateGpsPatrolInfo(mCorrectGpsPoint);
                        mCorrectGpsPoint = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
