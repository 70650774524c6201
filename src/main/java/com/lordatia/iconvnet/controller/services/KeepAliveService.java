/*
 * Keeps the app's intercom session alive in the background. onCreate sets up audio, location,
 * event subscriptions, a screen/locale receiver and an IntercomService, then queues delayed
 * messages on one Handler. Foreground promotion, account-status refresh, the 6-second heartbeat,
 * offline-data upload and relogin checks all run through EventHandler. EventHandler ignores every
 * message once onDestroy sets isQuitting. Other components drive the service through static
 * helpers that start it with an action; onStartCommand turns that action into a handler call or a
 * handler message.
 */
package com.lordatia.iconvnet.controller.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.PttLockScreenActivity;
import com.lordatia.iconvnet.bean.NfcMsgBean;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.controller.seriaport.B04Holder;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.entity.NfcPatrolDetail;
import com.lordatia.iconvnet.database.entity.OfflineGpsPoint;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.dmr.DmrHolders;
import com.lordatia.iconvnet.dmr.common.CommonGatewayHolders;
import com.lordatia.iconvnet.duplex.SipLoginManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.LogoForChannelManager;
import com.lordatia.iconvnet.global.MediaCacheManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.PatrolAlarmManager;
import com.lordatia.iconvnet.global.PeripheralManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.tetra.sj.SJTetraHolder;
import com.lordatia.iconvnet.update.BaseUpdateChecker;
import com.lordatia.iconvnet.update.UpdateManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.controller.media.PttAudioManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * Started (not bound) service; onBind returns null, so callers only reach it through
 * startService/startForegroundService intents and the static helpers below.
 */
public class KeepAliveService extends Service {

    private static final String		TAG						= "KeepAliveService";

    /**
     * Message codes for EventHandler; each one matches a case in handleMessage. A code still
     * queued after onDestroy is dropped by the isQuitting check.
     */
    private static final int		HANDLER_MAIN_RELEASE	= 1;
    private static final int		HANDLER_ACCOUNT_STATUS_UPDATE = 2;
    private static final int		HANDLER_NOTIFY_WARNING_INFO = 3;
    private static final int		HANDLER_HEARTBEAT_TIMER = 4;
    private static final int		HANDLER_UPLOAD_OFFLINE_DATA_DELAY = 5;
    private static final int        HANDLER_PATROL_TASK_WARN = 6;
    private static final int		HANDLER_CHECK_LOGIN_STATUS_DELAY = 7;
    private static final int		HANDLER_START_FORGROUND_DELAY = 8;
    private static final int		HANDLER_START_LOGIN_AFTER_SERVICE_START = 9;


    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds the service. All delayed work shares this one queue, which lets removeMessages
     * cancel or debounce it.
     */
    private volatile EventHandler	mHandler  = new EventHandler();
    private SeviceReceiver			mSeviceReceiver = new SeviceReceiver();
    private IntercomService mIntercomService;
    public static final String	ACT_UPDATE_ACCOUNT_STATUS	= "ACTION_UPDATE_ACCOUNT_STATUS";
    public static final String	ACT_NOTIFY_WARNING_INFO = "ACTION_NOTIFY_WARNING_INFO";
    public static final String	ACT_VEC_PUSH_CLOSE			= "ACTION_VEC_PUSH_CLOSE";
    public static final String	ACT_VEC_PUSH_CMD			= "ACTION_VEC_PUSH_CMD";

    /**
     * isQuitting is set first in onDestroy and checked first in handleMessage. isHasStarted
     * records that startForeground already ran; only no-screen models consult it.
     */
    private boolean isQuitting = false;
    private boolean isHasStarted = false;
    /**
     * Set in onCreate and returned by getServiceContext; onDestroy does not clear it.
     */
    private static Context mContext;

    /**
     * Counts heartbeat ticks with the network up and the socket down. checkReloginIfNeed resets it
     * to 0 after a relogin, when the socket is connected, or once it passes 100.
     */
    private int mOfflineCount = 0;

