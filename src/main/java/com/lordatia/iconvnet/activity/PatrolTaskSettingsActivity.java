/*
 * Shows and stores the patrol-task settings: three on/off rows and two "warn in advance" times,
 * all kept through SPSettingsUtils. onCreate loads the array of warning-time labels before
 * initView runs. initView finds the views, wires clicks, fills the views from stored values and
 * only then builds the wheel picker, because setInitialParams both indexes the label array and
 * fills mWarnList, which the picker takes as its data. The start time is chosen with the wheel
 * picker and the end time with a popup menu. Both store an index into the same label array, and
 * setInitialParams turns that index back into text.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatrolTaskSettingsActivity extends FullScreenActivity implements View.OnClickListener {

    private static final String TAG = "PatrolTaskSettingsActivity";
    private GlobalActionbarView mActionBar;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mRlWarnInAdvance;
    private TextView mTvWarnInAdvance;
    private TextView mTvWarnInAdvanceEnd;
    private ImageView mIvGoArrow;
    private ImageView mIvGoArrowEnd;
    private RelativeLayout mRlWarnInAdvanceEnd;
    private SettingsItemView mPatrolSucView;
    private SettingsItemView mPatrolAutoView;
    private CheckBox mChPatrolSuc;
    private CheckBox mChPatroAuto;
    private TextView mTvInWarn;

    //设置提前多少分钟提醒开始工作
    private String[] mWarningInAdvanceTime;
    /**
     * The same labels as mWarningInAdvanceTime, in the same order, typed as Object for the picker.
     * It is filled once in setInitialParams, so a picker index equals an index into the label
     * array.
     */
    private List<Object> mWarnList = new ArrayList<>();
    private SettingsItemView mLoopVoicePromptView;
    private CheckBox mChLoopVoicePrompt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patro_task_settings);
        // Must be loaded before initView, since setInitialParams and the picker listener both
        // index into this array.
        mWarningInAdvanceTime = getResources().getStringArray(R.array.patrol_warning_time);
        initView();
    }

    private void initView() {
        mActionBar = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);

        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mIvBack.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tvTitle);

        mTvTitle.setText(getText(R.string.str_work_nfc_settings));

        mRlWarnInAdvance = (RelativeLayout) findViewById(R.id.ll_warn_in_advance);
        mTvWarnInAdvance = (TextView) findViewById(R.id.tv_in_warn_time);
        mIvGoArrow = (ImageView) findViewById(R.id.iv_go_arrow);
        mRlWarnInAdvanceEnd = (RelativeLayout) findViewById(R.id.ll_warn_end_in_advance);
        mTvWarnInAdvanceEnd = (TextView) findViewById(R.id.tv_end_in_warn_time);
        mIvGoArrowEnd = (ImageView) findViewById(R.id.iv_end_go_arrow);

        mPatrolSucView = (SettingsItemView) findViewById(R.id.settings_suc_warn);
        // Every SettingsItemView row holds its own checkbox with the shared id viewCheckbox, so
        // the lookup is scoped to the row rather than the whole activity.
        mChPatrolSuc = (CheckBox) mPatrolSucView.findViewById(R.id.viewCheckbox);

        mPatrolAutoView = (SettingsItemView) findViewById(R.id.settings_warn_auto);
        mChPatroAuto = (CheckBox) mPatrolAutoView.findViewById(R.id.viewCheckbox);

        mLoopVoicePromptView = (SettingsItemView) findViewById(R.id.settings_loop_voice_prompt);
        mChLoopVoicePrompt = (CheckBox) mLoopVoicePromptView.findViewById(R.id.viewCheckbox);


        mTvInWarn = (TextView) findViewById(R.id.tv_in_warn);

        // Order matters: setInitialParams fills mWarnList, and initOptionPicker hands that list to
        // the picker, so swapping the last two calls would give the wheel no items.
        setClickListener();
        setInitialParams();
        initOptionPicker();
    }

    /**
     * 根据机型 提供特殊文字大小提供
     */
    private void setViewSizeFromModel() {
        if (CL310ReceiverManager.isCL310APhone()) {
            mTvInWarn.setTextSize(14);
            mTvWarnInAdvance.setTextSize(12);
        }
    }


    private void setClickListener() {
        mRlWarnInAdvance.setOnClickListener(this);
        mRlWarnInAdvanceEnd.setOnClickListener(this);
        mPatrolSucView.setOnClickListener(this);
        mPatrolAutoView.setOnClickListener(this);
        mLoopVoicePromptView.setOnClickListener(this);


    }

    /**
     * 设置初始化参数
     */
    private void setInitialParams() {
        mChPatrolSuc.setChecked(SPSettingsUtils.loadPatrolSucWarn());
        mChPatroAuto.setChecked(SPSettingsUtils.loadPatrolAutoGPS());
        mChLoopVoicePrompt.setChecked(SPSettingsUtils.loadLoopVoicePrompt());
        // The stored start and end values are indexes into the label array, not minutes or text. A
        // stored index at or past the array length would throw here.
        mTvWarnInAdvance.setText(mWarningInAdvanceTime[SPSettingsUtils.loadPatrolStartWarnInAdvanceTime()]);
        mTvWarnInAdvanceEnd.setText(mWarningInAdvanceTime[SPSettingsUtils.loadPatrolEndWarnInAdvanceTime()]);

        // Filled here rather than in initOptionPicker, so the list is ready before the picker is
        // built.
        mWarnList.addAll(Arrays.asList(mWarningInAdvanceTime));

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.settings_suc_warn:
                // The new state is the inverse of the stored value, not of the checkbox, and the
                // checkbox is then saved. Example: stored true gives an unchecked box and saves
                // false, keeping view and storage in step.
                mChPatrolSuc.setChecked(!SPSettingsUtils.loadPatrolSucWarn());
                SPSettingsUtils.savePatrolSucWarn(mChPatrolSuc.isChecked());

                break;

            case R.id.settings_warn_auto:
                mChPatroAuto.setChecked(!SPSettingsUtils.loadPatrolAutoGPS());
                SPSettingsUtils.savePatrolAutoGPS(mChPatroAuto.isChecked());

                break;
            case R.id.ll_warn_in_advance:
                Tracer.d(TAG, "v.id = " + v.getId());
                // pvOptions is built in initView, so it exists by the time a click can arrive.
                pvOptions.show();
                break;
            case R.id.ll_warn_end_in_advance:
                // The popup is anchored at the end row's arrow, and showPopupMenu uses the
                // anchor's id to decide which setting to write.
                showPopupMenu(mIvGoArrowEnd);
                break;
            case R.id.settings_loop_voice_prompt:
                mChLoopVoicePrompt.setChecked(!SPSettingsUtils.loadLoopVoicePrompt());
                SPSettingsUtils.saveLoopVoicePrompt(mChLoopVoicePrompt.isChecked());
                break;
            default:
                break;
        }
    }


    /**
     * Wheel picker for the start warning time, built once by initOptionPicker and reused for every
     * click.
     */
    private OptionsPickerView<Object> pvOptions;

    private void initOptionPicker() {

        // Only options1 is used because the picker is given a single-level list. options1 is a
        // position in mWarnList, which matches the label array index.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "选择其他的选项";
                Tracer.d(TAG, tx + ":" + options1 + "," + option2 + "," + options3 + ", view:" + v);

                // The label text and the saved index both come from options1, so the row text and
                // the value that setInitialParams reads later agree.
                mTvWarnInAdvance.setText(mWarningInAdvanceTime[options1]);
                /* 开始需要提醒的时间*/
                SPSettingsUtils.savePatrolStartWarnInAdvanceTime(options1);

            }
        }).setTitleText("")//主标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#ff055fc1"))//设置分割线的颜色
                .setSelectOptions(SPSettingsUtils.loadPatrolStartWarnInAdvanceTime())//默认选中项
                .setBgColor(Color.WHITE)//设置背景颜色
                .setSubmitText(getString(R.string.str_btn_ok))//确定按钮文字
                .setCancelText(getString(R.string.str_btn_cancel))//取消按钮文字
                .setTitleBgColor(Color.parseColor("#ff055fc1"))
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        // A single list gives one wheel. setSelectOptions above preselects the stored start index.
        pvOptions.setPicker(mWarnList);
    }


    /**
     * 显示PopupMenu
     *
     * @param view
     */
    private void showPopupMenu(View view) {
        // The anchor view also selects the target setting: iv_go_arrow writes the start time and
        // iv_end_go_arrow writes the end time.
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_patrol_warn_in_advance, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Converts the menu item id into an index into the label array, so the saved value
                // has the same form as the wheel picker's.
                int position = getPositionFromId(item.getItemId());
                Tracer.d(TAG, "选中：" + item.getTitle() + ",position = " + position);
                if (view.getId() == R.id.iv_go_arrow) {
                    // The text shown comes from the menu title, but the saved index comes from
                    // getPositionFromId. The menu and the patrol_warning_time array must therefore
                    // list the same choices in the same order, or setInitialParams will show
                    // different text on the next visit.
                    mTvWarnInAdvance.setText(item.getTitle());
                    /* 开始需要提醒的时间*/
                    SPSettingsUtils.savePatrolStartWarnInAdvanceTime(position);
                } else if (view.getId() == R.id.iv_end_go_arrow) {
                    mTvWarnInAdvanceEnd.setText(item.getTitle());
                    /* 结束工作需要提前提醒的时间*/
                    SPSettingsUtils.savePatrolEndWarnInAdvanceTime(position);
                }
                return false;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                Tracer.d(TAG, "取消显示");

            }
        });
        popupMenu.show();
    }


    /**
     * Maps the five menu ids to positions 0 to 4 in menu order; for example, R.id.ten gives 3. Any
     * other id falls back to 2, the same position as R.id.five.
     */
    private int getPositionFromId(int id) {
        int result = 0;
        switch (id) {
            case R.id.one:
                result = 0;
                break;
            case R.id.three:
                result = 1;
                break;
            case R.id.five:
                result = 2;
                break;
            case R.id.ten:
                result = 3;
                break;
            case R.id.twenty:
                result = 4;
                break;
            default:
                result = 2;
                break;
        }
        return result;

    }


    public static void launchActvity(Context context) {

        Intent intent = new Intent(context, PatrolTaskSettingsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as a
        // service or the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
