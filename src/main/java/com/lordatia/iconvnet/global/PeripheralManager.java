/*
 * Decides, from a schedule of date range, weekday mask and daily time windows held in a
 * PeripheralSetBean, whether BLE peripheral work should run, and turns Bluetooth and Wi-Fi on or
 * off around it. checkWorkTask posts a check to a private handler thread. That check calls
 * getStartWarnTime, which can start the task (checkoutPeripheralTask, then a delayed
 * startDealPerTask on BluetoothLeManager), or return a value that leads to a spoken warning or to
 * closePeripheralConnect. Public static flags record whether a task is running, and deInit clears
 * them. initData must supply the bean first, or every check reports outside working hours.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.BluetoothLeBean;
import com.lordatia.iconvnet.bean.EffectTimeBean;
import com.lordatia.iconvnet.bean.PeripheralSetBean;
import com.lordatia.iconvnet.utils.bluetooth.BluetoothLeUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.mina.util.Base64;

/**
 * 配置外设连接的管理类，特别注意,不能再控制如何搜索BLE设备，这里只是控制能不能做搜索连接。
 */

public class PeripheralManager {
    private static final String TAG = "PeripheralManager";
    /**
     * Lazily created singleton; the Context passed to the first getInstance call is kept for its
     * lifetime and later contexts are ignored.
     */
    private static PeripheralManager sInstance;
    private Context mContext;
    /**
     * Schedule set by initData; while it is null, getStartWarnTime always returns -1.
     */
    private PeripheralSetBean mBean;
    private static final String THREAD_PERIPHERAL_TASK = "peripheral_task_thread";
    /**
     * True while a scheduled peripheral task is active. checkoutPeripheralTask sets it, and
     * closePeripheralConnect and deInit clear it; it stops the schedule check from starting the
     * task twice.
     */
    public static boolean sHasPeripheralTask;
    /**
     * Only ever reset to false here, when the working period ends.
     */
    public static boolean sOnDuty;
    /**
     * Guards the one-time startDealPerTask for configurations containing a device type other than
     * 0, 3 or 4; only deInit clears it.
     */
    public static boolean sBlePttStart;
    /**
     * Ensures the advance voice warning is spoken once per approach to a working period; reset on
     * the -1 paths of getStartWarnTime and in closePeripheralConnect.
     */
    private boolean mWarned;
    /**
     * Every check, delayed start and Bluetooth reopen runs on this dedicated thread, not on the
     * caller's thread.
     */
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;

    private static final int HANDLER_DEALAY_START_PERTASK = 1;
    private static final int HANDLER_CHECK_TASK = 2;
    private static final int HANDLER_RESTART_BLUETOOTH = 3;

    private final WifiManager mWifiManager;
    /*本类是否打开了wifi; 只有本类打开过的wifi才会被关闭*/
    private static boolean sOpenWifi;


