/*
 * Builds and shows a popup menu of actions for one company member, then carries out the action
 * that is tapped. showMemberActionSpiner stores the member, rebuilds the item list from it and
 * from the optional call record given earlier through setCallDetail, then sizes and places the
 * popup. SpinerPopWindow reports the tap back through onSpinnerChanged. Each item id is the name
 * of a constant of the private enum, so onSpinnerChanged maps it back with valueOf and dispatches:
 * pinning rewrites a stored uid list, calls go through SipCallUtil, and call-record actions are
 * posted on EventBus. setCallDetail has to be called before showing, because the call record
 * decides which items appear and how the popup is placed.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.activity.MapActivity;
import com.lordatia.iconvnet.bean.CallDetailAction;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.friends.FriendsInfoBean;
import com.lordatia.iconvnet.database.entity.CallDetail;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.media.NgnMediaType;

/**
 * 成员偏好操作选项框 用于成员列表界面操作
 */
public class MemberActionSpinner implements SpinerPopWindow.OnSpinnerItemListener {

    private static final String TAG = "MemberActionSpinner";
    /**
     * Cached screen size in pixels; zero means it has not been read yet, and initScreenSize fills
     * it.
     */
    private int screenWidth, screenHeight;

    /**
     * Rebuilt on every show and handed to the popup through setData, so the popup and
     * onSpinnerChanged see the same items.
     */
    private List<SpinnerItem> mSpinnerItems = new ArrayList<SpinnerItem>();

    private SpinerPopWindow mSpinerPopWindow;
    private Context mContext;
    private CompanyMember mMember;
    /**
     * Optional call record; null means the menu is not about a call record. It stays set across
     * shows until setCallDetail replaces it.
     */
    private CallDetail mCallDetail;

    public MemberActionSpinner(Context context) {
        mContext = context;
        mSpinerPopWindow = new SpinerPopWindow(context, this);
        initScreenSize();
    }

    private void initScreenSize() {
        // Reads the size only while a dimension is still zero, so a failed read in the constructor
        // is tried again on each show.
        if (screenWidth == 0 || screenHeight == 0) {
            int[] wh = Utils.getScreenSize();
            // Only a two-element width/height array is used; otherwise the zeros stay and the
            // popup width below becomes 0.
            if (wh != null && wh.length == 2) {
                screenWidth = wh[0];
                screenHeight = wh[1];
            }
        }
    }

    /**
     * Places the popup near locY: it is moved down by the bars' height, then flipped upward when
     * the items would run past the screen bottom.
     */
    public void showMemberActionSpiner(View view, CompanyMember member, int listViewHeight, int locY) {

        // Returns while the popup is open, so a second tap cannot rebuild mMember and the items
        // under an open menu.
        if (mSpinerPopWindow.isShowing()) {
            return;
        }
        mMember = member;
        initSpinnerItem();// 初始化成员选项
        initScreenSize();
        mSpinerPopWindow.setData(mSpinnerItems, -1);
        mSpinerPopWindow.setWidth(screenWidth / 2);

        // Height of the whole list: item height times item count, e.g. 5 items of 120 px give 600
        // px.
        int spinerTotalH = (int) mContext.getResources().getDimension(R.dimen.spinner_item_height) * mSpinnerItems.size();
        int toolbarH = (int) mContext.getResources().getDimension(R.dimen.main_toolbar_height);

        int actionBarH;
        // With a call record the main action bar height is used, otherwise the global one; the
        // status bar is added in both cases.
        if (mCallDetail != null) {
            actionBarH = Utils.getStatusBarHeight(mContext)
                    + (int) mContext.getResources().getDimension(R.dimen.main_actionbar_height);
        } else {
            actionBarH = Utils.getStatusBarHeight(mContext)
                    + (int) mContext.getResources().getDimension(R.dimen.global_actionbar_height);
        }
        Tracer.i(TAG, "screenHeight: " + screenHeight + " locY: " + locY + " actionBarH: " + actionBarH
                + " spinerTotalH :" + spinerTotalH + " listViewH: " + listViewHeight);
        // Adds the bar heights and half the toolbar. Example: screenHeight 1920, adjusted locY
        // 1500, spinerTotalH 600; 1920 - 1500 = 420 is less than 600, so locY becomes 900 and the
        // menu opens above.
        locY = locY + actionBarH + toolbarH / 2;
        if (screenHeight - locY < spinerTotalH) {
            locY = locY - spinerTotalH;
        }
        // Only the x value from calculatePopWindowPos is used; y is the locY worked out above.
        int[] calPos = mSpinerPopWindow.calculatePopWindowPos(view, screenHeight);
        mSpinerPopWindow.showAtLocation(view, Gravity.START | Gravity.TOP, calPos[0], locY);
    }

    public void setCallDetail(CallDetail callDetail) {
        this.mCallDetail = callDetail;
    }

