/*
 * Lets the user edit one channel passed in through the launch intent and send the edited version
 * to the device. onCreate reads the channel and the device band, fills the label arrays in
 * initData, and then initView shows either the digital fields (slot, color code, call type,
 * contact id) or the analog ones (band width, CTCSS type and value), depending on chType. Picker
 * choices from showPicker rewrite the item labels, and the finish button runs buildChannel, which
 * validates the inputs, builds a new Channel and calls PD01DmrManager.modifyChannel. The outcome
 * arrives through the registered IDmrInfoListener; if no answer comes within two seconds, a
 * delayed handler message reports failure instead.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.views.PD01ChInfoItemView;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.MotoInfomationBean;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;


public class PD01ModifyChannelActivity extends PD01BaseActivity {
    private static final String TAG = "TAG_PD01ModifyChannel";
    private static final String EXTRA_CHANNEL = "CHANNEL";

    /**
     * The what value of the delayed message that marks a modify request as unanswered.
     * buildChannel sends it and onModifyChannelResult removes it.
     */
    private static final int HANDLER_MODIFY_CHANNEL_TIMEOUT = 1;

    private TextView mTvTitle;
    private GlobalActionbarView mGlobalActionbarView;
    private Channel mChannel;

    private PD01ChInfoItemView mItemChName;
    private PD01ChInfoItemView mItemWorkMode;
    private PD01ChInfoItemView mItemRxFreq;
    private PD01ChInfoItemView mItemTxFreq;
    private PD01ChInfoItemView mItemPower;
    private PD01ChInfoItemView mItemSlot;
    private PD01ChInfoItemView mItemColorCode;
    private PD01ChInfoItemView mItemCallType;
    private PD01ChInfoItemView mItemContactId;
    private PD01ChInfoItemView mItemBand;
    private PD01ChInfoItemView mItemCtcssType;
    private PD01ChInfoItemView mItemCtcssValue;


    /**
     * Device info read once in onCreate. Only its band field is used here: it is copied into
     * mBandRange, which picks the frequency table in freqInRange and getFreqRangeText.
     */
    private MotoInfomationBean mMotoInfomationBean;

    private int mBandRange = 0;

    /**
     * Picker labels. A label's position is the value stored into the channel (plus one for slot
     * and call type), so reordering an array changes what gets sent.
     */
    private String[] mWorkModeArr = null;
    private String[] mPowerArr = null;
    private String[] mSlotArr = null;
    private String[] mColorCodeArr = null;
    private String[] mCallTypeArr = null;
    private String[] mBandArr = null;
    private String[] mCtcssTypeArr = null;
    private String[] mCtcssValueArr = null;

    /**
     * Read by updateCtcssValueArr to choose between the TPL and DPL resource arrays.
     */
    private String mCurCtcssType= "CSQ";

    /**
     * Kept so that onDestroy removes the same instance that onCreate registered.
     */
    private PD01DmrManager.IDmrInfoListener mListener;

    // Fires when the device does not answer a modify request in time
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The timeout is the only message handled. If it is still queued when it fires, no
            // result callback removed it, so the dialog closes and failure is shown.
            switch (msg.what){
                case HANDLER_MODIFY_CHANNEL_TIMEOUT:
                    dimissProgressDialog();
                    ToastUtils.getInstance(PD01ModifyChannelActivity.this).showToast(R.string.str_modify_channel_fail);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd01_activity_modify_channel);
        mChannel = (Channel) getIntent().getSerializableExtra(EXTRA_CHANNEL);
        // Band is read before the null check on the channel, so the device info must be non-null
        // here even when the activity is about to finish.
        mMotoInfomationBean = PD01DmrManager.getMotoInfomationBean();
        mBandRange = mMotoInfomationBean.band;
        if (mChannel == null) {
            finish();
            return;
        }
        // initData must run before initView, because initView indexes the label arrays with the
        // channel's stored values.
        initData();
        initView();

        mListener = new PD01DmrManager.IDmrInfoListener() {
            @Override
            public void onConnectChanged(boolean isConnected) {

            }

            @Override
            public void onChannelListUpdated(List<Channel> newChannelList) {

            }

            @Override
            public void onModifyChannelResult(boolean success) {
                // Cancelling the pending timeout first keeps the handler from showing a second
                // failure toast after a real answer.
                mHandler.removeMessages(HANDLER_MODIFY_CHANNEL_TIMEOUT);
                if (success){
                    ToastUtils.getInstance(PD01ModifyChannelActivity.this).showToast(R.string.str_modify_channel_success);
                    // Finishing leads to onDestroy, which unregisters this listener and dismisses
                    // the progress dialog.
                    finish();
                }else{
                    ToastUtils.getInstance(PD01ModifyChannelActivity.this).showToast(R.string.str_modify_channel_fail);
                    // The dismiss is posted to mHandler, so it runs on the looper the handler was
                    // created on, which is the main thread where the activity is constructed.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dimissProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void onActChannelChanged(Channel channel) {

            }
        };

        // Registered only after the views exist, so a result callback always finds the activity
        // initialized.
        PD01DmrManager.getInstance().addDmrInfoListener(mListener);

    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(mChannel.chName);
        mGlobalActionbarView.findViewById(R.id.ivFinish).setVisibility(View.VISIBLE);
        mGlobalActionbarView.findViewById(R.id.ivFinish).setOnClickListener(this);


        mItemChName = (PD01ChInfoItemView) findViewById(R.id.itemChName);
        mItemChName.setEditTextHint("");
        mItemChName.setEditTextContent(mChannel.chName);

        mItemWorkMode = (PD01ChInfoItemView) findViewById(R.id.itemWorkMode);
        mItemWorkMode.setOnClickListener(this);
        // workMode and powerLevel are used directly as indices, so each must be 0 or 1 or this
        // throws ArrayIndexOutOfBoundsException.
        mItemWorkMode.setContent(mWorkModeArr[mChannel.workMode]);

        mItemRxFreq = (PD01ChInfoItemView) findViewById(R.id.itemRxFreq);
        // The hint shows the allowed range for the current band; it is empty for an unknown band.
        mItemRxFreq.setEditTextHint(getFreqRangeText());
        mItemRxFreq.setEditTextContent(mChannel.rcvFreq + "");

        mItemTxFreq = (PD01ChInfoItemView) findViewById(R.id.itemTxFreq);
        mItemTxFreq.setEditTextHint(getFreqRangeText());
        mItemTxFreq.setEditTextContent(mChannel.sendFreq + "");

        mItemPower = (PD01ChInfoItemView) findViewById(R.id.itemPower);
        mItemPower.setOnClickListener(this);
        mItemPower.setContent(mPowerArr[mChannel.powerLevel]);

        mItemSlot = (PD01ChInfoItemView) findViewById(R.id.itemSlot);
        mItemSlot.setOnClickListener(this);

        mItemColorCode = (PD01ChInfoItemView) findViewById(R.id.itemColorCode);
        mItemColorCode.setOnClickListener(this);

        mItemContactId = (PD01ChInfoItemView) findViewById(R.id.itemContactId);
        mItemContactId.setEditTextHint("1~16777215");
        mItemContactId.setEditTextContent(mChannel.contactId+"");

        mItemCallType = (PD01ChInfoItemView) findViewById(R.id.itemCallType);
        mItemCallType.setOnClickListener(this);

        mItemBand = (PD01ChInfoItemView) findViewById(R.id.itemBand);
        mItemBand.setOnClickListener(this);

        mItemCtcssType = (PD01ChInfoItemView) findViewById(R.id.itemCtcssType);
        mItemCtcssType.setOnClickListener(this);

        mItemCtcssValue = (PD01ChInfoItemView) findViewById(R.id.itemCtcssValue);

        // A chType of 1 selects the digital fields; any other value gets the analog fields.
        boolean isDigtialMode = mChannel.chType == 1 ? true : false;
        if (isDigtialMode){
            mItemSlot.setVisibility(View.VISIBLE);
            // Slot is stored 1-based: slot 2 shows mSlotArr[1], and slot 0 or below falls back to
            // the first label.
            mItemSlot.setContent(mChannel.slot > 0 ? mSlotArr[mChannel.slot - 1] : mSlotArr[0]);


            mItemColorCode.setVisibility(View.VISIBLE);
            mItemColorCode.setContent(mChannel.colorCode + "");

            mItemCallType.setVisibility(View.VISIBLE);
            // callType is 1-based and must be 1 to 3 here; for example, 3 shows mCallTypeArr[2].
            mItemCallType.setContent(mCallTypeArr[mChannel.callType - 1]);

            // Hides the contact id field when the call type just shown is the third one.
            updateContactVisible();


        }else{
            mItemBand.setVisibility(View.VISIBLE);
            // Only exactly 12500 shows as 12.5K; every other value shows as 25K.
            mItemBand.setContent(mChannel.bandRange == 12500 ? mBandArr[0] : mBandArr[1]);
            mItemCtcssType.setVisibility(View.VISIBLE);
            mItemCtcssType.setContent(mCtcssTypeArr[mChannel.ctcssType]);
            // Type 0 (CSQ) hides the value field. Type 2 (DPL) accepts up to three digits from 0
            // to 7. Any other type (TPL) accepts up to five digits or dots. The channel's stored
            // value is shown unchanged.
            if (mChannel.ctcssType == 0){
                mItemCtcssValue.setVisibility(View.GONE);
            }else if (mChannel.ctcssType == 2){
                mItemCtcssValue.setVisibility(View.VISIBLE);
                mItemCtcssValue.setEditTextHint("023~777");
                mItemCtcssValue.setEditTextMaxLen(3);
                mItemCtcssValue.setEditTextInputType("number");
                mItemCtcssValue.setEditTextContent(mChannel.ctcssValue);
                mItemCtcssValue.setEditTextDigits("01234567");
            }else{
                mItemCtcssValue.setVisibility(View.VISIBLE);
                mItemCtcssValue.setEditTextHint("67.0~255");
                mItemCtcssValue.setEditTextMaxLen(5);
                mItemCtcssValue.setEditTextInputType("number");
                mItemCtcssValue.setEditTextContent(mChannel.ctcssValue);
                mItemCtcssValue.setEditTextDigits("0123456789.");
            }


        }

    }

    private void initData() {

        mWorkModeArr = new String[]{getString(R.string.str_work_mode_zhongji),getString(R.string.str_work_mode_direct)};
        mPowerArr = new String[]{getString(R.string.str_dmr_power_low), getString(R.string.str_dmr_power_high)};
        // The slot labels are the slot string with 1 or 2 appended, which is why slot equals index
        // plus one.
        mSlotArr = new String[]{getString(R.string.str_ch_info_slot) + 1, getString(R.string.str_ch_info_slot) + 2};
        // The label at index i is the number i, so the picked index is itself the color code.
        mColorCodeArr = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",};
        mCallTypeArr = new String[]{getString(R.string.str_dmr_calltype_group), getString(R.string.str_dmr_calltype_single), getString(R.string.str_dmr_calltype_all)};
        mBandArr = new String[]{"12.5K", "25K"};
        // The order must match the ctcssType codes 0, 1 and 2 used in initView and buildChannel.
        mCtcssTypeArr = new String[]{"CSQ", "TPL", "DPL"};
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so that late results do not reach a
        // destroyed screen. Also closes any dialog left open by a request still pending.
        PD01DmrManager.getInstance().removeDmrInfoListener(mListener);
        dimissProgressDialog();
        super.onDestroy();
    }

    /**
     * Loads the TPL or DPL value list according to mCurCtcssType. For any other type, the previous
     * array is kept.
     */
    private void updateCtcssValueArr() {
        if (mCurCtcssType.equals("TPL")) {
            mCtcssValueArr = getResources().getStringArray(R.array.tpl_freqs);
        } else if (mCurCtcssType.equals("DPL")) {
            mCtcssValueArr = getResources().getStringArray(R.array.dpl_freqs);
        }
    }

    /**
     * Runs after the CTCSS type picker changes the type. It sets up the value field as initView
     * does but puts a default in place of the channel's value: 23 for DPL and 67.0 for TPL, both
     * inside the ranges buildChannel accepts.
     */
    private void updateCtcssValue() {

        // A label that is not found yields index 0, which hides the value field.
        int index = getIndexByContent(mCtcssTypeArr, mItemCtcssType.getContent());
        if (index == 0) {
            mItemCtcssValue.setVisibility(View.GONE);
        } else if (index == 2) {
            mItemCtcssValue.setVisibility(View.VISIBLE);
            mItemCtcssValue.setEditTextHint("023~777");
            mItemCtcssValue.setEditTextMaxLen(3);
            mItemCtcssValue.setEditTextInputType("number");
            mItemCtcssValue.setEditTextContent("23");
            mItemCtcssValue.setEditTextDigits("01234567");
        } else {
            mItemCtcssValue.setVisibility(View.VISIBLE);
            mItemCtcssValue.setEditTextHint("67.0~255");
            mItemCtcssValue.setEditTextMaxLen(5);
            mItemCtcssValue.setEditTextInputType("number");
            mItemCtcssValue.setEditTextContent("67.0");
            mItemCtcssValue.setEditTextDigits("0123456789.");
        }


    }

    private void updateContactVisible() {

        // call type 3 (all call) needs no contact id
        int type = getIndexByContent(mCallTypeArr, mItemCallType.getContent()) + 1;
        // This is the same 1-based numbering buildChannel uses, so the contact field is hidden
        // exactly when the contact check is skipped.
        if (type == 3) {
            mItemContactId.setVisibility(View.GONE);
        } else {
            mItemContactId.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Empty text is rejected, bounds are inclusive, and a band code outside 0 to 5 accepts any
     * value. Example: with mBandRange 1, 450000000 passes and 480000000 fails.
     */
    public boolean freqInRange(String freq) {
        if (TextUtils.isEmpty(freq)) return false;

        long frequence = Utils.string2Long(freq);
        if (mBandRange == 0) {
            return frequence >= 136000000 && frequence <= 174000000;
        } else if (mBandRange == 1) {
            return frequence >= 403000000 && frequence <= 470000000;
        } else if (mBandRange == 2) {
            return frequence >= 450000000 && frequence <= 527000000;
        } else if (mBandRange == 3) {
            return frequence >= 403000000 && frequence <= 527000000;
        } else if (mBandRange == 4) {
            return frequence >= 330000000 && frequence <= 400000000;
        } else if (mBandRange == 5) {
            return frequence >= 800000000 && frequence <= 900000000;
        } else {
            return true;
        }
    }

    /**
     * Holds the same table as freqInRange, written as text for the field hints, so the two must
     * change together. An unknown band gives an empty hint.
     */
    public String getFreqRangeText() {
        if (mBandRange == 0) {
            return "136000000-174000000";
        } else if (mBandRange == 1) {
            return "403000000-470000000";
        } else if (mBandRange == 2) {
            return "450000000-527000000";
        } else if (mBandRange == 3) {
            return "403000000-527000000";
        } else if (mBandRange == 4) {
            return "330000000-400000000";
        } else if (mBandRange == 5) {
            return "800000000-900000000";
        } else {
            return "";
        }
    }



    /**
     * Opens a single-column picker over arr, preselected at selectedIndex and shown for the tapped
     * item view. On confirm, the chosen label is written to the item whose id matches v, the view
     * given to show(). Call type and CTCSS type also refresh the fields that depend on them.
     */
    private void showPicker(View title,final String[] arr,int selectedIndex){
        // Copies the labels into a list, the form setPicker takes.
        final List templist = new ArrayList();
        for (String str : arr){templist.add(str);}
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the position in templist, so it picks the label directly.
                String opt1tx = (String) templist.get(options1);
                Tracer.d(TAG,"选择其他的选项:"+ options1+","+option2+","+options3+", view:"+v);
                switch (v.getId()){
                    case R.id.itemWorkMode:
                        mItemWorkMode.setContent(opt1tx);
                        break;
                    case R.id.itemPower:
                        mItemPower.setContent(opt1tx);
                        break;
                    case R.id.itemSlot:
                        mItemSlot.setContent(opt1tx);
                        break;
                    case R.id.itemColorCode:
                        mItemColorCode.setContent(opt1tx);
                        break;
                    case R.id.itemCallType:
                        mItemCallType.setContent(opt1tx);
                        updateContactVisible();
                        break;
                    case R.id.itemBand:
                        mItemBand.setContent(opt1tx);
                        break;
                    case R.id.itemCtcssType:
                        mItemCtcssType.setContent(opt1tx);
                        // The value array is refreshed before updateCtcssValue, which reads the
                        // type just written to mItemCtcssType.
                        updateCtcssValueArr();
                        updateCtcssValue();
                        break;

                }



            }

        }).setTitleText("").setContentTextSize(20)
                .setDividerColor(Color.parseColor("#ff055fc1"))
                .setSelectOptions(selectedIndex)
                .setBgColor(Color.WHITE)
                .setSubmitText(getString(R.string.str_btn_ok))
                .setCancelText(getString(R.string.str_btn_cancel))
                .setTitleBgColor(getResources().getColor(R.color.global_main_green_color))
                .setTitleColor(0xff00ff00)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                    }
                })
                .build();

        // The preselection is applied again after the items are supplied.
        pickerView.setPicker(templist);
        pickerView.setSelectOptions(selectedIndex);
        pickerView.show(title);
    }


    /**
     * Does a linear search with equals and returns 0 when nothing matches, so unexpected text
     * silently maps to the first option. text must be non-null because equals is called on it.
     */
    private int getIndexByContent(String[] arr, String text) {
        for (int i = 0; i < arr.length; i++) {
            if (text.equals(arr[i])) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Checks the fields in screen order and stops at the first invalid one, showing a toast and
     * focusing that field, with nothing sent. When every check passes, it sends the new Channel,
     * shows the progress dialog and arms the timeout; the answer arrives in onModifyChannelResult.
     */
    private void buildChannel() {

        String chName = mItemChName.getEditTextContent();
        if (TextUtils.isEmpty(chName)) {
            ToastUtils.getInstance(PD01ModifyChannelActivity.this).showToast(R.string.str_warn_ch_name_is_null);
            mItemChName.reqEditFocus();
            return;
        }

        // Work mode and power are stored as the index of their label.
        int workMode = getIndexByContent(mWorkModeArr, mItemWorkMode.getContent());
        int rcvFreq = Utils.string2Int(mItemRxFreq.getEditTextContent());
        // The range check runs on the field text, so empty input is reported as a wrong frequency.
        if (!freqInRange(mItemRxFreq.getEditTextContent())) {
            ToastUtils.getInstance(PD01ModifyChannelActivity.this).showToast(R.string.str_warn_freq_incorect);
            mItemRxFreq.reqEditFocus();
            return;
        }
        int sendFreq = Utils.string2Int(mItemTxFreq.getEditTextContent());
        if (!freqInRange(mItemTxFreq.getEditTextContent())) {
            ToastUtils.getInstance(PD01ModifyChannelActivity.this).showToast(R.string.str_warn_freq_incorect);
            mItemTxFreq.reqEditFocus();
            return;
        }
        int powerLevel = getIndexByContent(mPowerArr, mItemPower.getContent());

        boolean isDigitalChannel = mChannel.chType == 1;
        // Fields that belong to the other channel kind stay 0, or "0" for ctcssValue, in the built
        // channel.
        int slot = 0;
        int bandRage = 0;
        int ctcssType = 0;
        int colorCode = 0;
        String ctcssValue ="0";

        int callType = 0;
        long contactId = 0;
        if (isDigitalChannel) {
            // Slot and call type go back to 1-based values, and the color code index is the code
            // itself.
            slot = getIndexByContent(mSlotArr, mItemSlot.getContent()) + 1;
            colorCode = getIndexByContent(mColorCodeArr, mItemColorCode.getContent());
            contactId = Utils.string2Long(mItemContactId.getEditTextContent());
            callType = getIndexByContent(mCallTypeArr, mItemCallType.getContent()) + 1;
            // For call type 3 the contact id is not checked, but it is still sent as parsed.
            if (callType != 3) {
                if (contactId < 0 || contactId >= 16777215) {
                    ToastUtils.getInstance(PD01ModifyChannelActivity.this).showToast(R.string.str_pls_input_right_radio_id);
                    mItemContactId.reqEditFocus();
                    return;
                }
            }
        } else {
            // The band label converts back to 12500 or 25000, the values initView reads.
            bandRage = mItemBand.getContent().equals("12.5K") ? 12500 : 25000;
            ctcssType = getIndexByContent(mCtcssTypeArr, mItemCtcssType.getContent());

            // CSQ needs no value, so ctcssValue stays "0".
            if (ctcssType == 0){

            }else if (ctcssType == 2) {
                // DPL text is parsed as an int and stored as its decimal text; for example, "023"
                // becomes "23".
                int ctcssV = Utils.string2Int(mItemCtcssValue.getEditTextContent());
                if (ctcssV < 0 || ctcssV > 777) {
                    ToastUtils.getInstance(PD01ModifyChannelActivity.this).showToast(R.string.str_warn_dpl_code_error);
                    mItemCtcssValue.reqEditFocus();
                    return;
                }
                ctcssValue = ctcssV + "";
            }else{
                // TPL text is parsed as a float and stored through float concatenation, so "67"
                // becomes "67.0" and "100.5" stays "100.5".
                float ctcssV = Utils.string2Float(mItemCtcssValue.getEditTextContent());
                if (ctcssV < 67 || ctcssV > 255) {
                    ToastUtils.getInstance(PD01ModifyChannelActivity.this).showToast(R.string.str_warn_tpl_code_error);
                    mItemCtcssValue.reqEditFocus();
                    return;
                }
                ctcssValue = ctcssV + "";
            }
        }

        // Channel number and type come from the channel being edited; every other value comes from
        // the screen.
        Channel channel = new Channel(mChannel.chNumber, chName, mChannel.chType, workMode, rcvFreq, sendFreq, powerLevel,
                slot, colorCode, callType, contactId, bandRage, ctcssType, ctcssValue, true);

        Tracer.i(TAG, "配置软信道：" + channel);


        PD01DmrManager.modifyChannel(channel);

        getProgressDialog().showDialog();

        // onModifyChannelResult removes this message. If no answer comes within 2000 ms, the
        // handler closes the dialog and shows failure.
        mHandler.sendEmptyMessageDelayed(HANDLER_MODIFY_CHANNEL_TIMEOUT, 2000);


    }

    @Override
    public void onClick(View v) {
        // ivFinish runs the save. Each option item opens a picker over its array, preselected at
        // the label currently shown.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivFinish:
                buildChannel();
                break;
            case R.id.itemWorkMode:
                showPicker(v, mWorkModeArr, getIndexByContent(mWorkModeArr, mItemWorkMode.getContent()));
                break;
            case R.id.itemPower:
                showPicker(v, mPowerArr, getIndexByContent(mPowerArr, mItemPower.getContent()));
                break;
            case R.id.itemSlot:
                showPicker(v, mSlotArr, getIndexByContent(mSlotArr, mItemSlot.getContent()));
                break;
            case R.id.itemColorCode:
                showPicker(v, mColorCodeArr, getIndexByContent(mColorCodeArr, mItemColorCode.getContent()));
                break;
            case R.id.itemBand:
                showPicker(v, mBandArr, getIndexByContent(mBandArr, mItemBand.getContent()));
                break;
            case R.id.itemCtcssType:
                showPicker(v, mCtcssTypeArr, getIndexByContent(mCtcssTypeArr, mItemCtcssType.getContent()));
                break;
            case R.id.itemCallType:
                showPicker(v, mCallTypeArr, getIndexByContent(mCallTypeArr, mItemCallType.getContent()));

        }
    }


    public static void launchActivity(Context context, Channel channel) {
        Intent intent = new Intent(context, PD01ModifyChannelActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that is not an Activity. The channel
        // travels as the serializable extra that onCreate reads back; without it, the activity
        // finishes at once.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_CHANNEL, channel);
        context.startActivity(intent);
    }

}
