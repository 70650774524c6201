/*
 * Keeps two lists that share indexes: mChannelList holds channels copied from PD01DmrManager, and
 * mContactNameList holds the text shown for each of them. updateChnannelList rebuilds both, and
 * ChannelAdapter reads them by position when binding rows. mCurChannel is set in onCreate and
 * replaced by onActChannelChanged; a row shows the active icon when its chNumber matches
 * mCurChannel's. Tapping a row opens PD01ChannelInfoActivity for the Channel stored as that row's
 * tag. onDestroy unregisters the listener and clears queued refresh messages.
 */
package com.lordatia.iconvnet.pd01.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.activity.PD01ChannelInfoActivity;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the radio's channel list and marks the active channel. It registers as a DMR info listener
 * in onCreate. Refreshes are sent as HANDLER_INIT_DATA to mHandler, so rebuilding the list happens in
 * handleMessage rather than inside the listener callbacks.
 */
public class PD01ChannelFragment extends BaseFragment implements PD01DmrManager.IDmrInfoListener {
    private static final String TAG = "PD01ChannelFragment";
    private RecyclerView mRecyclerView;
    private ChannelAdapter mAdapter;
    /**
     * A copy of the manager's list made on each refresh; onBindViewHolder and getItemCount read
     * from it by position.
     */
    private List<Channel> mChannelList = new ArrayList<>();
    /**
     * Holds the display text for each channel, at the same index as in mChannelList: a contact
     * name or the numeric call id for digital channels, and an empty string for all other
     * channels.
     */
    private List<String> mContactNameList = new ArrayList<>();

    /**
     * Only chNumber is compared. When this is null, onBindViewHolder leaves every status icon as
     * it was inflated.
     */
    private Channel mCurChannel;
    private TextView mTvHints;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener stays registered from onCreate until onDestroy, so callbacks can arrive
        // before any view exists; code that touches the adapter checks mAdapter for null.
        PD01DmrManager.getInstance().addDmrInfoListener(this);
        // Read once here so the first binding can mark the active channel before any
        // onActChannelChanged call arrives.
        mCurChannel = PD01DmrManager.getCurrentChannel();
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
        PD01DmrManager.getInstance().removeDmrInfoListener(this);
        // Clearing queued HANDLER_INIT_DATA messages keeps a delayed refresh from calling
        // updateChnannelList after the fragment is destroyed.
        mHandler.removeMessages(HANDLER_INIT_DATA);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pd01_channel, null, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ChannelAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        mTvHints = (TextView) (view.findViewById(R.id.tvhints));

