/*
 * Shows the incoming-call screen for a temporary group call and then answers or refuses it.
 * onCreate wakes the display with a wake lock, picks a device-specific layout and subscribes to
 * ConversationStatus events. It also reports the intercom as busy and may schedule an automatic
 * answer. Events reach onEvent and are passed to EventHandler, which also runs the delayed
 * auto-answer, so status updates and answering both run on the main thread where the handler was
 * created. Answering, by button or timer, calls MediaOp.answer and opens the conversation screen;
 * refusing, by button or back key, resets call state and leaves the temporary group. onDestroy
 * undoes the busy status, wake lock, pending answer and subscription.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.conference.ConversationStatus;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.tetra.sj.SJWorkModeManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.BluetoothConnAnimView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class TempGroupCallUiActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "TempGroupCallUiActivity";

    private static final int HANDLER_AUTO_ANSWER = 1;
    private static final int HANDLER_UPDATE_CALL_STATUS = 2;

    private static final String KEY_CHATGROUP = "chatGroup";
    private static final String KEY_CALLER = "caller";

    private Intent mIntent;

    private ImageView mHeaderPortrait;
    private LinearLayout mCallControls;
    private LinearLayout mIncallLayout;
    private TextView mCallStatus;
    private TextView mCallStatusTop;
    private BluetoothConnAnimView mConnAnimView;

    private View mAnswerBtn;

    private long mCaller;
    private EventHandler mHandler;

    private CompanyMember mCompanyMember = null;

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE,
                "com.lordatia.TempGroupCallUiActivity.onIncomingCall");
        // Without reference counting, the single release in onDestroy frees the lock;
        // ON_AFTER_RELEASE keeps the screen lit briefly after that release.
        wakeLock.setReferenceCounted(false);
        // Acquired with no timeout, so it is held until onDestroy releases it.
        wakeLock.acquire();

        super.onCreate(savedInstanceState);

        Tracer.i(TAG, "临时群呼，onCreate.");

        // The checks run in order, so a device matching several models gets the first matching
        // layout; every layout must provide the views initView looks up.
        if(GlobalReceiverManager.isPM1Phone()){
            setContentView(R.layout.activity_tempgroup_callui_pm1);
        }else if(ModelManager.isP177Phone())
            setContentView(R.layout.activity_p177_tempgroup_callui);
        else if(CL310ReceiverManager.isCL310APhone())
            setContentView(R.layout.activity_tempgroup_callui_cl310);
        else
            setContentView(R.layout.activity_tempgroup_callui);

        // Lets the call screen appear over the lock screen and turn the display on.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Unregistering first keeps this activity registered only once for ConversationStatus.
        EventBus.getDefault().unregister(this, ConversationStatus.class);
        EventBus.getDefault().register(this, ConversationStatus.class);

        // Paired with the IDLE notifications in refuse and onDestroy.
        PocBridgeManager.notifyPocStatus(PocBridgeManager.INTERCOM_STATUS.BUSY);

        // finish() only marks the activity as finishing, so the rest of onCreate still runs; the
        // auto-answer handler then sees isFinishing and answers nothing.
        closeUiIfCallEnd();

        mHandler = new EventHandler();

        mIntent = getIntent();
        // Falls back to -1 when the launching intent carries no caller.
        mCaller = mIntent.getLongExtra(KEY_CALLER, -1);
        mCompanyMember = GroupsHodler.getCompanyMember(mCaller);
        initView();
        // The announcement and the chat-type switch happen only when the caller resolved to a
        // member.
        if(null!=mCompanyMember){
            // announce the incoming call
            if (SPSettingsUtils.loadSpeech() || ModelManager.isNoscreen()) {

                // no announcement on SJ1 in tetra mode
                if(GlobalReceiverManager.isSJ1Phone()
                        && SJWorkModeManager.getInstance().getCurWorkMode() == SJWorkModeManager.WORK_MODE.TETRA_MODE){
                    Tracer.d(TAG ,"SpeechMgr," + "SJ1 tetra模式收到poc临时呼叫，不播报来电提示");
                }else{
                    // The format fills the tip text with the caller's user name.
                    SpeechMgr.getInstance(this).speakText(
                            String.format(getString(R.string.tip_connect_call),
                                    mCompanyMember.getUserName()));
                }
            }

            // On screenless devices, a crowd chat type is switched to person for this call.
            if(ModelManager.isNoscreen() && NoscreenKeyManager.getCHAT_TYPE()== NoscreenKeyManager.CHAT_TYPE.CROWD){
                NoscreenKeyManager.chatType = NoscreenKeyManager.CHAT_TYPE.PERSON;
            }
        }
    }

    private void initView(){
        mHeaderPortrait = (ImageView) findViewById(R.id.header_portrait);
        mConnAnimView = (BluetoothConnAnimView) findViewById(R.id.conn_anim_view);
        // The wave animation keeps running until onDestroy stops it.
        mConnAnimView.startWaveAnimation();
        mCallControls = (LinearLayout) findViewById(R.id.callcontrol_layout);
        mIncallLayout = (LinearLayout) findViewById(R.id.incall_layout);
        mCallStatus = (TextView) findViewById(R.id.call_status);
        mCallStatusTop = (TextView) findViewById(R.id.call_status_top);
        if(mCompanyMember != null) {
            Tools.glideMemberBackground(mHeaderPortrait, mCompanyMember.getUserAvatar());
        }
        // Hidden here, although updateUi still sets its text.
        mCallStatusTop.setVisibility(View.GONE);
        mAnswerBtn = findViewById(R.id.incall_answer_btn);
        // Focus goes to the answer button, so a select key press on the freshly opened screen
        // answers rather than hangs up.
        mAnswerBtn.setFocusable(true);
        mAnswerBtn.setFocusableInTouchMode(true);
        mAnswerBtn.requestFocus();

        Button mHangupBtn = (Button) findViewById(R.id.incall_hangup_btn);

        if(ZTEe320ReceiverManager.isE360()){
            // Both buttons get the same width, 100 dp converted to pixels for this display.
            mAnswerBtn.getLayoutParams().width = StringUtil.dip2Px(this,100);
            mHangupBtn.getLayoutParams().width = StringUtil.dip2Px(this,100);
        }
        updateUi();

        // The Chaveirim build answers with zero delay, but posting through the handler still
        // defers the answer until after onCreate returns. Other builds answer after one second if
        // auto-answer is set, the device is screenless, or it is a gateway phone.
        if(ModelManager.isChaveirimVersion()){
            mHandler.sendEmptyMessageDelayed(HANDLER_AUTO_ANSWER, 0);
        }else if (SPSettingsUtils.loadAutoAnswer() || ModelManager.isNoscreen() || GatewayReceiverManager.isGatewayPhone()) {
            // Clearing first leaves at most one pending auto-answer.
            if(mHandler.hasMessages(HANDLER_AUTO_ANSWER)){
                mHandler.removeMessages(HANDLER_AUTO_ANSWER);
            }
            mHandler.sendEmptyMessageDelayed(HANDLER_AUTO_ANSWER, 1000);
        }
    }

    private void closeUiIfCallEnd(){

        // An existing current call means the screen is still needed; with none, the screen closes
        // at once.
        if (null != ConversationsHolder.getCurCall()){
            return;
        }
        Tracer.i(TAG, "临时群呼，已解散，关闭呼入界面。");
        finish();
    }

    @Override
    public void onBackPressed() {
        Tracer.d(TAG, "click back button to refuse conversation");
        // The back key counts as rejecting the call, not just leaving the screen.
        refuse();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tracer.i(TAG, "临时群呼，onDestroy.");

        // Sent even when refuse already reported IDLE, so every exit path ends with the intercom
        // idle.
        PocBridgeManager.notifyPocStatus(PocBridgeManager.INTERCOM_STATUS.IDLE);
        // Stops a pending auto-answer from firing after the screen is gone.
        mHandler.removeMessages(HANDLER_AUTO_ANSWER);
        if(mConnAnimView != null)
            mConnAnimView.stopWaveAnimation();
        // Released only while still held; with reference counting off, this one call frees it.
        if(wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
        }
        EventBus.getDefault().unregister(this, ConversationStatus.class);
    }

    private void updateUi() {
        // Without a resolved member, both labels keep their previous text.
        if(null!=mCompanyMember){
            mCallStatus.setText(getString(R.string.str_call_incoming,
                    mCompanyMember.getUserName()));
            mCallStatusTop.setText(getString(R.string.str_call_incoming,
                    mCompanyMember.getUserName()));
            if(GlobalReceiverManager.isPM1Phone()) {
                mCallStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mCallStatusTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            Tracer.i(TAG," callStatus: "+mCallStatus.getText());
        }
    }

    public void onEvent(ConversationStatus status) {
        // EventBus may call this on the posting thread; handing the status to mHandler moves the
        // UI work onto the main thread.
        mHandler.obtainMessage(HANDLER_UPDATE_CALL_STATUS, status).sendToTarget();
    }

    private void updateCallStatus(ConversationStatus status) {
        if (null == status) {
            return;
        }

        // The member is re-resolved from each status, so the labels follow the caller in the
        // latest event rather than the intent's caller.
        mCompanyMember = GroupsHodler.getCompanyMember(status.caller);
        int callStatus = status.callStatus;
        updateUi();

        // 4: call stopped, 5: call timed out
        if (4 == callStatus || 5 == callStatus) {
            Tracer.i(TAG, "临时群呼呼入界面，收到挂机或呼叫超时，关闭界面。");
            // If a new current call already exists, the screen stays open for it.
            if (null != ConversationsHolder.getCurCall()) {
                Tracer.i(TAG, "说明关闭过程中，紧接着又来了一个通话。");
                return;
            }

            // Cancelling here means closing cannot go on to answer the ended call.
            if (null != mHandler && mHandler.hasMessages(HANDLER_AUTO_ANSWER)) {
                mHandler.removeMessages(HANDLER_AUTO_ANSWER);
            }

            finish();
        }
    }

    /**
     * Marks the current call's response as -1 and tells the media layer it was refused, then
     * closes the screen. finish() only schedules the close, so the later steps still run: report
     * idle, clear held conversations and leave the temporary group.
     */
    private void refuse() {
        ConversationsHolder.getInstance(BaseApplication.getContext())
                .updateCurCallRspStatus(-1);
        MediaOp.refused();
        finish();
        PocBridgeManager.notifyPocStatus(PocBridgeManager.INTERCOM_STATUS.IDLE);
        ConversationsHolder.clearAll();
        GroupsHodler.getInstance().exitTempGroup();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.incall_answer_btn:
                Tracer.d(TAG, "incall click answer button.go to answer.");
                // Cancelling the timer keeps the call from being answered a second time.
                if (mHandler.hasMessages(HANDLER_AUTO_ANSWER))
                    mHandler.removeMessages(HANDLER_AUTO_ANSWER);
                MediaOp.answer();
                finish();
                // Moto-channel builds open their own conversation screen; both variants receive
                // the chat group from the launching intent.
                if (ModelManager.isMotoAppChannel()) {
                    MotoConversationsActivity.launchActivityForTemp(
                            TempGroupCallUiActivity.this,
                            (ChatGroup) mIntent.getSerializableExtra(KEY_CHATGROUP), true);
                } else {
                    ConversationsActivity.launchActivityForTemp(
                            TempGroupCallUiActivity.this,
                            (ChatGroup) mIntent.getSerializableExtra(KEY_CHATGROUP), true);
                }
                break;

            case R.id.incall_hangup_btn:
                Tracer.d(TAG, "incall click hangup button.go to hangup.");
                refuse();
                break;

            default:
                break;
        }
    }

    /**
     * Created on the main thread in onCreate, so both message kinds are handled there.
     */
    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_AUTO_ANSWER:
                    // A screen already closing (the call ended before it opened, or was refused)
                    // answers nothing.
                    if (isFinishing()) {
                        break;
                    }
                    // Follows the same steps as the answer button: answer, close, then open the
                    // conversation screen.
                    MediaOp.answer();

                    finish();
                    if (ModelManager.isMotoAppChannel()) {
                        MotoConversationsActivity.launchActivityForTemp(
                                TempGroupCallUiActivity.this,
                                (ChatGroup) mIntent.getSerializableExtra(KEY_CHATGROUP), true);
                    } else {
                        ConversationsActivity.launchActivityForTemp(
                                TempGroupCallUiActivity.this,
                                (ChatGroup) mIntent.getSerializableExtra(KEY_CHATGROUP), true);
                    }
                    break;

                case HANDLER_UPDATE_CALL_STATUS:
                    // msg.obj holds the status passed in by onEvent.
                    updateCallStatus((ConversationStatus) msg.obj);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The chat group travels as a Serializable extra and is read back when the call is answered.
     * NEW_TASK lets a service or receiver context start this screen.
     */
    public static void launchActivity(Context context, ChatGroup chatGroup, long caller) {
        Intent intent = new Intent(context, TempGroupCallUiActivity.class);
        intent.putExtra(KEY_CHATGROUP, chatGroup);
        intent.putExtra(KEY_CALLER, caller);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
