/*
 * Sets up and tears down the app's managers around login and logout. preInitial prepares what the
 * app needs before an account: speech, key receivers, the connection monitor, the wake lock, host
 * config, man-down detection, logging and sound. initialServices runs preInitial and account
 * setup, then starts the SIP engine and the account-bound holders only when
 * SipLoginAccountInfo.isValid() is true. deInitDatas clears the alive flag, releases the wake lock
 * and shuts the managers down under a lock on the application context. The wake lock sits in one
 * static field and its acquire and release methods are synchronized on the class.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.iflytek.cloud.SpeechUtility;
import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.control.ChatHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.controller.fence.FenceHodler;
import com.lordatia.iconvnet.controller.mapdata.MapDataHolder;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.database.op.GroupDBManager;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.duplex.SipLoginManager;
import com.lordatia.iconvnet.global.keyreceiver.DanamicReceiverManager;
import com.lordatia.iconvnet.global.service.HyteraKeyService;
import com.lordatia.iconvnet.hikvideo.ui.preview.VideoUrlManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.UpdatePatrolInfo;
import com.lordatia.iconvnet.update.UpdateManager;
import com.lordatia.iconvnet.utils.SPQuickCallBeanUtil;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.headset.bluetooth.BluetoothManager;
import com.lordatia.iconvnet.views.widgets.ShortcutFuncWidget;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.tracer.Tracer;

import java.io.File;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.NgnEngine;


/**
 * @ClassName: InitialWatcher
 * @Description: 用于总初始化，登录程序初始化，登出程序取消初始化
 */
public class InitialWatcher {
    private static final String TAG = "InitialWatcher";
    /**
     * Set inside initialServices once the account is valid and cleared at the start of
     * deInitDatas; checkStartServiceIfNeed reads it to decide whether to start services.
     */
    public static boolean sInitialWatcherAlive = false;
    /**
     * Non-null once acquireWakeLock has created it; releaseWakeLock sets it back to null only when
     * it was held.
     */
    private static PowerManager.WakeLock wakeLock;


    /**
     * Holds the utility returned by createUtility; each preInitial call replaces it.
     */
    private static SpeechUtility gSpeechUitl;//科大讯飞离线引擎

    /****
     * @Title: preInitial
     * @Description: 进入主页面时，初始化的参数
     */
    public static void preInitial(Context ctx) {
        // Every manager set up below receives the application context, not the caller's.
        ctx = ctx.getApplicationContext();
        if (null == ctx) {
            return;
        }

        //启动屏就初始化
        gSpeechUitl = SpeechUtility.createUtility(ctx, "appid=" + "YOUR_IFLYTEK_APPID");

        SpeechMgr.getInstance(ctx);

        // Warning tones are copied only when all permissions are granted; otherwise this run skips
        // the copy.
        if (PermissionManager.hasAllOpenPermission(ctx)) {
            Tracer.d(TAG, "copy warn tone to sdcard");
            // 拷贝声音
            Utils.preCopyWarnTone(ctx);
        }

        DanamicReceiverManager.getInstance(ctx).registerBroadcast(ctx);
        // 网络，电池监听
        ConnectionMonitor.initial(ctx);
        // 持有电源锁，保持CPU唤醒
        acquireWakeLock();
        //host配置文件
        HostProperties.getInstance(ctx);

        NoscreenKeyManager.getInstance(ctx);
        //初始化人员静止检测模块
        ManDownManager.initial(ctx);
        //启动海能达物理按键广播
        HyteraKeyService.startMeigKeyService(ctx);

        initialDebug(ctx);

        //初始化音乐播放器
        SoundManager.getInstance(ctx);

    }

    public static void initialServices(Context ctx) {
        ctx = ctx.getApplicationContext();
        if (null == ctx) {
            Tracer.w(TAG, "initialServices context is null.");
            return;
        }

        // Each call reruns all of preInitial before the account steps.
        preInitial(ctx);

        // 账号初始化
        AccountHolder.initial(ctx);

        Tracer.i(TAG, "initialServices isValid: "
                + SipLoginAccountInfo.isValid() + " sInitialWatcherAlive: " + sInitialWatcherAlive);
        // When the account is invalid nothing below runs and the alive flag stays false, so a
        // later checkStartServiceIfNeed call retries.
        if (SipLoginAccountInfo.isValid()) {

            //提前初始化SIP
            NgnEngine.initialize();
            PocBridgeManager.initial(ctx);

            //报警通话
            ShortcutFuncWidget.initial();
            SoundPoolPlayer.initial();

            // 注册基于sip udp的升级包监听接口
            UpdateManager.launchServie(ctx);

            // Set before the remaining holders start, so if one of them throws, the flag still
            // reads true.
            sInitialWatcherAlive = true;

            ConferencesHolder.initial(ctx);
            KeepAliveService.startKeepAliveSevice(ctx);
            IntervalAlarm.initial(ctx);

            HelperHolder.init(ctx);     // 助手
            GroupsHodler.init(ctx);     // 创建该对象会自动下载组成员数据
            GroupDBOperate.initial(ctx);
            ChatHolder.init(ctx);       // 数据库会话、历史记录
            ConversationsHolder.initial(ctx);

            BluetoothManager.init(ctx);         // 单线对讲耳机

            //电子围栏初始化
            FenceHodler.init(ctx);

            //不管是否支持SOS 订阅SOS配置服务
            SOSConfigManager.init(ctx);
            SOSConfigManager.getInstance(ctx).getSosLinkageMessage();


            //RTSP视频播放初始化地址
            VideoUrlManager.init(ctx);

            //巡更巡检打卡信息缓存
            UpdatePatrolInfo.init(ctx,false);


            // BLE support needs API level 19 or higher; older systems skip it.
            if (Build.VERSION.SDK_INT >= 19) {//ble需要系统版本4.4及以上
                BluetoothLeManager.getInstance(ctx);
            }

        }
    }

