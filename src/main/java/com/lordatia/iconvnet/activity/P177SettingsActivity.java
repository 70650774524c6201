/*
 * Shows the settings screen: each row either opens another screen or flips a switch whose new
 * state is written at once to the settings store. On creation the rows are bound and filled from
 * stored values, and rows the device cannot use are hidden. Update-check results arrive as bus
 * events and are passed through a Handler, which redraws the account row and restores the version
 * row. A manual version check disables the version row until that completion event returns.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.QxReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.TytReceiverManager;
import com.lordatia.iconvnet.update.BaseUpdateChecker;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.bluetooth.BluetoothLeUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.lordatia.iconvnet.views.TitleBarRelativeLayout;

import de.greenrobot.event.EventBus;

/**
 * One activity object serves as both click and long-click listener for every row, so onClick and
 * onLongClick branch on the clicked view's id.
 */
public class P177SettingsActivity extends P177BaseSettingActivity implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = P177SettingsActivity.class.getSimpleName();
    private SettingsItemView mAccountItemView;
    private SettingsItemView mVersionItemView;
    private SettingsItemView mWakeUpItemView;
    private SettingsItemView mSpeechItemView;
    private SettingsItemView mSoundItemView;
    private SettingsItemView mBleItemView;
    private SettingsItemView mVibratorItemView;
    private SettingsItemView mListenVibratorItemView;
    private SettingsItemView mReportGpsItemView;
    private SettingsItemView mPowerSaveItemView;
    private SettingsItemView mGroupScanItemView;

    /**
     * Message codes for EventHandler; the two values must stay distinct because handleMessage
     * dispatches on them.
     */
    private static final int HANDLER_CHECK_UPDATE_VERSION =1;
    private static final int HANDLER_UPDATE_ACCOUNT      =2;
    /**
     * Created in onCreate before initView and initData, which both use it; built on the main
     * thread, so its messages run there.
     */
    private EventHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p177_settings);
        // Unregistering first keeps a second register call from adding this object twice for the
        // same event type.
        EventBus.getDefault().unregister(this, BaseUpdateChecker.UpdateCompletdMsg.class);
        EventBus.getDefault().register(this, BaseUpdateChecker.UpdateCompletdMsg.class);
        mHandler = new EventHandler();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the GPS switch shows the stored value each time the screen
        // comes back.
        mReportGpsItemView.setChecked(SPSettingsUtils.loadGpsReport());
    }

    private void initView() {
        TitleBarRelativeLayout layoutTilte = (TitleBarRelativeLayout) findViewById(R.id.rlTitle);
        layoutTilte.setTitleText(getString(R.string.str_settings_title));
        mAccountItemView = (SettingsItemView) findViewById(R.id.viewAccountItem);
        mVersionItemView = (SettingsItemView) findViewById(R.id.viewVersionItem);
        mWakeUpItemView = (SettingsItemView) findViewById(R.id.viewWakeUpItem);
        mSpeechItemView = (SettingsItemView) findViewById(R.id.viewSpeechItem);
        mSoundItemView = (SettingsItemView) findViewById(R.id.viewSoundItem);
        mBleItemView = (SettingsItemView) findViewById(R.id.viewBtDeviceItem);
        mVibratorItemView = (SettingsItemView) findViewById(R.id.viewVibratorItem);
        mListenVibratorItemView = (SettingsItemView) findViewById(R.id.viewListenVibratorItem);
        mReportGpsItemView = (SettingsItemView) findViewById(R.id.viewReportGpsItem);
        mPowerSaveItemView = (SettingsItemView) findViewById(R.id.viewPowerSave);
        mGroupScanItemView = (SettingsItemView) findViewById(R.id.viewGroupScan);

        // 账户
        mAccountItemView.setOnClickListener(this);
        // 版本
        mVersionItemView.setOnClickListener(this);
        // Long press on the version row shows build details; see onLongClick.
        mVersionItemView.setOnLongClickListener(this);
        // 语音设置
        mSpeechItemView.setOnClickListener(this);
        // 音效设置
        mSoundItemView.setOnClickListener(this);
        // 蓝牙设置
        mBleItemView.setOnClickListener(this);
        // 手机震动
        mVibratorItemView.setOnClickListener(this);
        // 监听模式震动
        mListenVibratorItemView.setOnClickListener(this);
        // 是否上报GPS
        mReportGpsItemView.setOnClickListener(this);
        // 省电模式
        mPowerSaveItemView.setOnClickListener(this);
        //多组扫描
        mGroupScanItemView.setOnClickListener(this);
    }

    private void initData() {
        // Account fields are filled by the handler on a later pass of the message loop rather than
        // inline, sharing the code used after an update check.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_ACCOUNT);
        mVersionItemView.setValue(GlobalDefine.getApkVersionName());
        mGroupScanItemView.setChecked(SPSettingsUtils.loadGroupScan());
        mWakeUpItemView.setChecked(SPSettingsUtils.loadWakeUp());
        mSpeechItemView.setChecked(SPSettingsUtils.loadSpeech());
        mVibratorItemView.setChecked(SPSettingsUtils.loadVibrator());
        mListenVibratorItemView.setChecked(SPSettingsUtils.loadListenVibrator());
        // Power saving counts as on whenever the stored heartbeat interval differs from the
        // default, for example the 30000 ms that onClick saves.
        mPowerSaveItemView.setChecked(SPSettingsUtils.loadHeartBeatInterval() != GlobalDefine.DEFAULT_HEARTBEAT);

        updateVisibilty();
    }

    /**
     * Visibility is only ever reduced here; a row hidden by one check is not shown again by a
     * later one.
     */
    private void updateVisibilty() {
        // The GPS report row is shown only on phones where TytReceiverManager.isTytPhone is true.
        mReportGpsItemView.setVisibility(TytReceiverManager.isTytPhone() ? View.VISIBLE : View.GONE);
        if (!ModelManager.isSupportVibrator()) {
            mVibratorItemView.setVisibility(View.GONE);
            mListenVibratorItemView.setVisibility(View.GONE);
        }
        // The power-save row is hidden unconditionally, so its switch cannot be reached from this
        // screen.
        mPowerSaveItemView.setVisibility(View.GONE);
        // On these phones the wake-up, both vibration and group-scan rows are hidden, even if
        // vibration is supported.
        if (QxReceiverManager.isQxPhone()) {
            mWakeUpItemView.setVisibility(View.GONE);
            mVibratorItemView.setVisibility(View.GONE);
            mListenVibratorItemView.setVisibility(View.GONE);
            mGroupScanItemView.setVisibility(View.GONE);
        }
        if (ModelManager.isNotSuppoortTts()) mSpeechItemView.setVisibility(View.GONE);
        if (!BluetoothLeUtils.isSupportBle(this)) mBleItemView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, BaseUpdateChecker.UpdateCompletdMsg.class);
    }

    /**
     * May be called off the main thread, so both view updates are posted to mHandler; the message
     * object is attached but handleMessage does not read it.
     */
    public void onEvent(BaseUpdateChecker.UpdateCompletdMsg msg) {
        mHandler.obtainMessage(HANDLER_UPDATE_ACCOUNT, msg).sendToTarget();
        mHandler.obtainMessage(HANDLER_CHECK_UPDATE_VERSION, msg).sendToTarget();

    }

    /**
     * Runs on the main thread and reads account data from SipLoginAccountInfo at handling time,
     * not from the message.
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CHECK_UPDATE_VERSION:{
                    // Undoes the "checking" state set when the version row was tapped.
                    mVersionItemView.setValue(GlobalDefine.getApkVersionName());
                    mVersionItemView.setEnabled(true);
                }break;
                case HANDLER_UPDATE_ACCOUNT: {
                    // Loads the avatar into the row's header image, then shows name and phone as
                    // title and summary.
                    Tools.glideMemberBackground(mAccountItemView.getHeaderView(), SipLoginAccountInfo.getUserAvatar());
                    mAccountItemView.setTitle(SipLoginAccountInfo.getUserName());
                    mAccountItemView.setSummary(SipLoginAccountInfo.getPhone());
                }break;
                default:break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewAccountItem:
                UserInfomationActivity.launchActivity(this);
                break;
            case R.id.viewVersionItem:
                // Only when the checker accepts a manual check is the row locked and relabelled;
                // it stays disabled until UpdateCompletdMsg arrives.
                if (BaseUpdateChecker.checkForDialog(BaseApplication.getContext(), BaseUpdateChecker.EN_UPDTETYPE.Manual)) {
                    mVersionItemView.setEnabled(false);
                    mVersionItemView.setValue(getString(R.string.upgrade_check_new_version_now));
                }
                break;
            case R.id.viewSoundItem:
                WarningToneSettings.launchActivity(this);
                break;
            case R.id.viewSpeechItem:
                // Each switch row follows the same pattern: flip the displayed state, then save
                // the new value so store and screen agree.
                mSpeechItemView.setChecked(!mSpeechItemView.isChecked());
                SPSettingsUtils.saveSpeech(mSpeechItemView.isChecked());
                break;
            case R.id.viewVibratorItem:
                mVibratorItemView.setChecked(!mVibratorItemView.isChecked());
                SPSettingsUtils.saveVibrator(mVibratorItemView.isChecked());
                break;
            case R.id.viewListenVibratorItem:
                mListenVibratorItemView.setChecked(!mListenVibratorItemView.isChecked());
                SPSettingsUtils.saveListenVibrator(mListenVibratorItemView.isChecked());
                break;
            case R.id.viewWakeUpItem:
                mWakeUpItemView.setChecked(!mWakeUpItemView.isChecked());
                SPSettingsUtils.saveWakeUp(mWakeUpItemView.isChecked());
                break;
            case R.id.viewBtDeviceItem:
                BluetoothConnectActivity.launchActivity(P177SettingsActivity.this);
                break;
            case R.id.viewReportGpsItem:
                mReportGpsItemView.setChecked(!mReportGpsItemView.isChecked());
                SPSettingsUtils.saveGpsReport(mReportGpsItemView.isChecked());
                break;
            case R.id.viewPowerSave:
                mPowerSaveItemView.setChecked(!mPowerSaveItemView.isChecked());
                // Checked saves a 30 * 1000 = 30000 ms heartbeat; unchecked restores the default
                // interval.
                SPSettingsUtils.saveHeartBeatInterval(mPowerSaveItemView.isChecked() ? 30 * 1000 : GlobalDefine.DEFAULT_HEARTBEAT);
                break;
            case R.id.viewGroupScan: {
                mGroupScanItemView.setChecked(!mGroupScanItemView.isChecked());
                SPSettingsUtils.saveGroupScan(mGroupScanItemView.isChecked());
                // The preference is saved even when no holder exists; only the listen-group
                // changes need the holder.
                ConferencesHolder holder = ConferencesHolder.getInstance(this);
                if (holder != null) {
                    if (mGroupScanItemView.isChecked()) {
                        // Turning scanning on seeds the clicked listen groups with the last
                        // listened groups.
                        SPGroup.saveClickListenGroups(SPGroup.loadLastListenGroups());
                    } else {
                        // Turning scanning off clears the clicked groups and leaves scan mode at
                        // once.
                        SPGroup.saveClickListenGroups(null);
                        holder.exitScanMode();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.viewVersionItem) {
            String desc = GlobalDefine.getApkVersion() + "+" + GlobalDefine.getChannel();
            ToastUtils.getInstance(this).showToast(desc);
        }
        // Returning true consumes every long press, so the click handler is not also run
        // afterwards.
        return true;
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setClass(context, P177SettingsActivity.class);
        // NEW_TASK allows launching from a non-activity context; REORDER_TO_FRONT brings an
        // existing instance forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
