/*
 * Settings screen that reads audio and video call settings from the configuration service and
 * shows them in setting rows. It writes each change back and also pushes it into the media session
 * defaults. Frame rate, AEC level, noise suppression level and FEC rate share one picker. onClick
 * records which of them is open in mCurMenuType before showing the picker, and dealPopMenuResult
 * uses that to pick the matching string array and store key. The packet-loss protection and
 * hardware encoding rows are plain toggles handled directly in onClick.
 */
package com.lordatia.iconvnet.duplex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

import org.fenvavia.ngn.NgnEngine;
import org.fenvavia.ngn.services.INgnConfigurationService;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;
import org.fenvavia.tinyWRAP.MediaSessionMgr;

public class AdvancedVideoSettingsActivity extends FullScreenActivity {
    private static final String TAG = "TAG_AdvancedVideoSettings";

    private SettingsItemView mAecLevelItem;
    private SettingsItemView mNsLevelItem;
    private SettingsItemView mPacketLossProtectItem;
    private SettingsItemView mHardwareSwitch;

    private SettingsItemView mFecRateItem;
    private SettingsItemView mVideoFpsItem;

    // 选项菜单
    private POP_MENU_TYPE mCurMenuType = POP_MENU_TYPE.VIDEO_FPS;

    /**
     * Each list is filled in initPopMenuData from the array below it, in the same order. A picker
     * index can therefore be used directly on the array, so the two must stay in step.
     */
    private List<Object> mVideoFpsStrs = new ArrayList<>();
    private String[] mVideoFpsArr = {"5", "10", "15", "20", "25", "30"};

    private List<Object> mAecLevelStrs = new ArrayList<>();
    private String[] mAecLevelArr = {"1", "2", "3"};

    private List<Object> mNsLevelStrs = new ArrayList<>();
    private String[] mNsLevelArr = {"0", "1", "2", "3"};


    private List<Object> mFecRateStrs = new ArrayList<>();
    private String[] mFecRateArr = {"1", "2", "3", "4", "5"};

    private int mVideoFps; //视频帧率
    private int mAecLevel;//声音回音消除等级
    private int mNsLevel;//噪音消除等级
    private int mFecRate;//前向纠错比

    enum POP_MENU_TYPE {
        VIDEO_FPS, //视频帧率
        AES_LEVEL,//声音回音消除等级
        NS_LEVEL,//噪音消除等级
        FEC_RATE,//前向纠错比
    }