        // The adapter is already attached, so the notifyDataSetChanged that this delayed refresh
        // triggers fills the empty list.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120L);
        return view;
    }

    private void updateChnannelList() {
        // The list is cleared before the null check, so a null list from the manager leaves no
        // channels to show.
        mChannelList.clear();
        List<Channel> chls = PD01DmrManager.getChannelList();
        if (chls != null) {
            mChannelList.addAll(chls);
            mContactNameList.clear();
            for (Channel channel : chls) {
                // chType 1 marks a digital channel; this method and onBindViewHolder treat every
                // other value as analog.
                boolean isDigital = channel.chType == 1;
                String name = "";
                if (isDigital) {
                    long callId = channel.contactId;
                    // contact key type: 4 for callType 2, otherwise 6
                    long contactKey = PD01Application.generalContactKey(channel.callType == 2 ? Conversation.CALL_TYPE_SINGLE : Conversation.CALL_TYPE_GROUP, callId + "");
                    // Each refresh makes one database lookup per digital channel.
                    Pd01ContactDetail contactDetail = PD01DBOperate.getInstance(getContext()).getPd01ContactDetailByKey(contactKey);
                    // With no stored contact, the call id itself is shown; for example, contactId
                    // 1001 is shown as "1001".
                    if (contactDetail == null) {
                        name = "" + callId;
                    } else {
                        name = contactDetail.getUserName();
                    }
                }
                // Analog channels also add an entry (an empty string), which keeps the indexes
                // lined up with mChannelList.
                mContactNameList.add(name);
            }
        }
        // mAdapter stays null until onCreateView runs, and a listener callback can schedule a
        // refresh before that.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConnectChanged(boolean isConnet) {
    }

    @Override
    public void onChannelListUpdated(List<com.lordatia.pd01dmrlib.data.Channel> list) {
        Log.i(TAG, "onChannelListUpdated--" + list.size());
        // Does not touch the list passed in. The list is fetched again from PD01DmrManager when
        // HANDLER_INIT_DATA is handled.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120L);
    }

    @Override
    public void onActChannelChanged(final Channel channel) {
        Log.i(TAG, "onActChannelChanged--" + channel);
        // Assigned before posting, so the rebind inside the runnable reads the new channel.
        mCurChannel = channel;
        // Only rebinds the rows without fetching the list again, because only the active marker
        // changes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onModifyChannelResult(boolean flag) {
        Log.i(TAG, "onModifyChannelResult--" + flag);
        // Uses a shorter 20 ms delay than the 120 ms used for list updates. Earlier HANDLER_INIT_DATA messages
        // are not removed, so several refreshes can run.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 20L);
    }

    @Override
    protected void handleMessage(Message msg) {
        // HANDLER_INIT_DATA is the only message this fragment handles. It is shared by the first load and by
        // every listener callback.
        if (msg.what == HANDLER_INIT_DATA) {
            updateChnannelList();
        }
    }

    // Channel list adapter
    class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
            View.OnClickListener {
        LayoutInflater mInflater;

        ChannelAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(mInflater.inflate(R.layout.item_channel_layout, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MyHolder myHolder = (MyHolder) holder;
            final Channel channel = mChannelList.get(position);
            if (channel != null) {
                final boolean isDigital = channel.chType == 1;
                myHolder.viewHeader.setImageResource(isDigital ? R.drawable.ic_dmr_ch_digital : R.drawable.ic_dmr_ch_analog);

                // Holders are reused across positions, so each row explicitly sets the icon to
                // visible or gone. For example, with mCurChannel.chNumber 3, only the row whose
                // chNumber is 3 shows it.
                if (mCurChannel != null) {
                    myHolder.ivChStatus.setVisibility(channel.chNumber == mCurChannel.chNumber ? View.VISIBLE : View.GONE);
                }
                myHolder.itemView.setOnClickListener(this);
                // onClick reads this Channel tag to launch the info activity.
                myHolder.itemView.setTag(channel);
                myHolder.viewChName.setText(channel.chName);

                if (isDigital) {
                    // For a digital row this is the contact name or call id found by
                    // updateChnannelList, not a frequency.
                    myHolder.tvFreq.setText(mContactNameList.get(position));
                } else {
                    // Analog rows join the send and receive frequencies with a comma; for example,
                    // sendFreq 4000 and rcvFreq 4100 show "4000,4100".
                    myHolder.tvFreq.setText(channel.sendFreq + "," + channel.rcvFreq);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mChannelList == null ? 0 : mChannelList.size();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks are acted on only when the view's id is R.id.itemView; any other id is
            // ignored.
            if (id == R.id.itemView) {
                Channel channel = (Channel) v.getTag();
                PD01ChannelInfoActivity.launchActivity(getContext(), channel);
            }
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the id, so an id follows the row slot rather than the
            // channel.
            return position;
        }


        /**
         * Holds the four row views, which are looked up once per inflated row.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            ImageView viewHeader;
            ImageView ivChStatus;
            TextView viewChName;
            TextView tvFreq;

            public MyHolder(View itemView) {
                super(itemView);
                viewHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
                ivChStatus = (ImageView) itemView.findViewById(R.id.ivChStatus);
                viewChName = (TextView) itemView.findViewById(R.id.viewChName);
                tvFreq = (TextView) itemView.findViewById(R.id.tvFreq);
            }
        }
    }


}
