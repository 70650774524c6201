/*
 * Panel of buttons that drive whichever window the WindowGroupAdapter reports as current. The
 * constructor inflates the layout, hides the controls in UNSUPPORTED_VIEWS and routes every button
 * in ACTION_VIEWS to onClick; taps do nothing until setWindowGroupHelper supplies the adapter.
 * onClick maps each button to one PlayWindowView call and shows the capture result and record path
 * in the two text views.
 */
package com.lordatia.iconvnet.hikvideo.ui.playback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.ui.preview.PlayWindowView;
import com.lordatia.iconvnet.hikvideo.utils.CalendarUtil;
import com.lordatia.iconvnet.hikvideo.utils.MyUtils;
import com.lordatia.iconvnet.hikvideo.widget.window.WindowGroupAdapter;
import com.lordatia.iconvnet.hikvideo.widget.window.WindowItemView;

/**
 * Controls of a playback, applied to the selected window of the group: start and stop the url
 * (played from the default start of the day), pause, resume, speed, capture, sound and record.
 * Smart detection and hard decoding are not offered by the platform player and are hidden.
 */
public class PlaybackControlView extends LinearLayout implements View.OnClickListener {

    /**
     * Each id must exist in view_playback_control, or findViewById returns null and construction
     * throws.
     */
    private static final int[] UNSUPPORTED_VIEWS = {R.id.closeHardDecodeButton, R.id.openHardDecodeButton,
            R.id.closeSmartButton, R.id.openSmartButton, R.id.settingTitleText};
    /**
     * Same rule as above; a button left out of this list gets no listener and does nothing when
     * tapped.
     */
    private static final int[] ACTION_VIEWS = {R.id.startPlaybackButton, R.id.stopPlaybackButton, R.id.pauseButton,
            R.id.resumeButton, R.id.speedOneButton, R.id.speedTwoButton, R.id.speedFourButton, R.id.speedEightButton,
            R.id.captureButton, R.id.openSoundButton, R.id.closeSoundButton, R.id.startRecordButton, R.id.stopRecordButton};

    /**
     * Null until setWindowGroupHelper is called.
     */
    private WindowGroupAdapter mWindowGroupHelper;
    private final EditText mPlaybackUrlEdit;
    private final TextView mCaptureText;
    private final TextView mRecordPathText;

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_playback_control, this);
        mPlaybackUrlEdit = (EditText) findViewById(R.id.playbackUrlEdit);
        mCaptureText = (TextView) findViewById(R.id.captureText);
        mRecordPathText = (TextView) findViewById(R.id.recordPathText);
        for (int id : UNSUPPORTED_VIEWS) {
            findViewById(id).setVisibility(GONE);
        }
        for (int id : ACTION_VIEWS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setWindowGroupHelper(WindowGroupAdapter helper) {
        mWindowGroupHelper = helper;
    }

    @Override
    public void onClick(View v) {
        WindowItemView item = mWindowGroupHelper == null ? null : mWindowGroupHelper.getCurrentWindowItem();
        // instanceof is false for null too, so a missing adapter, no current window or a window of
        // another type all end the tap here.
        if (!(item instanceof PlayWindowView)) {
            return;
        }
        PlayWindowView window = (PlayWindowView) item;
        int id = v.getId();
        if (id == R.id.startPlaybackButton) {
            String url = mPlaybackUrlEdit.getText().toString().trim();
            // An empty url, or a window whose surface texture is not ready, ends the tap silently.
            if (!TextUtils.isEmpty(url) && window.isAvaliableSurfaceTexture()) {
                // Starts at the time CalendarUtil.getDefaultStartCalendar gives, in epoch
                // milliseconds.
                window.startPlay(url, CalendarUtil.getDefaultStartCalendar().getTimeInMillis(), 0);
            }
        } else if (id == R.id.stopPlaybackButton) {
            window.stopPlay();
        } else if (id == R.id.pauseButton) {
            window.pausePlayback();
        } else if (id == R.id.resumeButton) {
            window.resumePlayback();
        } else if (id == R.id.speedOneButton) {
            // Speeds are whole multipliers: 1, 2, 4 and 8.
            window.setPlaybackSpeed(1);
        } else if (id == R.id.speedTwoButton) {
            window.setPlaybackSpeed(2);
        } else if (id == R.id.speedFourButton) {
            window.setPlaybackSpeed(4);
        } else if (id == R.id.speedEightButton) {
            window.setPlaybackSpeed(8);
        } else if (id == R.id.captureButton) {
            // Shows whatever executeCapture returns for the path from MyUtils.getCaptureImagePath.
            mCaptureText.setText(window.executeCapture(MyUtils.getCaptureImagePath(getContext())));
        } else if (id == R.id.openSoundButton || id == R.id.closeSoundButton) {
            // executeSound toggles, so it runs only when the window's state differs from the
            // button: open pressed with audio already on compares true with true and does nothing.
            if (window.isOpenAudio() != (id == R.id.openSoundButton)) {
                window.executeSound();
            }
        } else if (id == R.id.startRecordButton) {
            String path = MyUtils.getLocalRecordPath(getContext());
            // Each start gets a fresh path from MyUtils.getLocalRecordPath, which is then shown.
            window.executeRecord(path);
            mRecordPathText.setText(path);
        } else if (id == R.id.stopRecordButton) {
            // An empty path is what this panel passes to stop recording; mRecordPathText keeps
            // showing the last path.
            window.executeRecord("");
        }
    }
}
