/*
 * Lets the user reorder a list of tab items by long-press dragging rows, and saves the new order
 * on submit. initData copies the stored list into mShowItems before initView builds the
 * RecyclerView, so the adapter and the drag callback both read and change that same list. Submit
 * saves the list, posts an event on the default EventBus, shows the progress dialog and closes the
 * screen 1.5 seconds later. The back arrow closes without saving.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.FragmentPageUtil;
import com.lordatia.iconvnet.utils.TabItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigationbarSortActivity extends FullScreenActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private ItemAdapter mAdapter;
    private TextView mTvSubmit;
    private ImageView mIvBack;
    /**
     * Positions in this list are the adapter positions, so the drag callback can move entries by
     * adapter position.
     */
    private List<TabItem> mShowItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigationbar_sort);

        initData();
        initView();
    }

    private void initData() {
        List<TabItem> tabItems = FragmentPageUtil.loadNavigatebarSortList(this);
        // A null result leaves the list empty, and the screen then shows no rows.
        if (tabItems != null)
            mShowItems.addAll(tabItems);

    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mTvSubmit = (TextView) findViewById(R.id.tvSubmit);
        mIvBack = (ImageView) findViewById(R.id.ivBack);

        mTvSubmit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ItemAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Attaching the helper wires long-press drags on the rows to the callback declared below.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress dialog is showing, for example during the 1.5 s wait
        // after submit.
        if (!getProgressDialogIsShowing())
            super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                FragmentPageUtil.saveNavigatebarSortList(mShowItems);
                // The order is saved before this post, so subscribers to FragmentPageUtil events
                // can read the new order.
                EventBus.getDefault().post(new FragmentPageUtil());
                getProgressDialog().show();
                // The Handler is bound to the looper of the thread that creates it. onClick runs
                // on the UI thread, so the runnable runs there after 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dimissProgressDialog();
                        finish();
                    }
                }, 1500);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }


    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(NavigationbarSortActivity.this).inflate(R.layout.item_navigationbar_sort_view, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            TabItem tabItem = mShowItems.get(position);
            myHolder.ivHeader.setImageResource(tabItem.getIconResId());
            myHolder.tvItemName.setText(tabItem.getName());

        }

        @Override
        public int getItemCount() {
            return mShowItems.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView ivHeader;
            TextView tvItemName;
            ImageView ivCheckbox;

            public MyHolder(View itemView) {
                super(itemView);
                ivHeader = (ImageView) itemView.findViewById(R.id.ivHeader);
                tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
                ivCheckbox = (ImageView) itemView.findViewById(R.id.ivCheckbox);
            }
        }
    }

    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            // Only vertical drags are allowed. The swipe flags are 0, so swiping is off and
            // onSwiped has nothing to do.
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlag, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView
                .ViewHolder target) {

            // Both positions are read once, before the move. The list move must use the
            // same two indices as the row move so the data and the rows stay in the same order.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // With [A,B,C,D], from 0 and to 2: remove(0) leaves [B,C,D], and add(2, A) gives
            // [B,C,A,D]. notifyItemMoved(0,2) moves the row the same way.
            mShowItems.add(to, mShowItems.remove(from));
            mAdapter.notifyItemMoved(from, to);
            // Returning true accepts the move. The helper calls onMove again as the dragged row
            // passes each further row.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, NavigationbarSortActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
