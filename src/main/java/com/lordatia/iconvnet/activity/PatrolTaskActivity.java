/*
 * Shows today's patrol tasks in a list and lets the user check in at GPS patrol points, either by
 * tapping the GPS button or automatically when that setting is on. Location fixes and task-update
 * events arrive through EventBus and become delayed messages on MyEventHandler. Its refresh step
 * reloads the task list, reruns checkGpsPoint with the last fix and redraws the adapter.
 * checkGpsPoint picks the first unchecked GPS point, in a task whose time slot contains now, that
 * lies within 50 of the fix; it stores that point in mCorrectGpsPoint and sets mCanPatrol. The
 * button handler reads both, reports or stores the check-in, and marks the point done through
 * UpdatePatrolInfo, while each list row takes its status icon from local check-in records and the
 * task's first time slot.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.LocalPatrolStatusBean;
import com.lordatia.iconvnet.bean.NfcMsgBean;
import com.lordatia.iconvnet.bean.PatrolDataInfoBean;
import com.lordatia.iconvnet.bean.PatrolLineStatusBean;
import com.lordatia.iconvnet.bean.PatrolTaskUpdateBean;
import com.lordatia.iconvnet.database.entity.NfcPatrolDetail;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.PatrolAlarmManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.http.UpdatePatrolInfo;
import com.lordatia.iconvnet.http.pojo.UpdatePatrolInfoGson;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * EventBus finds the public onEvent methods by parameter type; registration here is done per event
 * type, for AMapLocation and PatrolTaskUpdateBean.
 */
public class PatrolTaskActivity extends FullScreenActivity implements View.OnClickListener {

    private static final String TAG = "PatrolTaskActivity";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvFilter;
    private ImageView mIvMore;

    /**
     * Message codes for MyEventHandler: refresh reloads and redraws the list, update carries a
     * PatrolTaskUpdateBean, and check location runs checkGpsPoint with the fix held in msg.obj.
     */
    private static final int HANDLE_REFRESH_PATROL_TASK_LIST = 1;
    private static final int HANDLE_UPDATE_PATROL_TASK_INFO = 2;
    private static final int HANDLE_CHECK_LOCATION = 3;

    private GlobalActionbarView mActionBar;
    private RecyclerView mRvPatrolInfos;
    private ArrayList<PatrolDataInfoBean> mPatrolInfosList;
    /**
     * Rows shown by the adapter and scanned by checkGpsPoint; getDisplayPatrolTask replaces the
     * whole list on every reload, so the adapter must be notified after each one.
     */
    private ArrayList<PatrolDataInfoBean> mDisplayPatrolInfosList = new ArrayList<>();

    private PatrolAdapter mPatrolAdapter;
    /**
     * Created in initData, so it exists from onCreate on; the null checks only matter for an event
     * that arrives before that.
     */
    private MyEventHandler mEventHandler;

    private RelativeLayout mRlGpsBtn;

    /**
     * Static, so one value is shared by every instance of this activity. checkGpsPoint sets it
     * true on a reachable point and false when it finds none or meets a line already done; the GPS
     * button checks in only while it is true.
     */
    private static boolean mCanPatrol;

    /**
     * Most recent fix from EventBus; null before the first fix arrives and again after each
     * check-in.
     */
    private AMapLocation mLocation;

