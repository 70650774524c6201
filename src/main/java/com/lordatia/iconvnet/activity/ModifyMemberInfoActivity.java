/*
 * Lets a manager edit one company member's name and password. launchActivity passes the member in
 * through the KEY_MEMBER extra, and onCreate reads it and fills ModifyMemberInfoView. Tapping
 * submit sends an update through MediaOp, with both passwords hashed by StringUtil.getMD5Str. The
 * reply arrives on EventBus as a ModifyUserInfoBean; onEvent forwards it to EventHandler, which
 * clears the pending timeout, dismisses the progress dialog and closes the screen. If no reply
 * arrives within three seconds, the timeout message fires first and shows a failure toast instead.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.ModifyUserInfoBean;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.ModifyMemberInfoView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class ModifyMemberInfoActivity extends FullScreenActivity implements View.OnClickListener {

    public static final String KEY_MEMBER = "key_member";
    private static final String TAG = "ModifyMemberInfo";
    /**
     * Message what values for EventHandler: the timeout message is scheduled with a delay on
     * submit, and the success message is sent from onEvent.
     */
    private static final int HANDLER_MODIFY_USERINFO_TIMEOUT = 0x001;
    private static final int HANDLER_MODIFY_USERINFO_SUCCESS = 0x002;
    /**
     * Created in onCreate on the main thread, so the no-argument Handler constructor binds it to
     * the main looper, where touching views is allowed.
     */
    private EventHandler mHandler;
    private ModifyMemberInfoView mViewModifyMemberInfo;
    private CompanyMember mCompanyMember;
    private TextView mTvSubmit;
    private ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_member_info);
        EventBus.getDefault().unregister(ModifyUserInfoBean.class);
        EventBus.getDefault().register(this, ModifyUserInfoBean.class);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when getIntent returns null; launchActivity always puts this extra in.
            mCompanyMember = (CompanyMember) intent.getSerializableExtra(KEY_MEMBER);
        }
        mHandler = new EventHandler();
        initView();

    }

    /**
     * Handles both outcomes of a submit on the UI thread. Whichever message arrives first decides
     * what the user sees, and success removes the pending timeout so a late failure toast cannot
     * follow the success one.
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MODIFY_USERINFO_TIMEOUT:
                    dimissProgressDialog();
                    ToastUtils.getInstance(ModifyMemberInfoActivity.this).showToast(getString(R.string.modify_userinfo_fail));
                    break;
                case HANDLER_MODIFY_USERINFO_SUCCESS:
                    // Cancelling here keeps the three-second timeout from firing after success has
                    // already been reported and the activity finished.
                    mHandler.removeMessages(HANDLER_MODIFY_USERINFO_TIMEOUT);
                    dimissProgressDialog();
                    ToastUtils.getInstance(ModifyMemberInfoActivity.this).showToast(getString(R.string.modify_userinfo_success));
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mViewModifyMemberInfo = (ModifyMemberInfoView) findViewById(R.id.viewModifyMemberInfo);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mIvBack.setOnClickListener(this);
        mTvSubmit = (TextView) findViewById(R.id.tvSubmit);
        mTvSubmit.setOnClickListener(this);
        mViewModifyMemberInfo.updateView(mCompanyMember);
    }

    /**
     * Called by EventBus when the update reply arrives; instead of touching views here, it posts
     * the success message so the work happens in EventHandler.
     */
    public void onEvent(ModifyUserInfoBean event) {
        mHandler.obtainMessage(HANDLER_MODIFY_USERINFO_SUCCESS, event).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                ToastUtils.getInstance(this).showToast("提交成功。");

                // The manager password is required: when it is empty, nothing is sent and no
                // timeout is armed.
                String optPsw = mViewModifyMemberInfo.getOptPswEt().getText().toString();
                if (TextUtils.isEmpty(optPsw)) {
                    ToastUtils.getInstance(ModifyMemberInfoActivity.this).showToast(getString(R.string.please_input_manager_psw));
                } else {
                    String userPsw = mViewModifyMemberInfo.getUserPswEt().getText().toString();
                    String optPswMD5 = StringUtil.getMD5Str(optPsw);
                    String userPswMD5 = StringUtil.getMD5Str(userPsw);
                    String userName = mViewModifyMemberInfo.getUNameEt().getText().toString();
                    Tracer.i(TAG, "userName: " + userName);
                    // The member's uid is turned into a string by concatenating it with an empty
                    // literal.
                    MediaOp.modifyUserInfoBuUid(optPswMD5, "" + mCompanyMember.getUid(), userName, userPswMD5);
                    getProgressDialog().showDialog();
                    // Removing any earlier timeout before scheduling a new one means a second tap
                    // restarts the 3000 ms window instead of leaving two timers running.
                    mHandler.removeMessages(HANDLER_MODIFY_USERINFO_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(HANDLER_MODIFY_USERINFO_TIMEOUT, 3000);
                }

                break;
            default:
                break;
        }
    }

    public static void launchActivity(Context context, CompanyMember companyMember) {
        Intent intent = new Intent(context, ModifyMemberInfoActivity.class);
        intent.putExtra(KEY_MEMBER, companyMember);
        // NEW_TASK lets callers start this screen from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
