/*
 * Settings screen for man-down detection, with an on/off switch, a warning switch and a stay-time
 * choice, all stored through SPSettingsUtils. onCreate picks the Moto or standard layout and loads
 * the stay-time labels. initView then wires the views, and initData fills them from saved values
 * and builds the option picker. Clicks flip the saved switch values, starting or stopping
 * ManDownManager with the main switch, and the picker saves the chosen stay-time index.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.ManDownManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManDownSettingsActivity extends FullScreenActivity {

    private static final String TAG = "OtherSettingsActivity";
    /**
     * Picker items, copied from mManDownStayTimes in initData before the picker is built.
     */
    private List<Object> mManDownList = new ArrayList<>();
    private OptionsPickerView<Object> pvOptions;
    /**
     * Labels from R.array.man_down_stay_time; the saved stay time is an index into this array.
     */
    private String[] mManDownStayTimes;
    private BaseGlobalActionbarView mViewGlobalActionbar;
    private SettingsItemView mManDownSwitchItem, mManDownWarnSwitchView;
    private TextView mTvManDownTime, mTvManDownAfter;
    private RelativeLayout mRlManDownTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ModelManager.isMotoAppChannel()) {
            setContentView(R.layout.activity_man_down_settings_moto);
        } else {
            setContentView(R.layout.activity_man_down_settings);
        }

        mManDownStayTimes = getResources().getStringArray(R.array.man_down_stay_time);
        initView();
    }

    private void initView() {
        mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        // The activity itself is the click listener for the back button and the setting rows;
        // onClick passes each click to super first.
        findViewById(R.id.ivBack).setOnClickListener(this);

        mViewGlobalActionbar.setTitle(getString(R.string.str_man_down_setting));

        mManDownSwitchItem = (SettingsItemView) findViewById(R.id.viewManDownSwitch);
        mManDownWarnSwitchView = (SettingsItemView) findViewById(R.id.viewManDownWarn);
        mRlManDownTime = (RelativeLayout) findViewById(R.id.ll_warn_after_man_down);
        mTvManDownTime = (TextView) findViewById(R.id.tv_man_down_after_time);
        mTvManDownAfter = (TextView) findViewById(R.id.tv_after_man_down);

        // PM1 phones get a 60 dp time row with 16 sp and 14 sp text.
        if (GlobalReceiverManager.isPM1Phone()) {
            mRlManDownTime.getLayoutParams().height = StringUtil.dip2Px(this, 60);
            mTvManDownAfter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTvManDownTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        mManDownSwitchItem.setOnClickListener(this);
        mManDownWarnSwitchView.setOnClickListener(this);
        mRlManDownTime.setOnClickListener(this);

        initData();
    }

    private void initData() {
        mManDownSwitchItem.setChecked(SPSettingsUtils.loadManDownSwitchStatus());

        mManDownWarnSwitchView.setChecked(SPSettingsUtils.loadManDownWarnSwitchStatus());
        // The saved index must lie inside the label array, or this lookup throws.
        mTvManDownTime.setText(mManDownStayTimes[SPSettingsUtils.loadManDownStayTime()]);
        // This list must be filled before initOptionPicker, which hands it to setPicker.
        mManDownList.addAll(Arrays.asList(mManDownStayTimes));

        // P177 phones hide the stay-time row entirely.
        if (ModelManager.isP177Phone()) {
            mRlManDownTime.setVisibility(View.GONE);
        }

        initOptionPicker();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_warn_after_man_down:
                pvOptions.show();
                break;
            case R.id.viewManDownSwitch:
                // The new state is the inverse of the saved value rather than of the view, and is
                // saved at once, so the stored preference stays the source of truth.
                mManDownSwitchItem.setChecked(!SPSettingsUtils.loadManDownSwitchStatus());
                SPSettingsUtils.saveManDownSwitchStatus(mManDownSwitchItem.isChecked());
                // Turning the switch on starts ManDownManager with this context; turning it off
                // de-initialises its alarm.
                if (mManDownSwitchItem.isChecked()) {
                    initAccelorSensorManager();
                } else {
                    deInitAccelorSensorManager();
                }
                break;
            case R.id.viewManDownWarn:
                // Same flip-and-save pattern as the main switch, without starting or stopping
                // anything.
                mManDownWarnSwitchView.setChecked(!SPSettingsUtils.loadManDownWarnSwitchStatus());
                SPSettingsUtils.saveManDownWarnSwitchStatus(mManDownWarnSwitchView.isChecked());
                break;
            default:
                break;
        }
    }

    private void initAccelorSensorManager() {
        ManDownManager.initial(this);
    }

    private void deInitAccelorSensorManager() {
        ManDownManager.deInitManDownAlarm();
    }

    private void initOptionPicker() {
        // Divider and title bar use the Moto green on the Moto channel and blue otherwise.
        String pickerColor = ModelManager.isMotoAppChannel() ? "#ff22d59d" : "#ff055fc1";
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Tracer.d(TAG, "选择其他的选项:" + options1 + "," + option2 + "," + options3 + ", view:" +
                        v);
                // options1 indexes mManDownStayTimes; it is both shown and saved, and
                // setSelectOptions preselects that row the next time the picker is built.
                mTvManDownTime.setText(mManDownStayTimes[options1]);
                SPSettingsUtils.saveManDownStayTime(options1);
            }
        })

                .setTitleText("")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor(pickerColor))
                .setSelectOptions(SPSettingsUtils.loadManDownStayTime())
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor(pickerColor))
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setSubmitText(getString(R.string.str_btn_ok))
                .setCancelText(getString(R.string.str_btn_cancel))
                .setOutSideColor(0x00000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // The single column shows the same labels whose index the select listener saves.
        pvOptions.setPicker(mManDownList);
    }

    /**
     * Starts this screen with an explicit intent from any Context.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ManDownSettingsActivity.class);
        context.startActivity(intent);
    }
}
