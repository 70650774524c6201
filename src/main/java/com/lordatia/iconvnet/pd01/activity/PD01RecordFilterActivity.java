/*
 * Edits the saved filter for the recorded-conversation history. onCreate runs initData first,
 * which builds the display labels for channel type and call type with parallel arrays of stored
 * values. Then initView loads the last saved filter from shared preferences, or a default one, and
 * fills the rows and the time picker from it. Picking a channel type or call type in the wheel
 * picker writes the matching value into the filter and re-runs updateItemView, which refreshes the
 * labels and which rows are visible. The finish button copies the time and text fields into the
 * same filter object, saves it, posts it on EventBus and closes the screen.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.bean.PD01RecordDetailFilter;
import com.lordatia.iconvnet.pd01.views.PD01ChInfoItemView;
import com.lordatia.iconvnet.pd01.views.PD01TimePickerView;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SpObjectUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class PD01RecordFilterActivity extends PD01BaseActivity {
    private GlobalActionbarView mGlobalActionbarView;
    private TextView mTvTitle;
    private PD01TimePickerView mPD01TimePickerView;
    private PD01ChInfoItemView mItemChName, mItemChType, mItemCallType, mItemGroupName, mItemGroupId, mItemCallerName, mItemCallerId;
    /**
     * Each label array lines up by index with its value array below: index 0 is the "none" choice,
     * stored as -1.
     */
    private String[] mChTypeArr, mCallTypeArr;
    private int[] mChTypeValueArr, mCallTypeValueArr;
    private PD01RecordDetailFilter mPD01RecordDetailFilter;

    private static final String TAG = "TAG_PD01RecordFilter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd01_activity_record_filter);

        // initData must come before initView, because updateItemView indexes into the label arrays
        // built here.
        initData();
        initView();
    }


    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.str_dmr_record_filter));
        initActionbarBtn(R.id.ivFinish);
        mPD01TimePickerView = (PD01TimePickerView) findViewById(R.id.timePickerView);

        mItemChName = (PD01ChInfoItemView) findViewById(R.id.itemChName);
        mItemChType = (PD01ChInfoItemView) findViewById(R.id.itemChType);
        mItemChType.setOnClickListener(this);
        mItemCallType = (PD01ChInfoItemView) findViewById(R.id.itemCallType);
        mItemCallType.setOnClickListener(this);

        mItemGroupName = (PD01ChInfoItemView) findViewById(R.id.itemGroupName);
        mItemGroupId = (PD01ChInfoItemView) findViewById(R.id.itemGroupId);
        // This is only a hint; buildFilter parses whatever text is entered with Utils.string2Long.
        mItemGroupId.setEditTextHint("1~16777215");

        mItemCallerName = (PD01ChInfoItemView) findViewById(R.id.itemCallerName);
        mItemCallerId = (PD01ChInfoItemView) findViewById(R.id.itemCallerId);
        mItemCallerId.setEditTextHint("1~16777215");

        // When no filter has been stored yet, a default one is created, so updateItemView, the
        // time picker and buildFilter always work on a non-null object.
        mPD01RecordDetailFilter = SpObjectUtils.getObject(this, PD01RecordDetailFilter.class);
        if(mPD01RecordDetailFilter != null){
            Tracer.i(TAG, "----" + mPD01RecordDetailFilter);
        }else {
            mPD01RecordDetailFilter = new PD01RecordDetailFilter(0, 0, "", -1, -1, "", 0, "", 0, "", 0);
        }

        updateItemView();
        // The time picker starts from the stored start and end times, which are 0 in the default
        // filter.
        mPD01TimePickerView.initTime(mPD01RecordDetailFilter.getStartTime(), mPD01RecordDetailFilter.getEndTime());
    }

    private void initData() {
        mChTypeArr = new String[]{getString(R.string.str_none), getString(R.string.str_ch_type_analog), getString(R.string.str_ch_type_digital)};
        mChTypeValueArr = new int[]{-1, 0, 1};
        mCallTypeArr = new String[]{getString(R.string.str_none), getString(R.string.str_dmr_calltype_group), getString(R.string.str_dmr_calltype_single)};
        mCallTypeValueArr = new int[]{-1, Conversation.CALL_TYPE_GROUP, Conversation.CALL_TYPE_SINGLE};
    }

    /**
     * Makes the actionbar button visible and sends its taps to onClick, where ivFinish saves the
     * filter.
     */
    private ImageView initActionbarBtn(int resId) {
        ImageView imgBtn = (ImageView) findViewById(resId);
        imgBtn.setVisibility(View.VISIBLE);
        imgBtn.setOnClickListener(this);
        return imgBtn;
    }

    /**
     * Maps the filter's codes back to labels and shows or hides rows to match. It is called at
     * startup and again after each picker choice.
     */
    private void updateItemView() {
        if (mPD01RecordDetailFilter != null) {
            if (!TextUtils.isEmpty(mPD01RecordDetailFilter.getChName())) {
                mItemChName.setEditTextContent(mPD01RecordDetailFilter.getChName());
            }
            // Channel type 1 shows the digital label (index 2) and 0 shows the analog label (index
            // 1). Any other value, such as the default -1, shows "none".
            if (mPD01RecordDetailFilter.getChType() == 1) {
                mItemChType.setContent(mChTypeArr[2]);
            } else if (mPD01RecordDetailFilter.getChType() == 0) {
                mItemChType.setContent(mChTypeArr[1]);
            } else {
                mItemChType.setContent(mChTypeArr[0]);
            }

            // A call type that is neither group nor single falls through to the "none" label, as
            // the -1 value from index 0 of mCallTypeValueArr does.
            if (mPD01RecordDetailFilter.getCallType() == Conversation.CALL_TYPE_GROUP) {
                mItemCallType.setContent(mCallTypeArr[1]);
            } else if (mPD01RecordDetailFilter.getCallType() == Conversation.CALL_TYPE_SINGLE) {
                mItemCallType.setContent(mCallTypeArr[2]);
            } else {
                mItemCallType.setContent(mCallTypeArr[0]);
            }

            if (!TextUtils.isEmpty(mPD01RecordDetailFilter.getgName())) {
                mItemGroupName.setEditTextContent(mPD01RecordDetailFilter.getgName());
            }
            // Zero or negative IDs mean "not set", so the field is left empty instead of showing
            // "0".
            if (mPD01RecordDetailFilter.getGid() > 0) {
                mItemGroupId.setEditTextContent(mPD01RecordDetailFilter.getGid() + "");
            }

            if (!TextUtils.isEmpty(mPD01RecordDetailFilter.getCallerName())) {
                mItemCallerName.setEditTextContent(mPD01RecordDetailFilter.getCallerName());
            }

            if (mPD01RecordDetailFilter.getCallerId() > 0) {
                mItemCallerId.setEditTextContent(mPD01RecordDetailFilter.getCallerId() + "");
            }

            // Call type and caller rows appear only for a digital channel, and group rows only
            // when the call type is also group. For chType 0, all five rows are hidden. For chType
            // 1 with a single call, only the call type and caller rows show.
            if (mPD01RecordDetailFilter.getChType() == 1) {
                mItemCallType.setVisibility(View.VISIBLE);
                if (mPD01RecordDetailFilter.getCallType() == Conversation.CALL_TYPE_GROUP) {
                    mItemGroupName.setVisibility(View.VISIBLE);
                    mItemGroupId.setVisibility(View.VISIBLE);
                } else {
                    mItemGroupName.setVisibility(View.GONE);
                    mItemGroupId.setVisibility(View.GONE);
                }
                mItemCallerName.setVisibility(View.VISIBLE);
                mItemCallerId.setVisibility(View.VISIBLE);
            } else {
                mItemCallType.setVisibility(View.GONE);
                mItemGroupName.setVisibility(View.GONE);
                mItemGroupId.setVisibility(View.GONE);
                mItemCallerName.setVisibility(View.GONE);
                mItemCallerId.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every text field is written back, an empty one clearing its part of the filter (an empty ID
     * is stored as 0); hidden rows are still read. The saved filter is then posted to the record
     * history.
     */
    private void buildFilter(){
        // The boolean picks which value the picker returns: true for the start time and false for
        // the end time.
        long startTime = mPD01TimePickerView.generalTimeMillis(true);
        long endTime = mPD01TimePickerView.generalTimeMillis(false);
        mPD01RecordDetailFilter.setStartTime(startTime);
        mPD01RecordDetailFilter.setEndTime(endTime);

        String chName = mItemChName.getEditTextContent();
        if(chName!=null){
            mPD01RecordDetailFilter.setChName(chName);
        }
        String gName = mItemGroupName.getEditTextContent();
        if(gName!=null){
            mPD01RecordDetailFilter.setgName(gName);
        }
        String gidStr = mItemGroupId.getEditTextContent();
        if(gidStr!=null){
            // The ID text is turned into a number here; the empty case is described in the method
            // comment above.
            long gid = Utils.string2Long(gidStr);
            mPD01RecordDetailFilter.setGid(gid);
        }
        // This reads the caller name field, despite the variable name.
        String callerIdStr = mItemCallerName.getEditTextContent();
        if(callerIdStr!=null){
            mPD01RecordDetailFilter.setCallerName(callerIdStr);
        }
        String callerIdLongStr = mItemCallerId.getEditTextContent();
        if(callerIdLongStr!=null){
            long callerId = Utils.string2Long(callerIdLongStr);
            mPD01RecordDetailFilter.setCallerId(callerId);
        }

        // The filter is saved before it is posted, so a subscriber that reads the stored filter
        // sees the same values as the posted object.
        SpObjectUtils.putObject(this, mPD01RecordDetailFilter);
        EventBus.getDefault().post(mPD01RecordDetailFilter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivFinish:
                // buildFilter runs before finish so the filter is stored and posted before the
                // screen goes away. The trace still runs because finish does not stop this method.
                buildFilter();
                finish();
                Tracer.i(TAG, "save the filter--" + mPD01RecordDetailFilter);
                break;

            case R.id.itemChType:
                // Opens the picker with the row's current label preselected, found by matching its
                // text against the label array.
                showPicker(view,  mChTypeArr, getIndexByContent(mChTypeArr, mItemChType.getContent()));
                break;

            case R.id.itemCallType:
                showPicker(view,  mCallTypeArr, getIndexByContent(mCallTypeArr, mItemCallType.getContent()));
                break;
        }
    }

    /**
     * Copies the labels into a list for the picker. When the user confirms, the chosen position is
     * used as an index into the matching value array. The callback's view is matched against the
     * row IDs, since the view passed to show identifies which row opened the picker.
     */
    private void showPicker(final View view, String[] contentArr, int selectedIndex) {
        final List<String> templist = new ArrayList<>();
        for (String temp : contentArr) {
            templist.add(temp);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = templist.get(options1);
                Tracer.d(TAG, "选择其他的选项:" + options1 + "," + option2 + "," + options3+", view:" + v);
                switch (v.getId()) {
                    case R.id.itemChType:
                        // The position maps straight to a stored value. For example, position 2
                        // gives mChTypeValueArr[2] = 1, the digital type, and updateItemView then
                        // shows the call type and caller rows.
                        mPD01RecordDetailFilter.setChType(mChTypeValueArr[options1]);
                        updateItemView();
                        break;
                    case R.id.itemCallType:
                        // Position 0 stores -1, the "none" call type, which also hides the group
                        // rows.
                        mPD01RecordDetailFilter.setCallType(mCallTypeValueArr[options1]);
                        updateItemView();
                        break;
                }
            }
        })
                .setTitleText("")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#ff055fc1"))//设置分割线的颜色
                .setSelectOptions(selectedIndex)//默认选中项
                .setBgColor(Color.WHITE)
                .setSubmitText(getString(R.string.str_btn_ok))
                .setCancelText(getString(R.string.str_btn_cancel))
                .setTitleBgColor(getResources().getColor(R.color.global_main_green_color))
                .setTitleColor(Color.GREEN)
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
        pvOptions.setPicker(templist);
        pvOptions.setSelectOptions(selectedIndex);
        pvOptions.show(view);
    }


    /**
     * Linear search by exact text match. If no label matches, it returns 0, the "none" entry.
     * content must be non-null, because equals is called on it.
     */
    private int getIndexByContent(String[] contentArr, String content) {
        for (int i = 0; i < contentArr.length; i++) {
            if (content.equals(contentArr[i])) {
                return i;
            }
        }
        return 0;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void launchActivity(Context mContext) {
        Intent mIntent = new Intent(mContext, PD01RecordFilterActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }

}
