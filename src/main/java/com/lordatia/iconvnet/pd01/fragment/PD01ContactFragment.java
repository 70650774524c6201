/*
 * Shows stored contacts with a call-type icon, a name and a radio id. Single contacts can be
 * called directly, and tapping a row's header opens a popup for that contact. EventBus delivers
 * Pd01ContactDetail events to onEvent, which schedules HANDLER_INIT_DATA. handleMessage then calls
 * loadAllContactList, which reads the database on a new thread and posts the result back through
 * mHandler to refill mContactList and refresh ContactAdapter. One PD01ContactSpinner, created in
 * onCreate, is reused for every row's header tap.
 */
package com.lordatia.iconvnet.pd01.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.services.PD01CallUserManager;
import com.lordatia.iconvnet.pd01.views.PD01ContactSpinner;
import com.lordatia.pd01dmrlib.data.Conversation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists stored contacts from the database. The list reloads when HANDLER_INIT_DATA is handled, which
 * happens at first view creation and whenever a Pd01ContactDetail event arrives.
 */
public class PD01ContactFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private ContactAdapter mAdapter;
    /**
     * Changed only inside the runnable posted to mHandler, never directly by the background
     * thread.
     */
    private List<Pd01ContactDetail> mContactList = new ArrayList<>();

    /**
     * All rows share this one popup; showItemSpinner passes it the contact and the row position
     * each time.
     */
    private PD01ContactSpinner mPD01ContactSpinner;

    private TextView mTvHints;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistering first means that calling onCreate again on the same instance still leaves
        // a single registration for Pd01ContactDetail.
        EventBus.getDefault().unregister(this, Pd01ContactDetail.class);
        EventBus.getDefault().register(this, Pd01ContactDetail.class);


        mPD01ContactSpinner = new PD01ContactSpinner(getContext());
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
    public void onDestroy() {
        super.onDestroy();
        // Events keep arriving until this point, so onEvent can still schedule reloads while no
        // view exists; the posted runnable checks mAdapter for null.
        EventBus.getDefault().unregister(this, Pd01ContactDetail.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pd01_contact, null, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ContactAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        mTvHints = (TextView) (view.findViewById(R.id.tvhints));
        // The first load uses the same HANDLER_INIT_DATA path as event-driven reloads and runs 120
        // ms after the view is built.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120L);
        return view;
    }


    /**
     * EventBus calls this for each Pd01ContactDetail that is posted. The event's contents are
     * ignored; it only triggers a full reload. For example, events at 0, 5 and 8 ms leave only the
     * last message queued, so one reload starts at 18 ms.
     */
    public void onEvent(Pd01ContactDetail contactDetail) {
        // Removing any queued HANDLER_INIT_DATA message before posting a new one collapses a burst of contact
        // events into one reload, 10 ms after the last event.
        mHandler.removeMessages(HANDLER_INIT_DATA);
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 10L);
    }

    /**
     * The database read runs on a new background thread. The adapter is notified through
     * mHandler.post. mContactList is cleared and refilled in that posted runnable, just before
     * the notification.
     */
    private void loadAllContactList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is handed to the posted runnable as a final local variable instead of
                // being written to the field on this thread.
                final List<Pd01ContactDetail> contactList = PD01DBOperate.getInstance(getContext()).getPd01ContactDetailList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mContactList.clear();
                        // A null result leaves the list empty, so no rows are shown.
                        if (contactList != null) {
                            mContactList.addAll(contactList);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == HANDLER_INIT_DATA) {
            loadAllContactList();
            return;
        }
    }

    // Contact list adapter
    class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
            View.OnClickListener {
        LayoutInflater mInflater;

        ContactAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(mInflater.inflate(R.layout.item_dmr_contact_layout, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MyHolder myHolder = (MyHolder) holder;
            final Pd01ContactDetail contactDetail = mContactList.get(position);
            if (contactDetail != null) {
                // call type 4 is a single user
                if (contactDetail.getCallType() == Conversation.CALL_TYPE_SINGLE) {
                    myHolder.viewHeader.setImageResource(R.drawable.ic_pd01_calltype_single);
                } else {
                    myHolder.viewHeader.setImageResource(R.drawable.ic_pd01_calltype_group);
                }
                // The header's tag is the holder, which lets showItemSpinner reach both the row
                // and its contact.
                myHolder.rlHeaderAll.setOnClickListener(this);
                myHolder.rlHeaderAll.setTag(myHolder);

                // The contact is stored on the row's root view, and showItemSpinner reads it
                // through the holder's itemView.
                myHolder.itemView.setTag(contactDetail);
                myHolder.viewContactName.setText(contactDetail.getUserName());
                myHolder.tvRadioId.setText(contactDetail.getCallId() + "");

                myHolder.llCallBtn.setOnClickListener(this);
                // The call button's tag is the contact itself, which onClick reads to place the
                // call.
                myHolder.llCallBtn.setTag(contactDetail);
                // Only single-user contacts show a call button; all other call types hide it.
                myHolder.llCallBtn.setVisibility(contactDetail.getCallType() == Conversation.CALL_TYPE_SINGLE ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mContactList.size();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.llCallBtn) {
                Pd01ContactDetail tag = (Pd01ContactDetail) v.getTag();
                // The call id is passed as a decimal string together with the stored call type;
                // for example, callId 1001 becomes "1001".
                PD01CallUserManager.getInstance().callUser(tag.getCallType(), tag.getCallId() + "");
            } else if (id == R.id.rlHeaderAll) {
                showItemSpinner(v);
            }
        }

        /**
         * The popup is placed using the list's measured height and the row's current y offset
         * inside the RecyclerView, both in pixels.
         */
        public void showItemSpinner(View view) {
            MyHolder tag = (MyHolder) view.getTag();
            View itemView = tag.itemView;
            Pd01ContactDetail contactDetail = (Pd01ContactDetail) itemView.getTag();
            mPD01ContactSpinner.showContactSpiner(view, contactDetail, mRecyclerView.getMeasuredHeight(), (int) itemView.getY());
        }


        @Override
        public long getItemId(int position) {
            // Returns the position as the id, so an id follows the row slot rather than the
            // contact.
            return position;
        }

        /**
         * Holds the five row views, which are looked up once per inflated row.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlHeaderAll;
            ImageView viewHeader;
            TextView viewContactName;
            TextView tvRadioId;
            LinearLayout llCallBtn;

            public MyHolder(View itemView) {
                super(itemView);

                rlHeaderAll = (RelativeLayout) itemView.findViewById(R.id.rlHeaderAll);
                viewHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
                viewContactName = (TextView) itemView.findViewById(R.id.viewContactName);
                tvRadioId = (TextView) itemView.findViewById(R.id.tvRadioId);
                llCallBtn = (LinearLayout) itemView.findViewById(R.id.llCallBtn);
            }
        }
    }

}
