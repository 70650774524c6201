/*
 * Drives the PD01 MCU upgrade screen along two paths. Check New Version sends a
 * GetMcuNewVersionSession through SimpleHttpSchedualer, waits for the GetMcuNewVersionGson reply
 * on EventBus and arms a 5-second timeout on mHandler. Whichever comes first, reply or timeout,
 * re-enables the button and either opens the download dialog or shows a no-update toast. Read
 * Local passes a fixed .bin file to PD01DmrManager.startUpdateMcu and maps its progress callbacks
 * onto the status text and progress bar on the UI thread. mIsUpdating blocks a second start until
 * the upgrade ends.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.mcu.PD01DownloadAlertDialog;
import com.lordatia.iconvnet.pd01.mcu.session.GetMcuNewVersionGson;
import com.lordatia.iconvnet.pd01.mcu.session.GetMcuNewVersionSession;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.loopj.android.http.AsyncHttpClient;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * PD01系统升级页面
 */
public class PD01McuUpdateActivity extends PD01BaseActivity {

	private static final String TAG = "TAG_PD01McuUpdate";

	/**
	 * The screen shows this directory to the user, and both checkUpdateFile and the local upgrade
	 * build the file path from it plus LOCAL_MCU_BIN_NAME.
	 */
	private static final String UPGRADE_FILE_DIR = "/sdcard/Android/data/com.zenbeza.vecsipsimple/files/";
	private static final String LOCAL_MCU_BIN_NAME = "PD01_3S8B.bin";
	private GlobalActionbarView mGlobalActionbarView;
	private TextView mTvTitle;
	private Button mReadLocal;
	private TextView mTvUpdateStatus;
	/**
	 * Set when a local upgrade starts and cleared when the listener reports failure (-1) or
	 * progress of 100 or more; while it is set, taps on the read-local button are ignored.
	 */
	private boolean mIsUpdating = false;
	private Button mCheckNewVerBtn;
	AsyncHttpClient mAsyncHttpClient;
	private PD01DownloadAlertDialog mPD01DownloadAlertDialog;
	private boolean mIsCheckNewVersion = false;

	private ProgressBar mPbUpdate;

