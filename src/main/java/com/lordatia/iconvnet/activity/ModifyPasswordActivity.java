/*
 * Changes the logged-in user's password and then logs the user out. modifyPassword validates the
 * three fields and checks the old password against the one saved in the "latest_login_history"
 * preferences. It then sends MD5 hashes of the old and new passwords through
 * MediaOp.modifyUserPassword while a progress dialog shows. The reply arrives on EventBus as a
 * ModifyPasswordRetBean; onEvent posts it to mHandler, and handleMessage passes its ret code to
 * dealModifyPasswordRet. A ret of 0 triggers logout, which tears down conversations, the media
 * session, saved host settings and the application login state; any other value only shows a
 * failure toast.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.ModifyPasswordRetBean;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class ModifyPasswordActivity extends FullScreenActivity {
    private static final String TAG = "ModifyPasswordActivity";
    /**
     * Message what used to carry a ModifyPasswordRetBean from onEvent to handleMessage.
     */
    private static final int HANDLER_GET_MODIFY_PASSWORD_RET = 0x001;
    private EditText mEtOldPassword;//旧密码
    private EditText mEtNewPassword;//新密码
    private EditText mEtConfirmPassword;//确认密码
    private TextView mBtnOk;//提交
    private BaseGlobalActionbarView mViewGlobalActionbar;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistering before registering guards against a duplicate registration of this
        // instance for ModifyPasswordRetBean.
        EventBus.getDefault().unregister(this, ModifyPasswordRetBean.class);
        EventBus.getDefault().register(this, ModifyPasswordRetBean.class);
        // Moto app channel builds use a separate layout, and both layouts must supply every view
        // id looked up in initView.
        setContentView(ModelManager.isMotoAppChannel() ? R.layout.moto_activity_modify_password : R.layout.activity_modify_password);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, ModifyPasswordRetBean.class);
        super.onDestroy();
    }

    private void initView() {
        mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        // Both the back arrow and the OK button report to onClick; this class handles only btn_ok
        // and passes every click to super.onClick first.
        findViewById(R.id.ivBack).setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_modify_password));

        mEtOldPassword = (EditText) findViewById(R.id.dt_old_password);
        mEtNewPassword = (EditText) findViewById(R.id.dt_new_password);
        mEtConfirmPassword = (EditText) findViewById(R.id.dt_confirm_password);
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        // Each of these focus listeners shows a hint toast when its field gains focus; losing
        // focus does nothing.
        mEtNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ToastUtils.getInstance(ModifyPasswordActivity.this).showToast(getString(R.string.str_pls_input_new_psw));
                }
            }
        });

        mEtConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ToastUtils.getInstance(ModifyPasswordActivity.this).showToast(getString(R.string.str_pls_input_confirm_psw));
                }
            }
        });
    }

    /**
     * Makes the back key act as a delete key for whichever password field has focus: it removes
     * the last character, moves the cursor to the new end and consumes the event. The key reaches
     * super and leaves the screen only when the focused field is empty or no password field has
     * focus. Example: "abc" becomes "ab" with the cursor at position 2.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mEtOldPassword != null && mEtOldPassword.hasFocus()) {
                String mEditor = mEtOldPassword.getText().toString();
                int editLenth = mEtOldPassword.getText().length();
                Tracer.e(TAG, "mEtOldPassword length = " + editLenth);
                if (mEditor.length() != 0) {
                    // editLenth minus one is both the new length and the position passed to
                    // setSelection, so the cursor stays after the last remaining character.
                    String substring = mEditor.substring(0, editLenth - 1);
                    Tracer.e(TAG, "substring length = " + substring.length());
                    mEtOldPassword.setText(substring);
                    mEtOldPassword.setSelection(editLenth - 1);
                    return true;
                }
            }

            if (mEtNewPassword != null && mEtNewPassword.hasFocus()) {
                String mEditor = mEtNewPassword.getText().toString();
                int editLenth = mEtNewPassword.getText().length();
                Tracer.e(TAG, "mEtNewPassword length = " + editLenth);
                if (editLenth != 0) {
                    String substring = mEditor.substring(0, editLenth - 1);
                    Tracer.i(TAG, "substring length = " + substring.length());
                    mEtNewPassword.setText(substring);
                    mEtNewPassword.setSelection(editLenth - 1);
                    return true;
                }
            }
            if (mEtConfirmPassword != null && mEtConfirmPassword.hasFocus()) {
                String mEditor = mEtConfirmPassword.getText().toString();
                int editLenth = mEtConfirmPassword.getText().length();
                Tracer.e(TAG, "mEtConfirmPassword length = " + editLenth);
                if (editLenth != 0) {
                    String substring = mEditor.substring(0, editLenth - 1);
                    Tracer.i(TAG, "substring length = " + substring.length());
                    mEtConfirmPassword.setText(substring);
                    mEtConfirmPassword.setSelection(editLenth - 1);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 修改密码
     */
    private void modifyPassword() {
        // Checks run in a fixed order, each with its own toast: empty old password, any field
        // shorter than 6, any field longer than 16, new and confirm differing, then an old
        // password mismatch. The request is sent only when all checks pass. Example: old
        // "secret1", new "newpass1" and confirm "newpass2" pass both length checks and stop at the
        // mismatch toast.
        String inputOldPassword = mEtOldPassword.getText().toString();// 旧密码
        String inputNewPassword = mEtNewPassword.getText().toString();// 新密码
        String inputConfirmPassword = mEtConfirmPassword.getText().toString();// 确认密码

        // Only the old password is tested for being empty here; an empty new or confirm field is
        // caught by the 6-character minimum below.
        if (!"".equals(inputOldPassword) && null != inputNewPassword && null != inputConfirmPassword) {
            if (inputNewPassword.length() >= 6 && inputConfirmPassword.length() >= 6 && inputOldPassword.length() >= 6) {
                if (inputNewPassword.length() <= 16 && inputConfirmPassword.length() <= 16 && inputOldPassword.length() <= 16) {
                    if (inputNewPassword.equals(inputConfirmPassword)) {
                        SharedPreferences historyPreference = getSharedPreferences("latest_login_history", MODE_PRIVATE);
                        // The saved password may be stored as plain text or as an MD5 hex string;
                        // the default is used when nothing has been saved.
                        String hisoryPsw = historyPreference.getString("password", "123456");
                        Tracer.d(TAG, "inputOldPassword length: " + inputOldPassword.length());
                        String mNewMd5Password = StringUtil.getMD5Str(inputNewPassword);
                        //如果 mHistorypPsw 已经是MD5值，不需要在MD5
                        if (hisoryPsw.length() < 32) {
                            hisoryPsw = StringUtil.getMD5Str(hisoryPsw);
                        }
                        if (hisoryPsw.equals(StringUtil.getMD5Str(inputOldPassword))) {
                            // The old password is sent as the stored hash, which at this point
                            // equals the hash of what the user typed.
                            MediaOp.modifyUserPassword(hisoryPsw, mNewMd5Password);
                            // The dialog stays up until dealModifyPasswordRet dismisses it when
                            // the reply arrives.
                            getProgressDialog().show();
                        } else {
                            ToastUtils.getInstance(this).showToast(getString(R.string.str_password_error));
                        }
                    } else {
                        ToastUtils.getInstance(this).showToast(getString(R.string.settings_psw_not_same));
                    }
                } else {
                    ToastUtils.getInstance(this).showToast(getString(R.string.str_password_too_long_tips));
                }
            } else {
                ToastUtils.getInstance(this).showToast(getString(R.string.str_password_too_short_tips));
            }

        } else {
            ToastUtils.getInstance(this).showToast(getString(R.string.str_input_is_null));
        }

    }

    /**
     * 处理修改密码返回的结果
     */
    private void dealModifyPasswordRet(int ret) {
        Tracer.d(TAG, "修改登录密码的返回结果ret: " + ret);
        dimissProgressDialog();
        // Zero is the only success code; every other value counts as failure and leaves the user
        // logged in.
        if (ret == 0) {
            /** 更改成功 */
            ToastUtils.getInstance(this).showToast(getString(R.string.str_update_host_success));
            logout();
        } else {
            /** 更改失败 */
            ToastUtils.getInstance(this).showToast(getString(R.string.str_update_host_failure));
        }
    }

    /**
     * 登录密码修改成功之后退出登录
     */
    private void logout() {
        // Steps run in this order: end conversations, set the user status to 0, log out the media
        // session, clear the saved host preferences, then run the application-level logout. The
        // dialog is shown and dismissed within this same call.
        getProgressDialog().show();
        ConversationsHolder.logout(this);
        MediaOp.setSetUserStatus(0);
        MediaOp.logout();
        // 清空设置
        HostProperties.getInstance(this).clearPreferences();
        BaseApplication.getInstance().logOut();
        dimissProgressDialog();
    }


    /**
     * Called by EventBus with the server's reply. The bean is wrapped in a message so the result
     * is handled in handleMessage rather than inside the EventBus callback.
     */
    public void onEvent(ModifyPasswordRetBean bean) {
        mHandler.obtainMessage(HANDLER_GET_MODIFY_PASSWORD_RET, bean).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_ok:
                modifyPassword();
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_MODIFY_PASSWORD_RET:
                dealModifyPasswordRet(((ModifyPasswordRetBean) msg.obj).ret);
                break;
        }
    }



    /**
     * Starts in the caller Activity's task, so no task flag is set.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ModifyPasswordActivity.class);
        activity.startActivity(intent);
    }

}
