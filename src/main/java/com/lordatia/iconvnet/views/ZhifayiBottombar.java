/*
 * Shows a bottom bar with the active group name or the current talker, a status icon, the
 * configured video resolution, and a popup list for switching groups. EventBus callbacks for
 * push-to-talk status, member changes, fence-group changes and conference operations are not
 * handled directly. They are posted to mHandler, whose handleMessage calls updateName and
 * updateGroupSpinerData on the handler's thread. Tapping the group name builds and opens the
 * popup, and choosing an item there enters the chosen group through ConferencesHolder.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.conference.TalkerInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens for its own clicks and for item choices from the popup, which is created with this view
 * as its listener.
 */
public class ZhifayiBottombar extends LinearLayout implements View.OnClickListener, SpinerPopWindow.OnSpinnerItemListener {

    private static final String TAG = "ZhifayiBottombar";
    /**
     * Message codes for EventHandler; only the push-to-talk code carries data, a PttIntercomStatus
     * in msg.obj.
     */
    private static final int HANDLER_INIT_DATA = 1;
    private static final int HANDLER_ENTER_GROUP_CALLBACK = 2;
    public static final int HANDLER_PTT_CALLBACK = 3;
    private ImageView mIvIcon;
    private TextView mTvGroupName;
    private TextView mTvResolution;
    private EventHandler mHandler;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * One list instance is cleared and refilled by updateGroupSpinerData, and that same instance
     * is handed to the popup.
     */
    private List<SpinnerItem> mSpinnerItems = new ArrayList<>();

    /**
     * Filled by initScreenSize each time the popup opens, so both stay zero until the first
     * opening.
     */
    private int screenWidth;
    private int screenHeight;

    public ZhifayiBottombar(Context context) {
        super(context);
        init(context);
    }

    public ZhifayiBottombar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZhifayiBottombar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this. The Handler is created without a Looper, so it binds to the
     * looper of the thread that constructs the view.
     */
    private void init(Context context) {
        mSpinerPopWindow = new SpinerPopWindow(context, this);
        mHandler = new EventHandler();

        // Inflated with no parent, so addView below gives the inflated root this LinearLayout's
        // default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_zhifayi_bottombar, null, false);
        view.findViewById(R.id.llGroupName).setOnClickListener(this);
        mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        mTvResolution = (TextView) view.findViewById(R.id.tvResolution);
        mTvGroupName = (TextView) view.findViewById(R.id.tvGroupName);

        // The stored resolution is shown with a "P" suffix; onResume repeats this so a changed
        // setting appears once the host calls it.
        mTvResolution.setText(ZhifayiSettingUtils.loadVideoResolution()+"P");
        addView(view);
    }

    /**
     * Falls back to the GlobalDefine device size when Utils returns null or an array that does not
     * hold exactly width and height.
     */
    private void initScreenSize() {
        int[] size = Utils.getScreenSize();
        if (size == null || size.length != 2) {
            screenWidth = GlobalDefine.mDeviceWidth;
            screenHeight = GlobalDefine.mDeviceHeight;
        } else {
            screenWidth = size[0];
            screenHeight = size[1];
        }
    }

    public void onResume() {
        mTvResolution.setText(ZhifayiSettingUtils.loadVideoResolution()+"P");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //subscriber
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, FenceGroupBean.class);
        EventBus.getDefault().register(this, FenceGroupBean.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);

