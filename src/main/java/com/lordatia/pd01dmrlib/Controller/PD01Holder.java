/*
 * Keeps one holder per process that links to the OB through DmrATUtils, tracks the connection, the
 * channel lists, the call and PTT state, and passes every incoming event on to registered
 * listeners. The constructor starts a background HandlerThread whose EventHandler runs two loops:
 * link request plus heartbeat, and the MCU upgrade. Both loops use delayed messages as timeouts,
 * which linkObSuc, onMcuUpdateChange and onSendDataPacketResult cancel before moving on to the
 * next step. Connecting requests the radio information, and receiving it requests the channels.
 * updateChannelList then fills the physical map and reloads logic overrides from SPChannelsUtil,
 * and queryChannelInfo walks the physical channels one query per call. A broadcast receiver for a
 * key short press re-reads the master mode, writes two sysfs switch nodes and notifies mode
 * listeners.
 */
package com.lordatia.pd01dmrlib.Controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.pd01dmrlib.PD01BaseApplication;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.data.DmrGpsBean;
import com.lordatia.pd01dmrlib.data.DmrMessage;
import com.lordatia.pd01dmrlib.data.MotoInfomationBean;
import com.lordatia.pd01dmrlib.data.SPChannelsUtil;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.lordatia.pd01dmrlib.utils.CRC16CheckUtil;
import com.lordatia.pd01dmrlib.utils.Utils;
import com.zenbeza.pd01.seriaport.SerialManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PD01Holder {

    private static final String TAG = "PD01Holder";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * holder that is only partly constructed.
     */
    private static volatile PD01Holder sInstance;

    private Context mContext;
    private EventHandler mHandler;
    private HandlerThread mHandlerThread;
    private static final String THREAD_NAME = "PD01Holder_Thread";
    /**
     * Message codes for EventHandler. Each *_TIMEOUT code is posted TIMEOUT ms after its request
     * and removed when the matching reply arrives, so its case runs only when no reply came in
     * time.
     */
    private static final int HANDLER_REQ_LINK_OB = 1;
    private static final int HANDLER_REQ_LINK_OB_TIMEOUT = 2;
    private static final int HANDLER_HEARTBEAT_TO_OB = 3;
    private static final int HANDLER_MODIFY_CHANNEL_TIMEOUT = 4;
    private static final int HANDLER_REQ_MCU_UPDATE_START_TIMEOUT = 5;
    private static final int HANDLER_REQ_MCU_UPDATE_END_TIMEOUT = 6;
    private static final int HANDLER_SEND_MCU_UPDATE_PACKET = 7;
    private static final int HANDLER_SEND_MCU_UPDATE_PACKET_TIMEOUT = 8;
    /**
     * The only broadcast action MasterModeReceiver is registered for.
     */
    private static final String ACTION_MASTER_MODE_CHANGE_SHORTPRESS = "com.android.extKey.modeChange.shortpress";
    /**
     * Shared by all three upgrade timeouts and reset to 0 by each upgrade reply, so it counts
     * consecutive timeouts of the current step. With MAX_RETRY_COUNT 3, the first and second
     * timeouts resend and the third fails the upgrade: three attempts in all.
     */
    private int mRetryCount = 0;
    /**
     * Set by linkObSuc and cleared by a link timeout; rcvHeartbeatOB ignores heartbeats while it
     * is false.
     */
    private boolean mLinkObSuc = false;
    /**
     * Incremented for each heartbeat sent and reset by each heartbeat received; EventHandler
     * relinks once it reaches 2.
     */
    private int mHBTimeoutCount = 0;//心跳超时次数
    private static final long HEARTBEAT_TIME = 5000;
    /**
     * Changed only through setOBLinkState, so listeners are told about transitions and not about
     * every heartbeat.
     */
    private boolean mOBConnected = false;
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Wait in milliseconds before any request is treated as unanswered.
     */
    private static final long TIMEOUT = 500;
    private int mCurChNumber = 0;//当前通道号
    /**
     * Physical channel number currently being queried by queryChannelInfo; -1 means no walk is in
     * progress.
     */
    private int mQueryChInfoNumber = -1;
    private Conversation mConversation = null;
    private MasterModeReceiver mMasterModeReceiver;
    /**
     * Guards the upgrade flow: replies and progress are ignored while false, and a second start
     * request only registers its listener while true.
     */
    private boolean mIsMcuUpdating = false;//是否在升级中
    private DmrConstant.ACTIVE_STATE mActiveState = DmrConstant.ACTIVE_STATE.ACTIVE_IDLE;

    /**
     * LinkedHashMap keeps the order of the list given to updateChannelList, so the cached lists
     * and the query walk follow that order; a repeated chNumber replaces the value but keeps its
     * first position.
     */
    private HashMap<Integer, Channel> mPhysicalChMap = new LinkedHashMap<>();
    /**
     * Lazily filled from mPhysicalChMap when empty; clearing it is how updates make the next
     * getPhysicalChList rebuild it.
     */
    private List<Channel> mPhysicalChListCache = Collections.synchronizedList(new ArrayList<Channel>());
    private HashMap<Integer, Channel> mLogicChMap = new LinkedHashMap<>();
    private List<Channel> mLogicChListCache = Collections.synchronizedList(new ArrayList<Channel>());
    /**
     * Active channel as last passed to updateActChannel; updateChannelInfo and modifyChannel
     * compare channel numbers against it.
     */
    private Channel mCurChannel;

    /**
     * CopyOnWriteArrayList iterators work on a snapshot, so a listener may add or remove info
     * listeners during a dispatch without breaking the loop.
     */
    private List<PD01DmrManager.IDmrInfoListener> mDmrInfoListeners = new CopyOnWriteArrayList<>();
    private List<PD01DmrManager.IDmrCallStateListener> mDmrCallStateListeners = new ArrayList<>();
    private List<PD01DmrManager.IMcuUpdateListener> mMcuUpdateListener = new ArrayList<>();
    private List<PD01DmrManager.IMasterModeListener> mMasterModeListeners = new ArrayList<>();
    private List<PD01DmrManager.IDmrRcvMessageListener> mDmrRcvMessageListeners = new ArrayList<>();
    private List<PD01DmrManager.IDmrGpsListener> mDmrGpsListeners = new ArrayList<>();

    /**
     * The upgrade file split into 512-character packets; mSendPacketIndex selects the one
     * HANDLER_SEND_MCU_UPDATE_PACKET sends.
     */
    private List<String> mDataPacketList;
    private int mSendPacketIndex = 0;
    /**
     * File length in bytes and content CRC, kept so that start retries resend exactly the same
     * start request.
     */
    private long mFileLen = 0;
    private String mFileCrc = "";

    private MotoInfomationBean mMotoInfomationBean;//对讲机的一些参数信息

    private PD01Holder(Context context) {
        Log.i(TAG, "PD01Holder()");
        // SerialManager is initialised before any handler message can run, because the first
        // message at once sends a link request.
        SerialManager.initial(context);
        mContext = context;
        //初始化的时候，ob的link状态为false
        mLinkObSuc = false;
        //心跳超时次数达到2次的话，则需要重新连接OB
        mHBTimeoutCount = 0;
        // Link, heartbeat and upgrade steps all run on this background looper rather than on the
        // caller's thread.
        mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        // Starts the link loop straight away; it repeats until linkObSuc answers.
        mHandler.sendEmptyMessage(HANDLER_REQ_LINK_OB);
        // Applies the current master mode to the switch nodes once at startup, before the receiver
        // can report any change.
        updateMasterMode(mContext);
        registerReceiver();
    }

    public static void initial(Context context) {
        // Builds the singleton eagerly so the link loop starts without waiting for the first real
        // getInstance call.
        getInstance(context);
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore the
     * argument.
     */
    public static PD01Holder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PD01Holder.class) {
                if (sInstance == null) {
                    sInstance = new PD01Holder(context);
                }
            }
        }
        return sInstance;
    }

    private void registerReceiver() {
        // The null check keeps a repeated call from registering a second receiver.
        if (mMasterModeReceiver == null) {
            mMasterModeReceiver = new MasterModeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_MASTER_MODE_CHANGE_SHORTPRESS);
            // mContext is the context given to the first getInstance call.
            if (mContext != null) {
                mContext.registerReceiver(mMasterModeReceiver, intentFilter);
            }
        }
    }

    private void unregisterReceiver() {
        if (mMasterModeReceiver != null) {
            if (mContext != null) {
                mContext.unregisterReceiver(mMasterModeReceiver);
            }
        }
    }

    /**
     * 添加Dmr对讲机信息监听器
     *
     * @param listener
     */
    public void addDmrInfoListener(PD01DmrManager.IDmrInfoListener listener) {
        // Duplicate registrations are ignored, so each listener gets one callback per event; the
        // same check guards every add and remove pair below.
        if (!mDmrInfoListeners.contains(listener)) {
            synchronized (mDmrInfoListeners) {
                mDmrInfoListeners.add(listener);
            }
        }
    }

    /**
     * 删除Dmr对讲机信息监听器
     *
     * @param listener
     */
    public void removeDmrInfolistener(PD01DmrManager.IDmrInfoListener listener) {
        if (mDmrInfoListeners.contains(listener)) {
            synchronized (mDmrInfoListeners) {
                mDmrInfoListeners.remove(listener);
            }
        }
    }

    /**
     * 添加Dmr对讲机电话状态监听器
     *
     * @param listener
     */
    public void addDmrCallStateListener(PD01DmrManager.IDmrCallStateListener listener) {
        if (!mDmrCallStateListeners.contains(listener)) {
            synchronized (mDmrCallStateListeners) {
                mDmrCallStateListeners.add(listener);
            }
        }
    }

    /**
     * 删除Dmr对讲机电话状态监听器
     *
     * @param listener
     */
    public void removeDmrDmrCallStateListener(PD01DmrManager.IDmrCallStateListener listener) {
        if (mDmrCallStateListeners.contains(listener)) {
            synchronized (mDmrCallStateListeners) {
                mDmrCallStateListeners.remove(listener);
            }
        }
    }

    /**
     * 添加升级监听器
     *
     * @param listener
     */
    public void addMcuUpdateListener(PD01DmrManager.IMcuUpdateListener listener) {
        if (!mMcuUpdateListener.contains(listener)) {
            synchronized (mMcuUpdateListener) {
                mMcuUpdateListener.add(listener);
            }
        }
    }

    /**
     * 删除升级监听器
     *
     * @param listener
     */
    public void removeMcuUpdateListener(PD01DmrManager.IMcuUpdateListener listener) {
        if (mMcuUpdateListener.contains(listener)) {
            synchronized (mMcuUpdateListener) {
                mMcuUpdateListener.remove(listener);
            }
        }
    }

    /**
     * 添加模式变化监听器
     *
     * @param listener
     */
    public void addMasterModeListener(PD01DmrManager.IMasterModeListener listener) {
        if (!mMasterModeListeners.contains(listener)) {
            synchronized (mMasterModeListeners) {
                mMasterModeListeners.add(listener);
            }
        }
    }

    /**
     * 删除模式变化监听器
     *
     * @param listener
     */
    public void removeMasterModeListener(PD01DmrManager.IMasterModeListener listener) {
        if (mMasterModeListeners.contains(listener)) {
            synchronized (mMasterModeListeners) {
                mMasterModeListeners.remove(listener);
            }
        }
    }

    /**
     * 添加Dmr短信息监听器
     *
     * @param listener
     */
    public void addDmrRcvMessageListener(PD01DmrManager.IDmrRcvMessageListener listener) {
        if (!mDmrRcvMessageListeners.contains(listener)) {
            synchronized (mDmrRcvMessageListeners) {
                mDmrRcvMessageListeners.add(listener);
            }
        }
    }

    /**
     * 删除Dmr短信息监听器
     *
     * @param listener
     */
    public void removeDmrRcvMessageListener(PD01DmrManager.IDmrRcvMessageListener listener) {
        if (mDmrRcvMessageListeners.contains(listener)) {
            synchronized (mDmrRcvMessageListeners) {
                mDmrRcvMessageListeners.remove(listener);
            }
        }
    }

    /**
     * 添加Dmr GPS监听器
     *
     * @param listener
     */
    public void addDmrGpsListener(PD01DmrManager.IDmrGpsListener listener) {
        if (!mDmrGpsListeners.contains(listener)) {
            synchronized (mDmrGpsListeners) {
                mDmrGpsListeners.add(listener);
            }
        }
    }

    /**
     * 删除Dmr GPS监听器
     *
     * @param listener
     */
    public void removeDmrGpsListener(PD01DmrManager.IDmrGpsListener listener) {
        if (mDmrGpsListeners.contains(listener)) {
            synchronized (mDmrGpsListeners) {
                mDmrGpsListeners.remove(listener);
            }
        }
    }

    /**
     * ob通知连接对讲机成功了
     */
    public void linkObSuc() {
        Log.i(TAG, "req link to OB success.dispatch the heartbeat to OB.");
        // Removing the pending link timeout stops the retry loop; the heartbeat loop then starts
        // at once with a zeroed count.
        mHandler.removeMessages(HANDLER_REQ_LINK_OB_TIMEOUT);
        mHandler.sendEmptyMessage(HANDLER_HEARTBEAT_TO_OB);
        mHBTimeoutCount = 0;
        // mOBConnected is not set here; it turns true on the first heartbeat that arrives
        // afterwards through rcvHeartbeatOB.
        mLinkObSuc = true;
    }

    /**
     * 收到OB发过来的心跳包
     */
    public void rcvHeartbeatOB() {
        // Heartbeats that arrive before a successful link are dropped, so they can't mark the
        // radio connected.
        if (mLinkObSuc) {
            //在link成功的情况下，才能接收OB的心跳包
            mHBTimeoutCount = 0;
            // Only the first heartbeat after a disconnect changes state; that change requests the
            // radio information.
            setOBLinkState(true);
        }
    }

    /**
     * 更新对讲机的信息
     *
     * @param motoInfomationBean
     */
    public void rcvMotoInfomation(MotoInfomationBean motoInfomationBean) {
        Log.i(TAG, "" + motoInfomationBean);
        // The info-then-channels chain runs in this order: this method answers the request made in
        // setOBLinkState and in turn asks for the channel list.
        mMotoInfomationBean = motoInfomationBean;
        //对讲机信息更新完之后，则去请求通道信息
        Log.i(TAG, "request the moto channel.");
        DmrATUtils.reqChannels();
    }

    /**
     * 获取对讲机的信息
     *
     * @return
     */
    public MotoInfomationBean getMotoInfomationBean() {
        return mMotoInfomationBean;
    }

    /**
     * 更新通道列表
     *
     * @param channelList
     */
    public void updateChannelList(List<Channel> channelList) {
        // A null list leaves the physical map unchanged, yet the logic list is still reloaded, the
        // query walk reset and listeners notified.
        if (channelList != null) {
            synchronized (mPhysicalChMap) {
                //更新物理通道列表
                mPhysicalChMap.clear();
                for (Channel channel : channelList) {
                    mPhysicalChMap.put(channel.chNumber, channel);
                }
                // Cleared inside the same lock so getPhysicalChList rebuilds from the new map on
                // its next call.
                mPhysicalChListCache.clear();
            }
        }
        //本地保存的逻辑数据
        loadLogicChannelList();
        // A new list invalidates any walk in progress; the next queryChannelInfo starts again at
        // the first channel.
        mQueryChInfoNumber = -1;
        //通知物理通道更新了
        for (PD01DmrManager.IDmrInfoListener listener : mDmrInfoListeners) {
            // Listeners receive PD01DmrManager.getChannelList(), not this class's lists directly.
            listener.onChannelListUpdated(PD01DmrManager.getChannelList());
        }
    }

    /**
     * 获取物理通道列表
     *
     * @return
     */
    public List<Channel> getPhysicalChList() {
        // Returns the shared cache list itself, which later updates clear and refill.
        if (mPhysicalChListCache == null) {
            mPhysicalChListCache = Collections.synchronizedList(new ArrayList<Channel>());
        }
        // An empty cache is rebuilt from the map values in map order; with an empty map the list
        // stays empty and is rebuilt again on the next call.
        if (mPhysicalChListCache.size() == 0) {
            mPhysicalChListCache.addAll(mPhysicalChMap.values());
        }
        return mPhysicalChListCache;
    }

    /**
     * 更新当前通道的信息
     *
     * @param channel
     */
    public void updateActChannel(Channel channel) {
        // Locks on the class object, the same lock getInstance and the static synchronized
        // switchM6ToPocOrDmr use; listeners are called while that lock is held.
        synchronized (PD01Holder.class) {
            // Stores the value returned by Channel.clone rather than the caller's object, and
            // listeners receive that stored value.
            mCurChannel = Channel.clone(channel);
            Log.i(TAG, "updateActChannel " + mCurChannel);
            for (PD01DmrManager.IDmrInfoListener listener : mDmrInfoListeners) {
                listener.onActChannelChanged(mCurChannel);
            }
        }
    }

    public Channel getCurChannel() {
        return mCurChannel;
    }

    /**
     * 获取指定通道号的通道信息
     *
     * @param chNumber
     * @return
     */
    public Channel getPhysicalChannel(int chNumber) {
        // Returns null for a number that is not in the current physical list.
        return mPhysicalChMap.get(chNumber);
    }

    //加载逻辑通道列表
    private void loadLogicChannelList() {
        // Built outside the lock and swapped in below, so mLogicChMap is never left half-filled.
        HashMap<Integer, Channel> map = new LinkedHashMap<>();
        List<Channel> physicalChList = getPhysicalChList();
        if (physicalChList != null) {
            for (Channel channel : physicalChList) {
                // Overrides are looked up by the decimal string of the physical channel number.
                // For example, physical channels 1, 2 and 3 with a stored entry only for "2" give
                // a logic map holding just channel 2.
                Channel maskChannel = SPChannelsUtil.getLogicChannel(mContext, channel.chNumber + "");
                Log.i(TAG, "加载逻辑信道，chNumber: " + channel.chNumber + "===" + maskChannel);
                if (maskChannel != null) {
                    // Keyed by the stored channel's own chNumber, not the physical number used for
                    // the lookup.
                    map.put(maskChannel.chNumber, maskChannel);
                }
            }
            synchronized (mLogicChMap) {
                // Clearing the cache makes getLogicChList rebuild from the new map.
                mLogicChListCache.clear();
                mLogicChMap.clear();
                mLogicChMap.putAll(map);
            }
        }
    }

    /**
     * 获取逻辑通道列表
     *
     * @return
     */
    synchronized public List<Channel> getLogicChList() {
        if (mLogicChListCache == null) {
            mLogicChListCache = Collections.synchronizedList(new ArrayList<Channel>());
        }
        if (mLogicChListCache.size() == 0) {
            mLogicChListCache.addAll(mLogicChMap.values());
        }
        return mLogicChListCache;
    }

    /**
     * 当对讲机切换通道的时候，同时把逻辑信道设置进去
     *
     * @param chNumber
     */
    public void setLogicChannelIfNeed(int chNumber) {
        // Sends settings only when an override exists; otherwise nothing is sent and the radio
        // keeps the physical channel as it is.
        Channel logicChannel = getLogicChannel(chNumber);
        if (logicChannel != null) {
            Log.i(TAG, "本地存在对应的逻辑信道。" + logicChannel);
            DmrATUtils.setLogicChannel(logicChannel);
        }
    }

    /**
     * 根据物理信道号获取逻辑信道
     *
     * @param chNumber
     * @return
     */
    public Channel getLogicChannel(int chNumber) {
        return mLogicChMap.get(chNumber);
    }

    /**
     * 修改逻辑信道
     *
     * @param channel
     */
    public void modifyChannel(Channel channel) {
        Log.i(TAG, "modifyChannel 修改邏輯信道，" + channel);
        // Set before the lookup, so the caller's object is flagged even when the call fails.
        channel.isLogicCh = true;
        synchronized (mLogicChMap) {
            Channel physicalChannel = mPhysicalChMap.get(channel.chNumber);
            if (physicalChannel != null) {
                // Copying the physical chType makes the override match, so the type check at the
                // end of a queryChannelInfo walk keeps it unless the physical type later changes.
                channel.chType = physicalChannel.chType;
                //逻辑数据更新了
                mLogicChMap.put(channel.chNumber, channel);
                mLogicChListCache.clear();
                for (PD01DmrManager.IDmrInfoListener listener : mDmrInfoListeners) {
                    listener.onChannelListUpdated(PD01DmrManager.getChannelList());
                }
                //共享逻辑数据
                if (mCurChannel != null && physicalChannel.chNumber == mCurChannel.chNumber) {
                    DmrATUtils.setLogicChannel(channel);
                } else {
                    SPChannelsUtil.saveLogicChannel(PD01BaseApplication.getContext(), channel.chNumber + "", channel);
                }
                // Reported synchronously. An unknown channel number changes neither map and
                // reports false.
                rcvModifyChannelResult(true);
            } else {
                Log.i(TAG, "不存在对应的物理信道，设置逻辑信道失败。");
                rcvModifyChannelResult(false);
            }
        }
    }

    /**
     * 修改信道返回结果
     *
     * @param isSuc true表示修改成功
     */
    public void rcvModifyChannelResult(boolean isSuc) {
        // Fan-out only; modifyChannel and resetDefChannel call it with their result, and it may
        // also be called directly.
        for (PD01DmrManager.IDmrInfoListener listener : mDmrInfoListeners) {
            listener.onModifyChannelResult(isSuc);
        }
    }

    /**
     * 修改指定信道恢复默认
     *
     * @param chNumber 通道号
     */
    public void resetDefChannel(int chNumber) {
        synchronized (mLogicChMap) {
            // Removing a number that has no override is harmless, and the method still reports
            // success.
            mLogicChMap.remove(chNumber);
            mLogicChListCache.clear();
            for (PD01DmrManager.IDmrInfoListener listener : mDmrInfoListeners) {
                listener.onChannelListUpdated(PD01DmrManager.getChannelList());
            }
            //共享逻辑数据
            Channel channel = getPhysicalChannel(chNumber);
            // For the active channel with a known physical entry, the physical settings are pushed
            // to the radio. In every other case the stored entry for that number is overwritten
            // with null.
            if (channel != null && mCurChannel != null && chNumber == mCurChannel.chNumber) {
                DmrATUtils.setLogicChannel(channel);
            } else {
                SPChannelsUtil.saveLogicChannel(PD01BaseApplication.getContext(), chNumber + "", null);
            }
            rcvModifyChannelResult(true);
        }
    }

    /**
     * 查询通道信息
     */
    public void queryChannelInfo() {
        // Each call sends at most one channel query, so it must be called once per step to walk
        // the whole list. -1 starts at the first physical channel, any other value moves to the
        // next one in list order, and a number no longer in the map restarts from the first.
        if (mQueryChInfoNumber == -1) {
            //还没开始查询的，则开始查询
            Channel chInfo = null;
            List<Channel> physicalChList = getPhysicalChList();
            if (physicalChList != null && physicalChList.size() > 0) {
                chInfo = physicalChList.get(0);
                if (chInfo != null) {
                    mQueryChInfoNumber = chInfo.chNumber;
                    DmrATUtils.queryPysicalChInfo(mQueryChInfoNumber);
                }
            }
            //已经开始查询了，则递增
        } else {
            Channel chInfo = getPhysicalChannel(mQueryChInfoNumber);
            if (chInfo != null) {
                int index = getPhysicalChList().indexOf(chInfo);//获取当前信道号通道信息的索引
                // Compares against the map size; the cache holds the same values, so both sizes
                // match. Example: for channels [1, 4, 7] with 4 being queried, index 1 < 2 and 7
                // is queried next; on the following call index 2 is not < 2, so the walk finishes.
                if (index < mPhysicalChMap.size() - 1) {
                    //当前的索引不是结尾，则继续查询
                    Channel channel = getPhysicalChList().get(index + 1);
                    mQueryChInfoNumber = channel.chNumber;
                    DmrATUtils.queryPysicalChInfo(mQueryChInfoNumber);
                } else {
                    //查询完结尾了，重新置-1，表示开始从头查询
                    mQueryChInfoNumber = -1;
                    // getInstance returns this same instance here, since construction has already
                    // run.
                    List<Channel> physicalChList = getInstance(mContext).getPhysicalChList();
                    if (physicalChList != null) {
                        List<Channel> logicChList = getInstance(mContext).getLogicChList();
                        if (logicChList != null && logicChList.size() > 0) {
                            boolean needUpdate = false;
                            for (Channel physicalChannel : physicalChList) {
                                Channel logicChannel = getInstance(mContext).getLogicChannel(physicalChannel.chNumber);
                                // An override whose type no longer matches its physical channel
                                // has its stored entry overwritten with null, the same call
                                // resetDefChannel uses.
                                if (logicChannel != null && logicChannel.chType != physicalChannel.chType) {
                                    SPChannelsUtil.saveLogicChannel(PD01BaseApplication.getContext(), physicalChannel.chNumber + "", null);
                                    needUpdate = true;
                                }
                            }
                            // Storage is reread only when at least one entry changed; until then
                            // mLogicChMap still holds the mismatched overrides.
                            if (needUpdate) {
                                loadLogicChannelList();
                            }
                        }
                    }
                    Log.i(TAG, "信道信息查询完成。");
                    //查询完所有的物理通道信息之后，则需要更新通道信息
                    for (PD01DmrManager.IDmrInfoListener listener : mDmrInfoListeners) {
                        listener.onChannelListUpdated(PD01DmrManager.getChannelList());
                    }
                }
            } else {
                //当前查询的信道不存在，则需要重新开始查询
                List<Channel> physicalChList = getPhysicalChList();
                if (physicalChList != null && physicalChList.size() > 0) {
                    Channel channel = physicalChList.get(0);
                    if (channel != null) {
                        mQueryChInfoNumber = channel.chNumber;
                        DmrATUtils.queryPysicalChInfo(mQueryChInfoNumber);
                    }
                }
            }
        }
    }

    /**
     * 设置是否已经连接上了对讲机
     *
     * @param isConnect
     */
    private void setOBLinkState(boolean isConnect) {
        // Repeated heartbeats or repeated timeouts with the same state do nothing, so the info
        // request and listener calls happen once per transition.
        if (mOBConnected != isConnect) {
            mOBConnected = isConnect;
            Log.i(TAG, "the OB‘s link state changed.isConnect: " + isConnect);
            if (isConnect) {
                //链接对讲机成功的时候，则需要去请求对讲机信息
                Log.i(TAG, "request the moto information.");
                // Starts the chain that continues in rcvMotoInfomation and then updateChannelList.
                DmrATUtils.reqOBDmrInformation();
            }
            for (PD01DmrManager.IDmrInfoListener listener : mDmrInfoListeners) {
                listener.onConnectChanged(mOBConnected);
            }
        }
    }

    /**
     * 是否链接上了对讲机
     *
     * @return
     */
    public boolean isMotoConnected() {
        return mOBConnected;
    }

    /**
     * 当前通道的信息更新了
     *
     * @param chInfo
     */
    public void updateChannelInfo(Channel chInfo) {
        // Fields are copied onto the map's own object in place, so the cached physical list, which
        // holds the same references, shows the change without a rebuild. Unknown channel numbers
        // are ignored.
        Channel curChInfo = mPhysicalChMap.get(chInfo.chNumber);
        if (curChInfo != null) {
            curChInfo.chType = chInfo.chType;
            curChInfo.workMode = chInfo.workMode;
            curChInfo.rcvFreq = chInfo.rcvFreq;
            curChInfo.sendFreq = chInfo.sendFreq;
            curChInfo.powerLevel = chInfo.powerLevel;
            curChInfo.slot = chInfo.slot;
            curChInfo.colorCode = chInfo.colorCode;
            curChInfo.callType = chInfo.callType;
            curChInfo.contactId = chInfo.contactId;
            curChInfo.bandRange = chInfo.bandRange;
            curChInfo.ctcssType = chInfo.ctcssType;
            curChInfo.ctcssValue = chInfo.ctcssValue;
            // The active channel is refreshed only from physical data; while a logic override is
            // active, physical replies don't replace it.
            if (mCurChannel != null && mCurChannel.chNumber == curChInfo.chNumber && !mCurChannel.isLogicCh) {
                //并且是非逻辑通道才更新
                updateActChannel(curChInfo);
            }
            Log.i(TAG, "更新信道信息：" + curChInfo);
        }
    }

    /**
     * 更新通话状态
     *
     * @param conversation
     */
    public void updateConversation(Conversation conversation) {
        // One Conversation object is kept and updated in place, so listeners that hold it from an
        // earlier callback see the new values too; the first call creates it.
        if (mConversation != null) {
            mConversation.channelState = conversation.channelState;
            mConversation.callState = conversation.callState;
            mConversation.callType = conversation.callType;
            mConversation.srcId = conversation.srcId;
            mConversation.tarId = conversation.tarId;
        } else {
            mConversation = new Conversation(conversation.channelState, conversation.callState,
                    conversation.callType, conversation.srcId, conversation.tarId);
        }
        // Every call-state listener receives the same shared instance each time.
        for (PD01DmrManager.IDmrCallStateListener listener : mDmrCallStateListeners) {
            listener.onCallStateChange(mConversation);
        }
    }

    /**
     * 获取当前的通话状态
     *
     * @return
     */
    public Conversation getConversation() {
        return mConversation;
    }

    /**
     * 呼叫用户的结果
     *
     * @param result true表示成功
     */
    public void rcvCallUserResult(boolean result) {
        // Fan-out only: forwards the call result to every call-state listener.
        for (PD01DmrManager.IDmrCallStateListener listener : mDmrCallStateListeners) {
            listener.onCallUserResult(result);
        }
    }

    /**
     * 分发收到的语音数据
     *
     * @param msg
     */
    public void dispatchVoiceData(String msg) {
        // Voice data goes to the same call-state listeners as call results.
        for (PD01DmrManager.IDmrCallStateListener listener : mDmrCallStateListeners) {
            listener.onVoiceDataCallback(msg);
        }
    }

    /**
     * 分发收到的短信息
     *
     * @param msg
     */
    public void dispatchDmrMessage(DmrMessage msg) {
        // Fan-out only: each registered message listener receives the message object as given.
        for (PD01DmrManager.IDmrRcvMessageListener listener : mDmrRcvMessageListeners) {
            listener.onRcvNewMessage(msg);
        }
    }

    /**
     * 分发GPS信息
     *
     * @param dmrGps
     */
    public void dispatchDmrGps(DmrGpsBean dmrGps) {
        // Fan-out only: each GPS listener receives the bean as given.
        for (PD01DmrManager.IDmrGpsListener listener : mDmrGpsListeners) {
            listener.onGpsUpdated(dmrGps);
        }
    }

    public DmrConstant.ACTIVE_STATE getActiveState() {
        return mActiveState;
    }

    /**
     * 发送对讲机PTT触发状态
     *
     * @param state
     */
    public void updateActiveState(DmrConstant.ACTIVE_STATE state) {
        // Stored before sending, so getActiveState reflects the request even before the radio
        // reacts.
        mActiveState = state;
        DmrATUtils.notifyDmrPTTState(state);
    }

    /**
     * 请求升级启动
     */
    public void reqMcuUpdateStart(String filePath, PD01DmrManager.IMcuUpdateListener listener) {
        // Validation failures are reported only to the listener passed in, which is not
        // registered; no upgrade state is changed by them.
        if (TextUtils.isEmpty(filePath)) {
            //文件路径为空
            if (listener != null) {
                listener.onUpdateChange(-1);
            }
            Log.i(TAG, "the file path is null.");
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || file.length() <= 0) {
            //文件不存在
            if (listener != null) {
                listener.onUpdateChange(-1);
            }
            Log.i(TAG, "the file is not exists.");
            return;
        }
        // A second request during an upgrade only adds its listener, which then receives the
        // progress of the upgrade already running.
        if (mIsMcuUpdating) {
            //当前正在升级中
            Log.i(TAG, "updating.....");
            addMcuUpdateListener(listener);
            return;
        }
        // The flag is set before the file is read and cleared again on each early return below.
        mIsMcuUpdating = true;
        Log.i(TAG, "prepare to read the upgrdle file." + filePath);
        String fileContent = Utils.readLocalFile(filePath);
        Log.i(TAG, "the upgradle file was readed ready." + fileContent.length() + " fileSize: " + file.length());
        if (TextUtils.isEmpty(fileContent)) {
            //文件内容为空
            mIsMcuUpdating = false;
            if (listener != null) {
                listener.onUpdateChange(-1);
            }
            return;
        }
        //获取文件的crc校验码
        mFileCrc = CRC16CheckUtil.generalCRCStr(fileContent);
        Log.i(TAG, "file crc: " + mFileCrc);
        //拆分数据包
        mDataPacketList = splitUpdatePacket(fileContent);
        if (mDataPacketList == null || mDataPacketList.size() <= 0) {
            //拆分失败
            mIsMcuUpdating = false;
            if (listener != null) {
                listener.onUpdateChange(-1);
            }
            return;
        }
        addMcuUpdateListener(listener);
        mSendPacketIndex = 0;
        mFileLen = file.length();
        //开始尝试升级
        mHandler.sendEmptyMessageDelayed(HANDLER_REQ_MCU_UPDATE_START_TIMEOUT, TIMEOUT);
        DmrATUtils.reqMcuUpdateStart(mFileLen, mFileCrc);
    }

    /**
     * mcu升级状态变化通知
     *
     * @param state 结果,0表示成功
     * @param rule  0表示升级开始包的回应，其他表示升级结束包的回应
     */
    public void onMcuUpdateChange(int state, int rule) {
        // Replies outside an upgrade are ignored. Any reply counts as progress, so the retry
        // counter restarts at 0.
        if (!mIsMcuUpdating) {
            Log.i(TAG, "this is not update mode.");
            return;
        }
        mRetryCount = 0;
        // Rule 0 answers the start request: success begins sending at packet 0, and failure ends
        // the upgrade.
        if (rule == 0) {
            Log.i(TAG, "go to send the data packet.");
            mHandler.removeMessages(HANDLER_REQ_MCU_UPDATE_START_TIMEOUT);
            if (state == 0) {
                mHandler.sendEmptyMessage(HANDLER_SEND_MCU_UPDATE_PACKET);
            } else {
                //请求升级启动失败了
                for (PD01DmrManager.IMcuUpdateListener listener : mMcuUpdateListener) {
                    listener.onUpdateChange(-1);
                }
                mIsMcuUpdating = false;
            }
        } else {
            //发送升级结束包
            Log.i(TAG, "update complete.");
            mHandler.removeMessages(HANDLER_REQ_MCU_UPDATE_END_TIMEOUT);
            if (state == 0) {
                // mSendPacketIndex still points at the last packet here, so onMcuUpdateProgress
                // reports 100 and clears the upgrade state.
                onMcuUpdateProgress();
            } else {
                //升级结束包失败了
                for (PD01DmrManager.IMcuUpdateListener listener : mMcuUpdateListener) {
                    listener.onUpdateChange(-1);
                }
                mIsMcuUpdating = false;
            }
        }
    }

    /**
     * OB对每条data包的回应，
     * 回应的是最后一个数据包时，则表示数据包发送完成，开始请求升级结束
     *
     * @param respPacketIndex 被回应的data包的index
     */
    public void onSendDataPacketResult(int respPacketIndex) {
        if (!mIsMcuUpdating) {
            Log.i(TAG, "this is not update mode.");
            return;
        }
        // The acknowledged index, not mSendPacketIndex, decides the next step.
        mHandler.removeMessages(HANDLER_SEND_MCU_UPDATE_PACKET_TIMEOUT);
        mRetryCount = 0;
        if (respPacketIndex == mDataPacketList.size() - 1) {
            //表示所有的数据已经发送完了,则延时一会请求升级结束
            Log.i(TAG, "all data packet send complete.");
            // After the last packet, the end request goes out 50 ms later with its own timeout
            // armed; progress for this packet is reported only when the end reply succeeds.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DmrATUtils.reqMcuUpdateEnd();
                    mHandler.sendEmptyMessageDelayed(HANDLER_REQ_MCU_UPDATE_END_TIMEOUT, TIMEOUT);
                }
            }, 50);
        } else {
            //表示数据包还没有发送完，则需要发送后续的数据包
            onMcuUpdateProgress();
            mSendPacketIndex = respPacketIndex + 1;
            mHandler.sendEmptyMessageDelayed(HANDLER_SEND_MCU_UPDATE_PACKET, 20);
        }
    }

    //通知升级进度
    private void onMcuUpdateProgress() {
        // Integer division rounds down, e.g. 3 packets with packet 0 done gives 100/3 = 33. Only
        // the index of the last packet reaches the completion branch, which clears every upgrade
        // timeout and the flag and reports exactly 100.
        int index = mDataPacketList.size();
        int progress = (((mSendPacketIndex + 1) * 100) / index);
        if (mSendPacketIndex + 1 == index) {
            //表示升级完成,恢复状态
            mHandler.removeMessages(HANDLER_REQ_MCU_UPDATE_START_TIMEOUT);
            mHandler.removeMessages(HANDLER_REQ_MCU_UPDATE_END_TIMEOUT);
            mHandler.removeMessages(HANDLER_SEND_MCU_UPDATE_PACKET_TIMEOUT);
            mIsMcuUpdating = false;
            progress = 100;
        }
        for (PD01DmrManager.IMcuUpdateListener listener : mMcuUpdateListener) {
            listener.onUpdateChange(progress);
        }
    }

    /**
     * 拆分升级的数据包，每包512个字符，最后一包不足时补"0"
     *
     * @param fileStr
     * @return
     */
    private List<String> splitUpdatePacket(String fileStr) {
        int strLen = fileStr.length();
        // Ceiling division: 1100 characters give 2 + 1 = 3 packets.
        int packetNum = (strLen / 512) + (strLen % 512 == 0 ? 0 : 1);
        List<String> list = new ArrayList<>();
        Log.i(TAG, "prepare to split the packet." + packetNum);
        for (int i = 0; i < packetNum; i++) {
            String temp = "";
            // Only the last packet is padded with "0" characters up to 512; in the 1100 example it
            // holds 76 characters plus 436 zeros. An empty string yields no packets, which the
            // caller treats as failure.
            if (i == packetNum - 1) {
                temp = fileStr.substring(i * 512);
                int tempLen = temp.length();
                if (tempLen < 512) {
                    for (int j = 0; j < 512 - tempLen; j++) {
                        temp += "0";
                    }
                }
            } else {
                temp = fileStr.substring(i * 512, (i + 1) * 512);
            }
            list.add(temp);
        }
        return list;
    }

    /**
     * 更新模式
     * @param context
     */
    private void updateMasterMode(Context context) {
        // Called on the constructor's thread at startup and on the handler thread after a
        // broadcast.
        final PD01DmrManager.MASTER_MODE masterMode = PD01DmrManager.getMasterMode(context);
        Log.i(TAG, "模式变化。masterMode: " + masterMode);
        //M6电话和对讲模式的切换
        switchM6ToPocOrDmr(masterMode);
        // Null entries are skipped; each non-null listener receives the mode just written to the
        // nodes.
        for (PD01DmrManager.IMasterModeListener listener : mMasterModeListeners) {
            if (listener != null) {
                listener.onMasterModeChange(masterMode);
            }
        }
    }

    /**
     * MASTER_DMR writes 1 to both nodes and every other mode writes 0 to both; the static lock
     * keeps two calls from interleaving their writes.
     */
    private synchronized static void switchM6ToPocOrDmr(PD01DmrManager.MASTER_MODE masterMode) {
        if (masterMode == PD01DmrManager.MASTER_MODE.MASTER_DMR) {
            Utils.writeNodeValue("/sys/switch_mode/m6dpdm_to_dmr", 1);
            Utils.writeNodeValue("/sys/switch_mode/m6_vbus_en", 1);
        } else {
            Utils.writeNodeValue("/sys/switch_mode/m6dpdm_to_dmr", 0);
            Utils.writeNodeValue("/sys/switch_mode/m6_vbus_en", 0);
        }
    }

    /**
     * Every case runs on the background looper one message at a time, so the link, heartbeat and
     * upgrade steps it drives never overlap each other.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQ_LINK_OB://请求链接对讲机，直到链接成功为止
                    // The loop ends only when linkObSuc removes the timeout armed here.
                    DmrATUtils.reqLinkOb();
                    mHandler.sendEmptyMessageDelayed(HANDLER_REQ_LINK_OB_TIMEOUT, TIMEOUT);
                    break;
                case HANDLER_REQ_LINK_OB_TIMEOUT://重新链接对讲机
                    Log.i(TAG, "request link to OB fail.");
                    mLinkObSuc = false;
                    // Retries 2000 ms later and reports the radio as disconnected if it was
                    // connected.
                    sendEmptyMessageDelayed(HANDLER_REQ_LINK_OB, 2000);
                    setOBLinkState(false);
                    break;
                case HANDLER_HEARTBEAT_TO_OB://每隔5s发送一次心跳
                    // linkObSuc starts this with a count of 0: a heartbeat goes out at 0 s (count
                    // 1) and 5 s (count 2), and at 10 s the check fails unless a heartbeat arrived
                    // in between and reset the count.
                    if (mHBTimeoutCount >= 2) {
                        //如果连续2次心跳超时了，则需要重新连接OB
                        Log.w(TAG, "oh,the heartbeat timeout,pls link OB again.");
                        // This branch doesn't reschedule the heartbeat, so the heartbeat loop
                        // stops until the next linkObSuc starts it again.
                        sendEmptyMessage(HANDLER_REQ_LINK_OB);
                        mHBTimeoutCount = 0;
                        setOBLinkState(false);
                    } else {
                        //心跳还未超时，继续发送心跳
                        Log.i(TAG, "send heartbeat to OB,mHBTimeoutCount: " + mHBTimeoutCount);
                        DmrATUtils.sendHeartbeat(mContext);
                        mHBTimeoutCount++;
                        sendEmptyMessageDelayed(HANDLER_HEARTBEAT_TO_OB, HEARTBEAT_TIME);
                    }
                    break;
                case HANDLER_REQ_MCU_UPDATE_START_TIMEOUT://请求升级启动
                    mRetryCount++;
                    if (mRetryCount >= MAX_RETRY_COUNT) {
                        //重复3次不成功，升级失败
                        Log.i(TAG, "req mcu update start is timeout more than three time.");
                        for (PD01DmrManager.IMcuUpdateListener listener : mMcuUpdateListener) {
                            listener.onUpdateChange(-1);
                        }
                        mIsMcuUpdating = false;
                        mRetryCount = 0;
                    } else {
                        // Resends the start request with the saved length and CRC and arms the
                        // next timeout.
                        DmrATUtils.reqMcuUpdateStart(mFileLen, mFileCrc);
                        mHandler.sendEmptyMessageDelayed(HANDLER_REQ_MCU_UPDATE_START_TIMEOUT, TIMEOUT);
                    }
                    break;
                case HANDLER_REQ_MCU_UPDATE_END_TIMEOUT://发送升级结束包
                    mRetryCount++;
                    if (mRetryCount >= MAX_RETRY_COUNT) {
                        //重复3次不成功，升级失败
                        Log.i(TAG, "req mcu update end is timeout more than three time.");
                        for (PD01DmrManager.IMcuUpdateListener listener : mMcuUpdateListener) {
                            listener.onUpdateChange(-1);
                        }
                        mIsMcuUpdating = false;
                        mRetryCount = 0;
                    } else {
                        // Resends the end request; a successful reply goes through
                        // onMcuUpdateChange to final progress.
                        DmrATUtils.reqMcuUpdateEnd();
                        mHandler.sendEmptyMessageDelayed(HANDLER_REQ_MCU_UPDATE_END_TIMEOUT, TIMEOUT);
                    }
                    break;
                case HANDLER_SEND_MCU_UPDATE_PACKET://发送数据包
                    Log.i(TAG, "send " + mSendPacketIndex + "packet.");
                    // Sends the packet at mSendPacketIndex; a retry resends the same index because
                    // only a reply advances it.
                    String dataPacket = mDataPacketList.get(mSendPacketIndex);
                    DmrATUtils.sendUpdateDataPacket(mSendPacketIndex, dataPacket);
                    mHandler.sendEmptyMessageDelayed(HANDLER_SEND_MCU_UPDATE_PACKET_TIMEOUT, TIMEOUT);
                    break;
                case HANDLER_SEND_MCU_UPDATE_PACKET_TIMEOUT:
                    mRetryCount++;
                    if (mRetryCount >= MAX_RETRY_COUNT) {
                        //重复3次不成功，升级失败
                        Log.i(TAG, "when you send the " + mSendPacketIndex + "packet is timeout more than three time.");
                        for (PD01DmrManager.IMcuUpdateListener listener : mMcuUpdateListener) {
                            listener.onUpdateChange(-1);
                        }
                        mIsMcuUpdating = false;
                        mRetryCount = 0;
                    } else {
                        // Resending rearms this timeout through the send case, while mRetryCount
                        // keeps counting, so the third consecutive timeout fails the upgrade.
                        mHandler.sendEmptyMessage(HANDLER_SEND_MCU_UPDATE_PACKET);
                    }
                    break;
            }
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread; the work itself is
     * posted to the holder's background looper.
     */
    class MasterModeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_MASTER_MODE_CHANGE_SHORTPRESS:
                        if (mHandler != null) {
                            // The mode is re-read and applied 100 ms after the broadcast, on the
                            // handler thread.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateMasterMode(context);
                                }
                            }, 100);
                        }
                        break;
                }
            }
        }
    }
}
