/*
 * Shows a screen for downloading the offline map and unpacking it, with a status text, a progress
 * bar and a download button. onCreate first binds the views and then takes the download manager
 * and registers a progress listener on it. Each progress report is posted to a handler and mapped
 * onto the three views. When progress reaches exactly 100, the archive is unpacked on a worker
 * thread and the result is posted back the same way. The button is enabled only while no download
 * or unpack is running.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.mapdata.GaoDeOfflineMapDownloadManager;
import com.lordatia.iconvnet.views.GlobalActionbarView;

/**
 * 离线地图下载
 */
public class OfflineMapActivity extends FullScreenActivity {

    private GlobalActionbarView mViewGlobalActionbar;

    private GaoDeOfflineMapDownloadManager mDownloadManager;

    private TextView mTvDlStatus;
    private ProgressBar mDlProgress;
    private Button mBtDownload;
    /**
     * Created along with the activity, so posted runnables run on that thread's looper and may
     * touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_map);

        initView();
        // Must run after initView, because initProgress and the listener use the button, text and
        // bar that initView binds.
        initDownloadInfo();
    }

    private void initView() {
        mViewGlobalActionbar = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        View back = findViewById(R.id.ivBack);
        back.setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_offline_map));

        mTvDlStatus = (TextView) findViewById(R.id.tvDlStatus);
        mDlProgress = (ProgressBar) findViewById(R.id.dlProgress);
        mBtDownload = (Button) findViewById(R.id.btDownload);

        mBtDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the text, bar and button before starting, so a second tap cannot start
                // another download.
                mTvDlStatus.setText(getString(R.string.download_progress, 0));
                mBtDownload.setEnabled(false);
                mDlProgress.setProgress(0);
                mDownloadManager.download();
            }
        });

    }

    private void initDownloadInfo() {
        mDownloadManager = GaoDeOfflineMapDownloadManager.getInstance();
        initProgress();
        mDownloadManager.setDownloadListener(new GaoDeOfflineMapDownloadManager.IDownloadListener() {

            @Override
            public void onDownloadChanged(final int progress) {

                // The report may arrive off the UI thread, so the view updates are posted to the
                // handler.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A value of -1 means failure, resets the bar and re-enables the button.
                        // Values of 100 or more count as finished. For example, 45 shows 45 in the
                        // text and on the bar.
                        if (progress == -1) {
                            mTvDlStatus.setText(R.string.notification_download_failed);
                            mDlProgress.setProgress(0);
                            mBtDownload.setEnabled(true);
                        } else if (progress >= 100) {
                            mTvDlStatus.setText(R.string.notification_download_complete);
                            mDlProgress.setProgress(100);
                            mBtDownload.setEnabled(false);
                            // Only exactly 100 starts unpacking, so a value above 100 shows
                            // completion without unpacking again.
                            if (progress == 100) {
                                goUncompress();
                            }
                        } else {
                            mTvDlStatus.setText(getString(R.string.download_progress, progress));
                            mDlProgress.setProgress(progress);
                            mBtDownload.setEnabled(false);
                        }
                    }
                });

            }
        });
    }

    private void initProgress() {
        // If a download is already running, the button stays disabled, but the bar still starts at
        // 0 until the next report.
        mBtDownload.setEnabled(!mDownloadManager.isDownloading());
        mDlProgress.setProgress(0);
    }

    private void goUncompress() {
        mTvDlStatus.setText(R.string.str_uncompress_zip);
        // The unpack runs on its own thread so that it does not block the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final boolean unpacked = mDownloadManager.uncompress();

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mTvDlStatus.setText(unpacked ? R.string.str_patrol_status_complete : R.string.notification_download_failed);
                        // Re-enabled whether unpacking succeeded or failed, so the user can
                        // download again.
                        mBtDownload.setEnabled(true);
                    }
                });

            }
        }).start();
    }

    /**
     * Opens this screen through an explicit intent from the given context.
     */
    public static void launchActivity(Context activityContext) {
        Intent intent = new Intent();
        intent.setClass(activityContext, OfflineMapActivity.class);
        activityContext.startActivity(intent);
    }

}