        // The first refresh of name and group list is delayed by 100 ms instead of running during
        // attach.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //unsubscriber
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, FenceGroupBean.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
    }

    /**
     * Checks run in priority order: no SIP login, then no signal, then offline, then the active
     * conference. The no-login text and default icon stay when none applies, for example when
     * there is no active conference. Example: logged in and online, with idle group 42 whose
     * ChatGroup is missing or unnamed, the bar shows "42".
     */
    private void updateName(PttIntercomStatus pttIntercomStatus) {
        String name = getContext().getString(R.string.str_no_login);
        int iconRes = R.drawable.groups_default_deader_pic;
        if (!SipLoginAccountInfo.isValid()) {
            name = getContext().getString(R.string.str_no_login);
        } else if (!ConnectionMonitor.networkCheck(getContext())) {
            name = getContext().getString(R.string.voice_no_signal);
        } else if (!ConnectionMonitor.isNetWorkConnected()) {
            name = getContext().getString(R.string.tip_status_offline);
        } else {
            Conference conference = ConferencesHolder.getActivedConference();
            if (conference != null) {
                if (conference.isTalkIdle()) {
                    ChatGroup chatGroup = GroupsHodler.getGroup(conference.groupId);
                    if (chatGroup != null && !TextUtils.isEmpty(chatGroup.getGroupName())) {
                        name = chatGroup.getGroupName();
                    } else {
                        name = "" + conference.groupId;
                    }
                } else {//个呼或组呼
                    iconRes = R.drawable.ic_group_speaking;
                    if (pttIntercomStatus != null) {//有人说话
                        CompanyMember companyMember = GroupsHodler.getCompanyMember(pttIntercomStatus.sendId);
                        if (companyMember == null || TextUtils.isEmpty(companyMember.getUserName())) {
                            name = "" + pttIntercomStatus.sendId;
                        } else {
                            name = companyMember.getUserName();
                        }
                        //组呼
                        if (pttIntercomStatus.talkType == PttIntercomStatus.PTT_INTERCOM_TALK_TYPE_REV) {
                            TalkerInfo talkerInfo = GroupsHodler.getTalkerInfo(pttIntercomStatus.sendId);
                            if (talkerInfo != null) {
                                if ((talkerInfo.getUid() == pttIntercomStatus.sendId)) {
                                    if (!TextUtils.isEmpty(talkerInfo.getUserName())) {
                                        name = talkerInfo.getUserName();
                                    }
                                }
                            }

                            if (talkerInfo != null) {
                                if (talkerInfo.isbAssign() && talkerInfo.getUid() == pttIntercomStatus.sendId) {
                                    if (!TextUtils.isEmpty(talkerInfo.getUserName())) {
                                        name = talkerInfo.getUserName();
                                    }
                                    TextUtils.isEmpty(talkerInfo.getTalkGroupName());
                                }
                            }
                        }
                    }
                }
            }
        }
        mIvIcon.setBackgroundResource(iconRes);
        mTvGroupName.setText(name);
    }

    /**
     * Does nothing while the popup is already showing. Otherwise it refreshes the screen size and
     * items, and sizes the popup to half the screen width.
     */
    private void showGroupsSpiner() {
        if (mSpinerPopWindow.isShowing()) {
            return;
        } else {
            initScreenSize();
            updateGroupSpinerData();
            mSpinerPopWindow.setData(mSpinnerItems, getSelectedPos());
            mSpinerPopWindow.setWidth(screenWidth / 2);
            // Example: 10 items at 48 px give 480, below 960 on a 1920 px screen, so the popup
            // wraps its content. 25 items give 1200, so it is capped at 960.
            int itemHeight = mSpinnerItems.size() * mSpinerPopWindow.getItemHeight();
            Tracer.i(TAG, "screenWidth: " + screenWidth + " screenHeight: " + screenHeight + " totalSize: " + itemHeight);
            if (itemHeight >= screenHeight / 2) {
                mSpinerPopWindow.setHeight(screenHeight / 2);
            } else {
                mSpinerPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
            }
            // Anchored at the bottom-left, raised 50 dp from the bottom edge.
            mSpinerPopWindow.showAtLocation(mIvIcon, Gravity.BOTTOM | Gravity.LEFT, 0, StringUtil.dip2Px(getContext(), 50.0F));
        }
    }

    /**
     * Rebuilds the items from the holder's groups, sorted with mChatGroupComparator. If there are
     * no groups, the list stays empty.
     */
    private void updateGroupSpinerData() {
        mSpinnerItems.clear();
        List<ChatGroup> localGroups = GroupsHodler.getGroupsList();
        if (localGroups != null && localGroups.size() > 0) {
            SpinnerItem item;
            Collections.sort(localGroups, GroupsHodler.mChatGroupComparator);
            for (ChatGroup chatGroup : localGroups) {
                // The gid is stored as a string id, which onSpinnerChanged parses back into a
                // long.
                item = new SpinnerItem("" + chatGroup.getGid(), chatGroup.getGroupName());
                mSpinnerItems.add(item);
            }
        }
        // Updates an open popup in place, so member or fence events refresh it while it is
        // visible.
        if (mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.setData(mSpinnerItems, getSelectedPos());
        }
    }

    /**
     * Sorts with the same comparator as updateGroupSpinerData so the index lines up with the popup
     * items. Returns -1 when the active conference id has no ChatGroup, or when indexOf finds no
     * equal group.
     */
    private int getSelectedPos() {
        int pos = -1;
        List<ChatGroup> localGroups = GroupsHodler.getGroupsList();
        Collections.sort(localGroups, GroupsHodler.mChatGroupComparator);
        long gid = ConferencesHolder.getActivedConferenceID();
        ChatGroup selectedGroup = GroupsHodler.getGroup(gid);
        if (selectedGroup != null) {
            pos = localGroups.indexOf(selectedGroup);
        }
        return pos;
    }

    /**
     * EventBus calls onEvent on the posting thread, so the status goes through mHandler before any
     * view is touched.
     */
    public void onEvent(PttIntercomStatus pttIntercomStatus) {
        mHandler.obtainMessage(HANDLER_PTT_CALLBACK, pttIntercomStatus).sendToTarget();
    }

    /**
     * Each event queues its own refresh 120 ms later, so a burst of events causes several
     * refreshes.
     */
    public void onEvent(CompanyMember cm) {
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    public void onEvent(FenceGroupBean groupBean) {
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    /**
     * Only action codes 2 or 3 with result 0 trigger a refresh, and that refresh updates the name
     * only.
     */
    public void onEvent(ConferencesHolder.ConferencesOpMsg conferencesOpMsg) {
        Tracer.e(TAG, "enter group success.");
        if((conferencesOpMsg.action == 3
                || conferencesOpMsg.action == 2)
                && conferencesOpMsg.result == 0){

            mHandler.obtainMessage(HANDLER_ENTER_GROUP_CALLBACK).sendToTarget();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llGroupName:
                showGroupsSpiner();
                break;
        }
    }

    @Override
    public void onSpinnerChanged(SpinnerItem selected) {
        // The selected id is the group's gid, as written by updateGroupSpinerData.
        long gid = Utils.string2Long(selected.id);
        Tracer.i(TAG, "选中的群组gid," + gid);
        // With group scan, every currently entered conference id is passed along with the chosen
        // gid. If the chosen group is already among them, MediaOp also makes it the active group.
        // Without group scan, only the chosen group is entered.
        if(ModelManager.isSupportGroupScan()){
            List<Long> groupids = new ArrayList<>();
            ArrayList<Conference> enteredConferences  = ConferencesHolder.getEnteredConferenceList();
            if(enteredConferences!= null){
                for(Conference c: enteredConferences){
                    groupids.add(c.groupId);
                }
            }
            ConferencesHolder.getInstance(getContext()).enterManyGroups(groupids, gid, false);
            if(groupids.contains(gid)) MediaOp.enterActiveGroup(gid);
        }else{
            ConferencesHolder.enterSingleGroup(gid);
        }

    }

    /**
     * Inner class, so each handler keeps a reference to its bar. Every view update triggered by
     * events runs through handleMessage.
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_INIT_DATA:
                    // The init message refreshes both the name and the group list. Passing null
                    // means no talker status is shown.
                    updateName(null);
                    updateGroupSpinerData();
                    break;
                case HANDLER_ENTER_GROUP_CALLBACK:
                    updateName(null);
                    break;
                case HANDLER_PTT_CALLBACK:
                    // Only this message supplies a talker status, which lets updateName show who
                    // is speaking.
                    updateName((PttIntercomStatus)msg.obj);
                    break;
            }
        }
    }
}
