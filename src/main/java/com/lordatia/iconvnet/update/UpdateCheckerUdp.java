/*
 * Checks a server for a newer build of this app, tells the user about it, and downloads, verifies
 * and installs the APK. A check starts in checkForUpdateNetWork, which sends a query. The reply
 * comes back through EventBus to onEvent and is handed to handleMessage, which runs toUpdate.
 * toUpdate then either starts an automatic download, posts a dialog request, or shows a system
 * notification. Download progress arrives in onDownloadChanged, which ends the update and runs
 * doInstall on success. One shared instance, guarded by the inherited mutex, holds the state, with
 * the isUpdating and isDownloading flags marking the stages.
 */
package com.lordatia.iconvnet.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.BaseActivity;
import com.lordatia.iconvnet.activity.BaseCompatActivity;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.InstallApkUtils;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.http.pojo.GetNewVersionGson;
import com.lordatia.iconvnet.udp.DownloadCallback;
import com.lordatia.iconvnet.udp.DownloadManagerUdp;
import com.lordatia.iconvnet.udp.DownloadNotificationUdp;
import com.lordatia.iconvnet.udp.RealSystemFacadeUdp;
import com.lordatia.iconvnet.utils.Md5Util;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Locale;

/**
 * UDP 检查更新与下载类
 */
public class UpdateCheckerUdp extends BaseUpdateChecker implements DownloadManagerUdp.IDownloadListener {

    private static final String TAG = "UpdateCheckerUdp";

    // 消息ID集合
    private static final int HANDLE_MSG_TOUPDATE = 2;

    /**
     * Progress notification helper, rebuilt by initDownloadNotification before every download;
     * onDownloadChanged dereferences it, so a download must never be queued without that call
     * first.
     */
    private DownloadNotificationUdp mDownloadNotificationUdp;  // DownloadNotificationUdp

    /**
     * Checksum from the latest server reply or push; doInstall compares the downloaded file
     * against it, so it must be set before a download finishes.
     */
    private String mServerMd5 = "";

    /**
     * Facade whose cancelAllNotifications clears the download notifications; replaced on each
     * download start and used by deInit and onDownloadChanged.
     */
    private RealSystemFacadeUdp mSystemFacadeUdp;

    private Notification mNotification;
    private NotificationManager mNotificationManager;

    /**
     * Process-wide instance, created lazily under mutex by the three-argument getInstance.
     */
    private static UpdateCheckerUdp sInstance;

    /**
     * Returns null until the three-argument getInstance has run once, so callers such as
     * doDownload check for null.
     */
    public static UpdateCheckerUdp getInstance() {
        return sInstance;
    }

    /**
     * 获取UpdateCheckerUdp实例
     *
     * @param context
     * @param typeOfNotice
     * @param typeOfCheck
     * @return UpdateCheckerUdp
     */
    public static UpdateCheckerUdp getInstance(Context context, int typeOfNotice, BaseUpdateChecker.EN_UPDTETYPE typeOfCheck) {
        // When an update is idle, new arguments always replace the old ones. While one runs, a
        // notice type of 2 never overrides, and otherwise the new check type must rank at least as
        // high. For example, with a running check, notice type 1 and a getUpdateLevel of the new
        // type equal to the stored one, updateData is applied.
        synchronized (mutex) {
            if (sInstance == null) {
                sInstance = new UpdateCheckerUdp(context, typeOfNotice, typeOfCheck);
                sInstance.setChecker(sInstance);
                sPkgName = context.getPackageName();
            } else if (!isUpdating.get()) {
                // 未处于更新时，进行赋值
                sInstance.updateData(context, typeOfNotice, typeOfCheck);
            } else if (2 == typeOfNotice) {
                // 更新进行中且提醒方式为2时，不重新赋值
            } else if (sInstance.getUpdateLevel(typeOfCheck) >= sInstance.getUpdateLevel(sInstance.mTypeOfCheck)) {
                // 如果更新类型不低于之前设定的
                sInstance.updateData(context, typeOfNotice, typeOfCheck);
            }

            return sInstance;
        }
    }