    /**
     * Public status readable from elsewhere; onCreate sets it to FOREGROUND_SERVICE_ONCREATE as
     * its last state change.
     */
    public static int sForegroundServiceStatus = -1;
    public static final int FOREGROUND_SERVICE_INITIAL = -1;
    public static final int FOREGROUND_SERVICE_ONCREATE = 0;
    public static final int FOREGROUND_SERVICE_ONDESTORY = 1;
    /**
     * Used both when creating the notification channel and in setChannelId on the notification, so
     * the two must stay identical.
     */
    String CHANNEL_ONE_ID = "channelId";

    String CHANNEL_ONE_NAME = "channelName";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        PttAudioManager.initial(this);
        MyLocationManager.init(this);
        isQuitting = false;
        // Unregistering before registering keeps a second subscription for the same event type
        // from being added; the matching onEvent methods below receive these events.
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().register(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
        // When started with startForegroundService, the service must call startForeground soon
        // after; the 100 ms delayed message reaches startForeground() through the handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //延时调用，以保证服务正常启动
            mHandler.sendEmptyMessageDelayed(HANDLER_START_FORGROUND_DELAY, 100);

        }
        registerBroadcast();
        mIntercomService = new IntercomService(this);
        mIntercomService.startService();
        CheckOverdue.startUpdate();

        // Starts the heartbeat only on models that need to stay awake; after the first tick it
        // reschedules itself every 6000 ms.
        if (ModelManager.needWalkUpAlways()) {
            mHandler.sendEmptyMessageDelayed(HANDLER_HEARTBEAT_TIMER, 10);
        }
        Tracer.i(TAG, "STATE - onCreate ," +
                "isServiceRuning: " + isServiceRunning(this) + " InitialWathcer init: "+ InitialWatcher.sInitialWatcherAlive);
        // If InitialWatcher is not alive, the service is running without the normal app start-up,
        // so a login check runs after 5 s.
        if (!InitialWatcher.sInitialWatcherAlive) {
            mHandler.sendEmptyMessageDelayed(HANDLER_CHECK_LOGIN_STATUS_DELAY, 5000);
        }
        sForegroundServiceStatus = FOREGROUND_SERVICE_ONCREATE;

        // Gives DaemonProcessUtil this handler; handleMessage passes every message to it before
        // its own switch. onStartCommand repeats this call.
        DaemonProcessUtil.initial(this, mHandler);

