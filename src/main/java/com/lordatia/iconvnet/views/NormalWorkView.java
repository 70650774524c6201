/*
 * Shows a three-column grid of work shortcuts whose entries depend on the device model, feature
 * flags and the configured host, and starts the matching screen or action when a tile is used.
 * init inflates the layout, wires the RecyclerView to MyAdapter and WorkItemDecoration, fills the
 * shared mWorkItemList through updateData, and subscribes to FunctionSetManager events so the list
 * is rebuilt on the UI thread when one arrives. MyAdapter binds tiles from that same list and
 * dispatches taps by each item's icon resource id, which serves as the tile's identity.
 * onMenuPressed lets a hardware menu key trigger the focused tile through the same click path.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.MapActivity;
import com.lordatia.iconvnet.activity.NearestCallLogActivity;
import com.lordatia.iconvnet.activity.PatrolTaskActivity;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.bean.WorkItem;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.hikvideo.ui.cameralist.CameraListActivity;
import com.lordatia.iconvnet.http.HostProperties;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.fenvavia.ngn.media.NgnMediaType;

public class NormalWorkView extends LinearLayout {
    private static final String TAG = "NormalWorkView";
    private RecyclerView mRecyclerView;
    /**
     * Shared between updateData, which rebuilds it, and MyAdapter, which binds from it; the order
     * entries are added in is the order tiles appear in the grid, left to right and row by row.
     */
    private List<WorkItem> mWorkItemList = new ArrayList<>();
    private MyAdapter mAdapter;

    public NormalWorkView(Context context) {
        this(context, null);
    }

    public NormalWorkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalWorkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_normal_work, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mAdapter = new MyAdapter();
        // The span count of 3 must stay in step with the hard-coded column count in
        // WorkItemDecoration, or the edge spacing lands on the wrong tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new WorkItemDecoration(8));
        mRecyclerView.setAdapter(mAdapter);
        // This must run after mAdapter is assigned, because updateData ends with
        // notifyDataSetChanged on it.
        updateData();
        // Unregistering first keeps this view from holding a second FunctionSetManager
        // subscription.
        EventBus.getDefault().unregister(this, FunctionSetManager.class);
        EventBus.getDefault().register(this, FunctionSetManager.class);
    }

    /**
     * Clears and rebuilds the list on every call, so repeated events never duplicate tiles; all
     * six items are created but only some are added. For example, on a Chaveirim model without NFC
     * or video call support, with the map allowed and a different host, the grid shows just the
     * record and location tiles in one row.
     */
    private void updateData() {
        mWorkItemList.clear();
        WorkItem wi1 = new WorkItem(R.drawable.ic_work_sos_normal, getContext().getString(R.string.str_work_sos));
        WorkItem wi2 = new WorkItem(R.drawable.ic_patrol_task_normal, getContext().getString(R.string.str_work_nfc));
        WorkItem wi3 = new WorkItem(R.drawable.ic_calling_record_normal, getContext().getString(R.string.str_work_record));
        WorkItem wi4 = new WorkItem(R.drawable.ic_video_dispatcher_normal, getContext().getString(R.string.str_work_video_call));
        WorkItem wi5 = new WorkItem(R.drawable.ic_work_location_normal, getContext().getString(R.string.str_work_location));
        WorkItem wi6 = new WorkItem(R.drawable.ic_work_video_monitoring_normal, getContext().getString(R.string.str_work_video_surveillance));

        if (!ModelManager.isChaveirimVersion()) {
            mWorkItemList.add(wi1);
        }
        if (FunctionSetManager.canAllowNfc()) {
            if (!ModelManager.isBlueUiVersion()) {
                mWorkItemList.add(wi2);
            }
        }
        mWorkItemList.add(wi3);
        if (ModelManager.isSupportVideoCall()) {
            mWorkItemList.add(wi4);
        }
        if (!ModelManager.notSupportShowMap()) {
            mWorkItemList.add(wi5);
        }
        String host = HostProperties.getInstance(getContext()).loadHost(false);
        // The surveillance tile is added only when the loaded host string contains this fixed
        // literal anywhere in it, not only when it is an exact match.
        if (host.contains("192.168.3.66")) {
            mWorkItemList.add(wi6);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this, FunctionSetManager.class);
    }

    /**
     * EventBus delivers onEvent on the posting thread, so post moves the rebuild onto the view's
     * UI thread before the adapter is touched.
     */
    public void onEvent(FunctionSetManager manager) {
        post(new Runnable() {
            @Override
            public void run() {
                updateData();
            }
        });
    }


    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnClickListener, View.OnLongClickListener {
        private LayoutInflater mInflater;

        public MyAdapter() {
            mInflater = LayoutInflater.from(getContext());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is chosen per holder at creation time; inflating with a null parent means
            // the item root's XML layout params are not applied, and the RecyclerView fills in its
            // own defaults.
            boolean isCL310APhone = CL310ReceiverManager.isCL310APhone();
            int layoutId = isCL310APhone ? R.layout.item_work_layout_cl310 : R.layout.item_work_layout;
            return new MyViewHolder(mInflater.inflate(layoutId, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WorkItem wi = mWorkItemList.get(position);
            MyViewHolder vh = (MyViewHolder) holder;
            vh.ivWork.setImageResource(wi.iconRes);
            vh.tvWork.setText(wi.name);

            // One adapter instance handles clicks for every tile, so the WorkItem set as the tag
            // below is how the handlers tell the tiles apart.
            vh.itemView.setOnClickListener(this);
            // Only the SOS tile gets a long-press handler; the explicit null matters because
            // holders are recycled, and a holder that once showed SOS would otherwise keep the
            // handler.
            if (wi.iconRes == R.drawable.ic_work_sos_normal) {
                vh.itemView.setOnLongClickListener(this);
            } else {
                vh.itemView.setOnLongClickListener(null);
            }

            vh.itemView.setTag(wi);
        }

        @Override
        public int getItemCount() {
            return mWorkItemList == null ? 0 : mWorkItemList.size();
        }

        @Override
        public void onClick(View v) {
            onClickWorkItem(v);
        }

        /**
         * The SOS tile falls to the default branch, so a short tap on it does nothing and only a
         * long press sends the SOS. The location tile needs an active conference that has a group,
         * and otherwise returns without opening anything.
         */
        private void onClickWorkItem(View v) {
            WorkItem wi = (WorkItem) v.getTag();
            switch (wi.iconRes) {
                case R.drawable.ic_patrol_task_normal:
                    PatrolTaskActivity.launchActivity(getContext());
                    break;
                case R.drawable.ic_calling_record_normal:
                    NearestCallLogActivity.launchActivity(getContext());
                    break;
                case R.drawable.ic_video_dispatcher_normal:
                    // Places an audio-and-video call to the dispatcher, passing null as the first
                    // argument.
                    SipCallUtil.callDispatcher(null, NgnMediaType.AudioVideo);
                    break;
                case R.drawable.ic_work_location_normal:
                    Conference conference = ConferencesHolder.getActivedConference();
                    if (conference == null) {
                        return;
                    }
                    ChatGroup group = conference.group;
                    if (group == null) {
                        return;
                    }
                    ShowMapBean showMapBean = new ShowMapBean(group);
                    MapActivity.launchActivity(getContext(), showMapBean);
                    break;
                case R.drawable.ic_work_video_monitoring_normal:
                    getContext().startActivity(new Intent(getContext(), CameraListActivity.class));
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            WorkItem wi = (WorkItem) v.getTag();
            if (wi.iconRes == R.drawable.ic_work_sos_normal) {
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
            }
            // Returning false leaves the long press unconsumed, so releasing the finger can still
            // deliver onClick; for the SOS tile that reaches the default branch and has no effect.
            return false;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivWork;
            TextView tvWork;

            public MyViewHolder(View itemView) {
                super(itemView);
                ivWork = (ImageView) itemView.findViewById(R.id.ivWork);
                tvWork = (TextView) itemView.findViewById(R.id.tvWork);
            }
        }
    }

    /**
     * Gives outer columns double side padding and inner edges single padding, with no gap above
     * the first row. With space 8, column 0 gets left 16 and right 8, column 1 gets 8 and 8,
     * column 2 gets 8 and 16, and rows after the first get a top offset of 8.
     */
    class WorkItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        WorkItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // A view with no adapter position yields -1; in Java, -1 % 3 is -1 and -1 / 3 is 0, so
            // it takes the right-column padding and a top of 0.
            int position = parent.getChildAdapterPosition(view);
            if (mAdapter != null) {
                int columns = 3;
                if (position % columns == 0) {
                    outRect.left = space * 2;
                    outRect.right = space;
                } else if (position % columns == 1) {
                    outRect.left = space;
                    outRect.right = space;
                } else {
                    outRect.left = space;
                    outRect.right = space * 2;
                }
                if (position / columns == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = space;
                }
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Routes the menu key to the focused tile only when its id is item_work; it relies on that
     * view carrying the WorkItem tag set in onBindViewHolder, which onClickWorkItem casts.
     */
    public void onMenuPressed() {
        final View focus = getRootView().findFocus();
        if (focus != null && focus.getId() == R.id.item_work) {
            Tracer.d(TAG, "onMenuPressed:" + focus);
            mAdapter.onClickWorkItem(focus);
        }
    }
}
