/*
 * Lists stored event reports with the latest upload first and opens the detail screen when a row
 * is tapped. onCreate subscribes to EventBus for ReportEventMsg. initView attaches HistoryAdapter
 * and calls updateData, which queries the database on a new thread and sends the results through
 * mHandler with HANDLER_UPDATE_DATA to handleMessage, which replaces mReportEventMsgList. Incoming
 * ReportEventMsg events go through mHandler to updateMsg, which copies the upload fields into the
 * entry with the same id and re-sorts the list with EventMsgComparator. The adapter reads
 * mReportEventMsgList directly, so each change to that list is followed by notifyDataSetChanged.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.database.entity.ReportEventMsg;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryEventReportActivity extends FullScreenActivity {

    private static final String TAG = "TAG_HistoryEventReport";

    private static final int HANDLER_UPDATE_DATA = 101;

    /**
     * Row count for the first query. A result shorter than this ends loading, and a full page
     * triggers a second query.
     */
    private static int PRE_LOAD_SIZE = 30;

    private GlobalActionbarView mViewGlobalActionbar;
    private TextView mTvhints;
    private RecyclerView mRecyclerView;

    /**
     * Shared by handleMessage, updateMsg and the adapter. It is only changed in code reached
     * through mHandler, never from the query thread.
     */
    private List<ReportEventMsg> mReportEventMsgList = new ArrayList<>();

    private HistoryAdapter mAdapter;

    private EventMsgComparator mEventMsgComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_event_report);

        // Unregistering before registering keeps a repeated onCreate on the same instance from
        // holding a second subscription, which would deliver each event twice.
        EventBus.getDefault().unregister(this, ReportEventMsg.class);
        EventBus.getDefault().register(this, ReportEventMsg.class);
        mEventMsgComparator = new EventMsgComparator();

        initView();
    }

    private void initView() {
        mViewGlobalActionbar = findViewById(R.id.viewGlobalActionbar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_history_event_report));

        mTvhints = findViewById(R.id.tvhints);
        mRecyclerView = findViewById(R.id.recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryAdapter();
        mRecyclerView.setAdapter(mAdapter);

        updateData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, ReportEventMsg.class);
        super.onDestroy();
    }

    private void updateData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs on a new thread, and results reach the screen only as messages to
                // mHandler. For example, a first query that returns 12 rows (fewer than 30) sends
                // one message and logs completion. A query that returns 30 rows sends them at once
                // and then queries again with 0 and the last row's upload time.
                List<ReportEventMsg> reportEventMsgList = GroupDBOperate.getInstance(HistoryEventReportActivity.this).getAllReportEventMsg(PRE_LOAD_SIZE, 0);
                if (reportEventMsgList != null) {
                    mHandler.obtainMessage(HANDLER_UPDATE_DATA, reportEventMsgList).sendToTarget();

                    if (reportEventMsgList.size() < PRE_LOAD_SIZE) {
                        Tracer.i(TAG, "event history query complete.");
                    } else {
                        ReportEventMsg reportEventMsg = reportEventMsgList.get(reportEventMsgList.size() - 1);
                        List<ReportEventMsg> queryList = GroupDBOperate.getInstance(HistoryEventReportActivity.this).getAllReportEventMsg(0, reportEventMsg.getUploadTimeMillis());

                        // A new list merges the first page with the second query's rows, so the
                        // first message's list object is never changed after it has been sent. A
                        // null second result just resends the first page.
                        List<ReportEventMsg> list = new ArrayList<>();
                        list.addAll(reportEventMsgList);
                        if (queryList != null) {
                            list.addAll(queryList);
                        }

                        mHandler.obtainMessage(HANDLER_UPDATE_DATA, list).sendToTarget();
                    }
                }
            }
        }).start();
    }

    public void onEvent(ReportEventMsg msg) {
        // The event is handed to mHandler so that updateMsg touches mReportEventMsgList and the
        // adapter through the handler rather than on the thread that posts the event.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateMsg(msg);
            }
        });
    }

    private void updateMsg(ReportEventMsg msg) {
        // Only the first entry with a matching id is updated. An event for an id that is not in
        // the list changes no row, but the list is still re-sorted and redrawn.
        for (ReportEventMsg reportEventMsg : mReportEventMsgList) {
            if (msg.getId() == reportEventMsg.getId()) {
                reportEventMsg.setUploadTime(msg.getUploadTime());
                reportEventMsg.setUploadTimeMillis(msg.getUploadTimeMillis());
                reportEventMsg.setUploadStatus(msg.getUploadStatus());
                break;
            }
        }

        // The sort runs after the update because the new upload time can move the row to a new
        // position.
        Collections.sort(mReportEventMsgList, mEventMsgComparator);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_UPDATE_DATA:
                // Each message replaces the whole list rather than appending, so the combined list
                // from the second query supersedes the first page. The hint text shows only when
                // the result is empty.
                mReportEventMsgList.clear();
                List<ReportEventMsg> reportEventMsgList = (List<ReportEventMsg>) msg.obj;
                mReportEventMsgList.addAll(reportEventMsgList);
                mTvhints.setVisibility(reportEventMsgList.size() > 0 ? View.GONE : View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * The adapter is an inner class so it can read mReportEventMsgList directly. It also serves as
     * the click listener for every row.
     */
    class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private LayoutInflater mInflater;

        public HistoryAdapter() {
            mInflater = LayoutInflater.from(HistoryEventReportActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_history_event_report_msg, null));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ReportEventMsg reportEventMsg = mReportEventMsgList.get(position);
            if (reportEventMsg != null) {
                File file = new File(reportEventMsg.getFilePath());
                String uploadTime = reportEventMsg.getUploadTime();
                String eventDesc = reportEventMsg.getEventDesc();
                int type = reportEventMsg.getType();

                // The row's message is stored as the view tag so onClick can recover it without a
                // position lookup.
                viewHolder.itemView.setOnClickListener(this);
                viewHolder.itemView.setTag(reportEventMsg);

                viewHolder.tvTitle.setText(uploadTime);
                viewHolder.tvSummary.setText(eventDesc);
                // The video badge is reset to GONE on every bind because holders are recycled, and
                // a row that last showed a video would otherwise keep the badge. Only type 2 turns
                // it back on.
                viewHolder.ivVideo.setVisibility(View.GONE);

                if ("1".equals(type + "")) {  // image
                    Glide.with(HistoryEventReportActivity.this).load(file).into(viewHolder.viewHeader);
                } else if ("2".equals(type + "")) {  // video
                    Glide.with(HistoryEventReportActivity.this).load(file).into(viewHolder.viewHeader);
                    viewHolder.ivVideo.setVisibility(View.VISIBLE);
                } else if ("3".equals(type + "")) {  // audio
                    // Audio rows have no image to preview, so a fixed drawable is loaded into the
                    // header instead.
                    Glide.with(HistoryEventReportActivity.this).load(R.drawable.ic_record_thumbnail).into(viewHolder.viewHeader);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mReportEventMsgList.size();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.itemView:
                    // The tag set in onBindViewHolder carries the message of the row that was
                    // tapped.
                    ReportEventMsg reportEventMsg = (ReportEventMsg) view.getTag();
                    if (reportEventMsg != null) {
                        HistoryEventDetailActivity.launchActivity(HistoryEventReportActivity.this, reportEventMsg);
                    }
                    break;
            }
        }

        /**
         * Holds the four child views looked up once per inflated row, so binding does not repeat
         * findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView viewHeader;
            ImageView ivVideo;
            TextView tvTitle;
            TextView tvSummary;

            public MyViewHolder(View itemView) {
                super(itemView);
                viewHeader = itemView.findViewById(R.id.viewHeader);
                ivVideo = itemView.findViewById(R.id.ivVideo);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvSummary = itemView.findViewById(R.id.tvSummary);
            }
        }
    }


    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, HistoryEventReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Orders by upload time with the latest first, and puts nulls before any message. For example,
     * with t1 at 2000 and t2 at 1000, diff is 1000 and the result is -1, so t1 comes first.
     */
    private static class EventMsgComparator implements Comparator<ReportEventMsg> {

        @Override
        public int compare(ReportEventMsg t1, ReportEventMsg t2) {
            if (t1 == null && t2 == null) {
                return 0;
            }

            if (t1 == null) {
                return -1;
            }
            if (t2 == null) {
                return 1;
            }

            // Returning only the sign of diff, rather than casting the long to int, keeps large
            // millisecond gaps from wrapping into the wrong sign.
            long diff = t1.getUploadTimeMillis() - t2.getUploadTimeMillis();
            if (diff > 0) {
                return -1;
            } else if (diff < 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

}
