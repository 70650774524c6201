/*
 * Compound control bar that inflates view_video_control into itself and exposes its buttons. Every
 * constructor reaches initView, which looks up the buttons, gives the four main ones a common
 * height and then attaches the inflated tree. Callers register one click listener for all seven
 * buttons with setControlListener, then use view ids to swap icon backgrounds with setBackground
 * or toggle clickability with setButtonClickable.
 */
package com.lordatia.iconvnet.hikvideo.ui.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordatia.iconvnet.R;

public class VideoControlView extends RelativeLayout {
    private RelativeLayout mRlController, mRlPlayback;
    private LinearLayout mLlMute, mLlCapture, mLlVideoScope, mLlResolution, mLlGallery, mLlMonitor, mLlPlayback;
    private ImageView mIvMute, mIvRecord;

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent drops the layout_ attributes of the layout's root element;
        // addView later gives it the RelativeLayout default wrap-content parameters.
        View v = LayoutInflater.from(context).inflate(R.layout.view_video_control, null, false);
        mRlController = v.findViewById(R.id.rl_controller);
        mRlPlayback = v.findViewById(R.id.rl_playback_view);
        mLlMute = v.findViewById(R.id.ll_mute);
        mLlCapture = v.findViewById(R.id.ll_capture);
        mLlVideoScope = v.findViewById(R.id.ll_video);
        mLlResolution = v.findViewById(R.id.ll_resolution);
        mLlGallery = v.findViewById(R.id.ll_photo_gallery);
        mLlMonitor = v.findViewById(R.id.ll_video_monitoring);
        mLlPlayback = v.findViewById(R.id.ll_video_playback);
        mIvMute = v.findViewById(R.id.iv_mute);
        mIvRecord = v.findViewById(R.id.iv_video);

        // Heights are equalized before the tree is attached, so the new values take effect on the
        // first layout pass without a requestLayout call.
        reSizeControllerView();
        addView(v);
    }

    private void reSizeControllerView() {
        ViewGroup.LayoutParams layoutMute = mLlMute.getLayoutParams();
        ViewGroup.LayoutParams layoutVideo = mLlVideoScope.getLayoutParams();
        ViewGroup.LayoutParams layoutCapture = mLlCapture.getLayoutParams();
        ViewGroup.LayoutParams layoutResolution = mLlResolution.getLayoutParams();
        // Takes the largest raw height, so for 96, 120, 100 and 110 all four become 120.
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative and lose to any fixed size.
        int height = Math.max(layoutMute.height, layoutVideo.height);
        height = Math.max(height, layoutCapture.height);
        height = Math.max(height, layoutResolution.height);
        layoutMute.height = height;
        layoutVideo.height = height;
        layoutCapture.height = height;
        layoutResolution.height = height;
    }

    /**
     * 设置监听
     */
    public void setControlListener(OnClickListener listener) {
        mLlResolution.setOnClickListener(listener);
        mLlMute.setOnClickListener(listener);
        mLlCapture.setOnClickListener(listener);
        mLlVideoScope.setOnClickListener(listener);
        mLlGallery.setOnClickListener(listener);
        mLlMonitor.setOnClickListener(listener);
        mLlPlayback.setOnClickListener(listener);
    }

    /**
     * 设置背景图片
     */
    public void setBackground(int resId, int resourceId) {
        // resId is a view id that selects the image view to restyle; any id other than these two
        // is ignored.
        switch (resId) {
            case R.id.iv_mute:
                mIvMute.setBackgroundResource(resourceId);
                break;
            case R.id.iv_video:
                mIvRecord.setBackgroundResource(resourceId);
                break;
        }
    }

    /**
     * 设置按钮是否可点击
     */
    public void setButtonClickable(int resId, boolean b) {
        // Only the resolution button is handled; other ids leave every button unchanged.
        switch (resId) {
            case R.id.ll_resolution:
                mLlResolution.setClickable(b);
                break;
        }
    }
}
