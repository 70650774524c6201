/*
 * Gives apps one static entry point to a DMR radio: channel queries and edits, calls, messages,
 * GPS requests, PTT and MCU update, all handed on to PD01Holder or DmrATUtils. initial must run
 * first, because it stores the Context that nearly every holder-backed method checks; before that
 * they return empty values, null or nothing. Listeners are not kept here but passed to the holder
 * for the matching kind of event. Speaker routing and the master mode skip the holder and use
 * sysfs nodes and a system property directly.
 */
package com.lordatia.pd01dmrlib.service;

import android.content.Context;

import com.lordatia.pd01dmrlib.Controller.DmrATUtils;
import com.lordatia.pd01dmrlib.Controller.DmrConstant;
import com.lordatia.pd01dmrlib.Controller.PD01Holder;
import com.lordatia.pd01dmrlib.PD01BaseApplication;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.data.DmrGpsBean;
import com.lordatia.pd01dmrlib.data.DmrMessage;
import com.lordatia.pd01dmrlib.data.MotoInfomationBean;
import com.lordatia.pd01dmrlib.utils.SystemPropertiesProxy;
import com.lordatia.pd01dmrlib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PD01DmrManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    static private volatile PD01DmrManager sInstance;
    /**
     * Null until initial is called, and every holder-backed call tests it first.
     */
    private Context mContext;

    private static final  String TAG = "PD01DmrManager";

    public enum  MASTER_MODE {
        MASTER_DMR,
        MASTER_POC,
    }

    /**
     * Implementations are registered through the add and remove methods below and called back by
     * PD01Holder.
     */
    public interface IDmrInfoListener {
        void onConnectChanged(boolean isConnected);
        void onModifyChannelResult(boolean result);
        void onChannelListUpdated(List<Channel> channelList);
        void onActChannelChanged(Channel curChannel);
    }

    public interface IDmrCallStateListener {
        void onCallStateChange(Conversation conversation);
        void onVoiceDataCallback(String str);
        void onCallUserResult(boolean result);
    }

    public interface IMasterModeListener {
        void onMasterModeChange(MASTER_MODE masterMode);
    }

    public interface IDmrRcvMessageListener {
        void onRcvNewMessage(DmrMessage dmrMessage);
    }

    public interface IDmrGpsListener {
        void onGpsUpdated(DmrGpsBean updatedGps);
    }

    /**
     * Not registered like the other listeners; it is passed straight to startUpdateMcu with the
     * update file.
     */
    public interface IMcuUpdateListener {
        void onUpdateChange(int percent);

    }

    /**
     * The holder is initialized only after the manager's own context field is set, so every later
     * call finds both ready.
     */
    public static void initial(Context context) {
        PD01BaseApplication.initContext(context);
        PD01DmrManager.getInstance().mContext = context;

        PD01Holder.initial(context);
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each building one.
     */
    public static PD01DmrManager getInstance() {
        if (sInstance == null) {
            synchronized (PD01DmrManager.class) {
                if(sInstance == null) {
                    sInstance = new PD01DmrManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Before initial this and every other add or remove call silently drops the listener, and it
     * is not kept for later.
     */
    public void addDmrInfoListener(IDmrInfoListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).addDmrInfoListener(listener);
        }

    }

    public void removeDmrInfoListener(IDmrInfoListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).removeDmrInfolistener(listener);
        }

    }

    public void addDmrCallStateListener(IDmrCallStateListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).addDmrCallStateListener(listener);
        }
    }

    public void removeDmrCallStateListener(IDmrCallStateListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).removeDmrDmrCallStateListener(listener);
        }

    }

    public void addMasterModeListener(IMasterModeListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).addMasterModeListener(listener);
        }
    }

    public void removeMasterModeListener(IMasterModeListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).removeMasterModeListener(listener);
        }
    }

    public void addDmrRcvMessageListener(IDmrRcvMessageListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).addDmrRcvMessageListener(listener);
        }
    }

    public void removeDmrRcvMessageListener(IDmrRcvMessageListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).removeDmrRcvMessageListener(listener);
        }
    }

    public void addDmrGpsListener(IDmrGpsListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).addDmrGpsListener(listener);
        }
    }

    public void removeDmrGpsListener(IDmrGpsListener listener) {
        if(mContext != null) {
            PD01Holder.getInstance(mContext).removeDmrGpsListener(listener);
        }
    }

    static public synchronized MotoInfomationBean getMotoInfomationBean() {

        // With no context the caller gets this bean of empty strings and zeros instead of null.
        MotoInfomationBean motoBean = new MotoInfomationBean("", "", "", "", 0, 0, 0, 0, 0, 0, 0);

        if(getInstance().mContext == null) {
            return motoBean;
        }

        return PD01Holder.getInstance(getInstance().mContext).getMotoInfomationBean();

    }



    /**
     * Delegates to getChannelListNative, so an uninitialized manager yields an empty list rather
     * than null.
     */
    static public synchronized List<Channel> getChannelList() {
        return getInstance().getChannelListNative();
    }

    static public synchronized Channel getCurrentChannel() {
        if(getInstance().mContext == null) {
            return null;
        }

        return PD01Holder.getInstance(getInstance().mContext).getCurChannel();
    }

    /**
     * Linear scan that returns the first channel whose chNumber matches, or null when none does or
     * the manager is not initialized.
     */
    static public synchronized Channel getChannelByNum(int chNumber) {
        Channel channel = null;
        if(getInstance().mContext == null) {
            return channel;
        }
        List<Channel> channelList = getInstance().getChannelListNative();

        for (Channel ch : channelList) {
            if(ch.chNumber == chNumber) {
                channel = ch;
                break;
            }

        }

        return channel;
    }


    static public synchronized void   modifyChannel(Channel channel) {
        getInstance().modifyChannelNative(channel);
    }

    static public synchronized void  resetDefChannel(int channelNum) {
       getInstance().resetDefChannelNative(channelNum);
    }


    /**
     * The target id is passed on as its decimal string, for example 1001 becomes "1001".
     */
    static public synchronized void   callUser(int callType, long targetId) {
        DmrATUtils.callUser(callType, targetId +"");
    }

    /**
     * The fixed 1 is passed through unchanged to DmrATUtils.sendMsg.
     */
    static public synchronized void  sendMessage(int callType, long targetId, String content) {
        DmrATUtils.sendMsg(callType, targetId, 1, content);
    }

    static public synchronized void  requestGps(long targetId) {
        DmrATUtils.requestGps(targetId);
    }

    /**
     * This and the other DmrATUtils calls do not check mContext, so they run even before initial.
     */
    static public synchronized void  dmrPttDown() {
        DmrATUtils.dmrPttDown();
    }

    static public synchronized void  dmrPttUp() {
        DmrATUtils.dmrPttUp();
    }

    /**
     * Without a context the listener is never called, so the caller gets no progress at all.
     */
    static public synchronized void  startUpdateMcu(String updateFilePath, IMcuUpdateListener listener) {
        if(PD01DmrManager.getInstance().mContext == null) {
            return;
        }

        PD01Holder.getInstance(PD01DmrManager.getInstance().mContext).reqMcuUpdateStart(updateFilePath, listener);
    }

    static public synchronized void notifyDmrPTTState(DmrConstant.ACTIVE_STATE active_state) {
        if(PD01DmrManager.getInstance().mContext == null) {
            return;
        }

        PD01Holder.getInstance(PD01DmrManager.getInstance().mContext).updateActiveState(active_state);
    }


    // Physical channels, each replaced by its logic channel when one of the same type exists
    private List<Channel> getChannelListNative() {
        // Example: physical channels 1 and 2, and a logic channel 2 of the same chType, give
        // [physical 1, logic 2], in the physical list's order.
        List<Channel> channelList = new ArrayList<>();

        if(mContext == null) {
            return channelList;
        }

        List<Channel> physicalList = PD01Holder.getInstance(mContext).getPhysicalChList();
        if(physicalList == null) {
            return channelList;
        }

        List<Channel> logicList = PD01Holder.getInstance(mContext).getLogicChList();
        // With no logic channels the physical list is copied as is, without a lookup for each
        // channel.
        if(logicList == null || logicList.size() <= 0) {
            for (Channel chItem : physicalList) {
                channelList.add(Channel.clone(chItem));

            }

            return channelList;
        }

        for (Channel chItem : physicalList) {
            Channel logicCh = PD01Holder.getInstance(mContext).getLogicChannel(chItem.chNumber);
            // A logic channel whose chType differs from the physical one is ignored, and the
            // physical entry is kept.
            if(logicCh == null || logicCh.chType != chItem.chType) {
                channelList.add(Channel.clone(chItem));
                continue;
            }

            channelList.add(Channel.clone(logicCh));
        }

        return channelList;
    }

    private void resetDefChannelNative(int channelNum) {
        if(mContext == null) {
            return;
        }

        PD01Holder.getInstance(mContext).resetDefChannel(channelNum);
    }

    private void modifyChannelNative(Channel channel) {
        if(mContext == null) {
            return;
        }

        PD01Holder.getInstance(mContext).modifyChannel(channel);
    }

    static public synchronized Conversation getConversation() {
        if(getInstance().mContext == null) {
            return null;
        }

        return PD01Holder.getInstance(getInstance().mContext).getConversation();
    }


    /**
     * Each sysfs node turns on one audio route when 1 is written and turns it off when 0 is
     * written.
     */
    static private final String SPEAKER_TO_DMR_PATH = "/sys/switch_mode/speaker_to_dmr";
    static private final String SPEAKER_TO_POC_PATH = "/sys/switch_mode/speaker_to_ap";
    static private final String HEADSER_SPEAKER_TO_DMR_PATH = "/sys/switch_mode/headser_to_dmr";
    static private final String HEADSER_SPEAKER_TO_POC_PATH = "/sys/switch_mode/headser_to_ap";

    /**
     * Opens the DMR route before closing the POC one; the reverse method also opens before it
     * closes.
     */
    static public synchronized void switchSpeakerToDmr() {
        switchDmrSpeaker(true);
        switchPocSpeaker(false);

        // Only the headset node for the chosen side is written, and always with 1.
        Utils.writeNodeValue(HEADSER_SPEAKER_TO_DMR_PATH, 1);
    }

    static public synchronized void switchSpeakerToPoc() {
        switchPocSpeaker(true);
        switchDmrSpeaker(false);

        Utils.writeNodeValue(HEADSER_SPEAKER_TO_POC_PATH, 1);
    }

    /**
     * Not synchronized and takes its own Context; 0, or a property that cannot be read, gives
     * MASTER_DMR, and any other value gives MASTER_POC.
     */
    static public MASTER_MODE getMasterMode(Context context) {
        Integer modeFlag = SystemPropertiesProxy.getInt(context, "persist.sys.poc_dmr_change", 0);
        if(modeFlag == 0) {
            return MASTER_MODE.MASTER_DMR;
        }

        return MASTER_MODE.MASTER_POC;

    }

    /**
     * Maps true to 1 and false to 0 for the node write.
     */
    static synchronized private void switchPocSpeaker(boolean isOpen) {

        int value = 0;
        if(isOpen) {
            value = 1;
        }
        Utils.writeNodeValue(SPEAKER_TO_POC_PATH, value);
    }

    static synchronized private void switchDmrSpeaker(boolean isOpen) {
        int value = 0;
        if(isOpen) {
            value = 1;
        }

        Utils.writeNodeValue(SPEAKER_TO_DMR_PATH, value);
    }

}
