/*
 * Runs as a started Android service that gets location fixes from the AMap client, packs each fix
 * into integer fields and hands it to MediaOp.reportGpsToNet, or posts it on EventBus for the
 * electronic fence. Commands arrive as intents carrying an OPERATION_TYPE extra, built by
 * launchService and dispatched in dealStartCommad, while a GpsReportSwitch event turns timed
 * reporting on or off. All timing runs through MainHandler: HANDLER_LOCATION_LOOP re-arms itself
 * every mIntervalUp and posts Handler_Start_Location, EngineLocationListener filters each fix and
 * posts Handler_Up_Location, and that case uses the flags isUpLocation, mTypeOnceNeedUp and
 * mTypeFenceNeedUp to decide who gets the fix. System GPS is switched on by broadcast and switched
 * off again by a five-minute delayed message.
 */
package com.lordatia.iconvnet.location;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.fence.LocationInfoBean;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * @desc: 用于地图 获取位置坐标。
 */

public class MyLocationService extends Service implements SysLocationManager.ISysLocateListener {
    private static final String TAG = "MyLocationService";
    private static final String STR_OPERATION = "oper";
    /**
     * MainHandler message codes; they share one what-space with the Handler_* codes below (0, 1,
     * 3, 5, 7, 8), so a new code must not reuse any of these values, or removeMessages and the
     * switch would confuse them.
     */
    private static final int HANDLER_LOCATE_TRY_AGAIN = 9;
    private static final int HANDLER_DELAY_CLOSE_LOCATE = 10;
    private static final int HANDLER_DELAY_CLOSE_SYS_GPS = 11;
    private static final int HANDLER_LOCATION_LOOP = 12;
    private static final int HANDLER_GAODE_LOCATE_TIMEOUT = 13;

    private static final int Handler_Start_Location = 0x00;
    private static final int Handler_Up_Location = 0x01;
    private static final int Handler_Location_Once = 0x03;
    private static final int Handler_Get_Location = 0x05;
    private static final int Handler_Fence_Get_Location = 0x07;
    private static final int Handler_Sos_For_Location = 0x08;

    /**
     * Intent extra holding an interval in milliseconds: the timed-report interval for
     * LOCATION_CHANGE (default 60000) and the SOS repeat interval for SOS_GET_LOCATION (default 0,
     * which cancels SOS).
     */
    public static final String STR_OPERATION_UPGPS_TIMER_TIME = "GpsUpTime";//上传数据时间
    /**
     * Intent extra for UPGPS_ONCE; only values above 0 trigger a fix, and the value is sent back
     * as the msgId of that single report.
     */
    public static final String STR_OPERATION_UPGPS_ONCE_MSGID = "GpsOnceMsgID";//单次上报的消息id

    /**
     * Counts consecutive fixes rejected by checkLocationAvailable in EngineLocationListener; reset
     * to 0 by LOCATION_CHANGE, by each HANDLER_LOCATION_LOOP tick and once it passes 3.
     */
    private int mLocateCount = 0;
    private AMapLocationClient mAMapLocationClient = null;
    private AMapLocationClientOption aMapLocationClientOption; //高德 设置
    private AMapLocationListener mAmapLocationListener = null;
    /**
     * Five minutes (300000 ms) between checkSysGps scheduling HANDLER_DELAY_CLOSE_SYS_GPS and
     * closeSysGps running.
     */
    private static final int DELAY_CLOSE_GPS_TIME = 5 * 60 * 1000;
    /**
     * Two minutes: a timed fix that moved less than 5 m from mLastLatLng is still accepted once
     * this much time has passed since mLastUpLocTime.
     */
    private static final long SAME_LOC_UP_TIME_OUT = 2 * 60 * 1000;
    /**
     * Marks a one-off request (fence, NFC, single upload); requestLocation puts the client into
     * single-shot mode only while this is true and isUpLocation is false. Being static, its value
     * outlives a service instance within the process.
     */
    private static Boolean isLocationOnce = false;
    private MainHandler mMainHandler;
    /**
     * Timed-report interval in ms; 0 or less means timed reporting is off. locationChange and
     * startHeartBeat raise any smaller value to 5000 when reporting starts, and onCreate sets it
     * to 0 so the saved switch decides.
     */
    private int mIntervalUp = 60 * 1000; //定时上报间隔
    /**
     * SOS repeat interval in ms; while above 0 it drives Handler_Sos_For_Location and lifts the
     * mIntervalUp throttle in startUpLocation. locateForSos raises it to at least 5000.
     */
    private int mSosUpLocTime = 0; //只有当接收到SOS广播，有值之后才有效。
    /**
     * Set for every fix startUpLocation accepts, one-off uploads included, even when the timed
     * throttle then skips the upload; compareWithLastLocation measures movement from here.
     */
    private LatLng mLastLatLng; //最后一次上报的位置
    /**
     * Written only when a timed or SOS upload is sent, so one-off uploads restart neither the
     * two-minute nor the interval clock.
     */
    private long mLastUpLocTime = 0; //最后一次定位上报的时间。
    /**
     * Stored by UPGPS_ONCE and read by Handler_Up_Location for the pending one-off upload; a
     * second UPGPS_ONCE before the fix arrives overwrites it.
     */
    private int mMsgId = 0; //定位回调上报时，需要将新的消息id上传上去。

    /**
     * Command carried in the "oper" extra; a missing extra is treated as DEFAULT, which
     * dealStartCommad ignores.
     */
    public enum OPERATION_TYPE {
        DEFAULT, //默认的定位，无意义
        LOCATION_CHANGE, //定位是否打开改变，以更新是否需要上报
        RELEASE, //停止定位，释放定位资源
        NFC_UPGPS_ONCE, //NFC的时候，上传一次GPS。
        UPGPS_ONCE, //只需要上传一次GPS。
        FENCE_GET_LOCATION, //获取一次坐标，回调用于电子围栏。
        SOS_GET_LOCATION //SOS定时定位和上报
    }

    /**
     * Source codes written into the low three bits by getBdType; all five values (0 to 4) fit in
     * three bits.
     */
    public static final int PT_TYPE_GPS = 0;      //gps
    public static final int PT_TYPE_BASE = 1;     //基站定位
    public static final int PT_TYPE_NETWORK = 2;  //网络定位
    public static final int PT_TYPE_SENSOR = 3;   //传感器定位（低功耗）
    public static final int PT_TYPE_OFFLINE = 4;  //离线地图定位

