/*
 * Keeps one process-wide object that mirrors a DMR radio board reached over a serial port: its
 * connection status, its zone and channel tables, and the current and default zone and channel. A
 * background HandlerThread polls the board's status every 3 seconds, marks it disconnected when no
 * reply arrives within that interval, and after a long outage queues a warning text message to the
 * active conference. Channel details are read one channel at a time on the same handler:
 * reqAllChInfo starts the walk, updateChannel advances it when the requested channel arrives, and
 * a 2 second timeout re-sends the read. Channel changes go into in-memory maps, are written
 * through the group database, and are announced on EventBus, while PTT intercom events are
 * forwarded to the radio as PTT down or up.
 */
package com.lordatia.iconvnet.dmr;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import com.google.gson.Gson;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.SendMsgQueueManager;
import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;
import com.lordatia.iconvnet.controller.chat.bean.MsgItem;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContent;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.database.entity.DmrChannel;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPDmrUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.dmr.seriaport.SeriaPort;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DmrHolders {
    private static final String TAG = "DmrHolders";
    /**
     * Marker for "no zone or channel", used for the current and default ids and for a default zone
     * that was never saved.
     */
    public static final int INVALID_ID = 0;
    /**
     * Serial settings handed to SeriaPort.init when the first instance is created in getInstance.
     */
    public static final int BAUD_RATE = 9600;
    public static final String PORT_PATH = "/dev/ttyMT1";
    /**
     * Null until getInstance runs and reset to null by deInit; getZoneChannelListCache and
     * dmrLongTimeDisconnet read it directly, so it must be set before channel lists are requested.
     */
    public static DmrHolders sInstance;

    // 发射
    public static final int PTT_UP = 0;
    /**
     * Values passed to MediaOp.dmrPtt from onEvent to key or release the radio.
     */
    public static final int PTT_DOWN = 1;

    // 区域
    public static final int CUST_ZONE = 0xFFFF;                 // 自定义数据，暂定只有一个区域。

    /**
     * Shared comparator that sorts channel lists by ascending chValue.
     */
    private static final ChannelListComparator mChannelListComparator = new ChannelListComparator();
    public static boolean sIsCluster = false;

    // 当前激活的 zone id 与 channel id。
    private static int mDefZone = INVALID_ID, mDefChId = INVALID_ID;
    /**
     * The current ids are whatever the radio last reported as active; the default ids differ only
     * while the current zone is CUST_ZONE, when the default zone falls back to the last saved one.
     */
    private static int mCurZone = INVALID_ID, mCurChId = INVALID_ID;
    /**
     * Same "zone_channel" format as DmrChannel keys, so it can be used to look up the active
     * channel; for example zone 2, channel 5 gives "2_5".
     */
    public static String sCurChannelKey = mDefZone + "_" + mDefChId;

    // dmr详细状态
    private static DmrStatus mDmrStatus = new DmrStatus("disconnect");

    // 全部信道，按 key 存取
    private Map<String, DmrChannel> mDmrChannelMap = new HashMap<>();

    // 信道列表缓存
    private List<DmrChannel> mDmrChannelListCache = new ArrayList<>();

    /**
     * Channels grouped by zone id, with ordinary zones numbered 1..N plus CUST_ZONE; LinkedHashMap
     * keeps insertion order, which is the order the channel-read walk follows.
     */
    private LongSparseArray<LinkedHashMap<String, DmrChannel>> mZoneChannelMaps = new LongSparseArray<>();

    /**
     * Cleared whenever channel data changes; the lists returned by getZoneChannelListCache are
     * built anew on each call rather than taken from here.
     */
    private LongSparseArray<List<DmrChannel>> mZonChannelListCache = new LongSparseArray<>();

    private DmrRadioInfo mDmrRadioInfo;

    private DmrCallInfo mDmrCallInfo;

    private Context mContext;

    /* 最新请求的通道 */
    private static DmrChannel mLastReqChannel;

    private HandlerThread mHandlerThread;
    private EventHandler mHandler;

    private static final String HANDLER_THREAD_NAME = "DmrHolders";

    /**
     * Zone count set by setZoneSum; the channel count below is set by updateZoneChSum.
     */
    private int sZoneSum = 0;   // 区域数量
    private int sChSum = 0;     // 区域下通道数量

    /**
     * Message codes for EventHandler; release removes each of them when the instance shuts down.
     */
    private static final int HANDLER_REQ_CHANNEL_INFO = 1;
    private static final int HANDLER_QUERY_DMR_STATUS_LOOP = 2;
    private static final int HANDLER_READ_CHANNEL_TIMEOUT = 3;
    private static final int HANDLER_READ_CHANNEL_SUCCESS = 4;
    private static final int HANDLER_QUERY_DMR_STATUS_TIMEOUT = 5;
    private static final int HANDLER_SEND_WARN_MSG_DELAY = 6;

    /**
     * Used both as the polling period and as the time allowed for a status reply before the board
     * is treated as disconnected.
     */
    private static final int QUERY_STATUS_LOOP_INTERVAL = 3000;
    /**
     * Set when onEvent keys the radio and cleared only when a release with talkType 1 arrives, so
     * the radio is keyed once per talk.
     */
    public static boolean sDmrPttDown = false;
    public static boolean sPocPttDown = false;

    /**
     * Start of the current outage; it begins at construction so a board that never connects still
     * counts as disconnected, and it is set to 0 on reconnect.
     */
    private long mDisconnectTime = System.currentTimeMillis();
    /**
     * Once set, dmrLongTimeDisconnet waits 30 minutes instead of 1 minute before the next warning;
     * a reconnect clears it.
     */
    private boolean mHasSendWarnMsg = false;

    /**
     * The first poll is queued while the handler is still stopped; it only takes effect if
     * initial() has cleared isStoped before it is handled, otherwise it is dropped and a later
     * getInstance call queues the loop again.
     */
    private DmrHolders(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread(HANDLER_THREAD_NAME);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        mHandler.sendEmptyMessage(HANDLER_QUERY_DMR_STATUS_LOOP);
        Tracer.w(TAG, "DmrHolders.....");
        // Unregistering first keeps this subscriber from being registered twice for
        // PttIntercomStatus.
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);
    }

    /**
     * Only devices for which isDD02Phone is true get an instance; elsewhere nothing is created and
     * sInstance stays null.
     */
    public static synchronized void init(Context context) {
        if (GatewayReceiverManager.isDD02Phone()) {
            Tracer.i(TAG, "init===========");
            getInstance(context);
        }
    }

    /**
     * Closes the serial port, stops the handler thread and clears the channel maps; the static
     * zone, channel, status and PTT fields keep their values.
     */
    public static synchronized void deInit() {
        if (sInstance != null) {
            SeriaPort.deInit();
            sInstance.release();
            sInstance = null;
        }
        Tracer.i(TAG, "deInit....");
    }

    private void initial() {
        synchronized (this) {
            mHandler.isStoped = false;
        }
    }

    /**
     * Stops the handler before dropping the channel data, so no queued step runs against cleared
     * maps.
     */
    private void release() {
        Tracer.w(TAG, "release....");
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        synchronized (DmrHolders.class) {
            if (mHandler != null) {
                mHandler.isStoped = true;
                // Read before the queue is emptied; if a message is being handled right now,
                // mHandler is kept because handleMessage still uses it, for example in the
                // status-loop case.
                boolean isRunning = mHandler.isRunning;
                mHandler.removeMessages(HANDLER_REQ_CHANNEL_INFO);
                mHandler.removeMessages(HANDLER_QUERY_DMR_STATUS_LOOP);
                mHandler.removeMessages(HANDLER_READ_CHANNEL_TIMEOUT);
                mHandler.removeMessages(HANDLER_READ_CHANNEL_SUCCESS);
                mHandler.removeMessages(HANDLER_QUERY_DMR_STATUS_TIMEOUT);
                mHandler.removeMessages(HANDLER_SEND_WARN_MSG_DELAY);
                mHandler.removeMessages(QUERY_STATUS_LOOP_INTERVAL);

                if (mHandlerThread != null) {
                    if (mHandlerThread.isAlive())
                        mHandlerThread.quit();
                    // Quit ends the looper after the current message; the thread reference is then
                    // dropped so it is never restarted.
                    mHandlerThread.interrupt();
                    mHandlerThread = null;
                }

                if (!isRunning)
                    mHandler = null;
            }
        }

        // Runs outside the class lock; the maps belong to this instance, which is no longer
        // reachable through sInstance once deInit finishes.
        clearAll();
    }

    private void clearAll() {
        if (mZoneChannelMaps != null)
            mZoneChannelMaps.clear();
        if (mZonChannelListCache != null)
            mZonChannelListCache.clear();
        if (mDmrChannelMap != null)
            mDmrChannelMap.clear(); // 通道列表数据.
        if (mDmrChannelListCache != null)
            mDmrChannelListCache.clear(); // 通道列表数据.
    }

    /**
     * The first call opens the serial port, builds the instance, enables its handler and, if the
     * port opened, asks the radio for its info and its zone and channel layout. Later calls only
     * restart the status loop when no poll is pending.
     */
    public static synchronized DmrHolders getInstance(Context context) {
        if (sInstance == null) {
            Tracer.w(TAG, "getInstance...");
            Log.i(TAG, "============getInstance,", new Throwable());
            SeriaPort.init(PORT_PATH, BAUD_RATE);
            sInstance = new DmrHolders(context);
            sInstance.initial();
            if (SeriaPort.isPortEnable()) {
                MediaOp.reqRadioInfo();
                MediaOp.reqZoneCh();
            }
        } else {
            if (sInstance.mHandler != null && sInstance.mHandler.hasMessages(HANDLER_QUERY_DMR_STATUS_LOOP)) {
                return sInstance;
            }
            sInstance.mHandler.sendEmptyMessage(HANDLER_QUERY_DMR_STATUS_LOOP);
            Tracer.i(TAG, "handler without HANDLER_QUERY_DMR_STATUS_LOOP.");
        }
        return sInstance;
    }

    /**
     * Despite the name, only empties the list cache so stale lists are not reused.
     */
    private void updateDmrChannelListCache() {
        if (mDmrChannelListCache != null)
            mDmrChannelListCache.clear();
    }

    private void updateZonChannelListCache() {
        if (mZonChannelListCache != null)
            mZonChannelListCache.clear();
    }

    public DmrRadioInfo getRadioInfo() {
        return mDmrRadioInfo;
    }

    public void setRadioInfo(DmrRadioInfo info) {
        mDmrRadioInfo = info;
    }

    public DmrCallInfo getDmrCallInfo() {
        return mDmrCallInfo;
    }

    public void setDmrCallInfo(DmrCallInfo info) {
        mDmrCallInfo = info;
    }

    public DmrStatus getDmrStatus() {
        return mDmrStatus;
    }

    /**
     * 接收dmr发出的状态值，状态发生变化时才发送通知。
     *
     * @param status dmr状态信息
     */
    public void updateDmrStatus(DmrStatus status) {
        // Any reply cancels the timeout armed by the last poll, so the board is marked
        // disconnected only when a whole interval passes without a reply. Events are posted on the
        // first status and on every change of the status string, but the new status is stored
        // every time.
        Tracer.i(TAG, "updateDmrStatus 收到选件板状态，status: " + status.dmrStatus
                + " mHandler: " + mHandler);
        if (mHandler != null)
            mHandler.removeMessages(HANDLER_QUERY_DMR_STATUS_TIMEOUT);
        if (mDmrStatus == null) {
            Tracer.i(TAG, "选件板状态发生变化，status: " + status.dmrStatus);
            EventBus.getDefault().post(status);
        } else if (!mDmrStatus.dmrStatus.equals(status.dmrStatus)) {
            Tracer.i(TAG, "选件板状态发生变化2，status: " + status.dmrStatus);
            // On a change to connected, any pending warning is cancelled, the outage clock and
            // warning flag are reset, and the zone and channel layout is requested again because
            // it may have changed while the board was away.
            if (status.isConnected()) {
                mHandler.removeMessages(HANDLER_SEND_WARN_MSG_DELAY);
                mDisconnectTime = 0;
                mHasSendWarnMsg = false;
                MediaOp.reqZoneCh();
            } else {
                // On a change away from connected, the outage clock starts, which
                // dmrLongTimeDisconnet later measures.
                mDisconnectTime = System.currentTimeMillis();
            }

            EventBus.getDefault().post(status);
        }
        mDmrStatus = status;
    }

    /**
     * 更新区域数量。
     *
     * @param size 区域的数量。
     */
    public void setZoneSum(int size) {
        sZoneSum = size;
    }

    public int getZoneSum() {
        return sZoneSum;
    }

    public int getChSum() {
        return sChSum;
    }

    public void updateZoneCh(int curZone, int curCh, boolean isActBySerialPort) {
        // A custom channel has no default zone of its own, so the last saved default zone is reused
        // and the default channel is left unchanged.
        if (curZone != CUST_ZONE) {
            mDefZone = curZone;
            mDefChId = curCh;
            SPDmrUtils.saveLastDefZone(curZone);
        } else {
            // 自定义信道没有默认区域，使用手机上一次默认区域。
            mDefZone = SPDmrUtils.loadLastDefZone();
        }
        Tracer.i(TAG, "updateZoneCh 更新区域和信道，zone: " + curZone + " ch: " + curCh);
        mCurZone = curZone;
        // In the custom zone the current channel changes only when the radio itself reported it;
        // for example updateZoneCh(CUST_ZONE, 3, false) with mCurChId 5 leaves the key as
        // "65535_5".
        if (curZone != CUST_ZONE || isActBySerialPort)
            mCurChId = curCh;
        sCurChannelKey = mCurZone + "_" + mCurChId;
        // An empty DmrChannel is posted as a general refresh signal for listeners.
        EventBus.getDefault().post(new DmrChannel());
    }

    public static int getDefZone() {
        return mDefZone;
    }

    public static int getDefChannelId() {
        return mDefChId;
    }

    public static int getCurZone() {
        return mCurZone;
    }

    public static int getCurChannelId() {
        return mCurChId;
    }

    /**
     * 更新区域数量，包括新增和删减操作。
     *
     * @param zoneSum 区域的数量。
     */
    public void updateZoneSum(int zoneSum) {
        // Counts ordinary zones only and assumes they are numbered 1..N. For example, zones
        // {1,2,3,CUST_ZONE} give 3; a new count of 1 removes zones 3 and 2, and a new count of 5
        // adds empty zones 4 and 5.
        int originZoneSum = mZoneChannelMaps.size() - (mZoneChannelMaps.indexOfKey(CUST_ZONE) >= 0 ? 1 : 0);

        synchronized (mZoneChannelMaps) {
            if (zoneSum < originZoneSum) {
                for (int i = originZoneSum; i > zoneSum; i--) {
                    mZoneChannelMaps.remove(i);
                }
            } else if (zoneSum > originZoneSum) {
                for (int i = originZoneSum + 1; i <= zoneSum; i++) {
                    LinkedHashMap<String, DmrChannel> zoneMap = new LinkedHashMap<>();
                    mZoneChannelMaps.put(i, zoneMap);
                }
            }
        }

        updateDmrChannelListCache();
        updateZonChannelListCache();

        EventBus.getDefault().post(new DmrChannel());
    }

    /**
     * Rebuilds the default zone's channel list to hold chSum channels numbered 1..chSum with keys
     * "zone_i", though the guard checks the current zone. New channels are placeholders whose
     * fields are zero or empty until a read fills them in.
     */
    public void updateZoneChSum(int chSum) {
        if (mCurZone == INVALID_ID) {
            Tracer.w(TAG, "无有效区域。");
            return;
        }

        sChSum = chSum;
        // All database rows for the zone are deleted first and every channel in the map is written
        // back afterwards, so the database ends up matching the map.
        GroupDBOperate.getInstance(BaseApplication.getContext())
                .delChannelByZone(mDefZone);
        LinkedHashMap<String, DmrChannel> channelMap = mZoneChannelMaps.get(mDefZone);
        Tracer.i(TAG, "updateZoneChSum chSum: " + chSum + " mCurZone: "
                + mCurZone + " mDefZone: "
                + mDefZone + " channelMap: " + channelMap
                + " zoneSiz: " + mZoneChannelMaps.size());
        synchronized (mZoneChannelMaps) {
            if (channelMap == null || channelMap.size() <= 0) {
                channelMap = new LinkedHashMap<>();
                mZoneChannelMaps.put(mDefZone, channelMap);
                for (int i = 1; i <= chSum; i++) {
                    DmrChannel channel = new DmrChannel(mDefZone + "_" + i, mDefZone, ""
                            , i, 0, 0, 0, 0, 0
                            , 0, 0, 0
                            , 0, 0
                            , 0, 0, 0
                            , "", 0, 0, 0);
                    channelMap.put(channel.key, channel);
                    mDmrChannelMap.put(channel.key, channel);
                }
            } else {
                // Assumes the keys run from 1 to the old count. For example, with 4 channels, a
                // new count of 6 adds "z_5" and "z_6", and a new count of 2 removes "z_4" and
                // "z_3".
                int originChSum = channelMap.size();
                if (chSum < originChSum) {
                    for (int i = originChSum; i > chSum; i--) {
                        String key = mDefZone + "_" + i;
                        channelMap.remove(key);
                        mDmrChannelMap.remove(key);
                    }
                } else if (chSum > originChSum) {
                    for (int i = originChSum + 1; i <= chSum; i++) {
                        DmrChannel channel = new DmrChannel(mDefZone + "_" + i, mDefZone, ""
                                , i, 0, 0, 0, 0, 0
                                , 0, 0, 0
                                , 0, 0
                                , 0, 0, 0
                                , "", 0, 0, 0);
                        channelMap.put(channel.key, channel);
                        mDmrChannelMap.put(channel.key, channel);
                    }
                } else {
                    // Same count: the existing channel objects are put back into the key map
                    // without being replaced.
                    for (DmrChannel channel : channelMap.values()) {
                        mDmrChannelMap.put(channel.key, channel);
                    }
                }
            }
        }

        for (DmrChannel channel : channelMap.values()) {
            GroupDBOperate.getInstance(BaseApplication.getContext())
                    .addDmrChannel(channel);
        }

        updateDmrChannelListCache();
        updateZonChannelListCache();
        EventBus.getDefault().post(new DmrChannel());
    }

    /**
     * The custom zone keeps only the latest test setup once the radio reports one; changes made
     * from the phone add to it or update it. A new key is stored and sent to the radio as a test
     * channel, while a known key only has its fields copied in and nothing is sent.
     */
    public void addCustChannel(boolean isActBySerialPort, DmrChannel custChannel) {
        LinkedHashMap<String, DmrChannel> channelMap = mZoneChannelMaps.get(CUST_ZONE);
        if (channelMap == null || channelMap.size() <= 0) {
            channelMap = new LinkedHashMap<>();
            mZoneChannelMaps.put(CUST_ZONE, channelMap);
        } else {    // 历史信道只保存最近的一次测试频率配置
            if (isActBySerialPort) {    // 仅在收到选件板通知时才将此区域数据清空。
                for (DmrChannel channel : channelMap.values()) {
                    mDmrChannelMap.remove(channel.key);
                }
                // 信道数据保存在数据库中，需要主动删除区域下的信道信息。
                GroupDBOperate.getInstance(BaseApplication.getContext())
                        .delChannelByZone(CUST_ZONE);
                channelMap.clear();     // 清空之前的数据。
            }
        }
        DmrChannel channel = channelMap.get(custChannel.key);
        if (channel == null) {
            channelMap.put(custChannel.key, custChannel);
            mDmrChannelMap.put(custChannel.key, custChannel);
            channel = custChannel;
            // 测试信道无通道号，下发测试信息
            MediaOp.addTestCh(custChannel);
        } else {
            // Copying into the existing object keeps every map entry that shares it up to date.
            channel.clone(custChannel);
        }

        // 将信道的数据保存到数据库中。
        GroupDBOperate.getInstance(BaseApplication.getContext()).addDmrChannel(channel);

        updateDmrChannelListCache();
        updateZonChannelListCache();

        EventBus.getDefault().post(new DmrChannel());
    }

    /**
     * True when the board has been disconnected for over 1 minute, or over 30 minutes once a
     * warning has been sent. A true result also sets the warning flag, so the caller must reset
     * mDisconnectTime; for example, a poll 63 seconds into an outage returns true, and the next
     * warning follows about 30 minutes later.
     */
    public static boolean dmrLongTimeDisconnet() {
        if (DmrHolders.sInstance == null)
            return false;
        long interval = 60 * 1000;
        if (DmrHolders.sInstance.mHasSendWarnMsg) {
            interval = 30 * 60 * 1000;
        }
        if (System.currentTimeMillis() - DmrHolders.sInstance.mDisconnectTime > interval && !DmrHolders.sInstance.getDmrStatus().isConnected()) {
            DmrHolders.sInstance.mHasSendWarnMsg = true;
            return true;
        } else {
            return false;
        }
    }

    // 信道是通过key来存取的。
    public DmrChannel getChannelByKey(String key) {
        return mDmrChannelMap.get(key);
    }

    /**
     * Merges the incoming data into the stored channel with the same key and ignores keys that are
     * not already known, so only channels created by the zone or custom paths can be updated.
     */
    public void updateChannel(DmrChannel channel) {
        if (channel == null || TextUtils.isEmpty(channel.key)) {
            Tracer.w(TAG, "该信道数据错误。");
            return;
        }

        DmrChannel originChannel = mDmrChannelMap.get(channel.key);
        if (originChannel == null) {
            Tracer.w(TAG, "不存在此信道，key: " + channel.key);
            return;
        }

        originChannel.clone(channel);

        // 将信道的数据保存到数据库中。
        GroupDBOperate.getInstance(BaseApplication.getContext()).addDmrChannel(originChannel);

        updateDmrChannelListCache();
        updateZonChannelListCache();
        EventBus.getDefault().post(originChannel);
        // When this is the channel the walk asked for, the retry is cancelled and the handler
        // moves on to the next channel.
        if (mLastReqChannel != null && mLastReqChannel.key.equals(originChannel.key)) {
            mHandler.removeMessages(HANDLER_READ_CHANNEL_TIMEOUT);
            mHandler.obtainMessage(HANDLER_READ_CHANNEL_SUCCESS).sendToTarget();
        }
    }

    /**
     * Restarts the walk at the first channel; removing a pending request keeps a single walk in
     * the queue.
     */
    public void reqAllChInfo() {
        if (mDmrChannelMap == null || mDmrChannelMap.size() <= 0) {
            Tracer.i(TAG, "未查询到有信道，无法查询信道信息。");
            return;
        }
        Tracer.i(TAG, "reqAllChInfo 准备查询全部信道信息。");
        mLastReqChannel = null;
        mHandler.removeMessages(HANDLER_REQ_CHANNEL_INFO);
        mHandler.sendEmptyMessage(HANDLER_REQ_CHANNEL_INFO);
    }

    public List<DmrChannel> getDefZoneChannelList() {
        return getZoneChannelListCache(mDefZone);
    }

    /**
     * 获取某一区域下的信道集合。
     */
    public List<DmrChannel> getZoneChannelList(long zone) {
        return getZoneChannelListCache(zone);
    }

    /**
     * Returns a new list on each call, sorted by chValue, and an empty list for a zone that is
     * unknown or empty, so callers may change it freely.
     */
    private synchronized static List<DmrChannel> getZoneChannelListCache(long zone) {
        LinkedHashMap<String, DmrChannel> channelMap = sInstance.mZoneChannelMaps.get(zone);
        List<DmrChannel> channelList = new ArrayList<>();
        if (channelMap != null && channelMap.size() > 0) {
            channelList.addAll(channelMap.values());
            Collections.sort(channelList, mChannelListComparator);
        }
        return channelList;
    }

    /**
     * isStoped gates every message, and isRunning lets release know whether a message is being
     * handled at that moment.
     */
    private final class EventHandler extends Handler {
        private volatile boolean isStoped = true;
        private volatile boolean isRunning = false;

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A stopped handler drops messages without rescheduling, so the status loop and any
            // channel walk end here.
            if (isStoped)
                return;
            isRunning = true;
            switch (msg.what) {
                case HANDLER_REQ_CHANNEL_INFO:
                    // While a custom channel is active, channels are read from the last saved
                    // default zone; if none was saved, the walk ends without scheduling another
                    // step.
                    if (mCurZone == CUST_ZONE) {
                        mDefZone = SPDmrUtils.loadLastDefZone();
                        if (mDefZone == INVALID_ID) {
                            Tracer.w(TAG, "当前区域，mCurZone: " + mCurZone + " 无有效的默认区域。");
                            return;
                        }
                    }

                    // Walks in map insertion order, not the sorted order used by
                    // getZoneChannelListCache.
                    LinkedHashMap<String, DmrChannel> chMap = mZoneChannelMaps.get(mDefZone);
                    List<DmrChannel> channelList = chMap == null ? new ArrayList<DmrChannel>() : new ArrayList<>(chMap.values());

                    if (channelList.size() <= 0) {
                        Tracer.w(TAG, "无有效信道。");
                        return;
                    }

                    // First step: arm the 2 second retry before sending the read so that a lost
                    // reply is retried.
                    if (mLastReqChannel == null) {
                        mLastReqChannel = channelList.get(0);
                        Tracer.i(TAG, "查询第一个信道，mLastChannel: "
                                + mLastReqChannel + " mCurZone: "
                                + mCurZone + " mDefZone: " + mDefZone);
                        removeMessages(HANDLER_READ_CHANNEL_TIMEOUT);
                        sendEmptyMessageDelayed(HANDLER_READ_CHANNEL_TIMEOUT, 2000);
                        MediaOp.readCh(mDefZone, mLastReqChannel.chValue);
                        break;
                    }

                    // If the last channel was removed from the list, indexOf gives -1 and the walk
                    // restarts at index 0.
                    int index = channelList.indexOf(mLastReqChannel);

                    if (index >= channelList.size() - 1) {
                        removeMessages(HANDLER_READ_CHANNEL_TIMEOUT);
                        Tracer.i(TAG, "全部信道信息查询完成。");
                        mLastReqChannel = null;
                        break;
                    }

                    mLastReqChannel = channelList.get(index + 1);

                    Tracer.i(TAG, "查询下一个信道，mLastChannel: " + mLastReqChannel);
                    removeMessages(HANDLER_READ_CHANNEL_TIMEOUT);
                    sendEmptyMessageDelayed(HANDLER_READ_CHANNEL_TIMEOUT, 2000);
                    MediaOp.readCh(mDefZone, mLastReqChannel.chValue);
                    break;
                // Re-sends the same read every 2 seconds until updateChannel reports success or
                // the walk is reset to null.
                case HANDLER_READ_CHANNEL_TIMEOUT:
                    Tracer.e(TAG, "读取信道超时", new Throwable());
                    if (mLastReqChannel != null) {
                        MediaOp.readCh(mDefZone, mLastReqChannel.chValue);
                        sendEmptyMessageDelayed(HANDLER_READ_CHANNEL_TIMEOUT, 2000);
                    }
                    break;
                // A short delay before the next channel keeps the reads one at a time.
                case HANDLER_READ_CHANNEL_SUCCESS:
                    Tracer.i(TAG, "读取信道成功，mLastReqChannel: " + mLastReqChannel);
                    removeMessages(HANDLER_READ_CHANNEL_TIMEOUT);
                    sendEmptyMessageDelayed(HANDLER_REQ_CHANNEL_INFO, 20);
                    break;
                // Each poll arms a timeout of one interval and schedules the next poll, even when
                // the port is closed, so polling keeps running until the handler is stopped.
                case HANDLER_QUERY_DMR_STATUS_LOOP:

                    Tracer.i(TAG, "HANDLER_QUERY_DMR_STATUS_LOOP...");
                    if (SeriaPort.isPortEnable()) {
                        mHandler.removeMessages(HANDLER_QUERY_DMR_STATUS_TIMEOUT);
                        mHandler.sendEmptyMessageDelayed(HANDLER_QUERY_DMR_STATUS_TIMEOUT, QUERY_STATUS_LOOP_INTERVAL);
                        MediaOp.reqDmrStatus();
                    } else {
                        Tracer.i(TAG, "serial port is not enable.");
                    }
                    mHandler.sendEmptyMessageDelayed(HANDLER_QUERY_DMR_STATUS_LOOP, QUERY_STATUS_LOOP_INTERVAL);
                    break;
                // Only a change from connected to disconnected posts an event; the long-outage
                // check then schedules a warning 3 seconds later, which a reconnect in that time
                // cancels.
                case HANDLER_QUERY_DMR_STATUS_TIMEOUT:
                    if (mDmrStatus != null) {
                        Tracer.i(TAG, "获取选件板连接状态超时。isConnected: " + mDmrStatus.isConnected());
                        if (mDmrStatus.isConnected()) {
                            mDmrStatus = new DmrStatus("disconnect");
                            mDisconnectTime = System.currentTimeMillis();
                            EventBus.getDefault().post(mDmrStatus);
                        }
                    }
                    if (DmrHolders.dmrLongTimeDisconnet()) {
                        // Restarting the clock means the next warning needs another full interval,
                        // which is 30 minutes after the first one.
                        DmrHolders.sInstance.mDisconnectTime = System.currentTimeMillis();
                        sendEmptyMessageDelayed(HANDLER_SEND_WARN_MSG_DELAY, 3000);
                    }
                    break;
                case HANDLER_SEND_WARN_MSG_DELAY:
                    Tracer.i(TAG, "DR10长时间断开连接，发送短信");
                    gerneralWarnMsg();
                    break;
            }
            isRunning = false;
        }
    }

    /**
     * Status 1 or 2 means local talk is starting; the radio is keyed only once, and only when the
     * active conference is listening and gateway transmit is enabled. Status 0 always releases the
     * radio, but the flag is cleared only for talkType 1.
     */
    public void onEvent(PttIntercomStatus pttstatus) {
        if (null == pttstatus)
            return;
        Conference actconf = ConferencesHolder.getActivedConference();
        if (actconf == null)
            return;
        Tracer.i(TAG, "pttstatus statu: " + pttstatus.status
                + " isListening: " + actconf.isListening()
                + " sDmrPttDown: " + sDmrPttDown + " talkType: " + pttstatus.talkType);
        if (pttstatus.status == 1 || pttstatus.status == 2) {
            //自己将要发言了
            if (!sDmrPttDown && actconf.isListening() && SPSettingsUtils.loadGatewayTransmit()) {
                sDmrPttDown = true;

                MediaOp.dmrPtt(DmrHolders.PTT_DOWN);
            }
        } else if (pttstatus.status == 0) {
            MediaOp.dmrPtt(DmrHolders.PTT_UP);
            if (pttstatus.talkType == 1)
                sDmrPttDown = false;
        }
    }

    /**
     * Builds a text message with the phone number and the localized warning, encodes the JSON for
     * sending, and queues it for the active conference; the encrypt flag follows the conference's
     * encryption setting.
     */
    private void gerneralWarnMsg() {
        MessageContentGson gson = new MessageContentGson();
        gson.type = "text";
        gson.simpleContent = null;
        gson.encrypt = ConferencesHolder.isVolEncryptOn(BaseApplication.getContext());
        gson.content = "("+ SipLoginAccountInfo.getPhone() +") "+mContext.getString(R.string.str_dr10_exception_warn);
        String gsonmsg = new Gson().toJson(gson);
        gsonmsg = RTContent.encodeToTransmittable(gsonmsg);
        MsgItem temp = new MsgItem(10000L, SipLoginAccountInfo.getUinNum(),
                ConferencesHolder.getActivedConferenceID(), 0, System.currentTimeMillis(),
                gsonmsg);
        SendMsgQueueManager.getInstance().pushMsgToQueue(temp);
    }

    /**
     * Sorts by ascending chValue and uses only the sign of the difference; for example, channel 2
     * against channel 7 gives -1, so channel 2 comes first.
     */
    private static class ChannelListComparator implements Comparator<DmrChannel> {
        @Override
        public int compare(DmrChannel lhs, DmrChannel rhs) {
            int rst = rhs.chValue - lhs.chValue;
            if (rst == 0) {
                return 0;
            } else if (rst > 0) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
