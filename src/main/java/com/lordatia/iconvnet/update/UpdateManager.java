/*
 * Runs app self-update as a process-wide singleton: it checks for new versions on a repeating
 * timer, at start-up, when the network returns and on request, shows an update dialog, starts
 * downloads and installs the downloaded package. Callers build intents whose action-type extra
 * doubles as a Message.what, and onStartCommand posts them to EventHandler on a private worker
 * thread, which calls UpdateChecker for checks and downloads. When a download ends,
 * DownloadStatusBroadcastReceiver renames the file, picks an install route and reports the outcome
 * back to UpdateChecker. mApkUri, mMD5 and mVCode are shared by the worker, the receiver and
 * installApkIfPermissionAllow, and setActivity supplies the UI context used for dialogs and
 * permission requests.
 */
package com.lordatia.iconvnet.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.InstallApkUtils;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.PermissionManager;
import com.lordatia.iconvnet.update.BaseUpdateChecker.EN_UPDTETYPE;
import com.lordatia.iconvnet.update.provider.UpdateDialogWm;
import com.lordatia.iconvnet.update.provider.downloads.DownloadNotification;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.io.File;

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /**
     * Intent extra keys below are written by the static intent builders and read back in
     * onStartCommand and EventHandler, so both sides must use the same key.
     */
    private static final String ACTIONTYPE = "action_type";
    private static final String MESSAGETYPE = "msg_type";
    private static final String DOWNLOAD_URL = "dl_url";
    private static final String DOWNLOAD_FILENAME = "dl_file";
    private static final String DOWNLOAD_FILESIZE = "dl_file_size";
    private static final String DOWNLOAD_FILEMD5 = "dl_file_md5";
    private static final String DOWNLOAD_VERCODE = "ver_code";
    private static final String DOWNLOAD_DESCRIBE = "ver_desc";
    /**
     * onStartCommand treats an intent with this action as a timer tick, not as an action-type
     * request.
     */
    private static final String ACTION_HEART = "wkl.UpdateService.update.ACTION_HEART";
    /**
     * Set on intents built for the update dialog, which target KeepAliveService; it differs from
     * ACTION_HEART, so onStartCommand routes such intents by their action-type extra.
     */
    public static final String ACTION_NEW_VERSION_NOTIFICATION = "action_NEW_VERSION_NOTIFICATION";
    /**
     * Repeat interval for scheduled checks: 1000 * 3600 * 12 = 43,200,000 ms, twelve hours, which
     * still fits in an int.
     */
    private static final int HEART_BEAT_TIME = 1000 * 3600 * 12;
    /**
     * These values serve both as the action-type extra and as Message.what; HANDLEMSG_NONE (0) is
     * never posted because onStartCommand only acts on positive types.
     */
    private static final int HANDLEMSG_NONE = 0;
    private static final int HANDLEMSG_SCHEDULE = 1;
    private static final int HANDLEMSG_CHECKUPDATE = 2;
    private static final int HANDLEMSG_DOWNLOAD = 3;
    public static final int HANDLEMSG_DOWNLOADDIALOG = 6;
    public static final int HANDLER_CHECKUPDATE_INIT = 50;
    public static final int HANDLER_AUTO_BOOT_COMPELETED = 51;
    private static final int HANDLER_BOOT_COMPLETED = 12;
    /**
     * Single instance, created lazily by getInstance and cleared by deInit.
     */
    public static UpdateManager sInstance;
    /**
     * Context from the first getInstance call; both receivers are registered on its application
     * context.
     */
    private Context mContext;
    private UpdateBroadcastReceiver mUpdateBroadcastReceiver;
    private DownloadStatusBroadcastReceiver mDlBroadcastReceiver;
    private EventHandler mHandler;
    private HandlerThread mHandlerThread;
    private UpdateDialogWm mUpdateDialogWm;
    /**
     * Content URI of the downloaded package, set by DownloadStatusBroadcastReceiver on API 24 and
     * later and read by installApkIfPermissionAllow; it stays null until a download has finished
     * on that path.
     */
    private Uri mApkUri = null;
    /**
     * UI component from setActivity; it is cast to Context for the dialog, so it must be a
     * Context, and it is checked for Activity when install permission is requested.
     */
    private Object mActivity;
    /**
     * MD5 and version code of the last download request, stored by the worker so the receiver can
     * save them with the pending package path.
     */
    private String mMD5 = null;
    private int mVCode = 0;

    /**
     * Reinstalls any package left from an earlier finished download before anything else, then
     * registers receivers and starts the worker thread. Three start-up messages are queued: a
     * scheduled check after 1 s, a forced check after 2 s and HANDLER_AUTO_BOOT_COMPELETED after
     * 60 s.
     */
    private UpdateManager(Context context) {
        Tracer.i(TAG, "init........");
        // 如有已下载成功但未安装的升级包，重新安装
        NewApkFileCheck.reinstallIfNeed(context);
        mContext = context;
        registerBroadastReceiver();
        mHandlerThread = new HandlerThread("UpdateManagerAsyncWorker");
        mHandlerThread.start();
        // The handler is bound to the worker's looper, so every handleMessage call, and the
        // UpdateChecker work it triggers, runs off the main thread.
        mHandler = new EventHandler(mHandlerThread.getLooper());
        // This first schedule message starts the 12-hour chain, since its case re-posts itself.
        mHandler.sendEmptyMessageDelayed(HANDLEMSG_SCHEDULE, 1000);
        mHandler.sendEmptyMessageDelayed(HANDLER_CHECKUPDATE_INIT, 2000);
        mHandler.sendEmptyMessageDelayed(HANDLER_AUTO_BOOT_COMPELETED, 60000);
    }

    /**
     * Creates the instance on the first call only; later calls ignore their context argument and
     * return the existing one. Every static launch helper goes through here, so calling any of
     * them also starts the manager.
     */
    public static UpdateManager getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new UpdateManager(context);
        }
        return sInstance;
    }

    /**
     * Tears down the current instance and clears the reference, so the next getInstance builds a
     * new one with fresh receivers and a new worker thread.
     */
    public static void deInit() {
        Tracer.i(TAG, "deInit........");
        if (null != sInstance) {
            sInstance.onDestroy();
        }
        sInstance = null;
    }

    /**
     * A heartbeat replaces any pending schedule tick and runs one now. Otherwise the action-type
     * extra decides: boot-completed and check-update requests first drop any pending message of
     * the same type and wait 1 s, so several requests within that second collapse into the last
     * one; other positive types are posted at once with the intent attached. A missing or zero
     * type does nothing.
     */
    public void onStartCommand(Intent intent) {
        if (null != intent) {
            String action = intent.getAction();
            Tracer.i(TAG, "onStartCommand........action: " + action);
            if (StringUtil.equalNoThrow(action, ACTION_HEART)) {
                // Removing first keeps a single schedule chain; without it each heartbeat would
                // start another 12-hour loop alongside the old one.
                mHandler.removeMessages(HANDLEMSG_SCHEDULE);
                mHandler.obtainMessage(HANDLEMSG_SCHEDULE, intent).sendToTarget();
            } else {
                int updateType = intent.getIntExtra(ACTIONTYPE, HANDLEMSG_NONE);
                if (updateType > 0) {
                    Tracer.d(TAG, "onStartCommand with updateType -- " + updateType);
                    if (HANDLER_BOOT_COMPLETED == updateType) {
                        mHandler.removeMessages(updateType);
                        mHandler.sendEmptyMessageDelayed(updateType, 1000);
                    } else if (HANDLEMSG_CHECKUPDATE == updateType) {
                        mHandler.removeMessages(updateType);
                        Message msgCheckUpdate = mHandler.obtainMessage(updateType);
                        // The intent travels with the message because the handler reads the check
                        // type from it.
                        msgCheckUpdate.obj = intent;
                        mHandler.sendMessageDelayed(msgCheckUpdate, 1000);
                    } else {
                        mHandler.obtainMessage(updateType, intent).sendToTarget();
                    }
                }
            }
        }
    }


    /**
     * Pass null to fall back to the service context for the dialog and to skip the install
     * permission request.
     */
    public void setActivity(Object object) {
        mActivity = object;
    }

    /**
     * Receivers go first so no new broadcast reaches this instance, then the dialog is closed and
     * pending timer messages are dropped; quitting the looper discards whatever else is still
     * queued.
     */
    private void onDestroy() {
        unregisterReceiver();
        closeUpdateDialogWm();
        mHandler.removeMessages(HANDLEMSG_SCHEDULE);
        mHandler.removeMessages(HANDLER_BOOT_COMPLETED);
        if (null != mHandlerThread && mHandlerThread.isAlive()) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    /**
     * The null checks register each receiver only once. The download receiver is registered as not
     * exported, so other apps cannot deliver these download actions to it.
     */
    private void registerBroadastReceiver() {
        if (null == mUpdateBroadcastReceiver) {
            mUpdateBroadcastReceiver = new UpdateBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.getApplicationContext().registerReceiver(mUpdateBroadcastReceiver, filter);
        }
        if (null == mDlBroadcastReceiver) {
            mDlBroadcastReceiver = new DownloadStatusBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("iconvnet.intent.action.DOWNLOAD_COMPLETE");
            filter.addAction("iconvnet.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            ContextCompat.registerReceiver(mContext.getApplicationContext(), mDlBroadcastReceiver, filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Failures such as a receiver that was never registered are logged and swallowed, so one
     * failure does not stop the second receiver from being unregistered.
     */
    public void unregisterReceiver() {
        if (null != mUpdateBroadcastReceiver) {
            try {
                mContext.getApplicationContext().unregisterReceiver(mUpdateBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != mDlBroadcastReceiver) {
            try {
                mContext.getApplicationContext().unregisterReceiver(mDlBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the dialog if visible and drops the reference, so at most one dialog is held at a
     * time.
     */
    private void closeUpdateDialogWm() {
        if (null != mUpdateDialogWm) {
            if (mUpdateDialogWm.isShowing()) {
                mUpdateDialogWm.dismiss();
            }
            mUpdateDialogWm = null;
        }
    }

    /**
     * Runs on the worker thread and dispatches by Message.what; a type with no case, such as
     * HANDLEMSG_NONE, is ignored.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int msg_type = msg.what;
            switch (msg_type) {
                // Forced check queued by the constructor 2 s after start-up.
                case HANDLER_CHECKUPDATE_INIT: {
                    UpdateChecker.checkForUpdate(mContext, EN_UPDTETYPE.Force);
                    break;
                }
                // Missing size and version code default to 0. Any existing dialog is closed first,
                // and the component from setActivity is preferred as the dialog's context, falling
                // back to the service context when none is set.
                case HANDLEMSG_DOWNLOADDIALOG: {
                    if (msg.obj != null) {
                        Intent intent = (Intent) msg.obj;
                        String download_url = intent.getStringExtra(DOWNLOAD_URL);
                        String filename = intent.getStringExtra(DOWNLOAD_FILENAME);
                        int filesize = intent.getIntExtra(DOWNLOAD_FILESIZE, 0);
                        String fileMD5 = intent.getStringExtra(DOWNLOAD_FILEMD5);
                        int verCode = intent.getIntExtra(DOWNLOAD_VERCODE, 0);
                        String disPlayInfo = intent.getStringExtra(DOWNLOAD_DESCRIBE);
                        closeUpdateDialogWm();
                        Context atyContext = null;
                        if (mActivity == null) {
                            atyContext = mContext;
                        } else {
                            atyContext = (Context) mActivity;
                        }
                        mUpdateDialogWm = new UpdateDialogWm(atyContext, mContext.getString(R.string.str_update_version_tip), disPlayInfo, filename);
                        Bundle bd = new Bundle();
                        bd.putString("updateMessage", disPlayInfo);
                        bd.putString("url", download_url);
                        bd.putString("fileName", filename);
                        bd.putInt("fileSize", filesize);
                        bd.putString("fileMd5", fileMD5);
                        bd.putInt("versionCode", verCode);
                        mUpdateDialogWm.setArguments(bd);
                        mUpdateDialogWm.show();
                    }
                    break;
                }
                // Closes the dialog, remembers MD5 and version code for the install step, then
                // hands the request to UpdateChecker.doDownload; the result arrives later through
                // DownloadStatusBroadcastReceiver.
                case HANDLEMSG_DOWNLOAD: {
                    Tracer.i(TAG, "开始下载新版本");
                    if (msg.obj != null) {
                        closeUpdateDialogWm();
                        Intent intent = (Intent) msg.obj;
                        String download_url = intent.getStringExtra(DOWNLOAD_URL);
                        String filename = intent.getStringExtra(DOWNLOAD_FILENAME);
                        int filesize = intent.getIntExtra(DOWNLOAD_FILESIZE, 0);
                        String fileMD5 = intent.getStringExtra(DOWNLOAD_FILEMD5);
                        int verCode = intent.getIntExtra(DOWNLOAD_VERCODE, 0);
                        mMD5 = fileMD5;
                        mVCode = verCode;
                        Tracer.e("UpdateManager", "download_url = " + download_url
                                + " md5-->" + fileMD5 + " verCode-->" + verCode);
                        UpdateChecker.doDownload(mContext, download_url, filename, filesize,
                                fileMD5, verCode);
                    }
                    break;
                }
                // Runs a scheduled check and re-posts itself, so checks repeat every
                // HEART_BEAT_TIME until the message is removed or the thread quits.
                case HANDLEMSG_SCHEDULE: {
                    UpdateChecker.checkForUpdate(mContext, EN_UPDTETYPE.Schedule);
                    sendEmptyMessageDelayed(HANDLEMSG_SCHEDULE, HEART_BEAT_TIME);
                    break;
                }
                // The check type comes from the serializable extra written by
                // launchServieForUpdate; an intent without it yields a null type.
                case HANDLEMSG_CHECKUPDATE: {
                    if (msg.obj != null) {
                        EN_UPDTETYPE type = (EN_UPDTETYPE) ((Intent) msg.obj).getSerializableExtra(MESSAGETYPE);
                        UpdateChecker.checkForUpdate(mContext, type);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Opens the system installer for mApkUri and returns early if no finished download has set it.
     * The pending-package record is overwritten with empty values before launching, and read and
     * write grants let the installer open the content URI.
     */
    public void installApkIfPermissionAllow() {
        if (mApkUri == null || mContext == null) {
            return;
        }
        NewApkFileCheck.saveNewApkFileInfo("", "", 0, true);
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentInstall.setDataAndType(mApkUri, "application/vnd.android.package-archive");
        intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentInstall.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Tracer.d(TAG, "跳转安装应用的界面， uri = " + mApkUri);
        mContext.startActivity(intentInstall);
    }

    // 下载完成后安装apk
    class DownloadStatusBroadcastReceiver extends BroadcastReceiver {
        /**
         * On success the file is renamed to 1.apk in its own folder and, if its MIME type is the
         * APK type or a generic binary type, installed by one of three routes: a broadcast when
         * the model needs one, silent install when supported, or the system installer. Afterwards
         * UpdateChecker is told the outcome, the download notification is cancelled and, if the
         * file was missing or of the wrong type, a failure toast is shown.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("iconvnet.intent.action.DOWNLOAD_COMPLETE")) {
                boolean downloadeCompleted = false;
                boolean needShowDownloadError = false;
                // Stays -1 if an exception occurs before the status code is read, so that case
                // reports -1 rather than the extra's default of 0.
                int errCode = -1;
                try {
                    String filePath = intent.getStringExtra("extra_download_file");
                    String apkFileType = intent.getStringExtra("extra_download_file_type");
                    boolean downloadSuccess = intent.getBooleanExtra("extra_download_status", false);
                    errCode = intent.getIntExtra("extra_download_status_code", 0);
                    if (StringUtil.emptyString(filePath)) {
                        Tracer.w(TAG, "download completed - filename null! file:" + filePath + ", type:" + apkFileType);
                    } else {
                        String dstPath = filePath.replace("file://", "");
                        File oldFile = new File(dstPath);
                        String oldPath = oldFile.getPath();
                        if (downloadSuccess && oldFile.exists()) {
                            // Example: /a/b/app.apk is renamed to /a/b/1.apk; an older 1.apk is
                            // deleted first because renameTo can fail when the target already
                            // exists.
                            String newPath = oldFile.getParent() + "/1.apk";
                            File newFile = new File(newPath);
                            if (newFile.exists())
                                newFile.delete();
                            boolean ret = oldFile.renameTo(new File(newPath));
                            Utils.dealwithMediaScanIntentData(oldFile.getParent(), context);
                            Tracer.d(TAG, "oldPath = " + oldPath + ", newPath = " + newPath + ", filePath = " + oldFile.getPath() + ",ret = " + ret + ",apkFileType = " + apkFileType);
                            // The pending-package record is cleared here; on the permission branch
                            // below it is written again with the real path.
                            NewApkFileCheck.saveNewApkFileInfo("", "", 0, true);
                            if (StringUtil.equalNoThrow(apkFileType, "application/vnd.android.package-archive") || StringUtil.equalNoThrow(apkFileType, "application/octet-stream")) {
                                // Neither the broadcast nor the silent route sets
                                // downloadeCompleted, so UpdateChecker receives false for them,
                                // and no toast appears because needShowDownloadError stays false.
                                if (ModelManager.needSendBroadcastToInstall()) {
                                    InstallApkUtils.sendBroadcastForInstall(context, newPath);
                                    Tracer.i(TAG, "apk下载完成，发送广播通知系统，安装apk。");
                                } else {
                                    if (ModelManager.isSupportSilentInstall()) {
                                        InstallApkUtils.installAndStartApk(context.getApplicationContext(), newPath);
                                    } else {
                                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                // An app targeting below API 26 may launch the
                                                // installer directly; targeting 26 or higher,
                                                // installing unknown apps needs the user's
                                                // permission first.
                                                boolean brushedVersion = StringUtil.getTargetSdkVersion(BaseApplication.getContext()) < 26;
                                                mApkUri = FileProvider.getUriForFile(context, "com.lordatia.iconvnet.fileprovider", new File(newPath));
                                                // 目标SDK >= 26 时先申请安装未知应用权限，获得权限后再安装
                                                if (!brushedVersion) {
                                                    Tracer.e(TAG, "无安装未知应用权限");
                                                    // The package path, MD5 and version are saved as
                                                    // pending; with a plain Activity that already holds
                                                    // the permission the installer opens at once.
                                                    // Returning here skips the completion report,
                                                    // notification cancel and toast below.
                                                    if (mActivity != null) {
                                                        NewApkFileCheck.saveNewApkFileInfo(newPath, mMD5, mVCode, false);
                                                        if (mActivity instanceof Activity) {
                                                            if (PermissionManager.checkInstallOnApplication((Activity) mActivity)) installApkIfPermissionAllow();
                                                        } else if (mActivity instanceof AppCompatActivity) {
                                                            PermissionManager.checkInstallOnApplication((AppCompatActivity) mActivity);
                                                        }
                                                    }
                                                    return;
                                                }
                                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                installIntent.setDataAndType(mApkUri, "application/vnd.android.package-archive");
                                                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                Tracer.d(TAG, "跳转安装应用的界面， uri = " + mApkUri);
                                            } else {
                                                mApkUri = FileProvider.getUriForFile(context, "com.lordatia.iconvnet.fileprovider", new File(newPath));
                                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                installIntent.setDataAndType(mApkUri, "application/vnd.android.package-archive");
                                                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                Tracer.i(TAG, "uri = " + mApkUri.getPath());
                                            }
                                        } else {
                                            Uri uri = Uri.parse("file://" + newPath);
                                            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                                        }
                                        Tracer.i(TAG, "install app");
                                        // FLAG_ACTIVITY_NEW_TASK lets this start from a
                                        // non-Activity context such as a service.
                                        mContext.startActivity(installIntent);
                                        downloadeCompleted = true;
                                    }
                                }
                            } else {
                                needShowDownloadError = true;
                                Tracer.w(TAG, "download completed - type err! file:" + dstPath + ", type:" + apkFileType);
                            }
                        } else {
                            needShowDownloadError = true;
                            Tracer.w(TAG, "download completed - file not exist! file:" + dstPath + ", type:" + apkFileType);
                        }
                    }
                } catch (Exception e) {
                    Tracer.debugException(e);
                }
                // Reached on every path except the permission branch that returned early,
                // including after an exception, so UpdateChecker learns the outcome and the
                // progress notification is removed.
                UpdateChecker.updateDLCompleted(mContext, downloadeCompleted, errCode);
                NotificationManager nm = (NotificationManager) (mContext.getSystemService(Context.NOTIFICATION_SERVICE));
                nm.cancel(DownloadNotification.notificationBaseId);
                Tracer.i(TAG, "DownloadStatusBroadcastReceiver - update complelted! " + downloadeCompleted + " err:" + errCode);
                // A toast appears only for a missing file or a wrong type; an exception in the
                // install routes leaves both flags false, so nothing is shown.
                if (!downloadeCompleted && needShowDownloadError) {
                    Tracer.i(TAG, "下载的文件出错了，报错");
                    StringUtil.showToastForeground(mContext.getApplicationContext(), R.string.notification_download_failed, Toast.LENGTH_LONG);
                }
            } else if (intent.getAction().equals("iconvnet.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
                Tracer.i(TAG, "点击下载进度条。");
            }
        }
    }

    /**
     * Starts a network-change check whenever a connectivity broadcast arrives while a network is
     * available; it runs on the main thread, not on the worker.
     */
    class UpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (StringUtil.isNetworkAvailable(context)) {
                    UpdateChecker.checkForUpdate(mContext, EN_UPDTETYPE.NetWorkChange);
                }
            }
        }
    }

    /**
     * Builds an intent with no component, consumed directly by onStartCommand; its type
     * HANDLEMSG_DOWNLOAD is posted to the worker at once.
     */
    public static Intent getIntentForDownload(Context context, String downloadurl, String filename, int filesize, String filemd5, int apkversion) {
        Intent intent = new Intent();
        intent.putExtra(ACTIONTYPE, HANDLEMSG_DOWNLOAD);
        intent.putExtra(DOWNLOAD_URL, downloadurl);
        intent.putExtra(DOWNLOAD_FILENAME, filename);
        intent.putExtra(DOWNLOAD_FILESIZE, filesize);
        intent.putExtra(DOWNLOAD_FILEMD5, filemd5);
        intent.putExtra(DOWNLOAD_VERCODE, apkversion);
        return intent;
    }

    /**
     * Unlike the download intent, this one names KeepAliveService and carries
     * ACTION_NEW_VERSION_NOTIFICATION; since that action is not the heartbeat, onStartCommand
     * routes it by type 6 and posts the dialog message at once.
     */
    public static Intent getIntentForDownloadDialog(Context context, String downloadurl, String filename, int filesize, String filemd5, int apkversion, String info) {
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.setAction(ACTION_NEW_VERSION_NOTIFICATION);
        intent.putExtra(ACTIONTYPE, HANDLEMSG_DOWNLOADDIALOG);
        intent.putExtra(DOWNLOAD_URL, downloadurl);
        intent.putExtra(DOWNLOAD_FILENAME, filename);
        intent.putExtra(DOWNLOAD_FILESIZE, filesize);
        intent.putExtra(DOWNLOAD_FILEMD5, filemd5);
        intent.putExtra(DOWNLOAD_VERCODE, apkversion);
        intent.putExtra(DOWNLOAD_DESCRIBE, info);
        Tracer.i(TAG, "getIntentForDownloadDialog================");
        return intent;
    }

    /**
     * Feeds the dialog intent straight into the singleton rather than starting a service.
     */
    public static void launchServiceForShowUpdateDialog(Context context, Intent intent) {
        getInstance(context).onStartCommand(intent);
    }

    public static void launchServieForDownload(Context context, String downloadurl, String filename, int filesize, String filemd5, int apkversion) {
        Intent intent = getIntentForDownload(context, downloadurl, filename, filesize, filemd5, apkversion);
        getInstance(context).onStartCommand(intent);
    }

    /**
     * onStartCommand delays boot-completed requests by 1 s and keeps only the latest.
     */
    public static void launchServieForBootCompleted(Context context) {
        Intent intent = new Intent();
        intent.putExtra(ACTIONTYPE, HANDLER_BOOT_COMPLETED);
        getInstance(context).onStartCommand(intent);
    }

    /**
     * The enum is stored as a serializable extra and read back in the HANDLEMSG_CHECKUPDATE case;
     * the request waits 1 s, and a newer request within that second replaces it.
     */
    public static void launchServieForUpdate(Context context, EN_UPDTETYPE updatetype) {
        Intent intent = new Intent();
        intent.putExtra(ACTIONTYPE, HANDLEMSG_CHECKUPDATE);
        intent.putExtra(MESSAGETYPE, updatetype);
        getInstance(context).onStartCommand(intent);
    }

    /**
     * HANDLEMSG_NONE is not positive, so onStartCommand posts nothing; the call only makes sure
     * the singleton exists and its start-up schedule is running.
     */
    public static void launchServie(Context context) {
        launchServie(context, HANDLEMSG_NONE);
    }

    /**
     * Any positive actionType other than boot-completed or check-update is posted at once, with
     * this bare intent as the message object.
     */
    public static void launchServie(Context context, int actionType) {
        Intent intent = new Intent();
        intent.putExtra(ACTIONTYPE, actionType);
        getInstance(context).onStartCommand(intent);
    }
}