    /**
     * Item ids are these constants' toString values and onSpinnerChanged turns them back with
     * valueOf, so an id that matches no constant would throw IllegalArgumentException there.
     */
    private enum MEMBER_ACTION_TYPE {
        ITEM_MEMBER_TOP, /* make the member to top */
        ITEM_VIDEO_CALL, /* call the member relative video */
        ITEM_AUDIO_CALL, /* call the member relative audio */
        ITEM_TEMP_CALL, /* temporary call */
        ITEM_SHOW_MAP, /* show map */
        ITEM_DEL_CALL_DETAIL, /* delete call detail */
        ITEM_CALL_BACK, /* callback call detail */
        ITEM_SEND_MESSAGE /* 发消息 */
    }

    /**
     * Item order: call back first when there is a call record, then either only the pin item
     * (temporary group call record) or the call, temporary call, map, message and pin items, and
     * delete last when there is a call record.
     */
    private void initSpinnerItem() {
        mSpinnerItems.clear();

        if (mCallDetail != null) {
            addItem(MEMBER_ACTION_TYPE.ITEM_CALL_BACK.toString(),
                    mContext.getString(R.string.str_call_back));
        }

        // 该通话类型只提供置顶操作
        if (mCallDetail != null && mCallDetail.getCallType() == Conversation.CALL_TYPE_TEMP_GROUP_CALL) {
            // In a temporary group call record the pin item is the only extra choice, and it is
            // added only when a member is set.
            if (mMember != null) {
                // The label depends on whether the uid is already in the stored pin list;
                // onSpinnerChanged later compares this label text to choose between adding and
                // removing.
                if (SPGroup.loadMemberToTops().contains(mMember.getUid())) {
                    addItem(MEMBER_ACTION_TYPE.ITEM_MEMBER_TOP.toString(),
                            mContext.getString(R.string.spiner_action_cancel_top));
                } else {
                    addItem(MEMBER_ACTION_TYPE.ITEM_MEMBER_TOP.toString(),
                            mContext.getString(R.string.spiner_action_to_top));
                }
            }

        } else {
            // The video and audio call items are both added only when video calls are supported.
            if (NgnApplication.isSupportVideoCall()) {
                addItem(MEMBER_ACTION_TYPE.ITEM_VIDEO_CALL.toString(),
                        mContext.getString(R.string.str_duplex_video));
                addItem(MEMBER_ACTION_TYPE.ITEM_AUDIO_CALL.toString(),
                        mContext.getString(R.string.str_duplex_audio));
            }
            addItem(MEMBER_ACTION_TYPE.ITEM_TEMP_CALL.toString(),
                    mContext.getString(R.string.temporary_call_name));
            if (!ModelManager.notSupportShowMap()) {
                addItem(MEMBER_ACTION_TYPE.ITEM_SHOW_MAP.toString(),
                        mContext.getString(R.string.str_show_location));
            }
            if (ModelManager.canShowMessage()) {
                addItem(MEMBER_ACTION_TYPE.ITEM_SEND_MESSAGE.toString(),
                        mContext.getString(R.string.spiner_action_send_message));
            }
            // 加入DialerActivity页面在第一位显示状态
            if (StringUtil.getAppTopActivityName(BaseApplication.getContext()).contains("DialerActivity")
                    || StringUtil.getAppTopActivityName(BaseApplication.getContext()).contains("GroupMembersActivity")) {
                // The pin item is added only when the top activity's name contains DialerActivity
                // or GroupMembersActivity.
                if (SPGroup.loadMemberToTops().contains(mMember.getUid())) {
                    addItem(MEMBER_ACTION_TYPE.ITEM_MEMBER_TOP.toString(),
                            mContext.getString(R.string.spiner_action_cancel_top));
                } else {
                    addItem(MEMBER_ACTION_TYPE.ITEM_MEMBER_TOP.toString(),
                            mContext.getString(R.string.spiner_action_to_top));
                }
            }
        }
        /** 当有通话记录时才显示 */
        if (mCallDetail != null) {
            // Delete is added last so it always ends the menu.
            addItem(MEMBER_ACTION_TYPE.ITEM_DEL_CALL_DETAIL.toString(),
                    mContext.getString(R.string.str_delete));
        }
    }

    private SpinnerItem addItem(String id, String content) {

        SpinnerItem item = new SpinnerItem(id, content);
        mSpinnerItems.add(item);
        return item;
    }

