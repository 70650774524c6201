/*
 * Drives device location for several consumers: periodic reporting, one-shot reports for the
 * server or for showing the user's own position, geofence checks, SOS, NFC requests and timed
 * tracks. Commands arrive through dealStartCommad and EventBus events and are moved onto one
 * background HandlerThread, whose EventHandler runs requests, timeouts, retries and loops as
 * message codes. AMap results reach EngineLocationListener and are gathered in 9.5 s windows. Each
 * window is reduced to one point by trimming outliers, checked against a speed limit tied to a
 * scene mode learned from recent speeds, and packed into integer fields. Those fields are sent to
 * the network, or stored offline when disconnected, while the system GPS switch is opened and
 * closed around the work.
 */
package com.lordatia.iconvnet.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lordatia.iconvnet.bean.LocationBean;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.bean.directpass.GpsTrackBean;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.fence.LocationInfoBean;
import com.lordatia.iconvnet.database.entity.OfflineGpsPoint;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.SOSConfigManager;
import com.lordatia.iconvnet.global.keyreceiver.HyteraReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.QxReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.SimwareReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.TytReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.WifiStateReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.adapter.NetworkEvent;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton coordinator. As a SysLocationManager.ISysLocateListener it receives the platform
 * locator's result in onSysLocateChange, and that result enters the same Handler_Up_Location path
 * as AMap points. Most state changes run on the EventHandler thread, reached either by posting a
 * Runnable or by sending a message code.
 */
public class MyLocationManager implements SysLocationManager.ISysLocateListener {

    private static final String TAG = "MyLocationManager";
    private static final String HANDLETHREADNAME = "MYLOCATIONMANAGER_THREAD";
    //handler逻辑
    private static final int Handler_Start_Location = 0;
    /**
     * msg.what codes for EventHandler. Several of them are sent again and again or reschedule
     * themselves, so callers pair removeMessages with each send to keep at most one copy queued.
     */
    private static final int Handler_Up_Location = 1;
    private static final int Handler_Get_Location = 5;
    private static final int Handler_Location_Once = 3;
    private static final int Handler_Fence_Get_Location = 7;
    private static final int Handler_Sos_For_Location = 8;


    //handler内部辅助
    private static final int HANDLER_LOCATE_TRY_AGAIN = 9;
    private static final int HANDLER_DELAY_CLOSE_LOCATE = 10;
    private static final int HANDLER_DELAY_CLOSE_SYS_GPS = 11;
    private static final int HANDLER_LOCATION_LOOP = 12;
    private static final int HANDLER_GAODE_LOCATE_TIMEOUT = 13;
    private static final int HANDLER_TIME_TO_CHECK_POINTS = 14;
    private static final int HANDLER_WIFI_STATE_CHANGE = 15;
    private static final int HANDLER_TIME_TO_CHECK_MODE = 16;
    private static final int HANDLER_REPORT_POINT_LOOP_IF_STATIC = 17;

    /**
     * HANDLER_TRACK_FOR_LOCATION repeats every mTrackLocTime ms while a track runs.
     * HANDLER_STOP_TRACK fires once, after the track bean's expire seconds.
     */
    private static final int HANDLER_TRACK_FOR_LOCATION = 18;
    private static final int HANDLER_STOP_TRACK = 19;
    //延迟关闭GPS时间
    private static final int DELAY_CLOSE_GPS_TIME = 5 * 60 * 1000;
    private static final String STR_OPERATION = "oper";
    /**
     * Milliseconds. It is the floor for the still-state re-report period (the larger of this and
     * mIntervalUp). It is also the window in compareWithLastLocation inside which a too-fast point
     * is dropped rather than accepted.
     */
    private static final long SAME_LOC_UP_TIME_OUT = 60000;
    private LocationManager mLocationManager;
    private Context mContext;
    /**
     * GPS卫星定位
     */
    public static final int PT_TYPE_GPS = 0;
    /**
     * 基站定位
     */
    public static final int PT_TYPE_BASE = 1;
    /**
     * 网络（WiFi）定位
     */
    public static final int PT_TYPE_NETWORK = 2;
    /**
     * 传感器定位，其它未归类的定位类型也按此上报
     */
    public static final int PT_TYPE_SENSOR = 3;
    /**
     * 离线定位
     */
    public static final int PT_TYPE_OFFLINE = 4;
    private AMapLocationClient mAMapLocationClient = null;
    private AMapLocationListener mAmapLocationListener = null;
    private AMapLocationClientOption aMapLocationClientOption;
    // 定时上报经纬度的间隔（毫秒）
    private static int mIntervalUp = 1 * 60 * 1000;
    /**
     * True while periodic, SOS or track reporting is active. It decides whether
     * Handler_Up_Location reports every point, whether requestLocation runs in once or continuous
     * mode, and whether the system GPS may be closed. The static mIntervalUp above is set to 0 (no
     * periodic report) by the constructor and raised to at least 5000 ms by locationChange and
     * startHeartBeat.
     */
    private boolean isUpLocation;
    /**
     * Wall-clock ms of the last periodic, SOS or track report. It both throttles reports to
     * mIntervalUp and gives the elapsed time for the average speed in compareWithLastLocation.
     * One-shot reports do not update it.
     */
    private long mLastUpLocTime = 0;
    /**
     * Server message id for the pending one-shot report, set by UPGPS_ONCE when its param is
     * positive.
     */
    private int mMsgId = 0;
    // 经纬度
    private LatLng mLastLatLng;
    //不合法的定位
    private LatLng mLastInValidLatlng;
    /**
     * mTypeOnceNeedUp makes the next Handler_Up_Location also send a one-shot report with mMsgId,
     * then clears. mTypeFenceNeedUp sends the next usable point to the fence, then clears.
     * mCollectPointing is true while a 9.5 s window is open, so startCollectPoints neither clears
     * the list nor restarts the timer.
     */
    private boolean mTypeOnceNeedUp = false;
    private boolean mTypeFenceNeedUp = false;
    private boolean mCollectPointing = false;
    /**
     * Points gathered in the current window. The AMap listener adds them; getMostAccuLocation and
     * isPointsValidBySpeed read them on the handler thread; they are cleared when a new window
     * opens.
     */
    private List<AMapLocation> mLocatePointList = new ArrayList<>();
    private LongitudeComparator mLongitudeComparator = new LongitudeComparator();
    private LatitudeComparator mLatitudeComparator = new LatitudeComparator();
    /**
     * When set, the next successful AMap result is shown to the user as a LocationBean instead of
     * being collected. The listener clears it.
     */
    private boolean isOwnShow;
    // 地理编码/逆地理编码
    private GeocodeSearch mGeocodeSearch;
    private LatLonPoint mSosQueryPoint;

    // sos 定位请求
    private int mSosUpLocTime = 0;
    /**
     * Last AMap point that was accepted for reporting. getMostAccuLocation returns it when a
     * window collected nothing, and the still-state loop sends it again.
     */
    private AMapLocation mLastUpLocation;

    //运动轨迹
    public static GpsTrackBean sGpsTrackBean;
    /**
     * Track period in ms (param seconds × 1000), 0 when no track runs. Like mSosUpLocTime (also
     * ms), a positive value blocks the still-state shortcut and bypasses the report throttle.
     */
    private int mTrackLocTime = 0;

    /**
     * mLocateCount counts retries after unusable location types and is reset on each heartbeat.
     * mGetNfcLocation is -1 when idle, 0 while an NFC request waits for a point, and 1 once a
     * point was posted.
     */
    private int mLocateCount = 0;
    private int mGetNfcLocation = -1;

    /**
     * Background thread and its handler. release sets mHandler to null only when no message is
     * being handled at that moment, which is why most callers check it for null.
     */
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;


    /**
     * 应用中的所有操作定义统一枚举，供其它外部模块使用
     */
    public static enum OPERATION_TYPE {
        // 默认
        DEFAULT,
        // 定时上报
        LOCATION_CHANGE,
        RELEASE,
        // 其它使用GPS的模块
        NFC_UPGPS_ONCE,
        UPGPS_ONCE,
        FENCE_GET_LOCATION,
        SOS_GET_LOCATION,
        TRACK_GET_LOCATION
    }

    /**
     * 运动模式，按速度从低到高排列
     */
    private enum SCENE_MODE {
        /**
         * Declared in order of speed. timeToCheckSceneMode compares ordinal() against WALK, so
         * STATIC must stay first.
         */
        STATIC,
        WALK,
        CAR,
        TRAIN
    }

    /**
     * Intent属性,使用GPS类型时的类型（字符串）
     */
    public static final String STR_OPERATION_UPGPS_ONCE_MSGID = "GpsOnceMsgID";
    public static final String STR_OPERATION_UPGPS_TIMER_TIME = "GpsUpTime";

    /**
     * volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile MyLocationManager sInstance;

    /**
     * Static flag, true while a one-shot, NFC or fence request wants a single point.
     * requestLocation uses once mode only when this is true and isUpLocation is false.
     */
    private static Boolean isLocationOnce = false;//单次上报

    /**
     * mBattery holds the percent from the battery broadcast and is the fallback in getBattery.
     * mSatelliteNum holds the satellite count of the last reported type-1 AMap point, otherwise 0;
     * it is packed with the battery into up_satellite.
     */
    private static int mBattery = 0;//电量百分比
    private static int mSatelliteNum = 0;//卫星数量
    /**
     * Provider state last reported to the server, so that the content observer reports only real
     * changes.
     */
    private boolean mLastUploadGPSon = false;
    /**
     * Counts SOS windows that produced a point. The SOS message with its address is sent only for
     * the first window (count 0).
     */
    private int mSosLocationCount = 0;


    /**
     * Speed samples per mode since the last mode check. updateSceneModeCount fills it;
     * timeToCheckSceneMode reads and clears it.
     */
    private Map<MyLocationManager.SCENE_MODE, Integer> mSceneModeCountMap = new HashMap<>();
    private MyLocationManager.SCENE_MODE mCurSceneMode = SCENE_MODE.WALK;
    /**
     * Hysteresis for leaving a moving mode. While it is 1, one STATIC verdict only decrements it,
     * so two verdicts in a row are needed to switch to STATIC.
     */
    private int mCarModeKeepCount = 0;

    private BatteryReceiver mBatteryReceiver;

