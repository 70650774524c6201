/*
 * Fetches one member's route for a time span over HTTP and stores it in MapDataHolder. Each
 * queryMemberRoute call queues the uid, subscribes to LocatePointGson replies on the event bus,
 * arms a 5000 ms timeout on a background Handler thread and starts the request with the latest uid
 * and time span. Each reply is matched to the oldest waiting uid. Its points are converted and
 * stamped with that uid, then a QueryStatus and the MemberRoute are posted. The subscription ends
 * once no query is waiting.
 */
package com.lordatia.iconvnet.controller.mapdata;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.google.gson.Gson;
import com.lordatia.iconvnet.bean.QueryStatus;
import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.http.pojo.LocatePointGson;
import com.lordatia.iconvnet.http.session.LocatePointSession;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述：查询成员历史轨迹。
 */

public class QueryMemberRouteTask {

    private static final String TAG = "QueryMemberRouteTask";
    private static final String THREAD_NAME = "QueryMemberRouteTask_Thread";
    private static final int HANDLER_QUERY_TIMEOUT = 1;
    private static final int GETRESULT_TIMEOUT = 3000;

    private static QueryMemberRouteTask sInstance;

    /**
     * Parameters of the latest query, read by startQueryData; a later query overwrites them.
     */
    private long mTargetUid = 0;
    private long mTargetStartTime = 0;
    private long mTargetEndTime = 0;
    // uid of each query still waiting for its reply, oldest first; each query gets one reply or error
    private final LinkedList<Long> mQueryUids = new LinkedList<>();

    //后台工作线程
    private HandlerThread mHandlerThread;
    //管理消息队列
    private Looper mLooper;
    //处理消息队列
    private EventHandler mHandler;

    public QueryMemberRouteTask() {
        //创建新线程
        mHandlerThread = new HandlerThread(THREAD_NAME,
                Process.THREAD_PRIORITY_BACKGROUND);

        //启动线程
        mHandlerThread.start();

        //获取线程的消息循环
        mLooper = mHandlerThread.getLooper();

        //从新线程中获取Handler为处理消息类
        mHandler = new EventHandler(mLooper);
    }

