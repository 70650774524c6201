/*
 * Decides whether and how the app should update, reacting to new-version pushes delivered through
 * EventBus, and picks a UDP-only or regular checker according to the model. The static entry
 * points get a checker through getInstance and call checkForUpdateNetWork. Push events are
 * filtered by package, device type, channel and version code, and a push that passes becomes a
 * delayed message for the main-thread Handler, which forwards it to the overridable handleMessage.
 * State such as isUpdating, the shown notification and the checker stored by setChecker is static
 * and shared by all instances, so finishUpdate can clear prompts and report completion without
 * being handed a checker.
 */
package com.lordatia.iconvnet.update;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.update.provider.DownloadManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseUpdateChecker {
    private static final String TAG = "BaseUpdateChecker";

    /**
     * Install modes. installOptStrToInt maps the push strings InstallForce and InstallOption onto
     * these values, and intallType starts as optional.
     */
    public static final int InstallType_Option = 1;
    public static final int InstallType_Force = 2;
    protected int intallType = InstallType_Option;
    protected static final String InstallOption = "optional";
    protected static final String InstallForce = "force";

    // 更新提示方式
    // 后台更新，不提示
    protected static final int NOTICE_AUTO = 0;
    // 弹出提示框
    protected static final int NOTICE_DIALOG = 1;
    /**
     * Shows the prompt in the notification bar; in this mode no Activity context is kept for
     * dialogs.
     */
    protected static final int NOTICE_NOTIFICATION = 2;

    /**
     * Message codes for mHandler. finishUpdate sends HANDLE_MSG_DEALFORCEUPDATE after one second,
     * and checkForUpdateForPush sends HANDLE_MSG_PUSHTOUPDATE after two seconds.
     */
    protected static final int HANDLE_MSG_DEALFORCEUPDATE = 100;
    protected static final int HANDLE_MSG_SHOWTIPS = 101;
    protected static final int HANDLE_MSG_PUSHTOUPDATE = 102;

    protected static UpdateChecker sInstance = null;
    protected NotificationManager mNotificationsMgr;

    protected final String mChannelId = "update_id";
    protected final String mChannelName = "update_name";
    protected final String mChannelDescription = "update_description";

    /**
     * Cleared by finishUpdate once an update ends, whatever its outcome.
     */
    protected static AtomicBoolean isUpdating = new AtomicBoolean();
    protected static boolean isDownloading = false;
    protected static final Object mutex = new Object();

    /**
     * The notification currently shown, if any. cleanAllPrompts cancels it by notificationId and
     * resets this to null, so later calls do nothing.
     */
    protected static Notification notification = null;
    protected static int notificationId = GlobalDefine.NOTIFICATIONS_ID_UPDATE_DOWNLOAD_TIP;
    protected static String sPkgName = "";

    public static boolean isCancelByUser = false;
    public static boolean sNeedNewVerNotification = false;

    /**
     * Set only from an Activity and only when the notice type is not the notification bar.
     * mContextApp always holds the application context for everything else.
     */
    protected Context mContextDialog = null;
    protected Context mContextApp = null;
    protected int mTypeOfNotice = NOTICE_AUTO;
    /**
     * Static target of finishUpdate, set through setChecker. While it is null, finishUpdate only
     * clears isUpdating and posts the completion event.
     */
    private static BaseUpdateChecker mChecker;

    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread by
     * the instance method handleMessage.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseUpdateChecker.this.handleMessage(msg);
        }
    };

    public static String mTestSavePath = "/sdcard/Download/update.apk";
    protected EN_UPDTETYPE mTypeOfCheck;

    public enum EN_UPDTETYPE {
        Boot, // 开机
        Schedule, // 计时
        NetWorkChange, // 网络连接变化
        Login, // 登录时
        ConfigChange, // 配置改变时
        Push, // Push收到通知
        Manual, // 手动
        Force // 强制
    };

    /**
     * Returns the UDP checker when the model only uses UDP networking, otherwise the regular one;
     * both receive the notice type and the trigger.
     */
    public static BaseUpdateChecker getInstance(Context context, int noticeType, EN_UPDTETYPE type) {
        if (ModelManager.onlyUseUdpNet()) {
            return UpdateCheckerUdp.getInstance(context, noticeType, type);
        } else {
            return UpdateChecker.getInstance(context, noticeType, type);
        }
    }

    protected void setChecker(BaseUpdateChecker checker) {
        mChecker = checker;
    }

    public BaseUpdateChecker(Context context, int noticeType) {
        mContextApp = context.getApplicationContext();
        // 通知栏提示时不需要使用 dialog上下文
        if (NOTICE_NOTIFICATION != noticeType && context instanceof Activity) {
            mContextDialog = context;
        }
        EventBus.getDefault().unregister(this, PushNewVersionMsg.class);
        // Subscribes this checker to PushNewVersionMsg events only; they arrive at onEvent.
        EventBus.getDefault().register(this, PushNewVersionMsg.class);
    }

    /**
     * Reuses an existing checker for a new request. The dialog context is replaced only under the
     * same rule as in the constructor, otherwise the previous one is kept, while the notice type
     * and the trigger are always overwritten.
     */
    protected void updateData(Context context, int noticeType, EN_UPDTETYPE type) {
        // 通知栏提示时不需要使用 dialog上下文
        if (NOTICE_NOTIFICATION != noticeType && context instanceof Activity) {
            mContextDialog = context;
        }
        mTypeOfNotice = noticeType;
        mTypeOfCheck = type;
    }

    /**
     * True when the top activity of the first running task belongs to this package; an empty task
     * list gives false.
     */
    public static boolean isApplicationBroughtToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Silent check: runs the network check with NOTICE_AUTO for the given trigger.
     */
    public static boolean checkForUpdate(Context context, EN_UPDTETYPE type) {
        return getInstance(context, BaseUpdateChecker.NOTICE_AUTO, type).checkForUpdateNetWork(type);
    }

    /**
     * Same as checkForUpdate, but asks for a dialog prompt.
     */
    public static boolean checkForDialog(Context context, EN_UPDTETYPE type) {
        return getInstance(context, BaseUpdateChecker.NOTICE_DIALOG, type).checkForUpdateNetWork(type);
    }

    /**
     * In this class no check is made and the result is false.
     */
    protected synchronized boolean checkForUpdateNetWork(EN_UPDTETYPE type) {
        return false;
    }

    protected static boolean checkForNotification(Context context, EN_UPDTETYPE type) {
        return getInstance(context, BaseUpdateChecker.NOTICE_NOTIFICATION, type).checkForUpdateNetWork(type);
    }

    /**
     * Receives every message posted to mHandler, on the main thread; this class acts on none of
     * the codes itself.
     */
    protected void handleMessage(Message msg) {

    }
    /**
     * 检查网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // False when the connectivity service is missing or there is no active network, otherwise
        // the connected state of the active network.
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }

    /**
     * EventBus handler for PushNewVersionMsg; it always checks against the application context,
     * not the dialog one.
     */
    public void onEvent(final PushNewVersionMsg newVersion) {
        checkForUpdateForPush(mContextApp, newVersion);
    }

    protected void checkForUpdateForPush(Context context, PushNewVersionMsg newVersion) {
        // sPkgName is refreshed from the context on every push, and pushes for any other package
        // are then dropped.
        sPkgName = context.getPackageName();
        try {
            Tracer.i(TAG,
                    "get ver push - " + "app:" + newVersion.pkgName + ", dev:" + newVersion.deviceType
                            + ", type:" + newVersion.installType + ", code:" + newVersion.vCode
                            + ", ver:" + newVersion.vName + ", vercode:" + newVersion.appMsg
                            + ", url:" + newVersion.appUrl + ", size:" + newVersion.appSize
                            + ", checkcode:" + newVersion.checkCode + ",Channel:" + newVersion.channel);
            if (!StringUtil.equalNoThrow(newVersion.pkgName, sPkgName)) {
                return;
            }
            if (!StringUtil.equalNoThrow(newVersion.deviceType, "android")) {
                return;
            }
            // Applied before the channel and version checks, so a push that is dropped below still
            // leaves intallType changed on this instance.
            if (newVersion.installType != null) {
                intallType = installOptStrToInt(newVersion.installType);
            }

            String pushChannel = newVersion.channel;
            String myChannel = GlobalDefine.getChannel();
            if (!StringUtil.equalNoThrow(pushChannel, myChannel)) {
                Tracer.i(TAG, "渠道不一样，不处理 pushChannel:" + pushChannel + ",myChannel:" + GlobalDefine.getChannel());
                return;
            }

            // check version
            int pushVCode = StringUtil.parseIntNotEmpty(newVersion.vCode);
            // Only strictly newer builds pass. With an installed version of 104, a pushed vCode of
            // 105 is handled, while 104 or lower is dropped.
            if (pushVCode <= GlobalDefine.getApkVersion()) {
                Tracer.i(TAG, "版本号太低，不升级 pushVersion ：" + pushVCode + ", 当前版本号 ：" + GlobalDefine.getApkVersion());
                return;
            }

            Message msg = new Message();
            msg.obj = newVersion;
            msg.what = HANDLE_MSG_PUSHTOUPDATE;
            // Handled two seconds later on the main thread, by the handler of the checker that
            // getInstance returns for a Push trigger with NOTICE_AUTO.
            getInstance(context, NOTICE_AUTO, EN_UPDTETYPE.Push).mHandler.sendMessageDelayed(msg, 2000);
        } catch (Exception ex) {
            // Any exception during filtering or dispatch is only traced, so the push is dropped
            // without an error reaching the caller.
            Tracer.debugException(ex);
        }
    }

    /**
     * Ranks triggers from 1 for Boot to 8 for Force in declaration order; for example, Manual
     * gives 7. A null type throws NullPointerException from the switch.
     */
    protected int getUpdateLevel(EN_UPDTETYPE type) {
        int nLevel = 0;
        switch (type) {
        case Boot: // 开机
            nLevel = 1;
            break;
        case Schedule: // 计时
            nLevel = 2;
            break;
        case NetWorkChange: // 网络连接变化
            nLevel = 3;
            break;
        case Login: // 登录时
            nLevel = 4;
            break;
        case ConfigChange: // 配置改变时
            nLevel = 5;
            break;
        case Push: // Push收到通知
            nLevel = 6;
            break;
        case Manual: // 手动
            nLevel = 7;
            break;
        case Force: // 强制
            nLevel = 8;
            break;
        }
        return nLevel;
    }

    protected void cleanAllPrompts() {
        try {
            if (null != notification) {
                // Failures from the notification service are traced, and notification stays set if
                // cancel throws.
                NotificationManager notificationMgr = (NotificationManager) mContextApp
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationMgr.cancel(notificationId);
                notification = null;
            }
        } catch (Exception e) {
            Tracer.debugException(e);
        }
    }

    protected int installOptStrToInt(String str) {
        // Only a match with "force" yields InstallType_Force; any other value, including
        // "optional" or an unknown string, yields InstallType_Option.
        if (StringUtil.equalNoThrow(str, InstallForce)) {
            return InstallType_Force;
        } else {
            return InstallType_Option;
        }
    }

    /**
     * Completion event posted by finishUpdate; type tells an update result from a download result.
     */
    public static class UpdateCompletdMsg {
        public static int TYPE_UPDATE = 0;
        public static int TYPE_DOWNLOAD = 1;
        public int type = TYPE_UPDATE;
        public boolean success = false;
        public int error = 0;

        public UpdateCompletdMsg(int type, boolean success, int error) {
            this.type = type;
            this.success = success;
            this.error = error;
        }

        public UpdateCompletdMsg(boolean success, int error) {
            // Defaults the type to TYPE_UPDATE.
            this(TYPE_UPDATE, success, error);
        }
    }

    public static void finishUpdate(boolean success, int error) {
        finishUpdate(UpdateCompletdMsg.TYPE_UPDATE, success, error);
    }

    /**
     * Cancels any shown notification and sends HANDLE_MSG_DEALFORCEUPDATE to the registered
     * checker after one second, then clears isUpdating and posts UpdateCompletdMsg. The flag reset
     * and the event happen even when no checker is registered.
     */
    protected static void finishUpdate(int type, boolean success, int error) {
        if (null != mChecker) {
            mChecker.cleanAllPrompts();
            mChecker.mHandler.sendEmptyMessageDelayed(HANDLE_MSG_DEALFORCEUPDATE, 1000);
        }

        isUpdating.set(false);
        EventBus.getDefault().post(new UpdateCompletdMsg(type, success, error));
    }

    /**
     * Removes the download id from this package's download manager, holding the manager's lock
     * during the removal; any failure is traced, not thrown.
     */
    public static void pauseUpdate(Context context, long downloadId) {
        DownloadManager manager = DownloadManager.getDefault(context.getContentResolver(),
                context.getPackageName());
        try {
            synchronized (manager) {
                manager.remove(downloadId);
            }
        } catch (Exception e) {
            Tracer.debugException(e);
        }
    }
}
