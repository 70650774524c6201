/*
 * Records audio while this screen is shown, with every state change passing through messages on
 * mHandler. onCreate reads the TYPE extra and queues HANDLER_RECORD_START, but recording begins
 * only when type is "start". A successful start speaks a prompt, starts the chronometer and
 * animation, and schedules an automatic split after five minutes. It also starts the red LED
 * blinking by alternating LED_RED_ON and LED_RED_OFF messages. A split sets mIsDividing and sends
 * HANDLER_RECORD_STOP, which ends the current recording and restarts one 10 ms later without
 * speaking. The stop button, the stop broadcast, or unplugging a headset on supported models clear
 * mIsDividing, stop recording and finish.
 */
package com.lordatia.iconvnet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.seriaport.B04Holder;
import com.lordatia.iconvnet.global.AudioRecorderManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.tracer.Tracer;

public class AudioRecordActivity extends AppCompatActivity implements View.OnClickListener{
    private final static String TAG = "AudioRecordActivity";
    private ImageView mIvAnimation, mIvButton;
    private Chronometer mChronometer;
    private String type;
    private AudioRecorderManager mAudioRecoderManager;
    public static final String TYPE = "type";
    /**
     * True only from an automatic split until the restart. While true, HANDLER_RECORD_STOP
     * restarts instead of doing a full stop, and HANDLER_RECORD_START skips the spoken prompt.
     */
    private boolean mIsDividing = false;
    /**
     * 5 × 60 × 1000 = 300000 ms between automatic splits.
     */
    private static final int AUTODIV_TIME = 5 * 60 * 1000; //5分钟

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        initView();
        type = getIntent().getStringExtra(TYPE);
        // Starting is done through the handler so that it runs on the main thread after the views
        // are set up.
        mHandler.sendEmptyMessage(HANDLER_RECORD_START);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenbeza.stop.audio");
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // mIsDividing is cleared before stopping so that HANDLER_RECORD_STOP takes the
            // full-stop path; the stop message is queued ahead of the finish message, so it runs
            // first.
            if ("com.zenbeza.stop.audio".equals(intent.getAction())) {
                Tracer.d(TAG, "收到停止录音的广播" + mIsDividing);
                mIsDividing = false;
                mHandler.sendEmptyMessage(HANDLER_RECORD_STOP);
                mHandler.sendEmptyMessage(HANDLER_FINISH);
            } else if(Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())){
                // The headset plug broadcast reports 0 for unplugged and 1 for plugged; -1 is used
                // if the extra is absent.
                int state = intent.getIntExtra("state",-1);
                Tracer.d(TAG,(state == 0) ? "拔出耳机" : "插入耳机");
                // Unplugging ends the recording only on models where ModelManager.supportB04() is
                // true; plugging in is only logged.
                if (ModelManager.supportB04() && state == 0){
                    mIsDividing = false;
                    mHandler.sendEmptyMessage(HANDLER_RECORD_STOP);
                    mHandler.sendEmptyMessage(HANDLER_FINISH);
                }
            }
        }
    };

    private void initView() {
        mIvAnimation = (ImageView) findViewById(R.id.iv_audio_record);
        mIvButton = (ImageView) findViewById(R.id.iv_audio_button);
        mChronometer = (Chronometer) findViewById(R.id.ch_audio_record);
        mIvButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
        // Pending LED and split messages are dropped so that none runs after destroy; both LEDs
        // are then forced off.
        mHandler.removeMessages(HANDLER_LED_RED_ON);
        mHandler.removeMessages(HANDLER_LED_RED_OFF);
        mHandler.removeMessages(HANDLER_RECORE_AUTO_DIV);
        B04Holder.ctrlLedRedOff();
        B04Holder.ctrlLedGreenOff();
        mHandler.removeMessages(HANDLER_RECORD_START);
        if (mAudioRecoderManager != null) {
            mAudioRecoderManager.stopRecordAndFile();
            mAudioRecoderManager = null;
        }
        super.onDestroy();
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_RECORD_START:
                    if ("start".equals(type)) {
                        mAudioRecoderManager = AudioRecorderManager.getInstance();
                        // The return codes, as the case comments say, are 1000 for started, 1001
                        // for no storage card and 1002 for already recording. Any other code does
                        // nothing.
                        switch (mAudioRecoderManager.startRecordAndFile()) {
                            case 1000: //开始录音成功
                                // The spoken prompt is skipped when this start is the restart
                                // after an automatic split.
                                if (!mIsDividing){
                                    SpeechMgr.getInstance(BaseApplication.getContext())
                                            .speakText(getString(R.string.str_start_recording));
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The base is reset on each start, so every recording
                                        // counts from zero. recycleTime is read right after
                                        // setBase, so it is 0 and the format becomes "00:%s", for
                                        // example "00:00:05".
                                        mChronometer.setBase(SystemClock.elapsedRealtime());
                                        int recycleTime =
                                                (int) ((SystemClock.elapsedRealtime() - mChronometer.getBase()) / 60 / 1000);
                                        mChronometer.setFormat("0" + String.valueOf(recycleTime) + ":%s");
                                        mChronometer.start();
                                        mIvButton.setBackgroundResource(R.drawable.video_stop_focus);
                                        mIvAnimation.setBackgroundResource(R.drawable.animation_audio_record);
                                        AnimationDrawable animationDrawable =
                                                (AnimationDrawable) mIvAnimation.getBackground();
                                        animationDrawable.start();
                                    }
                                });
                                // The split fires 300000 ms after this start unless
                                // HANDLER_RECORD_STOP's full-stop path removes it first.
                                mHandler.sendEmptyMessageDelayed(HANDLER_RECORE_AUTO_DIV,AUTODIV_TIME);
                                //开始录音后红灯开始闪烁
                                mHandler.sendEmptyMessage(HANDLER_LED_RED_ON);
                                Tracer.d(TAG, "开始录音");
                                break;
                            case 1001: //无存储卡
                                Tracer.d(TAG, "无存储卡");
                                break;
                            case 1002: //正在录音
                                Tracer.d(TAG,"正在录音");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case HANDLER_LED_RED_ON:
                    B04Holder.ctrlLedRedOn();
                    mHandler.sendEmptyMessageDelayed(HANDLER_LED_RED_OFF, 500);
                    break;
                case HANDLER_LED_RED_OFF:
                    B04Holder.ctrlLedRedOff();
                    mHandler.sendEmptyMessageDelayed(HANDLER_LED_RED_ON, 500);
                    break;
                case HANDLER_STOP_LED:
                    //关闭闪烁，关闭灯
                    mHandler.removeMessages(HANDLER_LED_RED_ON);
                    mHandler.removeMessages(HANDLER_LED_RED_OFF);
                    B04Holder.ctrlLedRedOff();
                    B04Holder.ctrlLedGreenOff();
                    break;
                case HANDLER_FINISH:
                    finish();
                    break;
                case HANDLER_RECORD_STOP:
                    // The manager is cleared so that a repeated stop message skips stopping it
                    // again.
                    if (mAudioRecoderManager != null) {
                        mAudioRecoderManager.stopRecordAndFile();
                        mAudioRecoderManager = null;
                    }
                    // Full stop: speak, turn the LEDs off, reset the UI and drop any queued start
                    // or split so that nothing restarts.
                    if (!mIsDividing){
                        SpeechMgr.getInstance(BaseApplication.getContext())
                                .speakText(getResources().getString(R.string.str_stop_recording));
                        mHandler.sendEmptyMessage(HANDLER_STOP_LED);
                        mHandler.sendEmptyMessage(HANDLER_STOP_LED);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mIvButton.setBackgroundResource(R.drawable.video_start_focus);
                                AnimationDrawable animationDrawable =
                                        (AnimationDrawable) mIvAnimation.getBackground();
                                animationDrawable.stop();
                                mIvAnimation.setBackgroundResource(R.drawable.audio_pic_0);
                                mChronometer.stop();
                            }
                        });
                        removeMessages(HANDLER_RECORD_START);
                        removeMessages(HANDLER_RECORE_AUTO_DIV);
                        mIsDividing = false;
                    }else{
                        // Split path: recording restarts after 10 ms through HANDLER_RECORD_START,
                        // which checks type again, with mIsDividing still true so no prompt is
                        // spoken.
                        mHandler.sendEmptyMessageDelayed(HANDLER_RECORD_START,10);
                    }
                    break;
                case HANDLER_RECORE_AUTO_DIV:
                    // Marks the stop as a split so that HANDLER_RECORD_STOP restarts instead of
                    // finishing.
                    mIsDividing = true;
                    mHandler.sendEmptyMessage(HANDLER_RECORD_STOP);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private static final int HANDLER_RECORD_START = 0;
    private static final int HANDLER_LED_RED_ON = 1;
    private static final int HANDLER_LED_RED_OFF = 2;
    private static final int HANDLER_STOP_LED = 3;
    private static final int HANDLER_FINISH = 4;
    private static final int HANDLER_RECORD_STOP = 5;
    private static final int HANDLER_RECORE_AUTO_DIV = 6;

    public static void launchActivityNewTask(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AudioRecordActivity.class);
        // NEW_TASK lets callers that are not activities start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The stop button follows the same sequence as the stop broadcast: clear the split flag,
        // stop, then finish.
        switch (v.getId()){
            case R.id.iv_audio_button:
                mIsDividing = false;
                mHandler.sendEmptyMessage(HANDLER_RECORD_STOP);
                mHandler.sendEmptyMessage(HANDLER_FINISH);
                break;
        }
    }
}