    /**
     * Set before a fix is requested and cleared by Handler_Up_Location when it dispatches the next
     * accepted fix, so each flag is consumed by one fix.
     */
    private boolean mTypeOnceNeedUp = false; //启动一次高德定位回调后，需要上传一次。
    private boolean mTypeFenceNeedUp = false; //启动一次高德定位回调后，需要传递给电子围栏。
    /**
     * Percent from the last ACTION_BATTERY_CHANGED broadcast; getBattery falls back to it when
     * BatteryManager gives 0.
     */
    private static int mBattery; //广播收到的电量，api取不到电量时使用
    /**
     * Packed above the battery bits by getSatellite and startUpLocation.
     */
    private static int mSatelliteNum; //GPS卫星数量
    private BatteryReceiver batteryReceiver;

    /**
     * True while timed or SOS reporting is on; it sends fixes down the timed upload path, blocks
     * single-shot mode in requestLocation and keeps system GPS from being closed.
     */
    private boolean isUpLocation; //是否上传位置，需要 延迟关闭

    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
        }
    };
    /**
     * Partial wake lock taken on each loop tick and held until releaseWakeLock, which only the
     * RELEASE command and locationRelease call.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Receives the battery broadcast registered in onCreate and keeps mBattery current.
     */
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);

                // Integer percent, e.g. level 45 and scale 50 give 4500 / 50 = 90; a missing level
                // reads as 0.
                mBattery = level * 100 / scale;
            }
        }
    }

    /**
     * The service is only started, never bound, so null is returned to any bind request.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Order matters: the handler must exist before onEvent runs locationChange. That first
     * locationChange finds no client option, so locationReset does nothing and only the start
     * message is queued; locationInit then builds client and option, and the last locationChange
     * applies the interval to them.
     */
    @Override
    public void onCreate() {
        mMainHandler = new MainHandler();
        mIntervalUp = 0;
        isUpLocation = false;
        Tracer.i(TAG, "onCreate 上传间隔 mIntervalUp ：" + mIntervalUp + ",是否上传 isUpLocation:" + isUpLocation + ",有围栏：" + AccountHolder.hasOpenFence());
        // Unregistering first keeps the subscription single even if this instance is already
        // registered.
        EventBus.getDefault().unregister(this, RequestLocationStatus.class);
        EventBus.getDefault().register(this, RequestLocationStatus.class);
        EventBus.getDefault().unregister(this, GpsReportSwitch.class);
        EventBus.getDefault().register(this, GpsReportSwitch.class);
        // Replays the saved report switch: on sets mIntervalUp to 60000 and starts timed
        // reporting, off leaves it at 0.
        onEvent(new GpsReportSwitch(SPSettingsUtils.loadGpsReport()));
        //电池电量变化
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        // Registering for the sticky ACTION_BATTERY_CHANGED also delivers its current value at
        // once, so mBattery is filled early.
        registerReceiver(batteryReceiver, ifilter);
        locationInit();
        locationChange();
    }

    /**
     * Each command is handled on the main thread; START_NOT_STICKY keeps the system from
     * restarting the service with a null intent, which the getAction call here dereferences.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Tracer.e(TAG, "onStartCommand action: " + intent.getAction());
        dealStartCommad(intent, flags, startId);
        return START_NOT_STICKY;
    }

    /**
     * 处理启动service命令
     *
     * @param intent startId
     *               intent
     */
    void dealStartCommad(Intent intent, int flags, int startId) {

        // A missing extra leaves DEFAULT; an extra of another Serializable type would fail the
        // cast.
        Serializable serializable = intent.getSerializableExtra(STR_OPERATION);
        OPERATION_TYPE type = OPERATION_TYPE.DEFAULT;
        if (null != serializable) {
            type = (OPERATION_TYPE) serializable;
        }
        Tracer.d(TAG, "dealStartCommad type: " + type);
        switch (type) {
            case LOCATION_CHANGE:
                //定位是否打开改变，以更新是否需要上报

                mIntervalUp = intent.getIntExtra(STR_OPERATION_UPGPS_TIMER_TIME, 60000);
                // For example an extra of 30000 turns timed reporting on every 30 s, while 0 or a
                // negative value turns it off; the result is saved as the persistent switch.
                isUpLocation = !(mIntervalUp <= 0);
                isLocationOnce = false;
                // Clearing the one-off flag and retry count lets the new mode start without
                // leftover single-shot state.
                mLocateCount = 0;
                SPSettingsUtils.saveGpsReport(isUpLocation); //保存下开关。
                Tracer.i(TAG, "定时定位模式，定时时间为 mIntervalUp： " + mIntervalUp + " isUpLocation: " + isUpLocation);
                // With true, system GPS is switched on; with false, a close is scheduled in five
                // minutes unless a fence is open.
                checkSysGps(isUpLocation, getApplicationContext());
                // Restarts the loop with the new interval or, when off, only cancels the heartbeat
                // and any queued start.
                locationChange();
                break;
            case SOS_GET_LOCATION:

                // A value of 0 or a missing extra cancels SOS; any positive value starts it,
                // raised to at least 5000 ms in locateForSos.
                mSosUpLocTime = intent.getIntExtra(STR_OPERATION_UPGPS_TIMER_TIME, 0);
                Tracer.i(TAG, "发起SOS，开始定时上报位置，定时时间为 mSosUpLocTime： " + mSosUpLocTime + " mIntervalUp: " + mIntervalUp);
                if (mSosUpLocTime <= 0) {
                    //mSosUpLocTime <= 0;取消SOS上报位置。
                    isUpLocation = mIntervalUp > 0;
                    // Cancelling hands isUpLocation back to the timed setting and zeroes the
                    // interval, which also ends the Handler_Sos_For_Location chain at its next
                    // run.
                    mSosUpLocTime = 0;
                    mAMapLocationClient.stopLocation();
                    checkSysGps(isUpLocation, getApplicationContext());
                    // locateForSos stopped the heartbeat, so only this restart brings the timed
                    // loop back; with timed reporting off the client stays stopped.
                    if (mIntervalUp > 0) {
                        //只有定时上传的条件下，才需要重启。
                        locationChange();
                    }
                } else {
                    //mSosUpLocTime > 0;启动SOS上报位置。
                    isUpLocation = true;
                    // isUpLocation is forced true just before this so SOS fixes take the timed
                    // upload path, where mSosUpLocTime > 0 bypasses the interval throttle.
                    checkSysGps(true, getApplicationContext());
                    locateForSos();
                }
                break;
            case RELEASE:
                // After stopSelf, onDestroy calls locationRelease again; that second call does
                // nothing because every step checks for null first.
                Tracer.d(TAG, "RELEASE");
                isLocationOnce = false;
                locationRelease();
                stopHeartBeat();
                releaseWakeLock();
                stopSelf();
                Tracer.i(TAG, "RELEASE");
                break;
            case UPGPS_ONCE: {
                Tracer.d(TAG, "UPGPS_ONCE");
                // A missing or non-positive id skips the fix, but system GPS is still switched on
                // below.
                int msgId = intent.getIntExtra(STR_OPERATION_UPGPS_ONCE_MSGID, 0);
                if (msgId > 0) {
                    mMsgId = msgId;
                    // The handler requests a fix and sets mTypeOnceNeedUp, so the next accepted
                    // fix is uploaded once with this id.
                    mMainHandler.obtainMessage(Handler_Location_Once, msgId, 0).sendToTarget();
                }
                // Opens system GPS and, when timed reporting is off, schedules it to close in five
                // minutes.
                checkSysGps(true, getApplicationContext());
                break;
            }
            case FENCE_GET_LOCATION:
                //电子围栏的定位
                isLocationOnce = true;
                // Only an open fence requests a fix and marks it for the fence; either way
                // isLocationOnce stays true until translateLocationForFence clears it.
                mTypeFenceNeedUp = AccountHolder.hasOpenFence();
                if (mTypeFenceNeedUp) requestLocation(); //只有开启了电子围栏才定位。
                Tracer.d(TAG, "FENCE_GET_LOCATION isLocationOnce: " + isLocationOnce + " hasFence: " + AccountHolder.hasOpenFence());
                checkSysGps(AccountHolder.hasOpenFence(), getApplicationContext());
                break;
            case NFC_UPGPS_ONCE:
                Tracer.d(TAG, "NFC_UPGPS_ONCE");
                isLocationOnce = true;
                checkSysGps(true, getApplicationContext());
                requestLocation();
                // Two seconds later the client's last known AMapLocation is posted on EventBus,
                // whether or not the fix requested here has arrived.
                StringUtil.sendEmptyMessageDelay(mMainHandler, Handler_Get_Location, 2 * 1000);
                break;
            case DEFAULT:
            default:
                break;
        }
    }

    /**
     * Unregistering from EventBus before locationRelease stops new switch events from reaching a
     * service whose handler is being dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Tracer.i(TAG, "onDestroy.");
        EventBus.getDefault().unregister(this, RequestLocationStatus.class);
        EventBus.getDefault().unregister(this, GpsReportSwitch.class);
        locationRelease();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }

    @Override
    public void onSysLocateChange(Location location) {

    }

    /****************************************
     * 功能描述: 控制定位的打开开关，用于打开定位上报
     * 输入参数: isON  true -> 打开上报功能。
     *               false -> 关闭上报功能。
     ***************************************
     */
    public void onEvent(GpsReportSwitch gpsReportSwitch) {
        // An on switch keeps any positive interval already set, e.g. 30000 from LOCATION_CHANGE,
        // and only starts from 0 with the 60000 default; off forces 0. Unlike LOCATION_CHANGE, it
        // neither saves the switch nor touches system GPS.
        Tracer.i(TAG, "本地gps上报开关状态 gpsReportSwitch.isOn ： " + gpsReportSwitch.isOn + " mIntervalUp: " + mIntervalUp);
        if (gpsReportSwitch.isOn) {
            if (mIntervalUp > 0) {
                //表示状态一致了，不需要重新开启定位。
                return;
            }
            mIntervalUp = 60 * 1000;
        } else {
            //表示关闭上报功能了。
            mIntervalUp = 0;
        }
        isUpLocation = mIntervalUp > 0;
        locationChange();
    }

    /****************************************
     * 功能描述: 记录定位请求
     ***************************************
     */
    public void onEvent(RequestLocationStatus requestLocationStatus) {
        // Only logs: requestType 0 is a single request with msgId, 1 a timed request with
        // intervalTime, and other values are ignored.
        int requestType = requestLocationStatus.requestType;
        int msgId = requestLocationStatus.msgId;
        int intervalTime = requestLocationStatus.intervalTime;

        if (requestType == 0) {
            //单次请求定位
            Tracer.e(TAG, "这是单次定位的请求。msgId: " + msgId);
        } else if (requestType == 1) {
            //定时上报请求
            Tracer.e(TAG, "这是定时上报的请求。时间为time: " + intervalTime);
        }
    }

    /**
     * Client and listener are created only when missing, but setLocationOption runs on every call
     * and replaces the option, resetting any interval or single-shot setting made before.
     */
    private void locationInit() {
        Tracer.i(TAG, "locationInit");
        //初始化定位
        if (null == mAMapLocationClient) {
            mAMapLocationClient = new AMapLocationClient(getApplicationContext());
        }
        //设置定位回调监听
        if (null == mAmapLocationListener) {
            mAmapLocationListener = new EngineLocationListener();
            mAMapLocationClient.setLocationListener(mAmapLocationListener);
        }
        setLocationOption();
    }

    /******************************************************
     * 函数名称: locationRelease
     * 功能描述: 关闭停止定位
     *****************************************************/
    private void locationRelease() {
        // The listener is unregistered before stopping so no further callback reaches a handler
        // about to be dropped; afterwards client and handler are both null and requestLocation
        // rebuilds the client through locationInit.
        stopHeartBeat();
        releaseWakeLock();
        if (null != mAMapLocationClient) {
            if (null != mAmapLocationListener) {
                //停止监听
                mAMapLocationClient.unRegisterLocationListener(mAmapLocationListener);
                mAmapLocationListener = null;
            }
            //停止定位
            if (mAMapLocationClient.isStarted()) {
                mAMapLocationClient.stopLocation();
            }
            //销毁定位
            mAMapLocationClient = null;
        }
        if (null != mMainHandler) {
            // Clears the listed pending codes so no queued start, upload or retry runs on released
            // state.
            mMainHandler.removeMessages(Handler_Start_Location);
            mMainHandler.removeMessages(Handler_Up_Location);
            mMainHandler.removeMessages(Handler_Location_Once);
            mMainHandler.removeMessages(Handler_Get_Location);
            mMainHandler.removeMessages(Handler_Fence_Get_Location);
            mMainHandler.removeMessages(Handler_Sos_For_Location);
            mMainHandler.removeMessages(HANDLER_LOCATE_TRY_AGAIN);
        }
        mMainHandler = null;
    }

    /****************************************
     * 功能描述: 关闭定位的流程
     ***************************************
     */
    private void locationStop() {
        // Stops only a running client, so repeated calls from the listener and the delayed-close
        // message have no further effect.
        if (null != mAMapLocationClient && mAMapLocationClient.isStarted()) {
            Tracer.i(TAG, "locationStop()");
            mAMapLocationClient.stopLocation();
        }
    }

    /**
     * Switches to continuous mode at the given interval, then stops the client so the start its
     * caller queues 10 ms later is a fresh one; nothing happens until setLocationOption has built
     * the option.
     */
    private void locationReset(int interval) {
        Tracer.i(TAG, "locationReset");
        if (null != aMapLocationClientOption) {
            aMapLocationClientOption.setOnceLocation(false);
            aMapLocationClientOption.setInterval(interval);
            mAMapLocationClient.setLocationOption(aMapLocationClientOption);
            locationStop();
        }
    }

    /****************************************
     * 功能描述: 控制定位的过程,用于打开定位上报。开关打开时开启定时定位。
     ***************************************
     */
    private void locationChange() {
        // Clearing both the loop tick and any queued start keeps a restart from leaving two loops
        // running.
        stopHeartBeat();
        mMainHandler.removeMessages(Handler_Start_Location);
        Tracer.e(TAG, "locationChange 定位的时间：" + mIntervalUp + ",isUpLocation:" + isUpLocation + ",有围栏：" + AccountHolder.hasOpenFence());
        if (isUpLocation) {
            // Raises small intervals before the heartbeat is armed, e.g. 3000 ms becomes 5000 ms.
            if (mIntervalUp < 5000) {
                mIntervalUp = 5000;
            }

            //如果上传了开关打开，就开启定时。否则不需要开启定位了，
            startHeartBeat();
            locationReset(mIntervalUp);
            // The 10 ms start gets the first fix now; startHeartBeat has already armed the next
            // round after mIntervalUp.
            StringUtil.sendEmptyMessageDelay(mMainHandler, Handler_Start_Location, 10);
        }
    }

    /**
     * Replaces the timed loop with the SOS repeat: the heartbeat and any queued start or SOS
     * message are cleared, then Handler_Sos_For_Location requests a fix every mSosUpLocTime until
     * that field is set to 0.
     */
    private void locateForSos() {
        stopHeartBeat();
        mMainHandler.removeMessages(Handler_Start_Location);
        mMainHandler.removeMessages(Handler_Sos_For_Location);
        Tracer.e(TAG, "locateForSos 正在发起SOS，开始请求定位。");
        if (isUpLocation) {
            // The clamp writes the field, so an SOS extra of 2000 makes both the client interval
            // and the repeat delay 5000.
            if (mSosUpLocTime < 5000) {
                mSosUpLocTime = 5000;
            }
            mAMapLocationClient.stopLocation();
            locationReset(mSosUpLocTime);
            StringUtil.sendEmptyMessageDelay(mMainHandler, Handler_Sos_For_Location, 10);
        }
    }

    /****************************************
     * 功能描述: 启动一次高德定位
     ***************************************
     */
    private void requestLocation() {
        // Delegates with the timed interval; how often fixes are delivered is set by the client's
        // option, not by this value.
        requestLocation(mIntervalUp);
    }

    private void requestLocation(long intervalUp) {
        // A stopped client also counts as needing init, and locationInit then replaces the option,
        // so after any locationStop the client restarts in the 2000 ms continuous setup from
        // setLocationOption.
        if (null == mAMapLocationClient || !mAMapLocationClient.isStarted()) {
            locationInit();
        }
        Tracer.e(TAG, " intervalUp: " + intervalUp);
        // Drops a pending delayed stop and retry so neither stops nor re-requests the fix being
        // started now.
        mMainHandler.removeMessages(HANDLER_DELAY_CLOSE_LOCATE);
        mMainHandler.removeMessages(HANDLER_LOCATE_TRY_AGAIN);

        // Single-shot mode only for one-off requests while neither timed nor SOS reporting runs;
        // stopping before starting makes the changed option take effect.
        if (isLocationOnce && !isUpLocation) {
            aMapLocationClientOption.setOnceLocation(true);//设置为单次定位
            mAMapLocationClient.setLocationOption(aMapLocationClientOption);
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.startLocation();
        } else {
            mAMapLocationClient.startLocation();
        }
    }

    /****************************************
     * 功能描述: 电子围栏获取坐标
     * 输入参数: obj
     * 高德定位的参数 AMapLocation
     * 系统定位的参数 Location
     ***************************************
     */
    private void locationForFence(Object obj) {
        // A null fix is ignored; an object that is neither AMapLocation nor Location leaves every
        // field 0 but is still posted.
        if (obj == null) {
            return;
        }
        int du_lon = 0;  //经度
        int du_lat = 0;  //纬度
        int loc_type = 0;           //定位来源
        int speed = 0;          //速度，扩大千倍
        int accuracy = 0;             //精度
        int extra_msg = 0;  //海拔和方向角的组合值，扩大十倍

        LocationInfoBean bean = new LocationInfoBean();
        if (obj instanceof AMapLocation) {
            AMapLocation location = (AMapLocation) obj;
            Tracer.e("Fence", "定位传递给围栏-->latitude = " + location.getLatitude() + ",longitude = " + location.getLongitude());
            // Degrees times 1000000, truncated, e.g. 116.397128 becomes 116397128.
            du_lon = (int) (location.getLongitude() * 1000000);
            du_lat = (int) (location.getLatitude() * 1000000);
            // Unlike startUpLocation, altitude and bearing go in as whole units and the packed
            // value is multiplied by 10 afterwards: 50 m and 90 degrees give (50 × 4096 + 90) × 10
            // = 2048900.
            extra_msg = getExtraMsg((int) location.getAltitude(), (int) (location.getBearing())) * 10;
            // Speed in m/s times 1000, e.g. 1.5 m/s becomes 1500.
            speed = (int) ((double) location.getSpeed() * 1000);
            loc_type = parseLocationType(location.getLocationType());
            accuracy = (int) location.getAccuracy(); //精度

        } else if (obj instanceof Location) {
            Location location = (Location) obj;
            Tracer.e("Fence", "定位传递给围栏-->latitude = " + location.getLatitude() + ",longitude = " + location.getLongitude());
            // System fixes are converted into AMap coordinates before packing and always count as
            // PT_TYPE_GPS.
            LatLng sysLatLng = SysLocationManager.sysGpsToGaodeGps(this, new LatLng(location.getLatitude(), location.getLongitude()));
            du_lon = (int) (sysLatLng.longitude * 1000000);
            du_lat = (int) (sysLatLng.latitude * 1000000);
            extra_msg = getExtraMsg((int) location.getAltitude(), (int) location.getBearing()) * 10;
            speed = (int) ((double) location.getSpeed() * 1000);
            loc_type = PT_TYPE_GPS;
            accuracy = (int) location.getAccuracy(); //精度
        }

        bean.du_lon = du_lon;
        bean.du_lat = du_lat;
        // The bean's longitude and latitude fields carry the packed altitude/bearing value and the
        // speed; the coordinates themselves are in du_lon and du_lat.
        bean.longitude = extra_msg;  //海拔和方向角的组合值
        bean.latitude = speed;  //速度
        bean.loc_type = loc_type;
        bean.accuracy = accuracy; //精度
        // Seconds since the epoch, truncated to int.
        bean.up_time = (int) (System.currentTimeMillis() / 1000); //时间

        Tracer.d(TAG, bean.toString());

        // Subscribers receive the bean by its type on EventBus.
        EventBus.getDefault().post(bean);
    }

    /****************************************
     * 功能描述: 上报坐标；非单次上报时，与上次位置比较并按定时间隔上报
     * 输入参数：obj
     *         AMapLocation 高德定位的参数
     *         Location 系统定位的参数
     ***************************************
     */
    private void startUpLocation(Object obj, int msgId, boolean isOnce) {
        // With isOnce true the fix is reported with msgId and skips both the movement check and
        // the interval throttle; false is the timed or SOS path, called with msgId 0.
        if (obj == null) {
            return;
        }
        int up_time = (int) (System.currentTimeMillis() / 1000); //时间
        LatLng latLng;
        double altitude;
        float speed;
        double bearing;
        int loc_type;   //定位来源

        if (obj instanceof AMapLocation) {
            AMapLocation location = (AMapLocation) obj;
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            int err = location.getLocationType();
            Tracer.d(TAG, "err = " + err);
            loc_type = parseLocationType(err);
            // Rejected source types return before anything is reported or remembered in
            // mLastLatLng.
            if(!checkLocationAvailable(err)) return;
            altitude = location.getAltitude();
            bearing = location.getBearing();
            speed = location.getSpeed();
        } else {
            // Any object that is not an AMapLocation is cast to Location here.
            Location location = (Location) obj;
            latLng = SysLocationManager.sysGpsToGaodeGps(this, new LatLng(location.getLatitude(), location.getLongitude()));
            // If the conversion gives null, the raw system coordinates are used instead.
            if (null == latLng) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
            altitude = location.getAltitude();
            bearing = location.getBearing();
            speed = location.getSpeed();
            loc_type = PT_TYPE_GPS;
        }
        //如果本次定位通过了检测
        boolean allowUp = isOnce || compareWithLastLocation(mLastLatLng, latLng);

        Tracer.i(TAG, "allowUp = " + allowUp + " lat: " + latLng.latitude + " lon: " + latLng.longitude + " altitude: " + altitude
                + " bearing: " + bearing + " speed: " + speed + " locationType: " + loc_type);
        // For timed fixes, compareWithLastLocation needs 5 m of movement or two minutes since
        // mLastUpLocTime; a rejected fix returns without upload.
        if (allowUp) {
            mLastLatLng = latLng;
            // Degrees times 1000000, truncated toward zero, e.g. 39.908692 becomes 39908692.
            int apLatitude = (int) (latLng.latitude * 1000000);  //纬度，扩大百万倍
            int apLongitude = (int) (latLng.longitude * 1000000);//经度，扩大百万倍
            int bdLoc = getLocationInChina(latLng.latitude, latLng.longitude);
            // Altitude and bearing are scaled by 10 before packing; a bearing under 360 degrees
            // stays below 3600 and so inside the 12 bits getExtraMsg reserves, e.g. 50.3 m and
            // 90.5 degrees give 503 × 4096 + 905 = 2061193.
            int apAltitude = (int) (altitude * 10);   //返回给引擎，扩大十倍
            int apBearing = (int) (bearing * 10);     //返回给引擎，扩大十倍
            int extraMsg = getExtraMsg(apAltitude, apBearing);

            int apSpeed = (int) (speed * 1000);       //返回给引擎，扩大千倍
            // For example, a GPS fix (0) outside China (1) gives binary 1000 = 8.
            int bdType = getBdType(loc_type, bdLoc);
            // The satellite bits are placed before the seven battery bits and the whole read as
            // base 2, e.g. 8 satellites and 85% give 1000 and 1010101, i.e. 8 × 128 + 85 = 1109;
            // with 0 satellites the value is just the percent.
            int battery_satellite = Integer.parseInt(Integer.valueOf(getSatellite() + getBattery(), 2).toString()); //卫星数在高位，电量占低7位
            Tracer.i(TAG, "上传电量和卫星数 ： " + battery_satellite + " apLatitude: " + apLatitude + " apLongitude: " + apLongitude
                    + " inChina: " + bdLoc + " apAltitude: " + apAltitude + " apBearing: " + apBearing + " apSpeed: " + apSpeed
                    + " bdtype: " + bdType);
            Tracer.e(TAG, "开始上报位置，msgId： " + msgId + " isOnce: " + isOnce + " mSosUpLocTime: " + mSosUpLocTime + " mIntervalUp: " + mIntervalUp);
            // One-off reports go out unconditionally with their own msgId.
            if (isOnce) {
                MediaOp.reportGpsToNet(msgId, apSpeed, extraMsg, up_time, apLongitude, apLatitude, bdType, battery_satellite);
            } else {
                // Timed uploads are limited by mIntervalUp, with 200 ms of slack so a fix that
                // comes a little sooner after its heartbeat than the last one does not skip a
                // cycle. While SOS is active (mSosUpLocTime > 0), every accepted fix is uploaded.
                // mLastUpLocTime changes only here, and compareWithLastLocation also reads it.
                if(mSosUpLocTime > 0 || System.currentTimeMillis() - mLastUpLocTime > mIntervalUp - 200 ){
                    mLastUpLocTime = System.currentTimeMillis();
                    MediaOp.reportGpsToNet(msgId, apSpeed, extraMsg, up_time, apLongitude, apLatitude, bdType, battery_satellite);
                }else{
                    Tracer.d(TAG, "不上报定时上报的位置，时间未达到mIntervalUp = " + mIntervalUp);
                }
            }
        }
    }

    /**
     * The parameter hides the field of the same name, and the caller passes that field. With no
     * previous point every fix is accepted; otherwise 3 m moved 60 s after the last upload returns
     * false, the same 3 m after 150 s returns true, and a latitude or longitude of exactly 0
     * always returns false.
     */
    private boolean compareWithLastLocation(LatLng mLastLatLng, LatLng latLng) {
        if (null != mLastLatLng) {
            double lastLatitude = mLastLatLng.latitude;
            double lastLongitude = mLastLatLng.longitude;
            double curLatitude = latLng.latitude;
            double curLongitude = latLng.longitude;
            double distance = getDistance(lastLatitude, lastLongitude, curLatitude, curLongitude); //lat lon lat lon
            Tracer.e(TAG, "distance: " + distance + " curLatitude: " + curLatitude + " curLongitude: " + curLongitude);
            //位移小于5m且距上次上报未超过SAME_LOC_UP_TIME_OUT，或坐标为0时，不上报定位。
            if ((distance >= 5 || (System.currentTimeMillis() - mLastUpLocTime) > SAME_LOC_UP_TIME_OUT) && (curLatitude != 0 && curLongitude != 0)) {
                return true;
            } else {
                Tracer.d(TAG, "Two points are too close !");
                return false;
            }
        }
        return true;
    }


    /**
     * Ellipsoid distance in metres from Location.distanceBetween, which fills results[0].
     */
    public double getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * @return 卫星数量
     */
    private String getSatellite() {
        // Unpadded, so the count takes as many high bits as it needs.
        String binaryStr = Integer.toBinaryString(mSatelliteNum);
        Tracer.i(TAG, "卫星数为 ： " + mSatelliteNum);
        return binaryStr;
    }

    /**
     * @return 获取电量百分比，补足7位二进制
     */
    private String getBattery() {
        // On API 21 and later the capacity comes from BatteryManager; a result of 0, or an older
        // API, falls back to mBattery from the broadcast.
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        int battery = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        if (battery == 0) {
            battery = mBattery;
        }
        Tracer.i(TAG, "电量百分比为： " + battery);
        // Left-padded to exactly 7 bits: 100% is 1100100, already 7 digits, and 5% becomes
        // 0000101.
        StringBuilder builder = new StringBuilder(Integer.toBinaryString(battery));
        while (builder.length() < 7) {
            builder.insert(0, "0");
        }

        return builder.toString();
    }

    /**
     * @param type  定位来源
     * @param bdLoc 是否国内 （0:国内， 1:海外）
     * @return 国内外标志与3位定位来源组合后的值
     */
    private int getBdType(int type, int bdLoc) {
        Tracer.d(TAG, "国内外 ： " + bdLoc + ",定位来源 ： " + type);
        // The source is padded to 3 bits and the region bit prepended, e.g. network (2) inside
        // China (0) gives 0010 = 2, offline (4) abroad gives 1100 = 12.
        StringBuilder builder = new StringBuilder(Integer.toBinaryString(type));
        while (builder.length() < 3) {
            builder.insert(0, "0");
        }
        String binaryA = Integer.toBinaryString(bdLoc);
        Tracer.d(TAG, builder + "," + binaryA);
        String binaryStr = binaryA + builder;
        // Parsing base 2, printing and reparsing in base 10 yields the same int as
        // Integer.parseInt(binaryStr, 2).
        String binary = Integer.valueOf(binaryStr, 2).toString();
        Tracer.d(TAG, "定位来源国内外结合 ： " + binaryStr + ", 上传数据： " + binary);
        return Integer.parseInt(binary);
    }

    /**
     * 将海拔和方向角组合成二进制
     *
     * @param apAltitude int 海拔
     * @param apBeaing   int 方向角
     * @return 海拔在高位，方向角补足12位在低位，负值按0处理。
     */
    private int getExtraMsg(int apAltitude, int apBeaing) {
        // Negative inputs become 0. The result fits an int only while apAltitude is below 524288,
        // since it sits above 12 bearing bits; past that, Integer.valueOf throws
        // NumberFormatException.
        if (apBeaing < 0) {
            apBeaing = 0;
        }
        if (apAltitude < 0) {
            apAltitude = 0;
        }
        String binaryA = Integer.toBinaryString(apAltitude);
        StringBuilder builder = new StringBuilder(Integer.toBinaryString(apBeaing));
        while (builder.length() < 12) {
            builder.insert(0, "0");
        }
        // For bearings up to 4095 the result equals apAltitude × 4096 + apBeaing, e.g. 503 and 905
        // give 2061193.
        binaryA += builder;
        Tracer.d(TAG, "组合海拔方向角二进制 ：" + binaryA);
        return Integer.parseInt(Integer.valueOf(binaryA, 2).toString());
    }

    /**
     * 使用高德工具类，判断定位点是否在中国。
     *
     * @param latitude
     * @param longitude
     * @return 返回0表示定位点在国内；返回1表示定位点在国外
     */
    private int getLocationInChina(double latitude, double longitude) {
        //判断是在国内还是海外
        boolean isAMapDataAvailable = CoordinateConverter.isAMapDataAvailable(latitude, longitude);
        Tracer.d(TAG, "定位国内 ：" + isAMapDataAvailable);
        // 0 where CoordinateConverter reports AMap data available, 1 elsewhere; this becomes the
        // top bit in getBdType.
        return isAMapDataAvailable ? 0 : 1;
    }

    /**
     * Builds a fresh option on each call (2000 ms interval, no address lookup, high-accuracy mode,
     * no cached fixes, 20 s HTTP timeout), replacing whatever locationReset or requestLocation set
     * earlier.
     */
    private void setLocationOption() {
        aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setInterval(2000);
        aMapLocationClientOption.setNeedAddress(false); //不需要获取位置详细地址
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setLocationCacheEnable(false); //设置是否使用缓存
        aMapLocationClientOption.setHttpTimeOut(20000);
        mAMapLocationClient.setLocationOption(aMapLocationClientOption);
    }

    /****************************************
     * 功能描述: 开始定时获取坐标
     ***************************************
     */
    private void startHeartBeat() {
        // Arms one HANDLER_LOCATION_LOOP after mIntervalUp; the loop repeats because that message
        // calls this again. Raising values below 5000 also changes mIntervalUp for the upload
        // throttle.
        if (mIntervalUp < 5 * 1000) {//最低启动定位时间，要5s
            mIntervalUp = 5 * 1000;
        }
        mMainHandler.sendEmptyMessageDelayed(HANDLER_LOCATION_LOOP, mIntervalUp);
        Tracer.d(TAG, "startHeartBeat mIntervalUp:" + mIntervalUp);
    }

    /**
     * Null-checked because locationRelease sets the handler to null and may run again afterwards.
     */
    public void stopHeartBeat() {
        if (null != mMainHandler) {
            mMainHandler.removeMessages(HANDLER_LOCATION_LOOP);
        }
    }

    /****************************************
     * 功能描述: 将有效的定位结果传递给电子围栏
     ***************************************
     */
    private void translateLocationForFence(Object obj) {
        if (obj == null) {
            return;
        }
        // The one-off state ends before the checks, so even a rejected fix clears isLocationOnce.
        isLocationOnce = false;
        if (obj instanceof AMapLocation) {
            AMapLocation location = (AMapLocation) obj;
            int type = location.getLocationType();
            Tracer.w("Fence", "获取最近定位，传递给围栏" + type + "，  位置：" + location.getLatitude() + "，" + location.getLongitude());
            if(!checkLocationAvailable(type)) {
                return;
            }
            // Type 5 never reaches the fence, even when checkLocationAvailable accepts it on
            // Wi-Fi.
            if(type == 5){
                return;
            }
        }

        // Objects that are not AMapLocation reach locationForFence without these type checks.
        locationForFence(obj);
    }

    /**
     * Takes an AMap location type: 2, 4 and 6 are always rejected, 5 counts only while Wi-Fi is
     * connected, and every other value is accepted.
     */
    private boolean checkLocationAvailable(int type) {
        if (type == 4)  return false;
        if (type == 2)  return false;
        if (type == 6)  return false;
        if (type == 5 && !isWifiConnected()) return false;//未连接Wifi时无效

        return true;
    }

    /**
     * Any pending close is cancelled first, so each call restarts the five-minute countdown; after
     * locationRelease, with no handler, it does nothing. isInTime true means GPS is needed now,
     * false that it may be closed later.
     */
    private void checkSysGps(boolean isInTime, Context context) {
        Tracer.i(TAG, "checkCanCloseSysGps 检测是否还需要使用GPS." +
                "mIntervalUp： " + mIntervalUp + " isLocationOnce: " + isLocationOnce + " isUpLocation: " + isUpLocation + " hasFence: " + AccountHolder.hasOpenFence());
        if (null != mMainHandler) {
            mMainHandler.removeMessages(HANDLER_DELAY_CLOSE_SYS_GPS);
            if (isInTime) {
                openSysGps(context);
                //当没有打开定时定位的时候，需要五分钟之后，关掉GPS，节电。
                if (!isUpLocation) {
                    // For example, a one-off request with timed reporting off opens GPS and closes
                    // it five minutes later unless another call cancels the close.
                    mMainHandler.sendEmptyMessageDelayed(HANDLER_DELAY_CLOSE_SYS_GPS, DELAY_CLOSE_GPS_TIME);
                }
            } else {
                //只有定时点播开关没开，且没有打开电子围栏才需要关闭GPS。
                if (!isUpLocation && !AccountHolder.hasOpenFence()) {
                    mMainHandler.sendEmptyMessageDelayed(HANDLER_DELAY_CLOSE_SYS_GPS, DELAY_CLOSE_GPS_TIME);
                } else {
                    Tracer.i(TAG, "不允许关闭GPS，isUpLocation： " + isUpLocation + " hasFence: " + AccountHolder.hasOpenFence());
                }
            }
        }
    }

    private void openSysGps(Context context) {
        // gpsIsOpen is true when either the GPS or the network provider is enabled, so with
        // network on and GPS off no turn-on broadcast is sent.
        if (!gpsIsOpen(context)) {
            Tracer.i(TAG, "openSysGps 开启系统GPS开关.");
            Intent intent = new Intent();
            intent.setAction("com.dfl.gps.turnOn");
            context.sendBroadcast(intent);
        } else {
            Tracer.i(TAG, "openSysGps gps 开关已打开，不需重复开启。");
        }
    }

    /**
     * Rechecks the state when the delayed message fires, since reporting or a fence may have
     * started during the five minutes.
     */
    private void closeSysGps(Context context) {
        Tracer.i(TAG, "closeSysGps 关闭系统GPS开关.");
        if (!isUpLocation && !AccountHolder.hasOpenFence()) {
            Intent intent = new Intent();
            intent.setAction("com.dfl.gps.turnOff");
            context.sendBroadcast(intent);
        } else {
            Tracer.i(TAG, "closeSysGps 不允许关闭GPS，isUpLocation： " + isUpLocation + " hasFence: " + AccountHolder.hasOpenFence());
        }
    }

    /**
     * 检测GPS或网络定位是否打开
     *
     * @param context
     * @return
     */
    public boolean gpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProviderEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGpsProviderEnable || isNetworkEnable) {
            return true;
        }
        return false;
    }


    /**
     * 检查WiFi是否已连接
     */
    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi must be the active connected network; Wi-Fi behind another active network gives
        // false.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Created in onCreate on the main thread, so the no-argument constructor ties it to the main
     * looper and all these messages run there one at a time.
     */
    private final class MainHandler extends Handler {
        MainHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            Tracer.d(TAG, "msg.what:" + msg.what);
            switch (msg.what) {
                case Handler_Start_Location:
                    Tracer.d(TAG, "Handler_Start_Location");
                    requestLocation();
                    break;
                // One accepted fix can serve up to three consumers in this order: timed or SOS
                // upload, one-off upload, fence. Each one-off flag is cleared before use so only
                // this fix serves it.
                case Handler_Up_Location:
                    Object obj = msg.obj;
                    Tracer.d(TAG, "定位成功，准备上报啦，Handler_Up_Location：  mTypeOnceNeedUp: "
                            + mTypeOnceNeedUp + " isUpLocation： " + isUpLocation + " mTypeFenceNeedUp: " + mTypeFenceNeedUp + " obj: " + obj);

                    if (isUpLocation) {
                        startUpLocation(obj, 0, false);
                    }

                    if (mTypeOnceNeedUp) {
                        mTypeOnceNeedUp = false;
                        startUpLocation(obj, mMsgId, true);
                    }

                    if (mTypeFenceNeedUp) {
                        mTypeFenceNeedUp = false;
                        Tracer.d(TAG, "Handler_Fence_Get_Location");
                        translateLocationForFence(obj);
                    }
                    // Without timed reporting, a GPS close is scheduled after each fix unless a
                    // fence is open.
                    if (!isUpLocation) {
                        checkSysGps(false, getApplicationContext());
                    }
                    break;
                case Handler_Location_Once:
                    Tracer.d(TAG, "Handler_Location_Once");
                    isLocationOnce = true;
                    requestLocation();
                    // Setting the flag after requestLocation is still in time: the listener only
                    // posts Handler_Up_Location to this handler, which cannot run until this
                    // message returns.
                    mTypeOnceNeedUp = true;
                    break;

                case Handler_Sos_For_Location:
                    Tracer.i(TAG, "Handler_Sos_For_Location sos 开始请求定位。mSosUpLocTime: " + mSosUpLocTime);
                    // Reschedules itself every mSosUpLocTime; setting that field to 0 ends the
                    // chain at the next run.
                    if (mSosUpLocTime > 0) {
                        requestLocation(mSosUpLocTime);
                        StringUtil.sendEmptyMessageDelay(mMainHandler, Handler_Sos_For_Location, mSosUpLocTime);
                    }
                    break;

                case Handler_Get_Location:
                    Tracer.d(TAG, "Handler_Get_Location");
                    // Posts the raw AMapLocation object on EventBus, not a LocationInfoBean;
                    // nothing is posted when the client has no last fix.
                    AMapLocation lastKnownLocation = mAMapLocationClient.getLastKnownLocation();
                    if (lastKnownLocation != null) {
                        Tracer.i(TAG, "getLastKnownLocation:getLongitude:" + lastKnownLocation.getLongitude()
                                + ",getLatitude:" + lastKnownLocation.getLatitude() + ",getCoorType:" + lastKnownLocation.getLocationType());
                        EventBus.getDefault().post(lastKnownLocation);
                    }
                    break;
                // Queued by the listener 2 s after a rejected fix.
                case HANDLER_LOCATE_TRY_AGAIN:
                    Tracer.i(TAG, "HANDLER_LOCATE_TRY_AGAIN locateCount: " + mLocateCount);
                    requestLocation();
                    break;
                // Queued by the listener 5 s after a fix when mIntervalUp is at most 10.
                case HANDLER_DELAY_CLOSE_LOCATE:
                    Tracer.i(TAG, "延迟关闭高德定位。");
                    locationStop();
                    break;
                case HANDLER_DELAY_CLOSE_SYS_GPS:
                    closeSysGps(BaseApplication.getContext());
                    break;
                // Each tick takes the wake lock, re-arms the next tick and starts a fix 10 ms
                // later; resetting mLocateCount gives each round fresh retries.
                case HANDLER_LOCATION_LOOP:
                    Tracer.e(TAG, "HANDLER_LOCATION_LOOP 定时时间到，开始定位。");
                    mLocateCount = 0;
                    acquireWakeLock();

                    stopHeartBeat();
                    startHeartBeat();
                    StringUtil.sendEmptyMessageDelay(mMainHandler, Handler_Start_Location, 10);
                    break;

                // Falls back to the system locator with this service as its listener.
                case HANDLER_GAODE_LOCATE_TIMEOUT:
                    Tracer.i(TAG, "高德定位超时。");
                    SysLocationManager.getInstance(MyLocationService.this).startLocate(MyLocationService.this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only errorCode 0 is processed; any other code is logged without a retry, so only a later
     * request tries again.
     */
    public class EngineLocationListener implements AMapLocationListener {
        /**
         * 高德定位的回调
         *
         * @param location
         */
        @Override
        public void onLocationChanged(final AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    Tracer.i(TAG, "onLocationChanged，定位回调，定位成功了。mLocateCount: " + mLocateCount);
                    Tracer.i(TAG, "Get current location: (" + location.getLatitude() + "," + location.getLongitude() + ")，海拔 = " + location.getAltitude()
                            + ", 方向角 = " + location.getBearing() + ", 速度 = " + location.getSpeed() + " type: " + location.getLocationType());
                    // A usable result cancels the timeout fallback and any pending retry.
                    mMainHandler.removeMessages(HANDLER_GAODE_LOCATE_TIMEOUT);
                    mMainHandler.removeMessages(HANDLER_LOCATE_TRY_AGAIN);
                    //定位类型无效时不上报。
                    if(!checkLocationAvailable(location.getLocationType())){
                        // For rejected types, without a saved GPS success flag the system locator
                        // starts; otherwise the count allows four retries 2 s apart (count 0 to
                        // 3), and the fifth rejection resets the count and stops the client.
                        if(!SPSettingsUtils.loadGpsLocateSuccess()){
                            SysLocationManager.getInstance(MyLocationService.this).startLocate(MyLocationService.this);
                        }else if (mLocateCount > 3) {
                            //定位多次失败，不需要再频繁启动定位服务了。
                            mLocateCount = 0;
                            locationStop();
                        }else {
                            mLocateCount ++;
                            mMainHandler.sendEmptyMessageDelayed(HANDLER_LOCATE_TRY_AGAIN, 2000);
                        }
                    }else{
                        //表示定位成功了。
                        //定位间隔不大于10时，延迟5秒再关闭高德定位。
                        if (mIntervalUp <= 10) {
                            // With timed reporting off (in practice 0, since positive intervals
                            // are raised to 5000) the client runs 5 more seconds before stopping;
                            // otherwise it stops at once and the next heartbeat starts it again.
                            mMainHandler.removeMessages(HANDLER_DELAY_CLOSE_LOCATE);
                            mMainHandler.sendEmptyMessageDelayed(HANDLER_DELAY_CLOSE_LOCATE, 5000);
                        } else {
                            locationStop();
                        }
                        // The location travels to Handler_Up_Location as msg.obj.
                        mMainHandler.obtainMessage(Handler_Up_Location, location).sendToTarget();
                        Tracer.i(TAG, "高德定位成功.");
                    }
                } else {
                    //定位失败
                    Tracer.e(TAG, "AmapError-->location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    }

    /*************************************************
     * 电源锁相关
     *************************************************/
    private synchronized void acquireWakeLock() {
        Tracer.d(TAG, "acquireWakeLock - wakeLock:" + wakeLock);
        // A lock is created and acquired only when none exists, so repeated loop ticks hold a
        // single lock.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
            if (null != wakeLock && !wakeLock.isHeld()) wakeLock.acquire();
        }
    }

    private synchronized void releaseWakeLock() {
        Tracer.d(TAG, "releaseWakeLock - wakeLock:" + wakeLock);
        // The field is cleared only when the lock was held, so after a release the next tick
        // creates a new lock.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Maps an AMap location type to the PT_TYPE codes: 1 to GPS, 5 to network, 6 to sensor on
     * Wi-Fi and base station otherwise, 8 to offline, and any other value to sensor.
     */
    private int parseLocationType(int gaodeType) {
        switch (gaodeType) {
            case 1:
                return PT_TYPE_GPS;//GPS
            case 5:
                return PT_TYPE_NETWORK;//network
            case 6:
                return isWifiConnected() ? PT_TYPE_SENSOR : PT_TYPE_BASE;
            case 8:
                return PT_TYPE_OFFLINE; //offline
            default:
                return PT_TYPE_SENSOR;
        }
    }

    /******************************************************
     * 函数名称: launchService
     * 功能描述: 启动定位服务
     *****************************************************/
    public static void launchService(Context context, OPERATION_TYPE type) {
        // Builds an explicit intent with only the operation extra; commands that need GpsUpTime or
        // GpsOnceMsgID use the other overload.
        Intent intent = new Intent(context, MyLocationService.class).putExtra(STR_OPERATION, type);
        context.startService(intent);
    }

    /***************************
     * 功能描述: 启动定位服务
     ***************************
     */
    public static void launchService(Context context, OPERATION_TYPE type, Intent intent) {
        // Reuses the caller's intent so its extras reach dealStartCommad; setClass makes it
        // explicit to this service and the operation extra replaces any earlier one.
        intent.setClass(context, MyLocationService.class);
        context.startService(intent.putExtra(STR_OPERATION, type));
    }
}
