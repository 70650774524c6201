/*
 * Lets the user enter a server host, checks it against the server, and on success stores it and
 * closes the screen. onCreate picks a device-specific layout, subscribes to AccountBean,
 * UpdateHostUtils and UpdateHostGson events, and initView fills the field with the stored host.
 * The OK button validates the text, then either starts a UDP host update and waits for a
 * RegisterMsg (UDP-only mode), or calls MediaOp.verifyHost and waits for a CheckHttpsByUdpNetBean,
 * whose success starts UpdateHostUtils.startGetUserIP. The bus callbacks post result codes to
 * EventHandler, which dismisses the progress dialog, shows a toast, and on success saves the host
 * and finishes.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.AccountBean;
import com.lordatia.iconvnet.controller.services.autologin.CheckHttpsByUdpNetBean;
import com.lordatia.iconvnet.controller.services.autologin.RegisterMsg;
import com.lordatia.iconvnet.controller.services.autologin.UpdateHostUdp;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M50ReceiverManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.UpdateHostUtils;
import com.lordatia.iconvnet.http.pojo.UpdateHostGson;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.CustomEditText;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class SetHostActivity extends FullScreenActivity implements View.OnClickListener{

    private final static String TAG = "SetHostActivity";
    /**
     * Created in onCreate on the main thread, so its messages run on the main looper; bus
     * callbacks that may arrive on other threads hand their outcomes to it rather than touching
     * views directly.
     */
    private SetHostActivity.EventHandler mHandler;
    private BaseGlobalActionbarView mViewGlobalActionbar;

    private TextView mBtnOk;
    private CustomEditText mEtHost;
    private ImageView mIvBack;

    /**
     * what codes for EventHandler: account refreshed, verification failed, verification succeeded.
     */
    private final static int HANDLER_WRITE_ACCOUNT_SUCCESS = 1;
    private final static int HANDLER_FAILURE = 2;
    private final static int HANDLER_SUCCESS = 3;
    private boolean mUseHttps = true;
    /**
     * Holds the text last submitted with OK; it is static, so it is cleared in both onCreate and
     * onDestroy to keep it from outliving this screen.
     */
    public static String mInputHost;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutRes;
        // CL310 is tested first, so a device that matches both checks gets the CL310 layout.
        if(CL310ReceiverManager.isCL310APhone()){
            layoutRes = R.layout.activity_set_host_cl310;
        }else  if (M50ReceiverManager.isM50Phone()) {
            layoutRes = R.layout.activity_set_host_m50;
        }
        else {
            layoutRes = R.layout.activity_set_host;
        }
        setContentView(layoutRes);
        // Each type is unregistered before it is registered so the activity holds a single
        // subscription per type; RegisterMsg and CheckHttpsByUdpNetBean are subscribed later, per
        // OK click.
        EventBus.getDefault().unregister(this, AccountBean.class);
        EventBus.getDefault().register(this, AccountBean.class);
        EventBus.getDefault().unregister(this, UpdateHostUtils.class);
        EventBus.getDefault().register(this, UpdateHostUtils.class);
        EventBus.getDefault().unregister(this, UpdateHostGson.class);
        EventBus.getDefault().register(this, UpdateHostGson.class);
        mHandler = new SetHostActivity.EventHandler();
        initView();
        mInputHost=null;
    }
    private void initView() {
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        // On the Moto channel the default bar is hidden and the Moto bar is used if this layout
        // has one; otherwise the default bar is shown again, so mViewGlobalActionbar is never left
        // null here.
        if (ModelManager.isMotoAppChannel()) {
            mViewGlobalActionbar.setVisibility(View.GONE);
            mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.motoViewGlobalActionbar);
            if (mViewGlobalActionbar != null) {
                mViewGlobalActionbar.setVisibility(View.VISIBLE);
            } else {
                mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
                mViewGlobalActionbar.setVisibility(View.VISIBLE);
            }

            mBtnOk.setBackgroundResource(R.drawable.bg_submit_btn_moto);
        }
        // The back icon is taken from whichever bar was chosen above, so the key handling below
        // refers to that bar's icon.
        mIvBack = mViewGlobalActionbar.getIconById(R.id.ivBack);
        mIvBack.setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_update_host));

        mEtHost = (CustomEditText) findViewById(R.id.ed_host);
        mEtHost.setHintText(getString(R.string.str_input_host));
        // A null or empty stored host leaves the field blank so its hint stays visible.
        String host = HostProperties.getInstance(this).loadHost(true);
        if (host != null && !"".equals(host)) {
            mEtHost.setText(host);
        }
    }

    /**
     * A non-null account only triggers a refresh of the field from the stored host; the account's
     * own contents are not read beyond logging.
     */
    public void onEvent(AccountBean account) {
        Tracer.d(TAG, "onEvent thread = " + Thread.currentThread().getName() + " AccountBean: " + account);
        if (account != null) {
            mHandler.obtainMessage(HANDLER_WRITE_ACCOUNT_SUCCESS, account).sendToTarget();
        }
    }

    /**
     * One-shot: RegisterMsg is registered only in onClick for UDP-only mode and is dropped on the
     * first event that decides the outcome, whatever its result.
     */
    public void onEvent(RegisterMsg message){
        if (!ModelManager.onlyUseUdpNet() || message.type == RegisterMsg.REGISTER_TYPE.GETIP) {
            EventBus.getDefault().unregister(SetHostActivity.this, RegisterMsg.class);
        }
        // In UDP-only mode only GETIP replies decide the outcome; other reply types are ignored,
        // and the subscription is kept for the GETIP reply.
        if (ModelManager.onlyUseUdpNet()) {
            if (message.type == RegisterMsg.REGISTER_TYPE.GETIP) {
                if (message.state == RegisterMsg.REGISTER_STATE.SUCCEED) {//注册成功
                    // Results go through the handler with a 10 ms delay so dialog, toast and save
                    // all run on the main thread.
                    mHandler.sendEmptyMessageDelayed(HANDLER_SUCCESS, 10);
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLER_FAILURE, 10);
                }
            }
        }else {
            if (message.state == RegisterMsg.REGISTER_STATE.SUCCEED) {//注册成功
                mHandler.sendEmptyMessageDelayed(HANDLER_SUCCESS, 10);
            } else {
                mHandler.sendEmptyMessageDelayed(HANDLER_FAILURE, 10);
            }
        }
    }

    /**
     * Error codes 0 and -1 both count as success; any other code posts nothing from here, so the
     * progress dialog is left showing.
     */
    public void onEvent(final UpdateHostUtils updateHostUtils) {
        Tracer.i(TAG, "ip认证结果返回。error: " + updateHostUtils.mError);
        if (updateHostUtils.mError == 0 || updateHostUtils.mError == -1) {
            Tracer.i(TAG, "写入ip到文件 onEvent(UpdateHostUtils updateHostUtils)");
            mHandler.sendEmptyMessageDelayed(HANDLER_SUCCESS, 10);
        }

    }

    /**
     * One-shot: the subscription is dropped before the result is examined, so a later click must
     * register again. A non-zero error posts HANDLER_FAILURE.
     */
    public  void onEvent(final CheckHttpsByUdpNetBean bean){
        EventBus.getDefault().unregister(SetHostActivity.this, CheckHttpsByUdpNetBean.class);
        if (bean.error == 0) {
            String url,ip;
            ip = mEtHost.getText();
            if (GlobalDefine.isNetworkEncrypt()) {
                url = "https://";
                if (!ip.contains(":")) {
                    ip = ip + ":443";
                }
                url = url + ip + "/phpapi/GetIPV03.php";
            }else{
                 url = "http://" +  ip + "/phpapi/GetIPV02.php";
            }

            // The outcome of this request comes back as UpdateHostUtils or UpdateHostGson events
            // handled above and below.
            UpdateHostUtils.getInstance(this).startGetUserIP("-1", url);
        } else {
            mHandler.sendEmptyMessageDelayed(HANDLER_FAILURE, 10);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On M50 phones the Menu key acts as a click on whichever of the OK button or back icon
        // has focus, and the key is always consumed there.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (M50ReceiverManager.isM50Phone()) {
                if (mBtnOk.isFocused()) {
                    mBtnOk.performClick();
                }
                if (mIvBack.isFocused()) {
                    mIvBack.performClick();
                }
                return true;
            }
        }else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            // Back while the host field has focus deletes its last character and consumes the key,
            // e.g. "abc" becomes "ab" with the cursor at 2; an empty field falls through to the
            // default handling.
            if (mEtHost != null && mEtHost.hasFocus()) {
                String mEditor = mEtHost.getText().toString();
                int selectedPosition = mEtHost.getText().length();
                Tracer.e(TAG, "mEditor = " + mEditor);
                if (mEditor.length() != 0) {
                    String substring = mEditor.substring(0, selectedPosition - 1);
                    Tracer.e(TAG, "substring = " + substring);
                    mEtHost.setText(substring);
                    mEtHost.setSelection(selectedPosition - 1);
                    return true;
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // On M50 phones Back first erases a character; the screen closes only once the field is
        // empty and deletByte returns false.
        if (M50ReceiverManager.isM50Phone()) {
            boolean result = deletByte();
            if (!result) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    /**
     * 处理用更改ip帐户返回的帐号信息
     *
     * @param updateHostGson
     */
    public void onEventMainThread(final UpdateHostGson updateHostGson) {
        // The error field must hold a numeric string, since it is parsed with Integer.valueOf.
        int repeat = Integer.valueOf(updateHostGson.error);
        Tracer.i(TAG, "UpdateHostGson。rep: " + repeat);
        if (repeat == 0) {//成功
            // Stored preferences are cleared before the returned data is persisted, so nothing
            // from the previous host remains beside it.
            HostProperties.getInstance(SetHostActivity.this).clearPreferences();
            HostProperties.getInstance(SetHostActivity.this).persistentUserIP(updateHostGson);
            ToastUtils.getInstance(SetHostActivity.this).showToast(getString(R.string.str_update_host_success));
            finish();
        } else {//失败
            ToastUtils.getInstance(SetHostActivity.this).showToast(getString(R.string.str_update_host_failure));
        }

      // Runs for both outcomes, so the dialog is gone whether the screen finishes or stays for
      // another try.
      dimissProgressDialog();
    }

    /**
     * Removes the last character of the host field and moves the cursor to the new end, returning
     * true; an empty field is left as is and returns false so the caller can run the default Back
     * handling.
     */
    public boolean deletByte (){
        String mEditor = mEtHost.getText().toString();
        int maxLength= mEtHost.getText().length();
        Tracer.e(TAG, "mEditor = " + mEditor);
        if (mEditor.length() != 0) {
            String substring = mEditor.substring(0, maxLength - 1);
            Tracer.e(TAG, "substring = " + substring);
            mEtHost.setText(substring);
            mEtHost.setSelected(true);
            mEtHost.setSelection(substring.length());
            return  true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All five event types are unregistered, including the two only subscribed on an OK click,
        // so no callback reaches a destroyed activity.
        EventBus.getDefault().unregister(SetHostActivity.this, AccountBean.class);
        EventBus.getDefault().unregister(SetHostActivity.this, UpdateHostUtils.class);
        EventBus.getDefault().unregister(SetHostActivity.this, UpdateHostGson.class);
        EventBus.getDefault().unregister(SetHostActivity.this, RegisterMsg.class);
        EventBus.getDefault().unregister(SetHostActivity.this, CheckHttpsByUdpNetBean.class);
        mInputHost=null;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.btn_ok:
                String ip = mEtHost.getText();
                // Null, empty, or any text containing a space is rejected with a toast before any
                // request or dialog starts.
                if (ip == null || "".equals(ip) || ip.contains(" ")){
                    String tip_ip = getString(R.string.main_login_pls_input_ip);
                    ToastUtils.getInstance(SetHostActivity.this).showToast(tip_ip);
                    return;
                }
                mInputHost=ip;
                // This URL is only logged; the requests below are given the raw ip text, and the
                // port-443 rule used after verification is not applied here.
                String url = "";
                if (GlobalDefine.isNetworkEncrypt()) {
                    url = "https://" + ip + "/phpapi/GetIPV03.php";
                }else{
                    url = "http://" + ip + "/phpapi/GetIPV02.php";
                }
                Tracer.d("IpLog", "save_strHost=" + url);
                // The dialog is shown before branching; every path either dismisses it below or
                // leaves it for the handler or the UpdateHostGson callback to dismiss.
                getProgressDialog().show();
                if (ModelManager.onlyUseUdpNet()) {
                    // Without a connection the UDP request is not attempted and the dialog is
                    // dismissed at once.
                    if (!ConnectionMonitor.isNetWorkConnected()){
                        ToastUtils.getInstance(this).showToast(getString(R.string.voice_no_signal));
                        getProgressDialog().dismiss();
                        return;
                    }
                    EventBus.getDefault().unregister(this, RegisterMsg.class);
                    EventBus.getDefault().register(this, RegisterMsg.class);
                    // The reply to this UDP request arrives as RegisterMsg events, subscribed just
                    // above.
                    UpdateHostUdp update=new UpdateHostUdp(ip, "2");
                    update.startRequest();
                }else{
                    EventBus.getDefault().unregister(this, CheckHttpsByUdpNetBean.class);
                    EventBus.getDefault().register(this, CheckHttpsByUdpNetBean.class);
                    String channel = GlobalDefine.getChannel();
                    String deviceInfo = GlobalDefine.getDeviceInfo();
                    // The verification result arrives as a CheckHttpsByUdpNetBean event,
                    // subscribed just above, which then issues the HTTP(S) GetIP request.
                    MediaOp.verifyHost(ip, channel, deviceInfo, "2");
                }
                break;
        }
    }

    /**
     * Inner, non-static class, so it reads the activity's field and views directly when handling a
     * result code.
     */
    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WRITE_ACCOUNT_SUCCESS: {
                    // Refills the field from storage, so the shown host follows whatever the
                    // account update stored.
                    String devPhone = HostProperties.getInstance(SetHostActivity.this).loadHost(true);
                    mEtHost.setText(devPhone);
                    break;
                }

                case HANDLER_FAILURE: {
                    dimissProgressDialog();
                    ToastUtils.getInstance(SetHostActivity.this).showToast(getString(R.string.str_update_host_failure));
                    break;
                }

                case HANDLER_SUCCESS: {
                    dimissProgressDialog();
                    ToastUtils.getInstance(SetHostActivity.this).showToast(getString(R.string.str_update_host_success));
                    // The saved host is the field's current text, not mInputHost; the call inside
                    // the log line below runs every time, since its result is evaluated before
                    // Tracer.d is called.
                    HostProperties.getInstance(SetHostActivity.this).saveHost(mEtHost.getText());
                    Tracer.i(TAG,"写入ip到文件 ip更新");
                    HostProperties.saveUserIPForDebug(mEtHost.getText());
                    Tracer.d(TAG,"Set Host result : "+ HostProperties.getInstance(SetHostActivity.this).persistentUserIPorHostFromLocal(mEtHost.getText()));
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * Starts the screen with no extra flags, so it joins the calling activity's task.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, SetHostActivity.class);
        activity.startActivity(intent);
    }
}
