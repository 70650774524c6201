/*
 * Shows one saved contact, passed in as a Serializable extra, and offers actions on it. onCreate
 * closes the screen if the extra is missing. initView fills the name, the id, the type title and
 * icon, and the phone rows, and wires the clicks. onClick turns each tap into a radio voice call,
 * a chat, an edit in the contact editor, or a phone call or text message to the stored number.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.chat.activity.PD01ChatActivity;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.services.PD01CallUserManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.pd01dmrlib.data.Conversation;

public class PD01ContactInfoActivity extends PD01BaseActivity {

    private static final String EXTRA_CONTACT_DETAIL = "contact_detail";

    private Pd01ContactDetail mPd01ContactDetail;

    private TextView mTvTitle;
    private GlobalActionbarView mGlobalActionbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pd01_contact_info);

        mPd01ContactDetail = (Pd01ContactDetail) getIntent().getSerializableExtra(EXTRA_CONTACT_DETAIL);
        // Finishing before initView keeps the view code from running with a null contact.
        if(mPd01ContactDetail == null)
        {
            Log.i("PD01ContactInfo","contact is null.");
            finish();
            return;
        }

        initView();
    }

    private void initView()
    {
        findViewById(R.id.ivBack).setOnClickListener(this);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        ImageView ivContactType = (ImageView) findViewById(R.id.ivContactType);
        TextView tvContactName = (TextView) findViewById(R.id.tvContactName);
        TextView tvContactId = (TextView) findViewById(R.id.tvContactId);

        tvContactName.setText(mPd01ContactDetail.getUserName());
        // The call id is shown as its plain decimal value.
        tvContactId.setText(""+mPd01ContactDetail.getCallId());
        // call type 4 is a single (person) contact
        if(mPd01ContactDetail.getCallType() == Conversation.CALL_TYPE_SINGLE)
        {
            mTvTitle.setText(R.string.str_dmr_contact_person_info);
            ivContactType.setImageResource(R.drawable.ic_pd01_calltype_single);
        }else{
            // Every call type other than single, not only group, gets the group title and icon.
            mTvTitle.setText(R.string.str_dmr_contact_group_info);
            ivContactType.setImageResource(R.drawable.ic_pd01_calltype_group);
        }

        mGlobalActionbarView.findViewById(R.id.ivEdit).setVisibility(View.VISIBLE);
        mGlobalActionbarView.findViewById(R.id.ivEdit).setOnClickListener(this);

        TextView tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        tvPhoneNum.setText(mPd01ContactDetail.getPhone());

        findViewById(R.id.llVoiceCall).setOnClickListener(this);
        findViewById(R.id.llMsgGo).setOnClickListener(this);
        // The phone action row and its divider are both hidden when the phone is null or empty,
        // using the same TextUtils test.
        findViewById(R.id.phoneAction).setVisibility(TextUtils.isEmpty(mPd01ContactDetail.getPhone())
                                                     ? View.GONE:View.VISIBLE);
        findViewById(R.id.bottomDivider).setVisibility(TextUtils.isEmpty(mPd01ContactDetail.getPhone())
                                                     ? View.GONE:View.VISIBLE);
        findViewById(R.id.ivPhoneCall).setOnClickListener(this);
        findViewById(R.id.ivPhoneMsg).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id)
        {
            case R.id.ivEdit:
                // Opens the editor in modify mode (false) with this contact and closes this
                // screen, so leaving the editor does not return to this screen's older copy of the
                // contact.
                PD01CreateContactActivity.launchActivity(this,false,mPd01ContactDetail);
                finish();
                break;
            case R.id.llVoiceCall:
                // Calls by the contact's call type and its id as a decimal string.
                PD01CallUserManager.getInstance().callUser(mPd01ContactDetail.getCallType(),""+mPd01ContactDetail.getCallId());
                break;
            case R.id.llMsgGo:
                PD01ChatActivity.launchActivity(this, mPd01ContactDetail);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivPhoneCall:
                // Phone call and SMS both go to the stored phone number through the app's Utils
                // helpers.
                Utils.callPhone(this,mPd01ContactDetail.getPhone());
                break;
            case R.id.ivPhoneMsg:
                Utils.sendSMS(this,mPd01ContactDetail.getPhone());
                break;
            default:
                break;
        }
    }

    public static void launchActivity(Context context,Pd01ContactDetail contactDetail)
    {
        Intent intent = new Intent(context,PD01ContactInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK allows starting this screen from a context that is not an activity.
        intent.putExtra(EXTRA_CONTACT_DETAIL,contactDetail);
        context.startActivity(intent);
    }

}
