/*
 * Runs one position query for a group of members at a time and gathers the replies into one result
 * per uid. queryMembersGps seeds an unsuccessful entry for each member, sends the request and arms
 * a 2000 ms timeout on a background Handler thread. Each reply passed to putQueryGpsResult has its
 * packed bit fields unpacked into a LocMemberInfo, is stored in MapDataHolder and restarts the
 * timeout. When the timeout fires, all entries are posted as one MapMsgBean and the next query is
 * allowed. The static helpers use MapDataHolder to split a reply list into located members and the
 * names of those without a fix.
 */
package com.lordatia.iconvnet.controller.mapdata;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.lordatia.iconvnet.bean.QueryStatus;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.views.map.GPSInfoRepBean;
import com.zenbeza.controller.media.MediaOp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：查询多个成员的定位信息
 */

public class QueryMemberGpsTask {

    private static final String TAG = "QueryMemberGpsTask";
    private static final String THREAD_NAME = "QueryMemberGpsManager_Thread";
    private static final int HANDLER_QUERY_TIMEOUT = 1;
    /**
     * Milliseconds of quiet after the request or the latest reply before the batch counts as
     * finished.
     */
    private static final int GETRESULT_TIMEOUT = 2000;

    private static QueryMemberGpsTask sInstance;

    private List<CompanyMember> mMembers = new ArrayList<>();

    /**
     * True from the start of a query until the timeout handler ends it; a call to queryMembersGps
     * in between is ignored.
     */
    private boolean mLoading = false;
    private int mQueryIndex = 0;

    //后台工作线程
    private HandlerThread mHandlerThread;
    //管理消息队列
    private Looper mLooper;
    //处理消息队列
    private EventHandler mHandler;

    //成员的定位结果（key为uid， value为结果）
    private Map<Long, GPSInfoRepBean> mGpsInfoResults;

