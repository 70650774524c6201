/*
 * Lets the user view and change stored media settings: video resolution, video save time, video
 * bit rate and loop recording, all kept through ZhifayiSettingUtils. For each picker setting,
 * resources supply a display-name array and a value array whose indexes match, and the screen maps
 * a stored value to a position by searching the value array. A click records in mCurMenuType which
 * setting is being edited, then opens a bottom options picker over the name list. The picked index
 * is turned into a value, saved, and redrawn through updateValues. Loop recording is a checked
 * item that is toggled and saved directly.
 */
package com.lordatia.iconvnet.activity;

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
import com.lordatia.iconvnet.bean.MediaConfigChangeBean;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.lordatia.iconvnet.zhifayi.activity.ZhifayiBaseActivity;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面Activity
 */

public class MediaParamSettingsActivity extends ZhifayiBaseActivity implements View.OnClickListener {
    private static final String TAG = "TAG_MediaParamSettings";

    private SettingsItemView mPicFixelItemView;
    private SettingsItemView mVideoResolutionItemView;
    private SettingsItemView mVideoGapItemView;
    private SettingsItemView mVideoRateViewItemView;
    private SettingsItemView mPreRecordItemView;
    private SettingsItemView mLoopRecordItemView;

    /**
     * Names and values are parallel arrays. Index i of the names is shown in the picker, and index
     * i of the values is what gets stored. mResolutionList holds the names in the list form that
     * the picker is given.
     */
    private String[] mVideoResolutionNames = null;
    private String[] mVideoResolutionValues = null;
    private List<Object> mResolutionList = new ArrayList<>();

    /**
     * The same name/value pairing, for the video save time setting.
     */
    private String[] mVideoSaveTimeNames = null;
    private String[] mVideoSaveTimeValues = null;
    private List<Object> mSaveTimeList = new ArrayList<>();

    /**
     * The same pairing for bit rate, built from the level name array and the level bit-rate array.
     */
    private String[] mVideoRateStrs = null;
    private String[] mVideoRateValues = null;
    private List<Object> mVideoRateList = new ArrayList<>();

    /**
     * Which setting the open picker edits. It is set just before showPopMenu and read by
     * dealPopMenuResult, so the selected index is applied to the matching value array.
     */
    private POP_MENU_TYPE mCurMenuType = POP_MENU_TYPE.PIC_PIXEL;

    /**
     * 当前的pop_menu弹窗的选中类型
     */
    enum POP_MENU_TYPE {
        PIC_PIXEL, VIDEO_RESOLUTINO, VIDEO_SAVE_TIME, VIDEO_BIT_RATE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_param_settings);

