/*
 * Builds the gateway home screen: it inflates a layout with the current group name, speaker, radio
 * status, channel frequency, an animation and four function buttons (transmit toggle, DMR mic,
 * groups, settings). While attached to a window it subscribes to EventBus events for conferences,
 * PTT talk state, members, online status, gateway changes and DMR/TETRA status. Each event handler
 * only posts a message to the inner handler, so every widget update runs later on the handler's
 * thread rather than on the posting thread. Hardware keys F1–F4 are routed to the same click logic
 * as the buttons.
 */
package com.lordatia.iconvnet.activity.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GatewayGroupsActivity;
import com.lordatia.iconvnet.activity.SettingsActivity;
import com.lordatia.iconvnet.activity.dmr.DmrActivity;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.entity.DmrChannel;
import com.lordatia.iconvnet.dmr.DmrCallInfo;
import com.lordatia.iconvnet.dmr.DmrHolders;
import com.lordatia.iconvnet.dmr.DmrManager;
import com.lordatia.iconvnet.dmr.DmrStatus;
import com.lordatia.iconvnet.dmr.common.CommonGatewayHolders;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.tetra.TetraStatus;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.dmr.seriaport.SeriaPort;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class GatewayHomeContentView extends BaseLinearLayout implements View.OnClickListener {

    private static final String TAG = "Tm7pHomeContentView";

    /**
     * Message codes for EventHandler: a group refresh redraws the title and talk state, a PTT
     * callback carries a PttIntercomStatus in msg.obj, and a DMR status refresh picks an update
     * path by gateway device type.
     */
    private static final int HANDLER_UPDATE_GROUP = 1;
    public static final int HANDLER_PTT_CALLBACK = 2;
    private static final int HANDLER_UPDATE_DMR_STATUS = 3;

    private TextView mGroupNameView;

    private EventHandler mHandler;

    private ImageView mSettingsItem;
    private ImageView mTransmitItem, mMicItem;
    private ImageView mGroupsItem;

    private TextView mCurSpeaker;
    private ImageView mIvSpeaker;
    private TextView mRadioStatus;

    private ImageView mIvDmrConnect;
    private TextView mTvFreq;

    private ImageView mTransferAnim;

    /**
     * Last animation resource passed to updateAnim, compared against new requests so a non-idle
     * animation is not reloaded while it is already showing.
     */
    private int mCurAnimSource = R.drawable.ic_home_gateway_anim_idle;

    public GatewayHomeContentView(Context context) {
        super(context);
        init(context);
    }

    public GatewayHomeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GatewayHomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The handler must exist before any event or lifecycle callback can post to it; the
        // no-argument Handler binds to the Looper of the thread that constructs the view.
        mHandler = new EventHandler();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and added explicitly at the end of init, after every
        // child reference and listener is set up.
        View view = inflater.inflate(R.layout.view_tm7p_gateway_home_content, this, false);
        mGroupNameView = (TextView) view.findViewById(R.id.groupName);
        mIvSpeaker = (ImageView) view.findViewById(R.id.ivSpeaker);
        mCurSpeaker = (TextView) view.findViewById(R.id.curSpeaker);
        mRadioStatus = (TextView) view.findViewById(R.id.radioStatus);
        //功能模块
        mTransmitItem = (ImageView) view.findViewById(R.id.itemTransmit);
        mMicItem = (ImageView) view.findViewById(R.id.itemMic);
        mGroupsItem = (ImageView) view.findViewById(R.id.itemGroups);
        mSettingsItem = (ImageView) view.findViewById(R.id.itemSettings);

        mIvDmrConnect = (ImageView) view.findViewById(R.id.ivDmrConnect);
        mTvFreq = (TextView) view.findViewById(R.id.tvFreq);
        //动画
        mTransferAnim = (ImageView) view.findViewById(R.id.transferAnim);
        ImageView bgTransferAnim = (ImageView) view.findViewById(R.id.bgTransferAnim);
        // The background image always shows the idle animation; only mTransferAnim changes with
        // talk state.
        Glide.with(getContext())
                .load(R.drawable.ic_home_gateway_anim_idle)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(bgTransferAnim);
        // The transmit button's activated state mirrors the persisted gateway-transmit setting,
        // which onClick toggles and updateAnim reads.
        boolean isTransmit = SPSettingsUtils.loadGatewayTransmit();
        mTransmitItem.setActivated(isTransmit);

        mTransmitItem.setOnClickListener(this);
        mMicItem.setOnClickListener(this);
        mGroupsItem.setOnClickListener(this);
        mSettingsItem.setOnClickListener(this);

        // The mic (DMR) button is shown only on DD02 devices; onClick re-checks the device type,
        // so a click reaching it elsewhere does nothing.
        if (GatewayReceiverManager.isDD02Phone()){
            mMicItem.setVisibility(VISIBLE);
        }else {
            mMicItem.setVisibility(GONE);
        }

        addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the channel and frequency display 50 ms after the view resumes.
        if (null != mHandler)
            mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_DMR_STATUS, 50);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each type is unregistered before it is registered, so attaching again leaves a single
        // registration per event type instead of a duplicate.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
        EventBus.getDefault().register(this, OnlineStatusBean.class);
        EventBus.getDefault().unregister(this, GatewayReceiverManager.class);
        EventBus.getDefault().register(this, GatewayReceiverManager.class);

        EventBus.getDefault().unregister(this, DmrChannel.class);
        EventBus.getDefault().register(this, DmrChannel.class);
        EventBus.getDefault().unregister(this, DmrStatus.class);
        EventBus.getDefault().register(this, DmrStatus.class);

        EventBus.getDefault().unregister(this, TetraStatus.class);
        EventBus.getDefault().register(this, TetraStatus.class);

        // Both refreshes are delayed 150 ms so the initial title, talk state and channel display
        // are drawn once the view is attached.
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP, 150);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_DMR_STATUS, 150);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow so the detached view stops receiving events and posting
        // updates.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
        EventBus.getDefault().unregister(this, GatewayReceiverManager.class);
        EventBus.getDefault().unregister(this, DmrChannel.class);
        EventBus.getDefault().unregister(this, DmrStatus.class);
        EventBus.getDefault().unregister(this, TetraStatus.class);
    }

    /**
     * The status object travels in the message so updateTalk can name the current speaker.
     */
    public void onEvent(PttIntercomStatus status) {
        mHandler.obtainMessage(HANDLER_PTT_CALLBACK, status).sendToTarget();
    }

    public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
        // Only actions 2 and 3 cause a refresh, and only when result is 0; every other action or a
        // non-zero result is ignored.
        if (msg.action == 2
                || msg.action == 3) {
            if (msg.result == 0) {
                mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
            }
        }
    }

    /**
     * Member, online-status and gateway events carry no data used here; each one just triggers a
     * full title and talk refresh.
     */
    public void onEvent(CompanyMember member) {
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
    }

    public void onEvent(OnlineStatusBean bean) {
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
    }

    public void onEvent(GatewayReceiverManager manager) {
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
    }

    /**
     * Channel, DMR and TETRA status events each schedule a status refresh 50 ms later, redrawing
     * from the holders' current state rather than from the event object.
     */
    public void onEvent(DmrChannel dmrChannel) {
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_DMR_STATUS, 50);
    }

    public void onEvent(DmrStatus dmrBean) {
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_DMR_STATUS, 50);
    }

    public void onEvent(TetraStatus tetraBean) {
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_DMR_STATUS, 50);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Tracer.d(TAG, "onKeyDown keyCode: " + keyCode);
        // F1 opens groups, F2 toggles transmit, F3 opens settings and F4 opens the DMR screen,
        // each by clicking the matching button; any other key falls through to the base class.
        if (keyCode == KeyEvent.KEYCODE_F1) {
            mGroupsItem.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_F2) {
            mTransmitItem.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_F3) {
            mSettingsItem.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_F4) {
            mMicItem.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemGroups: {
                GatewayGroupsActivity.launchActivity(getContext());
                break;
            }
            case R.id.itemMic:{
                if (GatewayReceiverManager.isDD02Phone()){
                    // Opening the DMR screen needs the serial port enabled and the radio
                    // connected; a missing status is treated as connected, and in cluster mode
                    // only a toast is shown.
                    if (SeriaPort.isPortEnable()) {
                        DmrStatus dmrStatus = DmrHolders.getInstance(getContext()).getDmrStatus();
                        if (null == dmrStatus || dmrStatus.isConnected()) {
                            if (DmrHolders.sIsCluster) {
                                Toast.makeText(getContext(), "Oh,this is cluster mode.", Toast.LENGTH_SHORT).show();
                            } else {
                                DmrActivity.launchActivity(getContext());
                            }
                        } else {
                            Toast.makeText(getContext(), "Oh,DMR is disconnected.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Open serial port fail.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case R.id.itemSettings: {
                //判断是否启用远程设置修改功能
                if (RemoteCtrlManager.getInstance().disableTerminalSettings()) {
                    ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_remote_settings_disable));
                    return;
                }
                SettingsActivity.launchActivity(getContext());
                break;
            }
            case R.id.itemTransmit: {
                // Flips the activated state, persists it, then posts the gateway manager
                // singleton; this view is subscribed to that type too, so the post also schedules
                // its own group and talk refresh.
                boolean isSelected = !mTransmitItem.isActivated();
                mTransmitItem.setActivated(isSelected);
                SPSettingsUtils.saveGatewayTransmit(isSelected);
                EventBus.getDefault().post(GatewayReceiverManager.getInstance());
                break;
            }
        }
    }

    private void updateTitle() {
        // Shows the active conference's group name, or the "not entered" string when there is no
        // active conference or its group id is not found.
        Conference conf = ConferencesHolder.getActivedConference();
        ChatGroup curGroup = null;
        if (conf != null) {
            curGroup = GroupsHodler.getGroup(conf.groupId);
        }
        String uname = SipLoginAccountInfo.getUserName();
        if (TextUtils.isEmpty(uname)) {
            CompanyMember cm = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
            if (cm != null) {
                uname = cm.getUserName();
            }
        }
        String groupName = curGroup == null ? getContext().getString(R.string.not_enter_group) : curGroup.getGroupName();
        mGroupNameView.setText(groupName);
        Tracer.e(TAG, "groupName: " + mGroupNameView.getText() + " uid: " + SipLoginAccountInfo.getUinNum());
    }

    /**
     * Chooses one of three states from the active conference: on talk (DMR side speaking),
     * listening (PoC speaker) or idle. With no active conference the speaker views go invisible
     * and the status reads idle.
     */
    private void updateTalk(PttIntercomStatus pttStatus) {
        Conference conf = ConferencesHolder.getActivedConference();
        if (conf != null) {
            mIvSpeaker.setVisibility(VISIBLE);
            mCurSpeaker.setVisibility(VISIBLE);
            // Defaults to the busy label; only the idle branch replaces it, so both talking and
            // listening show busy.
            String ivSpeakerContent = getContext().getString(R.string.dmr_radio_status_busy);

            if (conf.isOnTalk()) {
                // The speaker icon is hidden while on talk; on DD02 devices the text shows the
                // digital caller, or for an analog call or no call info the current channel's
                // receive frequency.
                updateAnim(R.drawable.ic_home_gateway_anim_dmr);

                mIvSpeaker.setVisibility(GONE);
                if (GatewayReceiverManager.isDD02Phone()) {
                    DmrCallInfo dmrCallInfo = DmrHolders.getInstance(getContext()).getDmrCallInfo();
                    if (dmrCallInfo != null) {
                        if (dmrCallInfo.isDigital) {
                            String nipName = dmrCallInfo.caller;
                            mCurSpeaker.setText(nipName);
                        } else {
                            DmrChannel dmrChannelBean = DmrHolders.getInstance(getContext()).getChannelByKey(DmrHolders.sCurChannelKey);
                            if (dmrChannelBean != null) {
                                mCurSpeaker.setText(DmrManager.getFreLong2Float(dmrChannelBean.rxFreq));
                            } else {
                                // Analog call with no channel found for the current key: show the
                                // generic analog-call label instead of a frequency.
                                mCurSpeaker.setText(R.string.dmr_analog_call);
                            }
                        }
                    } else {
                        DmrChannel dmrChannelBean = DmrHolders.getInstance(getContext()).getChannelByKey(DmrHolders.sCurChannelKey);
                        if (dmrChannelBean != null) {
                            mCurSpeaker.setText(DmrManager.getFreLong2Float(dmrChannelBean.rxFreq));
                        }
                    }
                }
            } else if (conf.isListening()) {
                // The speaker text stays unchanged when pttStatus is null, which is the case for
                // every HANDLER_UPDATE_GROUP refresh.
                updateAnim(R.drawable.ic_home_gateway_anim_poc);

                if (pttStatus != null) {
                    // talkType 0 means this device is talking; the generic "Yourself"/"Others"
                    // label is replaced by the member name when sendId resolves to a member, using
                    // the login name when that member's uid is the logged-in uid.
                    boolean isSelfSpeaker = pttStatus.talkType == 0;
                    String uname = isSelfSpeaker ? "Yourself" : "Others";

                    CompanyMember cm = GroupsHodler.getCompanyMember(pttStatus.sendId);
                    if (cm != null) {
                        if (SipLoginAccountInfo.getUinNum() == cm.getUid()) {
                            uname = SipLoginAccountInfo.getUserName();
                        } else {
                            if (cm.getUserName() != null) {
                                uname = cm.getUserName();
                            }
                        }
                    }
                    mCurSpeaker.setText(uname);
                }
            } else {
                updateAnim(R.drawable.ic_home_gateway_anim_idle);

                // Idle shows the logged-in user's name, falling back to the member record for the
                // login uid and then to an empty string.
                String nipName = SipLoginAccountInfo.getUserName();
                if (TextUtils.isEmpty(nipName)) {
                    CompanyMember cm = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
                    if (cm != null) {
                        nipName = cm.getUserName();
                    } else {
                        nipName = "";
                    }
                }
                mCurSpeaker.setText(nipName);
                ivSpeakerContent = getContext().getString(R.string.dmr_radio_status_idle);
            }
            mRadioStatus.setText(ivSpeakerContent);
        } else {
            mIvSpeaker.setVisibility(INVISIBLE);
            mCurSpeaker.setVisibility(INVISIBLE);
            mRadioStatus.setText(R.string.dmr_radio_status_idle);
        }


    }

    private void updateDmrStatus() {
        // With no channel for the current key the frequency text is hidden; otherwise the icon
        // shows disconnected only when a status exists and reports not connected, and a missing
        // status counts as connected.
        DmrHolders holder = DmrHolders.getInstance(getContext());
        if (holder == null) {
            return;
        }

        DmrChannel curChannel = holder.getChannelByKey(DmrHolders.sCurChannelKey);

        if (null != curChannel) {

            mTvFreq.setVisibility(VISIBLE);

            DmrStatus dmrStatus = holder.getDmrStatus();

            if (null != dmrStatus && !dmrStatus.isConnected()) {
                //dmr未连接
                mIvDmrConnect.setImageResource(R.drawable.ic_home_ch_disconnect);
            } else {
                //dmr已连接
                mIvDmrConnect.setImageResource(curChannel.isDigital() ? R.drawable.ic_home_ch_digital : R.drawable.ic_home_ch_analog);
            }

            // The text is the receive then transmit frequency joined by a comma, e.g. "rx,tx";
            // cluster mode replaces it with a fixed label.
            String freqRx = DmrManager.getFreLong2Float(curChannel.rxFreq);
            String freqTx = DmrManager.getFreLong2Float(curChannel.txFreq);

            if (DmrHolders.sIsCluster) {
                mTvFreq.setText("Cluster Mode");
            } else {
                mTvFreq.setText(freqRx + "," + freqTx);
            }
        } else {
            mTvFreq.setVisibility(INVISIBLE);
        }
    }

    private void updateTetraStatus() {
    }

    private void updateCommonDmrStatus() {
        // Common gateways hide the channel icon and show the status text held by
        // CommonGatewayHolders in place of a frequency.
        mIvDmrConnect.setVisibility(INVISIBLE);
        mTvFreq.setVisibility(VISIBLE);
        DmrStatus dmrStatus = CommonGatewayHolders.getDmrStatus();
        mTvFreq.setText(dmrStatus.dmrStatus);
    }

    /**
     * Runs every widget update on the handler's thread; the EventBus handlers above only queue
     * messages here.
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_GROUP: {
                    updateTitle();
                    updateTalk(null);
                    break;
                }
                case HANDLER_PTT_CALLBACK: {
                    PttIntercomStatus status = (PttIntercomStatus) msg.obj;
                    updateTalk(status);
                    break;
                }
                case HANDLER_UPDATE_DMR_STATUS: {
                    // The device checks are made in order, so only the first matching gateway type
                    // is refreshed.
                    if (GatewayReceiverManager.isDD02Phone()) {
                        updateDmrStatus();
                    } else if (GatewayReceiverManager.isTetraGatewayPhone()) {
                        updateTetraStatus();
                    } else if (GatewayReceiverManager.isCommonGateway()) {
                        updateCommonDmrStatus();
                    }
                    break;
                }
            }
        }
    }

    /**
     * The idle animation is reloaded on every call; any other animation loads only when transmit
     * is enabled and it differs from the last requested one. mCurAnimSource is updated in every
     * case, so after a DMR request with transmit off, a later DMR request with transmit on does
     * not load it.
     */
    private void updateAnim(int res) {
        if (res == R.drawable.ic_home_gateway_anim_idle) {
            Glide.with(getContext())
                    .load(res)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mTransferAnim);
        } else {
            boolean isTransmit = SPSettingsUtils.loadGatewayTransmit();
            if (isTransmit && mCurAnimSource != res) {
                Glide.with(getContext())
                        .load(res)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mTransferAnim);
            }
        }
        mCurAnimSource = res;
    }
}