    /**
     * Kept from the last match in checkGpsPoint and not cleared when later scans find nothing, so
     * the button also needs mCanPatrol to know the point is still current.
     */
    private LocalPatrolStatusBean mCorrectGpsPoint; // 需要打卡的GPS巡更点
    private ImageView mIvGpsstatus;
    private TextView mTvGpsStatus;
    private LinearLayout mLlGpsStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_task);
        initView();

        // Unregistering first keeps a second registration from stacking if this type is already
        // registered; onResume repeats the same pair.
        EventBus.getDefault().unregister(this, AMapLocation.class);
        EventBus.getDefault().register(this, AMapLocation.class);
    }

    private void initView() {
        mActionBar = findViewById(R.id.viewGlobalActionbar);
        mIvBack = findViewById(R.id.ivBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mIvFilter = findViewById(R.id.ivFilter);
        mIvFilter.setVisibility(View.GONE);  //隐藏过滤按钮
        mIvMore = findViewById(R.id.ivMore);
        mIvGpsstatus = findViewById(R.id.iv_enter_gps_area);
        mTvGpsStatus = findViewById(R.id.tv_enter_gps_area);
        mLlGpsStatus = findViewById(R.id.ll_enter_gps_area);
        mRlGpsBtn = findViewById(R.id.rl_gps_auto);
        mRlGpsBtn.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvTitle.setText(getString(R.string.str_work_nfc));
        mRvPatrolInfos = findViewById(R.id.lv_patrol_info);
        mRvPatrolInfos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        initActionBarBtn();

        // With no GPS patrol task the status row stays visible and says there is no point;
        // otherwise it stays hidden until checkGpsPoint finds a point in range.
        if (!UpdatePatrolInfo.sHasGpsPatrolTask) {
            mTvGpsStatus.setText(getResources().getString(R.string.str_patrol_gps_no_point));
        } else {
            mLlGpsStatus.setVisibility(View.GONE);
        }

        // initData must run before updateGpsPatrolView and before any event is handled, since it
        // creates the handler and the adapter that the refresh path uses.
        initData();

        updateGpsPatrolView();
    }

    /**
     * Shows the GPS button when any line of today's tasks has type "gps" and hides it only when
     * the task list is null or empty; in other cases the visibility is left as it was. A line with
     * a null type stops the scan at once, so later lines and tasks are not looked at.
     */
    private void updateGpsPatrolView() {
        ArrayList<PatrolDataInfoBean> mPatrolDataInfoList =
                UpdatePatrolInfo.getInstance(this).getTodayPatrolInfosList(false);
        if (mPatrolDataInfoList != null && mPatrolDataInfoList.size() > 0) {
            for (PatrolDataInfoBean patrolInfo : mPatrolDataInfoList) {
                ArrayList<PatrolDataInfoBean.PatrolLine> patrolLineList = patrolInfo.getPatrolLine();
                if (patrolLineList != null && patrolLineList.size() > 0) {
                    for (PatrolDataInfoBean.PatrolLine patrolLine : patrolLineList) {
                        if (patrolLine != null) {
                            if (patrolLine.type == null) {
                                Tracer.d(TAG, "打卡类型：" + "null" + ", 请检查数据");
                                return;
                            }

                            if (patrolLine.type.equals("gps")) {
                                mRlGpsBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } else {
            mRlGpsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs the event.
     */
    public void onEvent(UpdatePatrolInfoGson obj) {
        Tracer.e(TAG, "收到巡更任务消息");
    }

    @Override
    protected void onResume() {
        Tracer.d(TAG, "onResume");
        // Both registrations are dropped in onStop, so they are made again each time the activity
        // returns to view.
        EventBus.getDefault().unregister(this, PatrolTaskUpdateBean.class);
        EventBus.getDefault().register(this, PatrolTaskUpdateBean.class);

        EventBus.getDefault().unregister(this, AMapLocation.class);
        EventBus.getDefault().register(this, AMapLocation.class);

        // Reloads the tasks at once and redraws them a second later through the handler, which
        // also reruns checkGpsPoint with the last fix.
        if (mEventHandler != null) {
            getDisplayPatrolTask();
            mEventHandler.sendEmptyMessageDelayed(HANDLE_REFRESH_PATROL_TASK_LIST, 1000);
        }
        super.onResume();
    }

    /**
     * Walks the reloaded tasks in order and stops at the first GPS point within 50 of location,
     * storing it as mCorrectGpsPoint and showing or auto-submitting it; when no point matches, it
     * hides the status row and clears mCanPatrol. Only tasks whose first line has type "gps" and
     * whose first time slot contains now are examined. A null location never matches, so the scan
     * ends in the no-match branch, and a null or empty list leaves the row and mCanPatrol
     * unchanged.
     */
    private void checkGpsPoint(AMapLocation location) {
        getDisplayPatrolTask();

        StringBuffer temStr = new StringBuffer();
        if (mDisplayPatrolInfosList != null && mDisplayPatrolInfosList.size() > 0) {
            for (PatrolDataInfoBean patrolData : mDisplayPatrolInfosList) {
                ArrayList<PatrolDataInfoBean.PatrolLine> patrolLines = patrolData.getPatrolLine();
                long patrolStartTimeStamp, patrolEndTimeStamp;
                if (patrolLines != null && patrolLines.size() != 0) {
                    PatrolDataInfoBean.PatrolLine patrolLine = patrolLines.get(0);
                    if ("gps".equals(patrolLine.type)) {
                        ArrayList<PatrolDataInfoBean.PatrolTime> patrolTimes = patrolData.getPatrolTime();
                        // The slot holds only a time of day, so the date string from
                        // StringUtil.getstringData is put in front of it to fit the "yyyy-MM-dd
                        // HH:mm" pattern used below.
                        String nowTime = StringUtil.getstringData();
                        String patrolStartTime = nowTime + " " + patrolTimes.get(0)._start;
                        String patrolEndTime = nowTime + " " + patrolTimes.get(0)._end;
                        Tracer.d(TAG, patrolStartTime + "----" + patrolEndTime);

                        patrolStartTimeStamp = StringUtil.
                                date2TimeStamp(patrolStartTime, "yyyy-MM-dd HH:mm");
                        patrolEndTimeStamp = StringUtil.
                                date2TimeStamp(patrolEndTime, "yyyy-MM-dd HH:mm");
                        Tracer.d(TAG, patrolStartTimeStamp + "----" + patrolEndTimeStamp);
                        // In seconds, to match the timestamps it is compared with.
                        long nowTimeStamp = System.currentTimeMillis() / 1000;
                        // A slot whose end is before its start (for example 22:00-02:00) crosses
                        // midnight, so the window taken is the one that can contain now.
                        if (patrolEndTimeStamp < patrolStartTimeStamp) {
                            // Example: for slot 22:00-02:00 at 01:00, now is not after today's
                            // 02:00, so the start moves back to yesterday 22:00; at 23:00 the end
                            // moves forward to tomorrow 02:00 instead.
                            if (nowTimeStamp <= patrolEndTimeStamp) {
                                patrolStartTimeStamp -= 3600 * 24;
                            } else {
                                patrolEndTimeStamp += 3600 * 24;
                            }
                        }
                        // Outside the slot the task is skipped entirely, even if its points are in
                        // range.
                        if (nowTimeStamp > patrolEndTimeStamp || nowTimeStamp < patrolStartTimeStamp) {
                            continue;
                        }

                        // Every line of the task is tried, not only the first. A line already
                        // marked "0" hides the row and clears mCanPatrol, but the loop goes on,
                        // and a later unchecked line in range can set both again.
                        for (PatrolDataInfoBean.PatrolLine patrolLine1 : patrolLines) {
                            if ((patrolLine1.status).equals("0")) {
                                Tracer.d(TAG, "已经打卡，无需再打");
                                mLlGpsStatus.setVisibility(View.GONE);
                                mCanPatrol = false;
                            } else {
                                String gpsPosition1;
                                // The coordinate comes from nfcId when data is null, otherwise
                                // from data. Data made of two whole numbers joined by "~" is
                                // divided by a million, for example 113123456~22543210 becomes
                                // 113.123456~22.54321; data with a decimal point is used as it is.
                                if (patrolLine1.data == null) {
                                    gpsPosition1 = patrolLine1.nfcId;  // 获取GPS坐标
                                } else if (patrolLine1.data.contains("~") && !patrolLine1.data.contains(".")) {
                                    String[] arr = patrolLine1.data.split("~");
                                    gpsPosition1 = (double) Long.parseLong(arr[0]) / 1000000 + "~" + (double) Long.parseLong(arr[1]) / 1000000;  // 兼容以整数存放的坐标数据
                                } else {
                                    gpsPosition1 = patrolLine1.data; // 获取GPS坐标
                                    Tracer.e(TAG, "检测数据错误！！！");
                                }

                                // The two parts are paired with the fix's latitude and longitude
                                // in the distance call; a string without "~" or with non-numeric
                                // parts throws here.
                                String[] tmp1 = gpsPosition1.split("~");
                                if (location != null && MyLocationManager.getInstance(this).
                                        getDistance(Double.valueOf(tmp1[0]), Double.valueOf(tmp1[1]),
                                                location.getLatitude(), location.getLongitude()) < 50) {
                                    Tracer.w(TAG, "已进入考勤范围，可以打卡");
                                    // The point's two values and then the fix's two values are
                                    // joined with commas; the GPS button later splits this string
                                    // on "," and reads all four positions.
                                    temStr.append(tmp1[0]).append(",").append(tmp1[1])
                                            .append(",").append(location.getLatitude())
                                            .append(",").append(location.getLongitude());

                                    // Slot number and times come from the task's first time slot,
                                    // the check-in time is now in seconds as a string, and the
                                    // status is the string "1".
                                    mCorrectGpsPoint = new LocalPatrolStatusBean(
                                            patrolData.id,                                       // 任务Id
                                            patrolTimes.get(0).no,
                                            patrolTimes.get(0)._start,
                                            patrolTimes.get(0)._end,
                                            patrolLine1.pid,                                     // 点的唯一标识
                                            patrolLine1.nfcName,                                  // 点的名称
                                            temStr.toString(),                                    // 传给平台中心的经纬度数据
                                            "" + System.currentTimeMillis() / 1000,             //打卡时间
                                            "1");                 // 巡更打卡状态

                                    mCanPatrol = true;

                                    // A point already recorded as checked in keeps mCanPatrol true
                                    // but shows nothing and is not auto-submitted.
                                    boolean hasPatroledGPS = UpdatePatrolInfo.
                                            getInstance(BaseApplication.getContext()).
                                            hasPatroledGPS(mCorrectGpsPoint);

                                    if (hasPatroledGPS) {
                                        Tracer.d(TAG, "this pointer has patroled...");
                                    } else {
                                        mIvGpsstatus.setBackground(getResources().getDrawable(R.drawable.ic_patrol_finish));
                                        mLlGpsStatus.setVisibility(View.VISIBLE);
                                        mTvGpsStatus.setText(String.format(getResources().getString(R.string.str_patrol_gps_status),
                                                patrolData.name,
                                                patrolLine1.status.equals("0") ? getResources().getString(R.string.str_work_nfc_done) : getResources().getString(R.string.str_work_nfc_no_check)));

                                        // With automatic GPS check-in on, the button's click
                                        // handler runs directly, which submits this point at once.
                                        if (SPSettingsUtils.loadPatrolAutoGPS()) {
                                            Tracer.d(TAG, "GPS自动打卡");
                                            mRlGpsBtn.performClick();
                                        }
                                    }
                                    // Returning here handles only the first matching point per
                                    // call and skips the final hide step.
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    // A task with no lines is skipped and the remaining tasks are checked.
                    continue;
                }
            }

            // Reached only when no task in the list had a point in range.
            mLlGpsStatus.setVisibility(View.GONE);
            mCanPatrol = false;
        }
    }

    /**
     * The bean is passed on after 20 ms and the list is redrawn after a second; both run on the
     * main thread, where the handler was created.
     */
    public void onEvent(PatrolTaskUpdateBean obj) {
        Tracer.d(TAG, "更新巡更数据");
        if (mEventHandler != null) {
            Message msgUpdatePatrolInfo = Message.obtain();
            msgUpdatePatrolInfo.what = HANDLE_UPDATE_PATROL_TASK_INFO;
            msgUpdatePatrolInfo.obj = obj;
            mEventHandler.sendMessageDelayed(msgUpdatePatrolInfo, 20);
            mEventHandler.sendEmptyMessageDelayed(HANDLE_REFRESH_PATROL_TASK_LIST, 1000);
        }
    }

    /**
     * The fix is stored at once so the button can see it, and the range check runs 200 ms later
     * with the same object.
     */
    public void onEvent(AMapLocation obj) {
        Tracer.d(TAG, "定时获取位置信息");
        mLocation = obj;
        if (mEventHandler != null) {
            Message msgUpdatePatrolInfo = Message.obtain();
            msgUpdatePatrolInfo.what = HANDLE_CHECK_LOCATION;
            msgUpdatePatrolInfo.obj = obj;
            mEventHandler.sendMessageDelayed(msgUpdatePatrolInfo, 200);
        }
    }

    @Override
    protected void onStop() {
        Tracer.d(TAG, "onStop");
        // While the activity is stopped, no location or update events are handled here; onResume
        // registers for them again.
        EventBus.getDefault().unregister(this, PatrolTaskUpdateBean.class);
        EventBus.getDefault().unregister(this, AMapLocation.class);
        super.onStop();
    }

    private void initActionBarBtn() {
        mIvFilter.setVisibility(View.GONE);
        mIvMore.setVisibility(View.VISIBLE);

        mIvFilter.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
    }

    /**
     * Creates the handler before the tasks are loaded and the adapter is attached; the adapter
     * reads mDisplayPatrolInfosList directly, so it shows whatever the last reload stored.
     */
    private void initData() {
        mEventHandler = new MyEventHandler();
        getDisplayPatrolTask();
        mPatrolAdapter = new PatrolAdapter(getApplicationContext());
        mRvPatrolInfos.setAdapter(mPatrolAdapter);
        mPatrolAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces mDisplayPatrolInfosList with the list from UpdatePatrolInfo and logs each entry;
     * the loop needs a non-null list.
     */
    private void getDisplayPatrolTask() {
           mDisplayPatrolInfosList = UpdatePatrolInfo.getInstance(this).getTodayPatrolInfosList(false);
            for (PatrolDataInfoBean infoBean : mDisplayPatrolInfosList) {
                Tracer.w(TAG, infoBean.toString());
            }
    }

    /**
     * Binds one row per task and opens the task's detail screen when a row is tapped; the row's
     * task travels in the root view's tag.
     */
    class PatrolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {


        private final LayoutInflater inflater;
        private Context context;

        public PatrolAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout depends on CL310ReceiverManager.isCL310APhone(); both layouts must define
            // the view ids that PatrolViewHolder looks up.
            int layoutId = CL310ReceiverManager.isCL310APhone() ? R.layout.item_patrol_task_layout_cl310 : R.layout.item_patrol_task_layout;
            return new PatrolViewHolder(inflater.inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PatrolViewHolder) {
                PatrolViewHolder baseViewHolder = (PatrolViewHolder) holder;
                PatrolDataInfoBean patrolData = mDisplayPatrolInfosList.get(position);

                //加载整体布局
                baseViewHolder.tvName.setText(patrolData.name);
                // Only the first time slot is used for the number, the time range and the status;
                // an empty slot list or a non-numeric number throws here.
                List<PatrolDataInfoBean.PatrolTime> pledgeList = patrolData.getPatrolTime();
                int num = Integer.parseInt(pledgeList.get(0).getNo());
                baseViewHolder.tvNumber.setText(String.format(Locale.US, context.getString(R.string.str_patrol_time_number), num));

                // The point text shows the finished count from the local records against the total
                // number of lines in the task.
                PatrolLineStatusBean status = checkTimeAllstatus(patrolData);
                Tracer.d(TAG, "status " + status.getStatus());
                baseViewHolder.tvPoint.setText(String.format(Locale.US, context.getString(R.string.str_patrol_line_point),
                        status.getSucNum(), String.valueOf(patrolData.getPatrolLine().size())));

                baseViewHolder.tvDemand.setText(String.format(Locale.US, context.getString(R.string.str_patrol_time_request),
                        pledgeList.get(0).get_start(), pledgeList.get(0).get_end()));

                setPatrolLineStatus(baseViewHolder, status.getStatus());

                //加载整体巡更点类型（GPS,NFC巡更点类型）
                String pointType = checkPointType(patrolData);
                baseViewHolder.ivType.setBackground(getResources().
                        getDrawable("gps".equals(pointType) ? R.drawable.icon_patrol_type_gps : R.drawable.icon_patrol_type_nfc));
                ArrayList<PatrolDataInfoBean.PatrolLine> lines = patrolData.getPatrolLine();

                // The adapter itself listens for clicks, and the tag lets onClick find this row's
                // task without knowing its position.
                baseViewHolder.rlRoot.setOnClickListener(this);
                baseViewHolder.rlRoot.setTag(patrolData);
            }
        }

        private int getFinishPointNum(PatrolDataInfoBean patrolData) {
            ArrayList<LocalPatrolStatusBean> localPatrolStatus = UpdatePatrolInfo.getInstance(PatrolTaskActivity.this).getLocalPatrolStatus();
            int pointFinishNum = 0;
            ArrayList<PatrolDataInfoBean.PatrolTime> pledgeList = patrolData.getPatrolTime();
            if (localPatrolStatus != null && localPatrolStatus.size() > 0) {
                for (LocalPatrolStatusBean localPatrolLine : localPatrolStatus) {
                    String[] startTimes = localPatrolLine.startTime.split(" ");
                    String[] endTimes = localPatrolLine.endTime.split(" ");
                    if (localPatrolLine.taskId.equals(patrolData.id) &&
                            localPatrolLine.patrolTimeNo.equals(pledgeList.get(0).no) &&
                            startTimes[1].equals(pledgeList.get(0)._start) &&
                            endTimes[1].equals(pledgeList.get(0)._end)) {

                        ArrayList<PatrolDataInfoBean.PatrolLine> patrolLineList = patrolData.getPatrolLine();
                        for (PatrolDataInfoBean.PatrolLine patrolLine : patrolLineList) {
                            Tracer.d(TAG, localPatrolLine.nfcId + "-----" + patrolLine.nfcId);
                            if (localPatrolLine.nfcId.equals(patrolLine.nfcId)) {
                                ++pointFinishNum;
                            }
                        }
                    }
                }
            }
            return pointFinishNum;
        }

        /**
         * Returns "gps" if any line has that type and "nfc" otherwise, so a task with no lines
         * counts as NFC.
         */
        private String checkPointType(PatrolDataInfoBean patrolData) {
            ArrayList<PatrolDataInfoBean.PatrolLine> lines = patrolData.getPatrolLine();
            for (PatrolDataInfoBean.PatrolLine patrolLine : lines) {
                if ("gps".equals(patrolLine.type)) {
                    return "gps";
                }
            }

            return "nfc";
        }

        /**
         * Derives a task's status string and finished count from the local check-in records for
         * its first time slot. A record matches when its task id and slot number equal the slot's,
         * and when the time parts of its start and end equal the slot's times. Any matching "-1"
         * record makes the result "-1"; otherwise finished records at least equal to the line
         * count give "0"; otherwise the clock decides.
         */
        private PatrolLineStatusBean checkTimeAllstatus(PatrolDataInfoBean patrolData) {
            ArrayList<LocalPatrolStatusBean> localPatrolStatus = UpdatePatrolInfo.getInstance(PatrolTaskActivity.this).getLocalPatrolStatus();
            // 以每天的某一时刻确定这个任务的唯一性
            final String PATROL_STATUS_FINISH = "0";
            final String PATROL_STATUS_NO_FINISH = "-1";
            final String PATROL_STATUS_NO_BEGIN = "1";
            final String PATROL_STATUS_PROCESSING = "2";
            String ret;
            int finishPointNum = 0;
            int temPointNum = 0;
            Tracer.d(TAG, "patrolLine :" + patrolData.toString());
            // A task with no lines and no "-1" record passes the finished check with 0 >= 0 and is
            // shown as "0".
            int mustPatrolPointSize = patrolData.patrolLine.size();
            if (localPatrolStatus != null) {
                for (LocalPatrolStatusBean localPatrolLine : localPatrolStatus) {
                    Tracer.d(TAG, "LocalPatrolLine :" + localPatrolLine.toString());
                    // Record times are expected as a date and a time separated by one space; index
                    // 1 is the time of day compared with the slot.
                    String[] startTimes = localPatrolLine.startTime.split(" ");
                    String[] endTimes = localPatrolLine.endTime.split(" ");
                    if (!(patrolData.id.equals(localPatrolLine.taskId) && patrolData.getPatrolTime().get(0).no.equals(localPatrolLine.patrolTimeNo) &&
                            patrolData.getPatrolTime().get(0)._start.equals(startTimes[1]) &&
                            patrolData.getPatrolTime().get(0)._end.equals(endTimes[1]))) {
                        continue;
                    }

                    for (PatrolDataInfoBean.PatrolLine patrolLine : patrolData.patrolLine) {
                        String tem;
                        // Lines with a pid are keyed by their coordinate string, converted from
                        // whole numbers as in checkGpsPoint; lines without one are keyed by nfcId.
                        // The key is compared with the record's nfcId.
                        if (patrolLine.pid != null) {
                            if (patrolLine.data.contains("~") && !patrolLine.data.contains(".")) {
                                String[] arr = patrolLine.data.split("~");
                                tem = (double) Long.parseLong(arr[0]) / 1000000 + "~" + (double) Long.parseLong(arr[1]) / 1000000;  // 兼容以整数存放的坐标数据
                            } else {
                                tem = patrolLine.data; // 获取GPS坐标
                                Tracer.e(TAG, "检测数据错误！！！");
                            }
                        } else {
                            tem = patrolLine.getNfcId();
                        }

                        if (tem == null) {
                            continue;
                        }

                        // One record can match several lines that share a key, and each match is
                        // counted, so finishPointNum can exceed the number of distinct points.
                        if (tem.equals(localPatrolLine.nfcId)) {
                            if ((localPatrolLine.status).equals(PATROL_STATUS_FINISH)) {
                                finishPointNum++;
                            } else if ((localPatrolLine.status).equals(PATROL_STATUS_NO_FINISH)) {
                                temPointNum++;
                            }
                        }
                    }
                }

                Tracer.d(TAG, "local finish point size = " + localPatrolStatus.size() +
                        ", must patrol pointSize = " + mustPatrolPointSize + ", finish = " + finishPointNum);
            }

            // An unfinished record outranks everything, even a full count.
            if (temPointNum > 0) {
                ret = PATROL_STATUS_NO_FINISH;
                return new PatrolLineStatusBean(ret, finishPointNum);
            }

            if (finishPointNum >= mustPatrolPointSize) {
                ret = PATROL_STATUS_FINISH;
                return new PatrolLineStatusBean(ret, finishPointNum);
            }

            long patrolStartTimeStamp, patrolEndTimeStamp;
            String nowTime = StringUtil.getstringData();
            String patrolStartTime = nowTime + " " + patrolData.getPatrolTime().get(0)._start;
            String patrolEndTime = nowTime + " " + patrolData.getPatrolTime().get(0)._end;

            patrolStartTimeStamp = StringUtil.
                    date2TimeStamp(patrolStartTime, "yyyy-MM-dd HH:mm");
            patrolEndTimeStamp = StringUtil.
                    date2TimeStamp(patrolEndTime, "yyyy-MM-dd HH:mm");

            // Here the end is always moved to the next day. Example: slot 22:00-02:00 at 01:00
            // gives today 22:00 to tomorrow 02:00, so now is before the start and the result is
            // "2".
            if (patrolEndTimeStamp < patrolStartTimeStamp) {
                patrolEndTimeStamp += 3600 * 24;
            }

            long nowTimeStamp = System.currentTimeMillis() / 1000;
            // Inside the slot gives "1", after it gives "-1", and before it gives "2".
            if (nowTimeStamp >= patrolStartTimeStamp && nowTimeStamp <= patrolEndTimeStamp) {
                ret = PATROL_STATUS_NO_BEGIN;
            } else if (nowTimeStamp > patrolEndTimeStamp) {
                ret = PATROL_STATUS_NO_FINISH;
            } else {
                ret = PATROL_STATUS_PROCESSING;
            }

            return new PatrolLineStatusBean(ret, finishPointNum);
        }

        private void setPatrolLineStatus(PatrolViewHolder baseViewHolder, String status) {
            // A status outside these four cases leaves the current background untouched.
            switch (status) {
                case "2":  // 没有巡更
                    baseViewHolder.tvStatus.setBackground(getResources().getDrawable(R.drawable.ic_patrol_intend));
                    break;

                case "-1":  // 巡更过期
                    baseViewHolder.tvStatus.setBackground(getResources().getDrawable(R.drawable.ic_patrol_omission));
                    break;

                case "0": // 巡更完成
                    baseViewHolder.tvStatus.setBackground(getResources().getDrawable(R.drawable.ic_patrol_finish));
                    break;

                case "1": // 巡更中
                    baseViewHolder.tvStatus.setBackground(getResources().getDrawable(R.drawable.ic_patrol_processing));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Null-safe, since the list is replaced on every reload.
            return mDisplayPatrolInfosList == null ? 0 : mDisplayPatrolInfosList.size();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_root) {
                PatrolDataInfoBean patrolDataInfoBean = (PatrolDataInfoBean) v.getTag();
                Tracer.d(TAG, "进入路线巡更详情:" + patrolDataInfoBean.toString());
                // The context here is the application context given in initData.
                PatrolTaskDetailActivity.launchActivity(context, patrolDataInfoBean);
            }
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position.
            return position;
        }

        class PatrolViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlRoot;
            ImageView ivType;
            TextView tvName;
            TextView tvNumber;
            TextView tvPoint;
            TextView tvDemand;
            ImageView tvStatus;

            public PatrolViewHolder(View itemView) {
                super(itemView);
                rlRoot = itemView.findViewById(R.id.rl_root);
                ivType = itemView.findViewById(R.id.iv_patrol_type);
                tvName = itemView.findViewById(R.id.tv_line_name);
                tvNumber = itemView.findViewById(R.id.tv_line_number);
                tvPoint = itemView.findViewById(R.id.tv_patrol_point);
                tvDemand = itemView.findViewById(R.id.tv_patrol_demand);
                tvStatus = itemView.findViewById(R.id.tv_patrol_status);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            // Only logs; initView and initActionBarBtn both hide this button.
            case R.id.ivFilter:
                Tracer.d(TAG, "跳转到过滤界面");
                break;

            case R.id.ivMore:
                Tracer.d(TAG, "跳转到巡更提示设置界面");
                PatrolTaskSettingsActivity.launchActvity(this);
                break;

            case R.id.rl_gps_auto:
                // All three must hold: a reachable point from checkGpsPoint, a fix not yet used by
                // a check-in, and the stored point itself.
                if (mCanPatrol && mLocation != null && mCorrectGpsPoint != null) {
                    Tracer.d(TAG, "点击进行手动GPS打卡");

                    // Expects four comma-separated numbers, as built in checkGpsPoint: the point's
                    // values in positions 0 and 1 and the fix's values in 2 and 3.
                    String gpsPosition = mCorrectGpsPoint.getNfcId();
                    String[] tem = gpsPosition.split(",");
                    StringBuffer gpsStr = new StringBuffer();
                    String submitPonint;
                    gpsStr.append(tem[0]).append("~").append(tem[1]);
                    new CoordinateConverter(this);
                    // The result for the point's two values picks the coordinate flag "0" or "1"
                    // that is sent with the check-in.
                    boolean isWGSPoint = CoordinateConverter.isAMapDataAvailable(Double.valueOf(tem[0]),
                            Double.valueOf(tem[1]));

                    if (mCorrectGpsPoint.pid != null) {  // 有点ID时以JSON格式提交任务和点
                        submitPonint = "{\n" +
                                "  \"plan\":" + mCorrectGpsPoint.taskId + ",\n" +
                                "  \"point\":" + mCorrectGpsPoint.pid + ",\n" +
                                "  \"type\":\"gps\"\n" +
                                "}";
                    } else {
                        // Without a pid, the submitted point is the stored point's two values
                        // joined by "~".
                        submitPonint = gpsStr.toString();
                    }

                    // The fix values are multiplied by a million and truncated to int, for example
                    // 22.543210 gives 22543210; position 3 feeds latitude and position 2 feeds
                    // longitude.
                    String latitude = "" + (int) (Double.valueOf(tem[3]) * 1e6);
                    String longitude = "" + (int) (Double.valueOf(tem[2]) * 1e6);
                    String updateTime = "" + mCorrectGpsPoint.getTime();
                    // When online, the check-in is reported at once and also handed to
                    // PatrolAlarmManager. When offline, the same values are saved as an
                    // NfcPatrolDetail row, with the time string parsed as an int.
                    if (ConnectionMonitor.isNetWorkConnected()) {
                        MediaOp.reportNfcInfo(latitude, longitude, isWGSPoint ? "0" : "1", updateTime, submitPonint);
                        NfcMsgBean nfcMsgBean = new NfcMsgBean(latitude, longitude, isWGSPoint ? "0" : "1",
                                Long.parseLong(updateTime), submitPonint, 0);
                        PatrolAlarmManager.getInstance(BaseApplication.
                                getContext()).setNfcMsg(nfcMsgBean);
                    } else {
                        Tracer.w(TAG, "当前无网络，将打卡数据保存数据库。");
                        NfcPatrolDetail nfcOperate = new NfcPatrolDetail(null,
                                submitPonint,
                                (int) (Double.valueOf(tem[3]) * 1e6),
                                (int) (Double.valueOf(tem[2]) * 1e6),
                                isWGSPoint ? 0 : 1,
                                Integer.parseInt(mCorrectGpsPoint.getTime()));

                        GroupDBOperate.getInstance(getApplicationContext()).addNfcPatrolDetail(nfcOperate);
                    }
                    // Runs on both paths, so the point is marked done locally whether or not the
                    // report was sent.
                    updateGpsPatrolInfo(mCorrectGpsPoint);

                    // When success announcements are on, the point's name is spoken.
                    if (SPSettingsUtils.loadPatrolSucWarn()) {
                        SpeechMgr.getInstance(this).speakText(String.format(BaseApplication.getContext().
                                getResources().getString(R.string.str_patrol_suc), mCorrectGpsPoint.getPointName()));
                    }
                } else {
                    Tracer.d(TAG, "没有可进行打卡的点");

                    ToastUtils toastUtils = ToastUtils.getInstance(this);
                    toastUtils.showToast(getResources().getString(R.string.str_work_nfc_no_check));
                }

                break;
        }
    }

    /**
     * Reloads the tasks, marks the point through UpdatePatrolInfo and clears the fix, so the
     * button cannot resubmit it until a new fix arrives. The redraw 10 ms later reruns
     * checkGpsPoint with no fix, which, when the list is not empty, hides the status row and
     * clears mCanPatrol.
     */
    private void updateGpsPatrolInfo(LocalPatrolStatusBean status) {
        getDisplayPatrolTask();
        UpdatePatrolInfo.getInstance(this).updateGpsPatrolInfo(status);
        mLocation = null;
        if (mEventHandler != null) {
            mEventHandler.sendEmptyMessageDelayed(HANDLE_REFRESH_PATROL_TASK_LIST, 10);
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, PatrolTaskActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Created on the main thread in initData, so every message is handled on that thread and may
     * touch views.
     */
    class MyEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_UPDATE_PATROL_TASK_INFO:
                    Tracer.d(TAG, "刷新巡更状态");
                    PatrolTaskUpdateBean patrolTaskUpdateBean = (PatrolTaskUpdateBean) msg.obj;
                    break;

                case HANDLE_REFRESH_PATROL_TASK_LIST:
                    if (mPatrolAdapter != null) {
                        Tracer.d(TAG, "刷新Adapter");
                        getDisplayPatrolTask();
                        // Uses the stored fix, so a refresh right after a check-in runs with none.
                        checkGpsPoint(mLocation);
                        mPatrolAdapter.notifyDataSetChanged();
                        updateGpsPatrolView();
                    }
                    break;

                case HANDLE_CHECK_LOCATION:
                    AMapLocation aMapLocation = (AMapLocation) msg.obj;
                    // Uses the fix carried by the message rather than mLocation, which may have
                    // changed since the message was sent.
                    checkGpsPoint(aMapLocation);
                    break;
            }
        }
    }
}