    private INgnConfigurationService mConfigurationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                ModelManager.isMotoAppChannel() ? R.layout.moto_activity_advanced_video_settings
                : R.layout.activity_advanced_video_settings);

        // The first four values and the FEC switch use this service. The hardware encoding flag is
        // read and written through NgnEngine's configuration service instead.
        mConfigurationService = Engine.getInstance().getConfigurationService();

        initView();
    }

    private void initView() {
        BaseGlobalActionbarView actionbarView = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        actionbarView.setTitle(getString(R.string.str_video_settings));

        actionbarView.findViewById(R.id.ivBack).setOnClickListener(this);

        mAecLevelItem = findViewById(R.id.viewAecLevelItem);
        mNsLevelItem = findViewById(R.id.viewNsLevelItem);
        mPacketLossProtectItem = findViewById(R.id.viewPacketLossProtectItem);
        mHardwareSwitch = findViewById(R.id.viewHardwareCode);

        mFecRateItem = findViewById(R.id.viewFecRateItem);
        mVideoFpsItem = findViewById(R.id.viewVideoFpsItem);

        mAecLevelItem.setOnClickListener(this);
        mNsLevelItem.setOnClickListener(this);
        mHardwareSwitch.setOnClickListener(this);
        mPacketLossProtectItem.setOnClickListener(this);
        mFecRateItem.setOnClickListener(this);
        mVideoFpsItem.setOnClickListener(this);

        // The lists are filled before initData, so they are ready by the time any row can be
        // clicked.
        initPopMenuData();
        initData();
    }

    private void initData() {
        // Each value falls back to a default when unset: 15 fps, AEC 1, NS 2, FEC rate 2, and both
        // switches on.
        mVideoFps = mConfigurationService.getInt(NgnConfigurationEntry.QOS_VIDEO_FPS, 15);
        mVideoFpsItem.setValue(mVideoFps + "");

        mAecLevel = mConfigurationService.getInt(NgnConfigurationEntry.CALL_SETTING_AUDIO_AEC_LEVEL, 1);
        mAecLevelItem.setValue(mAecLevel + "");

        mNsLevel = mConfigurationService.getInt(NgnConfigurationEntry.CALL_SETTING_AUDIO_NS_LEVEL, 2);
        mNsLevelItem.setValue(mNsLevel + "");

        mFecRate = mConfigurationService.getInt(NgnConfigurationEntry.CALL_SETTING_QOS_VIDEO_FEC_RATE, 2);
        mFecRateItem.setValue(mFecRate + "");

        boolean fecOpen = mConfigurationService.getBoolean(NgnConfigurationEntry.QOS_FEC_OPEN,true);
        mPacketLossProtectItem.setChecked(fecOpen);

        boolean hardwareEncoder = NgnEngine.getInstance().getConfigurationService().getBoolean
                (NgnConfigurationEntry.CALL_SETTING_ENABLE_HARDWARE_ENCODE, true);
        mHardwareSwitch.setChecked(hardwareEncoder);
    }

    private void initPopMenuData() {
        for (String item : mVideoFpsArr) {
            mVideoFpsStrs.add(item);
        }

        for (String item : mAecLevelArr) {
            mAecLevelStrs.add(item);
        }

        for (String item : mNsLevelArr) {
            mNsLevelStrs.add(item);
        }

        for (String item : mFecRateArr) {
            mFecRateStrs.add(item);
        }
    }

    /**
     * defaultIndex preselects the current value. A stored value missing from the list, such as 12
     * fps, gives an indexOf result of -1.
     */
    private void showPopMenu(List<Object> data, int defaultIndex) {
        String dividerColor = ModelManager.isMotoAppChannel() ? "#ff22d59d" : "#ff055fc1";
        // The listener only forwards the first column's index, since a single list is shown.
        OptionsPickerView picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Tracer.i(TAG, "options1: " + options1 + " options2: " + options2 + " options3: " + options3);
                dealPopMenuResult(options1);
            }
        })
                .setTitleText("")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor(dividerColor))
                .setSelectOptions(defaultIndex)
                .setBgColor(0xffffffff)
                .setSubmitText(getString(R.string.str_btn_ok))
                .setCancelText(getString(R.string.str_btn_cancel))
                .setTitleBgColor(Color.parseColor(dividerColor))
                .setTitleColor(0xff000000)
                .setCancelColor(0xffffffff)
                .setSubmitColor(0xffffffff)
                .isRestoreItem(true)
                .setOutSideColor(0x00000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();

        picker.setPicker(data);
        picker.show();
    }

    /**
     * Each case follows the same steps: convert the chosen string to an int, store it, commit,
     * refresh the row, and apply it to the MediaSessionMgr defaults.
     */
    private void dealPopMenuResult(int result) {
        switch (mCurMenuType) {
            case VIDEO_FPS: {
                mVideoFps = Utils.string2Int(mVideoFpsArr[result]);
                mConfigurationService.putInt(NgnConfigurationEntry.QOS_VIDEO_FPS, mVideoFps);
                mConfigurationService.commit();
                mVideoFpsItem.setValue(mVideoFps + "");
                MediaSessionMgr.defaultsSetVideoFps(mVideoFps);
            }
            break;

            case AES_LEVEL: {
                mAecLevel = Utils.string2Int(mAecLevelArr[result]);
                mConfigurationService.putInt(NgnConfigurationEntry.CALL_SETTING_AUDIO_AEC_LEVEL, mAecLevel);
                mConfigurationService.commit();
                MediaSessionMgr.defaults_set_aecm_nlp_level(mAecLevel);
                // The AEC choice also selects the AECM level. For example, choosing 2 sets NLP
                // level 2 and AECM level 4, while choosing 1 sets NLP level 1 and AECM level 3.
                if (mAecLevel > 1) {
                    MediaSessionMgr.defaults_set_aecm_level(4);
                } else {
                    MediaSessionMgr.defaults_set_aecm_level(3);
                }
                mAecLevelItem.setValue(mAecLevel + "");
            }
            break;

            case NS_LEVEL: {
                mNsLevel = Utils.string2Int(mNsLevelArr[result]);
                mConfigurationService.putInt(NgnConfigurationEntry.CALL_SETTING_AUDIO_NS_LEVEL, mNsLevel);
                mConfigurationService.commit();

                MediaSessionMgr.defaults_set_ns_level(mNsLevel);
                mNsLevelItem.setValue(mNsLevel + "");
            }
            break;

            case FEC_RATE: {
                mFecRate = Utils.string2Int(mFecRateArr[result]);
                mConfigurationService.putInt(NgnConfigurationEntry.CALL_SETTING_QOS_VIDEO_FEC_RATE, mFecRate);
                mConfigurationService.commit();
                // The FEC sender value is offset by 9. For example, rate 2 sends 11, and the range
                // 1 to 5 maps to 10 to 14.
                MediaSessionMgr.defaultsSetVideoFECSenderN(9 + mFecRate);
                mFecRateItem.setValue(mFecRate + "");
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the base class first. The back icon also uses this listener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.viewAecLevelItem: {
                mCurMenuType = POP_MENU_TYPE.AES_LEVEL;
                showPopMenu(mAecLevelStrs, mAecLevelStrs.indexOf(mAecLevel + ""));
            }
            break;
            case R.id.viewNsLevelItem: {
                mCurMenuType = POP_MENU_TYPE.NS_LEVEL;
                showPopMenu(mNsLevelStrs, mNsLevelStrs.indexOf(mNsLevel + ""));
            }
            break;

            case R.id.viewHardwareCode: {
                // The new state is taken from the row after flipping its check mark, so the stored
                // value matches what is shown.
                boolean isCheck = mHardwareSwitch.isChecked();
                mHardwareSwitch.setChecked(!isCheck);
                isCheck = mHardwareSwitch.isChecked();
                NgnEngine.getInstance().getConfigurationService()
                        .putBoolean(NgnConfigurationEntry.CALL_SETTING_ENABLE_HARDWARE_ENCODE, isCheck);
            }
            break;

            case R.id.viewPacketLossProtectItem: {
                // The new state is taken from the stored value rather than the row. It is flipped,
                // stored, committed and passed to the media layer as the sender FEC flag.
                boolean fecOpen = mConfigurationService.getBoolean(NgnConfigurationEntry.QOS_FEC_OPEN, true);
                mPacketLossProtectItem.setChecked(!fecOpen);
                mConfigurationService.putBoolean(NgnConfigurationEntry.QOS_FEC_OPEN, !fecOpen);
                mConfigurationService.commit();
                MediaSessionMgr.defaultsSetSenderFecEnabled(!fecOpen);
            }
            break;

            case R.id.viewVideoFpsItem: {//视频帧率
                mCurMenuType = POP_MENU_TYPE.VIDEO_FPS;
                showPopMenu(mVideoFpsStrs, mVideoFpsStrs.indexOf(mVideoFps + ""));
            }
            break;

            case R.id.viewFecRateItem: {
                mCurMenuType = POP_MENU_TYPE.FEC_RATE;
                showPopMenu(mFecRateStrs, mFecRateStrs.indexOf(mFecRate + ""));
            }
            break;

        }
    }

    /**
     * setPackage keeps the intent inside this app. FLAG_ACTIVITY_NEW_TASK lets callers start it
     * from a non-Activity context.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setClass(context, AdvancedVideoSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
