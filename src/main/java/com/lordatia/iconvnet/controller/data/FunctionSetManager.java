/*
 * Keeps the account's feature permissions as public int flags on one shared instance and answers
 * checks through static can* methods, each treating a value above zero as allowed. The three
 * setFunctionSet methods overwrite the flags in groups; the first also registers or unregisters
 * the SIP stack for video calls and adds or removes the all-call group entry, and the third turns
 * off the saved group-scan setting when group monitoring is denied. Every flag starts at 1 except
 * callLevel, which starts at 0.
 */
package com.lordatia.iconvnet.controller.data;

import com.lordatia.iconvnet.duplex.SipLoginManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

public class FunctionSetManager {

    /**
     * Public and assigned by initial(); reading the field directly before initial() or
     * getInstance() has run gives null.
     */
    public static FunctionSetManager sInstance;

    /*通话等级*/
    public int callLevel = 0;
    /**
     * Each flag below counts as allowed when greater than zero, so 1 or 2 allow and 0 or a
     * negative value deny.
     */
    public int singleCall = 1;
    public int groupCall = 1;
    public int sos = 1;
    public int sendMessage = 1;
    public int allCall = 1;
    public int videoCall = 1;
    public int viewLocation = 1;
    public int sendPicture = 1;
    public int sendVideo = 1;
    public int sendMsgToDispatcher = 1;
    public int allowNfc = 1;
    public int sendBroadcast = 1;
    public int createOrganization = 1;
    public int createGroup = 1;
    public int delGroup = 1;
    public int createTempGroup = 1;
    public int addMember = 1;
    public int delMember = 1;
    public int modPassword = 1;
    public int modName = 1;
    public int modAvatar = 1;
    public int config = 1;
    public int allScan = 1;
    public int groupMonitor = 1;
    public int gpsReport = 1;
    public int remoteMic = 1;
    public int remoteCamera = 1;
    /* 是否允许连接外围设备 */
    public int bConnetPeripheral = 1;
    /*是否具备派工电话调度功能*/
    public int dispatcherCall = 1;
    /*是否可以发送文本消息*/
    public int sendText = 1;

    public static void initial() {
        // Double-checked creation; getInstance calls this every time, so any static check can run
        // before explicit initialisation.
        if (sInstance == null) {
            synchronized (FunctionSetManager.class) {
                if (sInstance == null) {
                    sInstance = new FunctionSetManager();
                }
            }
        }
    }

    public static FunctionSetManager getInstance() {
        initial();
        return sInstance;
    }

    /**
     * 设置具体功能权限
     */
    public void setFunctionSet1(int callLevel, int singleCall, int groupCall, int sos, int sendMessage, int allCall,
            int videoCall, int viewLocation, int sendPicture, int sendVideo) {
        // All ten flags are assigned before the side effects below, so canAllCall() sees the new
        // allCall; that check reads the shared instance through getInstance(), so the new value
        // counts only when this is called on that instance.
        this.callLevel = callLevel;
        this.groupCall = groupCall;
        this.singleCall = singleCall;
        this.sos = sos;
        this.allCall = allCall;
        this.videoCall = videoCall;
        this.sendMessage = sendMessage;
        this.viewLocation = viewLocation;
        this.sendPicture = sendPicture;
        this.sendVideo = sendVideo;
        // SIP registration follows ModelManager.isSupportVideoCall(), not the videoCall argument
        // directly: true starts the request and false unregisters the stack.
        if (ModelManager.isSupportVideoCall()) {
            //注册音视频呼叫，视频通话的SIP。
            SipLoginManager.getInstance(BaseApplication.getContext()).startRequest();
        } else {
            //注销音视频呼叫，视频通话的SIP。
            SipLoginManager.unRegisterSipStack();
        }
        //如果有全呼权限，则加上全呼的群组条目
        if (canAllCall()) {
            // Example: allCall 1 adds the all-call group entry and allCall 0 removes it; this runs
            // on every call, so repeated calls repeat the add or remove.
            GroupsHodler.getInstance().addAllCallGroup();
        } else {
            //如果无全呼权限，则移除全呼的群组条目
            GroupsHodler.getInstance().removeAllCallGroup();
        }
    }

    public void setFunctionSet2(int sendMsgToDispatcher, int allowNfc, int sendBroadcast, int createOrganization,
            int createGroup, int delGroup, int createTempGroup, int addMember, int delMember, int modPassword) {
        // Only stores the ten flags; nothing else reacts here, so checks pick up the values on
        // their next call.
        this.sendMsgToDispatcher = sendMsgToDispatcher;
        this.allowNfc = allowNfc;
        this.sendBroadcast = sendBroadcast;
        this.createOrganization = createOrganization;
        this.createGroup = createGroup;
        this.delGroup = delGroup;
        this.createTempGroup = createTempGroup;
        this.addMember = addMember;
        this.delMember = delMember;
        this.modPassword = modPassword;
    }