    @Override
    public void onSpinnerChanged(SpinnerItem spinnerItem) {
        Tracer.i(TAG, "item: " + spinnerItem);
        // Converts the item id back to the enum constant that initSpinnerItem took it from.
        switch (MEMBER_ACTION_TYPE.valueOf(spinnerItem.id)) {
            case ITEM_MEMBER_TOP:
                List<Long> memberUids = SPGroup.loadMemberToTops();
                // Chooses remove or add from the label text alone, so it relies on the same string
                // resource used in initSpinnerItem.
                if (spinnerItem.content.equals(mContext.getString(R.string.spiner_action_cancel_top))) {
                    // 如果已经是置顶了，就点击取消置顶
                    memberUids.remove(Long.valueOf(mMember.getUid()));
                } else {
                    // Pinned uids are added at the front, so the most recent pin comes first in
                    // the saved list.
                    memberUids.add(0, Long.valueOf(mMember.getUid()));
                }
                SPGroup.saveMemberToTops(memberUids);
                // Posts this spinner itself as the event after saving the list.
                EventBus.getDefault().post(this);
                break;
            case ITEM_VIDEO_CALL:
                if (mMember != null) {
                    // Both video and audio calls are gated by supportVideoFromUid.
                    boolean permission = GroupsHodler.getInstance().supportVideoFromUid(
                            mMember.getUid());// 判断权限
                    if (permission) {
                        Map<Long, String> sip_list = GroupsHodler.getInstance()
                                .getUserSipList();
                        if (sip_list != null) {
                            // The member's SIP number from the map is dialed when present;
                            // otherwise, or when the map is null, the member's phone is dialed.
                            if (sip_list.containsKey(mMember.getUid())) {
                                SipCallUtil.call(new RemoteSipMemberBean(sip_list.get(mMember
                                        .getUid()), mMember.getUserName(), NgnMediaType.AudioVideo));
                            } else {
                                SipCallUtil.call(new RemoteSipMemberBean(mMember.getPhone(),
                                        mMember.getUserName(), NgnMediaType.AudioVideo));
                            }
                        } else {
                            SipCallUtil.call(new RemoteSipMemberBean(mMember.getPhone(), mMember
                                    .getUserName(), NgnMediaType.AudioVideo));
                        }
                    } else {
                        Tracer.w(TAG, "呼叫成员无权限。");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getString(
                                R.string.str_called_member_no_permission));
                    }

                } else {
                    Tracer.w(TAG, "呼叫成员不存在。");
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getString(
                            R.string.str_account_not_exist));
                }
                break;
            // Same as the video branch, but with media type Audio.
            case ITEM_AUDIO_CALL:
                if (mMember != null) {
                    boolean permission = GroupsHodler.getInstance().supportVideoFromUid(
                            mMember.getUid());// 判断权限
                    if (permission) {
                        Map<Long, String> sip_list = GroupsHodler.getInstance()
                                .getUserSipList();
                        if (sip_list != null) {
                            if (sip_list.containsKey(mMember.getUid())) {
                                SipCallUtil.call(new RemoteSipMemberBean(sip_list.get(mMember
                                        .getUid()), mMember.getUserName(), NgnMediaType.Audio));
                            } else {
                                SipCallUtil.call(new RemoteSipMemberBean(mMember.getPhone(),
                                        mMember.getUserName(), NgnMediaType.Audio));
                            }
                        } else {
                            SipCallUtil.call(new RemoteSipMemberBean(mMember.getPhone(), mMember
                                    .getUserName(), NgnMediaType.Audio));
                        }
                    } else {
                        Tracer.w(TAG, "呼叫成员无权限。");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getString(
                                R.string.str_called_member_no_permission));
                    }

                } else {
                    Tracer.w(TAG, "呼叫成员不存在。");
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getString(
                            R.string.str_account_not_exist));
                }
                break;

            case ITEM_TEMP_CALL:
                // A temporary group call is started with a list holding just this member.
                List<CompanyMember> members = new ArrayList<>();
                members.add(mMember);
                ConversationsHolder.makeTempGroupCall(
                        mContext, members);
                break;
            case ITEM_SHOW_MAP:
                List<CompanyMember> showMembers = new ArrayList<CompanyMember>();
                showMembers.add(mMember);
                // This channel opens the map through HomeActivity with argument 3; other channels
                // open MapActivity directly.
                if (ModelManager.isMotoAppChannel()) {
                    HomeActivity.launchActivityClearTop(mContext,
                            3, new ShowMapBean(showMembers));
                } else {
                    MapActivity.launchActivity(mContext, new ShowMapBean(showMembers));
                }
                break;
            case ITEM_DEL_CALL_DETAIL:
                // Removes the record from the database first, then posts CallDetailAction with
                // code 1; call back posts code 2 with the same record.
                GroupDBOperate.getInstance(mContext).delCallDetail(
                        mCallDetail);
                EventBus.getDefault().post(
                        new CallDetailAction(1,
                                mCallDetail));
                break;
            case ITEM_CALL_BACK:
                EventBus.getDefault().post(
                        new CallDetailAction(2,
                                mCallDetail));
                break;
            case ITEM_SEND_MESSAGE:

                // Only uid, name, avatar, phone and status come from the member; the other fields
                // are given 0 or an empty string.
                FriendsInfoBean friendInfo = new FriendsInfoBean(mMember.getUid(), 0, "",
                        0, 0, mMember.getUserName(), mMember.getUserAvatar(), mMember.getPhone(),
                        mMember.getStatus());
                ChatActivity.launchActivityForSingle(mContext, friendInfo, 0);
                break;
            default:
                break;
        }
    }

}
