/*
 * Base fragment for the map that shows where company members are: MapFactory returns a GaoDe or
 * Google subclass of it. onCreate takes the bean to show from the arguments and subscribes to four
 * EventBus event types; onDestroy drops the same four. Query-status, route and successful
 * group-entry events are not handled at once but posted to mHandler as HANDLER_* messages, and
 * bottom-sheet focus changes go the same way. A member route is cut into time-gapped segments,
 * each handed to drawMemberRoute, which is empty here. Search keywords and locate requests are
 * passed on to mSheetContentView when it is set.
 */
package com.lordatia.iconvnet.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.lordatia.iconvnet.bean.QueryStatus;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.mapdata.LocMemberInfo;
import com.lordatia.iconvnet.controller.mapdata.MapMsgBean;
import com.lordatia.iconvnet.controller.mapdata.MemberRoute;
import com.lordatia.iconvnet.controller.mapdata.QueryMemberGpsTask;
import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.location.cluster.ClusterOverlay;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.MainSearchView;
import com.lordatia.iconvnet.views.map.BottomContentView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationFragment extends BaseFragment implements BaseSearchView.ISearchCallback, BottomContentView.IFocusMemberListener {
    private static final String TAG = "LocationFragment";
    protected static final int HANDLER_ANIMATE_CAMERA_MEMBER = 4;//动画显示单个或全部成员位置

    public static final String EXTRA_KEY_SHOW_LOCATION = "key_show_location";
    public static final String EXTRA_KEY_TARGET_ID = "key_target_id";

    protected static final int HANDLER_SHOW_TWO_POINTS_LOCATION = 5;
    protected static final int HANDLER_ENTER_GROUP_CALLBACK = 7;
    protected static final int HANDLER_GET_OWN_LOCATION = 6;
    protected static final int HANDLER_SHOW_MEMBER_LOCATION = 1;
    protected static final int HANDLER_SHOW_LOCATE_ADDRESS = 5;
    protected static final int HANDLER_PREPARE_DRAW_ROUTE_DATA = 2;
    protected static final int HANDLER_SHOW_LOADING_PROGRESS = 3;
    protected BottomContentView mSheetContentView;

    protected ClusterOverlay mClusterOverlay;
    //请求到的成员信息列表
    protected List<LocMemberInfo> mShowLocMemberInfoList;
    /**
     * 15 * 60 * 1000 = 900,000; showMemberRoute compares gaps between LocatePoint.time values
     * against it, so those times are treated as milliseconds.
     */
    protected static final long DISTANCE_TIME_15_MINUTE = 15 * 60 * 1000;



    protected List<Long> mChooseMemberGidList = new ArrayList<Long>();

    protected Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();
    /**
     * Starts as an empty bean so it is never null; onCreate may replace it and onNewIntent only
     * overwrites its content field.
     */
    protected ShowMapBean mShowMapBean = new ShowMapBean(null);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // This replaces the default bean with whatever is under EXTRA_KEY_TARGET_ID. If the
            // key is absent or holds null, the default is kept.
            ShowMapBean targetBean = (ShowMapBean) bundle.getSerializable(EXTRA_KEY_TARGET_ID);
            if (null != targetBean) {
                mShowMapBean = targetBean;
            }
        }
        Log.i(TAG, "=========mShowMapBean: " + mShowMapBean);

        // Unregistering each type just before registering it keeps one subscription per type if
        // onCreate runs again on the same instance.
        EventBus.getDefault().unregister(this, QueryStatus.class);
        EventBus.getDefault().register(this, QueryStatus.class);

        EventBus.getDefault().unregister(this, MapMsgBean.class);
        EventBus.getDefault().register(this, MapMsgBean.class);

        EventBus.getDefault().unregister(this, MemberRoute.class);
        EventBus.getDefault().register(this, MemberRoute.class);

        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
    }


    /**
     * A null view is ignored; otherwise this fragment becomes the view's callback and receives
     * searchChanged.
     */
    public void registerSearchListener(MainSearchView searchView) {
        if (null != searchView) {
            searchView.setSearchCallback(this);
        }
    }

    @Override
    public void searchChanged(String keyword) {
        super.searchChanged(keyword);
        if (null != mSheetContentView) {
            // Passes the inherited mSearchKeyword rather than the keyword argument; the super call
            // runs first, so any update it makes to that field is what the sheet sees.
            mSheetContentView.onSearchChange(mSearchKeyword);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This reads a different key ("show_map_bean") from the one onCreate reads, and copies
        // only content, so all other fields of the current mShowMapBean are kept; the instanceof
        // test also rules out null.
        Serializable obj = intent.getSerializableExtra("show_map_bean");
        if (null != obj && obj instanceof ShowMapBean) {
            ShowMapBean twoPointsLocate = (ShowMapBean) obj;
            mShowMapBean.content = twoPointsLocate.content;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onEvent(final QueryStatus bean) {
        // The bean travels as the message obj so the handler can read the status.
        mHandler.obtainMessage(HANDLER_SHOW_LOADING_PROGRESS, bean)
                .sendToTarget();
    }

    public void onEvent(ConferencesHolder.ConferencesOpMsg bean) {
        Tracer.e(TAG, "enter group success.");
        // Only actions 2 or 3 with result 0 post the callback message; every other action or
        // non-zero result is dropped after the log line.
        if ((bean.action == 3 || bean.action == 2)
                && bean.result == 0) {
            mHandler.obtainMessage(HANDLER_ENTER_GROUP_CALLBACK).sendToTarget();
        }
    }

    public void onEvent(MapMsgBean bean) {
    }

    public void onEvent(MemberRoute bean) {
        mHandler.obtainMessage(HANDLER_PREPARE_DRAW_ROUTE_DATA, bean).sendToTarget();
    }

    @Override
    public void onDestroy() {
        // Drops the same four types that onCreate registered, and releases QueryMemberGpsTask
        // before the superclass teardown.
        EventBus.getDefault().unregister(this, QueryStatus.class);
        EventBus.getDefault().unregister(this, MapMsgBean.class);
        EventBus.getDefault().unregister(this, MemberRoute.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        QueryMemberGpsTask.deInit();
        super.onDestroy();
    }

    public void goLocateGpsInfo() {
        // No-op until a subclass has set mSheetContentView.
        if (null != mSheetContentView) {
            mSheetContentView.goLocateGpsInfo();
        }
    }

    /**
     * 更换群组
     *
     * @param group
     */
    public void changeGroup(Object group) {

    }

    protected void showMemberRoute(MemberRoute route) {
        List<LocatePoint> points = route.points;
        // A route needs at least two points to form a line; null or shorter lists only log and
        // return.
        if (null == points || points.size() <= 1) {
            Tracer.e(TAG, "此轨迹不存在。");
            return;
        }

        List<List<LatLng>> pointsList = new ArrayList<>();
        List<List<LocatePoint>> latLngList = new ArrayList<>();
        List<LatLng> tempList = null;
        List<LocatePoint> tempLatLngList = null;
        // point2 is the previous point in time order; it stays on the first point until the second
        // iteration, because the first pass returns early through continue.
        LocatePoint point2 = points.get(0);
        boolean started = false;
        for (int i = 0; i < points.size(); i++) {
            LocatePoint point = points.get(i);
            // Stored coordinates are integers in millionths of a degree, e.g. 39904200 becomes
            // 39.9042.
            LatLng latLng = new LatLng(((double) point.bd_latitude) / 1000000, ((double) point.bd_longitude) / 1000000);
            if (null == tempList) {
                started = true;
                tempList = new ArrayList<>();
                tempLatLngList = new ArrayList<>();
                tempList.add(latLng);
                tempLatLngList.add(point);
                continue;
            }
            // A gap over 15 minutes closes the current segment and starts a new one with this
            // point. Example with times 0, 5, 25 and 30 minutes: the 20-minute gap gives segments
            // {0, 5} and {25, 30}.
            if (point.time - point2.time > DISTANCE_TIME_15_MINUTE) {
                //开始加入新的组
                pointsList.add(tempList);
                latLngList.add(tempLatLngList);
                tempList = new ArrayList<>();
                tempLatLngList = new ArrayList<>();
                // started is cleared so that a segment opened on the very last point is not added
                // after the loop; e.g. times 0, 5 and 30 minutes draw only {0, 5}.
                started = false;
            } else {
                started = true;
            }
            tempList.add(latLng);
            tempLatLngList.add(point);
            point2 = point;
        }
        // The segment still open when the loop ends is only added if at least one point joined it
        // within 15 minutes.
        if (started) {
            //当前正在添加组
            pointsList.add(tempList);
            latLngList.add(tempLatLngList);
        }
        Tracer.i(TAG, "轨迹数据准备完成，一共轨迹条数：" + pointsList.size());
        // pointsList and latLngList are built in step, so index j gives a segment's LatLng list
        // and the LocatePoint list it came from, both the same length.
        for (int j = 0; j < pointsList.size(); j++) {
            List<LatLng> changes = pointsList.get(j);
            List<LocatePoint> locatePoints = latLngList.get(j);
            drawMemberRoute(changes, locatePoints);
        }
    }

    /**
     * Empty here; showMemberRoute calls it once per segment, in time order.
     */
    protected void drawMemberRoute(List<LatLng> changes, List<LocatePoint> locatePoints) {

    }

    @Override
    public void onMemberFocusChange(CompanyMember member, List<CompanyMember> members) {
        // The focused member and its list are bundled into one object because a message carries a
        // single obj.
        FocusMemberBean focusMemberBean = new FocusMemberBean(member, members);
        mHandler.obtainMessage(HANDLER_ANIMATE_CAMERA_MEMBER, focusMemberBean).sendToTarget();
    }

    /**
     * Message payload for HANDLER_ANIMATE_CAMERA_MEMBER: the member to focus on and the member
     * list given with it.
     */
    protected class FocusMemberBean {
        public CompanyMember focusMember;

        public List<CompanyMember> chooseList;

        public FocusMemberBean(CompanyMember focusMember, List<CompanyMember> companyMembers) {
            this.focusMember = focusMember;
            this.chooseList = companyMembers;
        }
    }

}
