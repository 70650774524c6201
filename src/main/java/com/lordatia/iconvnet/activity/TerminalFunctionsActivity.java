/*
 * Lets the user pick company members and either query or push terminal settings to them, in one of
 * two modes chosen in the functions view: remote control flags or GPS report period. A click
 * builds a command or query from the chosen members and hands it to MediaOp, shows a progress
 * dialog and arms a 5-second timeout message. Results come back through EventBus callbacks, which
 * cancel the timeout and post to mHandler so the view and toasts are updated on the UI thread. The
 * member list is replaced whenever the chooser reports a new selection.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.GpsReportBean;
import com.lordatia.iconvnet.bean.PttActionBean;
import com.lordatia.iconvnet.bean.UserFunctionsBean;
import com.lordatia.iconvnet.bean.VolEncryptBean;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.ChooseMembersView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.TerminalFunctionsView;
import com.zenbeza.controller.media.MediaOp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// 终端功能界面
public class TerminalFunctionsActivity extends FullScreenActivity implements View.OnClickListener, ChooseMembersView.IChooseMembersListener {

    private GlobalActionbarView mViewGlobalActionbar;
    private TextView vTvCheckFunc;

    private TerminalFunctionsView mTerminalFunctionsView;
    private ChooseMembersView mChooseMembersView;

    /**
     * Current selection, replaced in place by onResultChange and read by both click actions; the
     * list object itself is not reassigned in this class.
     */
    private List<CompanyMember> mChooseMembers = new ArrayList<>();
    private HashMap<Long, RemoteCtrlManager> mRemoteCtrlManagers = new HashMap<>();

    // 查询远程功能失败，5S 提示
    private static final int RESULT_TIMEOUT = 5000;

    /**
     * Message codes for mHandler; the timeout code is posted delayed by each click and removed as
     * soon as any result event arrives.
     */
    private static final int HANDLER_UPDATE_CHOOSE_MEMBERS = 1;
    private static final int HANDLER_UPDATE_USER_FUNCTIONS = 2;
    private static final int HANDLER_UPDATE_GPS_REPORT_TIME = 3;
    private static final int HANDLER_SET_FUNCTION_FINISH = 4;
    private static final int HANDLER_GET_RESULT_TIMEOUT = 5;

    /**
     * Created with the activity, so it runs on the UI thread, where view updates and toasts posted
     * from EventBus callbacks can happen. Each result case dismisses the progress dialog shown by
     * onClick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_USER_FUNCTIONS:
                    dimissProgressDialog();
                    ToastUtils.getInstance(TerminalFunctionsActivity.this).showToast(getString(R.string.toast_action_success));

                    // Only the first entry of the reported list is shown in the view.
                    List<RemoteCtrlManager> remoteCtrlManagers = (List<RemoteCtrlManager>) msg.obj;
                    mTerminalFunctionsView.updateTerminalFunction(remoteCtrlManagers.get(0));
                    break;
                case HANDLER_UPDATE_GPS_REPORT_TIME:
                    dimissProgressDialog();
                    ToastUtils.getInstance(TerminalFunctionsActivity.this).showToast(getString(R.string.toast_action_success));

                    GpsReportBean bean = (GpsReportBean) msg.obj;
                    mTerminalFunctionsView.updateGpsReportTime(bean.upTime);
                    break;
                case HANDLER_SET_FUNCTION_FINISH:
                    // Unboxed from the event's error field; 0 means success and any other value
                    // shows the failure toast.
                    int error = (int) msg.obj;
                    dimissProgressDialog();
                    ToastUtils.getInstance(TerminalFunctionsActivity.this).showToast(getString(error == 0 ? R.string.toast_action_success : R.string.toast_action_failure));
                    break;
                // Reached only if no result event removed this message within RESULT_TIMEOUT
                // milliseconds of the latest request.
                case HANDLER_GET_RESULT_TIMEOUT:
                    ToastUtils.getInstance(TerminalFunctionsActivity.this).showToast(getString(R.string.toast_action_failure));
                    dimissProgressDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_functions);

        // Unregistering before registering leaves at most one subscription of this instance per
        // event type.
        EventBus.getDefault().unregister(this, UserFunctionsBean.class);
        EventBus.getDefault().register(this, UserFunctionsBean.class); // 远程功能回调

        EventBus.getDefault().unregister(this, GpsReportBean.class);
        EventBus.getDefault().register(this, GpsReportBean.class); // 定位周期回调

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Passes the current selection size on resume; onPause passes true and 0, so the two calls
        // bracket the time the screen is visible.
        lockPttIfNeed(false, mChooseMembers.size());
    }

    @Override
    protected void onPause() {
        super.onPause();

        lockPttIfNeed(true, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing here stops result events from reaching this activity's handler and views
        // after destruction.
        EventBus.getDefault().unregister(this, UserFunctionsBean.class);
        EventBus.getDefault().unregister(this, GpsReportBean.class);

        if (mChooseMembers != null) {
            mChooseMembers.clear();
        }
    }

    private void initView() {
        mViewGlobalActionbar = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);

        findViewById(R.id.ivBack).setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.terminal_func_set_title));

        ImageView viewIvFinish = (ImageView) findViewById(R.id.ivFinish);
        viewIvFinish.setVisibility(View.VISIBLE);
        viewIvFinish.setOnClickListener(this);

        vTvCheckFunc = (TextView) findViewById(R.id.tvCheckFunc);
        vTvCheckFunc.setVisibility(View.VISIBLE);
        vTvCheckFunc.setOnClickListener(this);

        mTerminalFunctionsView = (TerminalFunctionsView) findViewById(R.id.terminalFunctionsView);
        mChooseMembersView = (ChooseMembersView) findViewById(R.id.chooseMembersView);
        mChooseMembersView.setChooseMemberListener(this);
    }

    @Override
    public void onEvent(PttActionBean bean) {
        if (bean == null) {
            return;
        }

        switch (bean.action) {

        }
    }

    // 获取远程功能结果回调
    public void onEvent(UserFunctionsBean bean) {
        // A result arrived, so the pending failure timeout is cancelled before the outcome is
        // posted.
        mHandler.removeMessages(HANDLER_GET_RESULT_TIMEOUT);

        // A null manager list means the event reports the outcome of a set command rather than
        // query data, so only its error code is shown.
        if (bean.remoteCtrlManagers != null) {
            mHandler.obtainMessage(HANDLER_UPDATE_USER_FUNCTIONS, bean.remoteCtrlManagers).sendToTarget();
        } else {
            mHandler.obtainMessage(HANDLER_SET_FUNCTION_FINISH, bean.error).sendToTarget();
        }
    }

    // 获取定位周期结果回调
    public void onEvent(GpsReportBean bean) {
        mHandler.removeMessages(HANDLER_GET_RESULT_TIMEOUT);

        // An upTime of -1 marks a set-command outcome rather than a queried period; any other
        // value is shown in the view.
        if (bean.upTime != -1) {
            mHandler.obtainMessage(HANDLER_UPDATE_GPS_REPORT_TIME, bean).sendToTarget();
        } else {
            mHandler.obtainMessage(HANDLER_SET_FUNCTION_FINISH, bean.error).sendToTarget();
        }
    }

    @Override
    public void onResultChange(List<CompanyMember> chooseMembers) {
        // Copies into the field's own list under its lock, so the caller's list is not kept; null
        // or empty input leaves the selection empty.
        synchronized (mChooseMembers) {
            if (chooseMembers != null && chooseMembers.size() > 0) {
                mChooseMembers.clear();
                mChooseMembers.addAll(chooseMembers);
            } else {
                mChooseMembers.clear();
            }
        }

        lockPttIfNeed(false, mChooseMembers.size());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            case R.id.ivFinish:
                // With nothing selected only a toast is shown, and no command, dialog or timeout
                // is started.
                if (mChooseMembers == null || mChooseMembers.size() <= 0) {
                    ToastUtils.getInstance(this).showToast(getString(R.string.str_group_choose_del));
                } else {
                    if (mTerminalFunctionsView.getTerminalFuncMode() == TerminalFunctionsView.TERMINAL_FUNC_MODE.REMOTE_CTRL_MODE) {
                        RemoteCtrlManager remoteCtrlManager = mTerminalFunctionsView.generalRemoteCtrlManager();

                        VolEncryptBean volEncryptBean = ConferencesHolder.getVolEncryptBean();
                        // Requesting encryption while the held encryption setting has type 0 is
                        // refused before anything is sent, so no dialog or timeout is started
                        // either.
                        if (remoteCtrlManager.volEncrypt > 0 && volEncryptBean != null && volEncryptBean.type == 0) {
                            ToastUtils.getInstance(TerminalFunctionsActivity.this).showToast(R.string.pls_set_encrypt_first);
                            return;
                        }
                        // One packed value is sent to every selected member.
                        long nSetVal = mTerminalFunctionsView.parseFuncToLong();

                        // Command format is [uid,value;uid,value;]; for example members 101 and
                        // 102 with value 5 give [101,5;102,5;].
                        String commandStr = "[";
                        for (CompanyMember member : mChooseMembers) {
                            String str = member.getUid() + "," + nSetVal;
                            commandStr = commandStr + str + ";";
                        }
                        commandStr = commandStr + "]";

                        MediaOp.setUsersFunction(commandStr);
                    } else if (mTerminalFunctionsView.getTerminalFuncMode() == TerminalFunctionsView.TERMINAL_FUNC_MODE.GPS_REPORT_MODE) {
                        long gpsReportTime = mTerminalFunctionsView.getGpsReportTime();

                        // Same uid,value pairs without brackets: members 101 and 102 with period
                        // 30 give 101,30;102,30;.
                        String gpsReportTimeCommandStr = "";
                        for (CompanyMember member : mChooseMembers) {
                            String str = member.getUid() + "," + gpsReportTime;
                            gpsReportTimeCommandStr = gpsReportTimeCommandStr + str + ";";
                        }

                        MediaOp.setGpsReportTime(gpsReportTimeCommandStr);
                    }

                    // Shown for either mode and dismissed by the result handler or by the timeout.
                    getProgressDialog().show();

                    // Removing first keeps only one timeout pending, timed from the latest
                    // request.
                    mHandler.removeMessages(HANDLER_GET_RESULT_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(HANDLER_GET_RESULT_TIMEOUT, RESULT_TIMEOUT);
                }
                break;
            case R.id.tvCheckFunc:
                if (mChooseMembers == null || mChooseMembers.size() <= 0) {
                    ToastUtils.getInstance(this).showToast(getString(R.string.str_group_choose_del));
                } else {
                    if (mTerminalFunctionsView.getTerminalFuncMode() == TerminalFunctionsView.TERMINAL_FUNC_MODE.REMOTE_CTRL_MODE) {
                        // Queries pass the member list itself rather than a command string; the
                        // answer arrives through onEvent.
                        MediaOp.getUsersFunction(mChooseMembers);
                    } else if (mTerminalFunctionsView.getTerminalFuncMode() == TerminalFunctionsView.TERMINAL_FUNC_MODE.GPS_REPORT_MODE) {
                        MediaOp.queryGpsReportTime(mChooseMembers);
                    }

                    getProgressDialog().show();

                    mHandler.removeMessages(HANDLER_GET_RESULT_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(HANDLER_GET_RESULT_TIMEOUT, RESULT_TIMEOUT);
                }
                break;
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, TerminalFunctionsActivity.class);
        // CLEAR_TOP finishes any activities above an existing instance of this screen in the task
        // instead of stacking them under a further copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