        // Silent login is queued only when the loading activity has never been launched in this
        // process.
        if (!BaseApplication.sHasLaunchLoadingActivity) { //Service第一次启动，需要在Service中触发后台静默登录。
            mHandler.sendEmptyMessageDelayed(HANDLER_START_LOGIN_AFTER_SERVICE_START, 200);
        }
    }

    /**
     * On no-screen models this returns early after the first call per service lifetime, because
     * onDestroy resets isHasStarted. Other models re-create the channel and re-post notification
     * 10 on each call.
     */
    private void startForeground()  {//打开前台服务
        if (ModelManager.isOnlyNoscreenLogin() && isHasStarted) { //无屏登录机型只开启一次前台服务
            return;
        }
        Tracer.d(TAG, "开始设置前台服务");
        NotificationManager mNM = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            mNM.createNotificationChannel(notificationChannel);
        }
        Tracer.w(TAG, "开启前台服务");
        isHasStarted = true;
        startForeground(10, getNotification());
    }

    /**
     * FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for an equal
     * intent. The small icon is chosen from the build channel through LogoForChannelManager.
     */
    private Notification getNotification() {
        Intent nfIntent = new Intent(getApplicationContext(), KeepAliveService.class);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, nfIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(LogoForChannelManager.getNotificatinIcon(GlobalDefine.getChannel()))
                .setContentTitle(this.getString(R.string.app_name))
                .setContentText("Keep running service")
                .setContentIntent(pi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ONE_ID);
        }
        return builder.build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Tracer.d(TAG, "attach start");
    }

    /**
     * A null intent is treated as ACT_VEC_PUSH_CMD, which matches no branch, so only
     * DaemonProcessUtil.initial runs. Returning START_REDELIVER_INTENT asks the system to restart
     * the service and redeliver the last intent if the process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = ACT_VEC_PUSH_CMD;
        }
        if (action != null) {
            // Close is not handled inline: it goes through the handler so the release case clears
            // the account status before stopSelf.
            if (action.contentEquals(ACT_VEC_PUSH_CLOSE)) {
                mHandler.sendEmptyMessage(HANDLER_MAIN_RELEASE);
            } else if (action.contentEquals(ACT_UPDATE_ACCOUNT_STATUS)) {
                updateAccountStatus();
            } else if (action.contentEquals(ACT_NOTIFY_WARNING_INFO)) { //收到上报结果通知
                // The extra is passed to the handler as msg.obj unchanged; if the extra is absent
                // it is null and is still forwarded to onWarningNotify.
                Serializable bean = intent.getSerializableExtra("warningInfoBean");
                Message message = mHandler.obtainMessage(HANDLER_NOTIFY_WARNING_INFO, bean);
                message.sendToTarget();
            } else if (action.equals("action_NEW_VERSION_NOTIFICATION")) {
                // The flag is cleared before delegating, so repeated taps on the new-version
                // notification show the prompt only once until the checker sets it again.
                if (BaseUpdateChecker.sNeedNewVerNotification) {
                    BaseUpdateChecker.sNeedNewVerNotification = false;
                    Tracer.i(TAG, "点击新版本通知，开始弹框提示。");
                    UpdateManager.getInstance(this).onStartCommand(intent);
                }
            }
        }
        DaemonProcessUtil.initial(this, mHandler);
        return START_REDELIVER_INTENT;
    }

    /**
     * Screen on/off broadcasts are only delivered to receivers registered at runtime, so this
     * filter is registered in onCreate and removed in onDestroy.
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        registerReceiver(mSeviceReceiver, intentFilter);
    }

    private void unregisterBroadcast() {
        unregisterReceiver(mSeviceReceiver);
    }

    /**
     * Account changes and company-member changes both end in the same debounced
     * updateAccountStatus.
     */
    public void onEvent(AccountHolder.AccountUpdatedMsg msg) {
        Tracer.d(TAG,"STATE-  onEvent. -- AccountUpdatedMsg Account Changed");
        updateAccountStatus();
    }

    public void onEvent(CompanyMember bean) {
        Tracer.d(TAG,"State- onEvent. -- Company account changed");
        updateAccountStatus();
    }

    /**
     * isQuitting is set before anything is torn down, so a message that fires during teardown
     * returns at once in handleMessage.
     */
    @Override
    public void onDestroy() {
        isQuitting = true;
        isHasStarted = false;
        unregisterBroadcast();
        PttAudioManager.deInit();
        MyLocationManager.deInit();
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
        mIntercomService.stopService();
        mHandler.removeMessages(HANDLER_ACCOUNT_STATUS_UPDATE);
        mHandler.removeMessages(HANDLER_MAIN_RELEASE);
        mHandler.removeMessages(HANDLER_NOTIFY_WARNING_INFO);
        mHandler.removeMessages(HANDLER_START_LOGIN_AFTER_SERVICE_START);
        mHandler.removeMessages(HANDLER_HEARTBEAT_TIMER);
        if (mHandler.hasMessages(HANDLER_START_FORGROUND_DELAY)) {
            mHandler.removeMessages(HANDLER_START_FORGROUND_DELAY);
        }
        B04Holder.deInit();
        DmrHolders.deInit();
        CommonGatewayHolders.deInit();

        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        DaemonProcessUtil.deInit();
        Tracer.i(TAG, "onDestroy.");
    }

    /**
     * Cancels any pending upload and, only while the socket is connected, queues a new one 60 s
     * out. Each call pushes the upload back: calls at t=0 s and t=30 s give one upload at t=90 s.
     */
    private void checkOnlineStatus() {
        mHandler.removeMessages(HANDLER_UPLOAD_OFFLINE_DATA_DELAY);
        if (JNIMediaManager.mIsSocketConnected) {
            mHandler.sendEmptyMessageDelayed(HANDLER_UPLOAD_OFFLINE_DATA_DELAY, 60 * 1000);
        }
    }

    /**
     * Debounces account-status pushes: earlier pending updates are removed and one is queued 200
     * ms out if connected, 1200 ms otherwise. Three calls within 200 ms while connected produce a
     * single onAccountStatus.
     */
    private void updateAccountStatus() {
        checkOnlineStatus();
        mHandler.removeMessages(HANDLER_ACCOUNT_STATUS_UPDATE);
        final long delayInMs = JNIMediaManager.mIsSocketConnected ? 200 : 1200;
        mHandler.sendEmptyMessageDelayed(HANDLER_ACCOUNT_STATUS_UPDATE,
                delayInMs);
    }

    public static Context getServiceContext(){
        return mContext;
    }

    /**
     * Runs all timed work on the service's handler thread. DaemonProcessUtil sees every message
     * first, and then the message code picks the action.
     */
    private final class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (isQuitting) return;
            DaemonProcessUtil.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MAIN_RELEASE: {
                    // Clears the account status before stopSelf, so stopAliveService leads to this
                    // cleanup and then onDestroy.
                    mIntercomService.clearAccountStatus();
                    stopSelf();
                    Tracer.i(TAG, "push service release -- done!!!");
                    break;
                }
                case HANDLER_ACCOUNT_STATUS_UPDATE:
                    Tracer.i(TAG, "account status update!!!");
                    mIntercomService.onAccountStatus();
                    break;
                case HANDLER_NOTIFY_WARNING_INFO: {
                    Serializable bean = (Serializable) msg.obj;
                    mIntercomService.onWarningNotify(bean);
                    break;
                }
                case HANDLER_START_FORGROUND_DELAY:
                    startForeground();
                    break;
                case HANDLER_START_LOGIN_AFTER_SERVICE_START: //App启动启动App的但并没有start MainActivity时触发，走静默登录流程
                    goSilenceLoginIfNeed();
                    break;
                // Heartbeat tick: keeps the CPU awake on HF phones, checks the daemon service and
                // login state, tells the native layer, then runs the periodic checks and gateway
                // set-ups.
                case HANDLER_HEARTBEAT_TIMER: {
                    if (T292HT10ReceiverManager.isHFPhone()) {
                        InitialWatcher.acquireWakeLock();
                    }
                    DaemonProcessUtil.checkDaemonServiceExist(KeepAliveService.this);
                    // Wraps to 2, not 0: 100 becomes 101 and is set to 2, so after the first pass
                    // the counter cycles 2..100.
                    MediaCacheManager.heartBeatNum ++;
                    if (MediaCacheManager.heartBeatNum > 100) {
                        MediaCacheManager.heartBeatNum = 2;
                    }
                    checkReloginIfNeed();
                    // 唤醒了CPU之后，通知一下底层
                    MediaOp.wakeUpCpuNotifyJni();
                    // Re-queues the next tick 6 s out; without this line the heartbeat stops after
                    // one run.
                    mHandler.sendEmptyMessageDelayed(HANDLER_HEARTBEAT_TIMER, 6000);
                    ConferencesHolder.warnAccountStop(BaseApplication.getContext(), false);

                    MediaCacheManager.getInstance().checkHistoryCacheSize(); //检测缓存文件夹大小
                    // These set-up calls for the SJ Tetra, B04, DMR and common gateway holders run
                    // on every 6-second tick, not just once; onDestroy calls deInit on the last
                    // three.
                    SJTetraHolder.initial(KeepAliveService.this); //SJ Tetra 对讲初始化
                    B04Holder.init(KeepAliveService.this);// B04 对讲终端
                    DmrHolders.init(KeepAliveService.this);//mototrb
                    CommonGatewayHolders.initial(KeepAliveService.this);//交通网关
                    PatrolAlarmManager.getInstance(BaseApplication.getContext()).checkPatrolTask();//检测巡更任务
                    // Work-task checks run only on KITKAT and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        PeripheralManager.getInstance(BaseApplication.getContext()).checkWorkTask();
                    }
                    if (ModelManager.isSupportVideoCall()) {
                        SipLoginManager.getInstance(KeepAliveService.this.getApplicationContext()).checkSipStateOnTime();
                    }
                }

                break;
                case HANDLER_UPLOAD_OFFLINE_DATA_DELAY:
                    //开启上报离线GPS/巡更数据的线程
                    upLoadOfflineDataIfNeed();
                    break;
                case HANDLER_CHECK_LOGIN_STATUS_DELAY:
                    // Relogin happens only when the network is up, InitialWatcher never started,
                    // and the media socket is still disconnected 5 s after onCreate.
                    if (ConnectionMonitor.isNetWorkConnected() && !InitialWatcher.sInitialWatcherAlive && !JNIMediaManager.mIsSocketConnected) {
                        Log.i(TAG, "服务被重启了,触发重新登录。");
                        JNIMediaManager.reLoginIfFrozen();
                    }
                    break;
                default:
                        break;
            }
        }
    }

    /**
     * Starts the service only when SipLoginAccountInfo reports valid account data; otherwise it
     * just logs.
     */
    public static void startKeepAliveSevice(Context context){
        if (SipLoginAccountInfo.isValid()) {
            startAliveService(context);
        } else {
            Tracer.d(TAG, "=== 无效Uin 启动keepAliveService失败 ===");
        }
    }

    /**
     * On O and later this uses startForegroundService, which relies on the delayed startForeground
     * queued in onCreate.
     */
    public static void startAliveService(Context context) {
        Intent serviceIntent = new Intent(context, KeepAliveService.class);
        serviceIntent.setAction(KeepAliveService.ACT_VEC_PUSH_CMD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Stops by sending ACT_VEC_PUSH_CLOSE through onStartCommand rather than stopService, so the
     * release path runs first. The Throwable only records the caller's stack in the log.
     */
    public static void stopAliveService(Context context) {

        if (!isServiceRunning(context)) {
            Log.i(TAG,"服务未在运行状态，不需要关闭服务。");
            return;
        }
        Log.i(TAG, "close KeepAliveService.", new Throwable());
        Intent service = new Intent(context, KeepAliveService.class);
        service.setAction(KeepAliveService.ACT_VEC_PUSH_CLOSE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }


    /**
     * @description 判断服务是否运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context mContext) {
        // Scans at most 100 running services reported by ActivityManager for this class name.
        boolean isRunning = false;
        ActivityManager activityMgr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE) ;
        List<ActivityManager.RunningServiceInfo> serviceList = activityMgr.getRunningServices(100);
        String serviceName = KeepAliveService.class.getName();
        Tracer.i(TAG,"serviceName : " +serviceName);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
            if (serviceName.equals(runningServiceInfo.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 用于上账号状态
     */
    public static void updateAccountStatus(Context context) {
        // Routes through onStartCommand to the instance updateAccountStatus, which debounces the
        // push; this starts the service if it is not running.
        Intent service = new Intent(context, KeepAliveService.class);
        service.setAction(KeepAliveService.ACT_UPDATE_ACCOUNT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    /**
     * The network check runs on the caller's thread; each call that passes it starts a new worker
     * thread. Rows are sent and deleted one at a time, so rows after a failure stay in the
     * database for the next upload.
     */
    public void upLoadOfflineDataIfNeed() {
        if (!ConnectionMonitor.isNetWorkConnected()) {
            return;
        }
        Tracer.i(TAG, "开启上报离线数据的线程");
        new Thread(new Runnable() {

            @Override
            public void run() {

                // A null database instance ends the worker before either upload.
                GroupDBOperate groupDBOperateInstance = GroupDBOperate.getInstance(KeepAliveService.this);
                if (groupDBOperateInstance == null) {
                    Tracer.w(TAG, "GroupDBOperateInstance is null");
                    return;
                }
                // GPS上报
                List<OfflineGpsPoint> offlineGpsPoints = groupDBOperateInstance.getAllOfflineGpsPoint();
                if (offlineGpsPoints != null && offlineGpsPoints.size() > 0) {
                    Tracer.i(TAG, "开始上报离线GPS数据。size: "+ offlineGpsPoints.size());
                    for (OfflineGpsPoint gpsPoint : offlineGpsPoints) {
                        MediaOp.reportGpsToNet(gpsPoint.getMsgId(), gpsPoint.getApSpeed(), gpsPoint.getAltAndBearing(),
                                gpsPoint.getUpTime(), gpsPoint.getApLongitude(), gpsPoint.getApLatitude(),
                                gpsPoint.getBdtype(), gpsPoint.getBdlocationwhere());
                        GroupDBOperate.getInstance(KeepAliveService.this).delOfflineGpsPoint(gpsPoint);
                    }
                    Tracer.i(TAG, "离线GPS数据上报完成。");
                }
                // NFC巡更数据上报
                List<NfcPatrolDetail> nfcPatrolDetailList = GroupDBOperate.getInstance(KeepAliveService.this).getAllNfcPatrolDetail();
                if (nfcPatrolDetailList != null && nfcPatrolDetailList.size() > 0) {
                    Log.i(TAG, "开始上报离线巡更数据。size: "+ nfcPatrolDetailList.size());
                    // After each patrol record is reported and deleted, it is also handed to
                    // PatrolAlarmManager as an NfcMsgBean built from the same fields.
                    for (NfcPatrolDetail nfcPatrolDetail : nfcPatrolDetailList) {
                        MediaOp.reportNfcInfo(nfcPatrolDetail.getLongitude() + "", nfcPatrolDetail.getLatitude() + "", nfcPatrolDetail.getInChina() + "",
                                nfcPatrolDetail.getPatrolTime() + "", nfcPatrolDetail.getNfcId());
                        GroupDBOperate.getInstance(KeepAliveService.this).delNfcPatrolDetail(nfcPatrolDetail);

                        PatrolAlarmManager.getInstance(KeepAliveService.this).setNfcMsg(new NfcMsgBean(nfcPatrolDetail.getLongitude() + "",
                                nfcPatrolDetail.getLatitude() + "", nfcPatrolDetail.getInChina() + "", nfcPatrolDetail.getPatrolTime(),
                                nfcPatrolDetail.getNfcId(), 0));
                    }
                    Log.i(TAG, "离线巡更数据上报完成。");
                }
            }
        }).start();
    }


    /**
     * Maps the action to a mode code first and then acts on the mode; an action outside the filter
     * becomes -1 and does nothing.
     */
    public class SeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            int mode;
            switch (action) {
                case Intent.ACTION_LOCALE_CHANGED:
                    mode = 0;
                    break;
                case Intent.ACTION_SCREEN_ON:
                    mode = 1;
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    mode = 2;
                    break;
                case Intent.ACTION_USER_PRESENT:
                    mode = 3;
                    break;
                default:
                    mode = -1;
                    break;
            }
            switch (mode) {
                case 0:
                    // A locale change triggers the same debounced account-status refresh as an
                    // account event.
                    updateAccountStatus();
                    break;
                case 1: {
                    Tracer.i(TAG, "收到亮屏广播。");
                    break;
                }
                case 2: {
                    Tracer.i(TAG, "收到灭屏广播。showLockScreen: "+ SPSettingsUtils.loadShowLockScreen()
                            + " PttLockScreenShowStatus: "+ PttLockScreenActivity.sPttLockScreenShowStatus);
                    // The PTT lock screen is skipped when the account is remote-disabled or
                    // paused, or when InitialWatcher is not alive.
                    if (RemoteCtrlManager.getInstance().hadRemoteDead() || RemoteCtrlManager.getInstance().hadRemoteStop() || !InitialWatcher.sInitialWatcherAlive) {
                        Tracer.i(TAG, "收到灭屏广播。账号已被遥毙或暂停");
                        break;
                    }
                    if (SPSettingsUtils.loadShowLockScreen()) { //判断是否允许弹出pttlockscreen
                        Intent intent2 = new Intent(KeepAliveService.this, PttLockScreenActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                        // context.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        try {
                            startActivity(intent2);
                        } catch (ActivityNotFoundException exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
                }
                case 3:
                    Tracer.i(TAG, "收到解锁广播。");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Relogin logic, run on each heartbeat tick. With the network up, the socket down and
     * InitialWatcher dead, the count goes 0→1 on the first tick and 1→2 on the second. The third
     * tick sees 2 > 1, relogs and resets to 0, then increments to 1. So relogin fires on every
     * third offline tick, about 12 s apart.
     */
    private void checkReloginIfNeed() {
        if (ConnectionMonitor.isNetWorkConnected()) {
            if (!JNIMediaManager.mIsSocketConnected) {
                if (!InitialWatcher.sInitialWatcherAlive && mOfflineCount > 1) {
                    Tracer.i(TAG, "发现InitialWatcher未初始化，且已经发送两个心跳，触发重新登录。");
                    JNIMediaManager.reLoginIfFrozen();
                    mOfflineCount = 0;
                }
                // Relogs when InitialWatcher is alive but the account data is gone; if the branch
                // above just fired, the count is 0 and this one cannot fire on the same tick.
                if (mOfflineCount > 1 && InitialWatcher.sInitialWatcherAlive && TextUtils.isEmpty(SipLoginAccountInfo.getPhone()) && !SipLoginAccountInfo.isValid()) {
                    Tracer.i(TAG, "发现InitialWatcher已经初始化，但是账号信息已丢失，触发重新登录。");
                    JNIMediaManager.reLoginIfFrozen();
                    mOfflineCount = 0;
                }
                ++mOfflineCount;
                if (mOfflineCount > 100) {
                    mOfflineCount = 0;
                }
            } else {
                // This method stamps sOnlineStatusRetTime on every call, so a gap over 30 s means
                // ticks were missed. Example: last tick at t=0, next at t=45 s, 45000 > 30000, so
                // relogin is triggered even though the socket reports connected.
                if (JNIMediaManager.sOnlineStatusRetTime > 0 && System.currentTimeMillis() - JNIMediaManager.sOnlineStatusRetTime > 30000) {
                    Tracer.i(TAG, "当前网络正常，APP被冻结，掉群后，触发重新登录。");
                    JNIMediaManager.reLoginIfFrozen();
                }
                mOfflineCount = 0;
            }
        }
        // Stamped even when the network is down, so the 30-second gap is always measured from the
        // previous tick.
        JNIMediaManager.sOnlineStatusRetTime = System.currentTimeMillis();
    }

    /**
     * Reads the last stored user id and password from the "latest_login_history" preferences.
     * Silent login starts only when both are non-empty, the SIP account data is valid, and no
     * login has succeeded yet.
     */
    private void goSilenceLoginIfNeed() {
        SharedPreferences sp = getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
        String phone = sp.getString("userid","");
        String psw = sp.getString("password","");
        Tracer.i(TAG, "phone-->"+phone);
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw)) {
            if (SipLoginAccountInfo.isValid() && !AccountHolder.sIsLoginSucc) {// 有效值表示之前登录过并且已经拿到了sip_uri和ip地址了
                SilenLoginManager.initial(KeepAliveService.this, phone, psw);
            }
        }
    }
}