    /**
     * Collapses bursts of Wi-Fi changes into one HANDLER_WIFI_STATE_CHANGE, which rebuilds the
     * AMap options on the handler thread.
     */
    public void onEvent(WifiStateReceiverManager wifiStateReceiverManager) {
        Tracer.i(TAG, "WiFi状态发生变化，isOn: " + WifiStateReceiverManager.isWifiStateOn(mContext));
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_WIFI_STATE_CHANGE);
            mHandler.sendEmptyMessage(HANDLER_WIFI_STATE_CHANGE);
        }
    }

    /**
     * Only a loss of connectivity triggers a rebuild. setLocationOption then picks Device_Sensors
     * mode because the network check fails.
     */
    public void onEvent(NetworkEvent networkEvent) {
        if (!ConnectionMonitor.isNetWorkConnected()) {
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_WIFI_STATE_CHANGE);
                mHandler.sendEmptyMessage(HANDLER_WIFI_STATE_CHANGE);
            }
        }
    }


    /**
     * 运动状态发生变化
     */
    public void onEvent(AcceSensorManager accSwb) {
        // When moving: cancel the still-state re-report and, if periodic reporting is on, run the
        // location loop now instead of waiting. When still, and no SOS or track runs: stop AMap
        // and replace the loop with re-sending the last point every max(mIntervalUp, 60 s). For
        // example, mIntervalUp 30000 gives a 60000 ms period, and 120000 stays 120000.
        Tracer.i(TAG, "运动状态发生变化，状态： " + (AcceSensorManager.isMotionState() ? "运动" : "静止"));
        if (AcceSensorManager.isMotionState()) {
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_REPORT_POINT_LOOP_IF_STATIC);
                if (isUpLocation) {
                    mHandler.removeMessages(HANDLER_LOCATION_LOOP);
                    mHandler.sendEmptyMessage(HANDLER_LOCATION_LOOP);
                }
            }
        } else {
            if (mSosUpLocTime <= 0 && mTrackLocTime <= 0) {
                locationStop();
                if (mHandler != null) {
                    mHandler.removeMessages(HANDLER_LOCATION_LOOP);
                    mHandler.removeMessages(HANDLER_REPORT_POINT_LOOP_IF_STATIC);
                    if (isUpLocation) {
                        long delay = mIntervalUp > SAME_LOC_UP_TIME_OUT ? mIntervalUp : SAME_LOC_UP_TIME_OUT;
                        mHandler.sendEmptyMessageDelayed(HANDLER_REPORT_POINT_LOOP_IF_STATIC, delay);
                    }
                }
            }
        }
    }

    /**
     * Keeps mBattery as a percent computed as level*100/scale, e.g. level 45 of scale 50 gives 90.
     * Missing extras default to level 0 and scale 100.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                mBattery = level * 100 / scale;
            }
        }
    }

    /**
     * Starts the handler thread first so that every later step can queue messages. Each
     * unregister-then-register pair leaves exactly one subscription per event type. Calling
     * onEvent with the saved GPS switch restores periodic reporting before the battery receiver
     * and the provider observer are attached. mContext falls back to the application context when
     * it is null.
     */
    public MyLocationManager(Context context) {
        this.mContext = context;
        mHandlerThread = new HandlerThread(HANDLETHREADNAME, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        // EventHandler starts out stopped and drops every message until this flag is cleared.
        synchronized (this) {
            mHandler.isStoped = false;
        }
        mIntervalUp = 0;// 默认不上报
        isUpLocation = false;
        EventBus.getDefault().unregister(this, RequestLocationStatus.class);
        EventBus.getDefault().register(this, RequestLocationStatus.class);
        EventBus.getDefault().unregister(this, GpsReportSwitch.class);
        EventBus.getDefault().register(this, GpsReportSwitch.class);
        EventBus.getDefault().unregister(this, WifiStateReceiverManager.class);
        EventBus.getDefault().register(this, WifiStateReceiverManager.class);
        EventBus.getDefault().unregister(this, AcceSensorManager.class);
        EventBus.getDefault().register(this, AcceSensorManager.class);
        EventBus.getDefault().unregister(this, NetworkEvent.class);
        EventBus.getDefault().register(this, NetworkEvent.class);
        onEvent(new GpsReportSwitch(SPSettingsUtils.loadGpsReport()));


        //注册系统电量变化监听器
        IntentFilter batteryChangeIF = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mBatteryReceiver = new BatteryReceiver();
        if (mContext == null) {
            mContext = BaseApplication.getContext();
        }
        mContext.registerReceiver(mBatteryReceiver, batteryChangeIF);
        initGpsStatus();
    }

    /**
     * Synchronized entry point; getInstance does the lazy construction.
     */
    public synchronized static void init(Context context) {
        Tracer.i(TAG, "init.......");
        getInstance(context);
    }

    /**
     * Double-checked lazy singleton. The context passed by the first call is kept and later
     * contexts are ignored.
     */
    public static MyLocationManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MyLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new MyLocationManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Reports the provider state at start: 3 if the GPS or network provider is on, 2 if not. It
     * stores that state for GpsSatuteMoniter and watches LOCATION_PROVIDERS_ALLOWED, so later
     * switches are reported as 1 or 0.
     */
    private void initGpsStatus() {
        if (mContext != null) {
            if (gpsIsOpen(mContext)) {
                MediaOp.reportSwitchGPS(3);//打开GPS
            } else {
                MediaOp.reportSwitchGPS(2);//关闭GPS
            }
            mLastUploadGPSon = gpsIsOpen(mContext);
            if (mLocationManager == null) {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }
            // 监听位置服务开关变化
            mContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor
                    (Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
        }
    }

    /**
     * Tears down the singleton; a later getInstance builds a fresh one.
     */
    public static void deInit() {
        if (sInstance != null) {
            sInstance.onDestory();
            sInstance = null;
        }
    }

    /**
     * Stops the handler thread under the class lock. isStoped makes handleMessage return at once
     * for anything still delivered, pending codes are removed, and the looper quits. mHandler is
     * set to null only if no message was being handled when isRunning was read.
     */
    private void release() {
        synchronized (MyLocationManager.class) {
            if (mHandler != null) {
                mHandler.isStoped = true;
                boolean isHandleRunning = mHandler.isRunning;
                mHandler.removeMessages(Handler_Start_Location);//开始定位
                mHandler.removeMessages(Handler_Up_Location);
                mHandler.removeMessages(Handler_Location_Once);//一次定位
                mHandler.removeMessages(Handler_Get_Location);
                mHandler.removeMessages(Handler_Fence_Get_Location);
                mHandler.removeMessages(Handler_Sos_For_Location);
                mHandler.removeMessages(HANDLER_LOCATE_TRY_AGAIN);
                mHandler.removeMessages(HANDLER_DELAY_CLOSE_LOCATE);
                mHandler.removeMessages(HANDLER_DELAY_CLOSE_SYS_GPS);
                mHandler.removeMessages(HANDLER_LOCATION_LOOP);
                mHandler.removeMessages(HANDLER_GAODE_LOCATE_TIMEOUT);
                mHandler.removeMessages(HANDLER_TIME_TO_CHECK_POINTS);
                mHandler.removeMessages(HANDLER_WIFI_STATE_CHANGE);
                mHandler.removeMessages(HANDLER_TIME_TO_CHECK_MODE);
                mHandler.removeMessages(HANDLER_REPORT_POINT_LOOP_IF_STATIC);
                if (mHandlerThread != null) {
                    if (mHandlerThread.isAlive()) {
                        mHandlerThread.quit();
                    }
                    mHandlerThread.interrupt();
                    mHandlerThread = null;
                }
                if (!isHandleRunning) {
                    mHandler = null;
                }
            }
        }
    }

    /**
     * Order matters. Subscriptions and receivers go first so no new work arrives. AMap, the
     * heartbeat and the point timers are then stopped through mHandler. Only after that is the
     * handler released, since release may set it to null.
     */
    private void onDestory() {
        Tracer.i(TAG, "onDestroy.");
        EventBus.getDefault().unregister(this, RequestLocationStatus.class);
        EventBus.getDefault().unregister(this, GpsReportSwitch.class);
        EventBus.getDefault().unregister(this, WifiStateReceiverManager.class);

        EventBus.getDefault().unregister(this, AcceSensorManager.class);
        EventBus.getDefault().unregister(this, NetworkEvent.class);
        AcceSensorManager.deInit();

        if (mBatteryReceiver != null) {
            mContext.unregisterReceiver(mBatteryReceiver);
            mBatteryReceiver = null;
        }
        if (mGpsMonitor != null) {
            mContext.getContentResolver().unregisterContentObserver(mGpsMonitor);
            mGpsMonitor = null;
        }
        isLocationOnce = false;
        locationRelease();
        stopHeartBeat();
        releasePoints();//定位点队列释放
        release();//handler、
    }

    /**
     * Public command entry. It ensures the AMap client exists, then runs the command on the
     * handler thread, in order with queued messages. param means different things by type: an
     * interval in ms for LOCATION_CHANGE and SOS_GET_LOCATION, a message id for UPGPS_ONCE, and
     * seconds for TRACK_GET_LOCATION. The other types ignore it.
     */
    public void dealStartCommad(final OPERATION_TYPE opt,
                                final int param,
                                final boolean isShowOwn) {
        if (mAMapLocationClient == null || !mAMapLocationClient.isStarted()) {
            locationInit();
        }
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Tracer.d(TAG, "dealStartCommad type: " + String.valueOf(opt));
                    switch (opt) {
                        case LOCATION_CHANGE://定时联网上报 (定位机制发生改变）
                            // A param of 0 or less turns periodic reporting off. The choice is
                            // saved, GPS is opened or scheduled to close, and locationChange
                            // restarts the loop with the new interval (at least 5000 ms) or leaves
                            // it stopped.
                            mIntervalUp = param;
                            isUpLocation = mIntervalUp <= 0 ? false : true;
                            isLocationOnce = false;
                            mLocateCount = 0;
                            SPSettingsUtils.saveGpsReport(isUpLocation);
                            Tracer.i(TAG, "定时定位模式，定时时间为 mIntervalUp： " + mIntervalUp + " isUpLocation: " + isUpLocation);
                            checkSysGps(isUpLocation, mContext.getApplicationContext());
                            locationChange();
                            if (mHandler != null) {
                                mHandler.removeMessages(HANDLER_REPORT_POINT_LOOP_IF_STATIC);
                            }
                            break;
                        case UPGPS_ONCE://一次GPS位置上报
                            Tracer.d(TAG, "UPGPS_ONCE");
                            // A positive param is a server message id. The code stores it,
                            // requests one point, and opens a 9.5 s window whose best point
                            // becomes the one-shot report.
                            if (param > 0) {//服务器的消息才走
                                if (mHandler != null) {
                                    mMsgId = param;
                                    mHandler.obtainMessage(Handler_Location_Once, param, 0).sendToTarget();
                                    startCollectPoints();
                                }
                            }
                            //服务器消息、用户看自己才走立即定位
                            if (param == 0 && isShowOwn) {
                                // With param 0, isShowOwn only shows the user's own position.
                                // isOwnShow routes the next AMap result to locationForP177show,
                                // and requestLocation then uses high accuracy with an 8 s timeout.
                                if (mHandler != null) {
                                    isOwnShow = true;
                                    mHandler.obtainMessage(Handler_Location_Once, param, 0).sendToTarget();
                                }
                            }
                            // Whichever path ran, GPS is opened. Without periodic reporting,
                            // checkSysGps also schedules the 5-minute close.
                            checkSysGps(true, mContext.getApplicationContext());
                            break;
                        case NFC_UPGPS_ONCE://NFC 请求一次ＧＰＳ位置上报
                            // NFC request: marks a wait (mGetNfcLocation 0) and asks for one
                            // point. After 10 s, Handler_Get_Location posts the client's last
                            // known location if the listener has not posted a point yet.
                            Tracer.d(TAG, "NFC_UPGPS_ONCE");
                            isLocationOnce = true;
                            mGetNfcLocation = 0;
                            checkSysGps(true, mContext.getApplicationContext());
                            requestLocation();
                            StringUtil.sendEmptyMessageDelay(mHandler, Handler_Get_Location, 10000);
                            break;
                        case FENCE_GET_LOCATION:
                            // Geofence request. A point is requested only if a fence is open. GPS
                            // is opened when a fence is open; otherwise it is allowed to close.
                            isLocationOnce = true;
                            mTypeFenceNeedUp = AccountHolder.hasOpenFence();
                            if (mTypeFenceNeedUp) {
                                requestLocation();
                            }
                            Tracer.d(TAG, "FENCE_GET_LOCATION isLocationOnce: " + isLocationOnce + " hasFence: " + AccountHolder
                                    .hasOpenFence());
                            checkSysGps(AccountHolder.hasOpenFence(), mContext.getApplicationContext());
                            break;
                        case SOS_GET_LOCATION:
                            // param is the SOS period in ms, which locateForSos raises to at least
                            // 5000. A value of 0 or less ends SOS: periodic reporting is restored
                            // from mIntervalUp, AMap is stopped, and the heartbeat restarts if an
                            // interval is set.
                            mSosUpLocTime = param;
                            Tracer.i(TAG, "发起SOS，开始定时上报位置，定时时间为 mSosUpLocTime： " + mSosUpLocTime + " mIntervalUp: " +
                                    mIntervalUp);
                            if (mSosUpLocTime > 0) {
                                isUpLocation = true;
                                mSosLocationCount = 0;
                                checkSysGps(isUpLocation, mContext.getApplicationContext());
                                locateForSos();
                            } else {
                                isUpLocation = false || mIntervalUp > 0;
                                mSosUpLocTime = 0;
                                mSosLocationCount = 0;
                                mAMapLocationClient.stopLocation();
                                checkSysGps(isUpLocation, mContext.getApplicationContext());
                                if (mHandler != null) {
                                    mHandler.removeMessages(HANDLER_REPORT_POINT_LOOP_IF_STATIC);
                                }
                                if (mIntervalUp > 0) {
                                    locationChange();
                                }
                            }
                            break;
                        case TRACK_GET_LOCATION:
                            // Pending track and still-state messages are cleared first, so a new
                            // track replaces the old one. param is in seconds, e.g. 10 gives a
                            // mTrackLocTime of 10000. Without sGpsTrackBean, locateForTrack does
                            // nothing. A value of 0 ends the track the same way SOS ends.
                            Tracer.i(TAG, "start gps track,---" + sGpsTrackBean + "---param-->" + param);
                            if (mHandler != null) {
                                mHandler.removeMessages(HANDLER_REPORT_POINT_LOOP_IF_STATIC);
                                mHandler.removeMessages(HANDLER_TRACK_FOR_LOCATION);
                                mHandler.removeMessages(HANDLER_STOP_TRACK);
                            }
                            mTrackLocTime = param * 1000;
                            if (mTrackLocTime > 0) {
                                isUpLocation = true;
                                checkSysGps(isUpLocation, mContext.getApplicationContext());
                                locateForTrack();
                            } else {
                                isUpLocation = false || mIntervalUp > 0;
                                mTrackLocTime = 0;
                                mAMapLocationClient.stopLocation();
                                checkSysGps(isUpLocation, mContext.getApplicationContext());

                                if (mIntervalUp > 0) {
                                    locationChange();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Runs every internal step on the background looper and receives reverse-geocode results for
     * SOS. isStoped and isRunning are volatile because release reads and writes them from another
     * thread.
     */
    class EventHandler extends Handler implements GeocodeSearch.OnGeocodeSearchListener {
        private volatile boolean isStoped = true;
        private volatile boolean isRunning = false;

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A stopped handler drops messages. isRunning brackets the switch so that release can
            // tell whether a message is in progress.
            if (isStoped) {
                return;
            }
            isRunning = true;
            Object obj = null;
            switch (msg.what) {
                // Delivery point for the chosen AMapLocation or a system Location. One point may
                // serve up to three consumers, in order: the periodic report, the one-shot report
                // with mMsgId, and the fence. Without periodic reporting, GPS is then scheduled to
                // close.
                case Handler_Up_Location:
                    obj = msg.obj;
                    Tracer.d(TAG, "定位成功，准备上报啦，Handler_Up_Location：  " + "mTypeOnceNeedUp: " + mTypeOnceNeedUp
                            + " isUpLocation： " + isUpLocation + " mTypeFenceNeedUp: " + mTypeFenceNeedUp + " obj: " + obj);
                    if (isUpLocation) {
                        startUpLocation(obj, 0, false);
                    }
                    if (mTypeOnceNeedUp) {
                        startUpLocation(obj, mMsgId, true);
                        mTypeOnceNeedUp = false;
                    }
                    if (mTypeFenceNeedUp) {
                        mTypeFenceNeedUp = false;
                        Tracer.d(TAG, "Handler_Fence_Get_Location");
                        translateLocationForFence(obj);
                    }
                    if (!isUpLocation) {
                        checkSysGps(false, mContext.getApplicationContext());
                    }
                    break;
                // Requests a single point and marks that the next delivered point must also be
                // sent as a one-shot report.
                case Handler_Location_Once:
                    Tracer.d(TAG, "Handler_Location_Once");
                    isLocationOnce = true;
                    requestLocation();
                    mTypeOnceNeedUp = true;
                    break;
                case Handler_Start_Location:
                    Tracer.d(TAG, "Handler_Start_Location");
                    requestLocation();
                    break;
                // NFC timeout. If no point was posted within 10 s, the client's last known
                // location is posted instead. The wait state always returns to -1.
                case Handler_Get_Location:
                    Tracer.d(TAG, "Handler_Get_Location check location");
                    if (mGetNfcLocation == 0 && mAMapLocationClient != null) {
                        Tracer.d(TAG, "10s未回传位置信息");
                        AMapLocation aMapLocation = mAMapLocationClient.getLastKnownLocation();
                        if (aMapLocation != null) {
                            EventBus.getDefault().post(aMapLocation);
                        }
                    } else if (mGetNfcLocation == 1) {
                        Tracer.d(TAG, "已经获取到位置并回传");
                    } else {
                        Tracer.d(TAG, "不需要回传位置信息");
                    }
                    mGetNfcLocation = -1;
                    break;
                // Sent 2 s after an unusable location type, at most four times per heartbeat.
                case HANDLER_LOCATE_TRY_AGAIN:
                    Tracer.i(TAG, "HANDLER_LOCATE_TRY_AGAIN locateCount: " + mLocateCount);
                    requestLocation();
                    break;
                case HANDLER_DELAY_CLOSE_LOCATE:
                    Tracer.i(TAG, "延迟关闭高德定位。");
                    locationStop();
                    break;
                case HANDLER_DELAY_CLOSE_SYS_GPS:
                    closeSysGps(BaseApplication.getContext());
                    break;
                // Heartbeat tick. It restarts the loop, which reschedules itself after mIntervalUp
                // and opens a collection window. AMap starts 10 ms later only while moving; when
                // still, only the window and the next tick are set up.
                case HANDLER_LOCATION_LOOP:
                    Tracer.e(TAG, "HANDLER_LOCATION_LOOP 定时时间到，开始定位。");
                    mLocateCount = 0;
                    stopHeartBeat();
                    startHeartBeat();
                    if (AcceSensorManager.isMotionState()) {
                        StringUtil.sendEmptyMessageDelay(mHandler, Handler_Start_Location, 10);
                    } else {
                        Tracer.i(TAG, "当前为静止状态，不启动定位。");
                    }
                    break;
                // Fires 30 s after a continuous request that got no successful result; the
                // listener removes this message on success. AMap is stopped until the next loop.
                // The platform locator is tried when the saved GPS-success flag is false.
                case HANDLER_GAODE_LOCATE_TIMEOUT:
                    Tracer.i(TAG, "高德定位超时，不再定位,等待下一次循环。");
                    locationStop();
                    //定位超时启用系统定位服务
                    if (!SPSettingsUtils.loadGpsLocateSuccess()) {
                        SysLocationManager.getInstance(mContext).startLocate(MyLocationManager.this);
                    }
                    break;
                // End of a 9.5 s window. The best point is picked. A new window starts instead if
                // there is no point, or if a one-shot-only window's points scatter too much. The
                // first point of an SOS run also sends the SOS message, using AMap's address or,
                // if that is empty, a 30 m reverse geocode. AMap then stops and the point goes to
                // Handler_Up_Location.
                case HANDLER_TIME_TO_CHECK_POINTS:
                    Tracer.i(TAG, "定位点集合收集完成。点个数：" + mLocatePointList.size());
                    mCollectPointing = false;
                    AMapLocation location = getMostAccuLocation();
                    if (location == null || (isOnlyOnceUpload() && !isPointsValidBySpeed())) {
                        if (AcceSensorManager.isMotionState()) {
                            Tracer.i(TAG, "未获取到有效点。");
                            toastTest("未获取到有效点。");
                        } else {
                            Tracer.i(TAG, "当前为静止状态。");
                            toastTest("当前为静止状态。");
                        }
                        startCollectPoints();
                        break;
                    }
                    // Outside SOS the counter is reset, so the next SOS again sends its message on
                    // its first point.
                    if (mSosUpLocTime > 0) {
                        if (mSosLocationCount == 0) {
                            Tracer.d(TAG, "location:" + location.getLatitude() + "," + location.getLongitude()
                                    + "; address = " + location.getAddress() + ";" + location.getCity() + "," + location.getStreet());
                            if ((!TextUtils.isEmpty(location.getAddress()))) {
                                SOSConfigManager.getInstance(mContext).sendSosMessage(location.getLatitude(), location.getLongitude(),
                                        location.getAddress());
                            } else {
                                // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、地理编码查询条件
                                mGeocodeSearch = new GeocodeSearch(mContext);
                                mGeocodeSearch.setOnGeocodeSearchListener(this);
                                // The queried point is kept so that onRegeocodeSearched can still
                                // send the SOS message with coordinates when the lookup fails.
                                mSosQueryPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                                RegeocodeQuery query = new RegeocodeQuery(mSosQueryPoint, 30f,
                                        GeocodeSearch.AMAP);
                                mGeocodeSearch.getFromLocationAsyn(query);
                            }
                            mSosLocationCount++;
                        } else {
                            mSosLocationCount++;
                        }
                    } else {
                        mSosLocationCount = 0;
                    }
                    locationStop();
                    Tracer.i(TAG, "获取到一个认为最精确的点，longtitude: " + location.getLongitude() + " lat: " + location.getLatitude() +
                            " accu: " + location.getAccuracy() + " type: " + location.getLocationType() + " speed: " + location.getSpeed());
                    // getSpeed is in m/s; the factor 3.6 shows km/h in the test toast.
                    toastTest("type: " + location.getLocationType() + ",speed: " + location.getSpeed() * 3.6 + ",accu: " + location
                            .getAccuracy() + " mode: " + mCurSceneMode);
                    if (mHandler != null) {
                        mHandler.obtainMessage(Handler_Up_Location, location).sendToTarget();
                    }
                    break;
                // Rebuilds the options only when some consumer still needs points: a pending
                // one-shot report, periodic reporting or an open fence.
                case HANDLER_WIFI_STATE_CHANGE:
                    if (mTypeOnceNeedUp || isUpLocation || AccountHolder.hasOpenFence()) {
                        locationInit();
                    }
                    break;
                // Still-state loop: sends mLastUpLocation again every max(mIntervalUp, 60 s) and
                // reschedules itself. startUpLocation still applies its throttle and speed check
                // to it.
                case HANDLER_REPORT_POINT_LOOP_IF_STATIC:
                    if (isUpLocation) {
                        startUpLocation(mLastUpLocation, 0, false);
                        long delay = Math.max(mIntervalUp, SAME_LOC_UP_TIME_OUT);
                        Tracer.i(TAG, "当前为静止状态，定时上报上一个位置。delay： " + delay);
                        removeMessages(HANDLER_REPORT_POINT_LOOP_IF_STATIC);
                        sendEmptyMessageDelayed(HANDLER_REPORT_POINT_LOOP_IF_STATIC, delay);
                    }
                    break;
                case HANDLER_TIME_TO_CHECK_MODE:
                    timeToCheckSceneMode();
                    break;
                // SOS loop: opens a window, keeps AMap running, and reschedules itself after
                // mSosUpLocTime ms until SOS is cleared.
                case Handler_Sos_For_Location:
                    Tracer.i(TAG, "Handler_Sos_For_Location sos 开始请求定位。mSosUpLocTime: " + mSosUpLocTime);
                    if (mSosUpLocTime > 0) {
                        startCollectPoints();
                        requestLocation(mSosUpLocTime);
                        StringUtil.sendEmptyMessageDelay(mHandler, Handler_Sos_For_Location, mSosUpLocTime);
                    }
                    break;
                // Track loop, the same pattern as SOS, driven by mTrackLocTime.
                case HANDLER_TRACK_FOR_LOCATION:
                    Tracer.i(TAG, "HANDLER_TRACK_FOR_LOCATION track 开始请求定位。mTrackLocTime: " + mTrackLocTime);
                    if (mTrackLocTime > 0) {
                        startCollectPoints();
                        requestLocation(mTrackLocTime);
                        StringUtil.sendEmptyMessageDelay(mHandler, HANDLER_TRACK_FOR_LOCATION, mTrackLocTime);
                    }
                    break;
                // Track expiry. It clears the bean and reuses the TRACK_GET_LOCATION stop path
                // with param 0, which is posted back to this thread.
                case HANDLER_STOP_TRACK:
                    Tracer.i(TAG, "HANDLER_STOP_TRACK--------");
                    removeMessages(HANDLER_TRACK_FOR_LOCATION);
                    removeMessages(HANDLER_STOP_TRACK);
                    sGpsTrackBean = null;
                    dealStartCommad(OPERATION_TYPE.TRACK_GET_LOCATION, 0, false);
                    break;
            }
            isRunning = false;
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            // This is only requested for SOS, so the result always feeds the SOS message with the
            // queried point. A failed lookup sends the message without an address.
            if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                    || regeocodeResult.getRegeocodeAddress() == null || regeocodeResult.getRegeocodeQuery() == null) {
                Tracer.e(TAG, "Regeocode failed, code: " + i);
                if (mSosQueryPoint != null) {
                    SOSConfigManager.getInstance(mContext).sendSosMessage(mSosQueryPoint.getLatitude(),
                            mSosQueryPoint.getLongitude(), "");
                }
                return;
            }
            String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            Tracer.d(TAG, "FormatAddress : " + formatAddress);
            LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
            SOSConfigManager.getInstance(mContext).sendSosMessage(point.getLatitude(), point.getLongitude(), formatAddress);
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }
    }

    /**
     * 高德定位监听
     */
    public class EngineLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Error code 0 means success. Other codes are only logged, and the pending timeout is
            // left to fire. On success, the timeout and retry messages are cancelled. Unusable
            // types, as judged by checkLocationAvailable, either hand over to the platform locator
            // or retry every 2 s. Counts 0 to 3 retry; the fifth unusable result resets the count
            // and stops AMap. Usable results feed the scene-mode counts and the point list.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    Tracer.i(TAG, "onLocationChanged，定位回调，定位成功了。mLocateCount: " + mLocateCount + ", Get current location: ("
                            + location.getLongitude() + "," + location.getLatitude() + ")，海拔 = " + location.getAltitude()
                            + ", 方向角 = " + location.getBearing() + ", 速度 = " + location.getSpeed()
                            + " Accuracy: " + location.getAccuracy() + " type: " + location.getLocationType()
                            + ", 卫星数 = " + location.getSatellites());
                    if (mHandler != null) {
                        mHandler.removeMessages(HANDLER_GAODE_LOCATE_TIMEOUT);
                        mHandler.removeMessages(HANDLER_LOCATE_TRY_AGAIN);
                    }
                    if (isOwnShow) {
                        locationForP177show(location);
                        isOwnShow = false;
                    } else {
                        if (!checkLocationAvailable(location.getLocationType())) {
                            if (!SPSettingsUtils.loadGpsLocateSuccess()) {
                                SysLocationManager.getInstance(mContext).startLocate(MyLocationManager.this);
                            } else {
                                if (mLocateCount > 3) {
                                    mLocateCount = 0;
                                    locationStop();
                                } else {
                                    mLocateCount++;
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(HANDLER_LOCATE_TRY_AGAIN, 2000);
                                    }
                                }
                            }
                        } else {
                            updateSceneModeCount(location);
                            mLocatePointList.add(location);
                            Tracer.i(TAG, "高德定位成功." + isUpLocation);
                            // A fence-only request skips the 9.5 s window and delivers this point
                            // at once. With periodic reporting on, the fence is served by the
                            // window's point instead.
                            if (!isUpLocation && mTypeFenceNeedUp && mHandler != null) {
                                mHandler.obtainMessage(Handler_Up_Location, location).sendToTarget();
                            }
                            // The first usable point answers a waiting NFC request and cancels the
                            // 10 s fallback.
                            if (mGetNfcLocation == 0) {
                                Tracer.i(TAG, "onLocationChanged:getLongitude:" + location.getLongitude() + ",getLatitude:" + location
                                        .getLatitude() + ",getCoorType:" + location.getLocationType());
                                EventBus.getDefault().post(location);
                                mHandler.removeMessages(Handler_Get_Location);
                                mGetNfcLocation = 1;
                            }
                        }
                    }
                } else {
                    //定位失败
                    Tracer.e(TAG, "AmapError-->location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            }
        }
    }


    /**
     * Creates the client and listener only once, but rebuilds the options on every call so that
     * Wi-Fi and network state are read again. mContext is needed when the client is first created.
     */
    private void locationInit() {
        Tracer.i(TAG, "locationInit");
        if (mAMapLocationClient == null && mContext != null) {
            mAMapLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        }
        if (mAmapLocationListener == null) {
            mAmapLocationListener = new EngineLocationListener();
            mAMapLocationClient.setLocationListener(mAmapLocationListener);
        }
        setLocationOption();
    }

    /**
     * Unregisters the listener and drops the client, so the next locationInit builds a new one.
     */
    private void locationRelease() {
        stopHeartBeat();
        if (mAMapLocationClient != null) {
            if (mAmapLocationListener != null) {
                mAMapLocationClient.unRegisterLocationListener(mAmapLocationListener);
                mAmapLocationListener = null;
            }
            if (mAMapLocationClient.isStarted()) {
                mAMapLocationClient.stopLocation();
            }
            mAMapLocationClient = null;
        }
    }

    private void locationStop() {
        if (mAMapLocationClient != null && mAMapLocationClient.isStarted()) {
            Tracer.i(TAG, "locationStop()");
            mAMapLocationClient.stopLocation();
        }
    }

    /**
     * Puts the option back to continuous 1 s updates, undoing once mode. It then stops the client
     * so the next startLocation runs with that option.
     */
    private void locationReset() {
        Tracer.i(TAG, "locationReset");
        if (mAMapLocationClient != null) {
            aMapLocationClientOption.setOnceLocation(false);
            aMapLocationClientOption.setInterval(1000L);
            mAMapLocationClient.setLocationOption(aMapLocationClientOption);
            locationStop();
        }
    }

    /**
     * Restarts periodic reporting. It cancels the loop and any queued start. If reporting is
     * enabled, it clamps the interval to 5000 ms, schedules the loop, opens a window, and starts
     * AMap in 10 ms.
     */
    private void locationChange() {
        stopHeartBeat();
        if (mHandler != null) {
            mHandler.removeMessages(Handler_Start_Location);
        }

        Tracer.e(TAG, "locationChange 定位的时间：" + mIntervalUp
                + ",isUpLocation:" + isUpLocation + ",有围栏：" + AccountHolder.hasOpenFence());
        if (isUpLocation) {
            if (mIntervalUp < 5000) {
                mIntervalUp = 5 * 1000;
            }
            startHeartBeat();
            locationReset();
            StringUtil.sendEmptyMessageDelay(mHandler, Handler_Start_Location, 10);
        }
    }

    /**
     * Starts the SOS loop. It cancels the heartbeat and pending starts, enforces the 5000 ms
     * floor, resets AMap to continuous mode, and fires Handler_Sos_For_Location in 10 ms. It acts
     * only while isUpLocation is true, which SOS_GET_LOCATION has just set.
     */
    private void locateForSos() {
        stopHeartBeat();
        if (mHandler != null) {
            mHandler.removeMessages(Handler_Start_Location);
            mHandler.removeMessages(Handler_Sos_For_Location);
        }
        Tracer.e(TAG, "locateForSos 正在发起SOS，开始请求定位。");
        if (isUpLocation) {
            if (mSosUpLocTime < 5000) {
                mSosUpLocTime = 5 * 1000;
            }
            mAMapLocationClient.stopLocation();
            locationReset();
            StringUtil.sendEmptyMessageDelay(mHandler, Handler_Sos_For_Location, 10);
        }
    }

    /**
     * Same as SOS but for tracks, plus a one-time HANDLER_STOP_TRACK after getExpire() seconds;
     * for example, an expire of 600 stops the track after 600000 ms.
     */
    private void locateForTrack() {
        stopHeartBeat();
        if (sGpsTrackBean == null) {
            Tracer.i(TAG, "locateForTrack the sGpsTrackBean is null.");
        } else if (isUpLocation) {
            if (mTrackLocTime < 5000) {
                mTrackLocTime = 5 * 1000;
            }
            mAMapLocationClient.stopLocation();
            locationReset();
            StringUtil.sendEmptyMessageDelay(mHandler, HANDLER_TRACK_FOR_LOCATION, 10);
            StringUtil.sendEmptyMessageDelay(mHandler, HANDLER_STOP_TRACK, sGpsTrackBean.getExpire() * 1000L);
        }
    }

    /**
     * 围栏回调信息
     */
    private void locationForFence(Object type) {
        // Builds a LocationInfoBean for the fence from either location type and posts it on
        // EventBus. Coordinates are degrees × 1e6, truncated; for example, 116.397428 becomes
        // 116397428. System locations are first converted through
        // SysLocationManager.sysGpsToGaodeGps and always typed PT_TYPE_GPS. The longitude field
        // holds the packed altitude and bearing × 10, and the latitude field holds speed in m/s ×
        // 1000. up_time is in Unix seconds.
        if (type == null) {
            return;
        }
        LocationInfoBean bean = new LocationInfoBean();
        if (type instanceof AMapLocation) {
            AMapLocation location = (AMapLocation) type;
            Tracer.e("Fence", "定位传递给围栏-->latitude = " + location.getLatitude() + ",longitude = " + location.getLongitude());
            bean.du_lon = (int) (location.getLongitude() * 1E6);
            bean.du_lat = (int) (location.getLatitude() * 1E6);
            bean.longitude = getExtraMsg((int) location.getAltitude(), (int) location.getBearing()) * 10;
            bean.latitude = (int) (location.getSpeed() * 1000.0);
            bean.loc_type = parseLocationType(location.getLocationType());
            bean.accuracy = (int) location.getAccuracy();
        } else if (type instanceof Location) {
            Location location = (Location) type;
            Tracer.e("Fence", "定位传递给围栏-->latitude = " + location.getLatitude() + ",longitude = " + location.getLongitude());
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            latLng = SysLocationManager.sysGpsToGaodeGps(mContext, latLng);
            bean.du_lon = (int) (latLng.longitude * 1E6);
            bean.du_lat = (int) (latLng.latitude * 1E6);
            bean.longitude = getExtraMsg((int) location.getAltitude(), (int) location.getBearing()) * 10;
            bean.latitude = (int) (location.getSpeed() * 1000.0);
            bean.loc_type = PT_TYPE_GPS;//GPS定位
            bean.accuracy = (int) (location.getAccuracy());
        }
        bean.up_time = (int) (System.currentTimeMillis() / 1000);
        Tracer.d(TAG, bean.toString());
        EventBus.getDefault().post(bean);
    }


    /**
     * Posts the point as a LocationBean for showing the user's own position, with its time
     * formatted by StringUtil.getStrDate2.
     */
    private void locationForP177show(AMapLocation type) {
        if (type == null) {
            Tracer.d(TAG, "location is null");
            return;
        }
        String time = StringUtil.getStrDate2(type.getTime());
        LocationBean bean = new LocationBean(type.getLongitude(), type.getLatitude(), type.getAccuracy(), time);
        EventBus.getDefault().post(bean);
    }

    /**
     * Decides whether a new point may be reported; the first point, with no mLastLatLng, always
     * passes. Average speed since the last report is distance / whole seconds × 3.6, in km/h.
     * Above 280 or the mode's limit, the point is dropped if the last report was at most 60 s ago,
     * and accepted after that. Example: 500 m in 60 s gives 30 km/h, above WALK's 12, and 60000 ms
     * is within the window, so the point is dropped; at 61 s it passes. A point whose latitude or
     * longitude is exactly 0 is dropped.
     */
    private boolean compareWithLastLocation(LatLng lastLocation, LatLng curLocation) {
        if (mLastLatLng != null) {
            double distance = getDistance(lastLocation.latitude, lastLocation.longitude, curLocation.latitude, curLocation.longitude);
            long elapsedMs = System.currentTimeMillis() - mLastUpLocTime;
            long timeInterval = elapsedMs / 1000;
            int speedMS = (int) (distance / timeInterval * 3.6);
            Tracer.e(TAG, "distance: " + distance + " curLatitude: " + curLocation.latitude + " curLongitude: " + curLocation
                    .longitude + " 平均速度：" + speedMS);
            float mostSpeed = getRightSpeedByMode();
            if (speedMS > 280 || speedMS > mostSpeed) {
                if (elapsedMs <= SAME_LOC_UP_TIME_OUT) {
                    Tracer.w(TAG, "速度超过当前运动模式要求的速度，认为是大偏移点，mode: " + mCurSceneMode);
                    toastTest("速度超过当前运动模式要求的速度。mode: " + mCurSceneMode);
                    mLastInValidLatlng = curLocation;
                    return false;
                }
                if (speedMS < mostSpeed * 3) {
                    Tracer.i(TAG, "超过一分钟未上报位置，偏差不离谱，上报。");
                }
            }
            if (curLocation.latitude == 0 || curLocation.longitude == 0) {
                Tracer.d(TAG, "Two points are too close !");
                toastTest("Two points are too close !");
                return false;
            }
        }
        return true;
    }

    /**
     * Metres between two points, computed with Location.distanceBetween.
     */
    public double getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * Satellite count as an unpadded binary string; these bits sit above the 7 battery bits in
     * up_satellite.
     */
    private String getSatellite() {
        return Integer.toBinaryString(mSatelliteNum);
    }

    /**
     * Battery percent as exactly 7 binary digits. It prefers BatteryManager capacity on API 21+
     * and falls back to the broadcast value when that reads 0, then clamps to 0..100. Example: 75
     * becomes 1001011, 5 becomes 0000101, and 100 (1100100) still fits.
     */
    private String getBattery() {
        BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        int battery = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        if (battery == 0) {
            battery = mBattery;
        }
        if (battery < 0) {
            Tracer.e(TAG, "Battery property capacity is invalid : " + battery);
            battery = 0;
        } else if (battery > 100) {
            Tracer.e(TAG, "Battery property capacity is invalid : " + battery);
            battery = 100;
        }

        Tracer.i(TAG, "电量百分比为： " + battery);

        // 电量固定为7位二进制
        StringBuilder battery_stringbuilder = new StringBuilder(Integer.toBinaryString(battery));
        if (battery_stringbuilder.length() < 7) {
            int len = battery_stringbuilder.length();
            for (int i = 0; i < 7 - len; i++) {
                battery_stringbuilder.insert(0, "0");
            }
        }
        return battery_stringbuilder.toString();
    }

    /**
     * Packs inChina as the high bit above a 3-bit type, so the result is inChina × 8 + type for
     * types below 8. Example: inChina 1 with PT_TYPE_GPS (0) gives binary 1000 = 8, and inChina 0
     * with PT_TYPE_NETWORK (2) gives 010 = 2.
     */
    private int getBdType(int bdTypeDb, int inChina) {
        Tracer.d(TAG, "国内外 ： " + inChina + ",定位来源 ： " + bdTypeDb);
        StringBuilder temp = new StringBuilder(Integer.toBinaryString(bdTypeDb));
        if (temp.length() < 3) {
            int len = temp.length();
            for (int i = 0; i < 3 - len; i++) {
                temp.insert(0, "0");
            }
        }
        String long_inchina = Integer.toBinaryString(inChina);
        Tracer.d(TAG, temp + "," + long_inchina);
        long_inchina = long_inchina + temp;
        String dd = (Integer.valueOf(long_inchina, 2).toString());
        Tracer.d(TAG, "定位来源国内外结合 ： " + long_inchina + ", 上传数据： " + Integer.parseInt(dd));
        return Integer.parseInt(dd);
    }

    /**
     * Packs altitude above a 12-bit bearing, giving altitude × 4096 + bearing for bearings below
     * 4096; negative inputs become 0. Example from startUpLocation: altitude 52.3 m becomes 523
     * and bearing 90.5° becomes 905, so the result is 523 × 4096 + 905 = 2143113.
     */
    private int getExtraMsg(int altitude, int lo_bearing) {
        if (lo_bearing < 0) {
            lo_bearing = 0;
        }
        if (altitude < 0) {
            altitude = 0;
        }
        String temp_long_altitude = Integer.toBinaryString(altitude);
        // 方向角固定为12位二进制，拼接在海拔之后
        StringBuilder lo_bearing_builder = new StringBuilder(Integer.toBinaryString(lo_bearing));
        if (lo_bearing_builder.length() < 12) {
            int len = lo_bearing_builder.length();
            for (int i = 0; i < 12 - len; i++) {
                lo_bearing_builder.insert(0, "0");
            }
        }

        String temp3 = temp_long_altitude + lo_bearing_builder;
        Tracer.d(TAG, "组合海拔方向角二进制 ：" + temp3);
        temp3 = (Integer.valueOf(temp3, 2).toString());
        return Integer.parseInt(temp3);
    }

    /**
     * Returns 1 when CoordinateConverter.isAMapDataAvailable reports false for the point,
     * otherwise 0.
     */
    private int getLocationInChina(double lat, double lon) {
        int inChina = 0;
        if (!CoordinateConverter.isAMapDataAvailable(lat, lon)) {
            inChina = 1;
        }
        return inChina;
    }

    /**
     * Builds a fresh option each time, so earlier once-mode or high-accuracy changes are dropped.
     * Hight_Accuracy is used only when Wi-Fi is on and the network is connected; otherwise the
     * mode is Device_Sensors. mAMapLocationClient must already exist.
     */
    private void setLocationOption() {
        aMapLocationClientOption = new AMapLocationClientOption();

        aMapLocationClientOption.setInterval(1000L);

        aMapLocationClientOption.setNeedAddress(false);

        boolean isWifiOn = WifiStateReceiverManager.isWifiStateOn(mContext);
        Tracer.i(TAG, "isWifiOn: " + isWifiOn);
        if (isWifiOn) {
            if (!ConnectionMonitor.isNetWorkConnected()) {
                aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            } else {
                aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            }
        } else {
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }
        aMapLocationClientOption.setGpsFirst(true);

        aMapLocationClientOption.setSensorEnable(true);

        aMapLocationClientOption.setLocationCacheEnable(false);

        aMapLocationClientOption.setHttpTimeOut(20000L);

        mAMapLocationClient.setLocationOption(aMapLocationClientOption);
    }

    /**
     * Also schedules a scene-mode check if none is pending. A new 9.5 s window opens only when
     * none is open, so repeated calls within a window neither clear the points nor delay
     * HANDLER_TIME_TO_CHECK_POINTS.
     */
    private void startCollectPoints() {
        startCollectPointToCheckMode();
        Tracer.i(TAG, "mCollectPointing: " + mCollectPointing + ", time = " + System.currentTimeMillis());
        if (!mCollectPointing) {
            mCollectPointing = true;
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_TIME_TO_CHECK_POINTS);
                mLocatePointList.clear();
                Tracer.i(TAG, "startCollectPoints 开始收集定位点。");
                mHandler.sendEmptyMessageDelayed(HANDLER_TIME_TO_CHECK_POINTS, 9500);
            }
        }
    }

    /**
     * The mode check runs 30 s later for intervals below 60 s and 60 s later otherwise; e.g.
     * mIntervalUp 5000 gives 30000 and 120000 gives 60000. It fires once, and a later window
     * schedules the next one.
     */
    private void startCollectPointToCheckMode() {
        if (mHandler != null && !mHandler.hasMessages(HANDLER_TIME_TO_CHECK_MODE)) {
            Tracer.i(TAG, "开始收集点判断运动模式。");
            if (mHandler != null) {
                int delay = mIntervalUp < 60000 ? 30000 : 60000;
                mHandler.sendEmptyMessageDelayed(HANDLER_TIME_TO_CHECK_MODE, delay);
            }
        }
    }

    /**
     * Cancels the mode check and any open window and drops the collected points.
     */
    private void releasePoints() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_TIME_TO_CHECK_MODE);
            mHandler.removeMessages(HANDLER_TIME_TO_CHECK_POINTS);
            mLocatePointList.clear();
            Tracer.i(TAG, "关闭循环定位。releasePoints 不再收集定位点。");
        }
    }

    /**
     * Schedules the next HANDLER_LOCATION_LOOP after mIntervalUp, raised to at least 5000 ms, and
     * opens a collection window now.
     */
    private void startHeartBeat() {
        if (mIntervalUp < 5000) {
            mIntervalUp = 5 * 1000;
        }
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_LOCATION_LOOP);
            mHandler.sendEmptyMessageDelayed(HANDLER_LOCATION_LOOP, mIntervalUp);
        }
        startCollectPoints();
        Tracer.d(TAG, "startHeartBeat mIntervalUp:" + mIntervalUp);
    }

    public void stopHeartBeat() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_LOCATION_LOOP);
        }
    }

    /**
     * Rejects a window whose consecutive points jump too far. Distances between neighbours give
     * maxDis and their mean aveDis, in metres. The smaller the mean, the smaller the largest jump
     * allowed, and any jump over 200 m fails. Example: jumps of 5, 5 and 30 give a mean of 13.3
     * and a max of 30, so no rule matches and the window is valid. Jumps of 1, 1, 1 and 21 give a
     * mean of 6 and a max over 20, so it is rejected. Fewer than two points are valid.
     */
    private boolean isPointsValidBySpeed() {
        if (mLocatePointList == null || mLocatePointList.size() <= 1) {
            return true;
        }
        double totalDis = 0;
        double maxDis = 0;
        for (int i = 0; i < mLocatePointList.size(); i++) {
            if (i > 0) {
                double dis = getDistance(mLocatePointList.get(i - 1).getLatitude(), mLocatePointList.get(i - 1).getLongitude(),
                        mLocatePointList.get(i).getLatitude(), mLocatePointList.get(i).getLongitude());
                if (dis > maxDis) {
                    maxDis = dis;
                }
                totalDis += dis;
            }
        }
        double aveDis = totalDis / (mLocatePointList.size() - 1);
        if (maxDis > 200
                || (aveDis <= 6 && maxDis > 20)
                || (aveDis <= 6 && maxDis > 20)
                || (aveDis <= 10 && maxDis > 35)
                || (aveDis <= 20 && maxDis > 50)
                || (aveDis <= 30 && maxDis > 70)
                || (aveDis <= 40 && maxDis > 90)
                || (aveDis <= 100 && maxDis > 150)) {
            Tracer.i(TAG, "定位点大偏移，抛弃此组数据啦。maxDistance: " + maxDis + " aveDistance: " + aveDis);
            toastTest("定位点大偏移，抛弃此组数据啦。");
            return false;
        }
        return true;
    }

    /**
     * Test toast, shown only when the locate-toast setting is on.
     */
    private void toastTest(String toast) {
        if (SPSettingsUtils.loadLocateToastSwitch()) {
            ToastUtils.getInstance(mContext).showToast(toast);
        }
    }

    /**
     * Picks one representative point. Empty gives mLastUpLocation, which may be null; one point
     * gives itself; two give the smaller getAccuracy() value, with ties keeping the first. Three
     * or more: drop the min and max longitude. If one or two points remain, use it or the more
     * accurate one. Otherwise also drop the min and max latitude and take index size/2. Example: 5
     * points become 3, then 1; 6 points become 4, then 2, and index 1 is taken.
     */
    private AMapLocation getMostAccuLocation() {
        if (mLocatePointList == null || mLocatePointList.size() <= 0) {
            return mLastUpLocation;
        }
        int size = mLocatePointList.size();
        if (size >= 3) {
            List<AMapLocation> tmpList = new ArrayList<>();
            tmpList.addAll(mLocatePointList);
            Collections.sort(tmpList, mLongitudeComparator);
            tmpList.remove(0);
            tmpList.remove(tmpList.size() - 1);
            Tracer.i(TAG, "根据经度进行排序，移除头尾两个点，剩余点数size: " + tmpList.size());
            if (tmpList.size() == 1) {
                return tmpList.get(0);
            } else if (tmpList.size() == 2) {
                return tmpList.get(0).getAccuracy() > tmpList.get(1).getAccuracy() ? tmpList.get(1) : tmpList.get(0);
            }
            Collections.sort(tmpList, mLatitudeComparator);
            tmpList.remove(0);
            tmpList.remove(tmpList.size() - 1);
            Tracer.i(TAG, "根据纬度进行排序，移除头尾两个点，剩余点数size: " + tmpList.size());
            int mid = tmpList.size() / 2;
            return tmpList.get(mid);
        } else if (size == 2) {
            return mLocatePointList.get(0).getAccuracy() > mLocatePointList.get(1).getAccuracy() ? mLocatePointList.get(1) :
                    mLocatePointList.get(0);
        } else {
            return mLocatePointList.get(0);
        }
    }

    /**
     * Upper speed per mode in km/h for compareWithLastLocation: 5, 12, 150 and 280.
     */
    private float getRightSpeedByMode() {
        if (mCurSceneMode == SCENE_MODE.STATIC) {
            return 5;
        } else if (mCurSceneMode == SCENE_MODE.WALK) {
            return 12;
        } else if (mCurSceneMode == SCENE_MODE.CAR) {
            return 150;
        } else {
            return 280;
        }
    }

    /**
     * Takes the mode with the most samples; on ties the first one seen in HashMap order wins. It
     * then overrides with TRAIN or CAR when either was seen at least 3 times, or WALK at least 5
     * times, in that priority. Leaving a moving mode for STATIC needs mCarModeKeepCount at 0: in
     * CAR with count 1, a STATIC verdict only drops the count to 0, and a second one switches. Any
     * other change is immediate and resets the count to 1. The counts are then cleared for the
     * next period.
     */
    private void timeToCheckSceneMode() {
        Tracer.i(TAG, "开始检测运动模式，当前模式为：" + mCurSceneMode);
        Map<MyLocationManager.SCENE_MODE, Integer> countMap = new HashMap<>(mSceneModeCountMap);
        MyLocationManager.SCENE_MODE candidateMode = null;
        int maxCount = 0;
        for (MyLocationManager.SCENE_MODE mode : countMap.keySet()) {
            Integer count = countMap.get(mode);
            if (count == null) {
                count = 0;
            }
            Tracer.i(TAG, "开始检测运动模式，模式mode：" + mode + " 速度数量：" + count);
            if (count > maxCount) {
                maxCount = count;
                candidateMode = mode;
            }
        }

        //高铁出现3次以上当做是高铁模式
        MyLocationManager.SCENE_MODE boostMode = forceChooseMode(SCENE_MODE.TRAIN);
        if (boostMode == null) {//车的速度出现3次以上，当做是开车
            boostMode = forceChooseMode(SCENE_MODE.CAR);
            if (boostMode == null) {//行走的数量5次以上当做是在走路
                boostMode = forceChooseMode(SCENE_MODE.WALK);
                if (boostMode != null) {
                    Tracer.i(TAG, "开始检测运动模式，走路速度出现5次以上，强制认为在走路。");
                }
            } else {
                Tracer.i(TAG, "开始检测运动模式，开车速度出现3次以上，强制认为在开车。");
            }
        } else {
            Tracer.i(TAG, "开始检测运动模式，高铁速度出现3次以上，强制认为在坐高铁。");
        }
        if (boostMode != null) {
            candidateMode = boostMode;
        }

        if (candidateMode == null) {
            // do nothing
        } else if (mCurSceneMode.ordinal() < SCENE_MODE.WALK.ordinal()) {//当前模式为静止
            mCarModeKeepCount = 1;
            mCurSceneMode = candidateMode;
        } else if (candidateMode.ordinal() < SCENE_MODE.WALK.ordinal()) {//下一个模式为静止
            if (mCarModeKeepCount == 0) {
                mCurSceneMode = candidateMode;
            } else {
                mCarModeKeepCount = mCarModeKeepCount - 1;
            }
        } else {
            mCarModeKeepCount = 1;
            mCurSceneMode = candidateMode;
        }

        Tracer.i(TAG, "检测运动模式完成，更新模式为：" + mCurSceneMode + " mCarModeKeepCount: " + mCarModeKeepCount);
        synchronized (mSceneModeCountMap) {
            mSceneModeCountMap.clear();
        }
    }

    /**
     * Returns mode when its count reaches the threshold (3, or 5 for WALK), otherwise null.
     */
    private SCENE_MODE forceChooseMode(SCENE_MODE mode) {
        Integer countNum = mSceneModeCountMap.get(mode);
        return (countNum == null || countNum < 3 || (mode == SCENE_MODE.WALK && countNum < 5)) ? null : mode;
    }

    /**
     * Converts m/s to km/h and sorts into buckets: ≤0.1 is STATIC, <12 WALK, <150 CAR, and
     * anything else TRAIN. For example, 5 m/s is 18 km/h and counts as CAR.
     */
    private void updateSceneModeCount(AMapLocation location) {
        float speed = location.getSpeed() * 3.6f;
        if (speed <= 0.1f) {
            addCount(SCENE_MODE.STATIC);
        } else if (speed < 12) {
            addCount(SCENE_MODE.WALK);
        } else if (speed < 150) {
            addCount(SCENE_MODE.CAR);
        } else {
            addCount(SCENE_MODE.TRAIN);
        }
    }

    /**
     * Increments the count for a mode; a missing entry becomes 1.
     */
    private void addCount(SCENE_MODE candidateMode) {
        Integer count = mSceneModeCountMap.get(candidateMode);
        count = count == null ? 1 : (count + 1);
        synchronized (mSceneModeCountMap) {
            mSceneModeCountMap.put(candidateMode, count);
        }
    }

    private void requestLocation() {
        requestLocation(mIntervalUp);
    }

    /**
     * Starts the accelerometer monitor and ensures the client exists. Pending delayed stops and
     * retries are cancelled first so they cannot cut this request short. In once mode
     * (isLocationOnce and not periodic) it sets a single-shot option, with high accuracy and an 8
     * s timeout for own-position display, then stops and starts the client to apply it. Otherwise
     * it arms the 30 s timeout and starts continuous updates.
     */
    private void requestLocation(long intervalUp) {
        AcceSensorManager.initial(mContext);
        if (mAMapLocationClient == null || !mAMapLocationClient.isStarted()) {
            locationInit();
        }
        Tracer.e(TAG, " intervalUp: " + intervalUp + " isLocationOnce: " + isLocationOnce +
                " isUpLocation: " + isUpLocation + " startLoc: " + mAMapLocationClient.isStarted());
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_DELAY_CLOSE_LOCATE);
            mHandler.removeMessages(HANDLER_LOCATE_TRY_AGAIN);
        }
        if (isLocationOnce && !isUpLocation) {
            aMapLocationClientOption.setOnceLocation(true);
            if (isOwnShow) {
                aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                aMapLocationClientOption.setHttpTimeOut(8000L);
            }
            mAMapLocationClient.setLocationOption(aMapLocationClientOption);
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.startLocation();//启动定位
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_GAODE_LOCATE_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(HANDLER_GAODE_LOCATE_TIMEOUT, 30000);
            }
            mAMapLocationClient.startLocation();//启动定位
        }
    }

    /**
     * Reports one point. AMap points with an unusable type are dropped, and the speed check
     * applies except for one-shot-only reports. Any other object is cast to Location: it is
     * converted to AMap coordinates, kept raw if the conversion yields null, and one-shot ones
     * skip the check. An accepted point updates mLastLatLng, which is also posted on EventBus.
     * Values are then packed as integers: coordinates × 1e6, altitude and bearing × 10 into
     * extraMsg, speed × 1000, bdtype, and satellites with battery.
     */
    private void startUpLocation(Object obj, int  mMsgId, boolean isOnce) {
        if (obj == null) {
            return;
        }
        // upTime is in Unix seconds and is taken before any checks.
        int upTime = (int) (System.currentTimeMillis() / 1000);
        AMapLocation location = null;
        Location sysLocation = null;
        LatLng gLatLng;
        double aAltitude, aBearing;
        float aSpeed;
        boolean allowUp;
        int aType = 0;

        if (obj instanceof AMapLocation) {
            location = (AMapLocation) obj;
            gLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            int err = location.getLocationType();
            Tracer.d(TAG, "err = " + err);
            aType = parseLocationType(err);
            if (!checkLocationAvailable(err)) {
                return;
            }
            if (isOnce) {
                if (isOnlyOnceUpload()) {
                    allowUp = true;
                } else {
                    allowUp = compareWithLastLocation(mLastLatLng, gLatLng);
                }
            } else {
                allowUp = compareWithLastLocation(mLastLatLng, gLatLng);
            }
            aAltitude = location.getAltitude();
            aBearing = location.getBearing();
            aSpeed = location.getSpeed();
            // The satellite count is kept only for type 1, which parseLocationType maps to
            // PT_TYPE_GPS.
            if (err == 1) {//卫星
                Tracer.d(TAG, "GPS satellites = " + location.getSatellites());
                mSatelliteNum = location.getSatellites();
            } else {
                mSatelliteNum = 0;
            }
        } else {
            sysLocation = (Location) obj;
            gLatLng = new LatLng(sysLocation.getLatitude(), sysLocation.getLongitude());
            gLatLng = SysLocationManager.sysGpsToGaodeGps(mContext, gLatLng);
            if (gLatLng == null) {
                gLatLng = new LatLng(sysLocation.getLatitude(), sysLocation.getLongitude());
            }
            aAltitude = sysLocation.getAltitude();
            aBearing = sysLocation.getBearing();
            aSpeed = sysLocation.getSpeed();
            if (isOnce) {
                allowUp = true;
            } else {
                allowUp = compareWithLastLocation(mLastLatLng, gLatLng);
            }
            mSatelliteNum = 0;
        }

        Tracer.i(TAG, "allowUp = " + allowUp + " lat: " + gLatLng.latitude + " lon: " + gLatLng.longitude + " altitude: " + aAltitude
                + " bearing: " + aBearing + " speed: " + aSpeed + " locationType: " + aType);
        if (allowUp) {
            // An AMap point is kept for later re-reporting; a system location only moves
            // mLastLatLng.
            mLastLatLng = gLatLng;
            EventBus.getDefault().post(mLastLatLng);
            if (location != null) {
                mLastUpLocation = (AMapLocation) obj;
            }
            int apLatitude = (int) (gLatLng.latitude * 1E6);
            int apLongtitude = (int) (gLatLng.longitude * 1E6);
            int inChina = getLocationInChina(gLatLng.latitude, gLatLng.longitude);
            int apAltitude = (int) (aAltitude * 10);
            int apBearing = (int) (aBearing * 10);
            int apSpeed = (int) (aSpeed * 1000);
            int extraMsg = getExtraMsg(apAltitude, apBearing);
            int bdtype = getBdType(aType, inChina);
            // Satellite bits followed by 7 battery bits, parsed as binary: satellites × 128 +
            // battery. For example, 8 satellites and 75% give 10001001011 = 1099.
            int up_satellite = Integer.parseInt((Integer.valueOf(getSatellite() + getBattery(), 2)).toString());

            Tracer.e(TAG, "开始上报位置，msgId： " + mMsgId + " isOnce: " + isOnce + " mSosUpLocTime: " + mSosUpLocTime + " mTrackLocTime:" +
                    " " + mTrackLocTime + " mIntervalUp: " + mIntervalUp + " isNetConnected: " + ConnectionMonitor
                    .isNetWorkConnected() +
                    "上传电量和卫星数 ： " + up_satellite + " apLatitude: " + apLatitude + " apLongitude: " + apLongtitude + " inChina: " +
                    inChina + " apAltitude: " + apAltitude + " apBearing: " + apBearing + " apSpeed: " + apSpeed + " bdtype: " + bdtype);
            // One-shot reports skip the throttle and use mMsgId, the parameter that hides the
            // field. In both branches the point is stored offline instead when there is no
            // network.
            if (isOnce) {
                if (!saveGpsToDbIfNeed(mMsgId, apSpeed, extraMsg, upTime, apLongtitude, apLatitude, bdtype, up_satellite)) {
                    MediaOp.reportGpsToNet(mMsgId, apSpeed, extraMsg, upTime, apLongtitude, apLatitude, bdtype, up_satellite);
                } else {
                    toastTest("无网络，保存离线GPS位置。");
                }
            } else {
                // Periodic reports are throttled: within mIntervalUp − 200 ms of the last one they
                // are skipped, e.g. anything within 59800 ms at 60000 ms. SOS and track reports
                // bypass this and use message id 1; the assignment to mMsgId changes only the
                // parameter.
                if (mSosUpLocTime <= 0 && mTrackLocTime <= 0 && (System.currentTimeMillis() - mLastUpLocTime <= mIntervalUp - 200)) {
                    Tracer.d(TAG, "不上报定时上报的位置，时间未达到mIntervalUp(-200ms) = " + (mIntervalUp - 200));
                    return;
                }
                mLastUpLocTime = System.currentTimeMillis();
                if (mSosUpLocTime > 0 || mTrackLocTime > 0) {
                    mMsgId = 1;
                }
                if (!saveGpsToDbIfNeed(mMsgId, apSpeed, extraMsg, upTime, apLongtitude, apLatitude, bdtype, up_satellite)) {
                    MediaOp.reportGpsToNet(mMsgId, apSpeed, extraMsg, upTime, apLongtitude, apLatitude, bdtype, up_satellite);
                } else {
                    toastTest("无网络，保存离线GPS位置。");
                }
            }
        }
    }

    /**
     * When there is no connection, stores the point as an OfflineGpsPoint and returns true. When
     * connected, returns false so the caller sends it.
     */
    private boolean saveGpsToDbIfNeed(int msgId, int apSpeed, int extraMsg, int upTime, int apLongtitude, int apLatitude, int bdtype,
                                      int up_satellite) {
        if (!ConnectionMonitor.isNetWorkConnected()) {
            OfflineGpsPoint gpsPoint = new OfflineGpsPoint(null, msgId, apSpeed, extraMsg, upTime, apLongtitude,
                    apLatitude, bdtype, up_satellite);
            GroupDBOperate.getInstance(mContext).addOfflineGpsPoint(gpsPoint);
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for a one-shot request made while no periodic, SOS or track reporting runs.
     */
    private boolean isOnlyOnceUpload() {
        return !(isUpLocation) && mTypeOnceNeedUp;
    }

    @Override
    public void onSysLocateChange(Location loc) {
        Tracer.i(TAG, "系统定位，lat: " + loc.getLatitude() + " long: " + loc.getLongitude());
        // The system fix takes the AMap fix's way; startUpLocation and locationForFence read a Location as one.
        if (mHandler != null) {
            mHandler.obtainMessage(Handler_Up_Location, loc).sendToTarget();
        }
    }

    /**
     * Last coordinate accepted for reporting; null until one is accepted.
     */
    public LatLng getLastLatLng() {
        return mLastLatLng;
    }

    /**
     * Local GPS-report switch, also applied by the constructor with the saved value. It acts only
     * on devices matched by the receiver manager's check. "On" keeps an existing interval or sets
     * 60000 ms; "off" sets 0. locationChange then starts or stops the loop.
     */
    public void onEvent(GpsReportSwitch gpsReportSwitch) {
        Tracer.i(TAG, "本地gps上报开关状态 gpsReportSwitch.isOn ： " + gpsReportSwitch.isOn + " mIntervalUp: " +
                mIntervalUp);
        if (!TytReceiverManager.isTytPhone()) {
            return;
        }
        if (gpsReportSwitch.isOn) {
            if (mIntervalUp > 0) {//如果已经有了定时时间，就不改变
                return;
            } else {
                mIntervalUp = 60000;
            }
        } else {
            mIntervalUp = 0;
        }
        isUpLocation = false || mIntervalUp > 0;
        locationChange();
    }

    /**
     * Only logs the request: type 0 as one-shot with its msgId, and type 1 as periodic with its
     * interval.
     */
    public void onEvent(RequestLocationStatus requestLocationStatus) {
        int requestType = requestLocationStatus.requestType;
        int msgId = requestLocationStatus.msgId;
        int intervalTime = requestLocationStatus.intervalTime;
        if (requestType == 0) {
            Tracer.e(TAG, "这是单次定位的请求。msgId: " + msgId);
        } else if (requestType == 1) {
            Tracer.e(TAG, "这是定时上报的请求。时间为time: " + intervalTime);
        }
    }

    public void onEvent(OnlineStatusBean onlineStatusBean) {
    }

    /**
     * Fence path. It clears isLocationOnce and skips AMap points of unusable types or of type 5,
     * which parseLocationType maps to PT_TYPE_NETWORK. Everything else, including system
     * locations, goes to locationForFence.
     */
    private void translateLocationForFence(Object obj) {
        if (obj == null) {
            return;
        }
        isLocationOnce = false;
        if (obj instanceof AMapLocation) {
            AMapLocation location = (AMapLocation) obj;
            int err = location.getLocationType();
            Tracer.w("Fence","获取最近定位，传递给围栏"+err+"，  位置："+location.getLatitude()+"，"+location.getLongitude());

            if (!checkLocationAvailable(err)) {
                return;
            }
            if (err == 5) {
                return;
            }
        }
        locationForFence(obj);
    }

    /**
     * Types 2, 4 and 6 are rejected as unusable for reporting; every other type passes.
     */
    private boolean checkLocationAvailable(int err) {
        if (err == 4
                || err == 2
                || err == 6) {
            return false;
        }
        return true;
    }

    /**
     * 将高德定位类型转换为上报用的 PT_TYPE_*
     */
    private int parseLocationType(int err) {
        // Any type not listed, including 0, falls back to PT_TYPE_SENSOR.
        int gaodeType;
        switch (err) {
            case 1:
                gaodeType = PT_TYPE_GPS;
                break;
            case 5:
                gaodeType = PT_TYPE_NETWORK;
                break;
            case 6:
                gaodeType = PT_TYPE_BASE;
                break;
            case 8:
                gaodeType = PT_TYPE_OFFLINE;
                break;
            default:
                gaodeType = PT_TYPE_SENSOR;
                break;
        }
        return gaodeType;
    }

    /**
     * Any earlier scheduled close is cancelled first, so the 5 minutes restart on each call. When
     * canOpenGps is true, the system switch is opened, and if nothing reports periodically a close
     * is scheduled in 5 minutes and the mode check is cancelled. When it is false, GPS is kept
     * while periodic reporting or a fence is on; otherwise AMap stops and the close is scheduled.
     */
    private void checkSysGps(boolean canOpenGps, Context context) {
        Tracer.i(TAG, "checkCanCloseSysGps 检测是否还需要使用GPS.mIntervalUp： " + mIntervalUp + " isLocationOnce: " + isLocationOnce +
                " isUpLocation: " + isUpLocation + " hasFence: " + AccountHolder.hasOpenFence());
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_DELAY_CLOSE_SYS_GPS);
            if (canOpenGps) {
                openSysGps(context);
                if (!isUpLocation) {
                    mHandler.removeMessages(HANDLER_TIME_TO_CHECK_MODE);
                    mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_CLOSE_SYS_GPS, DELAY_CLOSE_GPS_TIME);
                }
            } else {
                if (isUpLocation || AccountHolder.hasOpenFence()) {
                    Tracer.i(TAG, "不允许关闭GPS，isUpLocation： " + isUpLocation + " hasFence: " + AccountHolder.hasOpenFence());
                    return;
                }
                locationStop();
                mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_CLOSE_SYS_GPS, DELAY_CLOSE_GPS_TIME);
            }
        }
    }

    /**
     * Acts only when neither the GPS nor the network provider is on. It sends a broadcast whose
     * action and extras are chosen by the receiver managers' device checks, with a generic turn-on
     * action as the default.
     */
    private void openSysGps(Context context) {
        if (!gpsIsOpen(context)) {
            Tracer.i(TAG, "openSysGps 开启系统GPS开关.");
            Intent intent = new Intent();

            if (SimwareReceiverManager.isSimwarePhone()) {
                intent.setAction("com.rchat.gpscontrol");
                intent.putExtra("flag", 1);
            } else if (T292HT10ReceiverManager.isAbellDigiX() || QxReceiverManager.isQxPhone()) {
                intent.setAction("unipro.gps.set");
                intent.putExtra("gps_mode", 3);
            } else if (HyteraReceiverManager.isHyteraPNC380()) {
                intent.setAction("com.dream.setting.LOCATION_SETTING");
                intent.putExtra("location_status", true);
            } else {
                intent.setAction("com.dfl.gps.turnOn");
            }
            context.sendBroadcast(intent);
        } else {
            Tracer.i(TAG, "openSysGps gps 开关已打开，不需重复开启。");
        }
    }

    /**
     * Rechecks the keep-alive conditions when it runs, because they may have changed during the
     * 5-minute delay. It stops the accelerometer monitor even when the providers are already off,
     * then sends the turn-off broadcast that matches openSysGps for the same device.
     */
    private void closeSysGps(Context context) {
        Tracer.i(TAG, String.format("closeSysGps 关闭系统GPS开关.isUpLocation = %1$s , hasFence = %2$s, mIntervalUp = %3$s", isUpLocation, AccountHolder.hasOpenFence(), mIntervalUp));
        if (isUpLocation || AccountHolder.hasOpenFence()) {
            Tracer.i(TAG, "closeSysGps 不允许关闭GPS，isUpLocation： " + isUpLocation + " hasFence: " + AccountHolder.hasOpenFence());
            return;
        }
        // 关闭加速度传感器监听
        AcceSensorManager.deInit();
        // GPS 已关闭则无需处理
        if (!gpsIsOpen(context)) {
            return;
        }
        Intent intent = new Intent();
        if (SimwareReceiverManager.isSimwarePhone()) {
            intent.setAction("com.rchat.gpscontrol");
            intent.putExtra("flag", 0);
        } else if (T292HT10ReceiverManager.isAbellDigiX() || QxReceiverManager.isQxPhone()) {
            intent.setAction("unipro.gps.set");
            intent.putExtra("gps_mode", 0);
        } else if (HyteraReceiverManager.isHyteraPNC380()) {
            intent.setAction("com.dream.setting.LOCATION_SETTING");
            intent.putExtra("location_status", false);
        } else {
            intent.setAction("com.dfl.gps.turnOff");
        }
        context.sendBroadcast(intent);
    }


    /**
     * Registered in initGpsStatus. With no Handler, onChange may run on any thread.
     */
    ContentObserver mGpsMonitor = new GpsSatuteMoniter(null);

    class GpsSatuteMoniter extends ContentObserver {
        public GpsSatuteMoniter(Handler handler) {
            super(handler);
        }

        /**
         * Reports 1 or 0 only when the combined provider state differs from the last one reported.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mContext != null) {
                boolean enabled = MyLocationManager.gpsIsOpen(mContext);
                if (enabled != mLastUploadGPSon) {
                    Tracer.d(TAG, "location status has changed : " + enabled);
                    MediaOp.reportSwitchGPS(enabled ? 1 : 0);
                    mLastUploadGPSon = enabled;
                }
            }
        }
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    public static boolean gpsIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_status = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_status = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps_status || network_status;
    }

    /**
     * Sorts by longitude in ascending order with nulls first; getMostAccuLocation uses it to trim
     * the extremes.
     */
    private static class LongitudeComparator implements Comparator<AMapLocation> {

        @Override
        public int compare(AMapLocation o1, AMapLocation o2) {
            if (o1 == null && o2 == null) {
                return 0;
            } else if (o1 == null) {
                return -1;
            } else if (o2 == null) {
                return 1;
            }
            double dif = o1.getLongitude() - o2.getLongitude();
            if (dif > 0) {
                return 1;
            } else if (dif < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Same ordering by latitude, for the second trim.
     */
    private static class LatitudeComparator implements Comparator<AMapLocation> {

        @Override
        public int compare(AMapLocation o1, AMapLocation o2) {
            if (o1 == null && o2 == null) {
                return 0;
            } else if (o1 == null) {
                return -1;
            } else if (o2 == null) {
                return 1;
            }
            double dif = o1.getLatitude() - o2.getLatitude();
            if (dif > 0) {
                return 1;
            } else if (dif < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }


}
