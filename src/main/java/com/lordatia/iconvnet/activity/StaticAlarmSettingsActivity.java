/*
 * Lets the user switch the static alarm on or off and pick a stay time from a single-column
 * picker. onCreate chooses a layout by app channel and loads the stay-time labels before initView
 * runs. initView then calls initData, which calls initOptionPicker. That order matters, because
 * both the saved index and the picker list depend on the label array. Both settings are persisted
 * through SPSettingsUtils. Toggling the switch also starts or stops static-alarm handling in
 * ManDownManager.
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

public class StaticAlarmSettingsActivity extends FullScreenActivity {

    private static final String TAG = "OtherSettingsActivity";
    private BaseGlobalActionbarView mViewGlobalActionbar;
    private SettingsItemView mStaticAlarmSwitchItem;
    /**
     * Stay-time labels from R.array.static_alarm_stay_time. The saved stay time is an index into
     * this array, and the picker shows the same entries in the same order.
     */
    private String[] mStaticAlarmStayTimes;
    private OptionsPickerView<Object> pvOptions;
    /**
     * Holds the same labels as mStaticAlarmStayTimes, typed as Object to match
     * OptionsPickerView<Object>.
     */
    private List<Object> mStaticAlarmList = new ArrayList<>();
    private TextView mTvStaticAlarmTime;
    private RelativeLayout mRlStaticAlarmTime;
    private TextView mTvStaticAlarmAfter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must contain every id that initView looks up.
        if(ModelManager.isMotoAppChannel()){
            setContentView(R.layout.activity_static_alarm_settings_moto);
        }else {
            setContentView(R.layout.activity_static_alarm_settings);
        }

        // Loaded before initView, because initData indexes into this array immediately.
        mStaticAlarmStayTimes = getResources().getStringArray(R.array.static_alarm_stay_time);

        initView();
    }

    private void initView() {

        mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        // The back button uses this activity's onClick, which passes every click to super.onClick
        // before its own switch. ivBack matches no case here.
        findViewById(R.id.ivBack).setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_static_alarm_setting));

        mStaticAlarmSwitchItem = (SettingsItemView) findViewById(R.id.viewStaticAlarmSwitch);
        mRlStaticAlarmTime = (RelativeLayout) findViewById(R.id.ll_warn_after_static_alarm);
        mTvStaticAlarmTime = (TextView) findViewById(R.id.tv_statci_alarm_after_time);
        mTvStaticAlarmAfter = (TextView) findViewById(R.id.tv_after_static_alarm);

        // On a PM1 result, enlarges the stay-time row to 60dp and sets its two labels to 16sp and
        // 14sp.
        if (GlobalReceiverManager.isPM1Phone()) {
            mRlStaticAlarmTime.getLayoutParams().height = StringUtil.dip2Px(this, 60);
            mTvStaticAlarmAfter.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            mTvStaticAlarmTime.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }

        mStaticAlarmSwitchItem.setOnClickListener(this);
        mRlStaticAlarmTime.setOnClickListener(this);

        initData();
    }

    private void initData() {
        mStaticAlarmSwitchItem.setChecked(SPSettingsUtils.loadStaticAlarmSwitchStatus());
        // The saved index must be within 0 to length-1 of the array. For example, a saved 2 shows
        // the third label.
        mTvStaticAlarmTime.setText(mStaticAlarmStayTimes[SPSettingsUtils.loadStaticAlarmStayTime()]);
        mStaticAlarmList.addAll(Arrays.asList(mStaticAlarmStayTimes));
        // Only the stay-time row is hidden here; the on/off switch stays usable.
        if (ModelManager.isP177Phone()) {
            mRlStaticAlarmTime.setVisibility(View.GONE);
        }
        initOptionPicker();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.viewStaticAlarmSwitch:
                // The new state is computed from the stored value, not from the view, and then
                // saved. For example, if the stored value is false, the item is checked, true is
                // saved, and ManDownManager.initial is called.
                mStaticAlarmSwitchItem.setChecked(!SPSettingsUtils.loadStaticAlarmSwitchStatus());
                SPSettingsUtils.saveStaticAlarmSwitchStatus(mStaticAlarmSwitchItem.isChecked());
                if (mStaticAlarmSwitchItem.isChecked()) {
                    initAccelorSensorManager();
                } else {
                    deInitAccelorSensorManager();
                }
                break;
            case R.id.ll_warn_after_static_alarm:
                // The picker opens on the index that was passed to setSelectOptions when it was
                // built.
                pvOptions.show();
            default:
                break;
        }

    }

    private void initAccelorSensorManager() {
        ManDownManager.initial(this);
    }

    /**
     * 取消静态报警的配置
     */
    private void deInitAccelorSensorManager() {
        ManDownManager.deInitStaticAlarm();
    }

    /**
     * The channel-dependent color is used for both the divider and the title background.
     */
    private void initOptionPicker() {
        String color;
        if(ModelManager.isMotoAppChannel()){
            color="#ff22d59d";
        }else {
            color="#ff055fc1";
        }

        // This is a single-level picker, so only options1 matters. Confirming updates the label
        // and stores options1 as the index that initData reads next time.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Tracer.d(TAG, "选择其他的选项:" + options1 + "," + options2 + "," + options3 + ", view:" + v);
                mTvStaticAlarmTime.setText(mStaticAlarmStayTimes[options1]);
                SPSettingsUtils.saveStaticAlarmStayTime(options1);
            }
        }).setTitleText("")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor(color))
                .setSelectOptions(SPSettingsUtils.loadStaticAlarmStayTime())
                .setBgColor(Color.WHITE)
                .setSubmitText(getString(R.string.str_btn_ok))//确定按钮文字
                .setCancelText(getString(R.string.str_btn_cancel))//取消按钮文字
                .setTitleBgColor(Color.parseColor(color))//标题背景颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x00000000)//设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Left empty, so scrolling does nothing; only a confirmed selection reaches
                    // onOptionsSelect.
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        // Must run after initData has filled mStaticAlarmList; otherwise the picker would have no
        // entries.
        pvOptions.setPicker(mStaticAlarmList);//单级选择器
    }

    /**
     * Sets no FLAG_ACTIVITY_NEW_TASK, so the caller should pass an Activity context.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StaticAlarmSettingsActivity.class);
        context.startActivity(intent);
    }

}
