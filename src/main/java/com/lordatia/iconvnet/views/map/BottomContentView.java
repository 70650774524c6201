/*
 * Drives the bottom sheet of the map screen, where the user picks members, views one member's
 * location details, starts calls, and queries current GPS positions or a time-bounded route.
 * onFinishInflate builds a ViewPager from copies of view_map_action: a current-location page, plus
 * a track-playback page only for managers. Each page's ChooseMembersView reports back through
 * onResultChange. mChooseMembers is the shared selection: it is mirrored into both pickers, it
 * decides which call buttons show, and it supplies the target of calls and route queries.
 * onPageSelected turns the page index into SHOW_LOCATE_MODE, which goLocateGpsInfo reads to choose
 * between a route query and a GPS query.
 */
package com.lordatia.iconvnet.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.QueryStatus;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.mapdata.LocMemberInfo;
import com.lordatia.iconvnet.controller.mapdata.QueryMemberGpsTask;
import com.lordatia.iconvnet.controller.mapdata.QueryMemberRouteTask;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.ChooseMembersView;
import com.lordatia.iconvnet.views.MemberLocatePointInfoView;
import com.lordatia.iconvnet.views.TimePickerView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.media.NgnMediaType;

/**
 * The view is its own listener for clicks, picker results, closing of the info panel and page
 * changes, and onFinishInflate registers it for each of these.
 */
