/*
 * Compound view that inflates view_history_play_layout into this LinearLayout and offers two
 * setters. One switches the status icon between a playing and a paused drawable, and the other
 * shows a length string exactly as given.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;

public class HistoryPlayView extends LinearLayout {

    private ImageView mIvPlayStatus;
    private TextView mHistoryLen;

    public HistoryPlayView(Context context) {
        this(context, null);
    }

    public HistoryPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout is not attached on inflate; its root is added as the only child once both
        // views are bound.
        View root = mInflater.inflate(R.layout.view_history_play_layout, this, false);
        mIvPlayStatus = root.findViewById(R.id.ivPlayStatus);
        mHistoryLen = root.findViewById(R.id.historyLen);
        addView(root);
    }

    public void setPlayStatus(boolean playing){
        if(mIvPlayStatus != null){
            // true picks ic_history_playing and false picks ic_history_pause.
            int drawable = playing ? R.drawable.ic_history_playing : R.drawable.ic_history_pause;
            mIvPlayStatus.setImageResource(drawable);
        }
    }

    /**
     * The string is shown unchanged, so the caller must format the length before passing it.
     */
    public void setHistoryLen(String len){
        if(mHistoryLen != null){
            mHistoryLen.setText(len);
        }
    }

}
