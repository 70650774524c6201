/*
 * Runs the recorder's full-screen local capture page, hosting an AutoRecordView that receives this
 * activity's lifecycle events. Record commands arrive as in-package broadcasts, which
 * requestVideoRecordAction sends and VideoRecordReceiver maps back to VIDEO_ACTION values.
 * Infrared, file-masking, account, location and media-config changes arrive through EventBus.
 * Commands and events are then posted to one EventHandler on the thread that created the activity,
 * so view updates run in order. The light sensor is registered on resume and on new intents, and
 * released on stop only if nothing is recording, and again on destroy. A ZhiFaYiFuncControlManager
 * instance is fetched lazily, and the preview callback tells it whether preview is active.
 */
package com.lordatia.iconvnet.zhifayi2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SystemMainFuncActivity;
import com.lordatia.iconvnet.bean.InfraredChangeBean;
import com.lordatia.iconvnet.bean.MaskFilebean;
import com.lordatia.iconvnet.bean.MediaConfigChangeBean;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.services.NotifyFloatSpeakManager;
import com.lordatia.iconvnet.controller.services.SilenLoginManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.keyreceiver.ZhiFaYiFuncControlManager;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;
import com.lordatia.iconvnet.zhifayi2.view.AutoRecordView;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filters;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * @Description: 执法仪本地录像界面
 */

public class LocalVideoRecordActivity2 extends AppCompatActivity {
    private static final String TAG = "TAG_VideoRecordActivity2";
    public static final String ACTION_VIDEO_RECORD = "iconvnet.action.VIDEO_RECORD";
    public static final String KEY_VIDEO_ACTION = "video_action";
    /**
     * The receiver turns the broadcast string back into one of these constants with valueOf, so a
     * string matching no constant is logged and dropped.
     */
    public enum VIDEO_ACTION {
        ACTION_TAKE_PHOTO,ACTION_RECORD_START,ACTION_RECORD_END,ACTION_FLASH_CHANGE
    }
    /**
     * Message codes for EventHandler; onStop removes pending messages of exactly these four codes.
     */
    private static final int HANDLER_UPDATE_VIDEO_NAME = 1;
    private static final int HANDLER_UPDATE_USER_INFO = 2;
    private static final int HANDLER_UPDATE_GPS_INFO = 3;
    private static final int HANDLER_UPDATE_RECORD_TIME = 4;
    //是否处于预览状态
    private boolean mIsOnPreview = false;
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_START_PREVIEW = "start_preview";

    /**
     * Static handle on the root layout, assigned each time initView runs, so it refers to the most
     * recently created instance's view.
     */
    public static RelativeLayout sRlRecordView;

    private VideoRecordReceiver mVideoRecordReceiver;

    /**
     * Assigned in onCreate before initView, whose initWaterData queues its first messages on it;
     * every onEvent method checks it for null.
     */
    private EventHandler mHandler;

    private ZhiFaYiFuncControlManager mZhiFaYiFuncControlManagerInstance;

