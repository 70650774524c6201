/*
 * A full-screen menu with four entries (groups, nearest call log, contacts and settings), each of
 * which opens its own activity when clicked. The settings label and the settings screen opened
 * both depend on TytReceiverManager.isTytPhone(). When isE320() is true, three hardware key codes
 * are turned into injected navigation keys, so the menu can be driven with those keys.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.keyreceiver.TytReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class MenuActivity extends FullScreenActivity implements View.OnClickListener {
    private LinearLayout groupsLayout;
    private LinearLayout nearestLayout;
    private LinearLayout contactsLayout;
    private LinearLayout settingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_layout);
        initView();
    }

    private void initView() {
        groupsLayout = (LinearLayout) findViewById(R.id.groups);
        nearestLayout = (LinearLayout) findViewById(R.id.nearest);
        contactsLayout = (LinearLayout) findViewById(R.id.contacts);
        settingLayout = (LinearLayout) findViewById(R.id.setting);

        TextView tvSettings = (TextView) findViewById(R.id.tvSettings);
        // On a Tyt phone the settings entry takes the settings-title string; on other devices the
        // layout's own text stays.
        if (TytReceiverManager.isTytPhone()) {
            tvSettings.setText(R.string.str_settings_title);
        }

        groupsLayout.setOnClickListener(this);
        nearestLayout.setOnClickListener(this);
        contactsLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setClass(context, MenuActivity.class);
        // SINGLE_TOP and REORDER_TO_FRONT bring an existing MenuActivity forward instead of
        // stacking a new one. NEW_TASK allows the launch from a non-activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.contacts:
                ContactsActivity.launchActivity(MenuActivity.this, null);
                break;
            case R.id.groups:
                GroupsActivity.launchActivity(MenuActivity.this);
                break;
            case R.id.nearest:
                NearestCallLogActivity.launchActivity(MenuActivity.this);
                break;
            case R.id.setting:
                // Uses the same device check as initView, so the settings screen opened matches
                // the label shown.
                if (TytReceiverManager.isTytPhone()) {
                    P177SettingsActivity.launchActivity(MenuActivity.this);
                } else {
                    SmallScreenSettingsActivity.launchActivity(this);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 对当前的键盘内容加以处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Key codes 24 and 25 (Android's volume up and down) become DPAD up and DPAD down, and 266
        // becomes ENTER. Each one is injected as a new key event, and the original is consumed by
        // returning true. Other keys, and all keys on other devices, go to the default handling.
        if (ZTEe320ReceiverManager.isE320()) {
            Tracer.i("MenuActivity", "onKeyDown keycode = " + event.getKeyCode());
            int zteKeyCode = event.getKeyCode();
            if (zteKeyCode == 24) {
                StringUtil.sendKeyInstrumentaion(KeyEvent.KEYCODE_DPAD_UP);
                return true;
            } else if (zteKeyCode == 25) {
                StringUtil.sendKeyInstrumentaion(KeyEvent.KEYCODE_DPAD_DOWN);
                return true;
            } else if (zteKeyCode == 266) {
                StringUtil.sendKeyInstrumentaion(KeyEvent.KEYCODE_ENTER);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
