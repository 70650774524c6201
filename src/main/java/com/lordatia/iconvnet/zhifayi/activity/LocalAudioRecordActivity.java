/*
 * Full-screen activity that records audio to a wav file under DCIM/audio and keeps it in segments
 * of 300 seconds. onCreate stops any recording already running and posts a start message. The
 * handler checks free storage, then calls startRecord, which schedules the next segment split.
 * Recording ends when the activity is launched again, or when an AvActivity event arrives. Both
 * paths stop the recorder, apply renameIfNeed and finish. The fields mPathName and mIsMasking are
 * shared across segments, so a mark set while recording carries into every later segment until it
 * is toggled off.
 */
package com.lordatia.iconvnet.zhifayi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.MaskFilebean;
import com.lordatia.iconvnet.duplex.AvActivity;
import com.lordatia.iconvnet.global.AudioRecorderManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.LedManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZhiFaYiFuncControlManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.ZhifayiStatusbar;
import com.lordatia.iconvnet.zhifayi.utils.CameraUtils;
import com.lordatia.iconvnet.zhifayi.utils.SdcardMemoryCheckManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;

public class LocalAudioRecordActivity extends ZhifayiBaseActivity {
    private static final String TAG = "TAG_LocalAudioRecord";
    private static final int HANDLER_RECORD_START = 0;
    private static final int HANDLER_RECORE_AUTO_DIV = 1;
    /**
     * Delay in milliseconds before a segment is closed and a new one started: 300 * 1000 = 300000
     * ms, which is five minutes.
     */
    private static final int AUTODIV_TIME = 300 * 1000;
    private ZhifayiStatusbar mZhifayiStatusbar;
    private ImageView mIvAnimation;
    /**
     * Set when the user marks the recording, and read by renameIfNeed each time a segment is
     * closed.
     */
    private boolean mIsMasking = false;
    private EventHandler mHandler;
    private String mPathName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //设置状态栏透明，全屏显示
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_local_audio_record);

        // Each subscription is removed before it is added. This keeps a repeated onCreate from
        // leaving a second subscription that would deliver every event twice.
        EventBus.getDefault().unregister(this, AvActivity.class);
        EventBus.getDefault().register(this, AvActivity.class);
        EventBus.getDefault().unregister(this, MaskFilebean.class);
        EventBus.getDefault().register(this, MaskFilebean.class);

        Tracer.i(TAG, "onCreate.");
        mHandler = new EventHandler();
        initView();
        // A recorder left running elsewhere is stopped first, so startRecord can open a new file.
        if (AudioRecorderManager.getInstance().isAudioRecord()) {
            Tracer.w(TAG, "当前为录音状态，需先关闭录音。");
            AudioRecorderManager.getInstance().stopRecordAndFile();
        }
        mHandler.sendEmptyMessage(HANDLER_RECORD_START);
        SpeechMgr.getInstance(BaseApplication.getContext()).speakText(getString(R.string.str_start_recording));

    }

    private void initView() {
        mZhifayiStatusbar = (ZhifayiStatusbar) findViewById(R.id.zhifayiStatusbar);
        mZhifayiStatusbar.setRecordType(true);
        mIvAnimation = (ImageView) findViewById(R.id.ivAudioRecord);
        mIvAnimation.setBackgroundResource(R.drawable.animation_audio_record);
        AnimationDrawable anim = (AnimationDrawable) mIvAnimation.getBackground();
        anim.start();
    }


    private void startRecord() {
        // Each segment gets its own path. mPathName is overwritten here, so renameIfNeed must run
        // before the next start.
        mPathName = CameraUtils.createSavePath("DCIM/audio", "wav");
        int result = AudioRecorderManager.getInstance().startRecordAndFile(mPathName);
        Tracer.i(TAG, "start audio record result: " + result);
        // 1000 表示录音启动成功
        if (1000 == result) {
            Tracer.w(TAG, "打开录音成功。isRecording: " + AudioRecorderManager.getInstance().isAudioRecord());
            mZhifayiStatusbar.setRecordStatus(true);
            // Starts the timer for this segment only. The handler re-arms it through startRecord
            // for the next segment.
            mHandler.sendEmptyMessageDelayed(HANDLER_RECORE_AUTO_DIV, AUTODIV_TIME);
            if (CL310ReceiverManager.isCL310APhone()) {
                LedManager.getInstance().startAudioRecordingLedLight();
            }
        } else {
            Tracer.w(TAG, "打开录音失败。");
            finish();

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        mZhifayiStatusbar.onResume();
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A second launch toggles recording. When nothing is recording, it starts through the same
        // handler path, including the storage check. Otherwise it stops, renames the file and
        // finishes.
        if(!AudioRecorderManager.getInstance().isAudioRecord()){
            Tracer.i(TAG,"start audio record.");
            SpeechMgr.getInstance(BaseApplication.getContext()).speakText(getString(R.string.str_start_recording));
            mHandler.sendEmptyMessage(HANDLER_RECORD_START);
        }else {
            SpeechMgr.getInstance(BaseApplication.getContext()).speakText(getResources().getString(R.string.str_stop_recording));
            Tracer.i(TAG, "stop audio record.");
            mZhifayiStatusbar.setRecordStatus(false);
            AudioRecorderManager.getInstance().stopRecordAndFile();
            if(CL310ReceiverManager.isCL310APhone()){
                LedManager.getInstance().stopAudioRecordingLedLight();
            }
            renameIfNeed();
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        // Drops pending start or split messages, so startRecord cannot run against a destroyed
        // activity.
        mHandler.removeMessages(HANDLER_RECORD_START);
        mHandler.removeMessages(HANDLER_RECORE_AUTO_DIV);
        EventBus.getDefault().unregister(this, MaskFilebean.class);
        EventBus.getDefault().unregister(this,AvActivity.class);
        super.onDestroy();
    }

    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_RECORD_START:
                    // When the storage check reports low space, a toast is shown and the activity
                    // closes instead of recording.
                    if (SdcardMemoryCheckManager.memoryLower150M()) {
                        ToastUtils.getInstance(LocalAudioRecordActivity.this).showToast(getString(R.string
                                .str_toast_lower_memory));
                        finish();
                    } else {
                        startRecord();
                    }
                    break;
                // Splitting stops the current file and applies the mark rename. It then restarts
                // after 5 ms through HANDLER_RECORD_START, so every new segment repeats the
                // storage check and gets a fresh path and timer.
                case HANDLER_RECORE_AUTO_DIV:
                    Tracer.i(TAG, "分段保存录音文件。");
                    mZhifayiStatusbar.resetRecordTime();
                    AudioRecorderManager.getInstance().stopRecordAndFile();
                    renameIfNeed();
                    mHandler.sendEmptyMessageDelayed(HANDLER_RECORD_START, 5);
                    break;

            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(AvActivity event) {
        // Ignored unless recording is active, so an event that arrives after stopping does
        // nothing.
        if (AudioRecorderManager.getInstance().isAudioRecord()) {
            Tracer.i(TAG, "发起了视频或语音实时回传，停止本地录音.");
            SpeechMgr.getInstance(BaseApplication.getContext()).speakText(getResources().getString(R.string.str_stop_recording));
            mZhifayiStatusbar.setRecordStatus(false);
            AudioRecorderManager.getInstance().stopRecordAndFile();
            renameIfNeed();
            finish();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(MaskFilebean event) {
        maskFileIfNeed();
    }

    /**
     * super is not called, so Back never closes this screen. On I9 phones it toggles the file mark
     * instead.
     */
    @Override
    public void onBackPressed() {
        if (I9ReceiverManager.isI9Phone()) {
            maskFileIfNeed();
        }
    }

    public void maskFileIfNeed() {
        // The toast reflects the state before the toggle: when currently marked, the cancel
        // message is shown.
        if (mIsMasking) {
            ToastUtils.getInstance(this).showToast(R.string.str_cancel_file_mark);
        } else {
            ToastUtils.getInstance(this).showToast(R.string.str_file_marked);
        }
        // The flag flips only when isOnlyPauseAudio is false. Otherwise the toast is shown but the
        // mark stays as it was.
        if (!ZhiFaYiFuncControlManager.getInstance().isOnlyPauseAudio()) {
            mIsMasking = !mIsMasking;
        }
    }

    private void renameIfNeed() {
        if (mIsMasking) {
            File file = new File(mPathName);
            // The new name is the string resource prefix followed by the original file name, kept
            // in the same directory.
            String newPathName = BaseApplication.getContext().getString(R.string.str_video_important);
            newPathName += file.getName();
            file.renameTo(new File(file.getParentFile(), newPathName));
            mPathName = file.getPath();
            Tracer.i(TAG, "将录音文件标志位重要。mPathName：" + mPathName);
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, LocalAudioRecordActivity.class);
        // Needed because the context may not be an activity, for example a key receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
