/*
 * Binds the preview control panel's buttons to whichever play window the group adapter currently
 * has selected. The constructor hides every layout control for features this player lacks and
 * routes the remaining action buttons to onClick. onClick looks up the selected window on each
 * click, so the controls follow selection changes without rebinding. setWindowGroupHelper must be
 * called before clicks take effect; until then, or when the selected window is not a
 * PlayWindowView, clicks are ignored.
 */
package com.lordatia.iconvnet.hikvideo.ui.preview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.utils.MyUtils;
import com.lordatia.iconvnet.hikvideo.widget.window.WindowGroupAdapter;
import com.lordatia.iconvnet.hikvideo.widget.window.WindowItemView;

/**
 * Controls of the live preview, applied to the selected window of the group: start and stop the
 * url, capture, sound and record. Fish-eye, smart detection, hard decoding, talk and rate are not
 * offered by the platform player, so their controls are hidden.
 */
public class PreviewControlView extends LinearLayout implements View.OnClickListener {

    /**
     * Every id here must exist in view_preview_control, because the constructor calls
     * setVisibility on findViewById's result without a null check.
     */
    private static final int[] UNSUPPORTED_VIEWS = {R.id.closeHardDecodeButton, R.id.openHardDecodeButton,
            R.id.closeSmartButton, R.id.openSmartButton, R.id.openFishEyeButton, R.id.exitFishEyeButton,
            R.id.fish180Button, R.id.fish360Button, R.id.fishCycButton, R.id.fishCycSplButton, R.id.fishEyeTitleText,
            R.id.fishOriginButton, R.id.fishPlaButton, R.id.fishPtzButton, R.id.fishSemButton, R.id.getRateButton,
            R.id.halfRateButton, R.id.rateEdit, R.id.rateText, R.id.rateTipText, R.id.startTalkButton,
            R.id.stopTalkButton, R.id.talkUrlEdit, R.id.talkUrlTitleText, R.id.trafficText, R.id.settingTitleText};
    /**
     * These are the only buttons wired to onClick; a new button in the layout must also be listed
     * here to respond.
     */
    private static final int[] ACTION_VIEWS = {R.id.startPreviewButton, R.id.stopPreviewButton, R.id.captureButton,
            R.id.openSoundButton, R.id.closeSoundButton, R.id.startRecordButton, R.id.stopRecordButton};

    private WindowGroupAdapter mWindowGroupHelper;
    private final EditText mPreviewUrlEdit;
    private final TextView mCaptureText;
    private final TextView mRecordPathText;

    public PreviewControlView(Context context) {
        this(context, null);
    }

    public PreviewControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_preview_control, this);
        mPreviewUrlEdit = (EditText) findViewById(R.id.previewUrlEdit);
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

    public void setVideoUrl(String url) {
        mPreviewUrlEdit.setText(url);
    }

    @Override
    public void onClick(View v) {
        WindowItemView item = mWindowGroupHelper == null ? null : mWindowGroupHelper.getCurrentWindowItem();
        if (!(item instanceof PlayWindowView)) {
            return;
        }
        PlayWindowView window = (PlayWindowView) item;
        int id = v.getId();
        if (id == R.id.startPreviewButton) {
            String url = mPreviewUrlEdit.getText().toString().trim();
            // Skips empty urls and windows whose texture is not ready, since startPlay needs the
            // SurfaceTexture. A start time of 0 marks a live preview.
            if (!TextUtils.isEmpty(url) && window.isAvaliableSurfaceTexture()) {
                window.startPlay(url, 0, 0);
            }
        } else if (id == R.id.stopPreviewButton) {
            window.stopPlay();
        } else if (id == R.id.captureButton) {
            // Shows the saved path, or clears the text when executeCapture returns an empty
            // string.
            mCaptureText.setText(window.executeCapture(MyUtils.getCaptureImagePath(getContext())));
        } else if (id == R.id.openSoundButton || id == R.id.closeSoundButton) {
            // Toggles only when the current state differs from the button's target, so pressing
            // open twice leaves sound on instead of switching it off again.
            if (window.isOpenAudio() != (id == R.id.openSoundButton)) {
                window.executeSound();
            }
        } else if (id == R.id.startRecordButton) {
            // Each press makes a new path named by the current time.
            String path = MyUtils.getLocalRecordPath(getContext());
            window.executeRecord(path);
            mRecordPathText.setText(path);
        } else if (id == R.id.stopRecordButton) {
            // An empty path is the stop request.
            window.executeRecord("");
        }
    }
}
