/*
 * Shows the phone's own position by asking the location manager for a single GPS fix every ten
 * seconds and filling labels with the longitude, latitude, accuracy and time of each LocationBean
 * that comes back over the event bus. Every label update runs through one main-thread Handler,
 * which also repeats the requests and marks a timeout when no fix arrives in time. A partial wake
 * lock is taken on the first request, and on destroy it is let go and pending requests are
 * removed.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Window;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.LocationBean;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.views.CustomWaitProgressDialog;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class P177ShowLocationActivity extends P177BaseSettingActivity {
    private TextView tvLongtitude;
    private TextView tvLatitude;
    private TextView tvAccuracy;
    private TextView tvLocTime;
    private TextView tvStatus;
    private TextView tvRemarks;
    private CustomWaitProgressDialog mProgressDialog;

    private static final String TAG = "P177ShowLocationActivit";

    /**
     * Delay in milliseconds between repeated location requests.
     */
    private final int LOCTIME = 10 * 1000;

    private static final int HANDLE_START_REQUEST_LOCATION = 0;
    private static final int HANDLE_RELEASE = 1;
    private static final int HANDLE_UPDATE_GPS_DATA = 2;
    private static final int HANDLE_GET_LOCATION_TIMEOUT = 3;

    /**
     * How long, in milliseconds, to wait for a fix before showing the failure remark.
     */
    private final int mTimeout = 10 * 1000;

    /**
     * Cuts the fraction to five digits, but only when it has more than six; for example 22.5431234
     * has fraction "5431234" (7 digits) and becomes "22.54312", while 22.543123 (6 digits) is
     * returned unchanged.
     */
    private String getAboutDate(double data) {
        StringBuffer dataBuffer = new StringBuffer();
        String dateStr = String.valueOf(data); //转成字符串
        String[] datas = dateStr.split("\\."); //分割符需要转义\\.
        String tmp1;

        if(datas.length > 1){
            tmp1 = datas[1];
            if(tmp1.length() > 6){  //需要判断是否超出范围
                dataBuffer.append(datas[0]).append(".").append(datas[1].substring(0,5));
                return dataBuffer.toString();
            }
        }

        // Values with no fractional part or six or fewer fraction digits keep Double's own string
        // form.
        return String.valueOf(data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p177_show_location);
        initView();
        // Unregistering first keeps this object from being registered twice for LocationBean
        // events.
        EventBus.getDefault().unregister(this, LocationBean.class);
        EventBus.getDefault().register(this, LocationBean.class);
        releaseWakeLock();
    }

    private void initView(){
        tvStatus = (TextView) findViewById(R.id.tv_location_status_on);
        tvLongtitude = (TextView) findViewById(R.id.tv_location_long_value);
        tvLatitude = (TextView) findViewById(R.id.tv_location_lati_value);
        tvAccuracy = (TextView) findViewById(R.id.tv_location_accuracy_value);
        tvLocTime = (TextView) findViewById(R.id.tv_location_time_value);
        tvRemarks = (TextView) findViewById(R.id.tv_location_remarks_value);
        // mHandler is set by its field initializer before onCreate runs, so it is ready here; the
        // first request is made 10 ms later from the message loop.
        mHandler.sendEmptyMessageDelayed(HANDLE_START_REQUEST_LOCATION,10);
    }

    private void startRequestLocation(){
        Tracer.d(TAG, "request own location");
        Intent i = new Intent();
        MyLocationManager.OPERATION_TYPE type = MyLocationManager.OPERATION_TYPE.UPGPS_ONCE; // 请求GPS定位

        // UPGPS_ONCE asks for one fix; repetition comes from the handler re-sending
        // HANDLE_START_REQUEST_LOCATION.
        MyLocationManager.getInstance(this).dealStartCommad(type, 0, true);
    }

    public void onEvent(LocationBean locationBean) {
        // A fix arriving cancels the pending timeout, so the failure remark is shown only when no
        // fix comes within mTimeout.
        mHandler.removeMessages(HANDLE_GET_LOCATION_TIMEOUT);
        Tracer.d(TAG, "接收到定位数据");
        Message message = Message.obtain();
        message.what = HANDLE_UPDATE_GPS_DATA;
        message.obj = locationBean;
        mHandler.sendMessageDelayed(message, 20);
    }

    /**
     * The anonymous Handler is created on the main thread with the activity, so all label updates
     * run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case HANDLE_START_REQUEST_LOCATION:{
                    startRequestLocation();
                    // Each request arms its own timeout and schedules the next request, forming a
                    // loop that runs until HANDLE_RELEASE removes pending requests.
                    mHandler.sendEmptyMessageDelayed(HANDLE_GET_LOCATION_TIMEOUT,mTimeout);
                    mHandler.sendEmptyMessageDelayed(HANDLE_START_REQUEST_LOCATION,LOCTIME);
                    // Called on every loop pass, but a lock is created only while wakeLock is
                    // null.
                    acquireWakeLock();
                }
                break;
                case HANDLE_RELEASE:{
                    // Stops the request loop; already queued timeouts or data updates are not
                    // removed.
                    removeMessages(HANDLE_START_REQUEST_LOCATION);
                }
                break;
                case HANDLE_GET_LOCATION_TIMEOUT:{
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvRemarks.setText(getResources().getString(R.string.str_gps_remarks_tips_fail_show));
                        }
                    });
                }
                break;
                case HANDLE_UPDATE_GPS_DATA: {
                    // The bean is read from the message and captured for the posted runnable.
                    final LocationBean mapBean = (LocationBean) msg.obj;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The status line reflects whether GPS is on at the moment the fix is
                            // shown, not when it was taken.
                            tvStatus.setText(MyLocationManager.getInstance(P177ShowLocationActivity.this).gpsIsOpen(P177ShowLocationActivity.this) ? getResources().getString(R.string.str_gps_checking_normal) : getResources().getString(R.string.str_gps_checking_failed));
                            tvLongtitude.setText(getAboutDate(mapBean.getLocLong()));
                            tvLatitude.setText(getAboutDate(mapBean.getLocLati()));
                            StringBuffer stringBuffer = new StringBuffer();
                            // Accuracy is shown with a metre suffix, for example 12.0 becomes
                            // "12.0(m)".
                            stringBuffer.append(mapBean.getLocAccuracy());
                            stringBuffer.append("(m)");
                            tvAccuracy.setText(stringBuffer.toString());
                            tvLocTime.setText(mapBean.getLocTime());
                            tvRemarks.setText(getResources().getString(R.string.str_gps_remarks_tips_success_show));
                            Tracer.d(TAG, "long:"+mapBean.getLocLong()+",lati = "+mapBean.getLocLati()+",accu:"+stringBuffer.toString()+",time ="+mapBean.getLocTime());
                        }
                    });
                }
                break;
                default:break;
            }
            super.handleMessage(msg);
        }
    };


    private PowerManager.WakeLock wakeLock = null;

    /**
     * Synchronized with releaseWakeLock so the null check and assignment of wakeLock happen as one
     * step.
     */
    private synchronized void acquireWakeLock() {
        Tracer.d(TAG, "acquireWakeLock - wakeLock:" + wakeLock);
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "MyLocationService");
            if (wakeLock != null && !wakeLock.isHeld())
                wakeLock.acquire();
        }
    }

    /**
     * Setting wakeLock to null after release lets a later acquireWakeLock create a new lock.
     */
    private synchronized void releaseWakeLock() {
        Tracer.d(TAG, "releaseWakeLock - wakeLock:" + wakeLock);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, LocationBean.class);
        // The release message runs 10 ms later and removes the queued request that would otherwise
        // keep the loop going.
        mHandler.sendEmptyMessageDelayed(HANDLE_RELEASE,10);
        releaseWakeLock();
        super.onDestroy();
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setClass(context, P177ShowLocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * The dialog is created lazily on first use and reused afterwards.
     */
    @Override
    protected CustomWaitProgressDialog getProgressDialog() {
        if(mProgressDialog==null) mProgressDialog = new CustomWaitProgressDialog(this).createDialog();
        return mProgressDialog;
    }

    @Override
    protected boolean getProgressDialogIsShowing() {
        // Reports false when no dialog has been created, without creating one.
        return (mProgressDialog==null?false:mProgressDialog.isShowing());
    }

    /**
     * Checks showing state first, so no dialog is created just to be dismissed.
     */
    protected void finishProgressDialog() {
        if (getProgressDialogIsShowing()) {
            getProgressDialog().dismiss();
        }
    }
}
