/*
 * Ties one stored user fence record to an AMap GeoFenceClient and turns its fence events into
 * spoken alerts and uploaded reports. The constructor and updateFence parse the record's
 * timestamps string, with daily trigger windows before a "|" and micro-degree coordinates after
 * it. initFence then adds a circle or polygon fence whose custom id is the fence id. The
 * fence-create callback registers a broadcast receiver, which checks the validity period, weekday
 * mask, daily windows and trigger mask on each fence broadcast, stores the event in actMap and
 * asks for a one-off location fix. triggerWarning later drains this fence's entries from actMap,
 * and delete tears everything down, leaving the record and client null.
 */
package com.lordatia.iconvnet.controller.fence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.database.entity.UserFences;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 电子围栏
 */
public class Fence {
    public static final String TAG = "Fence";

    /**
     * Set once in the constructor; the keep-alive service's context is used whenever one exists,
     * so the client, receiver and toasts all hang off that context.
     */
    private Context mContext;
    /**
     * Created lazily by initFeceClient and reused across updateFence calls; delete sets it to
     * null.
     */
    private GeoFenceClient mGeoFenceClient;
    /**
     * Read by the receiver on every broadcast, so a record swapped in by updateFence applies to
     * all later events.
     */
    private UserFences mUserFences;
    /**
     * Rebuilt on every initFence and filled only for polygon shapes.
     */
    private List<DPoint> dPointList;
    /**
     * Daily trigger windows from getTimestamps, tested by dealwithFenceEffectData; an empty list
     * means no daily restriction.
     */
    private ArrayList<FenceStamp> mFenceStamps;
    /**
     * The same string names the client's pending-intent broadcast and the receiver's filter
     * action, so the two must stay equal.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    // Context.RECEIVER_NOT_EXPORTED (API 33)
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Event type last reported by triggerWarning (1 in, 2 out), or -1 for none. The receiver uses
     * it to drop repeats when the trigger type is 3.
     */
    private int mLastTragerType = -1;
    /**
     * Keyed by the broadcast's customId string, written by the receiver and drained by
     * triggerWarning; puts and removes both lock the map.
     */
    private Map<String, Integer> actMap;// 存储触发电子围栏行为，1：进入，2离开
    /**
     * Raw "begin,end" window strings from the part before "|"; dealwithFenceEffectData only logs
     * them, and the windows actually enforced are in mFenceStamps.
     */
    private String[] timepoint = null;

    /**
     * The record's timestamps string must be non-null, because getTimestamps calls contains on it
     * directly. The actual fence registration happens in initFence.
     */
    public Fence(UserFences fence, Context context) {
        mFenceStamps = new ArrayList<FenceStamp>();
        mUserFences = fence;
        Tracer.w(TAG, "=========userFences: " + mUserFences);
        if (KeepAliveService.getServiceContext() != null) {
            mContext = KeepAliveService.getServiceContext();
        } else {
            mContext = context;
        }
        mFenceStamps = getTimestamps(mUserFences.getTimestamps());

        // ArrayMap on API 19 and up, HashMap below; callers only use the Map interface.
        if (Build.VERSION.SDK_INT >= 19) {
            actMap = new ArrayMap<>();
        } else {
            actMap = new HashMap<>();
        }
        initFence();
    }

