/*
 * Shows the app, native library, build-time and target SDK version values on a settings page, and
 * hides two developer screens behind repeated taps. initView fills the items once, when the
 * activity is created. onClick counts taps on the native-library and build-time items, and
 * mHandler clears each counter when no tap arrives for two seconds. Ten quick taps on the
 * native-library item open SetLogIpActivity, and ten on the build-time item open
 * SetHeartBeatActivity. A long press on the app version item shows the regression version in a
 * toast.
 */
package com.lordatia.iconvnet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.string.StringUtil;

@SuppressLint("NonConstantResourceId")
public class VersionSettingsActivity extends FullScreenActivity {

    private static final String TAG = "VersionSettingsActivity";

    private BaseGlobalActionbarView       mViewGlobalActionbar;

    private SettingsItemView mAppVersionItem;
    private SettingsItemView mSoVersionItem;
    private SettingsItemView mBuildTimeItem;
    private SettingsItemView mSdkVersionItem;

    /**
     * Tap counters for the two hidden entries; they are changed only by onClick and by mHandler,
     * and both run on the main thread.
     */
    private int               mClickSoCount = 0;
    private int               mClickBuildCount = 0;

    /**
     * Message codes for mHandler; each one resets the counter of one item, and each item removes
     * and re-posts only its own code, so the two counters time out independently.
     */
    private static final int Handler_Reset_Click_SoVersion = 1;
    private static final int Handler_Reset_Click_BuildTime = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout_id = R.layout.activity_version_settings;
        // The channel check picks an alternate layout; both layouts must define the view ids that
        // initView looks up, or findViewById returns null and initView fails.
        if (ModelManager.isMotoAppChannel()) {
            layout_id = R.layout.moto_activity_version_settings;
        }
        this.setContentView(layout_id);
        initView();
    }

    private void initView() {
        mViewGlobalActionbar = findViewById(R.id.viewGlobalActionbar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_settings_version));
        mAppVersionItem = findViewById(R.id.appVersionItem);
        mAppVersionItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false, so the long press is not reported as consumed.
                String show = "回归测试版本号：" + GlobalDefine.getRegressionVersion();
                ToastUtils.getInstance(VersionSettingsActivity.this).showToast(show);
                return false;
            }
        });
        mSoVersionItem = findViewById(R.id.soVersionItem);
        mSdkVersionItem = findViewById(R.id.sdkVersionItem);
        // Only the native-library and build-time items get this activity as click listener; the
        // other items react to no taps here.
        mSoVersionItem.setOnClickListener(this);
        mBuildTimeItem = findViewById(R.id.buildTimeItem);

        mAppVersionItem.setSummary(com.lordatia.iconvnet.global.GlobalDefine.getApkVersionName());
        // Reads the static version string straight from JNIMediaManager, so it shows whatever that
        // field holds when the page opens.
        mSoVersionItem.setSummary(JNIMediaManager.mSoVersion);
        mBuildTimeItem.setSummary("2022-09-13 11:34:39");
        // Shows the target SDK version reported for the application context, as a decimal string.
        mSdkVersionItem.setSummary(String.valueOf(com.zenbeza.string.StringUtil.getTargetSdkVersion(getApplicationContext())));
        mBuildTimeItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.soVersionItem:
                // Removing the pending reset and posting a new one 2000 ms away keeps the window
                // sliding: ten taps, each within 2 s of the previous one, reach 10 and open
                // SetLogIpActivity, while a pause of 2 s lets mHandler set the count back to 0.
                mHandler.removeMessages(Handler_Reset_Click_SoVersion);
                mHandler.sendEmptyMessageDelayed(Handler_Reset_Click_SoVersion, 2000);
                mClickSoCount++;
                if (mClickSoCount == 10) {
                    // The count goes back to 0 before the launch, so the next ten taps are counted
                    // afresh.
                    mClickSoCount = 0;
                    SetLogIpActivity.launchActivity(this);
                }
                break;
            case R.id.buildTimeItem:
                // Same sliding two-second window as above, with its own message code and counter,
                // leading to SetHeartBeatActivity.
                mHandler.removeMessages(Handler_Reset_Click_BuildTime);
                mHandler.sendEmptyMessageDelayed(Handler_Reset_Click_BuildTime, 2000);
                mClickBuildCount++;
                if (mClickBuildCount == 10) {
                    mClickBuildCount = 0;
                    SetHeartBeatActivity.launchActivity(this);
                }
        }
        // Every click, including the counted ones, is also passed on to
        // FullScreenActivity.onClick.
        super.onClick(v);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main thread's looper, the same thread as onClick.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Handler_Reset_Click_SoVersion:
                    mClickSoCount = 0;
                    break;
                case Handler_Reset_Click_BuildTime:
                    mClickBuildCount = 0;
                    break;
            }
        }
    };

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, VersionSettingsActivity.class);
        // NEW_TASK lets callers that are not activities, such as an application context, start
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
