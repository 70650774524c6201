/*
 * Settings screen for display options, where each row is a checkable item backed by a stored
 * preference. onCreate picks a layout by channel, and initView then wires the rows, initData
 * restores their checked states from preferences, and updateVisibility hides rows by device model.
 * A click flips the row, saves the new value and, for some rows, starts or stops a side effect
 * such as a floating window or the network speed meter. Speed readings come back as handler
 * messages through the base class's mHandler and are shown as the speed row's summary.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.TrafficBean;
import com.lordatia.iconvnet.controller.services.SosBallWindowManager;
import com.lordatia.iconvnet.controller.services.SpeakWindowManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPMainInterfaceLock;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;

/**
 * 显示设置 界面
 */
public class DisplayActivity extends FullScreenActivity {
    private static final String TAG = "DisplayActivity";
    /**
     * 顶部ActionBar View ,包括标题(返回按钮,搜索按钮)
     */
    private BaseGlobalActionbarView mViewGlobalActionbar;
    /**
     * 设置中的 网络 上传下载速度 控件
     */
    private SettingsItemView mNetSpeedItemView;
    /**
     * 计算网络速度 自己的Bean
     */
    private TrafficBean mTrafficBean;
    /**
     * 标识目前网速刷新的Handler
     */
    public static final int HANDLER_UPDATE_NET_SPEED = 3;

    /**
     * 悬浮球 控件
     */
    private SettingsItemView mFloatSosView;
    /**
     * 锁屏开关 控件
     */
    private SettingsItemView mLockScreenView;
    /**
     * 锁屏 Ptt 按钮 控件
     */
    private SettingsItemView mLockScreenPttView;
    /**
     * 主界面 PTT 按钮
     */
    private SettingsItemView mMainInterfacePttView;
    /**
     * 防误触 锁屏 控件
     */
    private SettingsItemView mAntiMistouchLockView;

    /**
     * 媒体模式 控件
     */
    private SettingsItemView mMediaModeView;
    /**
     * 主界面锁开关 控件
     */
    private SettingsItemView mMainLockItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every view id looked up in initView, because each result is
        // cast and used without a null check.
        setContentView(ModelManager.isMotoAppChannel() ? R.layout.moto_activity_settings_display : R.layout.activity_settings_display);

