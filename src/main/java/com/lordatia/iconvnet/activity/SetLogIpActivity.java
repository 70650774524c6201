/*
 * Shows a debug settings screen of toggle rows, each one backed by a flag in SPSettingsUtils.
 * initView sets every row from its stored flag; onClick flips the tapped row, saves the new state,
 * then applies it: debug logging through OnMaxLogFrame, low-rate audio through
 * MediaOp.setAudioParam, test mode through the flash and PTT test managers, and GPS, Wi-Fi,
 * hotspot and install permissions by sending a broadcast with an "enable" boolean extra. The
 * location-toast row only saves its flag.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.FlashTestManager;
import com.lordatia.iconvnet.global.OnMaxLogFrame;
import com.lordatia.iconvnet.global.PttTestManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.zenbeza.controller.media.MediaOp;

public class SetLogIpActivity extends FullScreenActivity implements View.OnClickListener {

    private GlobalActionbarView rlTitle;
    private SettingsItemView mDebugModeView;
    private SettingsItemView mLowRateView;
    private SettingsItemView mLocationToastView;
    private SettingsItemView mGpsEnable;
    private SettingsItemView mWifiEnable;
    private SettingsItemView mWlanHotspotEnable;
    private SettingsItemView mInstallEnable;
    private SettingsItemView mInstallUnknowEnable;
    private SettingsItemView mAutoTestEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_log_ip);
        initView();
    }

    private void initView() {
        rlTitle = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        // The back icon is looked up inside the action bar view, so the id must exist in the bar's
        // own layout.
        View ivBack = rlTitle.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        rlTitle.setTitle("Extra Settings");

        mDebugModeView = (SettingsItemView) findViewById(R.id.viewDebugMode);
         // Rows show the stored flags, not the live state of GPS, Wi-Fi or the other features.
         boolean isDebugModeOn = SPSettingsUtils.loadDebugLogMode();
        mDebugModeView.setChecked(isDebugModeOn);

        mLowRateView = (SettingsItemView) findViewById(R.id.viewLowRate);
        mLowRateView.setChecked(SPSettingsUtils.loadSetAudio());

        mLocationToastView = (SettingsItemView) findViewById(R.id.viewLocationToast);
        mLocationToastView.setChecked(SPSettingsUtils.loadLocateToastSwitch());

        mGpsEnable = (SettingsItemView) findViewById(R.id.viewGpsEnable);
        mGpsEnable.setChecked(SPSettingsUtils.loadGpsEnable());
        mWifiEnable = (SettingsItemView) findViewById(R.id.viewWifiEnable);
        mWifiEnable.setChecked(SPSettingsUtils.loadWifiEnable());
        mWlanHotspotEnable = (SettingsItemView) findViewById(R.id.viewWlanHostspotEnable);
        mWlanHotspotEnable.setChecked(SPSettingsUtils.loadWlanHotspotEnable());
        mInstallEnable = (SettingsItemView) findViewById(R.id.viewInstallEnable);
        mInstallEnable.setChecked(SPSettingsUtils.loadAllowInstallThirdAPP());

        mInstallUnknowEnable = (SettingsItemView) findViewById(R.id.viewInstallUnknowEnable);
        mInstallUnknowEnable.setChecked(SPSettingsUtils.loadAllowInstallUnknow());
        mAutoTestEnable = (SettingsItemView) findViewById(R.id.viewAutoTestEnable);
        mAutoTestEnable.setChecked(SPSettingsUtils.loadAutoTest());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.viewDebugMode:
                // Each row follows the same order: flip, save the new checked state, then act on
                // it, so the stored flag always matches what the row shows.
                mDebugModeView.setChecked(!mDebugModeView.isChecked());
                SPSettingsUtils.saveDebugLogMode(mDebugModeView.isChecked());

                if (mDebugModeView.isChecked()) {
                    OnMaxLogFrame.openDebugMode(this);
                } else {
                    OnMaxLogFrame.closeDebugMode(this);
                }
                break;
            case R.id.viewLowRate:
                mLowRateView.setChecked(!mLowRateView.isChecked());
                SPSettingsUtils.saveSetAudio(mLowRateView.isChecked());

                // The stored flag is read back and mapped to 1 or 0, e.g. a checked row calls
                // setAudioParam(0, 0, 0, 0, 1).
                int lowRate = SPSettingsUtils.loadSetAudio() ? 1 : 0;
                MediaOp.setAudioParam(0, 0, 0, 0, lowRate);

                break;

            case R.id.viewAutoTestEnable:
                mAutoTestEnable.setChecked(!mAutoTestEnable.isChecked());
                SPSettingsUtils.saveAutoTest(mAutoTestEnable.isChecked());
                // Both managers are called after the flag is saved and receive only this context.
                FlashTestManager.getInstance().changeTestMode(this);
                PttTestManager.getInstance().changeMode(this);
                break;
            case R.id.viewLocationToast:
                mLocationToastView.setChecked(!mLocationToastView.isChecked());
                SPSettingsUtils.saveLocateToastSwitch(mLocationToastView.isChecked());
                break; case R.id.viewGpsEnable:
                mGpsEnable.setChecked(!mGpsEnable.isChecked());
                SPSettingsUtils.saveGpsEnable(mGpsEnable.isChecked());
                // Any receiver of this action gets the new state in the boolean extra "enable";
                // the Wi-Fi, hotspot and install rows below repeat this pattern with their own
                // actions.
                Intent mIntent = new Intent();
                mIntent.setAction("com.action.gps.enable");
                mIntent.putExtra("enable", mGpsEnable.isChecked());
                sendBroadcast(mIntent);
                break; case R.id.viewWifiEnable:
                mWifiEnable.setChecked(!mWifiEnable.isChecked());
                SPSettingsUtils.saveWifiEnable(mWifiEnable.isChecked());
                Intent mIntent1 = new Intent();
                mIntent1.setAction("com.action.wifi.enable");
                mIntent1.putExtra("enable", mWifiEnable.isChecked());
                sendBroadcast(mIntent1);
                break; case R.id.viewWlanHostspotEnable:
                mWlanHotspotEnable.setChecked(!mWlanHotspotEnable.isChecked());
                SPSettingsUtils.saveWlanHotspotEnable(mWlanHotspotEnable.isChecked());
                Intent mIntent2 = new Intent();
                mIntent2.setAction("com.action.wlanHotspot.enable");
                mIntent2.putExtra("enable", mWlanHotspotEnable.isChecked());
                sendBroadcast(mIntent2);
                break;
            case R.id.viewInstallEnable:
                mInstallEnable.setChecked(!mInstallEnable.isChecked());
                SPSettingsUtils.saveAllowInstallThirdAPP(mInstallEnable.isChecked());
                Intent mIntent3 = new Intent();
                mIntent3.setAction("com.action.install.enable");
                mIntent3.putExtra("enable", mInstallEnable.isChecked());
                sendBroadcast(mIntent3);
                break; case R.id.viewInstallUnknowEnable:
                mInstallUnknowEnable.setChecked(!mInstallUnknowEnable.isChecked());
                SPSettingsUtils.saveAllowInstallUnknow(mInstallUnknowEnable.isChecked());
                Intent mIntent4 = new Intent();
                mIntent4.setAction("com.action.installUnknow.enable");
                mIntent4.putExtra("enable", mInstallUnknowEnable.isChecked());
                // Unlike the other broadcasts, this one also names this app's package, so the
                // receiver knows which package the setting is for.
                mIntent4.putExtra("packageName", getPackageName());
                sendBroadcast(mIntent4);
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * No flags are added, so the caller must be an Activity to start this screen.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, SetLogIpActivity.class);
        activity.startActivity(intent);
    }

}
