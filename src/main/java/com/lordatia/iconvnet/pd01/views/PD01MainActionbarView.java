/*
 * A custom LinearLayout action bar that shows the current channel's name, an add-contact button
 * and a more-info button. While attached it registers with PD01DmrManager, and channel events post
 * HANDLER_INIT_DATA to its Handler, which re-reads the current channel and sets the label. The
 * child views are looked up in onFinishInflate, so the layout must contain those ids before any
 * button or label is used.
 */
package com.lordatia.iconvnet.pd01.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.pd01.activity.PD01CreateContactActivity;
import com.lordatia.iconvnet.pd01.activity.PD01MotoInfoActivity;
import com.lordatia.iconvnet.pd01.fragment.PD01CallFragment;
import com.lordatia.iconvnet.pd01.fragment.PD01ChannelFragment;
import com.lordatia.iconvnet.pd01.fragment.PD01ContactFragment;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;

import java.util.List;

public class PD01MainActionbarView extends LinearLayout
        implements View.OnClickListener, PD01DmrManager.IDmrInfoListener {

    /**
     * The only message code; each pending or repeated copy just refreshes the channel label.
     */
    private static final int HANDLER_INIT_DATA = 0x01;

    private EventHandler mHandler;

    private TextView mTvCurChName;
    private ImageView mIvSearch, mIvAction, mIvMore;

    private Channel mChannel;

    public PD01MainActionbarView(Context context) {
        this(context, null);
    }

    public PD01MainActionbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PD01MainActionbarView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Handler() with no arguments binds to the Looper of the thread that builds the view, and
        // the label is updated on that thread.
        mHandler = new EventHandler();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PD01DmrManager.getInstance().addDmrInfoListener(this);
        // Fills the label shortly after attach, without waiting for a channel event.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 10);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PD01DmrManager.getInstance().removeDmrInfoListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvCurChName = (TextView) findViewById(R.id.tvCurCh);
        mIvSearch = (ImageView) findViewById(R.id.ivSearch);
        mIvAction = (ImageView) findViewById(R.id.ivAction);
        mIvMore = (ImageView) findViewById(R.id.ivMore);

        mIvSearch.setOnClickListener(this);
        mIvAction.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
    }

    /**
     * Search is hidden for every fragment, and the add button shows only on the contact fragment.
     */
    public void fragmentChanged(BaseFragment fragment) {
        if(fragment instanceof PD01ChannelFragment) {
            mIvSearch.setVisibility(View.GONE);
            mIvAction.setVisibility(View.GONE);
        }else if(fragment instanceof PD01ContactFragment) {
            mIvSearch.setVisibility(View.GONE);
            mIvAction.setVisibility(View.VISIBLE);
        }else if(fragment instanceof PD01CallFragment) {
            mIvSearch.setVisibility(View.GONE);
            mIvAction.setVisibility(View.GONE);
        } else {
            mIvSearch.setVisibility(View.GONE);
            mIvAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAction:
                PD01CreateContactActivity.launchActivity(getContext(), true, null);
                break;
            case R.id.ivMore:
                PD01MotoInfoActivity.launchActivity(getContext());
                break;
        }
    }

    @Override
    public void onActChannelChanged(Channel channel) {
        // Does not touch the view directly but goes through the handler, which reads the new
        // channel 120 ms later.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    /**
     * Connection changes leave the label as it is.
     */
    @Override
    public void onConnectChanged(boolean isConnected) {

    }

    @Override
    public void onModifyChannelResult(boolean isSuccess) {
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    @Override
    public void onChannelListUpdated(List<Channel> chList) {

    }

    /**
     * Reads the channel through the static getCurrentChannel; when it is null the old label text
     * stays.
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == HANDLER_INIT_DATA) {
                mChannel = PD01DmrManager.getCurrentChannel();

                if(mChannel != null) {
                    mTvCurChName.setText(mChannel.chName);
                }
            }
        }
    }
}
