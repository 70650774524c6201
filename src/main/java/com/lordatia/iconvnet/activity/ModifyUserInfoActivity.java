/*
 * Lets the logged-in user change their display name. onClick measures the typed name in UTF-8
 * bytes and rejects names that are empty, too long or unchanged. It keeps an accepted name in
 * mNewUserName and sends it with MediaOp.modifyUserName. The reply arrives on EventBus as a
 * ModifyUserNameRetBean; onEvent posts it to mHandler, and handleMessage passes its ret code to
 * modifyUserName. On success that method updates the cached company member, posts an
 * UpdateUserNameMsg and rewrites the stored login account before closing the screen.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.ModifyUserNameRetBean;
import com.lordatia.iconvnet.bean.UpdateUserNameMsg;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ModifyUserInfoActivity extends FullScreenActivity {
    private static final int HANDLER_GET_MODIFY_USERNAME_RET = 0x001;
    // UI
    private EditText mEtUserName;// 员工姓名
    private TextView mBtnUsernameOk;// 确定

    private BaseGlobalActionbarView mViewGlobalActionbar;
    /**
     * Holds the name sent with the request so the reply handler can apply it; it is set only when
     * a request is actually sent.
     */
    private String mNewUserName = "";

    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().unregister(this, ModifyUserNameRetBean.class);
        EventBus.getDefault().register(this, ModifyUserNameRetBean.class);
        setContentView(ModelManager.isMotoAppChannel() ? R.layout.moto_activity_modify_userinfo : R.layout.activity_modify_userinfo);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, ModifyUserNameRetBean.class);
    }

    /**
     * Back deletes the last character of the name field while that field has focus and is not
     * empty, keeping the cursor at the end. Otherwise back closes the screen through super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (null != mEtUserName && mEtUserName.hasFocus()) {
                String mEditor = mEtUserName.getText().toString();
                int editLenth = mEtUserName.getText().length();
                Tracer.e("ModifyUserInfoActivity", "mEditor = " + mEditor);

                if (mEditor.length() != 0) {

                    String substring = mEditor.substring(0, editLenth - 1);
                    Tracer.e("ModifyUserInfoActivity", "substring = " + substring);
                    mEtUserName.setText(substring);
                    mEtUserName.setSelection(editLenth - 1);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化
     */
    private void initView() {
        mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_private_functions));

        mEtUserName = (EditText) findViewById(R.id.dt_name);
        mBtnUsernameOk = (TextView) findViewById(R.id.btn_username_ok);
        mBtnUsernameOk.setOnClickListener(this);
    }

    /**
     * 处理修改用户名的返回结果
     */
    private void modifyUserName(int ret) {
        dimissProgressDialog();
        if (ret == 0) {
            int uin = SipLoginAccountInfo.getUinNum();
            // The logged-in user's own entry is looked up by uin. If the member cache has no such
            // entry, the cache update is skipped but the account update below still runs.
            CompanyMember companyMember = GroupsHodler.getCompanyMember(uin);
            if (companyMember != null) {
                // A new CompanyMember is built rather than editing the cached one. It keeps uid,
                // avatar and status, takes the name from mNewUserName and the phone from mPhone.
                CompanyMember updateMember = new CompanyMember(companyMember.getUid(), mNewUserName,
                        companyMember.getUserAvatar(), mPhone, companyMember.getStatus());
                List<CompanyMember> companyMembers = new ArrayList<>();
                companyMembers.add(updateMember);
                GroupsHodler.getInstance().updateData(4, companyMembers);
            }
            /** 更改成功 */
            EventBus.getDefault().post(new UpdateUserNameMsg(1));
            // 修改名字成功后,在当前登录的账户上进行更改
            AccountHolder.updateLoginAccount(this, null, mNewUserName, null, mPhone, null, null, null, null, null, null, null, null,
                    SipLoginAccountInfo.isIsManager(), SipLoginAccountInfo.getSupport_sceret(),
                    SipLoginAccountInfo.getGet_buddy_type(), SipLoginAccountInfo.getV_enc_alg());
            ToastUtils.getInstance(this).showToast(getString(R.string.str_update_host_success));
            finish();
        } else {
            /** 更改失败 */
            ToastUtils.getInstance(this).showToast(getString(R.string.str_update_host_failure));
        }
    }

    public void onEvent(ModifyUserNameRetBean bean) {
        mHandler.obtainMessage(HANDLER_GET_MODIFY_USERNAME_RET, bean).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_username_ok:
                // Length is limited in UTF-8 bytes, not characters. Example: each Chinese
                // character takes 3 bytes, so 16 of them (48 bytes) pass and 17 (51 bytes) are
                // rejected, while 50 ASCII letters still pass.
                String inputText = mEtUserName.getText().toString();
                Utils.getInputCount(inputText);
                int inputLength;
                // StandardCharsets is available only from API level 19, so older devices look up
                // the same charset by name.
                if (Build.VERSION.SDK_INT >= 19) {
                    inputLength = inputText.getBytes(StandardCharsets.UTF_8).length;
                } else {
                    inputLength = inputText.getBytes(Charset.forName("UTF-8")).length;
                }
                if (inputLength == 0) {
                    ToastUtils.getInstance(this).showToast(getString(R.string.str_input_is_null));
                } else if (inputLength > 50) { // 昵称超过50个字节
                    ToastUtils.getInstance(this).showToast(getString(R.string.str_name_long));
                } else if (inputText.equals(SipLoginAccountInfo.getUserName())) {
                    // 与之前用户名是一样的
                    ToastUtils.getInstance(this).showToast(getString(R.string.str_name_same_tips));
                } else {
                    // Reached only when the name differs from SipLoginAccountInfo.getUserName().
                    // The name is stored before the request because modifyUserName receives only
                    // the ret code.
                    mNewUserName = inputText;
                    MediaOp.modifyUserName(inputText);
                    getProgressDialog().show();
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_MODIFY_USERNAME_RET:
                modifyUserName(((ModifyUserNameRetBean) msg.obj).ret);
                break;
        }
    }

    /**
     * Starts in the caller Activity's task, with no flags.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ModifyUserInfoActivity.class);
        activity.startActivity(intent);
    }
}
