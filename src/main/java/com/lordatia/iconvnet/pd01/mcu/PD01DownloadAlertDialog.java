/*
 * A modal full-screen dialog that downloads a new MCU firmware image and then flashes it. The
 * caller passes version info through setNewVersionInfo and then calls showDialog. show() runs
 * onCreate and createDialog, which look up the status text and progress bar before startDownload
 * writes to them. The dialog registers itself as the DownloadManager listener; download callbacks,
 * and possibly update callbacks, arrive on other threads, so each is posted to a main-looper
 * Handler before it touches views. After a 101 success it passes the downloaded path to
 * PD01DmrManager.startUpdateMcu, and it dismisses itself when the update fails or completes.
 */
package com.lordatia.iconvnet.pd01.mcu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.mcu.session.GetMcuNewVersionGson;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;

import java.io.File;

public class PD01DownloadAlertDialog extends Dialog implements DownloadManager.IDownloadListener {

	private static final String TAG = "DownloadAlertDialog";
	public static final int DOWNLOAD_REQUEST_CODE = 1002;

	private TextView mTvUpdateStatus;
	private ProgressBar mUpdateProgress;

	private GetMcuNewVersionGson mGetMcuNewVersionGson;
	private Context mContext;
	/**
	 * Bound to the main looper, so callbacks from any thread can post UI work here.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private PD01DownloadAlertDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public PD01DownloadAlertDialog(Context context) {
		this(context, R.style.CustomBaseDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createDialog();
	}

	public void createDialog() {
		this.setContentView(R.layout.dialog_download_new_version);

		this.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().gravity = Gravity.CENTER;

		// Neither an outside touch nor Back closes the dialog, so it stays up until the download
		// or update ends.
		this.setCanceledOnTouchOutside(false);

		mTvUpdateStatus = (TextView) findViewById(R.id.tvUpdateStatus);
		mUpdateProgress = (ProgressBar) findViewById(R.id.updateProgress);

		setCancelable(false);
	}

	public void setNewVersionInfo(GetMcuNewVersionGson obj) {
		mGetMcuNewVersionGson = obj;
	}

	/**
	 * The order matters: show() triggers onCreate, which assigns the views that startDownload sets
	 * text and progress on.
	 */
	public void showDialog() {
		show();
		startDownload();
	}

	public void dimissDialog() {
		dismiss();
	}

	private void startDownload() {
	    Log.i(TAG, "startDownload==========");
		// Without version info, or with an empty url, there is nothing to fetch, so the dialog
		// closes at once.
		if (mGetMcuNewVersionGson != null) {
			String url = mGetMcuNewVersionGson.url;
			if (TextUtils.isEmpty(url)) {
                Log.i(TAG, "url为空。");
				dimissDialog();
			} else {
                Log.i(TAG, "准备开始下载新版本");
                // The listener is set before the download starts, so no early callback is lost. If
                // a download is already running, DownloadManager only logs, and this dialog still
                // gets that download's progress because it has replaced the listener.
                DownloadManager.getInstance().setDownloadListener(PD01DownloadAlertDialog.this);
                DownloadManager.getInstance().startDownload(url);

                mTvUpdateStatus.setText(
                        mContext.getString(R.string.download_progress, Integer.valueOf(0)));
                mUpdateProgress.setProgress(0);
			}
		} else {
            Log.i(TAG, "未获取到版本信息。");
            dimissDialog();
		}
	}

	@Override
	public void onDownloadChanged(final int progress) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// -1 means failure and 101 means success; values from 0 to 100 are plain progress
				// and go to the last branch.
				if (progress == -1) {
                    Log.i(TAG, "下载失败。");
                    Toast.makeText(mContext, mContext.getString(R.string.notification_download_failed),
                            Toast.LENGTH_SHORT).show();
                    dimissDialog();
				} else if (progress == 101) {
					mTvUpdateStatus.setText(
							mContext.getString(R.string.download_progress, Integer.valueOf(100)));
					mUpdateProgress.setProgress(100);

					Toast.makeText(mContext, mContext.getString(R.string.notification_download_complete),
							Toast.LENGTH_SHORT).show();

					// The same text view and bar are reused for the flashing stage, reset to 0
					// right after briefly showing 100.
					mTvUpdateStatus.setText(
							mContext.getString(R.string.str_updating_mcu, "0%"));
					mUpdateProgress.setProgress(0);
					// getDstPath holds the file written by the last download: BASE_PATH plus the
					// name taken from the final URL.
					String path = new File(DownloadManager.getInstance().getDstPath()).getPath();
					PD01DmrManager.startUpdateMcu(path, new PD01DmrManager.IMcuUpdateListener() {
						@Override
						public void onUpdateChange(final int updateProgress) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// The update listener uses -1 for failure and 100 or more for
									// completion; either result ends the dialog.
									if (updateProgress == -1) {
										mTvUpdateStatus.setText("Upgrade fail.");
										dimissDialog();
									} else if (updateProgress >= 100) {
										mTvUpdateStatus.setText("Upgrade complete.");
										mUpdateProgress.setProgress(100);
										dimissDialog();
									} else {
										mUpdateProgress.setProgress(updateProgress);
									}
								}
							});
						}
					});
                } else {
					mTvUpdateStatus.setText(
                            mContext.getString(R.string.download_progress, Integer.valueOf(progress)));
					mUpdateProgress.setProgress(progress);
                }
				}
		});
	}
}