    /**
     * The no-argument removeGeoFence clears the fences on the existing client, which initFence
     * then reuses because it only creates a client when none exists.
     */
    public void updateFence(UserFences fence) {
        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();
        }
        mUserFences = fence;
        mFenceStamps = getTimestamps(mUserFences.getTimestamps());
        initFence();
    }

    public void initFence() {
        Tracer.i(TAG, ":" + mUserFences.getFid() + ", 经度" + mUserFences.getGps_lat() + ", 纬度" + mUserFences.getGps_lon()
                + ",报警类型：" + mUserFences.getTrigger_type() + ",点坐标 :" + mUserFences.getTimestamps()
                + ",开始 :" + mUserFences.getEffect_start() + ",结束 :" + mUserFences.getEffect_end() + ",周期 :"
                + mUserFences.getEffect_weekflag() + ",半径为：" + mUserFences.getGps_raduis() + ",地图类型："
                + mUserFences.getMap_type()
                + ",围栏形状flag：" + mUserFences.getGps_flag());
        // The hex form is used only for logging.
        String hex_string = Integer.toHexString(mUserFences.getGps_flag());
        Tracer.d(TAG, "gps_flag = " + mUserFences.getGps_flag() + "," + hex_string);
        String shape = "00";

        // A binary string of nine or more characters means the flag is at least 256 (or negative),
        // so bits 8 to 15 hold the shape. Example: flag 0x0105 = 261 gives (261 >> 8) & 0xFF = 1,
        // so shape "01", a polygon. Flags below 256 keep "00", a circle. Any shape code other than
        // 0, 1 or 2 stays as its own digits and falls to the default case below.
        if (Integer.toBinaryString(mUserFences.getGps_flag()).length() >= 9) {
            shape = String.valueOf((mUserFences.getGps_flag() >> 8) & 0xFF);
            Tracer.d(TAG, "shape = " + shape);
            if (shape.equals("0")) {
                shape = "00";
            } else if (shape.equals("1")) {
                shape = "01";
            } else if (shape.equals("2")) {
                shape = "02";
            }
        }
        // The activate action must be set from the trigger type before the fence is added.
        initFeceClient(mUserFences.getTrigger_type());
        // A fresh fence starts with no repeat suppression.
        mLastTragerType = -1;
        String[] mCodinate = null;
        // The format is "windows|coordinates". Example: "28800,64800|116397000,39909000" gives
        // timepoint ["28800,64800"] and one coordinate. Java's split drops trailing empty strings,
        // so "28800,64800|" yields one element and mCodinate stays null. Without a "|", the whole
        // string is read as coordinates.
        if (mUserFences.getTimestamps() != null && mUserFences.getTimestamps().contains("|")) {
            String[] timestamp = mUserFences.getTimestamps().split("\\|");
            if (timestamp != null && timestamp.length > 1) {

                timepoint = timestamp[0].split(";");
                if (timestamp[1] != "") {
                    mCodinate = timestamp[1].split(";");
                }
            }
        } else {
            mCodinate = mUserFences.getTimestamps().split(";");
        }

        dPointList = new ArrayList<DPoint>();

        int shapeType = -1;
        // Maps the two-character shape code to 0 (circle) or 1/2 (polygon); anything else stays -1
        // and reaches the default case.
        switch (shape) {
            case "00":
                shapeType = 0;//0:圆形;1、2:多边形
                break;
            case "01":
                shapeType = 1;
                break;
            case "02":
                shapeType = 2;
                break;
        }

        switch (shapeType) {
            // A circle uses only the first coordinate, "longitude,latitude" in millionths of a
            // degree; for example 116397000 becomes 116.397. The radius comes from gps_raduis, and
            // the fid string becomes the custom id that triggerWarning later matches.
            case 0:
                if (mCodinate != null) {
                    Tracer.i(TAG, "Fence: 圆形" + mCodinate[0]);
                    if (mCodinate.length > 0 && mCodinate[0] != null) {
                        String[] points = mCodinate[0].split(",");
                        for (int i = 0, len = points.length; i < len; i++) {
                            Tracer.e(TAG, "圆形坐标：" + points[i]);
                        }
                        DPoint point = new DPoint();
                        if (points != null && (points.length >= 2 && !points[0].isEmpty()) && !points[1].isEmpty()) {
                            point.setLongitude(Double.parseDouble(points[0]) / 1000000);
                            point.setLatitude(Double.parseDouble(points[1]) / 1000000);
                            Tracer.d(TAG, "add Geo Fence , point =" + point.toString());
                            mGeoFenceClient.addGeoFence(point, mUserFences.getGps_raduis(), "" +
                                    mUserFences.getFid());
                        } else {
                            Tracer.e(TAG, "face data is error :" + points.toString());
                        }
                    }
                }
                break;
            // Every well-formed "lon,lat" entry becomes a vertex in order. Empty entries and
            // entries missing either part are skipped, and the whole list is added as one fence
            // under the fid.
            case 1:
            case 2:
                Tracer.i(TAG, "Fence: 多边形");
                for (int i = 0, len = mCodinate.length; i < len; i++) {
                    String coordinateStr = mCodinate[i];
                    if (coordinateStr.isEmpty()) {
                        continue;
                    }
                    String[] points = coordinateStr.split(",");
                    DPoint point = new DPoint();
                    if (points.length < 2 || points[0].isEmpty() || points[1].isEmpty()) {
                        continue;
                    }
                    Tracer.i(TAG, "Longtitude = " + points[0] + ", Latitude = " + points[1]);
                    point.setLongitude(Double.parseDouble(points[0]) / 1000000);
                    point.setLatitude(Double.parseDouble(points[1]) / 1000000);
                    dPointList.add(point);
                }
                mGeoFenceClient.addGeoFence(dPointList, "" + mUserFences.getFid());
                break;
            default:
                // No fence is added for an unknown shape, but the listener and pending intent
                // below are still set.
                ToastUtils.getInstance(mContext).showToast("Old fence is not supported!!!");
                break;
        }

        Tracer.d(TAG, "设置添加围栏监听。。。mGeoFenceClient = " + mGeoFenceClient);
        // The listener and pending intent are set on every init, and the pending intent broadcasts
        // GEOFENCE_BROADCAST_ACTION for the receiver to catch.
        mGeoFenceClient.setGeoFenceListener(fenceListener);
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
    }

    /**
     * Runs once per create result and registers the receiver whether or not creation succeeded, so
     * events are only heard after this callback has arrived.
     */
    private GeoFenceListener fenceListener = new GeoFenceListener() {

        @Override
        public void onGeoFenceCreateFinished(
                List<GeoFence> geoFenceList, int errorCode, String customId) {
            if (errorCode == 0) {
                Tracer.e(TAG, "Add fence successful : " + geoFenceList.size() + " i: " + errorCode +
                        " s: " + customId + " fence: " + Fence.this);
            } else {
                Tracer.e(TAG, "Add fence failed");
            }

            initGeoFenceReceiver();
        }
    };

    /**
     * The filter also admits connectivity broadcasts, but only the fence action gets past the
     * check below.
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                // "event" carries the fence status (1 in, 2 out) and is tested bitwise against the
                // trigger type.
                int customeType = bundle.getInt("event");
                int triggle_type = mUserFences.getTrigger_type();
                String customId = bundle.getString("customId");
                String fenceId = bundle.getString("fenceid");

                // The time checks run first, and a false result drops the event entirely.
                boolean isConition = dealwithFenceEffectData();
                GeoFence fence = bundle.getParcelable("fence");
                Tracer.e(TAG, "Trigger fence action, fenceId = " + customId + ",relative status : "
                        + customeType + ",trigger_type(customeType): " + triggle_type + "" + "lastSpeechTraggerType = " +
                        mLastTragerType + " isEffect(Time): " + isConition);
                if (isConition) {
                    //目前以3代表同时选中了进入和出去，其他状态对应进出一个触发
                    if (((customeType & triggle_type) > 0)//四种触发逻辑(1:in , 2:out , 1 or 2 , 1&2)
                            && ((mLastTragerType != customeType) || (triggle_type != 3))) {//同时选中进出去状态下，不触发反复的进或者出
                        // if is current cate of all,check last and current triger type not equal.
                        Tracer.e(TAG, "Rep user care behavior(1:in , 2:out):" + customId + "----" + customeType);
                        synchronized (actMap) {
                            actMap.put(customId, customeType);
                        }
                        MyLocationManager mMyLocationManager = MyLocationManager.getInstance(mContext);
                        // Only records the event and starts a single fix through
                        // MyLocationManager; the alert itself is raised in triggerWarning.
                        mMyLocationManager.dealStartCommad(MyLocationManager.OPERATION_TYPE.FENCE_GET_LOCATION, 0, false);//when trigger fence , location at one time.
                    }
                }
            }
        }
    };

    /**
     * Values 1, 2 and 3 are passed through unchanged. Any other value only logs, leaving the
     * client's previous activate action in place.
     */
    private void initFeceClient(int callAction) {
        if (mGeoFenceClient == null) {
            mGeoFenceClient = new GeoFenceClient(mContext);
        }
        switch (callAction) {
            case 1:
                mGeoFenceClient.setActivateAction(1);
                break;
            case 2:
                mGeoFenceClient.setActivateAction(2);
                break;
            case 3:
                mGeoFenceClient.setActivateAction(3);
                break;
            default:
                Tracer.e(TAG, "WARNING: unknow triggle type……");
                break;
        }
    }

    /**
     * 设置触发围栏广播
     */
    private void initGeoFenceReceiver() {
        // From API 33 a registration must state whether the receiver is exported, so the
        // not-exported flag value is passed there.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mGeoFenceReceiver, filter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mGeoFenceReceiver, filter);
        }
    }

    /**
     * Parses "begin,end;begin,end|..." into windows of seconds since midnight. Example:
     * "28800,64800;72000,79200|..." gives 08:00–18:00 and 20:00–22:00. The result is empty when
     * there is no "|" or nothing precedes it. An empty item splits to one element and is skipped,
     * while non-numeric values throw NumberFormatException.
     */
    private ArrayList<FenceStamp> getTimestamps(String timestamp) {
        ArrayList<FenceStamp> result = new ArrayList<FenceStamp>();
        if (!timestamp.contains("|")) {
            return result;
        }
        String[] mFenceStr = timestamp.split("\\|");
        if (TextUtils.isEmpty(mFenceStr[0])) {
            return result; // 无触发时间段
        }

        String[] items = mFenceStr[0].split(";");
        if (items == null) {
            return result;
        }

        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (item == null) {
                continue;
            }

            FenceStamp mFenceStamp = new FenceStamp();
            String[] points = item.split(",");
            if (points == null || points.length <= 1) {
                continue;
            }
            if (points[0] == null || points[1] == null) {
                continue;
            }
            mFenceStamp.trigger_time_begin = Integer.parseInt(points[0]);
            mFenceStamp.trigger_time_end = Integer.parseInt(points[1]);
            result.add(mFenceStamp);
        }
        return result;
    }

    private int getRaduis() {
        return mUserFences.getGps_raduis();
    }

    /**
     * 上报围栏触发数据
     *
     * @param lati
     * @param longi
     * @param alarmType
     */
    private void reportFenceWarningInfo(final int fenceId, final double lati, final double longi, final int alarmType,
                                        int time) {
        // Callers pass latitude and longitude already multiplied by 1,000,000, and the int casts
        // truncate. For example 39.9091234 * 1e6 becomes 39909123. time is Unix seconds.
        Tracer.e(TAG, "Upload fence trigger info：Latitude：" + lati + ",longitude:" + longi + ",upload type：" +
                alarmType + ",time = " + time + ", fenceId = " + fenceId);
        MediaOp.reportFenceInfo(fenceId, (int) lati, (int) longi, alarmType, time);
    }

    /**
     * 获取当前week
     */
    public int getCurrWeek() {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this returns 0 for Sunday
        // through 6 for Saturday, in the default time zone.
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Returns true only if all three checks pass: the absolute validity period in Unix seconds (0
     * means open on that side), the weekday mask (0 means every day), and the daily windows (none
     * means all day). Example: start 1000, end 2000, now 2500 gives false. With both bounds 0, the
     * period check is skipped.
     */
    private boolean dealwithFenceEffectData() {
        int currTime = (int) (System.currentTimeMillis() / 1000);
        Tracer.d(TAG, "Fence_id = " + mUserFences.getFid() + "currTime = " +
                currTime + ", effect_start = " + mUserFences.getEffect_start() +
                ", effect_end = " + mUserFences.getEffect_end() + ", effect_week = " +
                mUserFences.getEffect_weekflag());
        if (timepoint != null) {
            // This loop only logs, but it still parses each entry, so a malformed window string
            // throws here.
            for (String time : timepoint) {
                if (time != null && !time.isEmpty()) {
                    String[] value = time.split(",");
                    int start = Integer.parseInt(value[0]);
                    int end = Integer.parseInt(value[1]);
                    Tracer.d(TAG, "一天有效时间段 ：" + start / 60 / 60 + "-" + (end / 60 / 60 + 1));
                }
            }
        }
        //有效时间段，仅在这段时间触发电子围栏报警　
        if (mUserFences.getEffect_start() != 0 && mUserFences.getEffect_end() != 0 && (currTime < mUserFences
                .getEffect_start() || currTime > mUserFences.getEffect_end())) {
            Tracer.d(TAG, "Not in effective time!");
            return false;
        } else if (mUserFences.getEffect_start() == 0 && mUserFences.getEffect_end() != 0 && currTime > mUserFences
                .getEffect_end()) {
            Tracer.d(TAG, "Not in effective time! over BACK");
            return false;
        } else if (mUserFences.getEffect_start() != 0 && mUserFences.getEffect_end() == 0 && currTime < mUserFences
                .getEffect_start()) {
            Tracer.d(TAG, "Not in effective time! over FRONT");
            return false;
        }

        //有效期，判断今天是否位于有效期内, 生效日期
        if (mUserFences.getEffect_weekflag() != 0) {
            int curWeek = getCurrWeek();
            Tracer.d(TAG, "当前是周" + curWeek);
            // Bit (curWeek + 6) % 7 is tested, so Monday is bit 0, Saturday is bit 5 and Sunday is
            // bit 6. Example: flag 0x1F allows Monday to Friday.
            if (((mUserFences.getEffect_weekflag() >> ((curWeek + 6) % 7)) & 0x01) == 0) {
                Tracer.d(TAG, "Not in effective week!");
                return false;
            }
        }

        //触发期，每天中的时间段，触发报警的时候该时间点必须在该有效时间段内，时间戳
        ArrayList<FenceStamp> mFenceStamps = this.mFenceStamps;
        if (mFenceStamps != null && mFenceStamps.size() > 0) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH", Locale.US);
            int currHour = Integer.parseInt(simpleDateFormat.format(date));
            simpleDateFormat = new SimpleDateFormat("mm", Locale.US);
            int currMinute = Integer.parseInt(simpleDateFormat.format(date));
            // Seconds since local midnight at minute resolution; for example 14:30 gives 52200.
            // Window bounds are inclusive, the first match returns true, and a non-empty list with
            // no match returns false.
            int time = currHour * 60 * 60 + currMinute * 60;
            Tracer.d(TAG, "currentHour = " + currHour + ",currMinute = " + currMinute + ", time " +
                    "=" + time);
            for (FenceStamp stamp : mFenceStamps) {
                if (time >= stamp.trigger_time_begin && time <= stamp.trigger_time_end) {
                    Tracer.d(TAG, "触发时间点符合要求，begin = " + stamp.trigger_time_begin + ",end = " + stamp
                            .trigger_time_end);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 触发电子围栏告警
     */
    public void triggerWarning(DPoint currLocation, DPoint locationDelegate) {
        // Only locationDelegate's coordinates feed the report.
        double longi = locationDelegate.getLongitude();
        double lati = locationDelegate.getLatitude();
        Tracer.d(TAG, "(" + mUserFences.getFid() + ")actMap.size = " + actMap.size());
        // Iterates over a copy, so entries can be removed from actMap inside the loop. Each key
        // must parse as an int, and only keys equal to this fence's fid are handled.
        if (actMap.size() > 0) {
            Map<String, Integer> tempMap = null;
            if (Build.VERSION.SDK_INT >= 19) {
                tempMap = new ArrayMap<>();
            } else {
                tempMap = new HashMap<>();
            }
            tempMap.putAll(actMap);
            if (tempMap.size() > 0) {
                Tracer.d(TAG, "CallBack location longi = " + longi + ",lati = " + lati + ",actMap =  " + tempMap.size());
                for (String fenceId : tempMap.keySet()) {
                    if (mUserFences.getFid() == Integer.parseInt(fenceId)) {
                        int delegate = tempMap.get(fenceId);
                        Tracer.e(TAG, "Report fence trigger info ……" + delegate + "===========  fenceid = " +
                                fenceId);
                        playSpeakFence(delegate, fenceId);
                        // Recording the type here is what lets the receiver suppress a repeat of
                        // the same direction when the trigger type is 3.
                        mLastTragerType = delegate;
                        long time = System.currentTimeMillis();
                        Tracer.i(TAG, "Report time = " + time + ", fid = " + mUserFences.getFid());
                        // Coordinates are scaled to millionths of a degree to match the stored
                        // fence format.
                        reportFenceWarningInfo(Integer.parseInt(fenceId), lati * 1000000, longi * 1000000, delegate,
                                (int) (time / 1000));
                        synchronized (actMap) {
                            if (!fenceId.equals("")) {
                                actMap.remove(fenceId);
                                Tracer.d(TAG, "remove done:" + fenceId + ", actMap size = " + actMap.size());
                            }
                        }
                        /**添加集合改变触发情况*/
                        triggerFenceGroup(Long.parseLong(fenceId), delegate);
                    }
                }//for end.
            }
        } else {
            Tracer.d(TAG, "No user care behavior.");
        }
    }

    private void triggerFenceGroup(long fid, int trigger_flag) {
        // Only event 1 (enter) counts as true; leaving or any other value passes false. An empty
        // FenceGroupBean is then posted to EventBus subscribers.
        FenceHodler.getInstance().updateFenceGroup(fid, trigger_flag == 1);
        EventBus.getDefault().post(new FenceGroupBean());

    }

    /**
     * 重置触发状态，使围栏能二次触发
     */
    public void resetLastTragerType() {
        // Afterwards the next event in either direction passes the receiver's repeat check, even
        // with trigger type 3.
        mLastTragerType = -1;
    }

    private void playSpeakFence(int delegate, String fenceId) {
        // Nothing is spoken when RemoteCtrlManager disallows media for fences, but the caller
        // still reports the event.
        if (!RemoteCtrlManager.getInstance().canFenceByMedia()) {
            Tracer.i(TAG, "Trigger Fence，but no permission(do not allow speech), status: " + delegate);
            return;
        }

        // The spoken name comes from the fence group keyed by fid, and falls back to an empty
        // string when no group or name is found.
        Map<Long, FenceGroupBean> fencesGroupMap = FenceHodler.getInstance().getFenceGroup();
        String fenceName = "";
        if (fencesGroupMap != null && fencesGroupMap.size() > 0) {
            if (fencesGroupMap.containsKey(Long.parseLong(fenceId))) {
                FenceGroupBean bean = fencesGroupMap.get(Long.parseLong(fenceId));
                if (bean != null) {
                    fenceName = bean.getFenceName();
                }
            }
        }

        // Only 1 (entered) and 2 (left) produce speech, each as the localized prefix followed by
        // the fence name.
        if (delegate == 1) {
            SpeechMgr.getInstance(mContext).speakText(mContext.getString(R.string.str_entered_fence)
                    + fenceName);
        } else if (delegate == 2) {
            SpeechMgr.getInstance(mContext).speakText(mContext.getString(R.string.str_left_fence)
                    + fenceName);
        }
    }

    private boolean isSocketConneted() {
        return JNIMediaManager.mIsSocketConnected;
    }

    /**
     * 删除电子围栏
     */
    public void delete() {
        // The database row is deleted before the client is stopped. Afterwards the client and
        // record are null, so no other method of this object can be called.
        Tracer.d(TAG, "Delete fence ：" + mUserFences.getFid());
        // 删除
        GroupDBOperate.getInstance(mContext).delUserFence(mUserFences.getFid());

        // 停止电子围栏
        mGeoFenceClient.setGeoFenceListener(null);
        // Removes all fences on the client, and clearing the listener first stops further create
        // callbacks from re-registering the receiver.
        mGeoFenceClient.removeGeoFence();
        mGeoFenceClient = null;

        if (mGeoFenceReceiver != null && mContext != null) {
            // The receiver is registered only after a create callback has arrived, so it may not
            // be registered yet.
            try {
                mContext.unregisterReceiver(mGeoFenceReceiver);
            } catch (IllegalArgumentException e) {
                Tracer.w(TAG, "Geofence receiver was not registered");
            }
        }

        // Dropping the listener and receiver references ends this object's ties to the client and
        // context.
        fenceListener = null;
        mGeoFenceReceiver = null;
        mUserFences = null;
    }

    /**
     * 点是否在多边形内
     *
     * @param pointlist 多边形顶点
     * @param point     点
     */
    public static boolean IsPtInPoly(List<DPoint> pointlist, DPoint point) {
        // Ray casting: a ray runs from the point toward increasing longitude, and crossings with
        // each edge p1-p2 are counted, wrapping the last vertex back to the first through i % N.
        // An odd count means inside, and a point on a vertex or edge returns true. The list must
        // not be empty. Example: square (0,0),(2,0),(2,2),(0,2) as (lon,lat) with the point at
        // (1,1): only edge (2,0)-(2,2) counts, giving 1, which is odd, so the point is inside.
        int N = pointlist.size();
        boolean boundOrVertex = true;
        // 交点个数
        int intersectCount = 0;
        // 浮点类型计算时候与0比较时候的容差
        double precision = 2e-10;
        // neighbour bound vertices
        DPoint p1, p2;
        // 当前点
        DPoint p = point;

        // left vertex
        p1 = pointlist.get(0);
        // check all rays
        for (int i = 1; i <= N; ++i) {
            if (p.equals(p1)) {
                // p is an vertex
                return boundOrVertex;
            }
            // right vertex
            p2 = pointlist.get(i % N);
            // Edges whose latitude range excludes the point cannot cross its ray.
            if (p.getLatitude() < Math.min(p1.getLatitude(), p2.getLatitude())
                    || p.getLatitude() > Math.max(p1.getLatitude(), p2.getLatitude())) {
                // ray is outside of our interests
                p1 = p2;
                // next ray left point
                continue;
            }
            if (p.getLatitude() > Math.min(p1.getLatitude(), p2.getLatitude())
                    && p.getLatitude() < Math.max(p1.getLatitude(), p2.getLatitude())) {

                if (p.getLongitude() <= Math.max(p1.getLongitude(), p2.getLongitude())) {
                    if (p1.getLatitude() == p2.getLatitude()
                            && p.getLongitude() >= Math.min(p1.getLongitude(), p2.getLongitude())) {
                        // overlies on a horizontal ray
                        return boundOrVertex;
                    }

                    if (p1.getLongitude() == p2.getLongitude()) {// parallel to
                        // y-Axis
                        if (p1.getLongitude() == p.getLongitude()) {
                            // overlies on a y-Axis ray
                            return boundOrVertex;
                        } else {// before ray
                            ++intersectCount;
                        }
                    } else {// cross
                        // The longitude where the edge meets the point's latitude, by linear
                        // interpolation; a difference under the 2e-10 tolerance counts as lying on
                        // the edge.
                        double xinters = (p.getLatitude() - p1.getLatitude())
                                * (p2.getLongitude() - p1.getLongitude())
                                / (p2.getLatitude() - p1.getLatitude()) + p1.getLongitude();
                        if (Math.abs(p.getLongitude() - xinters) < precision) {
                            // overlies on the ray
                            return boundOrVertex;
                        }
                        if (p.getLongitude() < xinters) {
                            // before ray
                            ++intersectCount;
                        }
                    }
                }
            } else {// special case when ray is crossing through the vertex
                // The point's latitude equals an endpoint's, so the ray passes through vertex p2.
                // If p1 and p3 lie on opposite sides in latitude, the boundary really crosses and
                // counts once. Otherwise p2 is a peak or valley, and adding 2 keeps the parity
                // unchanged.
                if (p.getLatitude() == p2.getLatitude()
                        && p.getLongitude() <= p2.getLongitude()) {
                    // p crossing over p2
                    DPoint p3 = pointlist.get((i + 1) % N);
                    // next vertex
                    if (p.getLatitude() >= Math.min(p1.getLatitude(), p3.getLatitude())
                            && p.getLatitude() <= Math.max(p1.getLatitude(), p3.getLatitude())) {
                        // p2 lies between p1 and p3
                        ++intersectCount;
                    } else {
                        intersectCount += 2;
                    }
                }
            }

            // next ray left point
            p1 = p2;
        }
        // Even crossings mean outside and odd mean inside.
        if (intersectCount % 2 == 0) {// 偶数在多边形外
            return false;
        } else {// 奇数在多边形内
            return true;
        }
    }

    /**
     * One daily trigger window built by getTimestamps; dealwithFenceEffectData treats both bounds
     * as inclusive.
     */
    private class FenceStamp {
    	//begin and end all seconds per day.
        int trigger_time_begin;
        int trigger_time_end;
    }


}