        // initView has to run first, because initData ends in updateValues, which writes into the
        // item views that initView looks up.
        initView();
        initData();
    }

    /**
     * 初始化控件的内容
     */
    private void initView() {
        GlobalActionbarView actionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        actionbarView.findViewById(R.id.ivBack).setOnClickListener(this);
        actionbarView.setTitle(getString(R.string.str_main_media_param));
        mPicFixelItemView = (SettingsItemView) findViewById(R.id.picFixelItemView);
        mVideoResolutionItemView = (SettingsItemView) findViewById(R.id.videoResolutionItemView);
        mVideoGapItemView = (SettingsItemView) findViewById(R.id.videoGapItemView);
        mVideoRateViewItemView = (SettingsItemView) findViewById(R.id.videoRateItemView);
        mPreRecordItemView = (SettingsItemView) findViewById(R.id.preRecordItemView);
        mLoopRecordItemView = (SettingsItemView) findViewById(R.id.loopRecordItemView);

        mPicFixelItemView.setOnClickListener(this);
        mVideoResolutionItemView.setOnClickListener(this);
        mVideoGapItemView.setOnClickListener(this);
        mVideoRateViewItemView.setOnClickListener(this);
        mPreRecordItemView.setOnClickListener(this);
        mLoopRecordItemView.setOnClickListener(this);

        // The loop-record item starts from its saved checked state.
        mLoopRecordItemView.setChecked(ZhifayiSettingUtils.loadLoopSaveVideo());

    }

    /**
     * 初始数据的内容
     */
    private void initData() {
        mVideoResolutionNames = getResources().getStringArray(R.array.video_resolution_strs);
        mVideoResolutionValues = getResources().getStringArray(R.array.video_resolution_values);

        // Each names array is copied into its list in order, so list indexes stay equal to
        // value-array indexes.
        for (String name : mVideoResolutionNames) {
            mResolutionList.add(name);
        }

        mVideoSaveTimeNames = getResources().getStringArray(R.array.video_record_time_str);
        mVideoSaveTimeValues = getResources().getStringArray(R.array.video_record_time_values);

        for (String saveTime : mVideoSaveTimeNames) {
            mSaveTimeList.add(saveTime);
        }

        mVideoRateStrs = getResources().getStringArray(R.array.level_strs);
        mVideoRateValues = getResources().getStringArray(R.array.level_bitrate_values);

        for (String vIate : mVideoRateStrs) {
            mVideoRateList.add(vIate);
        }

        updateValues();
    }

    /**
     * 初始化控件相关的内容
     */
    private void updateValues() {
        int resolutionIndex = ZhifayiSettingUtils.loadVideoResolution();
        // The stored resolution value itself is shown with a P suffix, without looking up the
        // names array. For example, a stored 720 is displayed as 720P.
        mVideoResolutionItemView.setValue(resolutionIndex + "P");

        int saveTinmeIndex = ZhifayiSettingUtils.loadVideoSaveTime();
        // Save time and bit rate are shown by name. The stored number is turned into a string, its
        // index in the value array is found, and the name at that index is displayed. If the
        // stored value is not in the array, getIndexByText returns 0 and the first name is shown.
        int saveTimePos = getIndexByText(mVideoSaveTimeValues, saveTinmeIndex + "");
        mVideoGapItemView.setValue(mVideoSaveTimeNames[saveTimePos]);

        long vRateIndex = ZhifayiSettingUtils.loadVideoBitRate();
        int vRatePos = getIndexByText(mVideoRateValues, vRateIndex + "");
        mVideoRateViewItemView.setValue(mVideoRateStrs[vRatePos]);
    }

    /**
     * 展示底部菜单的内容
     *
     * @param list
     * @param pos
     */
    private void showPopMenu(List<Object> list, int pos) {
        String pickColor = "#ff055fc1";

        // The picker's divider and title bar take a second colour when
        // ModelManager.isMotoAppChannel() is true.
        if (ModelManager.isMotoAppChannel()) {
            pickColor = "#ff22d59d";
        } else {
            pickColor = "#ff055fc1";
        }

        // The builder preselects pos, restores that item, and makes the outside area fully
        // transparent with 0x00000000. The select-change listener is empty, so scrolling does
        // nothing; a choice is applied only in onOptionsSelect.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Tracer.i(TAG, "options1: " + options1 + " options2: " + options2 + " options3: " + options3);
                // The picker gets a single-level list, so only options1 matters. It indexes the
                // same arrays the list was built from.
                dealPopMenuResult(options1);
            }
        }).setTitleText("").setContentTextSize(20).setDividerColor(Color.parseColor(pickColor)).setSelectOptions(pos).setBgColor(Color.WHITE).setTitleBgColor(Color.parseColor(pickColor)).setTitleColor(Color.BLACK).setCancelColor(Color.WHITE).setSubmitText(getString(R.string.str_btn_ok)).setCancelText(getString(R.string.str_btn_cancel)).setSubmitColor(Color.WHITE).isRestoreItem(true).setOutSideColor(0x00000000).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).build();

        // list must be one of the three name lists, so the returned index lines up with the value
        // array chosen by mCurMenuType.
        optionsPickerView.setPicker(list);
        optionsPickerView.show();
    }

    /**
     * 处理弹窗内容选中之后的处理
     *
     * @param selectedIndex
     */
    private void dealPopMenuResult(int selectedIndex) {
        // selectedIndex is looked up in the value array for mCurMenuType, converted with
        // Utils.string2Int and saved. PIC_PIXEL saves nothing.
        switch (mCurMenuType) {
            case PIC_PIXEL:
                break;
            case VIDEO_RESOLUTINO:
                int resolution = Utils.string2Int(mVideoResolutionValues[selectedIndex]);
                ZhifayiSettingUtils.saveVideoResolution(resolution);
                break;
            case VIDEO_SAVE_TIME:
                int saveTime = Utils.string2Int(mVideoSaveTimeValues[selectedIndex]);
                ZhifayiSettingUtils.saveVideoSaveTime(saveTime);
                // Only a save-time change is announced, as a MediaConfigChangeBean posted on
                // EventBus; resolution and bit-rate changes are only stored.
                EventBus.getDefault().post(new MediaConfigChangeBean());
                break;
            case VIDEO_BIT_RATE:
                int videoRate = Utils.string2Int(mVideoRateValues[selectedIndex]);
                ZhifayiSettingUtils.saveVideoBitRate(videoRate);
                break;
        }

        // Redraws every displayed value from storage, so the screen shows what was actually saved.
        updateValues();
    }

    /**
     * 查找传递数据的内容
     *
     * @param array
     * @param value
     * @return
     */
    private int getIndexByText(String[] array, String value) {
        // Looks for an exact string match and returns the first one. It returns 0 when nothing
        // matches, so the caller always gets a usable index for a non-empty array.
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(value)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * 对当前的资源id加以处理逻辑
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack: {
                finish();
                break;
            }

            case R.id.loopRecordItemView: {
                // The item is flipped first and its new checked state is then saved, so storage
                // matches what is displayed.
                mLoopRecordItemView.setChecked(!mLoopRecordItemView.isChecked());
                ZhifayiSettingUtils.saveLoopSaveVideo(mLoopRecordItemView.isChecked());
                break;
            }

            case R.id.videoResolutionItemView: {
                // Each picker branch turns the stored value into text, finds its position to
                // preselect, sets mCurMenuType, then opens the matching name list. For example, if
                // the stored value equals the second entry of the value array, the picker opens at
                // index 1.
                int resolution = ZhifayiSettingUtils.loadVideoResolution();
                int selectIndex = getIndexByText(mVideoResolutionValues, resolution + "");
                mCurMenuType = POP_MENU_TYPE.VIDEO_RESOLUTINO;
                showPopMenu(mResolutionList, selectIndex);
                break;
            }

            case R.id.videoGapItemView: {
                int saveTime = ZhifayiSettingUtils.loadVideoSaveTime();
                int selectIndex = getIndexByText(mVideoSaveTimeValues, saveTime + "");
                mCurMenuType = POP_MENU_TYPE.VIDEO_SAVE_TIME;
                showPopMenu(mSaveTimeList, selectIndex);
                break;
            }

            case R.id.videoRateItemView: {
                // Bit rate is loaded as a long. Like the other settings, it is matched against the
                // value array through its string form.
                long videoRate = ZhifayiSettingUtils.loadVideoBitRate();
                int selectIndex = getIndexByText(mVideoRateValues, videoRate + "");
                mCurMenuType = POP_MENU_TYPE.VIDEO_BIT_RATE;
                showPopMenu(mVideoRateList, selectIndex);
                break;
            }
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MediaParamSettingsActivity.class);
        // NEW_TASK allows this to be started from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