    /**
     * Marks login as successful before starting, so services run on entering the main screen even
     * when login did not set that flag.
     */
    public static void checkStartServiceIfNeed(Context context) {
        if (!sInitialWatcherAlive) {
            Tracer.w(TAG, "已进入主界面，但是服务未启动。");
            AccountHolder.sIsLoginSucc = true;
            initialServices(context);
        }
    }

    private static void initialDebug(Context ctx) {
        // Log setup takes an OnMaxLogFrame built from the same context.
        Tracer.init(ctx, new OnMaxLogFrame(ctx));
    }

    /***
     * @name deInitDatas
     * @description 登出时释放电源锁并销毁各管理器的数据
     */
    public static void deInitDatas(Context context) {
        JNIMediaManager.sOnlineStatusRetTime = 0;
        sInitialWatcherAlive = false;
        context = context.getApplicationContext();
        FlashTestManager.deInit();

        if (!ModelManager.isZhiFaYiDevice()) {
            DanamicReceiverManager.getInstance(context)
                    .unregisterBroadcast(context);
        }

        releaseWakeLock();

        synchronized (context) {
            PocBridgeManager.deInit();
            ManDownManager.deInit();
            ShortcutFuncWidget.deInit();    // pt模块
            HelperHolder.deInit();
            KeepAliveService.stopAliveService(context);
            HyteraKeyService.stopMeigKeyService(context);

            IntervalAlarm.removeAlarm();
            AccountHolder.Logout(context);
            GroupsHodler.deInit();
            ConferencesHolder.release(context);
            ChatHolder.deInit();
            ConversationsHolder.release(context);

            //释放蓝牙耳机
            BluetoothManager.deInit();
            //地图账号数据删除
            MapDataHolder.deInit();
            //删除电子围栏数据
            FenceHodler.deInit();
            SOSConfigManager.deInit();

            // 删除从硬件获取设备信息的摄像编号
            VideoUrlManager.deInit();
            RemoteCtrlManager.deInit();


            // 断开TCP连接
            if (!ModelManager.onlyUseUdpNet()) {

                ConnectionMonitor.deInit();

            }
            UpdateManager.deInit();
            PatrolAlarmManager.getInstance(context).deInitial();
            BluetoothLeManager.getInstance(context).deInitData();
            SipLoginManager.deInit();
            NgnApplication.getInstance().exitAllService();
            NoscreenKeyManager.getInstance(context).deInit();
        }
        Tracer.i(TAG, "deInitDatas done!");
    }

    /****
     * @name cleanDatabases
     * @description 清除数据库
     * @return void
     */
    public static void cleanDatabases(Context context) {
        // In test server mode, every database file is kept.
        if (TestServerManager.sTestServerMode) { //测试模式下 保留测试数据库数据
            return;
        }
        Tracer.e(TAG, "清除数据库==================");
        // Looks only in the app's databases directory under /data/data, built from the package
        // name.
        File root = new File("/data/data/" + context.getPackageName()
                + "/databases");
        if (root.exists() && root.isDirectory()) {
            File[] files = root.listFiles();

            for (File file : files) {
                if ((file.getName().startsWith(GroupDBManager.DB_PREFIX))
                        || (file.getName().startsWith("chat_conf_"))) {
                    // Deletes group and chat files whose names lack the current uin: with uin
                    // "1001", "chat_conf_1002" goes and "chat_conf_1001" stays. The quick-call
                    // cache is cleared once for each deleted file.
                    if (!file.getName().contains(SipLoginAccountInfo.getUin())) {
                        Tracer.e(TAG, "删除数据库文件夹：" + file.getPath());
                        deleteDBFileByPath(file);
                        //清除快捷呼叫缓存
                        SPQuickCallBeanUtil.clearSpQuickCallBean(context);
                    }
                }
            }
        }
    }

    /**
     * 删除数据库文件
     *
     * @param path 删除的路径
     */
    private static void deleteDBFileByPath(File path) {
        // Removes only this one path; a missing or null path is skipped.
        if (path != null && path.exists()) {
            path.delete();
        }
    }

    /**
     * Deletes the directory's direct children only; subdirectories that are not empty are left in
     * place.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * 电源锁
     *
     **/
    public synchronized static void acquireWakeLock() {
        // Creates and acquires a partial wake lock, which keeps the CPU running with the screen
        // off, only when none exists yet. Later calls do nothing while the field is set.
        Tracer.d(TAG, "acquireWakeLock - wakeLock:" + wakeLock);
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) BaseApplication.getInstance()
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    InitialWatcher.class.getSimpleName());
            if (null != wakeLock && !wakeLock.isHeld()) {
                wakeLock.acquire();// 获取电源锁
            }
        }
    }

    /**
     * Releases only a held lock and then clears the field. A lock that exists but is not held
     * stays in the field, so acquireWakeLock will not create a new one.
     */
    public synchronized static void releaseWakeLock() {
        Tracer.d(TAG, "releaseWakeLock - wakeLock:" + wakeLock);
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release(); // 释放电源锁
            wakeLock = null;
        }
    }

}
