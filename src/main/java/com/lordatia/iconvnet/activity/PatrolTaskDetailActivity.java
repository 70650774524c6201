/*
 * Shows one patrol roll-call task as a list of checkpoints, each with a status icon and either its
 * check-in time or a hint that, for GPS checkpoints, includes the distance from the latest
 * location fix. The task bean arrives serialized in the launching Intent and is read once in
 * onCreate. Its lines are then merged with locally stored check-in records, and matching lines are
 * marked as done in place. EventBus update and location events only post a message to
 * EventHandler, which rebuilds the list and refreshes PatrolAdapter. Status and distance are
 * recomputed on every bind, and tapping a GPS row opens a map showing the checkpoint and the
 * current position.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.LocalPatrolStatusBean;
import com.lordatia.iconvnet.bean.PatrolDataInfoBean;
import com.lordatia.iconvnet.bean.PatrolTaskUpdateBean;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.http.UpdatePatrolInfo;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 巡更点名详情页面
 */
public class PatrolTaskDetailActivity extends FullScreenActivity implements View.OnClickListener {

    private static final String TAG = "PatrolTaskDetailActivity";
    /**
     * Extra key under which launchActivity stores the task bean and onCreate reads it back; both
     * sides must use this same key.
     */
    private static final String PATROLTAG = "patrolTask";

    private GlobalActionbarView mActionBar;
    private ImageView mIvBack, mIvFilter, mIvMore;
    private TextView mTvTitle;
    private RecyclerView mRvPatrolInfos;
    private RelativeLayout mRlAutoPatrol;

    private PatrolAdapter mPatrolLineAdapter;
    private PatrolDataInfoBean mPatrolBean;
    /**
     * Latest location fix from EventBus; it stays null until the first event, and while null the
     * GPS rows show a "calculating" hint and map taps show a toast.
     */
    private AMapLocation mLocation;