	private static final int HANDLER_REQUEST_MCU_NEW_VERSION_TIMEOUT = 1;
	/**
	 * Built with the no-argument constructor during activity construction, so it is bound to the
	 * main looper, and its messages and posted runnables run on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reached only if no reply arrived within the delay, since goDownload removes this
			// message first; it cancels the pending request, stops listening for a late reply and
			// reports no update.
			if (msg.what == HANDLER_REQUEST_MCU_NEW_VERSION_TIMEOUT) {
				Tracer.i(TAG, "request new version timeout.");
				if (mAsyncHttpClient != null) {
					mAsyncHttpClient.cancelRequests(PD01McuUpdateActivity.this, true);
					EventBus.getDefault().unregister(PD01McuUpdateActivity.this, GetMcuNewVersionGson.class);
				}
				mCheckNewVerBtn.setEnabled(true);
				checkNewVersionErr();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pd01_activity_mcu_update);
		initView();
	}

	private void initView() {
		findViewById(R.id.ivBack).setOnClickListener(this);
		mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
		mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.str_moto_mcu_update));

		mReadLocal = (Button) findViewById(R.id.readLocal);
		mReadLocal.setOnClickListener(this);

		updateReadLocalBtn();
		TextView tvLocalFilePath = (TextView) findViewById(R.id.tvLocalFilePath);
		tvLocalFilePath.setText(UPGRADE_FILE_DIR);

		mCheckNewVerBtn = (Button) findViewById(R.id.checkNewVer);
		mCheckNewVerBtn.setOnClickListener(this);

		mTvUpdateStatus = (TextView) findViewById(R.id.tvUpdateStatus);
		mPbUpdate = (ProgressBar) findViewById(R.id.updateProgress);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks the file each time the screen returns, so a file copied in while the screen was
		// hidden enables the button.
		updateReadLocalBtn();
	}

	private void updateReadLocalBtn() {
		mReadLocal.setEnabled(checkUpdateFile());
	}

	private boolean checkUpdateFile() {
		File file = new File(UPGRADE_FILE_DIR, LOCAL_MCU_BIN_NAME);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	private void checkMcuNewVersionFromServer() {
		if (!mIsCheckNewVersion) {
			Tracer.i(TAG, "get new version form server.");
			// Unregistering first means a repeated check never registers the same subscriber
			// twice.
			EventBus.getDefault().unregister(this, GetMcuNewVersionGson.class);
			EventBus.getDefault().register(this, GetMcuNewVersionGson.class);
			mAsyncHttpClient = SimpleHttpSchedualer.ansycSchedual(this, new GetMcuNewVersionSession(this));
			mCheckNewVerBtn.setEnabled(false);
			mHandler.removeMessages(HANDLER_REQUEST_MCU_NEW_VERSION_TIMEOUT);
			// Arms a 5000 ms timeout; removing any earlier message first keeps only one timer
			// pending.
			mHandler.sendEmptyMessageDelayed(HANDLER_REQUEST_MCU_NEW_VERSION_TIMEOUT, 5000);
		} else {
			Tracer.i(TAG, "waiting for new version info.");
		}
	}

	private void goDownload(final GetMcuNewVersionGson gson) {
		Tracer.i(TAG, "goDownload---" + gson);
		mHandler.removeMessages(HANDLER_REQUEST_MCU_NEW_VERSION_TIMEOUT);
		// onEvent may arrive off the main thread, so the button and dialog work is posted to
		// mHandler.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mCheckNewVerBtn.setEnabled(true);
				// Only an error field of exactly "0" counts as success; null or any other code
				// falls back to the no-update toast.
				if ("0".equals(gson.error)) {
					mPD01DownloadAlertDialog = new PD01DownloadAlertDialog(PD01McuUpdateActivity.this);
					mPD01DownloadAlertDialog.setNewVersionInfo(gson);
					mPD01DownloadAlertDialog.showDialog();
				} else {
					checkNewVersionErr();
				}
			}
		});
	}

	private void checkNewVersionErr() {
		ToastUtils.getInstance(this).showToast(getString(R.string.app_no_new_update));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this, GetMcuNewVersionGson.class);
		super.onDestroy();
	}

	/**
	 * EventBus callback for the server reply; it is registered by checkMcuNewVersionFromServer and
	 * dropped on timeout or in onDestroy.
	 */
	public void onEvent(GetMcuNewVersionGson gson) {
		goDownload(gson);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivBack) {
			onBackPressed();
		} else if (id == R.id.checkNewVer) {
			checkMcuNewVersionFromServer();
		} else if (id == R.id.readLocal) {
			if (mIsUpdating) {
				return;
			}
			//检查文件是否存在
			if (checkUpdateFile()) {
				mTvUpdateStatus.setText("Updating...");
				mIsUpdating = true;
				// The same path checkUpdateFile just confirmed is handed to the DMR manager.
				final File file = new File(UPGRADE_FILE_DIR, LOCAL_MCU_BIN_NAME);
				PD01DmrManager.startUpdateMcu(file.getPath(), new PD01DmrManager.IMcuUpdateListener() {
					@Override
					public void onUpdateChange(final int progress) {
						// The listener may call back on another thread, so each update moves to
						// the UI thread before it touches views or mIsUpdating.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// -1 means failure, and 100 or more means done and pins the bar at
								// 100 (for example, 120 shows complete at 100). Any other value,
								// such as 42, sets the bar directly.
								if (progress == -1) {
									mTvUpdateStatus.setText("Upgrade fail.");
									mIsUpdating = false;
								} else if (progress >= 100) {
									mTvUpdateStatus.setText("Upgrade complete.");
									mIsUpdating = false;
									mPbUpdate.setProgress(100);
								} else {
									mPbUpdate.setProgress(progress);
								}
							}
						});
					}
				});
			} else {
				// Reached when the file vanished after the button was enabled, because the enabled
				// state is only refreshed in initView and onResume.
				ToastUtils.getInstance(this).showToast("Upgrade file not found.");
				mTvUpdateStatus.setText("Upgrade file not found.");
			}
		}
	}

	public static void launchActivity(Context context) {
		Intent intent = new Intent(context, PD01McuUpdateActivity.class);
		// NEW_TASK lets callers start this screen from a non-activity Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
