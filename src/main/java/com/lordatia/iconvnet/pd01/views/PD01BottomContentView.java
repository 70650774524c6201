/*
 * Runs the action panel at the bottom of the map: buttons that open and close a MapActionDialog, a
 * field for a radio call id, a locate button and a list of contacts that can be selected by
 * tapping. The contact list is read from the database on a background thread 10 ms after
 * inflation, and again after each Pd01ContactDetail event that arrives over EventBus while the
 * view is attached. Pressing locate gathers the typed call id and the ids of the selected
 * contacts. It then posts a LOADING state and asks PD01DmrManager for each id's GPS in turn, 50 ms
 * apart, through EventHandler. A 4 s timeout clears the field and the selection, hides the dialog
 * and posts IDLE.
 */
package com.lordatia.iconvnet.pd01.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.fragment.PD01BaseLocationFragment;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.map.MapActionDialog;
import com.lordatia.pd01dmrlib.data.DmrGpsBean;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的操作布局
 * 内容有：下拉折叠按钮，手台号码搜索框，定位按钮，通讯录列表
 */

public class PD01BottomContentView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "PD01BottomContentView";
    /**
     * Triggers a reload of the contact list from the database.
     */
    private static final int HANDLER_INIT_DATA = 0x0100;
    /**
     * Sends the GPS request for the next call id in the current round.
     */
    private static final int HANDLER_REQ_GPS_LOOP = 1;
    /**
     * Ends a GPS round and resets the input and the selection.
     */
    private static final int HANDLER_REQ_GPS_TIMEOUT = 2;
    private static final int HANDLER_TEST_GPS_RESULT = 3;
    private ImageView mIvMapActionUp;
    private LinearLayout mLlMapActionDown;
    private MapActionDialog mMapActionDialog;
    private EditText mEtCallId;
    private LinearLayout mLlLocate;
    private EventHandler mHandler;
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    /**
     * Backs the adapter; it is cleared and refilled only inside runnables posted to mHandler.
     */
    private List<Pd01ContactDetail> mContactList = new ArrayList<>();
    /**
     * Contacts the user has ticked; contains() and remove() match them with
     * Pd01ContactDetail.equals.
     */
    private List<Pd01ContactDetail> mChooseContactList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * -1 means no GPS round is running; otherwise it is the index of the last id requested from
     * mLoadGpsCallIdList.
     */
    private int mLoadGpsIndex = -1;
    /**
     * Call ids for the current round, without duplicates, in request order.
     */
    private List<Long> mLoadGpsCallIdList = new ArrayList<>();

    public interface IChooseContactsListener {
        void onResultChange(List<Pd01ContactDetail> chooseList);
    }

    public PD01BottomContentView(Context context) {
        this(context, null);
    }

    public PD01BottomContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PD01BottomContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A Handler built without a Looper uses the constructing thread's looper, so every message
        // and posted runnable here runs on that thread.
        mHandler = new EventHandler();
        mInflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvMapActionUp = (ImageView) findViewById(R.id.ivMapActionUp);
        mLlMapActionDown = (LinearLayout) findViewById(R.id.llMapActionDown);
        mIvMapActionUp.setOnClickListener(this);
        mLlMapActionDown.setOnClickListener(this);
        mMapActionDialog = (MapActionDialog) findViewById(R.id.custBottomSheet);
        mEtCallId = (EditText) findViewById(R.id.etCallId);
        mLlLocate = (LinearLayout) findViewById(R.id.llLocate);
        mLlLocate.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The first contact load goes through the handler, 10 ms after inflation, instead of
        // running here.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 10);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first means a second attach does not leave this view registered twice.
        EventBus.getDefault().unregister(this, Pd01ContactDetail.class);
        EventBus.getDefault().register(this, Pd01ContactDetail.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this, Pd01ContactDetail.class);
    }

    /**
     * Removing the pending reload merges a burst of contact events into a single reload 10 ms
     * after the last one.
     */
    public void onEvent(Pd01ContactDetail pd01ContactDetail) {
        mHandler.removeMessages(HANDLER_INIT_DATA);
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 10);
    }

    public void show() {
        if (mMapActionDialog != null) {
            // Opens the dialog by clicking the up button, so the path through onClick is the same
            // as a tap.
            findViewById(R.id.ivMapActionUp).performClick();
        }
    }

    public void hide() {
        if (mMapActionDialog != null) {
            mMapActionDialog.hide();
        }
    }

    /**
     * Runs after posting to the view, then puts the cursor at the end: callId 1234 gives the text
     * "1234" with the selection at 4.
     */
    public void inputCallId(long callId) {
        if (mEtCallId != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    mEtCallId.setText("" + callId);
                    mEtCallId.setSelection(("" + callId).length());
                }
            });
        }
    }

    public void clickLocateBtn() {
        if (mLlLocate != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    mLlLocate.performClick();
                }
            });
        }
    }

    /**
     * Returns the live list, not a copy, so callers see it emptied when a GPS round times out.
     */
    public List<Pd01ContactDetail> getChooseContactDetails() {
        return mChooseContactList;
    }

    private void loadDmrGps() {
        Tracer.i(TAG, "prepare to request the radio's gps.");
        // A new round starts only when idle; while the index is anything other than -1, a press
        // only logs.
        if (mLoadGpsIndex == -1) {
            mLoadGpsCallIdList.clear();
            String callIdStr = mEtCallId.getText().toString();
            if (!TextUtils.isEmpty(callIdStr)) {
                long callId = Utils.string2Long(callIdStr);
                // An id of 0xffffff (16777215) or more, or below 0, only shows a toast, and the
                // selected contacts are still requested.
                if (callId>=0&&callId<0xffffff) {
                    mLoadGpsCallIdList.add(callId);
                }else {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_pls_input_right_radio_id);
                }
            }

            if (mChooseContactList.size() > 0) {
                for (Pd01ContactDetail pd01ContactDetail : mChooseContactList) {
                    Long callId = pd01ContactDetail.getCallId();
                    // Long.equals is used here, so a contact whose id was also typed in is
                    // requested only once.
                    if (!mLoadGpsCallIdList.contains(callId)) {
                        mLoadGpsCallIdList.add(callId);
                    }
                }
            }

            if (mLoadGpsCallIdList.size() > 0) {
                EventBus.getDefault().post(new PD01BaseLocationFragment(PD01BaseLocationFragment.LOAD_GPS_STATE.LOADING));

                // The timeout is armed before the first request and ends the round 4 s later
                // whatever is left; at 50 ms per id only about the first 80 ids are sent before
                // then.
                mHandler.removeMessages(HANDLER_REQ_GPS_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(HANDLER_REQ_GPS_TIMEOUT, 4000);
                requestGps();
            } else {
                Tracer.i(TAG, "you should choose the contacts.");
            }
        } else {
            Tracer.i(TAG, "loading gps.");
        }

    }

    private void requestGps() {
        mHandler.removeMessages(HANDLER_REQ_GPS_LOOP);
        // Advancing before the read means the first call from -1 sends index 0. After the last id
        // the index stays at the list size, which blocks loadDmrGps until the timeout sets it back
        // to -1.
        mLoadGpsIndex++;
        if (mLoadGpsIndex < mLoadGpsCallIdList.size()) {
            long callId = mLoadGpsCallIdList.get(mLoadGpsIndex);
            Tracer.i(TAG, "load gps index-->" + mLoadGpsIndex + " callId-->" + callId);
            PD01DmrManager.requestGps(callId);
            mHandler.sendEmptyMessageDelayed(HANDLER_REQ_GPS_LOOP, 50);
        } else {
            Tracer.i(TAG, "all user's gps had requested.");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMapActionUp:
                mMapActionDialog.show();
                break;
            case R.id.llMapActionDown:
                mMapActionDialog.hide();
                break;
            case R.id.llLocate:
                loadDmrGps();
                break;
        }
    }

    private void loadAllContactList() {
        // The database read runs off the handler thread. The list the adapter reads is then
        // refilled and the adapter notified through mHandler, on the thread that built this view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Pd01ContactDetail> pd01ContactDetails = PD01DBOperate.getInstance(getContext()).getPd01ContactDetailList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mContactList.clear();
                        // A null result from the database leaves the list empty rather than
                        // keeping the old rows.
                        if (pd01ContactDetails != null) {
                            mContactList.addAll(pd01ContactDetails);
                        }
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_INIT_DATA:
                    loadAllContactList();
                    break;
                case HANDLER_REQ_GPS_LOOP:
                    requestGps();
                    break;
                case HANDLER_REQ_GPS_TIMEOUT:
                    // Returning the index to -1 is what lets the next locate press start a new
                    // round.
                    mLoadGpsIndex = -1;
                    mEtCallId.setText("");
                    mChooseContactList.clear();
                    mAdapter.notifyDataSetChanged();
                    hide();
                    // Stops any request still queued so that no request is sent after the round
                    // has ended.
                    removeMessages(HANDLER_REQ_GPS_LOOP);
                    Tracer.i(TAG, "the gps loading finsh.");
                    EventBus.getDefault().post(new PD01BaseLocationFragment(PD01BaseLocationFragment.LOAD_GPS_STATE.IDLE));
                    break;
                case HANDLER_TEST_GPS_RESULT:
                    //TEST CODE
                    //通过EventBus发送模拟的GPS数据
                    EventBus.getDefault().post(msg.obj);
                    break;
            }
        }
    }

    /**
     * Shows one row per entry of mContactList, and a tap on a row adds its contact to
     * mChooseContactList or removes it.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_contact_layout, parent, false);
            return new UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserViewHolder viewHolder = (UserViewHolder) holder;
            Pd01ContactDetail pd01ContactDetail = mContactList.get(position);
            if (pd01ContactDetail != null) {
                // The row's tag carries its contact, so the single shared onClick can tell which
                // row was tapped.
                viewHolder.itemView.setOnClickListener(this);
                viewHolder.itemView.setTag(pd01ContactDetail);
                viewHolder.iconHeader.setImageResource(R.drawable.ic_pd01_calltype_single);
                viewHolder.viewUserName.setText(pd01ContactDetail.getUserName());
                viewHolder.viewPhone.setText("" + pd01ContactDetail.getCallId());
                // The activated state of the viewMore layout marks whether this contact is
                // currently selected.
                viewHolder.viewCheckbox.setActivated(mChooseContactList.contains(pd01ContactDetail));
            }
        }

        @Override
        public int getItemCount() {
            return mContactList.size();
        }

        class UserViewHolder extends RecyclerView.ViewHolder {
            ImageView iconHeader;
            TextView viewUserName;
            TextView viewPhone;
            LinearLayout viewCheckbox;

            public UserViewHolder(View itemView) {
                super(itemView);
                iconHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
                viewUserName = (TextView) itemView.findViewById(R.id.viewUserName);
                viewPhone = (TextView) itemView.findViewById(R.id.viewPhone);
                viewCheckbox = (LinearLayout) itemView.findViewById(R.id.viewMore);
                // The viewMore layout does not take clicks, so a tap on it reaches the row's
                // listener.
                viewCheckbox.setClickable(false);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Rows are matched by the id itemView, so the root of item_contact_layout has to
                // carry that id for taps to toggle a contact.
                case R.id.itemView: {
                    Pd01ContactDetail pd01ContactDetail = (Pd01ContactDetail) v.getTag();
                    if (pd01ContactDetail != null) {
                        if (mChooseContactList.contains(pd01ContactDetail)) {
                            mChooseContactList.remove(pd01ContactDetail);
                        } else {
                            mChooseContactList.add(pd01ContactDetail);
                        }
                        // Rebinds every row so that the activated state of each viewMore layout
                        // matches the new selection.
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }

            }
        }
    }

}