    //需要显示在界面的巡更任务列表
    private ArrayList<PatrolDataInfoBean.PatrolLine> mDisplayPatrolLineList;
    /**
     * Message code posted by both onEvent methods; it is the only code EventHandler acts on.
     */
    private static final int HANDER_UPDATE_VIEW = 0x0010;
    /**
     * Created in onCreate with the no-argument Handler constructor, so it is bound to the main
     * thread's looper; list rebuilds therefore run there, whatever thread delivers an event.
     */
    private EventHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this call
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_task);

        // May be null if the Intent carries no extra; initView then skips the title, and
        // getDisplayPatrolInfosList returns the still-null list.
        mPatrolBean = (PatrolDataInfoBean) getIntent().getSerializableExtra(PATROLTAG);
        Tracer.d(TAG, ", mPatrolBean = " + mPatrolBean);

        initView();
        // The handler is assigned after initView, but EventBus registration only happens in
        // onResume, so by the time any event arrives the handler already exists.
        mHandler = new EventHandler();
    }

    @Override
    protected void onResume() {
        //订阅界面刷新通知
        EventBus.getDefault().unregister(this, PatrolTaskUpdateBean.class);
        // Unregistering first means a repeated onResume does not register the same subscriber
        // twice; there is no matching unregister in onPause, so events keep arriving while paused
        // until onDestroy.
        EventBus.getDefault().register(this, PatrolTaskUpdateBean.class);
        //订阅地图定位通知
        EventBus.getDefault().unregister(this, AMapLocation.class);
        EventBus.getDefault().register(this, AMapLocation.class);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, PatrolTaskUpdateBean.class);
        EventBus.getDefault().unregister(this, AMapLocation.class);
        super.onDestroy();
    }

    private void initView() {
        mActionBar = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mRlAutoPatrol = (RelativeLayout) findViewById(R.id.rl_gps_auto);
        // The automatic GPS patrol bar in this layout is always hidden on this screen.
        mRlAutoPatrol.setVisibility(View.GONE);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvFilter = (ImageView) findViewById(R.id.ivFilter);
        mIvMore = (ImageView) findViewById(R.id.ivMore);

        mIvBack.setOnClickListener(this);

        if (mPatrolBean != null) {
            mTvTitle.setText(mPatrolBean.name);
        }
        mRvPatrolInfos = (RecyclerView) findViewById(R.id.lv_patrol_info);
        mRvPatrolInfos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        initActionBarBtn();
        // Must run after the RecyclerView and its layout manager are set, because initData
        // attaches the adapter to it.
        initData();
    }

    /**
     * 右上角按钮
     */
    private void initActionBarBtn() {
        mIvFilter.setVisibility(View.GONE);
        mIvMore.setVisibility(View.VISIBLE);

        mIvFilter.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
    }

    private void initData() {
        // The adapter keeps this list reference for its rows, while getItemCount reads the
        // activity field; both are set from this same call.
        mDisplayPatrolLineList = getDisplayPatrolInfosList(mPatrolBean);
        mPatrolLineAdapter = new PatrolAdapter(getApplicationContext(), mDisplayPatrolLineList);
        mRvPatrolInfos.setAdapter(mPatrolLineAdapter);
        mPatrolLineAdapter.notifyDataSetChanged();
    }

    /**
     * 获取需要显示的任务列表，并标记本地已打卡的巡更点
     */
    private ArrayList<PatrolDataInfoBean.PatrolLine> getDisplayPatrolInfosList(PatrolDataInfoBean patrolDataInfo) {
        // Only the first patrol-time slot (getPatrolTime().get(0)) is consulted, so a task is
        // assumed to carry at least one slot. A line is marked done when a local record matches
        // the task id, the slot number, the line's pid as a string, its nfcId, and both slot
        // bounds rebuilt as today's date, a space and _start or _end.
        if (patrolDataInfo != null) {
            ArrayList<PatrolDataInfoBean.PatrolLine> patrolInfos = patrolDataInfo.getPatrolLine();
            if (patrolInfos != null && patrolInfos.size() > 0) {
                //从本地获取已打卡状态
                ArrayList<LocalPatrolStatusBean> statusList = UpdatePatrolInfo.getInstance(PatrolTaskDetailActivity.this).getLocalPatrolStatus();
                if (statusList != null && statusList.size() > 0) {
                    for (LocalPatrolStatusBean statusBean : statusList) {
                        if (!statusBean.taskId.equals(patrolDataInfo.id)) {
                            continue;
                        }
                        for (PatrolDataInfoBean.PatrolLine lineInfo : patrolInfos) {
                            // This test does not depend on the line, so a record whose slot number
                            // differs from slot 0 skips every line of the inner loop.
                            if (!statusBean.getPatrolTimeNo().equals(patrolDataInfo.getPatrolTime().get(0).getNo())) {
                                continue;
                            }

                            String currentDate = StringUtil.getstringData();//获取当前年月日
                            if (statusBean.getTaskId().equals(patrolDataInfo.id)
                                    && (statusBean.getPatrolTimeNo().equals(patrolDataInfo.getPatrolTime().get(0).getNo()))
                                    && (statusBean.getPid().equals(String.valueOf(lineInfo.pid)))
                                    && statusBean.getNfcId().equals(lineInfo.nfcId)
                                    && statusBean.getStartTime().equals(currentDate + " " + patrolDataInfo.getPatrolTime().get(0)._start)
                                    && statusBean.getEndTime().equals(currentDate + " " + patrolDataInfo.getPatrolTime().get(0)._end)) {
                                Tracer.d(TAG, "this pointer has patroled , patrol time =" + statusBean.getTime());
                                // Mutates the PatrolLine objects inside mPatrolBean, so the done
                                // status and time persist across later rebuilds. The adapter
                                // relies on time being set to show a check-in time instead of a
                                // distance.
                                lineInfo.status = "0";
                                lineInfo.time = statusBean.getTime();
                            }
                        }
                    }
                }

                // When the task has no lines, the field is left as it was, so the first call
                // returns null and getItemCount reports 0.
                mDisplayPatrolLineList = patrolInfos;
            }
        }
        return mDisplayPatrolLineList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack://返回
                onBackPressed();
                break;
            case R.id.ivFilter://过滤
                Tracer.d(TAG, "跳转到过滤界面");
                break;
            case R.id.ivMore://设置
                Tracer.d(TAG, "跳转到巡更提示设置界面");
                // The filter button is hidden in initActionBarBtn, so only the back and settings
                // branches can normally be reached.
                PatrolTaskSettingsActivity.launchActvity(PatrolTaskDetailActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * 巡更数据刷新订阅通知
     */
    public void onEvent(PatrolTaskUpdateBean patrolTaskUpdate) {
        // Only a refresh is queued; the bean itself is not reloaded, so the rebuild reapplies the
        // local check-in records to the same lines.
        if (mHandler != null) {
            Tracer.d(TAG, "patrol data updating ……");
            mHandler.sendEmptyMessage(HANDER_UPDATE_VIEW);
        }
    }

    /**
     * 地图定位获取数据通知
     */
    public void onEvent(AMapLocation location) {
        // The fix is stored before the refresh is posted, so the rebuild and the next binds see
        // the new location when computing distances.
        mLocation = location;
        if (mHandler != null) {
            Tracer.d(TAG, "TaskDetailLocation : " + location.getLatitude() + ","
                    + location.getLongitude());
            mHandler.sendEmptyMessage(HANDER_UPDATE_VIEW);
        }
    }

    public static void launchActivity(Context context, PatrolDataInfoBean patrolDataInfoBean) {
        Intent intent = new Intent(context, PatrolTaskDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PATROLTAG, patrolDataInfoBean);
        intent.putExtras(bundle);
        // NEW_TASK lets callers start this screen from a non-Activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Binds each PatrolLine to a row, choosing the status icon, the demand text, the type icon and
     * the tap behaviour, and reads the activity's mLocation and mPatrolBean directly.
     */
    class PatrolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private final LayoutInflater inflater;
        private Context context;
        private ArrayList<PatrolDataInfoBean.PatrolLine> lists;

        public PatrolAdapter(Context context, ArrayList<PatrolDataInfoBean.PatrolLine> lists) {
            this.context = context;
            this.lists = lists;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only one row type exists, so every viewType falls through to the same holder.
            switch (viewType) {
                case 0:
                    default:
                        return new PatrolViewHolder(
                                inflater.inflate(R.layout.item_patrol_task_layout, parent, false));
                }
            }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PatrolViewHolder) {
                PatrolViewHolder ph = (PatrolViewHolder) holder;
                PatrolDataInfoBean.PatrolLine item = lists.get(position);
                Tracer.e(TAG, "打卡时间点：" + item.toString() + "; position = " + position + " time: " + item.getTime());

                ph.tvName.setText(item.nfcName);
                ph.tvNumber.setVisibility(View.GONE);
                ph.tvPoint.setVisibility(View.GONE);

                String bindStatus;
                // The status is recomputed from local records and the clock on every bind, rather
                // than read from item.status.
                bindStatus = checkLocalPatrolStatus(item);
                updateStatus(ph, bindStatus);    //更新巡更打卡状态

                String patrolTime = item.time;
                // An empty time means the line has no local check-in, so a requirement or distance
                // hint is shown in place of the time.
                if (TextUtils.isEmpty(patrolTime)) {
                    checkDistance(item, ph);//判断距离
                } else {
                    String content = String.format(context.getString(R.string.str_patrol_time), patrolTime);
                    ph.tvDemand.setText(content);
                }

                ph.ivType.setBackground(getResources().getDrawable(item.type.equals("gps") ? R.drawable.icon_patrol_type_gps : R.drawable.icon_patrol_type_nfc));

                // The click listener is attached only on builds that support maps, but the tag is
                // always set, since onClick reads the line from it.
                if (!ModelManager.notSupportShowMap()) {
                    ph.rlRoot.setOnClickListener(this);
                }
                ph.rlRoot.setTag(item);
            }
        }

        /**
         * 判断距离(GPS巡更时需要检测距离)
         */
        private void checkDistance(PatrolDataInfoBean.PatrolLine item, PatrolViewHolder ph) {
            // Non-GPS lines keep only this base text; GPS lines add a parenthesised suffix with
            // either a "calculating" note or the distance.
            String content = context.getString(R.string.str_work_nfc_no_check);
            if (item.type.equals("gps")) {
                if (mLocation == null) {
                    content = content + "(" + context.getString(R.string.str_patrol_gps_distance_calculating) + ")";
                } else {
                    String position;
                    // A line without a pid keeps its coordinates as "lat~lon" in nfcId, and a line
                    // with a pid keeps them in data.
                    if (item.getPid() == null) {//无Pid
                        position = item.getNfcId();
                    } else {//有Pid
                        position = item.getData();
                    }
                    if (TextUtils.isEmpty(position) || !position.contains("~")) {//异常数据
                        Tracer.e(TAG, "get logcation failed，patrol type Error !!!");
                    } else {
                        String[] positions = position.split("~");
                        // Scaled integer coordinates are divided by 1,000,000, so
                        // "31230000~121470000" becomes "31.23" and "121.47"; text that already
                        // contains a dot is left as is.
                        if (item.pid != null && !position.contains(".")) {//需要转换
                            positions[0] = Double.parseDouble(String.valueOf(Long.parseLong(positions[0]) / 1000000.0)) + "";
                            positions[1] = Double.parseDouble(String.valueOf(Long.parseLong(positions[1]) / 1000000.0)) + "";
                        }

                        if (positions.length == 2) {
                            double dis = MyLocationManager.getInstance(PatrolTaskDetailActivity.this).getDistance(mLocation.getLatitude(),
                                    mLocation.getLongitude(), Double.valueOf(positions[0]), Double.valueOf(positions[1]));
                            // The distance is truncated to an int before formatting, so 152.8
                            // shows as 152.
                            content = content + "(" + String.format(context.getString(R.string.str_patrol_gps_distance_me), (int) dis) + ")";
                        } else {
                            Tracer.e(TAG, "get logcation failed，point length Error !!!");
                        }
                    }
                }
            }
            ph.tvDemand.setText(content);
        }

        /**
         * Returns the status of the first local record matching the task, slot 0, the slot bounds
         * for today and this line's key; without a match the status is derived from the clock and
         * slot 0's times.
         */
        private String checkLocalPatrolStatus(PatrolDataInfoBean.PatrolLine item) {
            ArrayList<LocalPatrolStatusBean> statusList = UpdatePatrolInfo.getInstance(PatrolTaskDetailActivity.this).getLocalPatrolStatus();
            if (statusList != null) {
                for (LocalPatrolStatusBean item1 : statusList) {
                    String nfcId;
                    if (item.pid != null) {//巡更位置点Pid不为空说明是GPS经纬度类型
                        String s = item.data;
                        // Data that lacks "~" or already contains a dot is used unchanged as the
                        // key and is logged as an error.
                        if (!s.contains("~") || s.contains(".")) {
                            nfcId = item.data;
                            Tracer.e(TAG, "检测数据错误！！！");
                        } else {
                            String[] arr = s.split("~");
                            double lat = Long.parseLong(arr[0]) / 1000000.0;
                            double lon = Long.parseLong(arr[1]) / 1000000.0;
                            // The key is rebuilt from doubles, so "31230000~121470000" gives
                            // "31.23~121.47", and this must equal the nfcId the local record was
                            // stored with.
                            nfcId = lat + "~" + lon;
                        }
                    } else {//非GPS的
                        nfcId = item.nfcId;
                    }

                    String currentDate = StringUtil.getstringData();//获取当前年月日
                    if ((item1.taskId.equals(mPatrolBean.id))
                            && (item1.patrolTimeNo.equals(mPatrolBean.patrolTime.get(0).no))
                            && item1.startTime.equals(currentDate + " " + mPatrolBean.patrolTime.get(0)._start)
                            && item1.endTime.equals(currentDate + " " + mPatrolBean.patrolTime.get(0)._end)
                            && (item1.nfcId.equals(nfcId))) {
                        return item1.status;
                    }
                }
            }

            //判断巡更点名任务状态
            long start = StringUtil.date2TimeStamp(StringUtil.getstringData() + " " + mPatrolBean.getPatrolTime().get(0)._start, "yyyy-MM-dd HH:mm");
            long end = StringUtil.date2TimeStamp(StringUtil.getstringData() + " " + mPatrolBean.getPatrolTime().get(0)._end, "yyyy-MM-dd HH:mm");
            // The current epoch time in seconds is compared directly with the two parsed slot
            // bounds. For a slot 08:00–10:00, 09:30 gives "1", 11:00 gives "-1" and 07:00 gives
            // "2"; a time exactly on either bound counts as "1".
            long now = System.currentTimeMillis() / 1000;
            if (now < start || now > end) {//不在巡更时间内
                if (now > end) {//已经过期
                    return "-1";
                } else {
                    return "2";//未到开始时间
                }
            } else {//可以执行
                return "1";
            }
        }

        private void updateStatus(PatrolViewHolder ph, String status) {
            // The codes match those produced by checkLocalPatrolStatus; any other value leaves the
            // icon the recycled row already had.
            switch (status) {
                case "0"://已完成
                    ph.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_patrol_finish));
                    break;
                case "1"://执行中
                    ph.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_patrol_processing));
                    break;
                case "2"://即将开始
                    ph.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_patrol_intend));
                    break;
                case "-1"://已过期
                    ph.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_patrol_omission));
                    break;
                default:
                    break;

            }
        }

        @Override
        public int getItemCount() {
            // An empty or never-loaded list yields 0 rows, so the binding code is never reached
            // with a null list.
            return mDisplayPatrolLineList == null ? 0 : mDisplayPatrolLineList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onClick(View v) {
            // Only GPS lines react to a tap. The map string has the form "lat,lon;myLat,myLon",
            // for example "31.23,121.47;31.25,121.50", and the checkpoint is read from nfcId, not
            // from data.
            switch (v.getId()) {
                case R.id.rl_root:
                    PatrolDataInfoBean.PatrolLine item = (PatrolDataInfoBean.PatrolLine) v.getTag();
                    //打开地图，显示巡更点和当前位置两个点
                    if (item.type.equals("gps")) {
                        StringBuilder builder = new StringBuilder();
                        Tracer.d(TAG, "打开地图，显示两个点");
                        if (!TextUtils.isEmpty(item.getNfcId()) && item.getNfcId().contains("~")) {
                            String[] lat_lon = item.getNfcId().split("~");
                            if (lat_lon.length == 2) {
                                String latitude = lat_lon[0];
                                String longitude = lat_lon[1];
                                builder.append(latitude).append(",").append(longitude);
                            }
                        }
                        if (mLocation != null) {
                            builder.append(";").append(mLocation.getLatitude()).append(",").append(mLocation.getLongitude());
                            // The same map string goes either to HomeActivity with page argument 3
                            // or to a standalone MapActivity, depending on the app channel.
                            if (ModelManager.isMotoAppChannel()) {
                                ShowMapBean mapBean = new ShowMapBean(builder.toString());
                                HomeActivity.launchActivityClearTop(PatrolTaskDetailActivity.this, 3, mapBean);
                            } else {
                                ShowMapBean mapBean = new ShowMapBean(builder.toString());
                                MapActivity.launchActivity(PatrolTaskDetailActivity.this, mapBean);
                            }
                        } else {
                            // Without a location fix no map is opened, even if the checkpoint's
                            // coordinates were parsed.
                            ToastUtils.getInstance(PatrolTaskDetailActivity.this).showToast(context.getString(R.string.str_gps_positioning_show));
                        }
                    }
                    break;
                default:
                    break;

            }
        }

        /**
         * Caches the row's views once per inflated layout, so binding does no further view
         * lookups.
         */
        class PatrolViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlRoot;
            ImageView ivType;
            TextView tvName;
            TextView tvNumber;
            TextView tvPoint;
            TextView tvDemand;
            ImageView ivStatus;

            public PatrolViewHolder(View itemView) {
                super(itemView);
                rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
                ivType = (ImageView) itemView.findViewById(R.id.iv_patrol_type);
                tvName = (TextView) itemView.findViewById(R.id.tv_line_name);
                tvNumber = (TextView) itemView.findViewById(R.id.tv_line_number);
                tvPoint = (TextView) itemView.findViewById(R.id.tv_patrol_point);
                tvDemand = (TextView) itemView.findViewById(R.id.tv_patrol_demand);
                ivStatus = (ImageView) itemView.findViewById(R.id.tv_patrol_status);
            }
        }
    }

    /**
     * Handles refresh messages on the main thread, so the list rebuild and notifyDataSetChanged
     * never run while the RecyclerView is being laid out from another thread.
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDER_UPDATE_VIEW:
                    // Reruns the local-record merge before notifying, so check-ins saved since the
                    // last event appear as done.
                    mDisplayPatrolLineList = getDisplayPatrolInfosList(mPatrolBean);
                    mPatrolLineAdapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