    /**
     * The thread is started before getLooper so its looper exists; timeout messages are then
     * handled off the caller's thread.
     */
    public QueryMemberGpsTask() {
        //创建新线程
        mHandlerThread = new HandlerThread(THREAD_NAME,
                Process.THREAD_PRIORITY_BACKGROUND);

        //启动线程
        mHandlerThread.start();

        //获取线程的消息循环
        mLooper = mHandlerThread.getLooper();

        //从新线程中获取Handler为处理消息类
        mHandler = new EventHandler(mLooper);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mGpsInfoResults = new ArrayMap<>();
        } else {
            mGpsInfoResults = new HashMap<>();
        }
    }

    /**
     * Lazily creates the task and its thread; after deInit the next call starts a fresh thread.
     */
    public static QueryMemberGpsTask getInstance() {
        if(sInstance == null) {
            sInstance = new QueryMemberGpsTask();
        }
        return sInstance;
    }

    public static void deInit() {
        if (sInstance != null) {
            sInstance.release();
        }
    }

    //退出
    private void release() {
        // Quitting the looper drops any pending timeout messages; clearing sInstance makes
        // getInstance build a new task.
        synchronized (this) {
            if (mLooper != null) {
                mLooper.quit();
                mLooper = null;
            }

            if(mHandlerThread != null && mHandlerThread.isAlive()) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            mHandler = null;
            sInstance = null;
        }
    }

    //添加查询任务
    public void queryMembersGps(List<CompanyMember> members) {
        if (mLoading) {
            Log.i(TAG, "正在请求成员位置，没空，请稍后。");
            return;
        }

        // A null list is ignored and leaves mLoading false. An empty list still starts a query,
        // and its timeout posts an empty batch.
        if (members != null) {
            mLoading = true;

            //本次需要查询的成员集合
            mMembers.clear();
            mMembers.addAll(members);

            //请求后，填写Gps数据集合
            mGpsInfoResults.clear();
            // Every member gets a placeholder with isSucces false, so members that never reply
            // still appear in the batch posted on timeout.
            for(CompanyMember member : mMembers) {
                GPSInfoRepBean bean = new GPSInfoRepBean();
                bean.uin = (int)member.getUid();
                bean.isSucces = false;
                mGpsInfoResults.put(member.getUid(), bean);
            }

            Log.i(TAG, "开始查询成员位置，size: " + mMembers.size());
            MediaOp.queryUserGPS(mMembers);

            // If no reply arrives, the batch finishes 2000 ms after the request.
            mHandler.sendEmptyMessageDelayed(HANDLER_QUERY_TIMEOUT, GETRESULT_TIMEOUT);
        }
    }

    //设置成员定位结果
    public void putQueryGpsResult(GPSInfoRepBean result) {
        synchronized (this) {
            if (result != null) {
                // The reply replaces the placeholder for its uid; a uid that was not in the query
                // is added as a new entry.
                result.isSucces = true;
                mGpsInfoResults.put(result.uin, result);

                String userName = "" + result.uin;
                CompanyMember member = GroupsHodler.getCompanyMember(result.uin);
                if (member != null) {
                    userName = member.getUserName();
                }

                float altitude = 0;//海拔
                float bearing = 0;//航向
                // Speed travels in the longitude field in thousandths: 12500 gives 12.5.
                float speed = result.longitude / 1000.0f;

                // latitude packs the bearing into its low 12 bits and the altitude into the bits
                // above, both in tenths. Example: 1234 << 12 | 900 = 5055364 splits into 1234 and
                // 900, giving altitude 123.4 and bearing 90.0. A value of at most 12 bits is all
                // bearing, and altitude stays 0.
                String binaryAltitudeBear = Integer.toBinaryString(result.latitude);
                if (!TextUtils.isEmpty(binaryAltitudeBear)) {
                    String binaryAltitude = "";
                    String binaryBear = "";
                    if (binaryAltitudeBear.length() > 12) {
                        int bIndex = binaryAltitudeBear.length() - 12;
                        binaryAltitude = binaryAltitudeBear.substring(0, bIndex);
                        binaryBear = binaryAltitudeBear.substring(bIndex);

                        altitude = Integer.valueOf(binaryAltitude, 2) /10.0f;
                        bearing = Integer.valueOf(binaryBear, 2) /10.0f;
                        Log.i(TAG, "binaryAltitude : " + binaryAltitude +" binaryBear: " + binaryBear);
                    } else {
                        bearing = Integer.valueOf(binaryAltitudeBear, 2) /10.0f;
                    }
                }

                Log.i(TAG, "binaryAltitudeBear: " + binaryAltitudeBear
                        + " altitude: " + altitude + " bearing: " + bearing);

                // loc_type is decoded only when it fits in 4 bits. Values 8 to 15 split into two
                // bits of locType, one bit of provider and a lowest bit that is not read: 13 is
                // 1101, giving locType 3 and provider 0. Values 0 to 7 go whole into locType;
                // larger or negative values leave both at 0.
                String binaryGpsType = Integer.toBinaryString(result.loc_type);
                int locType = 0;
                int provider = 0;
                if (!TextUtils.isEmpty(binaryGpsType) && binaryGpsType.length() <= 4) {
                    if (binaryGpsType.length() == 4) {
                        String binaryLocType = binaryGpsType.substring(0, 2);
                        String binaryProvider = binaryGpsType.substring(2, 3);

                        locType = Integer.valueOf(binaryLocType, 2);
                        provider = Integer.valueOf(binaryProvider, 2);
                    } else {
                        locType = Integer.valueOf(binaryGpsType, 2);
                    }
                }

                int battery = 0;
                int scatter = 0;
                // location packs the battery into its low 7 bits and the scatter into the bits
                // above: (25 << 7) | 80 = 3280 gives scatter 25 and battery 80. Seven bits reach
                // 127, so a battery value above 100 is reset to 0.
                String binaryScatterBattery = Integer.toBinaryString(result.location);
                if (!TextUtils.isEmpty(binaryScatterBattery)) {
                    String binaryScattle = "";
                    String binaryBattery = "";
                    if (binaryScatterBattery.length() > 7) {
                        int bIndex2 = binaryScatterBattery.length() - 7;
                        binaryScattle = binaryScatterBattery.substring(0, bIndex2);
                        binaryBattery = binaryScatterBattery.substring(bIndex2);

                        scatter = Integer.valueOf(binaryScattle, 2);
                        battery = Integer.valueOf(binaryBattery, 2);

                        Log.i(TAG, "binaryScattle: " + binaryScattle
                                + " binaryBattery: " + binaryBattery);
                    } else {
                        battery = Integer.valueOf(binaryScatterBattery, 2);
                    }

                    if (battery > 100) {
                        battery = 0;
                    }
                }

                // Coordinates come in millionths of a degree, so du_lon 116397000 becomes 116.397.
                // The raw loc_type is passed alongside its decoded parts.
                LocMemberInfo locMemberInfo = new LocMemberInfo(
                        result.uin,
                        userName,
                        result.up_time,
                        result.loc_type,
                        "",
                        result.du_lon / 1000000.0,
                        result.du_lat / 1000000.0,
                        speed,
                        altitude,
                        bearing,
                        locType,
                        provider,
                        battery,
                        scatter);

                Log.i(TAG, "locMemberInfo: " + locMemberInfo);

                // Stored even after the batch has timed out, so the latest fix per member stays
                // readable through MapDataHolder.
                MapDataHolder.getInstance().addMemberGpsInfo(result.uin, locMemberInfo);

                if (!mLoading) {
                    Log.i(TAG, "上次请求已超时，但是服务器又返回了数据。");
                }

                // Removing before re-sending keeps one pending timeout, so the batch ends 2000 ms
                // after the last reply. A late reply after a finished batch starts a timer that
                // posts the whole result map again.
                mHandler.removeMessages(HANDLER_QUERY_TIMEOUT);
                //收到数据后重新开始超时计时。
                mHandler.sendEmptyMessageDelayed(HANDLER_QUERY_TIMEOUT, GETRESULT_TIMEOUT);
            }
        }
    }

    /**
     * Returns the name of each listed member with no fix in MapDataHolder, or the uid when no
     * member is known, each followed by a comma, e.g. "1001,1002,". A fix kept from any earlier
     * query counts as located. Null or empty input gives an empty string.
     */
    public static String getNoGpsUserStr(List<GPSInfoRepBean> gpsInfoRepBeen) {
        if (gpsInfoRepBeen != null && gpsInfoRepBeen.size() > 0) {
            StringBuilder builder = new StringBuilder();

            for (GPSInfoRepBean bean : gpsInfoRepBeen) {
                long uid = bean.uin;
                LocMemberInfo info = MapDataHolder.getGpsInfoBean(uid);
                if (info == null) {
                    CompanyMember cm = GroupsHodler.getCompanyMember(uid);
                    String name = "" + uid;
                    if (cm != null) {
                        name = cm.getUserName();
                    }

                    builder.append(name);
                    builder.append(",");
                }
            }
            Log.i(TAG, "No location data list : " + builder);
            return builder.toString();
        }

        return "";
    }


    /**
     * Returns the stored fixes of the listed members in list order, skipping members without one;
     * the result is never null.
     */
    public static List<LocMemberInfo> getLatestGpsInfos(List<GPSInfoRepBean> gpsInfoRepBeen) {
        List<LocMemberInfo> locatedInfos = new ArrayList<>();
        if (gpsInfoRepBeen != null && gpsInfoRepBeen.size() > 0) {
            for (GPSInfoRepBean bean : gpsInfoRepBeen) {
                LocMemberInfo info = MapDataHolder.getGpsInfoBean(bean.uin);
                if (info != null) {
                    locatedInfos.add(info);
                }
            }
        }
        return locatedInfos;
    }

    //线程内部处理消息的类，在这里判断超时信息，规定时间内没有查询到位置信息则不再等待。
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the background thread once the timeout passes with no newer reply.
            if (msg.what == HANDLER_QUERY_TIMEOUT) {
                Log.i(TAG, "查看成员位置完成。");

                for (GPSInfoRepBean bean : mGpsInfoResults.values()) {
                    Log.i(TAG, "结果，uid: " + bean.uin + " isSuccess: " + bean.isSucces
                            + " lat: " + bean.du_lat + " lng: " + bean.du_lon);
                }

                MapMsgBean mapMsgBean = new MapMsgBean();
                // Posts a copy of the results, then QueryStatus(2), and only after that frees the
                // task for the next query.
                mapMsgBean.gpsInfoRepBeans = new ArrayList<>(mGpsInfoResults.values());
                EventBus.getDefault().post(mapMsgBean);
                EventBus.getDefault().post(new QueryStatus(2));

                mLoading = false;
            }
        }
    }
}
