/*
 * Form for creating a new contact or editing an existing one, chosen by the action type that
 * launchActivity puts in the intent. onCreate reads the extras and the call type labels. initView
 * sets the title and pre-fills fields from any given contact, and initOptionPicker sets up a
 * one-level picker whose choice is written back as the call type row's text. Tapping finish runs
 * buildContact, which checks the name and radio id, derives the contact key from call type and id,
 * saves the contact, updates names in call records, removes the old record when an edit changed
 * the key, posts the contact on EventBus and closes.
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
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.views.TitleEditTextItemView;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.pd01dmrlib.utils.Utils;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PD01CreateContactActivity extends PD01BaseActivity {

    private static final String TAG = "TAG_PD01CreateContact";
    private static final String EXTRA_ACTION_TYPE = "action_type";
    private static final String EXTRA_CONTACT_DETAIL = "contact_detail";

    private GlobalActionbarView mGlobalActionbarView;

    private TitleEditTextItemView mNameItemView;
    private TitleEditTextItemView mUserIdItemView;
    private TitleEditTextItemView mCallTypeItemView;
    private TitleEditTextItemView mPhoneItemView;
    private TitleEditTextItemView mRemarksItemView;

    /**
     * One-level wheel over mCallTypeList. It reports picks by index, and that index maps to both
     * mCallTypeStrArr and mCallTypeIntArr.
     */
    private OptionsPickerView<Object> pvOptions;

    private TextView mTvTitle;
    /**
     * Caches action bar icons by view id, so initActionbarBtn sets up each one only once.
     */
    private Map<Integer, ImageView> mActionbarViewList = new HashMap<>();

    /**
     * Call type labels from R.array.dmr_calltype. The call type row always holds one of them, and
     * a label's index selects the value in mCallTypeIntArr.
     */
    private String[] mCallTypeStrArr = null;
    // call type values matching the entries of R.array.dmr_calltype (single, group)
    private int[] mCallTypeIntArr = new int[]{ Conversation.CALL_TYPE_SINGLE, Conversation.CALL_TYPE_GROUP};

    List<Object> mCallTypeList = new ArrayList<Object>();//here must use Object list not the String list

    /**
     * Contact handed in by the caller, or null. Its call id and type are pre-filled in both modes;
     * in modify mode it also supplies the name, phone and remarks, and the key of the record to
     * replace.
     */
    private Pd01ContactDetail mInputContactDetail = null;

    public static enum ACTION_TYPE
    {
        CREATE,MODIFY
    }

    /**
     * Replaced in onCreate by the intent extra; initView treats any value other than CREATE as
     * modify.
     */
    private ACTION_TYPE mActionType = ACTION_TYPE.CREATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pd01_create_contact);


        mActionType = (ACTION_TYPE) getIntent().getSerializableExtra(EXTRA_ACTION_TYPE);
        mInputContactDetail = (Pd01ContactDetail) getIntent().getSerializableExtra(EXTRA_CONTACT_DETAIL);
        mCallTypeStrArr = getResources().getStringArray(R.array.dmr_calltype);
        // indexOf on this list compares by equals, so the row's text matches its label and yields
        // the label's index.
        mCallTypeList.addAll(Arrays.asList(mCallTypeStrArr));
        initView();
    }

    private void initView()
    {
        findViewById(R.id.ivBack).setOnClickListener(this);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));

        mTvTitle = (TextView) findViewById(R.id.tvTitle);

        if(mActionType == ACTION_TYPE.CREATE)
        {
            mTvTitle.setText(R.string.str_pd01_create_new_contact);
        }else {
            mTvTitle.setText(R.string.str_pd01_modify_contact);
        }
        initActionbarBtn(R.id.ivFinish);

        mNameItemView = (TitleEditTextItemView) findViewById(R.id.userNameItem);
        mUserIdItemView = (TitleEditTextItemView) findViewById(R.id.userIdItem);
        mCallTypeItemView = (TitleEditTextItemView) findViewById(R.id.callTypeItem);
        mCallTypeItemView.setOnClickListener(this);
        // Before a pick the row shows the first call type (the picker's first entry).
        mCallTypeItemView.setItemContent(mCallTypeStrArr[0]);

        mPhoneItemView = (TitleEditTextItemView) findViewById(R.id.phoneItem);
        mRemarksItemView = (TitleEditTextItemView) findViewById(R.id.remarksItem);

        if(mInputContactDetail != null)
        {
            // Runs in either mode: a contact passed in create mode still pre-fills its id and call
            // type.
            mUserIdItemView.setEditTextContent(""+mInputContactDetail.getCallId());
            int callType = mInputContactDetail.getCallType();
            // Falls back to index 0, the first label, when the call type is not in
            // mCallTypeIntArr; a group contact finds index 1.
            int index = 0;
            for(int i = 0; i<mCallTypeIntArr.length; i++)
            {
                if(callType == mCallTypeIntArr[i])
                {
                    index = i;
                    break;
                }
            }
            mCallTypeItemView.setItemContent(mCallTypeStrArr[index]);

            if(mActionType != ACTION_TYPE.CREATE)
            {
                // Empty values are skipped rather than written into the fields.
                if(!TextUtils.isEmpty(mInputContactDetail.getUserName())) {
                    mNameItemView.setEditTextContent(mInputContactDetail.getUserName());
                }
                if(!TextUtils.isEmpty(mInputContactDetail.getPhone())) {
                    mPhoneItemView.setEditTextContent(mInputContactDetail.getPhone());
                }
                if(!TextUtils.isEmpty(mInputContactDetail.getRemarks())) {
                    mRemarksItemView.setEditTextContent(mInputContactDetail.getRemarks());
                }
            }
        }
        initOptionPicker();
    }

    private ImageView initActionbarBtn(int id)
    {
        // Returns the cached icon if it is already set up. Otherwise it fetches the icon from the
        // action bar, shows it, routes its clicks to onClick and caches it. It returns null
        // without caching when the action bar has no icon for that id.
        ImageView addUser = mActionbarViewList.get(id);
        if(addUser == null) {
            addUser = mGlobalActionbarView.getIconById(id);
            if(addUser != null)
            {
                addUser.setVisibility(View.VISIBLE);
                addUser.setOnClickListener(this);
                mActionbarViewList.put(id, addUser);
            }
        }
        return addUser;
    }


    private void initOptionPicker()//条件选择器初始化
    {
        // On confirm, the first-level index options1 picks the label written to the call type row;
        // options2 and options3 are unused with a single-level list.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "选择其他的选项:" + options1 + "," + options2 + "," + options3+", view:"+v;
                Tracer.d(TAG,tx);
                mCallTypeItemView.setItemContent(mCallTypeStrArr[options1]);
            }
        })
                .setTitleText("")//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#ff055fc1"))//设置分割线的颜色
                .setSelectOptions(mCallTypeList.indexOf(mCallTypeItemView.getItemContent()))//默认选中项
                .setBgColor(Color.WHITE)//背景色
                .setSubmitText(getString(R.string.str_btn_ok))
                .setCancelText(getString(R.string.str_btn_cancel))
                .setTitleBgColor(getResources().getColor(R.color.global_main_green_color))//标题背景
                .setTitleColor(Color.GREEN)
                .setCancelColor(Color.WHITE)//取消颜色
                .setSubmitColor(Color.WHITE)//确定颜色
                .isRestoreItem(true)//切换时是否还原
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();

        // Items are attached only after build, so the starting selection is set again here to
        // match the row, which may already hold a pre-filled type.
        pvOptions.setPicker(mCallTypeList);
        pvOptions.setSelectOptions(mCallTypeList.indexOf(mCallTypeItemView.getItemContent()));
    }

    private void buildContact()
    {
        // Checks run in this order, and any failure shows a toast and returns without saving: name
        // present, radio id present, radio id at most 8 characters, then its numeric value from 0
        // up to but not including 0xFFFFFF.
        String userName = mNameItemView.getEditTextContent();
        if(TextUtils.isEmpty(userName))
        {
            ToastUtils.getInstance(this).showToast(R.string.str_hint_pls_input_name);
            return;
        }
        String radioIdStr = mUserIdItemView.getEditTextContent();
        if(TextUtils.isEmpty(radioIdStr))
        {
            ToastUtils.getInstance(this).showToast(R.string.str_hint_pls_input_userid);
            return;
        }

        if(radioIdStr.length() > 8){
            ToastUtils.getInstance(this).showToast(R.string.str_pls_input_right_radio_id);
            return ;
        }

        // For example, "16777214" passes both checks, while "16777215" has 8 characters but equals
        // 0xFFFFFF and is rejected.
        long radioId = Utils.string2Long(radioIdStr,10);
        if(radioId < 0 || radioId >= 0xFFFFFF)
        {
            ToastUtils.getInstance(this).showToast(R.string.str_pls_input_right_radio_id);
            return ;
        }


        // The row always shows one of the dmr_calltype entries (the first one until a pick), so
        // indexOf finds it.
        int callType = mCallTypeIntArr[mCallTypeList.indexOf(mCallTypeItemView.getItemContent())];

        String phone = mPhoneItemView.getEditTextContent();
        // Null phone and remarks are stored as empty strings.
        phone = phone == null?"":phone;
        String remarks = mRemarksItemView.getEditTextContent();
        remarks = remarks == null ? "" :remarks;
        // The key comes from the call type value and the id text as typed, through the same
        // generalContactKey call the channel screen uses for lookups.
        long key = PD01Application.generalContactKey(callType,radioIdStr);

        Pd01ContactDetail contactDetail = PD01DBOperate.getInstance(this).getPd01ContactDetailByKey(key);
        // Only create mode rejects an existing key; in modify mode a record already at that key
        // does not stop the save.
        if(mActionType == ACTION_TYPE.CREATE && contactDetail != null)
        {
            ToastUtils.getInstance(this).showToast(R.string.str_warn_contact_has_exist);
            return;
        }

        // The id is parsed again from the same text, and the timestamp is the time of saving.
        Pd01ContactDetail contact = new Pd01ContactDetail(key,userName,Utils.string2Long(radioIdStr,10),callType,phone,remarks,System.currentTimeMillis());
        // 更新通话记录表当中的contactName值
        PD01DBOperate.getInstance(this).updateCallDetailNameByContact(contact);

        PD01DBOperate.getInstance(this).updateContactDetail(contact);
        if(mActionType == ACTION_TYPE.CREATE)
        {
            Tracer.i(TAG, "创建联系人，"+contact);
        }else{
            Tracer.i(TAG, "修改联系人，"+contact);
            // Changing the call type or the id gives a new key, so the record under the old key is
            // deleted to keep the contact from being stored twice.
            if(key != mInputContactDetail.getKey())
            {
                PD01DBOperate.getInstance(BaseApplication.getContext()).delPd01ContactDetail(mInputContactDetail);
            }
        }
        ToastUtils.getInstance(this).showToast(R.string.str_dmr_contact_create_finish);

        // Subscribers on the default EventBus receive the saved contact before the form closes.
        EventBus.getDefault().post(contact);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id)
        {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivFinish:
                buildContact();
                break;
            case R.id.callTypeItem:
                // Re-syncs the wheel to the row's current text before showing it, then closes the
                // keyboard for every field so the keyboard and the picker are not open at once.
                pvOptions.setSelectOptions(mCallTypeList.indexOf(mCallTypeItemView.getItemContent()));
                pvOptions.show();
                mNameItemView.closeKeyboard();
                mUserIdItemView.closeKeyboard();
                mCallTypeItemView.closeKeyboard();
                mPhoneItemView.closeKeyboard();
                mRemarksItemView.closeKeyboard();
            default:
                break;
        }
    }



    public static void launchActivity(Context context,boolean isCreate,Pd01ContactDetail inputContactDetail)
    {
        Intent intent = new Intent(context,PD01CreateContactActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // isCreate maps to CREATE or MODIFY. The contact extra is left out when null, so onCreate
        // then reads null for it.
        intent.putExtra(EXTRA_ACTION_TYPE,isCreate?ACTION_TYPE.CREATE:ACTION_TYPE.MODIFY);
        if(inputContactDetail != null)
        {
            intent.putExtra(EXTRA_CONTACT_DETAIL, inputContactDetail);
        }
        context.startActivity(intent);
    }

}
