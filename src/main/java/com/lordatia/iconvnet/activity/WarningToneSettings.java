/*
 * A settings page for the sounds and vibration the app plays around talk, listen, SOS, error and
 * incoming events. onCreate loads the stored values into SettingsItemView toggles. onClick flips a
 * toggle, saves it through SPSettingsUtils and, for tone items, pushes all tones to native code
 * with MediaOp.setAllToneToJni. A mute-all switch and the remote-control priority from
 * RemoteCtrlManager decide which tone items are enabled; RemoteCtrlManager events reach
 * updateItemEnable through EventHandler on the main thread. The new-message alert way is picked
 * from a string array, either by cycling or through an options picker.
 */
package com.lordatia.iconvnet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.T291ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.YMReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WarningToneSettings extends FullScreenActivity implements View.OnClickListener {

    /**
     * Defaults used when no value is stored yet.
     */
    public final static boolean DEF_MUTE_TONE = false;
    /**
     * The four talk and listen tone defaults are the inverse of ModelManager.closePttToneDef(),
     * evaluated once when the class is loaded.
     */
    public final static boolean DEF_PTTSTART_TONE = !ModelManager.closePttToneDef();
    public final static boolean DEF_PTTEND_TONE = !ModelManager.closePttToneDef();
    public final static boolean DEF_LISTENSTART_TONE = !ModelManager.closePttToneDef();
    public final static boolean DEF_LISTENEND_TONE = !ModelManager.closePttToneDef();
    public final static boolean DEF_STARTSOS_TONE = true;
    public final static boolean DEF_RECSOS_TONE = true;
    public final static boolean DEF_ERR_TONE = true;
    public final static boolean DEF_INCOMING_TONE = true;

    /**
     * The only message code EventHandler handles; it re-runs updateItemEnable.
     */
    private static final int HANDLER_UPDATE_ITEM = 1;
    private SettingsItemView mMuteView;
    private SettingsItemView mPTTStartView;
    private SettingsItemView mPTTEndView;
    private SettingsItemView mListenStartView;
    private SettingsItemView mListenEndView;
    private SettingsItemView mStartSOSView;
    private SettingsItemView mRecSOSView;
    private SettingsItemView mPttErrView;
    private SettingsItemView mIncomingView;
    private SettingsItemView mVibratorItemView;
    private SettingsItemView mListenVibratorItemView;
    private SettingsItemView mSpeechItemView;
    private SettingsItemView mNewMsgWarnView;
    /**
     * Single-column picker over mWarnWayList; the chosen position is stored as the index into
     * mWarnWayTypes.
     */
    private OptionsPickerView<Object> pvOptions;
    private List<Object> mWarnWayList = new ArrayList<>();
    /**
     * Labels from R.array.new_msg_warn_type; a stored alert way is used as an index into this
     * array, so stored values must stay within its length.
     */
    private String[] mWarnWayTypes;

    /**
     * Handles messages on the looper of the thread that creates it; onCreate builds it on the main
     * thread, so view updates posted from EventBus callbacks run there.
     */
    @SuppressLint("HandlerLeak")
    class EventHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_ITEM:
                    updateItemEnable();
                    break;
            }
        }
    }

    private EventHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout_id = R.layout.activity_warning_tone_settings;
        if (ModelManager.isMotoAppChannel()) {
            layout_id = R.layout.moto_activity_warning_tone_settings;
        }
        this.setContentView(layout_id);
        // Unregistering first keeps this subscriber from being registered twice for
        // RemoteCtrlManager events; onDestroy removes the registration.
        EventBus.getDefault().unregister(this, RemoteCtrlManager.class);
        EventBus.getDefault().register(this, RemoteCtrlManager.class);
        mHandler = new EventHandler();
        // Must be loaded before initView, which copies it into the picker list and indexes it.
        mWarnWayTypes = getResources().getStringArray(R.array.new_msg_warn_type);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, RemoteCtrlManager.class);
    }


    /**
     * May be called on the posting thread, so it only posts HANDLER_UPDATE_ITEM and leaves the
     * view work to EventHandler.
     */
    public void onEvent(RemoteCtrlManager manager) {
        mHandler.sendEmptyMessage(HANDLER_UPDATE_ITEM);
    }

    private void initView() {
        BaseGlobalActionbarView titleView = findViewById(R.id.viewGlobalActionbar);
        titleView.setTitle(getString(R.string.settings_sounds_item));

        findViewById(R.id.ivBack).setOnClickListener(this);
        mMuteView = findViewById(R.id.viewMute);
        mPTTStartView = findViewById(R.id.viewPTTStart);
        mPTTEndView = findViewById(R.id.viewPTTEnd);
        mListenStartView = findViewById(R.id.viewListenStart);
        mListenEndView = findViewById(R.id.viewListenEnd);
        mStartSOSView = findViewById(R.id.viewStartSOS);
        mRecSOSView = findViewById(R.id.viewRecSOS);
        mPttErrView = findViewById(R.id.viewPttErr);
        mIncomingView = findViewById(R.id.viewIncoming);
        mVibratorItemView = findViewById(R.id.viewVibratorItem);
        mListenVibratorItemView = findViewById(R.id.viewListenVibratorItem);
        mSpeechItemView = findViewById(R.id.viewSpeechItem);
        mNewMsgWarnView = findViewById(R.id.viewNewMsgWarnItem);

        mMuteView.setOnClickListener(this);
        mPTTStartView.setOnClickListener(this);
        mPTTEndView.setOnClickListener(this);
        mListenStartView.setOnClickListener(this);
        mListenEndView.setOnClickListener(this);
        mStartSOSView.setOnClickListener(this);
        mRecSOSView.setOnClickListener(this);
        mPttErrView.setOnClickListener(this);
        mIncomingView.setOnClickListener(this);
        mVibratorItemView.setOnClickListener(this);
        mListenVibratorItemView.setOnClickListener(this);
        mSpeechItemView.setOnClickListener(this);
        mNewMsgWarnView.setOnClickListener(this);

        // Each tone item shows its stored value, or the matching DEF_ constant when nothing is
        // stored; the vibrator and speech loaders take no default argument here.
        mMuteView.setChecked(SPSettingsUtils.loadAllOffTone(DEF_MUTE_TONE));
        mPTTStartView.setChecked(SPSettingsUtils.loadPttStartTone(DEF_PTTSTART_TONE));
        mPTTEndView.setChecked(SPSettingsUtils.loadPttEndTone(DEF_PTTEND_TONE));
        mListenStartView.setChecked(SPSettingsUtils.loadListenStartTone(DEF_LISTENSTART_TONE));
        mListenEndView.setChecked(SPSettingsUtils.loadListenEndTone(DEF_LISTENEND_TONE));
        mStartSOSView.setChecked(SPSettingsUtils.loadSendSosTone(DEF_STARTSOS_TONE));
        mRecSOSView.setChecked(SPSettingsUtils.loadRecSosTone(DEF_RECSOS_TONE));
        mPttErrView.setChecked(SPSettingsUtils.loadPttErrTone(DEF_ERR_TONE));
        mIncomingView.setChecked(SPSettingsUtils.loadIncomingTone(DEF_INCOMING_TONE));
        mVibratorItemView.setChecked(SPSettingsUtils.loadVibrator());
        mListenVibratorItemView.setChecked(SPSettingsUtils.loadListenVibrator());
        mSpeechItemView.setChecked(SPSettingsUtils.loadSpeech());
        // Made visible here and then possibly hidden again by updateItemVisibility, which has the
        // final say.
        mVibratorItemView.setVisibility(View.VISIBLE);
        mListenVibratorItemView.setVisibility(View.VISIBLE);
        mSpeechItemView.setVisibility(View.VISIBLE);
        mNewMsgWarnView.setVisibility(View.VISIBLE);
        // Order matters: the picker needs mWarnWayList filled, and updateItemEnable reads the mute
        // state set above.
        mWarnWayList.addAll(Arrays.asList(mWarnWayTypes));
        initOptionPicker();
        updateItemVisibility();
        updateItemEnable();
    }

    private void updateItemVisibility(){
        // The SOS items are hidden on two phone models, and again below for one channel; the
        // vibrator items depend on isSupportVibrator.
        boolean hideboo = T291ReceiverManager.isT291Phone() || YMReceiverManager.isYM258Phone();
        mStartSOSView.setVisibility(hideboo ? View.GONE : View.VISIBLE);
        mRecSOSView.setVisibility(hideboo ? View.GONE : View.VISIBLE);
        mVibratorItemView.setVisibility(ModelManager.isSupportVibrator() ? View.VISIBLE : View.GONE);
        mListenVibratorItemView.setVisibility(ModelManager.isSupportVibrator() ? View.VISIBLE : View.GONE);
        // The stored way is the array index, so a stored 1 shows mWarnWayTypes[1].
        mNewMsgWarnView.setValue(mWarnWayTypes[SPSettingsUtils.loadNewMsgWarnWay()]);
        // The new-message item is hidden only on isP177Phone() devices that do not also pass the
        // isE360() check.
        mNewMsgWarnView.setVisibility(ModelManager.isP177Phone() && !ZTEe320ReceiverManager.isE360() ? View.GONE : View.VISIBLE);
        if ("170.talkplus".equals(GlobalDefine.getChannel())) {
            mStartSOSView.setVisibility(View.GONE);
            mRecSOSView.setVisibility(View.GONE);
        }
    }

    private void updateItemEnable() {
        // When dynaFuncPriority() is true, remote control takes priority and the page locks the
        // tone items.
        boolean enable = !RemoteCtrlManager.getInstance().dynaFuncPriority();
        // Read before the mute switch may be cleared below, so the tone items follow the mute
        // state as it was: with mute on and priority on, mute shows unchecked, yet every tone item
        // stays disabled.
        boolean all_off = mMuteView.isChecked();

        if (!enable) {
            // Only the view is cleared here; SPSettingsUtils is not written, so the stored mute
            // value is unchanged.
            mMuteView.setChecked(false);
        }
        mMuteView.setEnabled(enable);
        // Tone items are enabled only when remote priority is off and mute-all is off; the
        // vibrator, speech and new-message items are not touched here.
        mPTTStartView.setEnabled(enable && !all_off);
        mPTTEndView.setEnabled(enable && !all_off);
        mPTTStartView.setEnabled(enable && !all_off);
        mListenStartView.setEnabled(enable && !all_off);
        mListenEndView.setEnabled(enable && !all_off);
        mStartSOSView.setEnabled(enable && !all_off);
        mRecSOSView.setEnabled(enable && !all_off);
        mPttErrView.setEnabled(enable && !all_off);
        mIncomingView.setEnabled(enable && !all_off);
    }

    private void updateNewMsgWarnWay() {
        // Cycles 0 to 1, 1 to 2 and 2 to 0, and any other stored value goes to 2; for example, a
        // stored 2 gives 0, which is shown, saved and toasted, and this needs at least three
        // labels.
        int currentWarXx  = SPSettingsUtils.loadNewMsgWarnWay();
        int nextPickWay = 2;
        switch (currentWarXx) {
            case 0 :
                nextPickWay = 1;
                break;
            case 1 :
                nextPickWay = 2;
                break;
            case 2 :
                nextPickWay = 0;
                break;
        }
        mNewMsgWarnView.setValue(mWarnWayTypes[nextPickWay]);
        SPSettingsUtils.saveNewMsgWarnWay(nextPickWay);
        ToastUtils.getInstance(this).showToast(mWarnWayTypes[nextPickWay]);
    }

    private void initOptionPicker() {
        //条件选择器
        String dividerColor = "#ff055fc1";
        // The channel picks the divider and title background colour.
        if (ModelManager.isMotoAppChannel()) {
            dividerColor = "#ff22d59d";
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Tracer.d("WarningToneSeetings", "选择其他的选项:" + options1 + "," + options2 + "," + options3 + ", view:" + v);
                // Only the first wheel is used, so options1 is the list position and is stored
                // directly as the alert way.
                mNewMsgWarnView.setValue(mWarnWayTypes[options1]);
                SPSettingsUtils.saveNewMsgWarnWay(options1);
            }

        }).setTitleText("")//标题文字
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.parseColor(dividerColor))//设置分割线的颜色
                .setSelectOptions(SPSettingsUtils.loadNewMsgWarnWay())//默认选中项
                .setBgColor(Color.WHITE)
                .setSubmitText(getString(R.string.str_btn_ok))//确定按钮文字
                .setCancelText(getString(R.string.str_btn_cancel))//取消按钮文字
                .setTitleBgColor(Color.parseColor(dividerColor))//标题背景颜色
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // Feeds the labels copied from mWarnWayTypes, so wheel positions line up with the stored
        // index.
        pvOptions.setPicker(mWarnWayList);//添加数据源

    }


    @Override
    public void onClick(View v) {
        // Stays true for back, tone and new-message clicks, which end with MediaOp.setAllToneToJni
        // pushing every tone setting to native code; vibrator, listen-vibrator and speech clicks
        // clear it and skip that push.
        boolean handle = true;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.viewPTTStart:
                // Each toggle flips the view first and then saves the view's new state, so storage
                // matches what is shown.
                mPTTStartView.setChecked(!mPTTStartView.isChecked());
                SPSettingsUtils.savePttStartTone(mPTTStartView.isChecked());
                break;
            case R.id.viewPTTEnd:
                mPTTEndView.setChecked(!mPTTEndView.isChecked());
                SPSettingsUtils.savePttEndTone(mPTTEndView.isChecked());
                break;
            case R.id.viewListenStart:
                mListenStartView.setChecked(!mListenStartView.isChecked());
                SPSettingsUtils.saveListenStartTone(mListenStartView.isChecked());
                break;
            case R.id.viewListenEnd:
                mListenEndView.setChecked(!mListenEndView.isChecked());
                SPSettingsUtils.saveListenEndTone(mListenEndView.isChecked());
                break;
            case R.id.viewStartSOS:
                mStartSOSView.setChecked(!mStartSOSView.isChecked());
                SPSettingsUtils.saveSendSosTone(mStartSOSView.isChecked());
                break;
            case R.id.viewRecSOS:
                mRecSOSView.setChecked(!mRecSOSView.isChecked());
                SPSettingsUtils.saveRecSosTone(mRecSOSView.isChecked());
                break;
            case R.id.viewPttErr:
                mPttErrView.setChecked(!mPttErrView.isChecked());
                SPSettingsUtils.savePttErrTone(mPttErrView.isChecked());
                break;
            case R.id.viewIncoming:
                mIncomingView.setChecked(!mIncomingView.isChecked());
                SPSettingsUtils.saveIncomingTone(mIncomingView.isChecked());
                break;
            case R.id.viewMute:
                mMuteView.setChecked(!mMuteView.isChecked());
                SPSettingsUtils.saveAllOffTone(mMuteView.isChecked());
                // Mute changes which tone items may be edited, so enablement is recomputed at
                // once.
                updateItemEnable();
                break;
            case R.id.viewVibratorItem:
                handle = false;
                mVibratorItemView.setChecked(!mVibratorItemView.isChecked());
                SPSettingsUtils.saveVibrator(mVibratorItemView.isChecked());
                break;
            case R.id.viewListenVibratorItem:
                handle = false;
                mListenVibratorItemView.setChecked(!mListenVibratorItemView.isChecked());
                SPSettingsUtils.saveListenVibrator(mListenVibratorItemView.isChecked());
                break;
            case R.id.viewSpeechItem:
                handle = false;
                mSpeechItemView.setChecked(!mSpeechItemView.isChecked());
                SPSettingsUtils.saveSpeech(mSpeechItemView.isChecked());
                break;
            case R.id.viewNewMsgWarnItem:
                // Devices passing isE360() cycle to the next way on each tap; others open the
                // picker, which saves on confirm.
                if (ZTEe320ReceiverManager.isE360()) {
                    updateNewMsgWarnWay();
                } else {
                    pvOptions.show();
                }
                break;
        }

        if (handle) MediaOp.setAllToneToJni();
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        // Limits resolution to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.setClass(context, WarningToneSettings.class);
        // REORDER_TO_FRONT brings an existing instance of this activity in the task forward
        // instead of stacking a new one, and NEW_TASK allows callers that are not activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