    /**
     * UpdateCheckerUdp反注册
     */
    public static void deInit() {
        // Acts only while a download is in progress, and only removes its notifications; the
        // download task itself is left to DownloadManagerUdp.
        if (sInstance != null && isDownloading) {
            if (sInstance.mSystemFacadeUdp != null) {
                sInstance.mSystemFacadeUdp.cancelAllNotifications();
            }
        }
    }

    /**
     * UpdateCheckerUdp构造函数
     *
     * @param context
     * @param typeOfNotice
     * @param typeOfCheck
     */
    public UpdateCheckerUdp(Context context, int typeOfNotice, BaseUpdateChecker.EN_UPDTETYPE typeOfCheck) {
        super(context, typeOfNotice);

        // 更新赋值
        this.updateData(context, typeOfNotice, typeOfCheck);
        // Also written by getInstance; both read the same package name that is later sent with the
        // version query.
        this.sPkgName = context.getPackageName();
        Tracer.i(TAG, "context: " + context + " typeOfNotice: " + typeOfNotice + " sPkgName: " + sPkgName);

        // 消息注册
        EventBus.getDefault().unregister(this, GetNewVersionGson.class);
        // Unregistering first keeps a single active registration for GetNewVersionGson when the
        // constructor runs again, so onEvent is not delivered twice.
        EventBus.getDefault().register(this, GetNewVersionGson.class);
    }


    /**
     * 检测新程序版本
     *
     * @param typeOfCheck
     */
    @Override
    protected synchronized boolean checkForUpdateNetWork(BaseUpdateChecker.EN_UPDTETYPE typeOfCheck) {
        // 强制连接或手动连接判忙
        if (isUpdateRunning(typeOfCheck)) {
            // Returning true reports the request as handled, even though no new query is sent.
            Tracer.i(TAG, "The update task is running.");
            return true;
        }

        Tracer.i(TAG, "prepare to check new version.");
        // Claims the update slot before the network test so a concurrent caller sees the check as
        // running.
        isUpdating.set(true);

        // Offline: the flag is released at once, and only a Manual check tells the user, because
        // automatic checks stay silent.
        if (!this.isNetworkAvailable(mContextApp)) {
            isUpdating.set(false);

            if (EN_UPDTETYPE.Manual == mTypeOfCheck) {
                String netErr = mContextApp.getString(R.string.app_new_update_error);
                // What 101 is handled as a toast by handleMessage below; the text travels in
                // msg.obj.
                mHandler.obtainMessage(101, netErr).sendToTarget();
            }

            return false;
        }

        // The locale's language code, for example "en", is sent with the query, apparently so the
        // reply text comes back in that language.
        Locale locale = mContextApp.getResources().getConfiguration().locale;
        // 获取新版本数据(APK的下载地址，版本号，版本描述，迁移大小, 安装类型)
        MediaOp.queryNewAppVersion(0, sPkgName, GlobalDefine.getApkVersion(), Build.VERSION.RELEASE, GlobalDefine.getChannel(), locale.getLanguage());

        // True means the query was sent; the answer arrives later and asynchronously in onEvent.
        return true;
    }

    /**
     * 获取新版本数据后，回调
     *
     * @param newVersionGson
     */
    public void onEvent(GetNewVersionGson newVersionGson) {
        if (newVersionGson != null)
            Tracer.i(TAG, "getNewVersion return:" + newVersionGson.toString());

        // Hands the reply, even null, to handleMessage through mHandler instead of acting inside
        // the EventBus callback, so toUpdate always runs from handleMessage.
        mHandler.obtainMessage(HANDLE_MSG_TOUPDATE, newVersionGson).sendToTarget();
    }

