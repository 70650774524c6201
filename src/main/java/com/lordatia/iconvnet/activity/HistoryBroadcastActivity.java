/*
 * Lists the stored broadcast history, newest handling left to the database query, and lets the
 * user open an entry in a detail view or delete it. Loading runs on a background thread in two
 * steps. The first step fetches one page of PRE_LOAD_SIZE rows, and if that page is full, a second
 * query appends the rest, each result being posted to a main-thread Handler. The Handler owns all
 * changes to mBroadcastHistoryList, including the list posted after a deletion. Back first closes
 * an open detail view before leaving the screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.database.entity.BroadcastHistory;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.views.BroadcastDetailView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.tracer.Tracer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryBroadcastActivity extends FullScreenActivity implements View.OnClickListener {

    private static final String                           TAG                    = "HistoryBroadcast";
    private static final int                              HANDLER_UPDATE_DATA    = 0;
    private GlobalActionbarView                           mViewGlobalActionbar;
    private TextView                                      mTvhints;
    private BroadcastDetailView                           mBroadcastDetailView;
    private RecyclerView mRecyclerView;
    private HistoryAdapter                                mAdapter;
    private List<BroadcastHistory>                        mBroadcastHistoryList  = new ArrayList<BroadcastHistory>();

    private HistoryBroadcastActivity.EventHandler         mHandler;
    /**
     * Size of the first page. A first query that returns exactly this many rows is taken to mean
     * more rows may exist, which triggers the second query.
     */
    private int                                           PRE_LOAD_SIZE          = 30;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_broadcast);
        // The Handler is created on the main thread before initView starts the load. The loader
        // thread relies on it to post results back to the main thread.
        mHandler = new HistoryBroadcastActivity.EventHandler();
        initView();
    }

    private void initView() {
        mViewGlobalActionbar = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);

        findViewById(R.id.ivBack).setOnClickListener(this);

        mViewGlobalActionbar.setTitle(getString(R.string.str_history_broadcast));
        mTvhints = (TextView) findViewById(R.id.tvhints);
        mBroadcastDetailView = (BroadcastDetailView) findViewById(R.id.viewBroadcastDetail);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        updateData();
    }

    private void updateData() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread because it is a database read. The first page is posted
                // right away, so rows can appear before the full history is loaded.
                List<BroadcastHistory> list = GroupDBOperate.getInstance(HistoryBroadcastActivity.this).getAllBroadcastHistory(PRE_LOAD_SIZE, 0);
                if (list != null) {
                    mHandler.obtainMessage(HANDLER_UPDATE_DATA, list).sendToTarget();

                    // For example, 12 rows means the whole history fit in one page and loading
                    // stops. 30 rows means the history may continue, so the rest is queried using
                    // the message time of the last row as the key.
                    if (list.size() < PRE_LOAD_SIZE) {
                        Tracer.i(TAG, "Broadcast history query complete.");
                    } else {
                        BroadcastHistory last = list.get(list.size() - 1);
                        List<BroadcastHistory> remain = GroupDBOperate.getInstance(HistoryBroadcastActivity.this).getAllBroadcastHistory(0, last.getMsgTime());
                        // A new list joins the first page and the remainder, so the second post
                        // replaces the screen with everything. It does not append to what the
                        // Handler already shows.
                        List<BroadcastHistory> nodeHistories = new ArrayList<BroadcastHistory>();
                        nodeHistories.addAll(list);
                        if (remain != null) {
                            nodeHistories.addAll(remain);
                        }

                        mHandler.obtainMessage(HANDLER_UPDATE_DATA, nodeHistories).sendToTarget();
                    }
                }
            }
        }).start();

    }

    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_DATA:
                    // Clearing and then adding msg.obj means msg.obj must be a different list from
                    // mBroadcastHistoryList. Otherwise clear would empty it first, which is why
                    // every sender passes a fresh list.
                    mBroadcastHistoryList.clear();
                    List<BroadcastHistory> list = (List<BroadcastHistory>) msg.obj;
                    mBroadcastHistoryList.addAll(list);
                    // The hint is shown only when the posted list is empty, for example after the
                    // last entry is deleted.
                    mTvhints.setVisibility( list.size() > 0 ? View.GONE : View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mBroadcastDetailView.isShowing()) {
            mBroadcastDetailView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has this activity as its click listener, and that click is handed on
        // to the base class.
        super.onClick(v);

    }

    class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private LayoutInflater mInflater;

        public HistoryAdapter() {
            mInflater = LayoutInflater.from(HistoryBroadcastActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(mInflater.inflate(R.layout.item_history_broadcast_layout, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            BroadcastHistory his = mBroadcastHistoryList.get(position);
            holder1.tvBroadcastContent.setText(his.getContent());

            // msgTime is multiplied by 1000 to give milliseconds for Date. The 1000L keeps the
            // product in long arithmetic, and the result is formatted in the device's default time
            // zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(his.getMsgTime() * 1000L);
            String dateStr = formatter.format(date);
            holder1.tvTime.setText(dateStr);

            // Both the delete icon and the row carry the entry in their tag, so the adapter's
            // single onClick can tell which entry was acted on.
            holder1.ivDelete.setOnClickListener(this);
            holder1.ivDelete.setTag(his);
            holder1.itemView.setOnClickListener(this);
            holder1.itemView.setTag(his);
        }

        @Override
        public int getItemCount() {
            return mBroadcastHistoryList.size();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ivDelete) {
                BroadcastHistory broadcastHistory = (BroadcastHistory) v.getTag();
                if (broadcastHistory != null) {
                    // The database row is removed by its key. The in-memory list is then updated
                    // by posting a copy through the Handler instead of refreshing the adapter
                    // directly.
                    GroupDBOperate.getInstance(HistoryBroadcastActivity.this).delBroadcast(broadcastHistory.getKey());
                }

                mBroadcastHistoryList.remove(broadcastHistory);
                List<BroadcastHistory> nodeHistories = new ArrayList<BroadcastHistory>();
                nodeHistories.addAll(mBroadcastHistoryList);
                mHandler.obtainMessage(HANDLER_UPDATE_DATA, nodeHistories).sendToTarget();
            } else if (id == R.id.itemView) {
                mBroadcastDetailView.show((BroadcastHistory) v.getTag());
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView  tvBroadcastContent;
            TextView  tvTime;
            ImageView ivDelete;

            public MyViewHolder(View itemView) {
                super(itemView);

                tvBroadcastContent = (TextView) itemView.findViewById(R.id.tvBroadcastContent);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task by finishing any activities
     * above it, instead of stacking a second copy.
     */
    public static void launchActivity(Context from) {
        Intent intent = new Intent(from, HistoryBroadcastActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        from.startActivity(intent);
    }
}