        initView();
    }


    private void initView() {

        mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);

        // The back arrow reports to this activity, and the base class onClick turns it into
        // onBackPressed.
        findViewById(R.id.ivBack).setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_settings_display));

        mNetSpeedItemView = (SettingsItemView) findViewById(R.id.viewNetSpeedItem);
        mFloatSosView = (SettingsItemView) findViewById(R.id.viewFloatSos);
        mLockScreenView = (SettingsItemView) findViewById(R.id.viewLockScreen);
        mLockScreenPttView = (SettingsItemView) findViewById(R.id.viewLockScreenPtt);
        mAntiMistouchLockView = (SettingsItemView) findViewById(R.id.viewAntiMistouchLock);
        mMediaModeView = (SettingsItemView) findViewById(R.id.viewMediaMode);
        mMainLockItemView = (SettingsItemView) findViewById(R.id.viewMainLockItem);

        mMainInterfacePttView = (SettingsItemView) findViewById(R.id.viewMainInterfacePtt);

        mNetSpeedItemView.setOnClickListener(this);
        mFloatSosView.setOnClickListener(this);
        mLockScreenView.setOnClickListener(this);
        mLockScreenPttView.setOnClickListener(this);

        // On the Moto channel these three rows get no click listener, and initData and
        // updateVisibility also skip them, so they keep whatever state the layout gives them.
        if (!ModelManager.isMotoAppChannel()) {
            mAntiMistouchLockView.setOnClickListener(this);
            mMediaModeView.setOnClickListener(this);
            mMainInterfacePttView.setOnClickListener(this);
        }

        // Car platforms never show media mode; updateVisibility runs later and keeps this item
        // hidden on car platforms as well.
        if(CarReceiverManager.isCarPlatform()){
            mMediaModeView.setVisibility(View.GONE);
        }

        mMainLockItemView.setOnClickListener(this);

        // initData runs before updateVisibility, so rows are filled even if they end up hidden;
        // for example, the main lock row is loaded and clickable but updateVisibility always sets
        // it to GONE.
        initData();

        updateVisibility();

    }

    /**
     * 初始化展示数据
     */
    private void initData() {
        // This is built with mHandler, which FullScreenActivity creates inside super.onCreate, so
        // initData must not run before that call.
        mTrafficBean = new TrafficBean(this, mHandler, 12580);
        boolean isDisPlaySpeed = SPSettingsUtils.loadDisplaySpeed();
        // When the stored setting is on, the meter starts at once. When it is off, the meter is
        // stopped and the summary is cleared so no old speed text stays visible.
        if (isDisPlaySpeed) {
            mNetSpeedItemView.setChecked(true);
            mTrafficBean.startCalculateNetSpeed();
        } else {
            mNetSpeedItemView.setChecked(false);
            mNetSpeedItemView.setSummary("");
            mTrafficBean.stopCalculateNetSpeed();
        }
        mFloatSosView.setChecked(SPSettingsUtils.loadSosFloatBall());
        mLockScreenView.setChecked(SPSettingsUtils.loadShowLockScreen());
        mLockScreenPttView.setChecked(SPSettingsUtils.loadShowLockScreenPttBtn());
        if (!ModelManager.isMotoAppChannel()) {
            mMainInterfacePttView.setChecked(SPSettingsUtils.loadShowMainInterfacePttView());
            mAntiMistouchLockView.setChecked(SPSettingsUtils.loadShowAntiMistouchLockView());
            mMediaModeView.setChecked(SPSettingsUtils.loadShowMediaModeView());
        }
        // The main lock state comes from its own preference helper, not from SPSettingsUtils like
        // the other rows.
        mMainLockItemView.setChecked(SPMainInterfaceLock.load());
    }


    private void updateVisibility() {
        // The lock screen row follows a separate model check, while the float SOS and lock screen
        // PTT rows are hidden only on the P177 model.
        mLockScreenView.setVisibility(ModelManager.showPttLockScreen() ? View.VISIBLE : View.GONE);
        mFloatSosView.setVisibility(ModelManager.isP177Phone() ? View.GONE : View.VISIBLE);
        mLockScreenPttView.setVisibility(ModelManager.isP177Phone() ? View.GONE : View.VISIBLE);
        if (!ModelManager.isMotoAppChannel()) {
            mMainInterfacePttView.setVisibility(ModelManager.isP177Phone() ? View.GONE : View.VISIBLE);
            mAntiMistouchLockView.setVisibility(ModelManager.isP177Phone() ? View.GONE : View.VISIBLE);
            // Media mode is hidden if either check holds, so on a car platform it stays GONE even
            // on a non-P177 device, matching the earlier hide in initView.
            mMediaModeView.setVisibility(ModelManager.isP177Phone() || CarReceiverManager.isCarPlatform() ? View.GONE : View.VISIBLE);
        }
        // The speed row is always shown and the main lock row always hidden, whatever the model.
        mNetSpeedItemView.setVisibility(View.VISIBLE);
        mMainLockItemView.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        // Stopping the meter here keeps it from reporting speed after the screen is gone; the null
        // check covers an onCreate that ended before initData ran.
        if (mTrafficBean != null) {
            mTrafficBean.stopCalculateNetSpeed();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // The base class runs first so the shared back id is handled; its ids do not overlap the
        // cases below, so they fall through without action.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.viewAntiMistouchLock://防误触键盘
                // Each case follows the same order: flip the row, then save the row's new state,
                // so the stored value always matches what is shown. For example, an unchecked
                // anti-mistouch row becomes checked and true is saved.
                mAntiMistouchLockView.setChecked(!mAntiMistouchLockView.isChecked());
                SPSettingsUtils.saveShowAntiMistouchLockView(mAntiMistouchLockView.isChecked());
                break;
            case R.id.viewFloatSos://悬浮球按钮
                mFloatSosView.setChecked(!mFloatSosView.isChecked());
                SPSettingsUtils.saveSosFloatBall(mFloatSosView.isChecked());
                // The window follows the saved state: checking shows the SOS ball window and
                // unchecking removes it.
                if (mFloatSosView.isChecked()) {
                    SosBallWindowManager.showSpeakWindow(this);
                } else {
                    SosBallWindowManager.removeSpeakWindow(this);
                }
                break;
            case R.id.viewLockScreen://锁屏
                mLockScreenView.setChecked(!mLockScreenView.isChecked());

                SPSettingsUtils.saveShowLockScreen(mLockScreenView.isChecked());


                break;
            case R.id.viewLockScreenPtt://锁屏界面Ptt按钮
                mLockScreenPttView.setChecked(!mLockScreenPttView.isChecked());
                SPSettingsUtils.saveShowLockScreenPttBtn(mLockScreenPttView.isChecked());
                // The same pattern applies to the lock screen PTT button window.
                if (mLockScreenPttView.isChecked()) {
                    SpeakWindowManager.showSpeakWindow(this);
                } else {
                    SpeakWindowManager.removeSpeakWindow(this);
                }

                break;
            case R.id.viewMediaMode://媒体模式
                mMediaModeView.setChecked(!mMediaModeView.isChecked());
                SPSettingsUtils.saveShowMediaModeView(mMediaModeView.isChecked());
                break;
            case R.id.viewMainInterfacePtt://主界面Ptt按钮
                mMainInterfacePttView.setChecked(!mMainInterfacePttView.isChecked());
                SPSettingsUtils.saveShowMainInterfacePttView(mMainInterfacePttView.isChecked());
                break;
            case R.id.viewNetSpeedItem://网络速度
                mNetSpeedItemView.setChecked(!mNetSpeedItemView.isChecked());
                SPSettingsUtils.saveDisplaySpeed(mNetSpeedItemView.isChecked());
                // Turning the meter off also clears the summary, the same as initData does when
                // the setting starts off.
                if (mNetSpeedItemView.isChecked()) {
                    mTrafficBean.startCalculateNetSpeed();
                } else {
                    mTrafficBean.stopCalculateNetSpeed();
                    mNetSpeedItemView.setSummary("");
                }
                break;
            case R.id.viewMainLockItem:
                mMainLockItemView.setChecked(!mMainLockItemView.isChecked());
                SPMainInterfaceLock.save(mMainLockItemView.isChecked());
                break;
        }

    }

    @Override
    protected void handleMessage(Message msg) {
        // The value 3 is also the base class's HANDLER_PTT_EVENT, so here every message with what
        // 3 is shown as speed text.
        if (msg.what == HANDLER_UPDATE_NET_SPEED) {
            // String concatenation turns a null obj into the text "null" rather than throwing.
            mNetSpeedItemView.setSummary("" + msg.obj);
        }
    }


    /**
     * 启动此Activity
     */
    public static void launchActivity(Context mContext) {
        // This builds an explicit intent that names this class and starts it from the given
        // context.
        Intent intent = new Intent();
        intent.setClass(mContext, DisplayActivity.class);
        mContext.startActivity(intent);
    }


}