    /**
     * 判断是否进行版本更新
     *
     * @param newVersionGson
     */
    private void toUpdate(GetNewVersionGson newVersionGson) {
        // A null reply ends the check by clearing the flag only, without calling finishUpdate or
        // telling the user.
        if (newVersionGson == null) {
            isUpdating.set(false);
            return;
        }

        String url = newVersionGson.url;
        String desc = newVersionGson.desc;
        // Server fields arrive as strings and are parsed here; versionCode drives the comparison
        // against the installed version below.
        int versionCode = StringUtil.parseIntNotEmpty(newVersionGson.versionCode);
        String versionName = newVersionGson.versionName;
        int installType = StringUtil.parseIntNotEmpty(newVersionGson.installType);    // 安装类型
        int size = StringUtil.parseIntNotEmpty(newVersionGson.size);
        String md5 = newVersionGson.checkCode;

        toUpdate(url, desc, versionCode, versionName, installType, size, md5);
    }

    /**
     * 判断是否进行版本升级
     *
     * @param url
     * @param desc
     * @param versionCode
     * @param versionName
     */
    private void toUpdate(String url, String desc, int versionCode, String versionName, int installType, int size, String md5) {
        // Set again because the pushed-version path (what 102) reaches here without going through
        // checkForUpdateNetWork.
        isUpdating.set(true);
        // Stored before any download starts, so doInstall checks the file against this reply's
        // checksum.
        mServerMd5 = md5;

        try {
            // Locale.US keeps the %d fields in ASCII digits in the log, whatever the device
            // language.
            Locale locale = Locale.US;
            Tracer.i(TAG, String.format(locale, "latest info:%s,%s,%d,%s,%d,%d,%s",
                    url, desc, versionCode, versionName, installType, size, md5));

            // 赋值通知栏标题
            String notiTitle = mContextApp.getResources().getString(R.string.app_name) + versionName;

            // 版本判断
            if (versionCode > GlobalDefine.getApkVersion()) {
                // Reached only when the server code is strictly greater, for example 120 against
                // an installed 119; an equal 119 goes to the up-to-date branch.
                Tracer.d(TAG, "检测到新版本。installType: " + installType + " mTypeOfNotice: " + mTypeOfNotice);

                // 是否支持自动下载。
                if (ModelManager.isSupportAutoDownload()) {
                    Tracer.d(TAG, "开始自动下载新版本。" + url);
                    // This path returns before finishUpdate, so isUpdating stays set until
                    // onDownloadChanged ends the update through updateDLCompleted.
                    isDownloading = true;
                    initDownloadNotification();
                    DownloadManagerUdp.getInstance().putDownloadTask("/sdcard/Download/update.apk", url, this);
                    return;
                }

                // 获取提醒方式
                int appNewUpdateTypeSet = mTypeOfNotice;
                // Notice type 0 means choose automatically: 1 (dialog) when the app is in front,
                // otherwise 2 (notification).
                if (0 == appNewUpdateTypeSet) {
                    if (isApplicationBroughtToFront(mContextApp)) {
                        appNewUpdateTypeSet = 1;
                    } else {
                        appNewUpdateTypeSet = 2;
                    }
                }
                Tracer.d(TAG, "开始提示新版本。noticeType: " + appNewUpdateTypeSet);

                // 应用是否处于后台
                if (1 == appNewUpdateTypeSet) {
                    // A dialog needs both the app in front and a BaseActivity or
                    // BaseCompatActivity showing. For example, type 1 with the app in front but no
                    // activity showing falls back to 2.
                    boolean appisRunning = isApplicationBroughtToFront(mContextApp);
                    // 是否有弹窗在运行
                    boolean dialogRunning = BaseActivity.isShowing() || BaseCompatActivity.isShowing();
                    if (!appisRunning || !dialogRunning) {
                        appNewUpdateTypeSet = 2;
                    }
                }

                // 弹窗提示
                if (1 == appNewUpdateTypeSet) {
                    // Like the notification branch, this returns without finishUpdate, so the
                    // update stays marked running after the prompt.
                    Tracer.i(TAG, "发现新版本，弹框提示。+ " + installType);
                    this.showDialog(desc, url, notiTitle, size, md5, versionCode, installType);
                    return;
                }

                // 通知栏提示
                if (2 == appNewUpdateTypeSet) {
                    this.showNotification(desc, url, notiTitle, size, md5, versionCode);
                    return;
                }

                // 无升级提示
            } else {
                // Only a Manual check gets the "no new update" toast; automatic checks finish
                // silently.
                Tracer.d(TAG, "已是最新版本。");
                if (EN_UPDTETYPE.Manual == mTypeOfCheck) {
                    String toastMsg = mContextApp.getString(R.string.app_no_new_update);
                    mHandler.obtainMessage(101, toastMsg).sendToTarget();
                }
            }

        } catch (Exception e) {
            // Any exception while evaluating the reply ends the check the same way as an
            // up-to-date result, with a toast only for Manual checks.
            Tracer.debugException(e);
            if (EN_UPDTETYPE.Manual == mTypeOfCheck) {
                String netError = mContextApp.getString(R.string.app_new_update_error);
                mHandler.obtainMessage(101, netError).sendToTarget();
            }
        }

        // Reached when the app is up to date, after an exception, or when the resolved notice type
        // is neither 1 nor 2, for example 3.
        this.finishUpdate(false, 0);// 通知update checker本次更新结束
    }

