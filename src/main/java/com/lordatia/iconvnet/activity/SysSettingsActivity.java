/*
 * Lists system settings entries and opens the matching platform settings screen for each tap,
 * either through a Settings action or through an explicit com.android.settings component. The
 * infrared entry is the exception: it is a toggle whose state is persisted through
 * ZhifayiSettingUtils. initView binds the nine items to one click listener, shows the infrared row
 * for certain devices, and hides the APN row when isCL310APhone() is true. The APN, date and
 * location launches catch ActivityNotFoundException and print it, while the other launches do not
 * catch it.
 */
package com.lordatia.iconvnet.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.HECH6A1ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.lordatia.iconvnet.zhifayi.activity.ZhifayiBaseActivity;

public class SysSettingsActivity extends ZhifayiBaseActivity implements View.OnClickListener {

    private boolean mInfraedOn = false;
    private SettingsItemView mWifiItemView;
    private SettingsItemView mSoundItemView;
    private SettingsItemView mApnItemView;
    private SettingsItemView mTimeItemView;
    private SettingsItemView mLocateItemView;
    private SettingsItemView mBluetoothItemView;
    private SettingsItemView mLanguageItemView;
    private SettingsItemView mInfraredItemView;
    private SettingsItemView mDeviceInfoItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_settings);
        initView();

    }

    /**
     * The back arrow is looked up inside the action bar view and shares this activity's click
     * listener, where it maps to finish().
     */
    private void initView() {
        GlobalActionbarView viewGlobalActionbar = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        viewGlobalActionbar.findViewById(R.id.ivBack).setOnClickListener(this);
        viewGlobalActionbar.setTitle(getString(R.string.str_main_sys_settings));

        mWifiItemView = (SettingsItemView) findViewById(R.id.wifiItemView);
        mSoundItemView = (SettingsItemView) findViewById(R.id.soundItemView);
        mApnItemView = (SettingsItemView) findViewById(R.id.apnItemView);
        mTimeItemView = (SettingsItemView) findViewById(R.id.timeItemView);
        mLocateItemView = (SettingsItemView) findViewById(R.id.locateItemView);
        mBluetoothItemView = (SettingsItemView) findViewById(R.id.bluetoothItemView);
        mLanguageItemView = (SettingsItemView) findViewById(R.id.languageItemView);
        mInfraredItemView = (SettingsItemView) findViewById(R.id.infraredItemView);
        mDeviceInfoItemView = (SettingsItemView) findViewById(R.id.deviceInfoItemView);

        mWifiItemView.setOnClickListener(this);
        mSoundItemView.setOnClickListener(this);
        mApnItemView.setOnClickListener(this);
        mTimeItemView.setOnClickListener(this);
        mLocateItemView.setOnClickListener(this);
        mBluetoothItemView.setOnClickListener(this);
        mLanguageItemView.setOnClickListener(this);
        mInfraredItemView.setOnClickListener(this);
        mDeviceInfoItemView.setOnClickListener(this);

        // The infrared row is shown, and its checked state loaded, only when one of these three
        // checks is true. Otherwise its visibility and checked state come from the layout.
        if(I9ReceiverManager.isI9Phone() || CL310ReceiverManager.isCL310APhone() || HECH6A1ReceiverManager.is5GZhifayi()){
            mInfraredItemView.setVisibility(View.VISIBLE);
            mInfraredItemView.setChecked(ZhifayiSettingUtils.loadInfraredSwitch());
        }

        if(CL310ReceiverManager.isCL310APhone()){//隐藏其他移动网络设置
            mApnItemView.setVisibility(View.GONE);
        }
    }

    private void openWifi() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    /**
     * Uses the standard sound settings action. When isI9Phone() is true, it replaces that with an
     * explicit component, Settings$SoundSettingsActivity.
     */
    private void openSound() {
        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
        if (I9ReceiverManager.isI9Phone()) {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.Settings$SoundSettingsActivity");
        }
        startActivity(intent);
    }

    /**
     * Targets the Settings$DataUsageSummaryActivity component by class name. If that component is
     * missing, the exception is printed and the tap does nothing.
     */
    private void openApn() {
        Intent intent;
        intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The date settings action is launched inside a try, so an unresolved action only prints the
     * exception.
     */
    private void openDateTime() {
        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets the Settings$LocationSettingsActivity component by class name, with the same
     * catch-and-print handling as openApn.
     */
    private void openLocationSet() {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wi-Fi, Bluetooth, language and device-info launches call startActivity without a try block,
     * unlike the APN, date and location launches.
     */
    private void openBluetooth() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    private void openAboutDevice() {
        Intent intent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
        startActivity(intent);
    }

    private void openLanguage() {
        Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
        startActivity(intent);
    }

    /**
     * One listener serves the back arrow and all nine items, dispatching on the view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.wifiItemView:
                openWifi();
                break;
            case R.id.soundItemView:
                openSound();
                break;
            case R.id.apnItemView:
                openApn();
                break;
            case R.id.timeItemView:
                openDateTime();
                break;
            case R.id.locateItemView:
                openLocationSet();
                break;
            case R.id.bluetoothItemView:
                openBluetooth();
                break;
            case R.id.languageItemView:
                openLanguage();
                break;
            case R.id.deviceInfoItemView:
                openAboutDevice();
                break;
            case R.id.infraredItemView:
                // The view's state is flipped first and then persisted. For example, an unchecked
                // row becomes checked and true is saved. The row can only be tapped when initView
                // made it visible.
                mInfraredItemView.setChecked(!mInfraredItemView.isChecked());
                ZhifayiSettingUtils.saveInfraredSwitch(mInfraredItemView.isChecked());
                
                break;
            default:
                break;
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so that any Context can start this screen.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, SysSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