    public void setFunctionSet3(int modName, int modAvatar, int config, int allScan, int groupMonitor, int gpsReport,
            int remoteMic, int remoteCamera, int bConnetPeripheral) {
        // Flags are stored before the group-monitor check that follows, so it reads the new
        // groupMonitor on the shared instance; a value of 0 or less turns the saved group-scan
        // setting off, and allowing monitoring again does not turn it back on.
        this.modName = modName;
        this.modAvatar = modAvatar;
        this.config = config;
        this.allScan = allScan;
        this.groupMonitor = groupMonitor;
        this.gpsReport = gpsReport;
        this.remoteMic = remoteMic;
        this.remoteCamera = remoteCamera;
        this.bConnetPeripheral = bConnetPeripheral;
        //条件判断是否支持群监听
        if (!canGroupMonitor()) {
            //无权限监听时清空群组的监听状态
            SPSettingsUtils.saveGroupScan(false);
        }
    }

    //是否可以发消息
    public static boolean canSendMessage() {
        return getInstance().sendMessage > 0;
    }

    //是否可以单呼
    public static boolean canSingleCall() {
        return getInstance().singleCall > 0;
    }

    //是否可以群呼
    public static boolean canGroupCall() {
        return getInstance().groupCall > 0;
    }

    //是否可以全呼
    public static boolean canAllCall() {
        return getInstance().allCall > 0;
    }

    //是否可以视频
    public static boolean canVideoCall() {
        return getInstance().videoCall > 0;
    }

    //是否可以SOS
    public static boolean canSos() {
        return getInstance().sos > 0;
    }

    //通话等级
    public static int getCallLevel() {
        // Returns the raw level rather than a boolean; it starts at 0.
        return getInstance().callLevel;
    }

    //是否可以发送图片
    public static boolean canSendPicture() {
        return getInstance().sendPicture > 0;
    }

    //是否可以发送视频
    public static boolean canSendVideo() {
        return getInstance().sendVideo > 0;
    }

    //是否可以查看位置
    public static boolean canViewLocation() {
        return getInstance().viewLocation > 0;
    }

    //是否可以给调度台发消息
    public static boolean canSendMsgToDispatcher() {
        return getInstance().sendMsgToDispatcher > 0;
    }

    //是否可以nfc
    public static boolean canAllowNfc() {
        return getInstance().allowNfc > 0;
    }

    //是否可以广播
    public static boolean canSendBroadcast() {
        return getInstance().sendBroadcast > 0;
    }


    //创建组织
    public static boolean canCreateOrganization() {
        return getInstance().createOrganization > 0;
    }

    //创建组织中级下属群组（限）
    public static boolean canCreateGroup() {
        return getInstance().createGroup > 0;
    }

    //删除下属群组
    public static boolean canDelGroup() {
        return getInstance().delGroup > 0;
    }

    //临时组（限）
    public static boolean canCreateTempGroup() {
        return getInstance().createTempGroup > 0;
    }

    //向群组添加成员（限）
    public static boolean canAddMember() {
        return getInstance().addMember > 0;
    }

    //删除群组成员（限）
    public static boolean canDelMember() {
        return getInstance().delMember > 0;
    }

    //是否可以修改密码
    public static boolean canModPassword() {
        return getInstance().modPassword > 0;
    }


    //是否可以修改昵称
    public static boolean canModName() {
        return getInstance().modName > 0;
    }

    //是否可以修改头像
    public static boolean canModAvatar() {
        return getInstance().modAvatar > 0;
    }

    //是否可以修改通用参数
    public static boolean canModConfig() {
        // Needs both the config flag and that GatewayReceiverManager does not report a gateway
        // phone; with config 1 on a gateway phone it returns false.
        return getInstance().config > 0 && !GatewayReceiverManager.isGatewayPhone();
    }


    //是否可以全扫
    public static boolean canAllscan() {
        return getInstance().allScan > 0;
    }

    //是否可以群监听
    public static boolean canGroupMonitor() {
        return getInstance().groupMonitor > 0;
    }

    //是否可以上报位置
    public static boolean canGpsReport() {
        return getInstance().gpsReport > 0;
    }

    /*是否具备派工电话调度功能*/
    public static boolean canDispatcherCall() {
        // dispatcherCall and sendText have no setter here, so they stay at 1 unless the public
        // fields are assigned directly.
        return getInstance().dispatcherCall > 0;
    }

    /*是否可以发送文本消息*/
    public static boolean canSendText() {
        return getInstance().sendText > 0;
    }


}