    /**
     * 下载结果
     *
     * @param result 下载结果
     */
    private void updateDLCompleted(boolean result) {
        // Cleared before finishUpdate so that code run by finishUpdate already sees the download
        // as ended.
        isDownloading = false;

        this.finishUpdate(UpdateCompletdMsg.TYPE_DOWNLOAD, result, 0);

        Tracer.d(TAG, "updateDLCompleted done !!!");
    }

    /**
     * 显示升级对话框
     *
     * @param updateMsg
     * @param updateUrl
     * @param titleDlg
     * @param FileSize
     * @param checkCode
     */
    private boolean showDialog(String updateMsg, String updateUrl, String titleDlg, int FileSize, String checkCode, int versionCode, int installType) {
        // Does not draw a dialog itself: it posts a PushUpgradeMessage on EventBus with this
        // checker as listener, so whichever subscriber handles "update_dialog" shows it.
        PushUpgradeMessage newPushMessage = new PushUpgradeMessage(PushUpgradeMessage.MODULE, "update_dialog");
        PushUpgradeMessage.UpgradeDialogMessage upgradeDialog = new PushUpgradeMessage.UpgradeDialogMessage(updateMsg, updateUrl, titleDlg, FileSize, checkCode, versionCode, installType);
        newPushMessage.obj = upgradeDialog;
        newPushMessage.listener = this;
        EventBus.getDefault().post(newPushMessage);

        // Runs after posting, so earlier prompts are cleared once the new request is out.
        cleanAllPrompts();

        return true;
    }

