/*
 * Shows the read-only settings of one radio channel, passed in as a Serializable extra by
 * launchActivity. onCreate closes the screen when the extra is missing. Otherwise initView binds
 * the rows and calls updateView, which fills them from mChannel. Each onResume swaps mChannel for
 * the manager's current copy with the same channel number and repaints, so changes saved in the
 * modify screen opened by the edit icon show on return. Digital and analog channels show different
 * sets of rows, and for a digital channel a stored contact's name is shown in place of the raw
 * contact id when one exists.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.views.PD01ChInfoItemView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

public class PD01ChannelInfoActivity extends PD01BaseActivity {

    private static final String TAG = "TAG_PD01ChannelInfo";

    private static final String EXTRA_CHANNEL = "CHANNEL";

    private TextView mTvTitle;
    private GlobalActionbarView mGlobalActionbarView;
    private ImageView mIvChType;
    private TextView mTvChName;

    //change item value
    private PD01ChInfoItemView mItemChType;
    private PD01ChInfoItemView mItemWorkMode;
    private PD01ChInfoItemView mItemRxFreq;
    private PD01ChInfoItemView mItemTxFreq;
    private PD01ChInfoItemView mItemPower;
    private PD01ChInfoItemView mItemSlot;
    private PD01ChInfoItemView mItemColorCode;
    private PD01ChInfoItemView mItemContactId;
    private PD01ChInfoItemView mItemCallType;
    private PD01ChInfoItemView mItemBand;
    private PD01ChInfoItemView mItemCtcssType;
    private PD01ChInfoItemView mItemCtcssValue;

    /**
     * Channel on screen. It is set from the intent in onCreate and replaced on each onResume by
     * the manager's copy when one is found; every method after onCreate relies on it being
     * non-null.
     */
    private Channel mChannel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd01_activity_channel_info);
        mChannel = (Channel) getIntent().getSerializableExtra(EXTRA_CHANNEL);
        // Returning right after finish() skips initView, and Android then destroys the activity
        // without running onResume, so no later method sees a null mChannel.
        if(mChannel == null)
        {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(mChannel.chName);
        mGlobalActionbarView.findViewById(R.id.ivEdit).setVisibility(View.VISIBLE);
        mGlobalActionbarView.findViewById(R.id.ivEdit).setOnClickListener(this);
        mIvChType = (ImageView) findViewById(R.id.ivChType);
        mTvChName = (TextView) findViewById(R.id.tvChName);

        mItemChType = (PD01ChInfoItemView) findViewById(R.id.itemChType);
        mItemWorkMode = (PD01ChInfoItemView) findViewById(R.id.itemWorkMode);
        mItemRxFreq = (PD01ChInfoItemView) findViewById(R.id.itemRxFreq);
        mItemTxFreq = (PD01ChInfoItemView) findViewById(R.id.itemTxFreq);
        mItemPower = (PD01ChInfoItemView) findViewById(R.id.itemPower);
        mItemSlot = (PD01ChInfoItemView) findViewById(R.id.itemSlot);
        mItemColorCode = (PD01ChInfoItemView) findViewById(R.id.itemColorCode);
        mItemContactId = (PD01ChInfoItemView) findViewById(R.id.itemContactId);
        mItemCallType = (PD01ChInfoItemView) findViewById(R.id.itemCallType);

        mItemBand = (PD01ChInfoItemView) findViewById(R.id.itemBand);
        mItemCtcssType = (PD01ChInfoItemView) findViewById(R.id.itemCtcssType);
        mItemCtcssValue = (PD01ChInfoItemView) findViewById(R.id.itemCtcssValue);

        // First paint uses the intent's copy; onResume paints again from the manager's copy.
        updateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks the channel up again by its number. If the manager no longer has it, the earlier
        // copy stays on screen and the screen stays open.
        Channel mchan = PD01DmrManager.getChannelByNum(mChannel.chNumber);
        if(mchan == null)
        {
            Tracer.i(TAG,"the ch number is not exits.");
        }else{
            mChannel = mchan;
        }


        updateView();
    }

    /**
     * Sets every row from mChannel. It can run any number of times, because each row whose
     * visibility depends on the channel type is set explicitly in both branches, so a channel that
     * changed type between resumes repaints correctly.
     */
    private void updateView()
    {
        mTvTitle.setText(mChannel.chName);
        // chType 1 is a digital channel
        boolean isDigital = mChannel.chType == 1;
        mIvChType.setImageResource(isDigital?R.drawable.ic_dmr_ch_digital:R.drawable.ic_dmr_ch_analog);
        mTvChName.setText(mChannel.chName);

        mItemChType.setContent(getString(isDigital?R.string.str_ch_type_digital:R.string.str_ch_type_analog));
        // workMode 1 picks the direct string and any other value picks the other one; likewise
        // powerLevel 0 is low and any other value is high.
        mItemWorkMode.setContent(getString(mChannel.workMode == 1?R.string.str_work_mode_direct:R.string.str_work_mode_zhongji));
        // Frequencies are shown as the raw stored numbers, with no unit or scaling.
        mItemRxFreq.setContent(""+mChannel.rcvFreq);
        mItemTxFreq.setContent(""+mChannel.sendFreq);
        mItemPower.setContent(getString(mChannel.powerLevel== 0?R.string.str_dmr_power_low:R.string.str_dmr_power_high));

        // Digital channels show slot, colour code, call type and contact. Analog channels show
        // band and CTCSS. Each branch makes its own rows visible and hides the other's.
        if(isDigital) //设置数字信道
        {
            mItemBand.setVisibility(View.GONE);
            mItemCtcssType.setVisibility(View.GONE);
            mItemCtcssValue.setVisibility(View.GONE);
            // The slot number is appended straight after the label text.
            mItemSlot.setContent(getString(R.string.str_ch_info_slot)+mChannel.slot);
            mItemSlot.setVisibility(View.VISIBLE);
            mItemColorCode.setContent(""+ mChannel.colorCode);
            mItemColorCode.setVisibility(View.VISIBLE);

            mItemCallType.setVisibility(View.VISIBLE);
            // callType 3 is an all call, 1 a group call
            if(mChannel.callType != 3) {
                mItemContactId.setVisibility(View.VISIBLE);
                // Any call type other than 1 (3 is handled below) is looked up as a single
                // contact. The key comes from the same generalContactKey call the contact editor
                // uses, built from the call type and the contact id as a decimal string, so a
                // contact saved there is found here.
                int callType = mChannel.callType == 1? Conversation.CALL_TYPE_GROUP: Conversation.CALL_TYPE_SINGLE;
                long contactKey = PD01Application.generalContactKey(callType,""+mChannel.contactId);
                Pd01ContactDetail contactDetail = PD01DBOperate.getInstance(this).getPd01ContactDetailByKey(contactKey);
                Tracer.i(TAG
                        ,"search contact,contactDetail: "+contactDetail+" key: "+contactKey
                        + " contactId: " + mChannel.contactId);
                // With no stored contact, the raw id is shown in place of a name.
                mItemContactId.setContent(contactDetail == null ? (""+mChannel.contactId) :contactDetail.getUserName());

                if(mChannel.callType == 1)
                {
                    mItemCallType.setContent(getString(R.string.str_dmr_calltype_group));
                }else{
                    mItemCallType.setContent(getString(R.string.str_dmr_calltype_single));
                }
            }else{
                mItemContactId.setVisibility(View.GONE);
                mItemCallType.setContent(getString(R.string.str_dmr_calltype_all));
            }
        }else{
            mItemSlot.setVisibility(View.GONE);
            mItemColorCode.setVisibility(View.GONE);
            mItemCallType.setVisibility(View.GONE);
            mItemContactId.setVisibility(View.GONE);
            mItemBand.setVisibility(View.VISIBLE);
            // bandRange is divided by 1000 as a float, so 12500 shows as 12.5K and 25000 as 25.0K.
            float band = ((float)mChannel.bandRange)/1000;
            mItemBand.setContent(band+"K");
            mItemCtcssType.setVisibility(View.VISIBLE);
            // ctcssType 0 shows CSQ and hides the value row, 1 shows TPL, and any other value
            // falls to DPL; the last two show ctcssValue unchanged.
            if(mChannel.ctcssType == 0)
            {
                mItemCtcssType.setContent("CSQ");
                mItemCtcssValue.setVisibility(View.GONE);
            }else if(mChannel.ctcssType == 1)
            {
                mItemCtcssType.setContent("TPL");
                mItemCtcssValue.setVisibility(View.VISIBLE);
                mItemCtcssValue.setContent(mChannel.ctcssValue);
            }else{
                mItemCtcssType.setContent("DPL");
                mItemCtcssValue.setVisibility(View.VISIBLE);
                mItemCtcssValue.setContent(mChannel.ctcssValue);
            }

        }


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id)
        {
            case R.id.ivEdit:
                // Opens the modify screen with the current channel; onResume picks up its changes
                // when this screen comes back.
                PD01ModifyChannelActivity.launchActivity(this,mChannel);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }



    public static void launchActivity(Context context
            ,Channel channel
                                  )
    {
        Intent intent = new Intent(context,PD01ChannelInfoActivity.class);
        // NEW_TASK lets callers that are not activities, such as a service or the application
        // context, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_CHANNEL,channel);
        context.startActivity(intent);
    }

}
