/*
 * Lists the channels of the DMR module's default zone, as returned by DmrHolders, and opens
 * ChannelInfoEditActivity for the tapped row. The list is reloaded on every resume and whenever a
 * DmrChannel or DmrStatus event reaches the main thread, so changes made on the edit screen or by
 * the module appear without further work. mChannels is the one list that the adapter and the click
 * handler both read. loadChannels clears it, refills it, toggles the empty view and then notifies
 * the adapter.
 */
package com.lordatia.iconvnet.activity.dmr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.database.entity.DmrChannel;
import com.lordatia.iconvnet.dmr.DmrHolders;
import com.lordatia.iconvnet.dmr.DmrManager;
import com.lordatia.iconvnet.dmr.DmrStatus;
import com.lordatia.iconvnet.views.GlobalActionbarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of the current zone of the DMR radio module; a tap opens the channel for editing.
 */
public class DmrActivity extends FullScreenActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing list for ChannelAdapter and onItemClick; only loadChannels changes it.
     */
    private final List<DmrChannel> mChannels = new ArrayList<>();
    private ChannelAdapter mAdapter;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        mEmptyView = (TextView) findViewById(R.id.emptyView);
        ListView listView = (ListView) findViewById(R.id.listview);
        mAdapter = new ChannelAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // Unregistering first keeps the bus from holding this activity twice for these two event
        // types; only these types are delivered here.
        EventBus.getDefault().unregister(this, DmrChannel.class, DmrStatus.class);
        EventBus.getDefault().register(this, DmrChannel.class, DmrStatus.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadChannels();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a finished activity.
        EventBus.getDefault().unregister(this, DmrChannel.class, DmrStatus.class);
        super.onDestroy();
    }

    /**
     * The event's contents are ignored; any channel or status change causes a full reload.
     */
    public void onEventMainThread(DmrChannel channel) {
        loadChannels();
    }

    public void onEventMainThread(DmrStatus status) {
        loadChannels();
    }

    private void loadChannels() {
        mChannels.clear();
        // A null list from the holder is treated the same as an empty zone.
        List<DmrChannel> list = DmrHolders.getInstance(this).getDefZoneChannelList();
        if (list != null) {
            mChannels.addAll(list);
        }
        // The empty view is shown exactly when the refreshed list has no channels.
        mEmptyView.setVisibility(mChannels.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mChannels directly because the list view has no header rows.
        ChannelInfoEditActivity.launchActivity(this, mChannels.get(position));
    }

    class ChannelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mChannels.size();
        }

        @Override
        public Object getItem(int position) {
            return mChannels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position; it is not tied to the channel.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every field of a recycled row is set again below, so nothing from the channel it
            // showed before is left behind.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(DmrActivity.this).inflate(R.layout.view_dmr_channel_item, parent, false);
            // The frequency column shows the receive frequency, a comma, then the transmit
            // frequency, each converted by DmrManager.getFreLong2Float.
            DmrChannel channel = mChannels.get(position);
            ((TextView) view.findViewById(R.id.channelName)).setText(channel.name);
            ((TextView) view.findViewById(R.id.channelNumber)).setText(String.valueOf(channel.chValue));
            ((TextView) view.findViewById(R.id.viewFreq)).setText(DmrManager.getFreLong2Float(channel.rxFreq)
                    + "," + DmrManager.getFreLong2Float(channel.txFreq));
            ((ImageView) view.findViewById(R.id.icDmrType)).setImageResource(channel.isDigital()
                    ? R.drawable.ic_home_ch_digital : R.drawable.ic_home_ch_analog);
            // the channel in use is marked
            view.setActivated(channel.key != null && channel.key.equals(DmrHolders.sCurChannelKey));
            return view;
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, DmrActivity.class);
        context.startActivity(intent);
    }
}
