/*
 * Hardware test screen that drives B04Holder in three ways. Four buttons switch the red and green
 * LEDs through B04Holder's static methods. Two buttons start long-running tests by passing fixed
 * command strings to B04Holder's serial handler. Six more buttons are only indicators: EventBus
 * delivers PluginCmdBean events to onEvent, which forwards the command to an EventHandler, and the
 * handler maps the command to one of those buttons and recolors it. A headset receiver, registered
 * on the first resume, deinitializes B04Holder on unplug and reinitializes it on plug-in for
 * models that support it; onDestroy releases B04Holder, the receiver and the EventBus
 * registration.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.PluginCmdBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.seriaport.B04Holder;
import com.lordatia.iconvnet.global.ModelManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class PluginTestActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PluginTestActivity";
    /**
     * The Message.what value that EventHandler treats as a request to recolor the button for a
     * received command.
     */
    private final static int MESSAGE_UPDAT_UI = 1;
    private EventHandler mHandler;

    private Button mBtnSos;
    private Button mAudioRecord;
    private Button mPttDown;
    private Button mPttUp;
    private Button mCameraShort;
    private Button mVideoShort;

    private Button mGreenOn;
    private Button mGreenOff;
    private Button mRedOn;
    private Button mRedOff;

    private Button mOldTest;
    private Button mOldTestAudio;
    private HeadSetReceiver mHeadSetReceiver;

    /**
     * Both flags are public and static, so they outlive this activity instance and other classes
     * can see them. Each is set true when its long-test button starts a run, and while it is true
     * further clicks on that button send nothing.
     */
    public static boolean sOldTestFlag = false;
    public static boolean sOldTestAudioFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_test);
        initView();
        // B04Holder is initialized here and again by the headset receiver on plug-in; onDestroy
        // and unplugging both call deInit.
        B04Holder.init(this);
        initHandler();
        // Unregistering first means the activity ends up registered once for PluginCmdBean, even
        // if an earlier registration is still in place; events then arrive in onEvent.
        EventBus.getDefault().unregister(this, PluginCmdBean.class);
        EventBus.getDefault().register(this, PluginCmdBean.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the null check makes sure the
        // receiver is registered only once per instance; it is unregistered in onDestroy, not
        // onPause.
        if (mHeadSetReceiver == null) {
            mHeadSetReceiver = new HeadSetReceiver();
            IntentFilter headSetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(mHeadSetReceiver, headSetFilter);
        }
    }

    private void initHandler() {
        mHandler = new EventHandler();
    }

    /**
     * Only the LED and long-test buttons get click listeners; the six indicator buttons are looked
     * up only so EventHandler can recolor them.
     */
    private void initView() {
        mBtnSos = (Button) findViewById(R.id.btn_test_sos);
        mAudioRecord = (Button) findViewById(R.id.btn_test_audio);
        mPttDown = (Button) findViewById(R.id.btn_test_ptt_down);
        mPttUp = (Button) findViewById(R.id.btn_test_ptt_up);
        mCameraShort = (Button) findViewById(R.id.btn_test_camera_short);
        mVideoShort = (Button) findViewById(R.id.btn_test_video_short);

        mRedOn = (Button) findViewById(R.id.btn_test_red_on);
        mRedOn.setOnClickListener(this);
        mRedOff = (Button) findViewById(R.id.btn_test_red_off);
        mRedOff.setOnClickListener(this);
        mGreenOn = (Button) findViewById(R.id.btn_test_green_on);
        mGreenOn.setOnClickListener(this);
        mGreenOff = (Button) findViewById(R.id.btn_test_green_off);
        mGreenOff.setOnClickListener(this);

        mOldTest = (Button) findViewById(R.id.btn_test_long);
        mOldTest.setOnClickListener(this);

        mOldTestAudio = (Button) findViewById(R.id.btn_test_long_audio);
        mOldTestAudio.setOnClickListener(this);
    }

    /**
     * Each LED button sends its command and then turns dark green with white text as a record that
     * it was pressed; pressing the opposite button does not reset it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_test_green_off:
                B04Holder.ctrlLedGreenOff();
                mGreenOff.setBackgroundColor(getResources().getColor(R.color.green_dark));
                mGreenOff.setTextColor(Color.WHITE);
                break;
            case R.id.btn_test_green_on:
                B04Holder.ctrlLedGreenOn();
                mGreenOn.setBackgroundColor(getResources().getColor(R.color.green_dark));
                mGreenOn.setTextColor(Color.WHITE);
                break;
            case R.id.btn_test_long:
                // A run starts only if none is flagged and B04Holder reports no video in progress.
                // This command string is one EventHandler maps to index 5.
                if (!sOldTestFlag && !B04Holder.getInstance(this).getVideoStatus()) {
                    sOldTestFlag = true;
                    B04Holder.getInstance(this).dealSerialB04("7E0204EF7E0214EF", true);
                }
                break;
            case R.id.btn_test_long_audio:
                // Same guard for the audio run, checked against the record status; its command
                // string maps to index 1 in EventHandler.
                if (!sOldTestAudioFlag && !B04Holder.getInstance(this).getRecordStatus()) {
                    sOldTestAudioFlag = true;
                    B04Holder.getInstance(this).dealSerialB04("7E0202EF", true);
                }
                break;
            case R.id.btn_test_red_off:
                B04Holder.ctrlLedRedOff();
                mRedOff.setBackgroundColor(getResources().getColor(R.color.green_dark));
                mRedOff.setTextColor(Color.WHITE);
                break;
            case R.id.btn_test_red_on:
                B04Holder.ctrlLedRedOn();
                mRedOn.setBackgroundColor(getResources().getColor(R.color.green_dark));
                mRedOn.setTextColor(Color.WHITE);
                break;

            default:
                break;
        }
    }

    /**
     * EventBus calls this for each PluginCmdBean. A command is dropped when
     * SipLoginAccountInfo.isValid() is true. Otherwise it goes to mHandler as MESSAGE_UPDAT_UI, so
     * the recoloring happens on the handler's looper and not on the posting thread.
     */
    public void onEvent(PluginCmdBean cmdBean) {
        Tracer.d(TAG, "Plugin test command:" + cmdBean.getCmd());
        if (SipLoginAccountInfo.isValid()) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MESSAGE_UPDAT_UI;
        msg.obj = cmdBean.getCmd();
        mHandler.sendMessage(msg);
    }

    /**
     * Created in onCreate on the main thread, so it runs on the main looper. handleMessage does
     * not touch views directly: it posts a Runnable back to the same handler. That Runnable maps
     * the command string to an index from 0 to 5 and recolors the matching button; an unknown
     * command leaves index at -1 and changes nothing. For example "7E0211EF" gives index 2 and
     * turns mPttDown dark green with white text.
     */
    public class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            final String cmd = (String) msg.obj;
            switch (msg.what) {
                case MESSAGE_UPDAT_UI:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int index = -1;
                            switch (cmd) {
                                case "7E0203EF":
                                    index = 0;
                                    break;
                                case "7E0202EF":
                                    index = 1;
                                    break;
                                case "7E0211EF":
                                    index = 2;
                                    break;
                                case "7E0289EF":
                                    index = 3;
                                    break;
                                case "7E0205EF7E0215EF":
                                    index = 4;
                                    break;
                                case "7E0204EF7E0214EF":
                                    index = 5;
                                    break;
                                default:
                                    break;
                            }
                            switch (index) {
                                case 0:
                                    mBtnSos.setBackgroundColor(getResources().getColor(R.color.green_dark));
                                    mBtnSos.setTextColor(Color.WHITE);
                                    break;
                                case 1:
                                    mAudioRecord.setBackgroundColor(getResources().getColor(R.color.green_dark));
                                    mAudioRecord.setTextColor(Color.WHITE);
                                    break;
                                case 2:
                                    mPttDown.setBackgroundColor(getResources().getColor(R.color.green_dark));
                                    mPttDown.setTextColor(Color.WHITE);
                                    break;
                                case 3:
                                    mPttUp.setBackgroundColor(getResources().getColor(R.color.green_dark));
                                    mPttUp.setTextColor(Color.WHITE);
                                    break;
                                case 4:
                                    mCameraShort.setBackgroundColor(getResources().getColor(R.color.green_dark));
                                    mCameraShort.setTextColor(Color.WHITE);
                                    break;
                                case 5:
                                    mVideoShort.setBackgroundColor(getResources().getColor(R.color.green_dark));
                                    mVideoShort.setTextColor(Color.WHITE);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        B04Holder.deInit();
        if (mHeadSetReceiver != null) {
            unregisterReceiver(mHeadSetReceiver);
            mHeadSetReceiver = null;
        }
        EventBus.getDefault().unregister(this, PluginCmdBean.class);
    }

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, PluginTestActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    class HeadSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_HEADSET_PLUG:
                    // The "state" extra is 0 when a headset is unplugged and 1 when one is plugged
                    // in. -1 is the fallback for a missing extra, and it or any other value only
                    // logs an unknown-state message.
                    int state = intent.getIntExtra("state", -1);
                    if (state == 0 || state == 1) {
                        Tracer.d(TAG, state == 0 ? "拔出耳机" : "插入耳机");
                        // On models without B04 support the event is only logged. On supported
                        // models, unplugging calls deInit, and plugging in calls init again with
                        // the receiver's context, which is skipped if that context is null.
                        if (ModelManager.supportB04()) {
                            Tracer.d(TAG, "耳机操作，state = " + state);
                            if (state == 0) {
                                B04Holder.deInit();
                            } else {
                                if (context != null)
                                    B04Holder.init(context);
                            }
                        }
                    } else {
                        Tracer.d(TAG, "未知状态");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
