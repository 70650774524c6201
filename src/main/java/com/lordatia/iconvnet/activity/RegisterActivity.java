/*
 * Runs the login screen: it prefills the account and password from saved history, checks the input
 * when the login button is clicked, and then logs in by one of two paths. On UDP-only models the
 * credentials go to AutoLoginManagerUdp and the answer comes back as an AutoLoginResult. On other
 * models the server is first checked with MediaOp.verifyHost (reply CheckHttpsByUdpNetBean), then
 * the user IP is fetched through UpdateHostUtils, and finally a MobileActivateSession is posted
 * whose MobileActivateGson reply decides success. EventBus callbacks hand their results to
 * EventHandler as messages, so views are only touched on the main thread; every event type is
 * unregistered before it is registered, so each step keeps a single subscription. Successful
 * logins are stored in two preference files: one maps each account to its password for
 * autocomplete, the other keeps only the latest pair for prefill.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.AccountBean;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.services.AutoLoginManager;
import com.lordatia.iconvnet.controller.services.AutoLoginManagerUdp;
import com.lordatia.iconvnet.controller.services.DaemonProcessUtil;
import com.lordatia.iconvnet.controller.services.autologin.AutoLoginResult;
import com.lordatia.iconvnet.controller.services.autologin.CheckHttpsByUdpNetBean;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.LogoForChannelManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.TestServerManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I8ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M50ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T320ReceiverManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.UpdateHostUtils;
import com.lordatia.iconvnet.http.pojo.MobileActivateGson;
import com.lordatia.iconvnet.http.session.MobileActivateSession;
import com.lordatia.iconvnet.prevenloss.activity.PrevenLossHomeActivity;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.CustomAlertDialog;
import com.lordatia.iconvnet.views.CustomWaitProgressDialog;
import com.lordatia.iconvnet.webview.ManagementActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.sp.SPHttpeEncryptUtil;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;
import com.zenbeza.zxing.client.android.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录界面
 *
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    /**
     * initIntent reads this extra; its value must be the exact name of a LOGIN_TYPE constant,
     * because LOGIN_TYPE.valueOf throws IllegalArgumentException for any other non-empty text.
     */
    public static final String EXTRA_LOGIN_TYPE = "login_type";
    /**
     * Preference file where each key is an account and each value is the password string that
     * saveLoginHistory was given; it feeds the account dropdown and the password autofill.
     */
    private static final String HISTORY_PREF = "Tracker_login_history";
    private static final String HOST_HISTORY_PREF = "Tracker_host_history";
    private static final String TAG = "RegisterActivity";
    /**
     * Keys of the extras that the QR scan activity returns; dealScanQrCodeResult reads them.
     */
    public static final String QR_IP = "IP";
    public static final String QR_USE_HTTPS = "USE_HTTPS";
    public static final String QR_ACCOUNT = "ACCOUT";
    public static final String QR_PASSWORD = "PWD";
    /**
     * Request code for both scanner activities; the result is only read when it comes back with
     * SCAN_QRCODE_RESULT_CODE as the result code.
     */
    public static final int SCAN_QRCODE_ACCOUNT_CODE = 1001;
    public static final int SCAN_QRCODE_RESULT_CODE = 1002;
    /**
     * The `what` codes handled by EventHandler; each EventBus callback or timer hands its work to
     * the main thread through one of them.
     */
    private static final int HANDLER_WRITE_ACCOUNT = 1;
    private static final int SHOW_MUTILOGIN_DIALOG = 2;
    private static final int HANDLER_ERR_REGISTER = 3;
    private static final int HANDLER_LONGIN_SUCCESS = 4;
    private static final int HANDLER_SHOW_MAIN = 5;
    private static final int HANDLER_FINISH_ACTIVITY = 6;
    private static final int HANDLER_AUTO_LOGIN_DELAY = 7;
    private static final int HANDLER_SHORTCUT_LOGIN_RET= 8;
    private static final int HANDLER_FORCE_LOGIN_IF_NOSCREEN = 9;
    private static final int HANDLER_RETRY_AUTO_LOGIN = 16; //自动登录
    private static final int HANDLER_RETRY_CHECK_SERVER = 17; //服务器检测
    private static final int HANDLER_CHECK_SERVER_TIMEOUT = 18; //服务器检测
    public static final String QR_PORT = "PORT";
    public static final String QR_DOMAIN_NAME = "DOMAIN";
    /**
     * Set from the intent extra in initIntent; RELOGIN stays when no extra is given.
     */
    private LOGIN_TYPE mCurLoginType = LOGIN_TYPE.RELOGIN;
    /**
     * True from the moment a login request is sent until finishProgressDialog runs; while it is
     * set, the back key is ignored.
     */
    private boolean mIsLogining = false;
    /**
     * Holds the host that getCustIp took from the app IP config file; it is left empty when that
     * file is missing or empty.
     */
    private String ip = "";
    /**
     * Multi-login dialog; a non-null value means it is already showing, so SHOW_MUTILOGIN_DIALOG
     * does not build a second one.
     */
    private CustomAlertDialog mMutiLoginDialog = null;
    /**
     * True when either the "isMutiLogin" or the "isCompanyChanged" preference flag is set;
     * onResume reads it and the dialog handler clears it.
     */
    boolean isMutiLogin = false;

    /**
     * Handle to the activation request that is in flight; the reply handler sets it to null, and
     * onDestroy cancels the request if it is still pending.
     */
    public AsyncHttpClient mAsyncHttpClient;
    /**
     * Credentials of the latest attempt; on success they are written to history. After login() has
     * run, strLoginPsw holds the MD5 form.
     */
    private String strLoginAccout;
    private String strLoginPsw;
    //输入的密码是否已经是MD5值
    private boolean mPswIsMd5Value = true;
    /**
     * Incremented by HANDLER_RETRY_AUTO_LOGIN; set back to 0 when the IP lookup succeeds and in
     * onDestroy.
     */
    private int mReTryAutoLoginTime = 0;//网络错误时自动重试登录，重试3次后停止
    /**
     * Only the third failure sets this back to 0; a successful check leaves it unchanged, so
     * failures add up across attempts while the activity lives.
     */
    private int mLoginFailTime = 0; //服务器检测失败次数，失败三次后直接登录

    @Override
    protected void onCreate(Bundle bundle) {
        // A window feature must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        Tracer.d(TAG, "onCreate...........");
        // Full screen is used only on models whose status bar is not shown; the flags after this
        // draw the layout under a light status bar.
        if(!ModelManager.isSupportShowStatusbar()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // HF phones keep the default orientation; every other model is locked to landscape or
        // portrait.
        if(!T292HT10ReceiverManager.isHFPhone()){
            if(ModelManager.needTurnScreen())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The default layout is replaced on M50 and CL310A models; initView looks up the same view
        // ids in every variant.
        int layoutID = R.layout.activity_register;
        if (M50ReceiverManager.isM50Phone()) {
            layoutID = R.layout.activity_register_m50;
        } else if (CL310ReceiverManager.isCL310APhone()) {
            layoutID = R.layout.activity_register_i7;
        }
        setContentView(layoutID);
        // Unregistering first means a repeated registration never delivers the same event twice.
        EventBus.getDefault().unregister(this, AccountBean.class);
        EventBus.getDefault().register(this, AccountBean.class);
        EventBus.getDefault().unregister(this, AutoLoginResult.class);
        EventBus.getDefault().register(this, AutoLoginResult.class);

        // The handler has to exist before any EventBus callback forwards a message to it.
        mHandler = new EventHandler();
        isMutiLogin = StringUtil.loadPreferenceInfo(this, "isMutiLogin")
                || StringUtil.loadPreferenceInfo(this, "isCompanyChanged");
        Tracer.i(TAG ,"showing register ...isMutiLogin: " + isMutiLogin + " isValid: " + SipLoginAccountInfo.isValid());
        initIntent();
        initView();
        initData();
        // With a valid saved SIP account, login is clicked automatically after 100 ms; by then
        // initData has already filled the fields.
        if (SipLoginAccountInfo.isValid()) {
            if (!InitialWatcher.sInitialWatcherAlive) {
                InitialWatcher.initialServices(this);
            }

            mHandler.removeMessages(HANDLER_AUTO_LOGIN_DELAY);
            mHandler.sendEmptyMessageDelayed(HANDLER_AUTO_LOGIN_DELAY, 100);
        }

        DaemonProcessUtil.killDaemonProcessBroadcast(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tracer.i(TAG ,"onNewIntent ...isMutiLogin: " + isMutiLogin);
        isMutiLogin = StringUtil.loadPreferenceInfo(this, "isMutiLogin")
            || StringUtil.loadPreferenceInfo(this, "isCompanyChanged");
        // In test server mode every new intent starts another login right away.
        if (TestServerManager.sTestServerMode) {
            Log.i(TAG, "onNewIntent 测试服务器模式，点击登录按钮。");
            mLoginBtn.performClick();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        Tracer.d(TAG, "onResume...........isMutiLogin: " + isMutiLogin);
        // The dialog message is queued and shown after onResume returns; no-screen and P177 models
        // also get a forced login 3 s later, which closes that dialog.
        if(isMutiLogin) {
            Tracer.d(TAG, "天啊，异地登录了。");
            if (ModelManager.isNoscreen() || ModelManager.isP177Phone()) {
                Tracer.d(TAG, "异地登录，无屏机马上自动登录");
                mHandler.removeMessages(HANDLER_FORCE_LOGIN_IF_NOSCREEN);
                mHandler.sendEmptyMessageDelayed(HANDLER_FORCE_LOGIN_IF_NOSCREEN, 3000);
            }
            mHandler.sendEmptyMessage(SHOW_MUTILOGIN_DIALOG);
        }
    }

    private void initIntent() {
        // Only the login type is taken from the launching intent.
        Intent intent = getIntent();
        String loginType = intent.getStringExtra(EXTRA_LOGIN_TYPE);
        if (!TextUtils.isEmpty(loginType)) {
            mCurLoginType = LOGIN_TYPE.valueOf(loginType);
        }
    }

    private AutoCompleteTextView mEdAccount;
    private EditText mEtPassword;
    private TextView mBtnHost, mGoManagementPlatform;
    private Button mLoginBtn;
    private TextView mTvErrorTip;
    private RelativeLayout mBtnScanQrCode;
    private TextView mTvQrCode;
    private CustomWaitProgressDialog mProgressDialog;
    private EventHandler mHandler;

    private void initView() {

        mEdAccount = (AutoCompleteTextView) findViewById(R.id.ed_account);
        mBtnHost = (TextView) findViewById(R.id.btn_set_host);

        // The account field accepts digits only, and a threshold of 1 opens the history dropdown
        // after the first character.
        mEdAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEdAccount.setThreshold(1);

        mEtPassword = (EditText) findViewById(R.id.ed_password);
        mLoginBtn = (Button) findViewById(R.id.btn_activate);
        mTvErrorTip = (TextView) findViewById(R.id.error_tip);
        mBtnScanQrCode = (RelativeLayout) findViewById(R.id.btn_scan_qr_code);
        mTvQrCode = (TextView) findViewById(R.id.tvScanCode);
        mGoManagementPlatform = (TextView) findViewById(R.id.goManagementPlatform);
        findViewById(R.id.loginShortcut).setOnClickListener(this);

        // The bottom function row is hidden on these models and channels; the Moto channel hides
        // it as well and shows its own name image.
        if(CL310ReceiverManager.isCL310APhone() || I9ReceiverManager.isI9Phone() || I8ReceiverManager.isI8Phone() ||
        M50ReceiverManager.isM50Phone() || "170.talkplus".equals(GlobalDefine.getChannel())
                || "170.tigo".equals(GlobalDefine.getChannel()) || ModelManager.isPrevenLossPhone()
                || GatewayReceiverManager.isGatewayPhone() || T320ReceiverManager.isT320Phone()
                || T320ReceiverManager.isP28Phone() || T292HT10ReceiverManager.isHFPhone()){
            findViewById(R.id.rlBottomFunc).setVisibility(View.GONE);
        }

        if(ModelManager.isMotoAppChannel()){
            mLoginBtn.setBackgroundResource(R.drawable.bg_submit_btn_moto);
            findViewById(R.id.rlBottomFunc).setVisibility(View.GONE);
            findViewById(R.id.ivMotoName).setVisibility(View.VISIBLE);
        }

        ((ImageView)findViewById(R.id.img_logo)).setImageResource(LogoForChannelManager.getLoginLogoIcon(GlobalDefine.getChannel()));
        mLoginBtn.setOnClickListener(this);
        mBtnHost.setOnClickListener(this);
        mBtnScanQrCode.setOnClickListener(this);
        mTvQrCode.setOnClickListener(this);
        mGoManagementPlatform.setOnClickListener(this);

        //没有可用摄像头或防丢机型时隐藏扫描二维码按钮
        if (!(ModelManager.supportExternalCamera() || Camera.getNumberOfCameras() > 0)
                || (ModelManager.isPrevenLossPhone())) {
            mBtnScanQrCode.setVisibility(View.GONE);
        }

        // In test mode this click runs before initData; onClick then fills in the test account and
        // password itself.
        if (TestServerManager.sTestServerMode) {
            Log.i(TAG, "测试服务器模式，点击登录按钮。");
            mLoginBtn.performClick();
        }

        if(T292HT10ReceiverManager.isHFPhone()) {
            ((ImageView) findViewById(R.id.img_logo)).setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    private void initData() {
        // The latest account and password are restored before the text watchers are attached, so
        // the prefill does not trigger the history lookup that would overwrite the password.
        SharedPreferences sp = getSharedPreferences("latest_login_history", Activity.MODE_PRIVATE);
        if(!TestServerManager.sTestServerMode) {
            if (null != sp) {
                mEdAccount.setText(sp.getString("userid", ""));
                // Puts the cursor at the end of the restored account.
                mEdAccount.setSelection(sp.getString("userid","").length());
                mEtPassword.setText(sp.getString("password", ""));
                strLoginAccout = mEdAccount.getText().toString();
                strLoginPsw = mEtPassword.getText().toString();
            }
            // In test mode neither the prefill nor the config file host read happens.
            getCustIp();
        }

        mEdAccount.addTextChangedListener(new TextWatcher() {
            // Each change rebuilds the dropdown from the history accounts that begin with the
            // current text; an empty text matches every saved account.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mTvErrorTip.setText("");
                List<String> hisName = getLoginUserHistory(s.toString());
                ArrayAdapter<String> cityArray = new ArrayAdapter<>(RegisterActivity.this, R.layout.login_autocomplete_draw_layout, hisName);
                mEdAccount.setAdapter(cityArray);

                int offset = (int) getResources().getDimension(R.dimen.et_account_offset_width);
                mEdAccount.setDropDownHorizontalOffset(offset);
                mEdAccount.setDropDownBackgroundResource(android.R.color.transparent);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The password is replaced by the one stored for this exact account, or cleared when
            // there is none. For example, with history {"1234": p}, typing "1234" fills in p, and
            // typing "12345" empties the password field.
            public void afterTextChanged(Editable s) {
                mEtPassword.setText(queryPasswordHistory(s.toString()));
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            // Editing the password hides the previous error message.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvErrorTip.setText("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Called once for each activation request, so the subscription is dropped on arrival; login()
     * registers it again before the next request. Views are not touched here, because all UI work
     * goes through mHandler.
     */
    public void onEvent(MobileActivateGson msg) {
        EventBus.getDefault().unregister(this, MobileActivateGson.class);
        mAsyncHttpClient = null;
        // The code "0" means success; any other code goes to onLoginFailed through
        // HANDLER_ERR_REGISTER.
        if (msg.error.equals("0")) {
            AccountHolder.sIsLoginSucc = true;
            saveLoginHistory(strLoginAccout, strLoginPsw);
            ConferencesHolder.updateDefGroup(msg.default_group);
            String uin = msg.getUin();
            // The Chaveirim version forces the non-manager role; in every other version, isManager
            // 1 or 2 counts as manager.
            if (ModelManager.isChaveirimVersion()) {
                msg.isManager = 0;
            }


            AccountHolder.updateLoginAccount(this, uin, msg.user_name, msg.head_pic, "",
                    msg.default_group, null, null, null, null, null, null, null, (msg.isManager == 1 || msg.isManager == 2), true,
                    0, msg.pulltype, msg.v_enc_alg);
            mHandler.sendEmptyMessage(HANDLER_LONGIN_SUCCESS);
        } else {
            AccountHolder.sIsLoginSucc = false;
            mHandler.obtainMessage(HANDLER_ERR_REGISTER, msg.error).sendToTarget();
        }
    }

    /**
     * Account data from the bus is copied into the input fields on the main thread.
     */
    public void onEvent(AccountBean AccountBean) {
        Tracer.d(TAG , "onEvent thread = " + Thread.currentThread().getName() + " AccountBean: " + AccountBean);
        if(AccountBean != null){
            mHandler.obtainMessage(HANDLER_WRITE_ACCOUNT, AccountBean).sendToTarget();
        }
    }

    /**
     * Delivered on the main thread, so login() can work with views directly; this is the last step
     * before the activation request.
     */
    public void onEventMainThread(UpdateHostUtils msg) {
        EventBus.getDefault().unregister(this, UpdateHostUtils.class);
        UpdateHostUtils.getInstance(this).stopGetUserIP();
        Tracer.i(TAG ,"msg.mError=" + msg.mError);
        // An error of -1 is shown as the "-101" message, and any other non-zero error as "-1000",
        // which is the code that can schedule a retry.
        if (msg.mError == 0) {
            mReTryAutoLoginTime = 0;
            login();
        } else if (msg.mError == -1) {
            mHandler.obtainMessage(HANDLER_ERR_REGISTER, "-101").sendToTarget();
        } else {
            mHandler.obtainMessage(HANDLER_ERR_REGISTER, "-1000").sendToTarget();
        }
    }

    /**
     * 快捷登录结果
     * @param result
     */
    public void onEvent(AutoLoginResult result) {
        // The handler step treats every AutoLoginResult the same way, whichever login path sent
        // it.
        mHandler.obtainMessage(HANDLER_SHORTCUT_LOGIN_RET, result).sendToTarget();
    }

    /**
     * Built in onCreate on the main thread, so every case here can touch views.
     */
    class EventHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WRITE_ACCOUNT:
                    AccountBean AccountBean = (AccountBean) msg.obj;
                    // Setting the account fires the watcher that fills in the password from
                    // history; the next line then sets the password from the bean, which wins.
                    mEdAccount.setText(AccountBean.name);
                    mEtPassword.setText(AccountBean.password);
                    break;
                case SHOW_MUTILOGIN_DIALOG:
                    // The dialog is built only once per activity. The preference flags are cleared
                    // either way, so it shows once for each time a flag is set.
                    if (null == mMutiLoginDialog) {
                        final CustomAlertDialog dialog = new CustomAlertDialog(RegisterActivity.this, R.style.CustomBaseDialog, false);
                        boolean switchDevelopment = StringUtil.loadPreferenceInfo(RegisterActivity.this, "isMutiLogin");
                        boolean companyChanged = StringUtil.loadPreferenceInfo(RegisterActivity.this, "isCompanyChanged");
                        String msgTips = getString(R.string.str_mutilogin_dialog_message);
                        // A company change replaces the multi-login text with its own message.
                        if (companyChanged) {
                            msgTips = getString(R.string.str_account_change_company);
                        }
                        dialog.setTip(getString(R.string.str_mutilogin_dialog_title));
                        dialog.setCancelText(msgTips);
                        dialog.setPositiveButton(getString(R.string.str_btn_ok), new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();

                            }
                        });
                        mMutiLoginDialog = dialog;
                        mMutiLoginDialog.show();
                    }
                    StringUtil.persistentPreferenceInfo(RegisterActivity.this, "isMutiLogin", false);
                    StringUtil.persistentPreferenceInfo(RegisterActivity.this, "isCompanyChanged", false);
                    isMutiLogin = false;
                    break;
                // msg.obj is the error code string; the button is enabled again before the message
                // is chosen.
                case HANDLER_ERR_REGISTER:
                    finishProgressDialog();
                    mLoginBtn.setEnabled(true);
                    onLoginFailed(msg.obj.toString());
                    break;
                case HANDLER_LONGIN_SUCCESS:
                    // Services start first, and the home screen opens 1 s later.
                    InitialWatcher.initialServices(RegisterActivity.this);
                    sendEmptyMessageDelayed(HANDLER_SHOW_MAIN, 1000);
                    break;
                case HANDLER_SHOW_MAIN:
                    Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                    // The login screen finishes 30 ms after the home screen is started, and only
                    // then is the progress dialog closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    sendEmptyMessageDelayed(HANDLER_FINISH_ACTIVITY, 30);
                    Tracer.w(TAG, "HANDLER_SHOW_MAIN->startHomeActivity");
                    break;
                case HANDLER_FINISH_ACTIVITY:
                    finishProgressDialog();
                    finish();
                    break;
                case HANDLER_AUTO_LOGIN_DELAY:
                    // Runs the same checks as a manual click, including host and length
                    // validation.
                    mLoginBtn.performClick();
                    break;
                case HANDLER_SHORTCUT_LOGIN_RET:
                    AutoLoginResult result = (AutoLoginResult) msg.obj;
                    // On UDP-only models a success takes the same steps as a server login: save
                    // history, start services, open home. A failure shows errorText and enables
                    // the button again.
                    if (ModelManager.onlyUseUdpNet()) {
                        if (result.isSuccess) {
                            saveLoginHistory(SipLoginAccountInfo.getPhone(), strLoginPsw);
                            sendEmptyMessage(HANDLER_LONGIN_SUCCESS);
                        }else{
                            finishProgressDialog();
                            mTvErrorTip.setText(result.errorText);
                            mLoginBtn.setEnabled(true);
                        }
                    } else {
                        // On other models the result comes from shortcut login; a success just
                        // closes this screen, and home is not opened from here.
                        finishProgressDialog();
                        if (result.isSuccess) {
                            finish();
                        } else {
                           mTvErrorTip.setText(result.errorText);
                        }
                    }
                    break;
                case HANDLER_FORCE_LOGIN_IF_NOSCREEN: {
                    // Any dismiss error is only traced; the field is set to null so that a later
                    // resume can show the dialog again.
                    if (null != mMutiLoginDialog) {
                        try {
                            mMutiLoginDialog.dismiss();
                        } catch (Exception e) {
                            Tracer.debugException(e);
                        }
                        mMutiLoginDialog = null;
                    }
                    if (null != mLoginBtn) {
                        mLoginBtn.performClick();
                    }

                    break;
                }
                case HANDLER_RETRY_AUTO_LOGIN: {
                    // Each retry adds one before clicking; onLoginFailed stops scheduling retries
                    // once the count reaches 3.
                    mReTryAutoLoginTime++;
                    mLoginBtn.performClick();
                    break;
                }
                case HANDLER_RETRY_CHECK_SERVER: {
                    // Runs the server check again after a failed check; mHandler keeps only one
                    // pending retry.
                    checkServer();
                    break;
                }
                case HANDLER_CHECK_SERVER_TIMEOUT: {
                    Tracer.d(TAG, "check server timeout");
                    // A pending re-check is dropped and the IP lookup starts without a passing
                    // check.
                    mHandler.removeMessages(HANDLER_RETRY_CHECK_SERVER);
                    startLogin();
                    break;
                }
            }
        }
    }

    /**
     * 登录过程中不响应返回键。
     */
    @Override
    public void onBackPressed() {
        // The back key does nothing while a login is running. On M50 the key first deletes one
        // character from the focused field, and the screen is only left when nothing was deleted.
        if (!mIsLogining) {
            //这里加个特殊处理，一些M50机器不支持back的键事件处理，实测删除数字
            if (M50ReceiverManager.isM50Phone()) {
                if (deletByte() == false) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onDestroy() {
    	// Stops a pending automatic click, removes the subscriptions, and cancels any running
    	// request so that no reply reaches a destroyed screen.
    	mHandler.removeMessages(HANDLER_AUTO_LOGIN_DELAY);
        EventBus.getDefault().unregister(this , AccountBean.class);
        EventBus.getDefault().unregister(this , AutoLoginResult.class);
        EventBus.getDefault().unregister(this , CheckHttpsByUdpNetBean.class);
        this.mReTryAutoLoginTime = 0;
        if (mMutiLoginDialog != null) {
            try {
                mMutiLoginDialog.dismiss();
            } catch (Exception e) {
                Tracer.debugException(e);
            } finally {
                mMutiLoginDialog = null;
            }
        }
        if(mAsyncHttpClient != null){
            // The second argument allows a request that is already running to be interrupted.
            mAsyncHttpClient.cancelRequests(this, true);
            mAsyncHttpClient = null;
        }
        finishProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles close the keyboard for both fields; returning false
        // leaves the event unconsumed.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdAccount.getWindowToken(), 0); // 强制隐藏键盘
        imm.hideSoftInputFromWindow(mEtPassword.getWindowToken(), 0); // 强制隐藏键盘
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tracer.i(TAG, "data=" + data + ",resultCode=" + resultCode);
        // Every activity result is passed on; dealScanQrCodeResult ignores everything except a
        // finished scan.
        dealScanQrCodeResult(requestCode, resultCode, data);
    }

    /***********************************返回键删除输入框中的最后一位*************************************************************/
    public boolean deletByte() {
        //先处理账号输入焦点
        if (mEdAccount != null && mEdAccount.hasFocus()) {
            // Removes the last character of the focused account field and puts the cursor at the
            // new end: "1234" becomes "123" with the cursor at 3. Changing the account also
            // refreshes the password from history through the watcher.
            String mEditor = mEdAccount.getText().toString();
            int len = mEdAccount.getText().length();
            Tracer.e(TAG, "mEditor = " + mEditor);
            if (mEditor.length() != 0) {
                String substring = mEditor.substring(0, len - 1);
                Tracer.e(TAG, "substring = " + substring);
                mEdAccount.setText(substring);
                //光标显示在最后一个数之后
                mEdAccount.setSelection(len - 1);
                return true;
            }
        }

        // The password field is only checked when the account field is not focused or is already
        // empty; a false return means nothing was deleted.
        if (mEtPassword != null && mEtPassword.hasFocus()) {
            String mEditor = mEtPassword.getText().toString();
            int len = mEditor.length();
            if (len != 0) {
                String substring = mEditor.substring(0, len - 1);
                Tracer.i(TAG, "substring = " + substring);
                mEtPassword.setText(substring);
                //光标显示在最后一个数之后
                mEtPassword.setSelection(len - 1);
                return true;
            }
        }
        return false;
    }

    private void goShortcutLogin() {
        // UDP-only models start a no-screen UDP login; others start AutoLoginManager. Both answer
        // through AutoLoginResult.
        if (ModelManager.onlyUseUdpNet()) {
            AutoLoginManagerUdp.getInstance(this).startLoginNoscreen(true);
        } else {
            AutoLoginManager.initial(this);
        }
    }

    private void login() {
        // Reached only after a successful IP lookup; the name and password are read again from the
        // fields.
        mTvErrorTip.setText("");
        String strLoginName = mEdAccount.getText().toString();
        String inputPsw = mEtPassword.getText().toString();
        Tracer.i(TAG, "开始登录，strLoginName:" + strLoginName + " mPswIsMd5Value: " + mPswIsMd5Value);
        mLoginBtn.setEnabled(false);
        if(!isFinishing()){
            getProgressDialog().show();
        }

        // The length check is done again here because the fields may have changed since the click.
        mPswIsMd5Value  = inputPsw.length() >= 32;
        // The subscription is made before the request is sent, so a fast reply is not lost.
        EventBus.getDefault().unregister(this, MobileActivateGson.class);
        EventBus.getDefault().register(this, MobileActivateGson.class);
        if(!mPswIsMd5Value){
            inputPsw = StringUtil.getMD5Str(inputPsw);
        }
        // The stored password is the MD5 form. Saved to history, it is 32 characters long, so on
        // the next prefill it is sent without hashing it again.
        mAsyncHttpClient = SimpleHttpSchedualer.ansycSchedual(this, new MobileActivateSession(RegisterActivity.this, strLoginName, inputPsw));
        strLoginAccout = strLoginName;
        strLoginPsw =  inputPsw;
        Tracer.i(TAG, "onLogin name:" + strLoginAccout);
    }

    private CustomWaitProgressDialog getProgressDialog(){
        // The dialog is created lazily and reused for every attempt.
        if(mProgressDialog == null){
            mProgressDialog = (new CustomWaitProgressDialog(this)).createDialog();
        }

        return mProgressDialog;
    }

    private boolean getProgressDialogIsShowing(){
        if(mProgressDialog == null)
            return false;

        return mProgressDialog.isShowing();
    }

    private void finishProgressDialog(){
        // Every end of an attempt goes through here, so this is where the back-key block is
        // lifted.
        mIsLogining = false;
        if(getProgressDialogIsShowing() && !isFinishing()){
            getProgressDialog().dismiss();
        }
    }

    private void onLoginFailed(String msg) {
        Tracer.i(TAG, "onLoginFailed errorCode:" + msg);
        // Each server code selects its own message; codes not listed leave the error text as it
        // is.
        switch (msg) {
            case "-101":
                mTvErrorTip.setText(getString(R.string.main_account_or_psw_errror));
                break;
            case "-102":
                mTvErrorTip.setText(getString(R.string.main_account_account_not_exit));
                break;
            case "-104":
                mTvErrorTip.setText(getString(R.string.str_main_account_invalid));
                break;
            case "-103":
                mTvErrorTip.setText(getString(R.string.main_account_close_login));
                break;
            case "-1000":
                mTvErrorTip.setText(getString(R.string.main_check_network));
                // Network errors retry after 5 s, but only while a saved SIP account is valid and
                // fewer than three retries have run.
                if(mReTryAutoLoginTime < 3 &&  SipLoginAccountInfo.isValid()) {
                    if (mHandler != null) {
                        mHandler.removeMessages(HANDLER_RETRY_AUTO_LOGIN);
                        mHandler.sendEmptyMessageDelayed(HANDLER_RETRY_AUTO_LOGIN, 5000);
                    }
                }
                break;
            case "-2000":
                mTvErrorTip.setText(getString(R.string.main_account_not_dispatcher));
                break;

            case "-1":
            case "1":
                mTvErrorTip.setText(getString(R.string.main_server_error));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On M50 the menu key acts as a confirm key for the focused login or host button and is
        // always consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (M50ReceiverManager.isM50Phone()) {
                boolean isBtnLoginFouced = mLoginBtn.isFocused();
                boolean isBtnHostFouced = mBtnHost.isFocused();
                if (isBtnLoginFouced) {
                    mLoginBtn.performClick();
                }
                if (isBtnHostFouced) {
                    mBtnHost.performClick();
                }
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !mIsLogining) {
            // If deletByte removes a character, the back key is consumed here.
            if (deletByte() == true) {
                return true;
            }
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_activate:
                Tracer.i(TAG, "prepare go login.");
                // Test mode fills a fixed test account and password; otherwise the progress dialog
                // is shown before validation, and each failed check closes it again.
                if (TestServerManager.sTestServerMode) {
                    mEdAccount.setText(TestServerManager.getInstance().getAccount());
                    mEtPassword.setText("123456");
                    Log.i(TAG, "准备登陆，Account： " + TestServerManager.getInstance().getAccount());
                } else if(!isFinishing()) {
                    getProgressDialog().setMessage(getString(R.string.loading_login)).show();
                }

                String strLoginName = mEdAccount.getText().toString();
                String strLoginPsw = mEtPassword.getText().toString();
                // The checks run in this order: empty account, empty password, account shorter
                // than 4 characters, then no saved host.
                String host = HostProperties.getInstance(this).loadHost(true);
                if (TextUtils.isEmpty(strLoginName)) {
                    mTvErrorTip.setText(R.string.main_input_id_to_login);
                    finishProgressDialog();
                } else if (TextUtils.isEmpty(strLoginPsw)) {
                    mTvErrorTip.setText(R.string.main_input_psw);
                    finishProgressDialog();
                } else if (strLoginName.length() < 4) {
                    mTvErrorTip.setText(R.string.main_reg_company_min_lenth);
                    finishProgressDialog();
                } else if (TextUtils.isEmpty(host)) {
                    mTvErrorTip.setText(R.string.main_login_pls_input_ip);
                    finishProgressDialog();
                } else if (ModelManager.isPrevenLossPhone()) {
                    //防丢机型直接进入防丢主页并关闭登录界面
                    PrevenLossHomeActivity.launchActivity(this, strLoginName, strLoginPsw);
                    finish();
                } else {
                    mIsLogining = true;
                    // UDP-only models send the MD5 form straight to AutoLoginManagerUdp and
                    // remember it for history. Other models check the server first, and login()
                    // computes the password later.
                    if(ModelManager.onlyUseUdpNet()){
                        mPswIsMd5Value = mEtPassword.getText().toString().length() >= 32;
                        String pass = mPswIsMd5Value ? strLoginPsw :  StringUtil.getMD5Str(strLoginPsw);
                        AutoLoginManagerUdp.getInstance(this).startLogin(strLoginName, pass, host);
                        strLoginAccout = strLoginName;
                        this.strLoginPsw = pass;
                    } else {
                        this.strLoginAccout = strLoginName;
                        checkServer();
                    }
                    TestServerManager.testNextProcess(TestServerManager.TEST_LOGIN_STEP.START_LOGIN);
                }
                break;
            case R.id.btn_set_host:
                SetHostActivity.launchActivity(this);
                break;
            case R.id.tvScanCode:
            case R.id.btn_scan_qr_code:
                // TVX50M and car platforms scan through VideoRecordActivity unless the model
                // refuses QR login; all other models use CaptureActivity. Both report back with
                // SCAN_QRCODE_ACCOUNT_CODE.
                if (Build.MODEL.equals("TVX50M") || CarReceiverManager.isCarPlatform()) {
                    if(ModelManager.notSupportQrLogin()) {
                        ToastUtils.getInstance(this).showToast(getString(R.string.str_device_not_support_qr_scan));
                        break;
                    }
                    Intent intent = new Intent(this, VideoRecordActivity.class);
                    intent.putExtra("ask_type", "type_qr");
                    startActivityForResult(intent,SCAN_QRCODE_ACCOUNT_CODE);
                } else {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    if (CL310ReceiverManager.isCL310APhone()) {
                        intent.putExtra("SCAN_CAMERA_ID", 2);
                    }
                    startActivityForResult(intent, SCAN_QRCODE_ACCOUNT_CODE);
                }
                break;
            case R.id.goManagementPlatform:
                ManagementActivity.launchActivity(this);
                break;
            case R.id.loginShortcut:
                // Shortcut login is refused on API level 29 and above, before any state changes.
                if(Build.VERSION.SDK_INT >= 29){
                    ToastUtils.getInstance(this).showToast("This operation is not supported by the phone.");
                    return;
                }
                mIsLogining = true;
                if (!isFinishing()) {
                    getProgressDialog().showDialog();
                }
                goShortcutLogin();
                break;
        }
    }

    private void startLogin(){
        // The subscription is renewed before the lookup starts, so onEventMainThread receives its
        // result.
        EventBus.getDefault().unregister(this , UpdateHostUtils.class);
        EventBus.getDefault().register(this , UpdateHostUtils.class);
        UpdateHostUtils.getInstance(RegisterActivity.this).startGetUserIP(strLoginAccout, 0);
    }

    public void onEvent(CheckHttpsByUdpNetBean msg) {
        // The check answers once for each request; checkServer registers again for the next one.
        EventBus.getDefault().unregister(this, CheckHttpsByUdpNetBean.class);
        if(msg.error == 0){
            mHandler.post(() -> startLogin());
        }else{
            // Failures retry every 3 s. The third failure goes on to the IP lookup anyway and sets
            // the count back to 0; for example, fail, retry, fail, retry, fail, then the lookup
            // starts.
            mLoginFailTime ++;
            mHandler.removeMessages(HANDLER_RETRY_CHECK_SERVER);
            if(mLoginFailTime == 3) {
                Tracer.d(TAG, "服务器检测失败三次，直接登录");
                mHandler.post(() -> startLogin());
                mLoginFailTime = 0;
            }else{
                mHandler.sendEmptyMessageDelayed(HANDLER_RETRY_CHECK_SERVER, 3000);
            }
        }
    }

    private void checkServer() {
        // The subscription is made before verifyHost so the reply is received.
        EventBus.getDefault().unregister(this, CheckHttpsByUdpNetBean.class);
        EventBus.getDefault().register(this, CheckHttpsByUdpNetBean.class);
        String host = getUrl();
        String channel = GlobalDefine.getChannel();
        // The device type is sent as "1" for no-screen models and "2" for all others.
        int isNoscreen = ModelManager.isNoscreen() ? 1 : 2;
        Tracer.i(TAG, "startRequest host: " + host + " channel: " + channel + " devType: " + isNoscreen);
        MediaOp.verifyHost(host, channel, GlobalDefine.getDeviceInfo(), ""+isNoscreen);
    }

    private String getUrl() {
        String host = null;
        // A saved host that passes Utils.isIP is used as it is; otherwise the first "UpdateHost"
        // entry is parsed.
        String saveHost = HostProperties.getInstance(BaseApplication.getContext()).loadHost(true);
        Tracer.i(TAG ,"getUrl saveHost: " + saveHost);
        if(saveHost != null && !"".equals(saveHost) && Utils.isIP(saveHost)){
            host = saveHost;
        }else {
            String[] hosts = HostProperties.getHostArray("UpdateHost");
            String endHostStr = hosts[0];
            if(endHostStr.startsWith("http://")) {
                int len = "http://".length();

                endHostStr = endHostStr.substring(len, endHostStr.length());
                host = endHostStr.substring(0, endHostStr.indexOf("/"));
                if (!host.contains(":")) {
                    host = host + ":" + "80";
                }
                Tracer.i(TAG ,"getUrl endHostStr: " + endHostStr + " host: " + host + " len: " + len);
                //保存IP
                if (TextUtils.isEmpty(saveHost)) {
                    HostProperties.getInstance(BaseApplication.getContext()).saveHost(host);
                }
            }
        }
        return host;
    }

    private void dealScanQrCodeResult(int requestCode, int resultCode, Intent data) {

        // Only a finished scan with the agreed result code carries account data.
        if(requestCode == SCAN_QRCODE_ACCOUNT_CODE && resultCode == SCAN_QRCODE_RESULT_CODE){

            if(data != null && data.getExtras() != null){
                String host = data.getExtras().getString(QR_IP, "");
                String qr_account = data.getExtras().getString(QR_ACCOUNT, "");
                String qr_pwd = data.getExtras().getString(QR_PASSWORD, "");
                String qr_domain = data.getExtras().getString(QR_DOMAIN_NAME, "");
                boolean useHttps = data.getBooleanExtra(QR_USE_HTTPS ,false);
                // When the scan gives no port, 443 is used for HTTPS and 80 for HTTP.
                String qr_port = data.getExtras().getString(QR_PORT, useHttps ? "443" : "80");
                mEdAccount.setText(qr_account);
                mEtPassword.setText(qr_pwd);
                SPHttpeEncryptUtil.saveHttpType(this,useHttps);
                Tracer.e(TAG, "二维码扫描结果 host="+host+" qr_account: " + qr_account + " qr_port: "+qr_port + " qr_domain: " + qr_domain
                        + " useHttps: " + useHttps + " sNetworkEncrypt: " + GlobalDefine.isNetworkEncrypt());

                // A domain takes priority over an IP. Either one is saved as "host:port", and then
                // an IP lookup is started with "-1" as the account.
                if (!TextUtils.isEmpty(qr_domain)) {
                    //write domain name to file.
                    if (!TextUtils.isEmpty(qr_port)) {
                        qr_domain = qr_domain + ":" + qr_port;
                    }

                    HostProperties.getInstance(this).saveHost(qr_domain);
                    HostProperties.getInstance(this).persistentUserIPorHostFromLocal(qr_domain);
                    Tracer.w(TAG, "写入域名到文件 扫描");
                    HostProperties.saveUserIPForDebug(qr_domain);
                    String qrCodeResultHost;
                    // GlobalDefine.isNetworkEncrypt, not the scanned HTTPS flag, chooses between
                    // the HTTPS V03 address and the HTTP V02 address.
                    if(GlobalDefine.isNetworkEncrypt()){
                        qrCodeResultHost = "https://" +qr_domain+"/phpapi/GetIPV03.php";
                    }else{
                        qrCodeResultHost = "http://" +qr_domain+"/phpapi/GetIPV02.php";
                    }
                    Tracer.i(TAG, "get scan code,go verify ip,host: " + qrCodeResultHost);
                    UpdateHostUtils.getInstance(RegisterActivity.this).startGetUserIP("-1", qrCodeResultHost);
                } else {
                    //检查获取新获取的ip地址是否正确
                    if (host != null && !host.equals("") && Utils.isIP(host)) {
                        if (!TextUtils.isEmpty(qr_port)) {
                            host = host + ":" + qr_port;
                        }
                        HostProperties.getInstance(this).saveHost(host);
                        HostProperties.getInstance(this).persistentUserIPorHostFromLocal(host);
                        Tracer.w(TAG, "写入ip到文件 扫描");
                        HostProperties.saveUserIPForDebug(host);
                        String qrCodeResultHost;
                        if (GlobalDefine.isNetworkEncrypt()) {
                            qrCodeResultHost = "https://" + host + "/phpapi/GetIPV03.php";
                        } else {
                            qrCodeResultHost = "http://" + host + "/phpapi/GetIPV02.php";
                        }
                        UpdateHostUtils.getInstance(RegisterActivity.this).startGetUserIP("-1", qrCodeResultHost);
                    }
                }
            }
        }
    }


    private void getCustIp() {
        String FILE_CFG_APP_IP = HostProperties.FILE_CFG_APP_IP;
        File app_Ip_txt = new File(FILE_CFG_APP_IP);

        String fileIP = null;

        Tracer.i(TAG ,"开始读取app_ip.txt文件中保存的ip。");

        // A missing or empty file leaves fileIP null, and nothing else happens.
        if(!(app_Ip_txt.exists() && app_Ip_txt.length() != 0)){
            Tracer.i(TAG ,"写频文件app_ip.txt不存在，说明未曾写频。");
        } else {
            Tracer.i(TAG ,"file里面有内容");
            StringBuilder sb = new StringBuilder();
            try {
                FileInputStream fileInStream = new FileInputStream(app_Ip_txt);
                byte[] buffer = new byte[1024];
                int length = -1;
                // The whole file is read as text in 1024-byte chunks; read errors are only
                // printed, and whatever was read so far is kept.
                while ((length = fileInStream.read(buffer)) > 0 ){
                    sb.append(new String(buffer,0,length));
                }
                Tracer.e(TAG ,"读到的ip = " + sb.toString());
                fileInStream.close();
            } catch (Exception e) {
                e.printStackTrace();            
            }
            fileIP = new String(sb);
        }

        String host = fileIP;

        Tracer.i(TAG ,"host = " + host);

        if(host != null && !host.equals("")){
            String endHostStr = host;
            String saveHost = "";
            if(!endHostStr.startsWith("http://")){

                if(GlobalDefine.isNetworkEncrypt()){
                    endHostStr = "https://" +host+"/phpapi/GetIPV03.php";
                }else{
                    endHostStr = "http://" + host +"/phpapi/GetIPV02.php";
                }
                saveHost = host;

            }else{
                try {
                    //获取域名或者ip
                    saveHost = (new URL(endHostStr)).getHost();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            ip = saveHost;
            String oldHost = HostProperties.getInstance(this).loadHost(true);
            Tracer.i(TAG ,"将ip重新保存，saveHost: " + saveHost + " host: " + endHostStr + " oldHost: " + oldHost);
            //保存IP
            if(!TextUtils.isEmpty(oldHost)) {
                //保存的IP不同于新传送过来的ip，删除
                if(!saveHost.equals(oldHost)){
                    app_Ip_txt.delete();
                    HostProperties.saveUserIPForDebug(oldHost);
                }
            }else{
                HostProperties.getInstance(this).saveHost(saveHost);
            }
        }
    }

    private List<String> getLoginUserHistory(String inputMsg) {
        SharedPreferences setting = getSharedPreferences(HISTORY_PREF, MODE_PRIVATE);
        // The history file's keys are accounts, so matching is done on the keys only. The order
        // follows the map's key set and is not sorted.
        Map mHistory = setting.getAll();
        ArrayList<String> historyString = new ArrayList<>();
        if (mHistory != null && !mHistory.isEmpty()) {
            Set keySet = mHistory.keySet();
            String[] keyArray = (String[]) keySet.toArray(new String[keySet
                    .size()]);
            try {
                for (String key : keyArray) {
                    if (key.startsWith(inputMsg)) {
                        historyString.add(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return historyString;
    }

    private String queryPasswordHistory(String msg) {
        SharedPreferences setting = getSharedPreferences(HISTORY_PREF, MODE_PRIVATE);
        Map peopleHistroy = setting.getAll();
        if (peopleHistroy != null) {
            // Only an exact account match gives a password; every other input returns an empty
            // string.
            Object psw = peopleHistroy.get(msg);
            if(psw != null){
                return (String) psw;
            }
        }
        return "";
    }
    
    private void saveLoginHistory(String account,String psw){
    	//save login info to prefence.
        SharedPreferences setting = getSharedPreferences(HISTORY_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        // Saving the same account again replaces its earlier password.
        editor.putString(account,psw);
        editor.apply(); 
        
        // The latest pair is written separately for the prefill in initData; both writes are
        // applied asynchronously.
        setting = getSharedPreferences("latest_login_history", MODE_PRIVATE);
        editor = setting.edit();
        editor.putString("userid",account);
        editor.putString("password",psw);
        editor.apply();
    }

    /**
     * The constant names are the accepted values of EXTRA_LOGIN_TYPE.
     */
    public enum LOGIN_TYPE {
        APP_START_LOGIN,
        RELOGIN
    }
}
