/*
 * Shows a settings menu with system, intercom, shortcut and beep entries and sends each tap to
 * another screen. onCreate inflates the layout and then calls initView once. initView binds the
 * views, hides or resizes entries according to the device checks, and registers this activity as
 * the one click listener for all four rows. onClick then dispatches on the view id. The system
 * entry runs an ordered chain of device and Build.MODEL checks and falls back to the platform
 * settings action when none matches.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.HyteraReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M20ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.TytReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.YMReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

/**
 * Settings Activity
 *
 */
public class SmallScreenSettingsActivity extends P177BaseSettingActivity implements View.OnClickListener {
    /**
     * Used only to tag the Tracer log line in the system-settings fallback branch.
     */
    private static final String TAG = "SmallScreenSettingsActivity";
    /**
     * Set in initView from BaseApplication.getContext() when still null, used by onClick for the
     * system-settings and beep launches, and cleared in onDestroy.
     */
    private Context mContext;
    private GlobalActionbarView mViewActionBar;
    private LinearLayout mIntercomSettings;
    private LinearLayout mShortcutSettings;
    private LinearLayout mSystemSettings;
    private LinearLayout mBeepSettings;
    private TextView mTvSet;
    private TextView mTvAppSet;
    private TextView mShortcutSet;
    private TextView mBeepSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_screen_settings);
        initView();
    }


    /**
     * Must run after setContentView, since every findViewById here depends on the inflated layout.
     * The visibility rules run in sequence and a later rule overrides an earlier one: the shortcut
     * row made visible on an M20 or PM1 result is hidden again further down on an M21PM1 or YM258
     * result.
     */
    private void initView() {
        mViewActionBar = (GlobalActionbarView) findViewById(R.id.rl_title);
        mSystemSettings = (LinearLayout) findViewById(R.id.ll_Systemset);
        if (HyteraReceiverManager.isHytera()) {
            mSystemSettings.setVisibility(View.GONE);
        }

        mIntercomSettings = (LinearLayout) findViewById(R.id.intercomSettings);
        mShortcutSettings = (LinearLayout) findViewById(R.id.shortcutSettings);
        mBeepSettings = (LinearLayout) findViewById(R.id.beep);

        mViewActionBar.setTitle(getResources().getString(R.string.str_settings_title));
        //快捷键设置只在M20和PM1上显示
        mShortcutSettings.setVisibility(M20ReceiverManager.isM20Phone() || GlobalReceiverManager.isPM1Phone() ? View.VISIBLE : View.GONE);
        //系统设置
        mTvSet = (TextView) findViewById(R.id.tvSet);
        mTvAppSet = (TextView) findViewById(R.id.tv_appset);
        mShortcutSet = (TextView) findViewById(R.id.tv_shortcut_set);
        mBeepSet = (TextView) findViewById(R.id.tv_beep_set);

        // All four rows share this activity as their listener, so their ids must match the cases
        // in onClick.
        mSystemSettings.setOnClickListener(this);
        mIntercomSettings.setOnClickListener(this);
        mShortcutSettings.setOnClickListener(this);
        mBeepSettings.setOnClickListener(this);
        // Launches made through mContext set FLAG_ACTIVITY_NEW_TASK, which Android requires when
        // the starting context is not an Activity.
        if (mContext == null)
            mContext = BaseApplication.getContext();

        mViewActionBar.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();

            }
        });

        // Changes row heights only when isPM1Phone() is true; every other device keeps the layout
        // heights.
        if (GlobalReceiverManager.isPM1Phone())
            setItemHeight();

        // When isE360() is true, all four labels are set to 20sp and allowed to wrap.
        if (ZTEe320ReceiverManager.isE360()) {
            setItemContentSize(20);
        }

        // Runs after the shortcut visibility was first set, so this hide wins even on a device
        // that also matched the M20 or PM1 check.
        if (GlobalReceiverManager.isM21PM1Phone() || YMReceiverManager.isYM258Phone()) {
            mShortcutSettings.setVisibility(View.GONE);
        }

        // Gives the system entry initial focus when isP177Phone() is true.
        if (ModelManager.isP177Phone()) {
            mSystemSettings.requestFocus();
        }
    }

    /**
     * Applies one sp size to all four labels and turns off single-line mode, so text that grows
     * past one line wraps instead of being cut. For example, setItemContentSize(20) makes every
     * label 20sp.
     */
    private void setItemContentSize(int size) {
        mTvSet.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mTvSet.setSingleLine(false);
        mTvAppSet.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mTvAppSet.setSingleLine(false);
        mShortcutSet.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mShortcutSet.setSingleLine(false);
        mBeepSet.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mBeepSet.setSingleLine(false);
    }

    private void setItemHeight() {

        // Converts 45dp to pixels for this activity and writes the result straight into each row's
        // existing LayoutParams. Because this runs from initView during onCreate, before the first
        // layout pass, changing the params in place is enough.
        int height = StringUtil.dip2Px(this, 45);
        mSystemSettings.getLayoutParams().height = height;
        mIntercomSettings.getLayoutParams().height = height;
        mShortcutSettings.getLayoutParams().height = height;
        mBeepSettings.getLayoutParams().height = height;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mContext = null;
        super.onDestroy();
    }

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK so that any Context, not only an Activity, can start this
     * screen.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SmallScreenSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.intercomSettings:
                // When remote control reports that terminal settings are disabled, shows a toast
                // and returns without opening SettingsActivity.
                if (RemoteCtrlManager.getInstance().disableTerminalSettings()) {
                    ToastUtils.getInstance(this).showToast(getString(R.string.str_remote_settings_disable));
                    return;
                }
                SettingsActivity.launchActivity(this);
                break;
            case R.id.ll_Systemset:
                // Checks run in order and the first match wins. The two Build.MODEL tests are
                // exact, case-sensitive equals comparisons, so spacing inside the literals
                // matters.
                if (TytReceiverManager.isTytPhone()) {
                    TytSystemSettingsActivity.launchActivity(this);
                }  else if (Build.MODEL.equals("PNC 370")) {
                    Intent intent2 = new Intent();
                    intent2.setClassName("com.meigsmart.setting", "com.meigsmart.setting.activitys.MainActivity");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent2);
                }else if (Build.MODEL.equals("PNC380")) {
                    Intent intent2 = new Intent();
                    intent2.setClassName("com.android.settings", "com.android.settings.Settings");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent2);
                } else if (T292HT10ReceiverManager.isAbellDigiX()) {
                    Intent intent2 = new Intent();
                    intent2.setClassName("cc.unipro.usettings", "cc.unipro.usettings.MainActivity");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent2);
                } else {
                    // "android.settings.SETTINGS" is the platform's general settings action, used
                    // when no device-specific branch matched.
                    Intent intentSys = new Intent();
                    intentSys.setAction("android.settings.SETTINGS");
                    Tracer.i(TAG, "intentSys = " + intentSys);
                    intentSys.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentSys);
                }
                break;
            case R.id.shortcutSettings:
                ShortcutSettingActivity.launchActivity(this);
                break;
            case R.id.beep: //提示声调
                // Unlike the intercom and shortcut launches, which pass this activity, this one
                // passes mContext.
                WarningToneSettings.launchActivity(mContext);
                break;
        }
    }
}