    public static QueryMemberRouteTask getInstance() {
        if(sInstance == null) {
            sInstance = new QueryMemberRouteTask();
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

    public void queryMemberRoute(long uid, long startTime, long endTime) {
        mTargetUid = uid;
        // Queued before the request is sent, so the reply can be matched to this uid in onEvent.
        mQueryUids.add(uid);
        mTargetStartTime = startTime;
        mTargetEndTime = endTime;

        EventBus.getDefault().post(new QueryStatus(0));
        // Unregistering first keeps the subscriber registered only once, however many queries are
        // waiting.
        EventBus.getDefault().unregister(this, LocatePointGson.class);

        EventBus.getDefault().register(this, LocatePointGson.class);
        // When this fires, only QueryStatus(1) is posted; the uid stays queued for a later reply.
        mHandler.sendEmptyMessageDelayed(HANDLER_QUERY_TIMEOUT, 5000);

        startQueryData();
    }

    private void startQueryData() {
        Tracer.i(TAG, "开始获取轨迹回放数据。");
        // The uid and times are sent as decimal strings of the stored values.
        LocatePointSession locatePointSession = new LocatePointSession(BaseApplication.getContext(),
                "" + mTargetUid, "" + mTargetStartTime, "" + mTargetEndTime);
        SimpleHttpSchedualer.ansycSchedual(BaseApplication.getContext(), locatePointSession);
    }

    /**
     * Parses a fixed sample reply and stores its first list under mTargetUid without converting
     * coordinates or times. This sample has an empty msg, so nothing is stored or posted.
     */
    private void testParseGson() {
        String testStr = "{\"error\":0,\"msg\":[],\"plus\":[]}";

        Tracer.i("testParseGson", "testStr: " + testStr);

        Gson gson = new Gson();
        LocatePointGson locatePointGson = gson.fromJson(testStr, LocatePointGson.class);

        Tracer.i("testParseGson", "====================parse json success."
                + "obj code : " + locatePointGson.error);

        MemberRoute memberRoute = null;

        if (locatePointGson != null && locatePointGson.msg != null
                && locatePointGson.msg.size() > 0) {
            List<LocatePoint> l = locatePointGson.msg.get(0);
            if (l != null && l.size() > 0) {
                memberRoute = new MemberRoute(mTargetUid, l);
                for(LocatePoint p: l) {
                    p.setUid(mTargetUid);
                }
            }
        }

        if (memberRoute != null) {
            MapDataHolder.getInstance().addMemberRoute(memberRoute.uid, memberRoute);
            EventBus.getDefault().post(memberRoute);
        }
    }

    /**
     * A reply answers the oldest query still waiting. The subscriber unregisters once every query
     * has had its reply.
     */
    public void onEvent(LocatePointGson locatePointGson) {
        // Example: queries for uids 7 and then 9 before any reply. The first reply is stored under
        // 7 and the second under 9, and then the subscriber unregisters.
        dealRouteResult(locatePointGson, mQueryUids.poll());
        if (mQueryUids.isEmpty()) {
            EventBus.getDefault().unregister(this, LocatePointGson.class);
        }
    }

    /**
     * Only the first list in msg is used. The route is stored under the uid of the query answered,
     * even when it is null, replacing any earlier route for the uid.
     */
    private void dealRouteResult(LocatePointGson locatePointGson, long uid) {
        // Removes every pending timeout, including those armed by other queries still waiting.
        mHandler.removeMessages(HANDLER_QUERY_TIMEOUT);

        Tracer.i(TAG, "dealRouteResult。error: " + locatePointGson.error);

        MemberRoute memberRoute = null;

        // error is compared with the string "0"; any other value posts QueryStatus(1) and leaves
        // MapDataHolder as it is.
        if ("0".equals(locatePointGson.error)) {
            if (locatePointGson != null && locatePointGson.msg != null
                    && locatePointGson.msg.size() > 0) {
                List<LocatePoint> l = locatePointGson.msg.get(0);
                if (l != null && l.size() > 0) {
                    memberRoute = new MemberRoute(uid, l);
                    for (LocatePoint p: l) {
                        // j and w are read as longitude and latitude in degrees as text, then
                        // stored as millionths truncated toward zero, e.g. "121.5" becomes
                        // 121500000.
                        double locationLng = Double.parseDouble(p.j);
                        double locationLat = Double.parseDouble(p.w);

                        long lng = (long)(locationLng * 1000000);
                        long lat = (long)(locationLat * 1000000);

                        p.setBd_longitude(lng);
                        p.setBd_latitude(lat);
                        p.setUid(uid);
                        p.setTime(Utils.string2Long(p.time_str));
                    }
                }
            }

            Tracer.i(TAG, "轨迹获取完成。");
            // QueryStatus(2) and then the route are posted only when points came back; an empty or
            // missing list posts QueryStatus(1).
            MapDataHolder.getInstance().addMemberRoute(uid, memberRoute);
            if (memberRoute != null) {
                EventBus.getDefault().post(new QueryStatus(2));
                EventBus.getDefault().post(memberRoute);
            } else {
                EventBus.getDefault().post(new QueryStatus(1));
            }

        } else {
            Tracer.i(TAG, "轨迹获取失败。error: " + locatePointGson.error);
            EventBus.getDefault().post(new QueryStatus(1));
        }
    }

    //线程内部处理消息的类，在这里判断超时信息，规定时间内没有查询到位置信息则不再等待。
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_QUERY_TIMEOUT) {
                // Runs on the background thread; it neither dequeues the uid nor unregisters the
                // subscriber.
                EventBus.getDefault().post(new QueryStatus(1));
            }
        }
    }

}