    /**
     * Double-checked creation under the class lock, so only one instance and one handler thread
     * are made.
     */
    public static PeripheralManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PeripheralManager.class) {
                if (sInstance == null) {
                    sInstance = new PeripheralManager(context);
                }
            }
        }
        return sInstance;
    }

    public void initData(PeripheralSetBean bean) {
        mBean = bean;
    }

    private PeripheralManager(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread(THREAD_PERIPHERAL_TASK);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        mWifiManager = (WifiManager) (BaseApplication.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * 清理外设任务
     */
    public void deInit() {
        Tracer.d(TAG, "deInit");
        // Clearing both flags lets a later check start either kind of task again.
        sHasPeripheralTask = false;
        sBlePttStart = false;
        setWifiOff();///关闭本类打开过的wifi;
        if (mHandler != null) {
            // Drops pending schedule checks and delayed task starts so nothing starts after
            // teardown.
            mHandler.removeMessages(HANDLER_CHECK_TASK);
            mHandler.removeMessages(HANDLER_DEALAY_START_PERTASK);
        }
    }

    public void checkWorkTask() {
        //检查是否存在绑定设备，如果存在，则扫描设备，并且连接；不存在的话，不做操作
        if (BluetoothLeManager.getInstance(mContext).getPeripheralInfoList().size() == 0) {
            Log.w(TAG, "NOT CONFIG ANY BLE DEVICE (do not judge any time, do not search any device)");
            return;
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_CHECK_TASK);
        }

        // The nightly Bluetooth off/on cycle is attempted only when the running package name
        // equals this exact value.
        if (mContext.getPackageName().equals("com.lordatia.iconvnet")) {
            restartBluetooth();
        }
    }

    public class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_DEALAY_START_PERTASK:
                    BluetoothLeManager.getInstance(mContext).startDealPerTask();
                    break;
                case HANDLER_CHECK_TASK: {
                    // -1 means out of hours, 0 means inside a working window, and a positive value
                    // is the number of minutes (1 to 10) until the next window begins.
                    long startTime = PeripheralManager.getInstance(BaseApplication.getContext()).getStartWarnTime();
                    if (startTime == -1) {
                        Tracer.e(TAG, "Do not within working period!!!!");
                        if (sHasPeripheralTask) {
                            closePeripheralConnect();
                        }
                    } else if (startTime != 0) {//时间预警
                        Tracer.d(TAG, "mWarned : " + mWarned);
                        // Positive result: speak the advance warning once; mWarned stays set until
                        // a -1 result or closePeripheralConnect resets it.
                        if (!mWarned) {//增加语音提示，请挂号蓝牙外设，执行任务 task
                            Tracer.d(TAG, "Start speech WARNING ：The mission is about to begin, please bring your equipment");
                            SpeechMgr.getInstance(mContext).speakText(mContext.getResources().getString(R.string.str_ble_warn_advance));
                            mWarned = true;
                        }
                    }
                    // Independent of the schedule: when no scheduled task is running, Bluetooth is
                    // on and the configuration has some type other than 0, 3 or 4, the BLE task is
                    // started once, and sBlePttStart stops later checks from repeating it.
                    if (!sHasPeripheralTask && BluetoothLeUtils
                            .isEnbleBle(mContext) && !allowAutoCloseBluetooth() && !sBlePttStart) {///PTT设备专用
                        sBlePttStart = true;
                        BluetoothLeManager.getInstance(mContext).startDealPerTask();
                    }
                    break;
                }
                case HANDLER_RESTART_BLUETOOTH:
                    // Second half of restartBluetooth: reopen Bluetooth two seconds after it was
                    // closed, but only if it is still off.
                    if (!BluetoothLeUtils.isEnbleBle(mContext)) {//判断蓝牙是否开启了
                        BluetoothLeUtils.openBluetooth(mContext);
                    }
                    break;
            }
        }
    }

    /**
     * Cycles Bluetooth off and on shortly after 02:00. It builds today's 02:00:00 as a timestamp
     * in seconds and multiplies it by 1000 to compare with the millisecond clock. It fires only
     * when the difference is positive and no larger than SPSettingsUtils.loadHeartBeatInterval().
     * For example, with an interval of 60000, a check at 02:00:30 gives temp 30000 and restarts,
     * while one at 02:01:30 gives 90000 and does nothing.
     */
    private void restartBluetooth() {
        long time = System.currentTimeMillis();
        String strDate = StringUtil.getStrDate1(time);
        String[] timeString = strDate.split(" ");
        // The formatted time must split into exactly a date part and a time part; otherwise no
        // restart is attempted.
        if (timeString.length == 2) {
            long timeStamp = StringUtil.date2TimeStamp(timeString[0] + " 02:00:00", "yyyy-MM-dd HH:mm:ss");
            long temp = (time - timeStamp * 1000);
            if (temp > 0 && temp <= SPSettingsUtils.loadHeartBeatInterval() && BluetoothLeUtils.isSupportBle(BaseApplication.getContext()) && BluetoothLeUtils.isEnbleBle(BaseApplication.getContext() )) {
                Tracer.d(TAG, "timeStamp = " + timeStamp + ", temp = " + temp);

                // Bluetooth is closed here and reopened by HANDLER_RESTART_BLUETOOTH after 2000 ms
                // on the handler thread.
                BluetoothLeUtils.closeBluetooth(BaseApplication.getContext());
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_RESTART_BLUETOOTH, 2000);
                }
            }
        }
    }

    /**
     * 启动预警起始时间
     *
     * @return 不合法或者不在工作时间内，返回-1；在工作时间内返回0；即将开始工作时返回相差的分钟数
     */
    private long getStartWarnTime() {
        // Without a schedule, always out of hours.
        if (mBean == null) {
            mWarned = false;
            return -1;
        }
        // Epoch seconds, compared in the same unit as the bean's start and end days; 0 for either
        // bound means that side is unbounded.
        long currTimeSecond = System.currentTimeMillis() / 1000;
        if (mBean.getStartDay() != 0 && mBean.getEndDay() != 0 && !(currTimeSecond >= mBean.getStartDay() && currTimeSecond <= mBean.getEndDay())) {
            return -1; //不在生效日期范围内
        }
        if (mBean.getStartDay() != 0 && mBean.getEndDay() == 0 && !(currTimeSecond >= mBean.getStartDay())) {
            return -1;//未到开始日期
        }
        if (mBean.getStartDay() == 0 && mBean.getEndDay() != 0 && !(currTimeSecond <= mBean.getEndDay())) {
            Tracer.d(TAG, "Day does not meet the requirements");
            return -1;
        }

        // Weekday bitmask, bit 0 Monday to bit 6 Sunday, where 0 means every day. For example, 31
        // (bits 0 to 4) on a Saturday gives currWeek 6, and 31 >> 5 = 0, so -1.
        if (mBean.getEffectWeek() != 0) {
            int currWeek = getCurrWeek();

            if (((mBean.getEffectWeek() >> (currWeek - 1)) & 1) == 0) {
                Tracer.d(TAG, "Today (week):" + currWeek + ", Week does not meet the requirements");
                return -1;
            }
        }

        //星期和日期通过,判断时间效律是否可以
        if (!TextUtils.isEmpty(mBean.getEffectTime())) {
            // The effect time is Base64 of a JSON array of [start, end] "HH:mm" pairs, and each
            // element becomes an EffectTimeBean. A malformed value, or a pair with fewer than two
            // entries, throws and is turned into -1 by the catch below.
            String base64JsonTime = mBean.getEffectTime();
            byte[] decodeBase64 = Base64.decodeBase64(base64JsonTime.getBytes());
            String jsonTime = new String(decodeBase64);
            Tracer.d(TAG, "jsonTime = " + jsonTime);

            JsonParser parser = new JsonParser();  //创建JSON解析器
            try {
                JsonArray array = parser.parse(jsonTime).getAsJsonArray(); //解析为JsonArray
                List<EffectTimeBean> effectTimelist = new ArrayList<>();
                for (JsonElement bean : array) {
                    String[] effectTime = new Gson().fromJson(bean, String[].class);
                    effectTimelist.add(new EffectTimeBean(effectTime[0], effectTime[1]));
                }
                Tracer.d(TAG, "Effect time size = " + effectTimelist.size());

                // An empty decoded array with no comma in the stored value counts as one window
                // covering the whole day.
                if (!mBean.getEffectTime().contains(",") && effectTimelist.size() == 0) {//默认时间00：00-24：00
                    if (!sHasPeripheralTask && needAutoExecuteCfg()) {///如果包含Beacon/Sensor，则自动执行任务;
                        Tracer.d(TAG, "start BLE device working(sensor/iBeacon)");
                        checkoutPeripheralTask();
                    }
                    return 0;//时间就在设置的时间内
                }
                String currTimeHHSS = StringUtil.formatCurrDate("HH:mm");
                Tracer.d(TAG, "cur time = " + currTimeHHSS);

                // Times become minutes since midnight, so "13:55" is 835; the loop relies on
                // windows being listed in ascending order.
                int currTime = getTimeIntForFormat(currTimeHHSS);
                // Example with windows 08:00–12:00 and 14:00–18:00 at 13:55 (835): i=0 (480–720)
                // matches no case. At i=1 (840–1080), 835 is neither after 1080 nor inside the
                // window, but it lies after the previous end 720 and before 840. So any running
                // task is closed and 5 is returned.
                for (int i = 0; i < effectTimelist.size(); i++) {
                    EffectTimeBean effectTimeBean = effectTimelist.get(i);
                    int start = getTimeIntForFormat(effectTimeBean.getStart());
                    int end = getTimeIntForFormat(effectTimeBean.getEnd());
                    // Past the end of the last window, the day's work is over.
                    if (i == effectTimelist.size() - 1 && currTime > end) {//判断，当天最后时间段之后
                        Tracer.d(TAG, "After the last working time of the day");
                        mWarned = false;
                        return -1;
                    }

                    // Within ten minutes before the first window, return the minutes left so the
                    // warning is spoken; earlier than that falls through and ends as -1.
                    if (i == 0 && currTime < start) {//当前时间小于每天开始工作时间
                        long diffMinute = start - currTime;
                        //提前xx分钟执行信号检测，时间预警
                        if (diffMinute <= 10) return diffMinute;
                    }

                    // Inside a window, start the task once if the configuration has auto-run
                    // devices.
                    if (currTime >= start && currTime <= end) {//判断时间在每天的某个工作时间内；
                        if (!sHasPeripheralTask && needAutoExecuteCfg()) {///如果包含Beacon/Sensor，则自动执行任务;
                            Tracer.d(TAG, "start BLE device working(sensor/iBeacon)");
                            checkoutPeripheralTask();
                        }
                        return 0;//时间就在设置的时间内
                    }

                    // In the gap between two windows, the task is closed; minutes are returned
                    // only when the next window is at most ten away, otherwise the scan continues.
                    if (i > 0) {//当前时间不在某个工作时间内；
                        if (!(currTime > getTimeIntForFormat(effectTimelist.get(i - 1).getEnd())
                                && currTime < start)) {
                            continue;
                        }
                        if (sHasPeripheralTask) {
                            closePeripheralConnect();
                        }
                        long diffMinute = start - currTime;
                        if (diffMinute > 10) {//不在预警区间内，不做处理
                            continue;
                        }
                        Tracer.d(TAG, "between the end of a time period and the beginning of the next working period");
                        return diffMinute;
                    }
                }//for
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        // No window matched, or no effect time is set: out of hours, and the warning flag is
        // reset.
        mWarned = false;
        return -1;

    }

    /**
     * Converts "HH:mm" to minutes since midnight, so "08:30" gives 510; non-numeric or colon-less
     * input throws, which the caller's catch turns into -1.
     */
    private int getTimeIntForFormat(String hhmmTime) {
        String[] timeStrArray = hhmmTime.split(":");
        return Integer.parseInt(timeStrArray[0]) * 60 + Integer.parseInt(timeStrArray[1]);
    }

    /**
     * Marks the task active and, for auto-run configurations, makes sure Bluetooth is on, plus
     * Wi-Fi when a type-3 device exists. The scan/connect step is deferred 3000 ms so the radios
     * can come up, and that delayed start is posted even when needAutoExecuteCfg is false.
     */
    private void checkoutPeripheralTask() {
        if (needAutoExecuteCfg()) {
            if (!BluetoothLeUtils.isEnbleBle(mContext)) {//判断蓝牙是否开启了
                Tracer.d(TAG, "Bluetooth is not turned on, turn on Bluetooth automatically");
                BluetoothLeUtils.openBluetooth(mContext);
            }
            sHasPeripheralTask = true;
            if (!hasConfigBeaconDevice()) {
                //只有有beacon 的时候才会去打开Wifi;
            } else {
                setWifiOn(); //// 打开wifi
            }
        }
        if (mHandler != null) {//延时3s后再做相应连接任务
            mHandler.sendEmptyMessageDelayed(HANDLER_DEALAY_START_PERTASK, 3000);
        }
    }

    /**
     * Acts only while Bluetooth is on. If every configured device has type 0, 3 or 4, Bluetooth is
     * switched off, along with Wi-Fi this class enabled when a type-3 device exists. Otherwise
     * Bluetooth stays on for the other devices and only sensor connections are dropped.
     */
    private void closePeripheralConnect() {
        if (BluetoothLeUtils.isEnbleBle(mContext)) {
            if (sHasPeripheralTask) {
                sHasPeripheralTask = false;
                mWarned = false;
                sOnDuty = false;///离开任务时间后，直接置为默认： 否
                if (allowAutoCloseBluetooth()) {
                    Tracer.d(TAG, "Not within the task time period, turn off Bluetooth connection, turn off Bluetooth");
                    if (!hasConfigBeaconDevice()) {
                        //只有有beacon 的时候才会去关闭Wifi;
                    } else {
                        setWifiOff(); //关闭wifi
                    }
                    BluetoothLeUtils.closeBluetooth(mContext);
                } else {
                    BluetoothLeManager.getInstance(mContext).disconnectSensorDevices();
                }
            } else if (BluetoothLeUtils.isEnbleBle(mContext)) {///PTT设备专用
                BluetoothLeManager.getInstance(mContext).disconnectSensorDevices();
            }
        }
    }

    /**
     * 获取当前星期几
     *
     * @return 1-7，星期一为1，星期日为7
     */
    private int getCurrWeek() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar counts Sunday 1 to Saturday 7; subtracting 1 and mapping 0 to 7 gives Monday 1
        // to Sunday 7, which matches the bit layout of the weekday mask.
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        return week;
    }

    /**
     * 计算两个经纬度坐标之间的直线距离
     *
     * @return m
     */
    private double getDistance(double longitude1, double latitude1, double longitude2,
                               double latitude2) {

        // Location.distanceBetween writes the distance in metres into results[0].
        float[] results = new float[1];
        Location.distanceBetween(longitude1, latitude1, longitude2, latitude2, results);

        return results[0];
    }

    /**
     * 判断是否能够自动执行scan 和 connect 动作
     */
    private boolean needAutoExecuteCfg() {
        // True as soon as any configured device has type 0, 3 or 4; a null or empty list gives
        // false.
        ArrayList<BluetoothLeBean> bluetoothLeBeanArrayList = BluetoothLeManager.getInstance(mContext)
                .getPeripheralInfoList();
        if (bluetoothLeBeanArrayList != null && bluetoothLeBeanArrayList.size() > 0) {
            for (BluetoothLeBean peri : bluetoothLeBeanArrayList) {
                if (peri.getDeviceType() == 0
                        || peri.getDeviceType() == 4
                        || peri.getDeviceType() == 3) {
                    return true;
                }
            }
            Tracer.d(TAG, "Do not config any ble Sensor device or iBeacon");
        } else Tracer.d(TAG, "Do not config any ble Sensor device or iBeacon");
        return false;
    }

    private boolean allowAutoCloseBluetooth() {
        // True when no configured device has a type outside 0, 3 and 4, including a null or empty
        // list; a single other type keeps Bluetooth on.
        ArrayList<BluetoothLeBean> bluetoothLeBeanArrayList = BluetoothLeManager.getInstance(mContext)
                .getPeripheralInfoList();
        if (bluetoothLeBeanArrayList != null && bluetoothLeBeanArrayList.size() > 0) {
            for (BluetoothLeBean peri : bluetoothLeBeanArrayList) {
                if (peri.getDeviceType() != 0
                        && peri.getDeviceType() != 4
                        && peri.getDeviceType() != 3) {
                    return false;
                }
            }

            Tracer.d(TAG, "Do not config any PTT device or SOS device");
        }
        return true;
    }

    /**
     * 是否有iBeacon设备，蓝牙方案有iBeacon设备和sensor设备;
     */
    private boolean hasConfigBeaconDevice() {
        // True only if some configured device has type 3; this decides whether Wi-Fi is toggled
        // together with the task.
        ArrayList<BluetoothLeBean> bluetoothLeBeanArrayList = BluetoothLeManager.getInstance(mContext)
                .getPeripheralInfoList();
        if (bluetoothLeBeanArrayList != null && bluetoothLeBeanArrayList.size() > 0) {
            for (BluetoothLeBean peri : bluetoothLeBeanArrayList) {
                if (peri.getDeviceType() == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 在执行任务期间设置wifi使能
     *
     */
    private void setWifiOn() {
        // Only a fully disabled radio is switched on and recorded in sOpenWifi; enabled or
        // transitional states are left alone, so Wi-Fi found already on is not marked as opened
        // here.
        if (mWifiManager != null) {
            int wifiState = mWifiManager.getWifiState();
            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                Tracer.e(TAG, "Wifi was turned on originally");
            } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {//已关闭
                mWifiManager.setWifiEnabled(true);
                sOpenWifi = true;
            }
        } else {
            Tracer.e(TAG, "mWifiManager = null");
        }
    }

    /**
     * 在执行完任务后 如果wifi是本类打开的(sOpenWifi)，则关闭wifi;
     *
     */
    private void setWifiOff() {
        if (mWifiManager != null) {
            int wifiState = mWifiManager.getWifiState();
            // Disables Wi-Fi only when it is on and this class turned it on; sOpenWifi is static,
            // so the record is shared by every instance.
            if (wifiState == WifiManager.WIFI_STATE_ENABLED && sOpenWifi) {

                mWifiManager.setWifiEnabled(false);
                sOpenWifi = false;
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                Tracer.e(TAG, "WifiManager.WIFI_STATE_ENABLING");
            }
            Tracer.d(TAG, "turn off wifi done");
        } else {
            Tracer.e(TAG, "mWifiManager = null");
        }
    }


}
