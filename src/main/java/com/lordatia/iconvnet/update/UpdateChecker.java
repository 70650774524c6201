/*
 * Checks a server for a newer build of the app, then either downloads it in the background or
 * prompts the user with a dialog or a notification, and records each step in a private preferences
 * file. A check starts in checkForUpdateNetWork, which tests the time schedule and the shared
 * isUpdating flag, then sends an HTTP session whose reply arrives on a private EventBus and is
 * passed through mHandler to toUpdate. Download results come back through updateDLCompleted and
 * status uploads, and the server's answers adjust the cached DowloadConfig. That single static
 * config mirrors the preferences, and each writer loads it first and then saves all of its fields
 * at once.
 */
package com.lordatia.iconvnet.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.BaseActivity;
import com.lordatia.iconvnet.activity.BaseCompatActivity;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.GetNewVersionGson;
import com.lordatia.iconvnet.http.pojo.UploadDownloadStatusGson;
import com.lordatia.iconvnet.http.session.GetNewVersionSession;
import com.lordatia.iconvnet.http.session.UploadDownloadStatusSession;
import com.lordatia.iconvnet.update.provider.DownloadManager;
import com.lordatia.iconvnet.update.provider.downloads.DownloadService;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.bitmap.BitmapUtil;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class UpdateChecker extends BaseUpdateChecker {
	private static final String TAG = "UpdateChecker";

	private static final String PreferencesName = "download.config";
	private static final String PreferencesKey_Auto = "auto";
	private static final String PreferencesKey_Schedule = "schedule";
	private static final String PreferencesKey_LastUpdate = "lastupdate";
	private static final String PreferencesKey_LastShowVersionCode = "lastShowVersioncode";
	private static final String PreferencesKey_LastUpdateCompleted = "lastupdatecompleted";
	private static final String PreferencesKey_LastUpdateStatus = "lastupdatestatus";
	private static final String PreferencesKey_VersionCodeOld = "versioncode";
	private static final String PreferencesKey_VersionNameOld = "versionname";
	private static final String PreferencesKey_VersionCodeNew = "newversioncode";
	private static final String PreferencesKey_VersionNameNew = "newversionname";
	private static final String PreferencesKey_ForceUpdate = "forceupdate";
	private static final String PreferencesKey_IsStastic = "isdlstastic";
	/**
	 * Default gap between scheduled checks, in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, or
	 * one day. It is used only when no schedule is stored yet.
	 */
	private static final int Pref_Schedule = 1000 * 60 * 60 * 24;
	/**
	 * Private bus that carries only this class's HTTP replies, so they stay separate from the
	 * app-wide default bus that showDialog posts to.
	 */
	private static final EventBus mEventBus = new EventBus();

	public static boolean isDownloadSuccess = false;

	private static UpdateChecker sInstance = null;

	public UpdateChecker(Context context, int notiType,
			EN_UPDTETYPE typeOfCheck) {
		super(context, notiType);

		Tracer.d(TAG,
				"UpdateChecker (new): process id**********:"
						+ android.os.Process.myPid() + ",context" + context
						+ ", typeOfNotice:" + notiType + ", typeOfCheck:"
						+ typeOfCheck);
		// Stores the caller's notice type and check type before the event subscriptions are set
		// up. Replies delivered to onEvent then read these fields.
		updateData(context, notiType, typeOfCheck);
		// Unregistering before registering removes any earlier subscription of this object, so
		// each reply type reaches onEvent once.
		mEventBus.unregister(this, GetNewVersionGson.class);
		mEventBus.register(this, GetNewVersionGson.class);
		mEventBus.unregister(this, UploadDownloadStatusGson.class);
		mEventBus.register(this, UploadDownloadStatusGson.class);
		// 初始化基础配置信息
		loadConfig(context);
	}

	/**
	 * Creates the shared checker on first use. Later calls update its notice and check type only
	 * when no update is running. While an update runs, the new settings replace the current ones
	 * only if the notice type is not 2 and the new check type's level is at least the level of the
	 * running one.
	 */
	public static UpdateChecker getInstance(Context context, int notiType,
			EN_UPDTETYPE typeOfCheck) {
		synchronized (mutex) {
			if (sInstance == null) {
				sInstance = new UpdateChecker(context, notiType, typeOfCheck);
				// Hands the new instance to the base class. sPkgName is then set once, from the
				// first caller's context, and each later version request sends it.
				sInstance.setChecker(sInstance);
				sPkgName = context.getPackageName();
				Tracer.d(TAG, "getInstance: package name: " + sPkgName
						+ ",context" + context + ", notiType:" + notiType
						+ ", typeOfCheck:" + typeOfCheck);
			} else {
				if (!isUpdating.get()) {
					sInstance.updateData(context, notiType, typeOfCheck);
				} else {
					if (2 != notiType) {
						if (sInstance.getUpdateLevel(typeOfCheck) >= sInstance
								.getUpdateLevel(sInstance.mTypeOfCheck)) {
							sInstance.updateData(context, notiType, typeOfCheck);
						}
					}
				}
			}
		}
		return sInstance;
	}

	/**
	 * 判断版本状态
	 * 
	 * @return
	 */
	public static boolean isUpdating() {
		return isUpdating.get();
	}

	/**
	 * 弹出确认弹窗清空
	 *
	 * @param context
	 * @return
	 */
	public static boolean stopCheckForDialog(Context context) {
		if (sInstance != null) {
			synchronized (sInstance) {
				if (context == sInstance.mContextDialog) {
					sInstance.mContextDialog = null;
				}
			}
		}
		return true;
	}

	/**
	 * 取消通知
	 */
	public void cancelNotification() {
		if (mNotificationsMgr != null) {
			mNotificationsMgr.cancel(notificationId);
		}
	}

	/**
	 * 检查新版本
	 * 
	 * @return
	 */
	@Override
	protected synchronized boolean checkForUpdateNetWork(EN_UPDTETYPE typeOfUpdate) {
		// Makes sure the static config is loaded, because isTimeToUpdate reads lastUpdate and
		// timeSchedule from it.
		getConfig(mContextApp);

		// 看看是否到了下载的时间
		if (!isTimeToUpdate(typeOfUpdate)) {
			Tracer.i(TAG, "It not time to update.");
			return false;
		}

		// isUpdateRunning marks the flag as running even when it returns false, and a true result
		// here counts as a check already in progress.
		if (isUpdateRunning(typeOfUpdate)) {
			Tracer.i(TAG, "The update task is running.");
			return true;
		}
		Tracer.i(TAG, "prepare to check new version.");
		isCancelByUser = false;

		// The flag stays set until toUpdate or updateDLCompleted ends the update. If there is no
		// network, it is reset at once.
		isUpdating.set(true);
		isDownloadSuccess = false;
		if (isNetworkAvailable(mContextApp)) {
			GetNewVersionSession _getNewVesion = new GetNewVersionSession(
					mContextApp, sPkgName);
			_getNewVesion.setSpecifiedEventBus(mEventBus);
			// The reply arrives on mEventBus and goes to onEvent(GetNewVersionGson), which
			// forwards it to mHandler as Handle_Msg_ToUpdate.
			SimpleHttpSchedualer.ansycSchedual(mContextApp, _getNewVesion);
		} else {
			isUpdating.set(false);
			if (EN_UPDTETYPE.Manual == mTypeOfCheck) {
				mHandler.obtainMessage(101,
						mContextApp.getString(R.string.app_new_update_error))
						.sendToTarget();
			}
			return false;
		}
		return true;
	}

	/**
	 * Uses getAndSet to test and claim the running flag in one step. When the flag was already
	 * set, a Force check always takes over. A Manual check takes over only when no download is in
	 * progress; during a download it shows a "running" toast and is blocked. Every other type is
	 * blocked.
	 */
	private boolean isUpdateRunning(EN_UPDTETYPE typeOfUpdate) {
		boolean isUpdatinged = false;
		isUpdatinged = isUpdating.getAndSet(true);
		if (isUpdatinged) {
			/* 后台升级优先级低于手动升级，但是在手动升级，由于没有进度条弹出，
			 * 对用户而言，是不知道有手动升级任务正在进行的，用户重复点击升级按钮会导致多次重复下载新版本，所以需要
			 * 把重复的升级任务拦截下来 * */
			if (EN_UPDTETYPE.Force == typeOfUpdate) {
				isUpdatinged = false;
			} else if (EN_UPDTETYPE.Manual == typeOfUpdate) {
				if (isDownloading) {
					mHandler.obtainMessage(
							101,
							mContextApp.getString(R.string.app_new_update_running))
							.sendToTarget();
				} else {
					isUpdatinged = false;
				}
			}
		}
		return isUpdatinged;
	}

	/**
	 * 开始更新
	 * 
	 * @param result
	 */
	private void toUpdate(GetNewVersionGson result) {
		// A null reply, such as a failed request, only releases the running flag. No prompt is
		// shown and finishUpdate is not called.
		if (result == null) {
			isUpdating.set(false);
			return;
		}
		String appUrl = result.url;
		String appMsg = result.desc;
		String appVCode = result.versionCode;
		String appVName = result.versionName;
		String appInstall = result.installType;
		String appSize = result.size;
		String checkCode = result.checkCode;
		toUpdate(appUrl, appMsg, StringUtil.parseIntNotEmpty(appVCode),
				appVName, StringUtil.parseIntNotEmpty(appInstall),
				StringUtil.parseIntNotEmpty(appSize), checkCode);
	}

	private void toUpdate(String appUrl, String appMsg, int appVCode,
			String appVName, int appInstall, int appSize, String checkCode) {
		isUpdating.set(true);
		try {
			Tracer.i(
					TAG,
					String.format(Locale.US,
							"latest info:%s,%s,%d,%s,%d,%d,%s", appUrl,
							appMsg, appVCode, appVName, appInstall, appSize,
							checkCode));

			// The title is the app name followed by the new version name. doDownload later removes
			// the app-name prefix to get the bare version name back.
			String login_pkgInfo = mContextApp.getResources().getString(
					R.string.app_name)
					+ appVName;

			int oldApkVer = GlobalDefine.getApkVersion();
			// 如果有更新文件，则进行更新
			boolean hasNewVersionFile = NewApkFileCheck
					.notifyNewVersionIfNoneApk(mContextApp, checkCode);
			// The update is treated as current when the file check reports no new version or when
			// the server's code is not above the installed one. For example, server 105 against
			// installed 105 counts as up to date.
			if (!hasNewVersionFile || appVCode <= oldApkVer) {
				Tracer.d(TAG, "已是最新版本。" + hasNewVersionFile);
				lastUpdateToConfig(mContextApp, appVCode, false);
				isDownloadSuccess = true;
				if (EN_UPDTETYPE.Manual == mTypeOfCheck) {
					mHandler.obtainMessage(101,
							mContextApp.getString(R.string.app_no_new_update))
							.sendToTarget();
				}
			} else {
				Tracer.d(TAG, "检测到新版本。" + hasNewVersionFile);
				// Install type 2 marks the new version as forced. lastUpdateToConfig decides
				// whether the stored force flag really changes.
				lastUpdateToConfig(mContextApp, appVCode,
						2 == appInstall);

				int noticeType = mTypeOfNotice;
				// Auto download happens when the user setting or the device model allows it. If
				// doDownload fails, control falls through to finishUpdate(false, 0) and no prompt
				// is shown.
				if (downloadConfig.isAuto	|| ModelManager.isSupportAutoDownload()) {
					/* 在后台检测到新版本，需要进行自动下载 */
					Tracer.d(TAG, "开始自动下载新版本。" + appUrl);
					if (doDownload(mContextApp, appUrl, login_pkgInfo, appSize,
							checkCode, appVCode)) {
						return;
					}
				} else {
					/* 路终端升级策略中，提到如果括在后台，发现有新版本，需要提示更新弹窗 */
					// 如果在运行中且为手动升级，则必须弹窗，如果由其它手段均需通知
					if (mTypeOfNotice == 0) {
						if (isApplicationBroughtToFront(mContextApp)) {
							noticeType = 1;
						} else {
							noticeType = 2;
						}
					}
					Tracer.d(TAG, "开始提示新版本。" + "noticeType: " + noticeType);
					if (noticeType == 1) {
						// A dialog needs the app in front and at least one base activity showing.
						// Otherwise the code falls back to a notification, so the prompt is not
						// lost.
						if (!isApplicationBroughtToFront(mContextApp) || (!BaseActivity.isShowing() && !BaseCompatActivity.isShowing())) {
							noticeType = 2;
						} else {
							Tracer.i(TAG, "发现新版本，弹框提示。+ " + appInstall);
							showDialog(appMsg, appUrl, login_pkgInfo, appSize,
									checkCode, appVCode, appInstall);
							return;
						}

					}
					if (noticeType == 2) {
						showNotification(appMsg, appUrl, login_pkgInfo,
								appSize, checkCode, appVCode);
						return;
					}
				}
			}
		} catch (Exception e) {
			Tracer.debugException(e);
			if (EN_UPDTETYPE.Manual == mTypeOfCheck) {
				mHandler.obtainMessage(101,
						mContextApp.getString(R.string.app_new_update_error))
						.sendToTarget();
			}
		}
		// Reached when the app is already current, when an auto download could not be queued, when
		// no prompt was chosen, or after an exception. All of these end the update without
		// success.
		finishUpdate(false, 0);
	}

	/**
	 * Static so the dialog and notification paths can start a download without the checker
	 * instance. It returns true only after the enqueue and the config write succeed. On an
	 * exception it clears isDownloading and returns false.
	 */
	public static boolean doDownload(Context context, String apkUrl,
			String apkName, int size, String checkCode, int versionCode) {
		// remove older downloads before enqueuing the new one
		DownloadManager mDownloadManager = DownloadManager.getDefault(
				context.getContentResolver(), context.getPackageName());
		try {
			// The download manager is locked, so removing old downloads for this version and
			// queuing the new one happen together with no other enqueue in between.
			synchronized (mDownloadManager) {
				isDownloading = true;
				mDownloadManager.deleteOldDownload(versionCode);
				SpeechMgr.getInstance(context).speakText(
						context.getResources().getString(
								R.string.voice_is_updating));
				// Reports status type 1 (download started). Types 2 and 3 are sent after the
				// download completes and after the new version is installed.
				UploadDownloadStatus(context, 1);
				long id = mDownloadManager.enqueue(context, apkUrl, apkName, "",
						size, checkCode);
				Tracer.i(TAG, "加入下载队列，开始下载，apkUrl: " + apkUrl + " apkName; "
						+ apkName + " size: " + size + " enqueue id: " + id);
			}

			if (null != sInstance) {
				try {
					String app_name = sInstance.mContextApp
							.getString(R.string.app_name);
					// Removes the app-name prefix added in toUpdate. An apkName of app name plus
					// "2.1" is stored as versionNameNew "2.1".
					if (null != app_name && apkName.startsWith(app_name)) {
						apkName = apkName.replace(app_name, "");
					}
				} catch (Exception e) {
					Tracer.debugException(e);
				}

			}

			// Records the version being downloaded and clears the "download reported" flag, so
			// completion can be reported once.
			updateDlStasticToConfig(context, apkName, versionCode, false);
			BitmapUtil.getSDFreeSize();
			return true;
		} catch (Exception e) {
			Tracer.debugException(e);
			isDownloading = false;
		}
		return false;
	}

	public static void startDownloadService(Context context) {
		DownloadService.startDownloadService(context);
	}

	/**
	 * 弹出对话框
	 *
	 * @param appMsg
	 * @param appUrl
	 * @param appTitle
	 * @param appSize
	 * @param checkCode
	 * @param appVCode
	 * @param appInstall
	 * @return
	 */
	private boolean showDialog(String appMsg, String appUrl, String appTitle,
							   int appSize, String checkCode, int appVCode, int appInstall) {

		// The dialog is not built here. A message is posted on the app-wide default EventBus for a
		// UI subscriber to show it.
		PushUpgradeMessage message = new PushUpgradeMessage(
				PushUpgradeMessage.MODULE, "update_dialog");
		message.obj = new PushUpgradeMessage.UpgradeDialogMessage(appMsg,
				appUrl, appTitle, appSize, checkCode, appVCode, appInstall);
		EventBus.getDefault().post(message);

		//弹框后清空通知
		cleanAllPrompts();

		return true;
	}

	private boolean showNotification(String appMsg, String appUrl,
			String appTitle, int appSize, String checkCode, int appVCode) {
		Tracer.i(TAG, "发现新版本，弹通知。");
		if (mContextApp == null) {
			Tracer.w(TAG, "showNotification err! context null.");
			return false;
		}

		Intent intent = UpdateManager.getIntentForDownloadDialog(mContextApp,
				appUrl, appTitle, appSize, checkCode, appVCode, appMsg);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a tap
		// always opens the download dialog for the latest version found.
		PendingIntent contentIntent = PendingIntent.getService(mContextApp, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Old prompts are cleared only before the first notification, because a later call reuses
		// notificationId and replaces the earlier one.
		if (notification == null) {
			// 丢弃以前的通知
			cleanAllPrompts();
		}
		String tickerText = mContextApp
				.getString(R.string.newupdate_available_todownload);
		int icon = mContextApp.getApplicationInfo().icon;
		//Android8.0 增加通知渠道
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On Android 8.0 and later a notification is not shown without a channel. The builder
			// below uses the same "update_id" channel.
			NotificationChannel channel = new NotificationChannel("update_id", "update_name", NotificationManager.IMPORTANCE_LOW);
			// 开启指示灯
			channel.enableLights(true);
			// 设置指示灯颜色
			channel.setLightColor(Color.RED);
			// 设置是否允许显示icon提醒小红点
			channel.setShowBadge(true);
			// 设置锁屏时通知的可见性
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			// 设置渠道描述
			channel.setDescription("update_description");
			// 是否绕过请勿打扰模式
			channel.setBypassDnd(true);
			// 获取通知管理器并创建渠道
			if (mNotificationsMgr == null) {
				mNotificationsMgr = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			}
			if (mNotificationsMgr != null) {
				mNotificationsMgr.createNotificationChannel(channel);
			}
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContextApp, "update_id");
		//设置状态栏的通知内容
		builder.setTicker(tickerText);
		//通知标题
		builder.setContentTitle(appTitle);
		//通知内容
		builder.setContentText(appMsg);
		builder.setSmallIcon(icon);
		builder.setContentIntent(contentIntent);
		notification = builder.build();
		if (mNotificationsMgr == null) {
			mNotificationsMgr = (NotificationManager) mContextApp
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Assignment, not OR: the auto-cancel flag replaces any flags the builder had set.
		notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动取消通知
		mNotificationsMgr.notify(notificationId, notification);
		// Marks that an update notification is showing. The base class uses this flag.
		sNeedNewVerNotification = true;
		return true;
	}

	private static final int Handle_Msg_ToUpdate = 0x01;
	private static final int Handle_Msg_ToCompletedUpdateStatus = 0x07;

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			// Code 101 shows a short toast from any thread that posted to mHandler. Empty text is
			// ignored.
			case 101: {/* 提示消息 */
				String strPrompt = (String) msg.obj;
				if (!StringUtil.emptyString(strPrompt)) {
					StringUtil
							.showToastForeground(mContextApp, strPrompt,
									Toast.LENGTH_SHORT);
				}
			}
			break;
			case 102: {/* 此消息一般由 推送接收收到版本更新消息时发送 */
				PushNewVersionMsg updateMsg = (PushNewVersionMsg) msg.obj;
				Tracer.d(TAG, "后台推送新版本，准备更新。---" + updateMsg.installType);
				// A pushed message holds only a relative path, so the configured PushUpgradeUrl
				// host is put in front of it. It then goes through the same decision path as a
				// polled result.
				toUpdate(HostProperties.getHost("PushUpgradeUrl")
						+ updateMsg.appUrl, updateMsg.appMsg,
						StringUtil.parseIntNotEmpty(updateMsg.vCode),
						updateMsg.vName,
						Utils.string2Int(updateMsg.installType),
						Utils.string2Int(updateMsg.appSize), updateMsg.checkCode);
			}
			break;
			case Handle_Msg_ToUpdate: {/* 此消息一般由 执行后台升级获取新版本结果时发送 */
				GetNewVersionGson result = (GetNewVersionGson) msg.obj;
				toUpdate(result);
			}
			break;
			case Handle_Msg_ToCompletedUpdateStatus: {
				if (sInstance != null && msg.obj != null) {
					UploadDownloadStatusGson result = (UploadDownloadStatusGson) msg.obj;
					Tracer.i("UploadDownloadStatusGson", "UploadDownloadStatusGson:error"+ result.error + "type:" + result.type );
					// Only successful replies change the config. A type 3 reply (installed) clears
					// the completed record and turns off force. A type 2 reply (download finished)
					// marks the download as reported, so completedUpdateAction does not send it
					// again.
					if (0 == result.error) {
						if (3 == result.type) {
							clearLastUpdateCompletedToConfig(
									sInstance.mContextApp, true);
						} else if (2 == result.type) {
							updateDlStasticToConfig(sInstance.mContextApp, true);
						}
					}
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * 获取新版本信息
	 * @param result
	 */
	public void onEvent(GetNewVersionGson result) {
		if (result != null) {
			Tracer.i(TAG, "getNewVersion return:" + result.toString());
		}
		mHandler.obtainMessage(Handle_Msg_ToUpdate, result).sendToTarget();
	}

	public void onEvent(UploadDownloadStatusGson result) {
		mHandler.obtainMessage(Handle_Msg_ToCompletedUpdateStatus, result).sendToTarget();
	}

	/**
	 * Error code 1 skips the completion record and the report. Any other code saves the completion
	 * time, the installed version and the status, and reports type 2, but only if the download has
	 * not been reported yet. The download flags are always reset and the update is finished, even
	 * if recording fails.
	 */
	public static void updateDLCompleted(Context context, boolean isSuccess,
			int errorCode) {
		try {
			if (1 != errorCode) {
				if (!downloadConfig.isDlStasticed) {
					lastUpdateCompletedToConfig(context, errorCode, false);
					Tracer.i("UploadDownloadStatusSession", "下载完成后上报");
					UploadDownloadStatus(context, 2);
				}
			}
		} catch (Exception e) {
			Tracer.debugException(e);
		}
		isDownloading = false;
		isDownloadSuccess = isSuccess;
		finishUpdate(UpdateCompletdMsg.TYPE_DOWNLOAD, isSuccess, errorCode);
		Tracer.d(TAG, "updateDLCompleted done !!!");
	}

	public static boolean isForceToUpdate(Context context) {
		int _oldVer = GlobalDefine.getApkVersion();
		boolean isForce = false;
		int newVer = _oldVer;
		DowloadConfig config = downloadConfig;
		if (config == null) {
			Context context2 = context.getApplicationContext();
			SharedPreferences sharedPreferences = context2.getSharedPreferences(
					PreferencesName, Context.MODE_PRIVATE);
			isForce = sharedPreferences.getBoolean(PreferencesKey_ForceUpdate, false);
			newVer = sharedPreferences.getInt(PreferencesKey_LastShowVersionCode, 0);
			Tracer.d(TAG, "isForceToUpdate - pref data is not inited.");
		} else {
			isForce = config.forceUpdate;
			newVer = downloadConfig.lastShowVersionCode;
		}

		Tracer.d(TAG, "get forceupdate. force:" + isForce + ", old:" + _oldVer + ", new:" + newVer);
		return false;
	}

	// ==========================下面涉及到配置信息==================================

	public static class DowloadConfig {
		boolean isAuto;
		boolean forceUpdate;
		long timeSchedule;
		long lastUpdate;
		int lastShowVersionCode;
		long lastUpdateCompleted;
		int versionCodeOld;
		int versionCodeNew;
		int lastUpdateStatus;
		boolean isDlStasticed;
		String versionNameOld;
		String versionNameNew;
	}

	private static DowloadConfig downloadConfig = null;
	private static final Object mutexConfig = new Object();

	/**
	 * 记载升级时间及结果
	 * 
	 * @param context
	 * @return
	 */
	private static DowloadConfig loadConfig(Context context) {
		SharedPreferences sharedPreferences = null;
		synchronized (mutexConfig) {
			if (downloadConfig == null) {
				Tracer.d(TAG, "loadConfig: into init ............");
				Context context2 = context.getApplicationContext();
				sharedPreferences = context2.getSharedPreferences(
						PreferencesName, Context.MODE_PRIVATE);
				downloadConfig = new DowloadConfig();
				synchronized (downloadConfig) {
					downloadConfig.isAuto = sharedPreferences.getBoolean(
							PreferencesKey_Auto,
							ModelManager.isSupportAutoDownload());
					downloadConfig.timeSchedule = sharedPreferences.getLong(
							PreferencesKey_Schedule, Pref_Schedule);
					downloadConfig.lastUpdate = sharedPreferences.getLong(
							PreferencesKey_LastUpdate, 0);
					downloadConfig.lastShowVersionCode = sharedPreferences.getInt(
							PreferencesKey_LastShowVersionCode, 0);
					downloadConfig.lastUpdateCompleted = sharedPreferences
							.getLong(PreferencesKey_LastUpdateCompleted, 0);
					downloadConfig.lastUpdateStatus = sharedPreferences.getInt(
							PreferencesKey_LastUpdateStatus, 0);
					downloadConfig.versionCodeOld = sharedPreferences.getInt(
							PreferencesKey_VersionCodeOld, 0);
					downloadConfig.versionNameOld = sharedPreferences.getString(
							PreferencesKey_VersionNameOld, "");
					downloadConfig.versionCodeNew = sharedPreferences.getInt(
							PreferencesKey_VersionCodeNew, 0);
					downloadConfig.versionNameNew = sharedPreferences.getString(
							PreferencesKey_VersionNameNew, "");
					downloadConfig.forceUpdate = sharedPreferences.getBoolean(
							PreferencesKey_ForceUpdate, false);
					downloadConfig.isDlStasticed = sharedPreferences.getBoolean(
							PreferencesKey_IsStastic, false);
				}
				if(completedUpdateAction(context2)) {
					downloadConfig.forceUpdate = false;
				}
				if (!downloadConfig.forceUpdate && GlobalDefine.getApkVersion() <= 1050) {
					downloadConfig.forceUpdate = true;
				}
			}
		}
		return downloadConfig;
	}

	/**
	 * Writes every field back in one commit, which runs synchronously. It needs downloadConfig to
	 * be loaded, so each caller calls loadConfig first.
	 */
	private static DowloadConfig saveConfig(Context context) {
		SharedPreferences sharedPreferences = null;
		SharedPreferences.Editor editor = null;
		Context context2 = context.getApplicationContext();
		sharedPreferences = context2.getSharedPreferences(PreferencesName,
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putBoolean(PreferencesKey_Auto, downloadConfig.isAuto);
		editor.putLong(PreferencesKey_Schedule, downloadConfig.timeSchedule);
		editor.putLong(PreferencesKey_LastUpdate, downloadConfig.lastUpdate);
		editor.putInt(PreferencesKey_LastShowVersionCode,
				downloadConfig.lastShowVersionCode);
		editor.putLong(PreferencesKey_LastUpdateCompleted,
				downloadConfig.lastUpdateCompleted);
		editor.putInt(PreferencesKey_LastUpdateStatus,
				downloadConfig.lastUpdateStatus);
		editor.putInt(PreferencesKey_VersionCodeOld,
				downloadConfig.versionCodeOld);
		editor.putString(PreferencesKey_VersionNameOld,
				downloadConfig.versionNameOld);
		editor.putInt(PreferencesKey_VersionCodeNew,
				downloadConfig.versionCodeNew);
		editor.putString(PreferencesKey_VersionNameNew,
				downloadConfig.versionNameNew);
		editor.putBoolean(PreferencesKey_ForceUpdate,
				downloadConfig.forceUpdate);
		editor.putBoolean(PreferencesKey_IsStastic, downloadConfig.isDlStasticed);
		editor.commit();
		return downloadConfig;
	}

	/**
	 * 最后升级时间
	 * 
	 * @param context
	 * @return
	 */
	private static DowloadConfig lastUpdateToConfig(Context context,
			int showVersionCode, boolean force) {
		if (context != null) {
			if (showVersionCode <= 0) {
				return downloadConfig;
			}
			loadConfig(context);
			int _oldver = GlobalDefine.getApkVersion();
			synchronized (downloadConfig) {
				downloadConfig.lastUpdate = System.currentTimeMillis();
				if (force) {
					// With installed version 100, a forced offer of 105 sets force to true, while
					// a forced offer of 100 keeps the stored flag.
					force = showVersionCode<=_oldver ? downloadConfig.forceUpdate : true;
				} else {
					// A non-forced offer clears force only if the previously shown version is not
					// newer than the installed one. For example, shown 105 while 100 is still
					// installed keeps the earlier force flag.
					force = downloadConfig.lastShowVersionCode <= _oldver ? force : downloadConfig.forceUpdate;
				}
				downloadConfig.lastShowVersionCode=showVersionCode;
				downloadConfig.forceUpdate = force;
				saveConfig(context);
			}
		}
		return downloadConfig;
	}
	
	private static DowloadConfig updateDlStasticToConfig(Context context,
			boolean isSuccess) {
		return updateDlStasticToConfig(context, null, 0, isSuccess);
	}

	private static DowloadConfig updateDlStasticToConfig(Context context,
			String versionName, int versionCode, boolean isSuccess) {
		if (context != null) {
			loadConfig(context);
			synchronized (downloadConfig) {
				// The overload without a name or code passes null and 0, so only the reported flag
				// changes.
				if (null != versionName && 0 != versionCode) {
					downloadConfig.versionNameNew = versionName;
					downloadConfig.versionCodeNew = versionCode;
				}
				downloadConfig.isDlStasticed = isSuccess;
				saveConfig(context);
			}
		}
		return downloadConfig;
	}

	/**
	 * Runs at config load. If a download completed earlier and the installed version code is now
	 * above the code recorded at that time (for example 105 against 100), the install succeeded,
	 * so it reports type 3 and returns true. Otherwise it reports type 2 if that was never
	 * reported.
	 */
	private static boolean completedUpdateAction(Context context) {
		boolean isSuccess = false;
		try {
			if (downloadConfig.lastUpdateCompleted > 0) {
				if (GlobalDefine.getApkVersion() > downloadConfig.versionCodeOld) {
					isSuccess = true;
					UploadDownloadStatus(context, 3);
				} else {
					if (!downloadConfig.isDlStasticed) {
						UploadDownloadStatus(context, 2);
					}
				}
			}
		} catch (Exception e) {
			Tracer.debugException(e);

		}
		return isSuccess;
	}

	/**
	 * Sends nothing when there is no network or the SIP account is not valid. Replies come back on
	 * mEventBus to onEvent(UploadDownloadStatusGson).
	 */
	private static void UploadDownloadStatus(Context context, int type) {
		if (isNetworkAvailable(context)) {
			if (!SipLoginAccountInfo.isValid()) {
				return;
			}
			long ts = System.currentTimeMillis();
			UploadDownloadStatusSession session = new UploadDownloadStatusSession(
					context, SipLoginAccountInfo.getUin(), type, ts,
					StringUtil.getIMEI(context));
			session.setSpecifiedEventBus(mEventBus);
			SimpleHttpSchedualer.ansycSchedual(context, session);
		}
	}

	
	/**
	 * 最后升级结果
	 * 
	 * @param context
	 * @return
	 */
	private static DowloadConfig lastUpdateCompletedToConfig(Context context,
			int lastUpdateStatus, boolean force) {
		return lastUpdateCompletedToConfig(context, false, lastUpdateStatus,
				force);
	}

	/**
	 * 最后升级结果
	 * 
	 * @param context
	 * @return
	 */
	private static DowloadConfig clearLastUpdateCompletedToConfig(
			Context context, boolean force) {
		return lastUpdateCompletedToConfig(context, true, 0, force);
	}
	
	/**
	 * When clear is false, it records the installed version, the current time and the status, and
	 * marks the download as not yet reported. When clear is true, it resets the version, the time
	 * and the status to zero or empty. With force it also turns off the force flag and resets the
	 * reported flag; without force it marks the download as reported.
	 */
	private static DowloadConfig lastUpdateCompletedToConfig(Context context,
			boolean clear, int lastUpdateStatus, boolean force) {
		if (context != null) {
			try {
				PackageManager pm = context.getPackageManager();
				String pkgName = context.getPackageName();
				String versionName = "";
				int versionCode = 0;
				long lastUpdateCompleted = 0;
				PackageInfo pi = pm.getPackageInfo(pkgName, 0);
				loadConfig(context);
				if (!clear) {
					versionCode = pi.versionCode;
					versionName = pi.versionName;
					lastUpdateCompleted = System.currentTimeMillis();
					downloadConfig.isDlStasticed = false;
				} else {
					if (force) {
						downloadConfig.forceUpdate = false;
						downloadConfig.isDlStasticed = false;
					} else {
						downloadConfig.isDlStasticed = true;
					}
					lastUpdateStatus = 0;
				}
				synchronized (downloadConfig) {
					downloadConfig.versionCodeOld = versionCode;
					downloadConfig.versionNameOld = versionName;
					downloadConfig.lastUpdateCompleted = lastUpdateCompleted;
					downloadConfig.lastUpdateStatus = lastUpdateStatus;
					saveConfig(context);
				}
			} catch (PackageManager.NameNotFoundException e) {
				Tracer.debugException(e);
			} catch (Exception e) {
				Tracer.debugException(e);
			}
		}
		return downloadConfig;
	}
	
	/**
	 * Wi-Fi gives just the type name. Mobile adds the subtype, so a mobile LTE network gives
	 * "MOBILELTE". Any other type gives its type name, and no active network gives an empty
	 * string.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connMgr.getActiveNetworkInfo();
		String networkType = "";
		if (ni != null) {
			if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = ni.getTypeName();
			} else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				networkType = ni.getTypeName() + ni.getSubtypeName();
			} else {
				networkType = networkType + ni.getTypeName();
			}
		}
		return networkType;
	}

	/**
	 * 获取最新配置信息
	 * 
	 * @param context
	 * @return
	 */
	private static DowloadConfig getConfig(Context context) {
		if (downloadConfig == null) {
			loadConfig(context);
		}
		return downloadConfig;
	}

	/**
	 * 是否到升级时间点
	 * 
	 * @param typeOfUpdate
	 * @return
	 */
	private static boolean isTimeToUpdate(EN_UPDTETYPE typeOfUpdate) {
		// 云信息更新
		if (isForceToUpdate(typeOfUpdate)) {
			return true;
		}
		long now = System.currentTimeMillis();
		if (EN_UPDTETYPE.Login == typeOfUpdate) {

		} else {

		}
		// Enough time has passed when the time since lastUpdate reaches timeSchedule. With the
		// default of 86,400,000 ms, a check 23 hours after the last one is skipped.
		if (now - downloadConfig.lastUpdate < downloadConfig.timeSchedule) {
			return false;
		}
		return true;
	}

	/**
	 * ConfigChange, Push, Manual and Force checks always skip the schedule. Every other type waits
	 * for the interval.
	 */
	private static boolean isForceToUpdate(EN_UPDTETYPE typeOfUpdate) {
		boolean isforce = false;
		switch (typeOfUpdate) {
		case ConfigChange:
		case Push:
		case Manual:
		case Force:
			isforce = true;
			break;
		default:
			break;
		}
		return isforce;
	}

}