    /**
     * 推送新版本消息，系统通知通知栏
     *
     * @return true or false
     */
    private boolean showNotification(String updateMsg, String updateUrl, String titleDlg, int FileSize, String checkCode, int versionCode) {
        // Tapping the notification starts a service through UpdateManager's intent, which carries
        // the URL, size, checksum and version needed to continue the download.
        Tracer.i(TAG, "发现新版本，弹通知。");
        // 获取ContextApp
        if (mContextApp == null) {
            Tracer.w(TAG, "showNotification err! context null.");
            return false;
        }

        // 点击后下载
        Intent intentDetailDlg = UpdateManager.getIntentForDownloadDialog(mContextApp, updateUrl, titleDlg, FileSize, checkCode, versionCode, updateMsg);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the newest version's data always wins.
        PendingIntent pendingIntentDlg = PendingIntent.getService(mContextApp, 0, intentDetailDlg, PendingIntent.FLAG_UPDATE_CURRENT);

        // Clears earlier prompts only the first time, while the inherited notification field is
        // still empty.
        if (notification == null) {
            cleanAllPrompts();
        }

        String tickerText = mContextApp.getString(R.string.newupdate_available_todownload);
        // 赋值图标
        int iconRes = mContextApp.getApplicationInfo().icon;
        // From API 26 a notification needs an existing channel; "update_id" here must match
        // channelId below, and creating it again on later calls does no harm.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel("update_id", "update_name", NotificationManager.IMPORTANCE_LOW);
            NotificationChannel channel = mChannel;
            // 配置通知渠道的属性
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // 设置是否显示角标
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setDescription("update_description");
            channel.setBypassDnd(true); //设置可以绕过，请勿打扰模式
            if (mNotificationsMgr == null) {
                mNotificationsMgr = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Creation is skipped if no NotificationManager could be obtained; the builder below
            // still uses the channel id.
            if (mNotificationsMgr != null) mNotificationsMgr.createNotificationChannel(channel);
        }

        /* 消息通知栏
         * 定义NotificationManager
         */
        String channelId = "update_id";//通知渠道
        // 创建通知栏
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContextApp, channelId);
        builder.setTicker(tickerText);//第一次提示消息的时候显示在通知栏上
        builder.setContentTitle(titleDlg);
        builder.setContentText(updateMsg);
        builder.setSmallIcon(iconRes);
        builder.setContentIntent(pendingIntentDlg);
        // Kept in the inherited field, so later calls skip the cleanAllPrompts step above.
        notification = builder.build();
        //将我们的通知显示出来
        NotificationManager mNotificationManager = (NotificationManager) mContextApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Assigned rather than combined, so auto-cancel is the only flag and tapping dismisses the
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Posting with the same notificationId replaces any earlier update notification instead of
        // stacking a second one.
        mNotificationManager.notify(notificationId, notification);