    private AutoRecordView mAutoRecordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_local_video_record_2);
        // EventBus registration happens before mHandler is assigned; an event delivered in that
        // gap finds mHandler null and is dropped instead of crashing.
        registerEventBus();
        mHandler = new EventHandler();
        initView();
        registerVideoReceiver();
        // The recorder's main page comes before any sign-in: the main-page parts start here, its
        // side keys (DanamicReceiverManager) among them.
        InitialWatcher.preInitial(this);
        //静默登录
        goSilenLogin();
    }

    private void initView() {
        sRlRecordView = (RelativeLayout)findViewById(R.id.rlRootView);
        //拍照，录像控制view控制
        mAutoRecordView = (AutoRecordView) findViewById(R.id.video_record_view);
        // The view receives this activity's lifecycle events directly rather than through calls
        // from the activity's callbacks.
        getLifecycle().addObserver(mAutoRecordView);
        mAutoRecordView.setOnRecordCallback(new AutoRecordView.OnRecordCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onPreview(boolean isPreview) {
                // Cached so the flash-change broadcast is ignored while the view is not
                // previewing.
                mIsOnPreview = isPreview;
                // 通知mZhiFaYiFuncControlManagerInstance预览界面是否在预览状态
                if(mZhiFaYiFuncControlManagerInstance == null) mZhiFaYiFuncControlManagerInstance = ZhiFaYiFuncControlManager.getInstance();
                mZhiFaYiFuncControlManagerInstance.setOnPreview(mIsOnPreview);
            }

            @Override
            public void onTimer(long duration) {

            }

            @Override
            public void onAudioEnd(boolean isFinish) { }

            @Override
            public void onImageEnd(boolean isFinish) {
            }

            @Override
            public void onVideoEnd(boolean isFinish) {
            }

            @Override
            public void onResponseEvent() {
            }
        });
        // Needs mHandler already created, otherwise the initial user and GPS messages are silently
        // skipped.
        initWaterData();
    }

    /**
     * 获取水印需要的gps信息和账号信息
     */
    private void initWaterData() {
        // The last known location may be null; it is queued anyway and the GPS case skips a null
        // object.
        LatLng gps = MyLocationManager.getInstance(LocalVideoRecordActivity2.this).getLastLatLng();
        if(mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_UPDATE_USER_INFO);
            mHandler.obtainMessage(HANDLER_UPDATE_GPS_INFO, gps).sendToTarget();
        }
    }

    /**
     * 静默登录
     */
    private void goSilenLogin() {
        SharedPreferences sharedPrefs = getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
        String userid = sharedPrefs.getString("userid", "");
        String psw = sharedPrefs.getString("password", "");
        Tracer.i(TAG, "phone-->" + userid);
        // Silent login starts only when both stored values are non-empty, the SIP account info is
        // valid and no login has succeeded yet; in every other case nothing happens.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(psw) && SipLoginAccountInfo.isValid() && !AccountHolder.sIsLoginSucc) {
            SilenLoginManager.initial(this, userid, psw);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-registers the light sensor when a new launch intent brings this existing instance
        // forward.
        registerSensor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerSensor();
        // The floating speak overlay is removed while this page is visible and set up again in
        // onPause.
        NotifyFloatSpeakManager.deInit();
        Tracer.i(TAG, "onResume.");
        //设置最大录像时长
        setMaxRecoreDuration();
        //重启摄像
        if(ZhiFaYiFuncControlManager.getInstance() != null) {
            ZhiFaYiFuncControlManager.getInstance().restartVidioOrAudioIfNeed();
        }
    }

    private void setMaxRecoreDuration() {
        //设置最大录像时长
        int duration = ZhifayiSettingUtils.loadVideoSaveTime();
        if(mAutoRecordView != null) {
            mAutoRecordView.setMaxRecordDuration(duration);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotifyFloatSpeakManager.initial(BaseApplication.getContext());
    }


    @Override
    protected void onStop() {
        super.onStop();
        Tracer.i(TAG, "onStop.");
        // Pending watermark, masking and duration messages are dropped while stopped;
        // initWaterData runs only from onCreate, so later watermark data comes from new events.
        if(mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATE_VIDEO_NAME);
            mHandler.removeMessages(HANDLER_UPDATE_USER_INFO);
            mHandler.removeMessages(HANDLER_UPDATE_GPS_INFO);
            mHandler.removeMessages(HANDLER_UPDATE_RECORD_TIME);
        }
        // During an active recording the sensor and infrared stay on in the background; otherwise
        // both are released.
        if(mAutoRecordView != null && !mAutoRecordView.isVideoCapturing()) {
            //没有在录像时，就关闭红外
            unRegisterSensor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
        unRegisterVideoReceiver();
        // Called regardless of recording state, so a sensor kept alive by onStop during recording
        // is released here.
        unRegisterSensor();
        ZhiFaYiFuncControlManager.deInit();
    }

    private void registerEventBus() {
        // The greenrobot EventBus delivers these types to the public onEvent methods below;
        // unregistering each type first keeps a repeated call from registering twice.
        EventBus.getDefault().unregister(this, InfraredChangeBean.class);
        EventBus.getDefault().register(this, InfraredChangeBean.class);
        EventBus.getDefault().unregister(this, MaskFilebean.class);
        EventBus.getDefault().register(this, MaskFilebean.class);
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().register(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, LatLng.class);
        EventBus.getDefault().register(this, LatLng.class);
        EventBus.getDefault().unregister(this, MediaConfigChangeBean.class);
        EventBus.getDefault().register(this, MediaConfigChangeBean.class);
    }

    private void unRegisterEventBus() {
        EventBus.getDefault().unregister(this, InfraredChangeBean.class);
        EventBus.getDefault().unregister(this, MaskFilebean.class);
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, LatLng.class);
        EventBus.getDefault().unregister(this, MediaConfigChangeBean.class);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while recording; otherwise it opens the system main page without calling
        // super, so this activity is not finished here.
        if(mAutoRecordView == null || !mAutoRecordView.isVideoCapturing()){
            //没有正在录像时
            SystemMainFuncActivity.launchActivity(this);
        }
    }
    private void registerSensor() {
        // Both sensor helpers do nothing when the saved infrared switch is off.
        if(ZhifayiSettingUtils.loadInfraredSwitch()) {
            ZhiFaYiFuncControlManager.getInstance().registerLightSensor();
        }
    }

    private void unRegisterSensor() {
        if(ZhifayiSettingUtils.loadInfraredSwitch()) {
            ZhiFaYiFuncControlManager.getInstance().unregisterLightSensor();
            // Switching infrared off also restores the colour filter, through closeInfraed.
            closeInfraed();
        }
    }

    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case HANDLER_UPDATE_VIDEO_NAME:
                    //按需处理录像文件
                    if(mZhiFaYiFuncControlManagerInstance == null) mZhiFaYiFuncControlManagerInstance = ZhiFaYiFuncControlManager.getInstance();
                    mZhiFaYiFuncControlManagerInstance.maskFileIfNeed();
                    break;
                case HANDLER_UPDATE_USER_INFO:
                    //更新用户信息
                    if(mAutoRecordView != null) {
                        mAutoRecordView.updateUserInfo();
                    }
                    break;
                case HANDLER_UPDATE_GPS_INFO:
                    //更新GPS信息
                    LatLng latLng = (LatLng) msg.obj;
                    if(latLng != null) {
                        //将经纬度打到水印
                        StringBuffer stringBuffer = new StringBuffer();
                        // Up to six decimals with trailing zeros dropped and half-even rounding:
                        // longitude 120.5 and latitude 30.25 give "GPS:120.5,30.25", and
                        // 120.1234567 becomes 120.123457.
                        DecimalFormat df=new DecimalFormat("#.######");
                        // Longitude is written before latitude.
                        stringBuffer.append("GPS:").append(df.format(latLng.longitude)+ "," +df.format(latLng.latitude));
                        mAutoRecordView.updateGpsInfo(stringBuffer.toString());
                    }
                    break;
                case HANDLER_UPDATE_RECORD_TIME:
                   // Reapplies the saved maximum duration after a media configuration change.
                   setMaxRecoreDuration();
                    break;
            }
        }
    }

    private void openInfraed(){
        if(mZhiFaYiFuncControlManagerInstance == null) mZhiFaYiFuncControlManagerInstance = ZhiFaYiFuncControlManager.getInstance();
        Tracer.i(TAG, "openInfraed mZhiFaYiFuncControlManagerInstance: " + mZhiFaYiFuncControlManagerInstance);
        // Returns early when the device already reports infrared on, so the filter is swapped only
        // on an actual change.
        if(mZhiFaYiFuncControlManagerInstance == null || mZhiFaYiFuncControlManagerInstance.infraredOn()) return;
        mZhiFaYiFuncControlManagerInstance.ctrlInfrared(true);
        //设置黑白
        if(mAutoRecordView != null) {
            // Infrared footage is shown in black and white.
            mAutoRecordView.setFilter(Filters.BLACK_AND_WHITE.newInstance());
        }
    }

    private void closeInfraed(){
        if(mZhiFaYiFuncControlManagerInstance == null) mZhiFaYiFuncControlManagerInstance = ZhiFaYiFuncControlManager.getInstance();
        Tracer.i(TAG, "closeInfraed instance: " + mZhiFaYiFuncControlManagerInstance);
        // Mirror of openInfraed: nothing happens unless infrared is currently on.
        if(mZhiFaYiFuncControlManagerInstance == null || !mZhiFaYiFuncControlManagerInstance.infraredOn()) return;
        mZhiFaYiFuncControlManagerInstance.ctrlInfrared(false);
        //设置彩色
        mAutoRecordView.setFilter(Filters.NONE.newInstance());
    }

    class VideoRecordReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action= intent.getAction();
            // A missing action or missing extra is ignored, and an unknown name is logged rather
            // than thrown out of onReceive.
            if (action == null) return;
            switch (action){
                case ACTION_VIDEO_RECORD:
                    String actionName = intent.getStringExtra(EXTRA_ACTION_TYPE);
                    if (actionName == null) break;
                    final VIDEO_ACTION actionType;
                    try {
                        actionType = VIDEO_ACTION.valueOf(actionName);
                    } catch (IllegalArgumentException e) {
                        Tracer.i(TAG, "===VideoRecordReceiver,unknown actionType: " + actionName);
                        break;
                    }
                    Tracer.i(TAG, "===VideoRecordReceiver,actionType: " + actionType);
                    if (mHandler != null) {
                        // The command is posted to the handler so view calls run after any
                        // messages already queued, in arrival order.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mAutoRecordView != null) {
                                    // Record-start acts as a toggle: sent while capturing, it
                                    // stops the recording; otherwise it starts one using the
                                    // receiver's context.
                                    if (actionType == VIDEO_ACTION.ACTION_RECORD_START) {
                                        if(mAutoRecordView.isVideoCapturing()) {
                                            mAutoRecordView.stopVideoCapturing();
                                        } else {
                                            mAutoRecordView.startVideoCapture(context);
                                        }
                                    } else if (actionType == VIDEO_ACTION.ACTION_RECORD_END) {
                                        mAutoRecordView.stopVideoCapturing();
                                    } else if (actionType == VIDEO_ACTION.ACTION_TAKE_PHOTO) {
                                        mAutoRecordView.startImageCapturing();
                                    } else if (actionType == VIDEO_ACTION.ACTION_FLASH_CHANGE) {
                                        // Flash changes only apply while the view reports it is
                                        // previewing.
                                        if(mIsOnPreview) mAutoRecordView.changeFlashStatus();
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    private void registerVideoReceiver() {
        // The null check keeps to a single registration even if this is called again.
        if(mVideoRecordReceiver == null) {
            mVideoRecordReceiver = new VideoRecordReceiver();
            IntentFilter filter = new IntentFilter(ACTION_VIDEO_RECORD);
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver.
            ContextCompat.registerReceiver(this, mVideoRecordReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private void unRegisterVideoReceiver() {
        if(mVideoRecordReceiver != null) {
            this.unregisterReceiver(mVideoRecordReceiver);
            // Cleared so a second unregister call is a no-op instead of an exception.
            mVideoRecordReceiver = null;
        }
    }

    /**
     * Any context can trigger a command; it takes effect only while an instance of this activity
     * has its receiver registered.
     */
    public static void requestVideoRecordAction(Context context, VIDEO_ACTION actionType) {
        Intent intent = new Intent(ACTION_VIDEO_RECORD);
        // Restricting the broadcast to this package matches the non-exported receiver.
        intent.setPackage(context.getPackageName());
        // The enum's default toString is its constant name, which valueOf in the receiver
        // reverses.
        intent.putExtra(EXTRA_ACTION_TYPE, actionType.toString());
        context.sendBroadcast(intent);
    }

    public void onEvent(final InfraredChangeBean infraredChangeBean) {

        if(mHandler != null) {
            // Posted so sensor registration, infrared control and filter changes run on the
            // handler's thread in order with other messages.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(infraredChangeBean.infraredOn) {
                        // The sensor is registered only when the event asks for it, and before
                        // infrared is switched on.
                        if(infraredChangeBean.needRegisterSensor) {
                            registerSensor();
                        }
                        //打开红外
                        openInfraed();
                    } else {
                        //关闭红外
                        closeInfraed();
                    }
                }
            });
        }
    }

    public void onEvent(MaskFilebean event){
        if(mHandler != null) {
            // Masking of the recorded file is deferred to the handler, which calls maskFileIfNeed
            // on the manager.
            mHandler.sendEmptyMessage(HANDLER_UPDATE_VIDEO_NAME);
        }
    }

    public void onEvent(AccountHolder.AccountUpdatedMsg event){
        Tracer.d (TAG , "STATE-  onEvent. -- AccountUpdatedMsg Account Changed");
        if(mHandler != null) {
            // Refreshes the user line of the watermark after an account change.
            mHandler.sendEmptyMessage(HANDLER_UPDATE_USER_INFO);
        }
    }

    public void onEvent(LatLng event){
        if(mHandler != null) {
            //删掉未处理的旧消息，保证显示最后一个gps
            mHandler.removeMessages(HANDLER_UPDATE_GPS_INFO);
            // The location object travels as the message object and is formatted in the GPS case.
            Message msg = mHandler.obtainMessage(HANDLER_UPDATE_GPS_INFO, event);
            msg.sendToTarget();
        }
    }

    public void onEvent(MediaConfigChangeBean event){
        if(mHandler != null) {
            //删掉未处理的旧消息，重新设置最大录像时长
            mHandler.removeMessages(HANDLER_UPDATE_RECORD_TIME);
            Message msg = mHandler.obtainMessage(HANDLER_UPDATE_RECORD_TIME);
            msg.sendToTarget();
        }
    }

    public static void launchActivity(Context context) {
       // Defaults to asking for preview to start.
       launchActivity(context, true);
    }

    public static void launchActivity(Context context, boolean startPreview) {
        Intent intent = new Intent(context, LocalVideoRecordActivity2.class);
        // NEW_TASK lets callers that are not activities, such as services or receivers, start this
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The preview flag is carried as an extra on the launch intent.
        intent.putExtra(EXTRA_START_PREVIEW, startPreview);
        context.startActivity(intent);
    }

}
