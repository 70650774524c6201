/*
 * Shows one DMR channel's settings and lets the user edit them, but only when the channel belongs
 * to the custom zone; channels from other zones are shown read-only. The channel comes from the
 * launching intent, or a new one is made and numbered after the last custom-zone channel. Every
 * selector button opens the same popup, and mCurrentType records which field opened it, so the
 * shared item listener writes the chosen position into the right DmrChannel field and then
 * redraws. The finish icon runs isErrorWarning, then buildChannel, then saves and writes the
 * channel out. A DmrStatus "disconnect" event received through EventBus closes the screen.
 */
package com.lordatia.iconvnet.activity.dmr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.database.entity.DmrChannel;
import com.lordatia.iconvnet.dmr.DmrHolders;
import com.lordatia.iconvnet.dmr.DmrRadioInfo;
import com.lordatia.iconvnet.dmr.DmrStatus;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPDmrUtils;
import com.lordatia.iconvnet.views.DmrSpinerPopWindow;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back icon, both DPL invert rows and every selector button;
 * the finish icon has its own listener in initView.
 */
public class ChannelInfoEditActivity extends FullScreenActivity implements View.OnClickListener {

    private static final String TAG = "ChannelInfoEditActivity";
    /**
     * Created once in initView and reused by every selector; showMenuPop replaces its items each
     * time it opens.
     */
    private DmrSpinerPopWindow mSpinerPopWindow;
    /**
     * Holds the chBand values in the same order as mChBandArr, so index 0 pairs "50" with "12.5K"
     * and index 1 pairs "100" with "25K".
     */
    private List<String> mChBandList = new ArrayList<String>();
    /**
     * Recomputed from chType == 1 in updateVisible and updateUi, so it follows the channel-type
     * selector.
     */
    private boolean mIsDigital = false;
    private DmrChannel mDmrChannel;
    private LinearLayout mLlRxDplInvert;
    private LinearLayout mLlTxDplInvert;
    private TextView mTvZone;
    private TextView mTvChValue;
    private Button mChTypeSpiner;
    private EditText mEtRxFreqView;
    private EditText mEtTxFreqView;
    private CheckBox mCbRxDplInvert;
    private CheckBox mCTxDplInvert;
    private Button mRxSqlTypeSpiner;
    private Button mTxSqlTypeSpiner;
    private EditText mEtRxDplCode;
    private EditText mEtTxDplCode;
    private EditText mEtRxTplCode;
    private EditText mEtTxTplCode;
    private Button mSlotSpiner;
    private Button mColorCodeSpiner;
    private Button mCallTypeSpiner;
    private EditText mEtTxContactName;
    private Button mChBandSpiner;
    private Button mTalkaroundSpiner;
    private Button mTxPowerSpiner;
    private String[] mChTypeArr;
    /**
     * In these option arrays, a popup position is stored directly as the channel field value, so
     * array order must match what the radio expects.
     */
    private String[] mChBandArr = {"12.5K", "25K"};
    private String[] mTalkaroundArr;
    private String[] mTxPowerArr;
    /**
     * Squelch type index: 0 hides both code rows, 1 shows the TPL row and 2 shows the DPL row (see
     * updateTplDpl).
     */
    private String[] mSqlTypeArr = {"CSQ", "TPL", "DPL"};
    private String[] mSlotArr;
    private String[] mCallTypeArr;
    /**
     * The color code list runs from 0 to 15, so the chosen position equals the stored value.
     */
    private String[] mColorArr = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};

    /**
     * showMenuPop stores one of these in mCurrentType so the shared item listener knows which
     * field the chosen position belongs to.
     */
    private static final int POP_CH_TYPE = 1;
    private static final int POP_RX_SQL_TYPE = 2;
    private static final int POP_TX_SQL_TYPE = 3;
    private static final int POP_SLOT = 4;
    private static final int POP_COLOR_CODE = 5;
    private static final int POP_CALL_TYPE = 6;
    private static final int POP_CH_BAND = 7;
    private static final int POP_TALK_AROUND = 8;
    private static final int POP_TX_POWER = 9;
    /**
     * Holds a value from 1 to 3 (CALL_TYPE_*), decoded from the channel's contact in initIntent or
     * set from a popup position; it reaches the channel only when buildChannel encodes it.
     */
    private int callType = CALL_TYPE_GROUP;
    private String callId = "000001";
    private static final int CALL_TYPE_GROUP  = 1;
    private static final int CALL_TYPE_PERSON = 2;
    private static final int CALL_TYPE_ALL    = 3;
    /**
     * Stays -1 until a popup is first opened, so no case in the item listener matches.
     */
    private int mCurrentType = -1;
    /**
     * Gates editing: initEnable disables every input and the finish icon saves nothing unless this
     * is true.
     */
    private boolean mIsCustCh = false;
    private LinearLayout mTxContactName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance for DmrStatus events, which are delivered to onEvent; onDestroy
        // unregisters it again.
        setContentView(R.layout.activity_dmr_channel_edit);        EventBus.getDefault().unregister(this, DmrStatus.class);
        EventBus.getDefault().register(this, DmrStatus.class);
        // These arrays are built here because they need string resources. Their order matters:
        // chType 0 is analog and 1 is digital, and slot index 0 is the "NULL" entry.
        mChTypeArr = new String[]{getString(R.string.dmr_channel_analog), getString(R.string.dmr_channel_digital)};
        mTalkaroundArr = new String[]{getString(R.string.dmr_repeater_mode), getString(R.string.dmr_talk_around_mode)};
        mTxPowerArr = new String[]{getString(R.string.dmr_tx_power_low), getString(R.string.dmr_tx_power_high)};
        mSlotArr = new String[]{"NULL", getString(R.string.dmr_slot_one), getString(R.string.dmr_slot_two)};
        mCallTypeArr = new String[]{getString(R.string.dmr_group_call), getString(R.string.dmr_person_call), getString(R.string.dmr_all_call)};
        mChBandList.add("50");
        mChBandList.add("100");

        // The order is required: initView reads mDmrChannel for the title and visibility, and
        // updateUi needs the views that initView assigns.
        initIntent();
        initView();
        updateUi();
    }




    private void initIntent() {
        // launchActivity passes a null channel when creating one; in that case a fresh custom-zone
        // channel is built here.
        mDmrChannel = (DmrChannel) getIntent().getSerializableExtra("dmrchannel");
        if (mDmrChannel == null) {
            // If the last custom channel has chValue 4, newChValue is 5, which gives id "65535_5"
            // and name "CH5".
            int newChValue = createChValue();
            mDmrChannel = new DmrChannel("65535_" + newChValue, DmrHolders.CUST_ZONE, "CH" + newChValue, newChValue, 1, 0, 0, 0, 0, 0, 0, 19, 19, 670, 670, 1, 1, "16777217", 50, 1, 0);
        }
        mIsCustCh = mDmrChannel.zoneValue == DmrHolders.CUST_ZONE;
        mIsDigital = mDmrChannel.chType == 1;
        //联系人十六进制：首位为呼叫类型，后6位为呼叫ID
        String contactHex = Long.toHexString(Utils.string2Long(mDmrChannel.txContactName));
        // Only a 7-digit hex value is decoded; otherwise the defaults (group call, "000001") are
        // kept. Example: "16777217" becomes hex "1000001", which gives callType 1 and callId "1"
        // (leading zeros are dropped).
        if (!TextUtils.isEmpty(contactHex) && contactHex.length() == 7) {
            callType = Utils.string2Int(contactHex.substring(0, 1));
            callId = "" + Long.parseLong(contactHex.substring(1), 16);
        }
        Tracer.e(TAG, "mDmrChannel: " + mDmrChannel + " contactHex: " + contactHex + " callType: " + callType + " callId: " + callId);
    }


    /**
     * Looks up and wires every view. The finish icon carries the save flow.
     */
    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        GlobalActionbarView actionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        actionbarView.setTitle(mDmrChannel.name);
        ImageView ivFinish = (ImageView) findViewById(R.id.ivFinish);
        ivFinish.setVisibility(View.VISIBLE);
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracer.i(TAG, "开始修改信道信息。");
                if (mIsCustCh) {//只有自定义分区的信道才能修改，其它分区的信道只能查看
                    // Validation runs first because it also rewrites fields (frequencies padded to
                    // 9 digits, contact padded to 6). It also ensures the radix-8 parses in
                    // buildChannel will not throw.
                    if (isErrorWarning()) {
                        return ;
                    } else {
                        buildChannel();
                        // After buildChannel, the channel is stored in the custom list and written
                        // out with MediaOp.writeSoftCh. It is then passed to updateZoneCh and
                        // saved in preferences as the last zone and channel before the screen
                        // closes.
                        DmrHolders.getInstance(ChannelInfoEditActivity.this).addCustChannel(false, mDmrChannel);
                        MediaOp.writeSoftCh(mDmrChannel);
                        DmrHolders.getInstance(BaseApplication.getContext()).updateZoneCh(mDmrChannel.zoneValue, mDmrChannel.chValue, true);
                        SPDmrUtils.saveLastDmrZone(mDmrChannel.zoneValue);
                        SPDmrUtils.saveLastDmrCh(mDmrChannel.chValue);
                        finish();
                    }
                }
            }
        });

        // updateVisible looks up its own rows, so it can run before the field views below are
        // assigned.
        updateVisible();
        mTvZone = (TextView) findViewById(R.id.tvZone);
        mTvChValue = (TextView) findViewById(R.id.tvChValue);
        mChTypeSpiner = (Button) findViewById(R.id.chTypeSpiner);
        mChTypeSpiner.setOnClickListener(this);

        mEtRxFreqView = (EditText) findViewById(R.id.etRxFreqView);
        mEtTxFreqView = (EditText) findViewById(R.id.etTxFreqView);

        mCbRxDplInvert = (CheckBox) findViewById(R.id.cbRxDplInvert);
        mCTxDplInvert = (CheckBox) findViewById(R.id.cbTxDplInvert);
        mRxSqlTypeSpiner = (Button) findViewById(R.id.rxSqlTypeSpiner);
        mRxSqlTypeSpiner.setOnClickListener(this);
        mTxSqlTypeSpiner = (Button) findViewById(R.id.txSqlTypeSpiner);
        mTxSqlTypeSpiner.setOnClickListener(this);

        mEtRxDplCode = (EditText) findViewById(R.id.etRxDplCode);
        mEtTxDplCode = (EditText) findViewById(R.id.etTxDplCode);
        mEtRxTplCode = (EditText) findViewById(R.id.etRxTplCode);
        mEtTxTplCode = (EditText) findViewById(R.id.etTxTplCode);

        mSlotSpiner = (Button) findViewById(R.id.slotSpiner);
        mSlotSpiner.setOnClickListener(this);
        mColorCodeSpiner = (Button) findViewById(R.id.colorCodeSpiner);
        mColorCodeSpiner.setOnClickListener(this);
        mCallTypeSpiner = (Button) findViewById(R.id.callTypeSpiner);
        mCallTypeSpiner.setOnClickListener(this);
        mEtTxContactName = (EditText) findViewById(R.id.etTxContactName);

        mChBandSpiner = (Button) findViewById(R.id.chBandSpiner);
        mChBandSpiner.setOnClickListener(this);
        mTalkaroundSpiner = (Button) findViewById(R.id.talkaroundSpiner);
        mTalkaroundSpiner.setOnClickListener(this);
        mTxPowerSpiner = (Button) findViewById(R.id.txPowerSpiner);
        mTxPowerSpiner.setOnClickListener(this);

        mSpinerPopWindow = new DmrSpinerPopWindow(this, mOnItemClickListener);
        mSpinerPopWindow.setFocusable(true);
        // Must run after all field views are assigned, since it enables or disables each of them.
        initEnable();

    }


    /**
     * Every input is enabled only for a custom-zone channel.
     */
    private void initEnable() {
        mChTypeSpiner.setEnabled(mIsCustCh);
        mEtRxFreqView.setEnabled(mIsCustCh);
        mEtTxFreqView.setEnabled(mIsCustCh);

        mCbRxDplInvert.setEnabled(mIsCustCh);
        mCTxDplInvert.setEnabled(mIsCustCh);
        mRxSqlTypeSpiner.setEnabled(mIsCustCh);
        mTxSqlTypeSpiner.setEnabled(mIsCustCh);
        mEtRxDplCode.setEnabled(mIsCustCh);
        mEtTxDplCode.setEnabled(mIsCustCh);
        mEtRxTplCode.setEnabled(mIsCustCh);
        mEtTxTplCode.setEnabled(mIsCustCh);
        mSlotSpiner.setEnabled(mIsCustCh);
        mColorCodeSpiner.setEnabled(mIsCustCh);
        mCallTypeSpiner.setEnabled(mIsCustCh);
        mEtTxContactName.setEnabled(mIsCustCh);

        mChBandSpiner.setEnabled(mIsCustCh);
        mTalkaroundSpiner.setEnabled(mIsCustCh);
        mTxPowerSpiner.setEnabled(mIsCustCh);
    }

    /**
     * Digital channels show slot, color code, call type and contact. Analog channels show the
     * invert and squelch-type rows, and updateTplDpl decides which code rows appear.
     */
    private void updateVisible() {
        // This is recomputed because the channel-type selector changes chType and then calls this
        // method.
        mIsDigital = mDmrChannel.chType == 1;
        mLlRxDplInvert = (LinearLayout) findViewById(R.id.llRxDplInvert);
        mLlRxDplInvert.setVisibility(mIsDigital ? View.GONE : View.VISIBLE);
        mLlRxDplInvert.setOnClickListener(this);
        mLlTxDplInvert = (LinearLayout) findViewById(R.id.llTxDplInvert);
        mLlTxDplInvert.setVisibility(mIsDigital ? View.GONE : View.VISIBLE);
        mLlTxDplInvert.setOnClickListener(this);
        findViewById(R.id.llRxSqlType).setVisibility(mIsDigital? View.GONE : View.VISIBLE);
        findViewById(R.id.llTxSqlType).setVisibility(mIsDigital? View.GONE : View.VISIBLE);
        updateTplDpl();
        findViewById(R.id.llSlot).setVisibility(mIsDigital? View.VISIBLE : View.GONE);
        findViewById(R.id.llColorCode).setVisibility(mIsDigital? View.VISIBLE : View.GONE);
        findViewById(R.id.llCallType).setVisibility(mIsDigital? View.VISIBLE : View.GONE);
        mTxContactName = (LinearLayout) findViewById(R.id.llTxContactName);
        //如果是全呼类型，隐藏发射联系人输入框
        mTxContactName.setVisibility(mIsDigital && callType != CALL_TYPE_ALL ? View.VISIBLE : View.GONE);
    }


    /**
     * Fills the views from mDmrChannel after creation and after every popup choice. The stored
     * values index arrays directly, so chType, talkaround and txPower must be 0 or 1, solt and the
     * sql types 0 to 2, and color 0 to 15.
     */
    private void updateUi() {
        mIsDigital = mDmrChannel.chType == 1;
        mTvZone.setText("" + mDmrChannel.zoneValue);
        mTvChValue.setText("" + mDmrChannel.chValue);
        mChTypeSpiner.setText(mChTypeArr[mDmrChannel.chType]);
        DmrRadioInfo radioInfo = DmrHolders.getInstance(this).getRadioInfo();
        // Both frequency fields show the radio's range as a hint, or an empty hint when no radio
        // info is available.
        String freqHint = radioInfo != null ? radioInfo.getFreqRangeText() : "";
        mEtRxFreqView.setHint(freqHint);
        mEtTxFreqView.setHint(freqHint);
        // A frequency of zero or less leaves the field empty so the range hint shows.
        if (mDmrChannel.rxFreq > 0) {
            mEtRxFreqView.setText("" + mDmrChannel.rxFreq);
        }
        if (mDmrChannel.txFreq > 0) {
            mEtTxFreqView.setText("" + mDmrChannel.txFreq);
        }

        if (mIsDigital) {
            mSlotSpiner.setText(mSlotArr[mDmrChannel.solt]);
            mColorCodeSpiner.setText(mColorArr[mDmrChannel.color]);
            // callType 1 to 3 maps to index 0 to 2 (for example, 2 selects the person-call entry);
            // zero or less falls back to index 0.
            mCallTypeSpiner.setText(mCallTypeArr[callType > 0 ? callType - 1 : 0]);
            // Text the user already typed in the contact field is kept; callId fills it only when
            // the field is empty.
            String txContactName = mEtTxContactName.getText().toString();
            if (TextUtils.isEmpty(txContactName)) {
                mEtTxContactName.setText(callId);
            } else {
                mEtTxContactName.setText(txContactName);
            }
        } else {
            mCbRxDplInvert.setChecked(mDmrChannel.rxDplInvert == 1);
            mCTxDplInvert.setChecked(mDmrChannel.txDplInvert == 1);
            mRxSqlTypeSpiner.setText(mSqlTypeArr[mDmrChannel.rxSqlType]);
            mTxSqlTypeSpiner.setText(mSqlTypeArr[mDmrChannel.txSqlType]);
            // These fields are read back in buildChannel with radix 8.
            mEtRxDplCode.setText(Utils.int2Octal(mDmrChannel.rxDplCode, 3));
            mEtTxDplCode.setText(Utils.int2Octal(mDmrChannel.txDplCode, 3));
            // TPL is stored in tenths, so 670 is shown as "67.0"; buildChannel multiplies by 10 to
            // store it again.
            mEtRxTplCode.setText("" + (mDmrChannel.rxTplCode / 10.0F));
            mEtTxTplCode.setText("" + (mDmrChannel.txTplCode / 10.0F));
        }

        // chBand 100 is found at index 1 and shows "25K"; a value not in the list falls back to
        // index 0, "12.5K".
        int chBandIndex = mChBandList.indexOf("" + mDmrChannel.chBand);
        mChBandSpiner.setText(mChBandArr[chBandIndex >= 0 ? chBandIndex : 0]);
        mTalkaroundSpiner.setText(mTalkaroundArr[mDmrChannel.talkaround]);
        mTxPowerSpiner.setText(mTxPowerArr[mDmrChannel.txPower]);

    }

    /**
     * The position is an index into the array that showMenuPop last gave the popup, and
     * mCurrentType says which field it sets.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Tracer.e(TAG, "type: " + mCurrentType + " position: " + position + " id: " + id);
            switch (mCurrentType) {
                case POP_CH_TYPE :
                    // Changing the channel type changes which rows apply, so visibility is
                    // recomputed before the redraw.
                    mDmrChannel.chType = position;
                    updateVisible();
                    break;
                case POP_CH_BAND :
                    // The position maps through mChBandList, so position 1 stores 100.
                    mDmrChannel.chBand = Utils.string2Int(mChBandList.get(position));
                    break;
                case POP_TALK_AROUND :
                    mDmrChannel.talkaround = position;
                    break;
                case POP_RX_SQL_TYPE :
                    mDmrChannel.rxSqlType = position;
                    updateTplDpl();
                    break;
                case POP_TX_SQL_TYPE :
                    mDmrChannel.txSqlType = position;
                    updateTplDpl();
                    break;
                case POP_CALL_TYPE :
                    // Positions 0 to 2 become CALL_TYPE_GROUP to CALL_TYPE_ALL.
                    callType = position + 1;
                    //如果是全呼类型，隐藏发射联系人输入框
                    mTxContactName.setVisibility(mIsDigital && callType != CALL_TYPE_ALL ? View.VISIBLE : View.GONE);
                    break;
                case POP_SLOT :
                    // Position 0 is the "NULL" slot entry.
                    mDmrChannel.solt = position;
                    break;
                case POP_COLOR_CODE :
                    mDmrChannel.color = position;
                    break;
                case POP_TX_POWER :
                    mDmrChannel.txPower = position;
                    break;
            }
            // Redraws so the selector button shows the new choice, then closes the popup.
            updateUi();
            mSpinerPopWindow.dismiss();
        }
    };

    /**
     * Uses mIsDigital as last computed. For example, rxSqlType 2 shows the RX DPL row and hides
     * the RX TPL row.
     */
    private void updateTplDpl() {
        if (mIsDigital) {
            findViewById(R.id.llRxDplCode).setVisibility(View.GONE);
            findViewById(R.id.llRxTplCode).setVisibility(View.GONE);
            findViewById(R.id.llTxDplCode).setVisibility(View.GONE);
            findViewById(R.id.llTxTplCode).setVisibility(View.GONE);
        } else {
            if (mDmrChannel.rxSqlType == 0) {
                findViewById(R.id.llRxDplCode).setVisibility(View.GONE);
                findViewById(R.id.llRxTplCode).setVisibility(View.GONE);
            } else if (mDmrChannel.rxSqlType == 1) {
                findViewById(R.id.llRxDplCode).setVisibility(View.GONE);
                findViewById(R.id.llRxTplCode).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.llRxDplCode).setVisibility(View.VISIBLE);
                findViewById(R.id.llRxTplCode).setVisibility(View.GONE);
            }

            if (mDmrChannel.txSqlType == 0) {
                findViewById(R.id.llTxDplCode).setVisibility(View.GONE);
                findViewById(R.id.llTxTplCode).setVisibility(View.GONE);
            } else if (mDmrChannel.txSqlType == 1) {
                findViewById(R.id.llTxDplCode).setVisibility(View.GONE);
                findViewById(R.id.llTxTplCode).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.llTxDplCode).setVisibility(View.VISIBLE);
                findViewById(R.id.llTxTplCode).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the text fields into mDmrChannel and assumes isErrorWarning has just passed. The name
     * is always reset to "CH" plus the channel number.
     */
    private void buildChannel() {
        mDmrChannel.name = "CH" + mDmrChannel.chValue;
        mDmrChannel.rxFreq = Utils.string2Long(mEtRxFreqView.getText().toString());
        mDmrChannel.txFreq = Utils.string2Long(mEtTxFreqView.getText().toString());
        // Only the digital or the analog fields are rebuilt; the other group keeps its stored
        // values.
        if (mIsDigital) {
            callId = mEtTxContactName.getText().toString();
            //呼叫类型 + 6位十六进制呼叫ID
            String callIdHex = Utils.intToHexStrByBitLen(6, Utils.string2Int(callId));
            // Example: callType 1 with contact "000001" gives "1" + "000001" = "1000001", which
            // parses as 16777217. This is the value initIntent decodes.
            String dmrCallValue = callType + callIdHex;
            mDmrChannel.txContactName = "" + Long.parseLong(dmrCallValue, 16);
        } else {
            // DPL text is read as octal, so "023" is stored as 19.
            mDmrChannel.rxDplCode = Integer.parseInt(mEtRxDplCode.getText().toString(), 8);
            mDmrChannel.txDplCode = Integer.parseInt(mEtTxDplCode.getText().toString(), 8);
            // The TPL value is stored in tenths and truncated by the int cast, so "88.5" is stored
            // as 885.
            mDmrChannel.rxTplCode = (int) (Utils.string2Float(mEtRxTplCode.getText().toString()) * 10);
            mDmrChannel.txTplCode = (int) (Utils.string2Float(mEtTxTplCode.getText().toString()) * 10);
        }
        //收发频率不一致时，强制为中继模式
        if (mDmrChannel.rxFreq != mDmrChannel.txFreq) {
            // Index 0 of mTalkaroundArr is the repeater-mode entry.
            mDmrChannel.talkaround = 0;
            Log.i(TAG, "force to repeat");
        }
    }

    /**
     * Returns the last custom-zone channel's chValue plus one, or 1 when the list is null or
     * empty. For example, a list ending in chValue 7 gives 8.
     */
    private int createChValue() {
        int newChValue = 1;
        List<DmrChannel> zoneChannelList = DmrHolders.getInstance(this).getZoneChannelList(DmrHolders.CUST_ZONE);
        if (zoneChannelList != null && zoneChannelList.size() > 0) {
            newChValue = zoneChannelList.get(zoneChannelList.size() - 1).chValue + 1;
        }
        Tracer.i(TAG, "createChValue newChValue: " + newChValue);
        return newChValue;
    }


    private void showMenuPop(View v, String[] arr, int type, int width) {
        // The type must be recorded before the popup shows, because the shared item listener reads
        // it when an item is chosen.
        mCurrentType = type;
        mSpinerPopWindow.setData(arr);
        mSpinerPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Checks fields in order and stops at the first bad one: RX frequency, TX frequency, then
     * either the contact (digital) or both TPL codes and both DPL codes (analog). The bad field is cleared and
     * focused, and a toast is shown. Returns true when input must not be saved.
     */
    private boolean isErrorWarning() {
        String msg = null;
        String rxFreq = mEtRxFreqView.getText().toString();
        // A passing value has already been padded to 9 digits and written back into the field, and
        // buildChannel reads that padded text.
        if (!freqInRange(mEtRxFreqView, rxFreq)) {
            msg = getString(R.string.warn_input_right_freq);
            mEtRxFreqView.setText("");
            setEditFocus(mEtRxFreqView);
        } else {
            String txFreq = mEtTxFreqView.getText().toString();
            if (!freqInRange(mEtTxFreqView, txFreq)) {
                msg = getString(R.string.warn_input_right_freq);
                mEtTxFreqView.setText("");
                setEditFocus(mEtTxFreqView);

            } else if (mIsDigital) {
                String txContactName = mEtTxContactName.getText().toString();
                if (!contactNameRight(txContactName)) {
                    msg = getString(R.string.warn_input_right_number);
                    mEtTxContactName.setText("");
                    setEditFocus(mEtTxContactName);
                } else {
                    // Pads the contact on the left to 6 characters, so "12" becomes "000012";
                    // longer text is left as it is.
                    int len = txContactName.length();
                    for (int i = 0; i < 6 - len; i++) {
                        txContactName = "0" + txContactName;
                    }
                    mEtTxContactName.setText(txContactName);
                }
            } else {
                String rxTplCode = mEtRxTplCode.getText().toString();
                if (!tplCodeInRange(rxTplCode)) {
                    msg = getString(R.string.warn_input_right_tplcode);
                    mEtRxTplCode.setText("");
                    setEditFocus(mEtRxTplCode);
                } else {
                    String txTplCode = mEtTxTplCode.getText().toString();
                    if (!tplCodeInRange(txTplCode)) {
                        msg = getString(R.string.warn_input_right_tplcode);
                        mEtTxTplCode.setText("");
                        setEditFocus(mEtTxTplCode);
                    } else if (!dplCodeRight(mEtRxDplCode.getText().toString())) {
                        msg = getString(R.string.warn_input_right_number);
                        mEtRxDplCode.setText("");
                        setEditFocus(mEtRxDplCode);
                    } else if (!dplCodeRight(mEtTxDplCode.getText().toString())) {
                        msg = getString(R.string.warn_input_right_number);
                        mEtTxDplCode.setText("");
                        setEditFocus(mEtTxDplCode);
                    }
                }
            }
        }
        // msg is set only when one of the checks above failed.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only checks that the text is not empty.
     */
    private boolean contactNameRight(String txContactName) {
        boolean right = false;
        if (!TextUtils.isEmpty(txContactName)) {
            return true;
        }
        return right;
    }

    /**
     * Accepts any text that parses in radix 8: "023" passes, while "8" and an empty string throw
     * and fail.
     */
    private boolean dplCodeRight(String dplCode) {
        try {
            Integer.parseInt(dplCode, 8);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Accepts 67.0 to 255.0 inclusive: "88.5" passes, "66.9" fails, and empty text fails before
     * any parsing.
     */
    private boolean tplCodeInRange(String tplCode) {
        boolean inRange = false;
        if (TextUtils.isEmpty(tplCode)) {
            return false;
        }
        float f = Utils.string2Float(tplCode);
        if (f >= 67.0 && f <= 255.0) {
            inRange = true;
        }
        return inRange;
    }

    /**
     * Pads the text on the right to 9 digits and writes it back into the field, so "438" becomes
     * "438000000"; empty text is left unchanged. With no radio info, any value passes.
     */
    private boolean freqInRange(EditText editView, String freq) {
        int len = freq.length();
        //不足9位时右侧补0
        if (!TextUtils.isEmpty(freq) && len < 9) {
            for (int i = 0; i < 9 - len; i++) {
                freq = freq + "0";
            }
            editView.setText(freq);
        }
        Log.i(TAG, "freqInRange....freq: " + freq);
        boolean inRange = true;
        DmrRadioInfo radioInfo = DmrHolders.getInstance(this).getRadioInfo();
        if (radioInfo != null) {
            inRange = radioInfo.freqInRange(freq);
        }
        return inRange;
    }

    /**
     * Makes the field focusable again before focusing it, so the cleared bad field gets the
     * cursor.
     */
    private void setEditFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    /**
     * Closes the popup when the screen stops, so it does not stay attached to a window that is no
     * longer shown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mSpinerPopWindow != null && mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, DmrStatus.class);
    }

    /**
     * When the popup is open, back only closes the popup; a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mSpinerPopWindow != null && mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Events may arrive off the UI thread, so finish is posted with runOnUiThread.
     */
    public void onEvent(DmrStatus dmrStatus){
        if(dmrStatus.dmrStatus.equals("disconnect")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tracer.i(TAG, "选件板失去连接，关闭信道编辑界面。");
                    finish();
                }
            });
        }
    }



    /**
     * A touch-down that inRangeOfView places outside the popup's content closes the popup and is
     * consumed, so it does not also reach the view underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mSpinerPopWindow != null && mSpinerPopWindow.isShowing()) {
                if (!mSpinerPopWindow.inRangeOfView(mSpinerPopWindow.getContentView(), ev)) {
                    mSpinerPopWindow.dismiss();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Focus moves to the clicked view first, taking it away from any EditText being typed in.
     */
    @Override
    public void onClick(View view) {
        int unitWidth = StringUtil.dip2Px(this, 150.0f);
        view.setFocusable(true);
        view.requestFocus();
        switch (view.getId()) {
            case R.id.ivBack :
                onBackPressed();
                break;
            case R.id.llRxDplInvert :
                // Invert rows store their value in the channel immediately; buildChannel does not
                // read the checkboxes.
                mCbRxDplInvert.setChecked(!mCbRxDplInvert.isChecked());
                mDmrChannel.rxDplInvert = mCbRxDplInvert.isChecked() ? 1 : 0;
                break;
            case R.id.llTxDplInvert :
                mCTxDplInvert.setChecked(!mCTxDplInvert.isChecked());
                mDmrChannel.txDplInvert = mCTxDplInvert.isChecked() ? 1 : 0;
                break;
            case R.id.chBandSpiner:
                showMenuPop(mChBandSpiner, mChBandArr, POP_CH_BAND, unitWidth);
                break;
            case R.id.talkaroundSpiner:
                showMenuPop(mTalkaroundSpiner, mTalkaroundArr, POP_TALK_AROUND, unitWidth);
                break;
            case R.id.txPowerSpiner:
                showMenuPop(mTxPowerSpiner, mTxPowerArr, POP_TX_POWER, unitWidth);
                break;
            case R.id.chTypeSpiner:
                showMenuPop(mChTypeSpiner, mChTypeArr, POP_CH_TYPE, unitWidth);
                break;
            case R.id.rxSqlTypeSpiner:
                showMenuPop(mRxSqlTypeSpiner, mSqlTypeArr, POP_RX_SQL_TYPE, unitWidth);
                break;
            case R.id.txSqlTypeSpiner:
                showMenuPop(mTxSqlTypeSpiner, mSqlTypeArr, POP_TX_SQL_TYPE, unitWidth);
                break;
            case R.id.slotSpiner:
                showMenuPop(mSlotSpiner, mSlotArr, POP_SLOT, unitWidth);
                break;
            case R.id.colorCodeSpiner:
                showMenuPop(mColorCodeSpiner, mColorArr, POP_COLOR_CODE, unitWidth);
                break;
            case R.id.callTypeSpiner:
                showMenuPop(mCallTypeSpiner, mCallTypeArr, POP_CALL_TYPE, unitWidth);
                break;
        }
    }

    /**
     * Passing a null channel makes initIntent create a new custom-zone channel. A missing activity
     * is only printed, not rethrown.
     */
    public static void launchActivity(Context context, DmrChannel dmrChannel) {
        Intent intent = new Intent();
        intent.putExtra("dmrchannel", dmrChannel);
        intent.setClass(context, ChannelInfoEditActivity.class);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