        return true;
    }

    /**
     * 判断更新任务是否数据，强制类型ID与自身类型ID比对。
     *
     * @param typeOfCheck
     * @return true or false
     */
    private boolean isUpdateRunning(BaseUpdateChecker.EN_UPDTETYPE typeOfCheck) {
        // getAndSet(true) both reads and claims the flag. If it was clear, the check proceeds. If
        // busy, Force always proceeds and Manual proceeds unless a download is active, in which
        // case it shows a "running" toast. Any other type is refused.
        if (isUpdating.getAndSet(true)) {
            if (EN_UPDTETYPE.Force == typeOfCheck) {
                return false;

            } else if (EN_UPDTETYPE.Manual == typeOfCheck) {
                if (!isDownloading) {
                    // 继续升级检测
                    return false;
                }
                mHandler.obtainMessage(101, mContextApp.getString(R.string.app_new_update_running)).sendToTarget();;
            }

            return true;
        }

        return false;
    }


    /**
     * Prepares a custom-layout progress notification in mNotification and mNotificationManager,
     * with a tap that opens HomeActivity; it only builds the object and does not post it.
     */
    private void dlProgressNotiInit() {
        // 定义NotificationManager
        String ns = Context.NOTIFICATION_SERVICE;
        Intent intent = new Intent(mContextApp, HomeActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(mContextApp, 0, intent, 0);
        mNotificationManager = (NotificationManager) mContextApp.getSystemService(ns);
        mNotification = new Notification();
        mNotification.icon = R.drawable.ic_launcher;
        mNotification.tickerText = "开始下载";
        mNotification.contentView = new RemoteViews(mContextApp.getPackageName(), R.layout.download_progress_layout);/*指定个性化视图*/
        mNotification.contentIntent = contentIntent;/*指定内容意图*/
    }

    /**
     * 下载回调
     *
     * @param callback 回调
     */
    @Override
    public void onDownloadChanged(DownloadCallback callback) {
        // The notification is refreshed for every state before the result is judged, so progress
        // states (anything other than 0, 2 or 3) only update it.
        mDownloadNotificationUdp.updateNotification(callback);    // 更新通告栏
        if (callback.state == 0 || callback.state == 3) {
            Tracer.i(TAG, "onDownloadChanged download error.");
            this.updateDLCompleted(false);    // 下载失败，结束本次更新

            mSystemFacadeUdp.cancelAllNotifications();
        } else if (callback.state == 2) {
            Tracer.i(TAG, "onDownloadChanged download success.");

            this.updateDLCompleted(true);    // 下载成功，结束本次更新

            mSystemFacadeUdp.cancelAllNotifications();
            // Install runs after the notifications are cancelled and the update is marked
            // finished, so a failed checksum or install does not leave the update flagged as
            // running.
            doInstall();
        }
    }

    /**
     * handleMessage 消息处理
     *
     * @param msg
     */
    @Override
    protected void handleMessage(Message msg) {
        // The three message types are 101 for a toast with String obj, HANDLE_MSG_TOUPDATE for a
        // server reply, and 102 for a PushNewVersionMsg.
        switch (msg.what) {
            case 101: {
                String text = (String) msg.obj;
                // Empty text is ignored, so a missing string resource produces no blank toast.
                if (!StringUtil.emptyString(text)) {
                    ToastUtils.getInstance(mContextApp).showToast(text);
                }
                return;
            }

            case HANDLE_MSG_TOUPDATE: {
                toUpdate((GetNewVersionGson) msg.obj);
                break;
            }

            case 102: {
                PushNewVersionMsg pushNewVersion = (PushNewVersionMsg) msg.obj;
                Tracer.d(TAG, "后台推送新版本，准备更新。");
                // Pushed values are parsed the same way as server replies and enter the same
                // toUpdate decision path, skipping the network query.
                toUpdate(pushNewVersion.appUrl, pushNewVersion.appMsg, StringUtil.parseIntNotEmpty(pushNewVersion.vCode), pushNewVersion.vName, Utils.string2Int(pushNewVersion.installType), Utils.string2Int(pushNewVersion.appSize), pushNewVersion.checkCode);
                break;

            } default: {
                break;
            }
        }
    }

    /**
     * Cancels the previous facade's notifications before replacing it, so notifications from an
     * earlier download do not linger.
     */
    private void initDownloadNotification() {
        if (mSystemFacadeUdp != null) {
            mSystemFacadeUdp.cancelAllNotifications();
        }

        mSystemFacadeUdp = new RealSystemFacadeUdp(mContextApp);
        mDownloadNotificationUdp = new DownloadNotificationUdp(mContextApp, mSystemFacadeUdp);    // DownloadNotificationUdp
    }

    /**
     * Static entry for starting a download, for example from the dialog or the notification
     * service; it does nothing if no instance exists, because progress is reported to sInstance.
     */
    public static void doDownload(String savePath, String url) {
        if (null == sInstance) return;

        // 下载
        isDownloading = true;

        sInstance.initDownloadNotification();
        DownloadManagerUdp.getInstance().putDownloadTask(savePath, url, sInstance);
    }

    private void doInstall() {
        try {
            // The saved path comes from the inherited mTestSavePath, not from the path given to
            // putDownloadTask.
            String filePath = mTestSavePath;
            if (StringUtil.emptyString(filePath)) {
                Tracer.w(TAG, "download completed - filename null! file:" + filePath + ", type:" + "application/octet-stream");
                return;
            }
            filePath = filePath.replace("file://", "");
            File newAPKFile = new File(filePath);
            // MD5校验
            String filePathMd5Pa = Md5Util.getFileMD5(newAPKFile);
            // A case-insensitive match lets an upper-case server checksum match a lower-case
            // computed one; on mismatch the file is not installed.
            if (!filePathMd5Pa.equalsIgnoreCase(mServerMd5)) {
                Tracer.i(TAG, "md5检验失败。");

                ToastUtils.getInstance(mContextApp).showToast("The apk file verification error, upgrade failed.");
                return;
            }

            File file = newAPKFile;
            String oldPath = file.getPath();
            if (file.exists()) {
                // 1.apk 的完整路径
                String path = file.getParent() + "/1.apk";
                // A leftover 1.apk from an earlier run is removed so the rename can use that name,
                // for example "/sdcard/Download/update.apk" becomes "/sdcard/Download/1.apk".
                File newFile = new File(path);
                if (newFile.exists()) {
                    newFile.delete();
                }
                // The rename result is only logged; installation continues with path.
                boolean ret = file.renameTo(new File(path));

                //下载完成后通知系统更新媒体库,不用展示
                Utils.dealwithMediaScanIntentData(file.getParent(), mContextApp);

                String mimeType = "application/octet-stream"; // App完整压缩包类型：application/octet-stream
                Tracer.d(TAG, "oldPath = " + oldPath + ", newPath = " + path + ", filePath = " + file.getPath() + ",ret = " + ret + "," + "apkFileType = " + mimeType);
                // App完整压缩包类型：application/octet-stream
                if (StringUtil.equalNoThrow(mimeType, "application/vnd.android.package-archive")
                        || StringUtil.equalNoThrow(mimeType, "application/octet-stream")) {

                    // Install strategy comes from ModelManager: a broadcast, a silent install, or
                    // otherwise the standard system installer screen.
                    if (ModelManager.needSendBroadcastToInstall()) {
                        // 需要终端通过发送广播来实现安装apk功能
                        InstallApkUtils.sendBroadcastForInstall(mContextApp, path);
                        Tracer.i(TAG, "apk下载完成，发送广播通知系统，安装apk。");
                    } else if (ModelManager.isSupportSilentInstall()) {
                        // 适配终端静默安装功能
                        InstallApkUtils.installAndStartApk(mContextApp.getApplicationContext(), path);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //判断应用的targetSdkVersion是否为Android O及以上
                                boolean install_type_oreo = StringUtil.getTargetSdkVersion(BaseApplication.getContext()) >= Build.VERSION_CODES.O;
                                if (install_type_oreo) {
                                    // The missing unknown-sources permission is only logged; the
                                    // installer intent is still sent.
                                    if (!mContextApp.getPackageManager().canRequestPackageInstalls()) {
                                        Tracer.e(TAG, "无安装未知应用权限");
                                    }
                                    Uri contentUri = FileProvider.getUriForFile(mContextApp, "com.lordatia.iconvnet.fileprovider", new File(path));
                                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                } else {
                                    Uri contentUri = FileProvider.getUriForFile(mContextApp, "com.lordatia.iconvnet.fileprovider", new File(path));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    Tracer.d(TAG, "跳转安装应用的界面， uri = " + contentUri);
                                }
                            } else {
                                Uri contentUri = FileProvider.getUriForFile(mContextApp, "com.lordatia.iconvnet.fileprovider", new File(path));
                                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                Tracer.i(TAG,"uri = " + contentUri.getPath());
                            }
                        } else {
                            // Below API 24 a plain file URI to the renamed APK is accepted.
                            intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
                        }
                        Tracer.i(TAG, "install app");
                        mContextApp.startActivity(intent);
                    }
                } else {
                    Tracer.w(TAG, "download completed - type err! file:" + filePath + ", type:" + mimeType);
                }
            } else {
                Tracer.w(TAG, "download completed - file not exist! file:" + filePath + ", type:" + "application/octet-stream");
            }
        } catch (Exception e) {
            // Any failure during checksum, rename or launch is logged and dropped, and the update
            // has already been marked finished.
            Tracer.debugException(e);
        }

    }
}
