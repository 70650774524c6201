/*
 * Drives a map's bottom-sheet panel where the user picks company members and then requests either
 * their current GPS positions or one member's route over a time range chosen in the time picker.
 * Child views are bound in onFinishInflate. The host must call addBehavior before any radio change
 * or info display, because those paths use the sheet and its behavior without null checks. The
 * radio group sets the locate mode and chooser type, and the chooser reports its picks into
 * mChooseMembers. A click on the show-location icon posts a QueryStatus event and passes those
 * picks to the route or GPS query task, while showMemberGpsInfoView swaps the chooser for the info
 * panel and expands the sheet until the panel's close callback swaps back.
 */
package com.lordatia.iconvnet.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.QueryStatus;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.mapdata.LocMemberInfo;
import com.lordatia.iconvnet.controller.mapdata.QueryMemberGpsTask;
import com.lordatia.iconvnet.controller.mapdata.QueryMemberRouteTask;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.views.ChooseMembersView;
import com.lordatia.iconvnet.views.MemberLocatePointInfoView;
import com.lordatia.iconvnet.views.TimePickerView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetContentView extends LinearLayout implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        ChooseMembersView.IChooseMembersListener,
        MemberLocatePointInfoView.ILocatePointInfoListener {

    private static final String TAG = "BottomSheetContentView";
    private TimePickerView mTimePickerView;
    private RadioGroup mRadioGroup;
    private ImageView mShowLocation;
    private NestedScrollView mBottomSheet;
    private ChooseMembersView mChooseMembersView;
    private MemberLocatePointInfoView mLlLocateInfo;
    private ImageView mIvCloseLocInfo;
    private CustomBottomSheetBehavior mBehavior;
    private LinearLayout mLlChooseMemberView;

    /**
     * Selects which query the show-location click sends: CUR_LOCATION asks for the positions of
     * every chosen member, PLCAYBACK_TRACK asks for the route of one member.
     */
    public enum SHOW_LOCATE_MODE {
        CUR_LOCATION,

        PLCAYBACK_TRACK
    }

    /**
     * Names the two content panels, only one of which is visible at a time; setContentViewType
     * sets both visibilities and records the choice in mShowContentType.
     */
    public enum VIEW_SHOW_TYPE {
        MEMBER_LOCATE_INFO,
        CHOOSE_MEMBER
    }

    private int mPeekHeight = 0;

    private SHOW_LOCATE_MODE mShowLocateMode;

    private VIEW_SHOW_TYPE mShowContentType;

    /**
     * Holds this view's own list of the chooser's latest result; its contents are replaced on each
     * change by clearing and copying the entries in.
     */
    private List<CompanyMember> mChooseMembers = new ArrayList<>();

    public BottomSheetContentView(Context context) {
        this(context, null);
    }

    public BottomSheetContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs before inflation, so the view starts in current-location mode with the member chooser
     * panel as the recorded content type.
     */
    private void init(Context context) {
        mShowLocateMode = SHOW_LOCATE_MODE.CUR_LOCATION;

        mShowContentType = VIEW_SHOW_TYPE.CHOOSE_MEMBER;

        mPeekHeight =(int)getResources().getDimension(R.dimen.peek_height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTimePickerView = findViewById(R.id.timePickerView);
        mRadioGroup = findViewById(R.id.radioGroup);
        View mPlayBackLayout = findViewById(R.id.playBackTrack);
        // The playback-track layout is visible only when the logged-in account is a manager;
        // otherwise it is GONE and takes no space.
        mPlayBackLayout.setVisibility(SipLoginAccountInfo.isIsManager() ? VISIBLE : GONE);
        mLlChooseMemberView = findViewById(R.id.llChooseMember);
        mShowLocation = findViewById(R.id.showLocation);
        mShowLocation.setOnClickListener(this);
        mLlLocateInfo = findViewById(R.id.llLocateInfo);
        mLlLocateInfo.setLocatePointInfoListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mChooseMembersView = findViewById(R.id.chooseMembersView);
        mChooseMembersView.setChooseMemberListener(this);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    /**
     * Must be called before showMemberGpsInfoView or any radio change, since both dereference
     * these two fields directly.
     */
    public void addBehavior(NestedScrollView view, CustomBottomSheetBehavior behavior) {
        mBottomSheet = view;
        mBehavior = behavior;

    }

    public SHOW_LOCATE_MODE getShowLocateMode() {
        return mShowLocateMode;
    }

    /**
     * A null info is ignored. Otherwise the info panel replaces the chooser and is filled in, and
     * 200 ms later the scroll content moves to its top and the sheet is expanded; requestLayout is
     * issued immediately, before that delayed step runs.
     */
    public void showMemberGpsInfoView(LocMemberInfo memberInfo) {
        if (memberInfo != null) {
            setContentViewType(VIEW_SHOW_TYPE.MEMBER_LOCATE_INFO);
            updateMemberGpsInfo(memberInfo);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBottomSheet.fullScroll(FOCUS_UP);
                    // 3: expanded state
                    mBehavior.setState(3);
                }
            }, 200);

            mBottomSheet.requestLayout();
        }
    }

    /**
     * Does nothing before the info panel is bound or when given null, so it can be called for
     * refreshes without checks.
     */
    public void updateMemberGpsInfo(LocMemberInfo memberInfo) {
        if (mLlLocateInfo != null && memberInfo != null)
            mLlLocateInfo.updateInfoView(memberInfo);
    }

    private void setContentViewType(VIEW_SHOW_TYPE type) {
        if (type == VIEW_SHOW_TYPE.MEMBER_LOCATE_INFO) {
            mLlLocateInfo.setVisibility(VISIBLE);
            mLlChooseMemberView.setVisibility(GONE);
        } else if (type == VIEW_SHOW_TYPE.CHOOSE_MEMBER) {
            mLlLocateInfo.setVisibility(GONE);
            mLlChooseMemberView.setVisibility(VISIBLE);
        } else {
            mLlLocateInfo.setVisibility(GONE);
            mLlChooseMemberView.setVisibility(VISIBLE);
        }

        mShowContentType = type;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the current-location radio, including -1 from a cleared group, selects
        // playback mode.
        mShowLocateMode = (checkedId == R.id.curLoactionRadio) ? SHOW_LOCATE_MODE.CUR_LOCATION
                : SHOW_LOCATE_MODE.PLCAYBACK_TRACK;
        int state = mBehavior.getState();
        Tracer.i(TAG, "state: " + state);
        // 5: hidden state
        if (state == 5) {
            // If the sheet is hidden, it is brought back: after 200 ms the content scrolls to the
            // top and the sheet expands.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBottomSheet.fullScroll(FOCUS_UP);
                    mBehavior.setState(3);
                }
            }, 200);
        }

        // Current-location mode allows several members and hides the time range; playback mode
        // allows one member, shows the time range and forces the chooser panel.
        if (checkedId == R.id.curLoactionRadio) {
            mTimePickerView.setVisibility(GONE);
            mChooseMembersView.setChooseType(ChooseMembersView.CHOOSE_TYPE.CHOOSE_MUTI);
        } else {
            mChooseMembersView.setChooseType(ChooseMembersView.CHOOSE_TYPE.CHOOSE_SINGLE);
            mTimePickerView.setVisibility(VISIBLE);
            setContentViewType(VIEW_SHOW_TYPE.CHOOSE_MEMBER);
        }

        mBottomSheet.requestLayout();
    }

    @Override
    public void onResultChange(List<CompanyMember> chooses) {
        // A null result keeps the previous picks. The icon is INVISIBLE rather than GONE when
        // nothing is picked, so it keeps its space and cannot be clicked with an empty list.
        if (chooses != null) {
            mChooseMembers.clear();
            mChooseMembers.addAll(chooses);
            mShowLocation.setVisibility(mChooseMembers.size() > 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void closeLocatePointInfoView() {
        setContentViewType(VIEW_SHOW_TYPE.CHOOSE_MEMBER);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.showLocation) {
            // QueryStatus(0) is posted on the default EventBus before either query starts.
            EventBus.getDefault().post(new QueryStatus(0));
            if (mShowLocateMode == SHOW_LOCATE_MODE.PLCAYBACK_TRACK) {
                // Takes the first pick; the chooser is in single-choice mode here, and the icon is
                // only visible once the list holds at least one member.
                CompanyMember member = mChooseMembers.get(0);
                // Picker times are in milliseconds, and integer division turns them into whole
                // seconds, e.g. 90500 ms gives 90 s.
                long startTime = mTimePickerView.generalTimeMillis(true) / 1000;
                long endTime = mTimePickerView.generalTimeMillis(false) / 1000;
                Tracer.i(TAG, "startTime: " + startTime + " endTime: " + endTime);
                QueryMemberRouteTask.getInstance().queryMemberRoute(member.getUid(),
                        startTime,
                        endTime);
            } else {
                // Current-location queries reset the panel to the chooser and send every pick to
                // the GPS task.
                setContentViewType(VIEW_SHOW_TYPE.CHOOSE_MEMBER);
                QueryMemberGpsTask.getInstance().queryMembersGps(mChooseMembers);
            }
        }
    }
}