public class BottomContentView extends RelativeLayout implements View.OnClickListener,
        ChooseMembersView.IChooseMembersListener, MemberLocatePointInfoView.ILocatePointInfoListener, ViewPager.OnPageChangeListener {

    private final static String TAG = "BottomContentView";

    /**
     * Order matters: onPageSelected indexes values() by pager position, so page 0 is CUR_LOCATION
     * and page 1 is PLCAYBACK_TRACK. Reordering the constants would change which page sends route
     * queries.
     */
    public static enum SHOW_LOCATE_MODE {CUR_LOCATION, PLCAYBACK_TRACK}

    /**
     * Selects which panel setContentViewType shows: the single-member location details, or the
     * member picker lists.
     */
    public static enum VIEW_SHOW_TYPE {MEMBER_LOCATE_INFO, CHOOSE_MEMBER}

    /**
     * Holds the last type applied by setContentViewType and starts as CHOOSE_MEMBER.
     */
    private VIEW_SHOW_TYPE mShowContentType;
    private ShowMapBean mShowMapBean;
    private LinearLayout mLlMapActionDown;
    private LinearLayout mLlChooseMemberView;
    private LinearLayout mPlayBackLlChooseMemberView;
    private MemberLocatePointInfoView mLlLocateInfo;
    private ChooseMembersView mChooseMembersView;
    private ChooseMembersView mPlayBackChooseMembersView;
    private LinearLayout mLlTempCall;
    private LinearLayout mLlCall;
    private LinearLayout mLlVideo;
    private MapActionDialog mMapActionDialog;
    private View mMapActionView;
    private ViewPager mViewPager;
    /**
     * Tracks the current pager page and starts as CUR_LOCATION to match the pager's initial page
     * 0.
     */
    private SHOW_LOCATE_MODE mShowLocateMode;
    /**
     * Holds the pages given to MapViewPagerAdapter, either one or two depending on whether the
     * account is a manager.
     */
    private List<View> mViewPagerViews = new ArrayList<>();
    private MapViewPagerAdapter mPagerAdapter;
    private LayoutInflater mInflater;
    /**
     * Never reassigned, only cleared and refilled in onResultChange. Element 0 is the target of
     * single calls and of playback route queries.
     */
    private List<CompanyMember> mChooseMembers = new ArrayList<>();//当前选中的members
    private TimePickerView mTimePickerView;
    private IFocusMemberListener mIFocusMemberListener;

    /**
     * Receives the member just added (the last element of the new selection), or null when the
     * selection did not grow, together with the full new selection.
     */
    public interface IFocusMemberListener {
        void onMemberFocusChange(CompanyMember member, List<CompanyMember> members);
    }

    public void setFocusMemberListener(IFocusMemberListener iFocusMemberListener) {
        mIFocusMemberListener = iFocusMemberListener;
    }

    public BottomContentView(Context context) {
        this(context, null);
    }

    public BottomContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only sets defaults here, because child views do not exist until onFinishInflate, which also
     * uses mInflater.
     */
    private void init(Context context) {
        mShowLocateMode = SHOW_LOCATE_MODE.CUR_LOCATION;
        mShowContentType = VIEW_SHOW_TYPE.CHOOSE_MEMBER;
        mInflater = LayoutInflater.from(getContext());
    }

    /**
     * Applies the bean at once. If this is called before onFinishInflate, both picker fields are
     * still null and dealShowMapBean changes nothing, and nothing shown here applies the bean
     * again later.
     */
    public void setShowMapBean(ShowMapBean showMapBean) {
        mShowMapBean = showMapBean;
        dealShowMapBean();
    }

    /**
     * Sends the search text to both pickers so the two pages filter the same way.
     */
    public void onSearchChange(String inputvalue) {
        if (mChooseMembersView != null) {
            mChooseMembersView.onSearchChange(inputvalue);
        }
        if (mPlayBackChooseMembersView != null) {
            mPlayBackChooseMembersView.onSearchChange(inputvalue);
        }
    }

    /**
     * Only the current-location picker receives distance updates from the user's own fix.
     */
    public void setMyOwnLocation(AMapLocation aMapLocation) {
        if (mChooseMembersView != null) {
            mChooseMembersView.updateUserDistance(aMapLocation);
        }
    }

    public ChooseMembersView getChooseMembersView() {
        return mChooseMembersView;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMapActionDialog = (MapActionDialog) findViewById(R.id.custBottomSheet);
        findViewById(R.id.ivMapActionUp).setOnClickListener(this);
        findViewById(R.id.llMapActionDown).setOnClickListener(this);
        mLlTempCall = (LinearLayout) findViewById(R.id.llTempCall);
        mLlTempCall.setOnClickListener(this);
        mLlCall = (LinearLayout) findViewById(R.id.llCall);
        mLlCall.setOnClickListener(this);
        mLlVideo = (LinearLayout) findViewById(R.id.llVideo);
        mLlVideo.setOnClickListener(this);
        // Must run after mLlCall and mLlVideo are assigned. With an empty selection, both buttons
        // end up visible when video calls are supported.
        updateVideoCall();
        mLlLocateInfo = (MemberLocatePointInfoView) findViewById(R.id.llLocateInfo);
        mLlLocateInfo.setLocatePointInfoListener(this);

        // Both pages inflate the same layout with no parent, so each page has its own
        // llChooseMember, chooseMembersView and timePickerView. The lookups below are therefore
        // scoped to the page view instead of this view.
        View cur_location_view = mInflater.inflate(R.layout.view_map_action, null);
        View playback_track_view = mInflater.inflate(R.layout.view_map_action, null);
        mViewPagerViews.add(cur_location_view);
        // the track playback page is only offered to managers
        if (SipLoginAccountInfo.isIsManager()) {
            mViewPagerViews.add(playback_track_view);
        }
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mPagerAdapter = new MapViewPagerAdapter(mViewPagerViews, getContext());
        mViewPager.setAdapter(mPagerAdapter);
        // Sends page swipes to onPageSelected, which keeps mShowLocateMode in step with the
        // visible page.
        mViewPager.setOnPageChangeListener(this);
        mLlChooseMemberView = (LinearLayout) cur_location_view.findViewById(R.id.llChooseMember);
        mChooseMembersView = (ChooseMembersView) cur_location_view.findViewById(R.id.chooseMembersView);
        mChooseMembersView.setChooseMemberListener(this);
        // The playback page's children are looked up even when that page was not added to the
        // pager, so these fields are non-null for every account.
        mPlayBackLlChooseMemberView = (LinearLayout) playback_track_view.findViewById(R.id.llChooseMember);
        mTimePickerView = (TimePickerView) playback_track_view.findViewById(R.id.timePickerView);
        // The time picker is shown only on the playback page, and its start and end values feed
        // the route query in goLocateGpsInfo.
        mTimePickerView.setVisibility(VISIBLE);
        mPlayBackChooseMembersView = (ChooseMembersView) playback_track_view.findViewById(R.id.chooseMembersView);
        mPlayBackChooseMembersView.setChooseMemberListener(this);

    }

    /**
     * 通过选中成员显示信息
     */
    public void showMemberGpsInfoView(LocMemberInfo locMemberInfo) {
        // A null argument is ignored. Otherwise the panel switches to the info view, fills it and
        // expands the sheet, in that order.
        if (locMemberInfo != null) {
            setContentViewType(VIEW_SHOW_TYPE.MEMBER_LOCATE_INFO);
            updateMemberGpsInfo(locMemberInfo);
            mMapActionDialog.show();
        }
    }

    public void updateMemberGpsInfo(LocMemberInfo locMemberInfo) {
        if (mLlLocateInfo != null && locMemberInfo != null) {
            mLlLocateInfo.updateInfoView(locMemberInfo);
        }
    }

    public void show() {
        if (mMapActionDialog != null) {
            // Goes through onClick instead of calling show directly, so opening the sheet this way
            // also requests a one-shot fix of the user's own location.
            findViewById(R.id.ivMapActionUp).performClick();
        }
    }

    public void hide() {
        if (mMapActionDialog != null) {
            mMapActionDialog.hide();
        }
    }

    public void goLocateGpsInfo() {
        // In playback mode, queries the route of the first selected member between the picker's
        // start and end times. In the other mode, it returns to the picker and queries GPS for
        // every member of the current-location picker, not only the selected ones. When the
        // selection is empty in playback mode, the early return also skips the QueryStatus post.
        if (mShowLocateMode == SHOW_LOCATE_MODE.PLCAYBACK_TRACK) {
            if (mChooseMembers == null || mChooseMembers.size() <= 0) {
                ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_group_choose_del));
                return;
            }
            CompanyMember member = mChooseMembers.get(0);
            // The argument true gives the value used as the start, and false gives the value used
            // as the end.
            long startTimeMillis = mTimePickerView.generalTimeMillis(true);
            long endTimeMillis = mTimePickerView.generalTimeMillis(false);
            // Integer division drops the sub-second part, so 90999 ms becomes 90 s before being
            // sent to QueryMemberRouteTask.
            long startTime = startTimeMillis / 1000;
            long endTime = endTimeMillis / 1000;
            Tracer.i(TAG, "startTime: " + startTime + " endTime: " + endTime);
            QueryMemberRouteTask.getInstance().queryMemberRoute(member.getUid(), startTime, endTime);
        } else {
            setContentViewType(VIEW_SHOW_TYPE.CHOOSE_MEMBER);
            List<CompanyMember> allMemberList = mChooseMembersView.getAllMemberList();
            QueryMemberGpsTask.getInstance().queryMembersGps(allMemberList);
        }
        EventBus.getDefault().post(new QueryStatus(0));
    }

    private void updateVideoCall() {
        // Single call and video call target one member, so with video support they show only for a
        // selection of 0 or 1 members and hide from 2 upward. Without support both stay hidden.
        // The temp group call button is never changed here.
        if (NgnApplication.isSupportVideoCall()) {
            mLlCall.setVisibility(mChooseMembers.size() > 1 ? GONE : VISIBLE);
            mLlVideo.setVisibility(mChooseMembers.size() > 1 ? GONE : VISIBLE);
        } else {
            mLlCall.setVisibility(GONE);
            mLlVideo.setVisibility(GONE);
        }
    }

    public void clearChoosItems() {
        // Only the current-location picker is told to clear. The playback picker keeps whatever it
        // last received through setDefChooseMembers.
        mChooseMembersView.clearChooseItems();
        mChooseMembers.clear();
    }

    private void dealShowMapBean() {
        // Branches on the runtime type of content. A ChatGroup goes to both pickers, a String only
        // logs, and anything else is cast unchecked to List<CompanyMember>. Null content is not an
        // instance of either type, so it reaches the last branch, casts to null and is skipped by
        // the null check.
        if (mShowMapBean == null) return;
        if (mShowMapBean.content instanceof ChatGroup) {
            ChatGroup group = (ChatGroup) mShowMapBean.content;
            if (group != null) {
                if (mChooseMembersView != null) {
                    mChooseMembersView.setChatGroup(group);
                }
                if (mPlayBackChooseMembersView != null) {
                    mPlayBackChooseMembersView.setChatGroup(group);
                }
            }
        } else if (mShowMapBean.content instanceof String) {
            Tracer.d(TAG, "隐藏控件");
        } else {

            List<CompanyMember> companyMembers = (List<CompanyMember>) mShowMapBean.content;
            if (companyMembers != null) {
                if (mChooseMembersView != null) {
                    mChooseMembersView.forceShowMemberList(companyMembers);
                }
                if (mPlayBackChooseMembersView != null) {
                    mPlayBackChooseMembersView.forceShowMemberList(companyMembers);
                }
            }
        }
    }

    private void setContentViewType(VIEW_SHOW_TYPE showType) {
        // The info panel and the pickers are mutually exclusive, and both pages' picker containers
        // are toggled together. Any value that is not MEMBER_LOCATE_INFO, including null, ends up
        // showing the pickers.
        if (showType == VIEW_SHOW_TYPE.MEMBER_LOCATE_INFO) {
            mLlLocateInfo.setVisibility(VISIBLE);
            mLlChooseMemberView.setVisibility(GONE);
            mPlayBackLlChooseMemberView.setVisibility(GONE);
        } else if (showType == VIEW_SHOW_TYPE.CHOOSE_MEMBER) {
            mLlLocateInfo.setVisibility(GONE);
            mLlChooseMemberView.setVisibility(VISIBLE);
            mPlayBackLlChooseMemberView.setVisibility(VISIBLE);
        } else {
            mLlLocateInfo.setVisibility(GONE);
            mLlChooseMemberView.setVisibility(VISIBLE);
            mPlayBackLlChooseMemberView.setVisibility(VISIBLE);
        }
        mShowContentType = showType;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Position 0 maps to CUR_LOCATION and 1 to PLCAYBACK_TRACK. The shared selection is then
        // pushed into both pickers so switching pages keeps the same members selected.
        mShowLocateMode = SHOW_LOCATE_MODE.values()[position];
        Log.i(TAG, "onPageSelected----position: " + position + " memberSize: " + mChooseMembers.size());
        if (mChooseMembersView != null) {
            mChooseMembersView.setDefChooseMembers(mChooseMembers);
        }
        if (mPlayBackChooseMembersView != null) {
            mPlayBackChooseMembersView.setDefChooseMembers(mChooseMembers);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        Tracer.i(TAG, "click view v: " + v);
        switch (v.getId()) {
            case R.id.ivMapActionUp:
                mMapActionDialog.show();
                Tracer.d(TAG, "获取自己位置");
                // Opening the sheet also asks MyLocationManager for a single GPS upload of the
                // user's own position.
                MyLocationManager.getInstance(BaseApplication.getContext()).dealStartCommad(MyLocationManager.OPERATION_TYPE.NFC_UPGPS_ONCE, 0, false);
                break;
            case R.id.llMapActionDown:
                mMapActionDialog.hide();
                break;
            case R.id.llTempCall:
                // A temp group call takes the whole selection, so it needs at least one member.
                if (mChooseMembers == null || mChooseMembers.size() <= 0) {
                    ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_group_choose_del));
                    return;
                }
                ConversationsHolder.makeTempGroupCall(getContext(), mChooseMembers);
                break;
            case R.id.llCall:
                if (mChooseMembers == null || mChooseMembers.size() <= 0) {
                    ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_group_choose_del));
                    return;
                }
                // Places an audio call to the first selected member only, and only if
                // supportVideoFromUid allows it for that uid; otherwise a no-permission toast is
                // shown. The address is the member's SIP account from getUserSipList when the uid
                // is present there, and otherwise the member's phone.
                CompanyMember member = mChooseMembers.get(0);
                if (member != null) {
                    if (GroupsHodler.getInstance().supportVideoFromUid(member.getUid())) {
                        Map<Long, String> userSipMap = GroupsHodler.getInstance().getUserSipList();
                        if (userSipMap != null && userSipMap.containsKey(member.getUid())) {
                            RemoteSipMemberBean sipMember = new RemoteSipMemberBean(userSipMap.get(member.getUid()), member.getUserName(), NgnMediaType.Audio);
                            SipCallUtil.call(sipMember);
                        } else {
                            RemoteSipMemberBean sipMember = new RemoteSipMemberBean(member.getPhone(), member.getUserName(), NgnMediaType.Audio);
                            SipCallUtil.call(sipMember);
                        }
                    } else {
                        Tracer.w(TAG, "呼叫成员无权限。");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getString(R.string.str_called_member_no_permission));
                    }
                }
                break;
            case R.id.llVideo:
                if (mChooseMembers == null || mChooseMembers.size() <= 0) {
                    ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_group_choose_del));
                    return;
                }
                // Uses the same addressing as llCall but with AudioVideo media. No
                // supportVideoFromUid check is made on this path.
                member = mChooseMembers.get(0);
                if (member != null) {
                    Map<Long, String> userSipMap = GroupsHodler.getInstance().getUserSipList();
                    if (userSipMap != null && userSipMap.containsKey(member.getUid())) {
                        RemoteSipMemberBean sipMember = new RemoteSipMemberBean(userSipMap.get(member.getUid()), member.getUserName(), NgnMediaType.AudioVideo);
                        SipCallUtil.call(sipMember);
                    } else {
                        RemoteSipMemberBean sipMember = new RemoteSipMemberBean(member.getPhone(), member.getUserName(), NgnMediaType.AudioVideo);
                        SipCallUtil.call(sipMember);
                    }
                } else {
                    Tracer.w(TAG, "呼叫成员无权限。");
                }
                break;

        }
    }

    @Override
    public void onResultChange(List<CompanyMember> curChoose) {
        // A null result is ignored. The result is copied first so later changes inside the picker
        // do not affect tempCur.
        if (curChoose == null) return;

        List<CompanyMember> tempCur = new ArrayList<>(curChoose);
        if (mShowLocateMode != SHOW_LOCATE_MODE.PLCAYBACK_TRACK) {
            if (mIFocusMemberListener != null) {
                // The size comparison must run before mChooseMembers is overwritten. For example,
                // going from [A] to [A, B] focuses B, while going from [A, B] to [A], or to any
                // list that is not larger, reports null. In playback mode the listener is not told
                // at all.
                if (curChoose.size() > mChooseMembers.size()) {
                    CompanyMember tempMember = tempCur.get(tempCur.size() - 1);
                    mIFocusMemberListener.onMemberFocusChange(tempMember, tempCur);
                } else {//有删除成员操作。
                    mIFocusMemberListener.onMemberFocusChange(null, tempCur);
                }
            }
        }
        // The shared list is refilled in place, the buttons are refreshed for the new size, and
        // both pickers are resynced so the two pages agree.
        mChooseMembers.clear();
        mChooseMembers.addAll(tempCur);
        updateVideoCall();
        if (mPlayBackChooseMembersView != null) {
            mPlayBackChooseMembersView.setDefChooseMembers(mChooseMembers);
        }
        if (mChooseMembersView != null) {
            mChooseMembersView.setDefChooseMembers(mChooseMembers);
        }
    }


    @Override
    public void closeLocatePointInfoView() {
        // Closing the location info panel returns the sheet to the member pickers.
        setContentViewType(VIEW_SHOW_TYPE.CHOOSE_MEMBER);
    }

}
