/*
 * Shows a list of rows that each open a system settings screen: mobile network, Wi-Fi, Bluetooth,
 * location, device info and input methods. Most rows target a component by explicit package and
 * class name, while input methods use the standard settings action. Each launch catches
 * ActivityNotFoundException and only prints it, so on a device without that component the tap does
 * nothing and this screen stays open.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.R;

public class TytSystemSettingsActivity extends Activity implements View.OnClickListener {

    /**
     * Rows kept as fields; the languages row is only looked up to attach the listener.
     */
    LinearLayout mNetworkSet;
    LinearLayout mWifiSet;
    LinearLayout mBtSet;
    LinearLayout mLocationSet;
    LinearLayout mPhoneState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tyt_system_settings);

        initView();
    }

    private void initView() {
        mNetworkSet = (LinearLayout) findViewById(R.id.llNetworkSet);
        mWifiSet = (LinearLayout) findViewById(R.id.llWifiSet);
        mBtSet = (LinearLayout) findViewById(R.id.llBtSet);
        mLocationSet = (LinearLayout) findViewById(R.id.llLocationSet);
        mPhoneState = (LinearLayout) findViewById(R.id.llPhoneState);

        findViewById(R.id.llLanguages).setOnClickListener(this);
        mNetworkSet.setOnClickListener(this);
        mWifiSet.setOnClickListener(this);
        mBtSet.setOnClickListener(this);
        mLocationSet.setOnClickListener(this);
        mPhoneState.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Row ids map one to one onto the open methods; other ids are ignored.
        switch (v.getId()) {
            case R.id.llNetworkSet:
                openNetworkSet();
                break;
            case R.id.llWifiSet:
                openWifiSet();
                break;
            case R.id.llBtSet:
                openBluetoothSet();
                break;
            case R.id.llLocationSet:
                openLocationSet();
                break;
            case R.id.llPhoneState:
                openPhoneState();
                break;
            case R.id.llLanguages:
                openLanguages();
                break;
        }
    }

    private void openNetworkSet() {
        Intent intent = new Intent();
        // Explicit component in the phone app; starting it raises ActivityNotFoundException where
        // that class is absent, which is caught below.
        intent.setClassName("com.android.phone", "com.android.phone.MobileNetworkSettings");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openWifiSet() {
        Intent intent = new Intent();
        // Nested settings activity named with $ as in its binary class name; same catch-and-print
        // fallback as the other rows.
        intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openBluetoothSet() {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$BluetoothSettingsActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openLocationSet() {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openPhoneState() {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$DeviceInfoSettingsActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openLanguages() {
        // Opens input method settings through the public action, so any app that handles that
        // action may answer instead of a fixed class.
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void launchActivity(Context context) {
        // Started by a custom action string, so a matching intent filter must be declared for it;
        // NEW_TASK allows a non-Activity context such as a service to start it.
        Intent intent = new Intent("android.intent.action.TYT_SYSTEM_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
