/*
 * Shows a call keyboard above a list of past call records, and filters that list by the number
 * being typed. onCreate subscribes to PD01CallDetailAction events and builds the views, then posts
 * a delayed message that runs initData on the main thread. initData fills mCallDetailList from a
 * first database query and attaches contact names. loadAllData then appends a second query on a
 * worker thread. updateUi rebuilds mShowCallDetailList, the filtered copy the adapter reads, from
 * the master list and the current keyword. EventBus events are handed to mHandler, so list edits
 * from events happen on the main thread.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.bean.PD01CallDetailAction;
import com.lordatia.iconvnet.pd01.database.entity.PD01CallDetail;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.services.PD01CallUserManager;
import com.lordatia.iconvnet.pd01.views.PD01CallKeyboardView;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PD01CallKeyboardActivity extends PD01BaseActivity {

    private static final String TAG = "TAG_PD01CallKeyboard";

    private static final int HANDLER_INIT_DATA = 256;
    private static final int HANDLER_NEW_CALLDETAIL = 258;
    /**
     * Evaluates to 258 + 3 = 261. onEvent uses this code for actions with value 2.
     */
    private static final int HANDLER_CALL_BACK = HANDLER_NEW_CALLDETAIL + 3;

    private GlobalActionbarView mGlobalActionbarView;
    private TextView mTvHintNone;
    private TextView mTvTitle;
    private PD01CallKeyboardView mPD01CallKeyboardView;

    private RecyclerView mRecyclerView;
    private CallAdapter mCallAdapter;

    private List<PD01CallDetail> mCallDetailList = new ArrayList<>();
    private List<PD01CallDetail> mShowCallDetailList = new ArrayList<>();

    private CallDetailComparator mCallDetailComparator = new CallDetailComparator();

    /**
     * Built without a Looper on the thread that creates the activity, so handleMessage runs on the
     * main thread. That is where the lists and views are changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_INIT_DATA:
                    initData();
                    break;
                case HANDLER_NEW_CALLDETAIL:
                    PD01CallDetailAction action = (PD01CallDetailAction) msg.obj;
                    // Action 1 removes the first stored record whose key equals the event's key.
                    // If no key matches, remove(null) leaves a list without null entries
                    // unchanged.
                    if (action.action == 1) {
                        //do remove.
                        PD01CallDetail removeDetail = null;
                        for (PD01CallDetail callDetail : mCallDetailList) {
                            if (callDetail.getKey().equals(action.detail.getKey())) {
                                removeDetail = callDetail;
                                break;
                            }
                        }

                        mCallDetailList.remove(removeDetail);
                    } else {
                        //add
                        mCallDetailList.add(0, action.detail);
                    }
                    updateUi();
                    break;
            }
        }
    };
    /**
     * Starts empty, so searchFilter shows every record until something is typed.
     */
    private String mKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().unregister(this, PD01CallDetailAction.class);
        EventBus.getDefault().register(this, PD01CallDetailAction.class);
        setContentView(R.layout.activity_pd01_call_keyboard_layout);

        initView();
    }

    private void initView() {
        mGlobalActionbarView = findViewById(R.id.viewGlobalActionbar);

        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));

        mTvTitle = findViewById(R.id.tvTitle);
        mTvTitle.setText(R.string.str_title_call_num);

        mPD01CallKeyboardView = findViewById(R.id.callKeyboardView);

        findViewById(R.id.ivBack).setOnClickListener(this);

        // The locate button is only shown when the current channel exists and its chType is 1.
        // onClick checks the same condition again.
        Channel channel = PD01DmrManager.getCurrentChannel();

        if (channel != null && channel.chType == 1) {
            initActionbarBtn(R.id.ivLocate);
        }

        mRecyclerView = findViewById(R.id.recyclerview);
        mTvHintNone = findViewById(R.id.tvhints);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCallAdapter = new CallAdapter(this);
        mRecyclerView.setAdapter(mCallAdapter);

        mPD01CallKeyboardView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged s: " + s);
                // Posting defers the update until the text change callback has returned. Because s
                // is read with toString inside run, the keyword is the text as it stands when the
                // task runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mKeyword = s.toString();
                        updateUi();
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs initData about 20 ms later on the main thread, after onCreate has returned, rather
        // than querying during view setup.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 20);
    }

    private void initData() {
        // A null or empty result leaves the master list cleared, and updateUi then shows the
        // none-hint.
        List<PD01CallDetail> callDetailList = PD01DBOperate.getInstance(this).getPD01CallDetailList(8, 0, 4);
        mCallDetailList.clear();
        if (callDetailList != null && callDetailList.size() > 0) {

            for (PD01CallDetail detail : callDetailList) {
                int action = detail.getCallAction();
                // Action 1 marks an incoming call, whose other party is the caller. For any other
                // action it is the called number. The contact key is built from the call type and
                // that number.
                boolean isIncoming = action == 1 ? true : false;
                String target = isIncoming ? detail.getCaller() : detail.getCalled();

                long tmp = PD01Application.generalContactKey(detail.getCallType(), target);
                Pd01ContactDetail contactDetail = PD01DBOperate.getInstance(this).getPd01ContactDetailByKey(tmp);
                if (contactDetail != null) {
                    detail.setCallName(contactDetail.getUserName());
                }
            }

            mCallDetailList.addAll(callDetailList);
        }

        // Sorts newest start time first, then shows this first batch before the longer load
        // begins.
        Collections.sort(mCallDetailList, mCallDetailComparator);
        updateUi();
        loadAllData();
    }

    private void loadAllData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With nothing loaded there is no last record to take a start time from, so no
                // second query is made.
                if (mCallDetailList.isEmpty()) {
                    return;
                }
                PD01CallDetail lastDetail = mCallDetailList.get(mCallDetailList.size() - 1);
                if (lastDetail != null) {
                    // The second query is keyed by the start time of the last record in the sorted
                    // list, and its results are appended after the records already shown.
                    List<PD01CallDetail> callDetailList = PD01DBOperate.getInstance(PD01CallKeyboardActivity.this).getPD01CallDetailList(0, lastDetail.getStartTime(), 4);
                    for (PD01CallDetail detail : callDetailList) {
                        int action = detail.getCallAction();
                        boolean isIncoming = action == 1 ? true : false;
                        String target = isIncoming ? detail.getCaller() : detail.getCalled();

                        long tmp = PD01Application.generalContactKey(detail.getCallType(), target);
                        Pd01ContactDetail contactDetail = PD01DBOperate.getInstance(PD01CallKeyboardActivity.this).getPd01ContactDetailByKey(tmp);
                        if (contactDetail != null) {
                            detail.setCallName(contactDetail.getUserName());
                        }
                    }


                    // The merged list is built outside the lock, and only the clear-and-refill of
                    // mCallDetailList runs under synchronized on that list.
                    List<PD01CallDetail> tmpList = new ArrayList<>();
                    tmpList.addAll(mCallDetailList);
                    tmpList.addAll(callDetailList);

                    synchronized (mCallDetailList) {
                        mCallDetailList.clear();
                        mCallDetailList.addAll(tmpList);
                    }


                    Tracer.i(TAG, "the call detail list has load complete.");

                    // This thread cannot touch views, so the refresh is posted to the main-thread
                    // handler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateUi();
                        }
                    });
                }
            }
        }).start();
    }

    private View initActionbarBtn(int resId) {
        ImageView iv = findViewById(resId);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(this);
        return iv;
    }

    /**
     * Must run on the main thread. It refilters first because the adapter reads only
     * mShowCallDetailList. The hint depends on the full list, so a keyword with no matches shows
     * an empty list, not the hint.
     */
    public void updateUi() {
        searchFilter();
        if (mCallDetailList.size() <= 0) {
            mTvHintNone.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTvHintNone.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mCallAdapter.notifyDataSetChanged();
    }

    private void searchFilter() {
        final String keyword = mKeyword;
        // No keyword copies the whole master list. Otherwise a record is kept when its other-party
        // number contains the keyword as a substring. For example, keyword "12" keeps "3120" and
        // drops "3210".
        if (StringUtil.emptyString(keyword)) {
            mShowCallDetailList.clear();
            mShowCallDetailList.addAll(mCallDetailList);
        } else {
            Iterator<PD01CallDetail> iterator = mCallDetailList.iterator();
            mShowCallDetailList.clear();

            while (iterator.hasNext()) {
                PD01CallDetail detail = iterator.next();

                int action = detail.getCallAction();
                boolean isIncoming = action == 1 ? true : false;
                String target = isIncoming ? detail.getCaller() : detail.getCalled();
                // A missing number counts as "", which matches no non-empty keyword.
                if (target == null) {
                    target = "";
                }
                if (target.contains(keyword)) {
                    mShowCallDetailList.add(detail);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the keyboard was open, the first back press only hides it. A later press leaves the
        // screen.
        if (mPD01CallKeyboardView.hideKeyboardIfNeed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivLocate:
                // The channel is read again at tap time because it can differ from the one seen
                // when the button was shown. The map is opened without a target bean.
                Channel channel = PD01DmrManager.getCurrentChannel();
                if (channel == null || channel.chType != 1) {
                    ToastUtils.getInstance(this).showToast("can not support.");
                } else {
                    //startActivity location.
                    DmrMapActivity.launchActivity(this, null);
                }
                break;
        }
    }

    /**
     * Called on whatever thread posted the event. The action is wrapped in a message so
     * handleMessage applies it on the main thread.
     */
    public void onEvent(PD01CallDetailAction action) {
        if (action.action == 2) {
            mHandler.obtainMessage(HANDLER_CALL_BACK, action).sendToTarget();
        } else {
            mHandler.obtainMessage(HANDLER_NEW_CALLDETAIL, action).sendToTarget();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, PD01CallDetailAction.class);
    }

    private class CallDetailComparator implements Comparator<PD01CallDetail> {
        @Override
        public int compare(PD01CallDetail left, PD01CallDetail right) {
            // Null entries sort ahead of all non-null records. The remaining records are ordered
            // by start time, descending.
            if (left == null && right == null) {
                return 0;
            }
            if (left == null) {
                return -1;
            }

            if (right == null) {
                return 1;
            }

            // Example: left at 100 and right at 200 gives 1, so left sorts after right. Equal
            // times return 0.
            return Long.compare(right.getStartTime(), left.getStartTime());
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, PD01CallKeyboardActivity.class);
        // NEW_TASK lets a caller whose context is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Binds rows from mShowCallDetailList, so the count and positions match the last searchFilter
     * run. Clicks on a row and on its action view are handled by this adapter.
     */
    class CallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        LayoutInflater mInflater;

        public CallAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.pd01_recycler_call_item_view, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof MyViewHolder) {
                MyViewHolder holder = (MyViewHolder) viewHolder;

                PD01CallDetail detail = mShowCallDetailList.get(position);

                if (detail != null) {
                    viewHolder.itemView.setOnClickListener(this);
                    // Each clickable view carries the record, or for the header the holder, as its
                    // tag, so onClick can find the data without a position.
                    viewHolder.itemView.setTag(detail);

                    holder.ivAction.setOnClickListener(this);
                    holder.ivAction.setTag(detail);

                    // Action 1 shows the caller and the incoming icon, and any other action shows
                    // the called number, matching the choice made in initData.
                    boolean isCallOut = detail.getCallAction() == 1 ? true : false;
                    holder.ivCallDirect.setImageResource(isCallOut ? R.drawable.ic_call_in : R.drawable.ic_call_out);

                    holder.rlHeader.setOnClickListener(this);
                    holder.rlHeader.setTag(holder);

                    String name = detail.getCallName();

                    holder.tvTitle.setText(isCallOut ? detail.getCaller() : detail.getCalled());

                    // tvTime holds the matched contact name and is hidden when initData found no
                    // contact.
                    if (!TextUtils.isEmpty(name)) {
                        holder.tvTime.setVisibility(View.VISIBLE);
                        holder.tvTime.setText(name);
                    } else {
                        holder.tvTime.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return mShowCallDetailList.size();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping a row puts that record's other-party number into the keyboard and opens
                // it, so the user can edit the number before calling.
                case R.id.itemView:
                    PD01CallDetail detail = (PD01CallDetail) v.getTag();
                    boolean isCallOut = detail.getCallAction() == 1 ? true : false;

                    mPD01CallKeyboardView.inputNumber(isCallOut ? detail.getCaller() : detail.getCalled());
                    mPD01CallKeyboardView.showKeyboard();
                    break;
                case R.id.ivAction:
                    PD01CallDetail ivDetail = (PD01CallDetail) v.getTag();
                    operateAction(ivDetail);
                    break;
            }
        }


        /**
         * Calls the same number that the row shows, using the record's call type.
         */
        public void operateAction(PD01CallDetail detail) {
            boolean isCallOut = detail.getCallAction() == 1 ? true : false;
            PD01CallUserManager.getInstance().callUser(detail.getCallType(), isCallOut ? detail.getCaller() : detail.getCalled());
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlHeader;
            ImageView viewHeader;
            TextView tvTitle;
            ImageView ivCallDirect;
            TextView tvTime;
            LinearLayout ivAction;

            ImageView ivCallType;

            public MyViewHolder(View itemView) {
                super(itemView);
                rlHeader = itemView.findViewById(R.id.rlHeaderAll);
                viewHeader = itemView.findViewById(R.id.viewHeader);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                ivCallDirect = itemView.findViewById(R.id.ivCallDirect);
                // ivCallDirect and ivAction are hidden once when the holder is created, and
                // binding never changes their visibility.
                ivCallDirect.setVisibility(View.GONE);
                tvTime = itemView.findViewById(R.id.tvTime);
                ivAction = itemView.findViewById(R.id.ivAction);
                ivAction.setVisibility(View.GONE);
                ivCallType = itemView.findViewById(R.id.ivCallType);
            }
        }

    }
}
