/*
 * Handles device-wide broadcasts for boot, connectivity, locale change and shutdown. On boot it
 * checks for pending log uploads and may add a reboot line to a file on a background thread. It
 * relaunches the app's launcher activity on a listed set of models and channels when
 * KeepAliveService is not running, then starts the update service. A locale change calls
 * BaseApplication's killOwnApp. Shutdown flags SpeechMgr as stopped and, on ZhiFaYi devices, asks
 * the local recorder activity to end recording.
 */
package com.lordatia.iconvnet.global;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.global.keyreceiver.BaseReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P26ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.RG170ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T192ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T196ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T320ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.lordatia.iconvnet.update.UpdateManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceStateReceiver extends BroadcastReceiver {

    private static final String TAG = "Device State";

    /**
     * Same string as the platform's locale-changed action, held as a constant so it can serve as a
     * case label.
     */
    private static final String ACTION_LOCAL_CHANGED = "android.intent.action.LOCALE_CHANGED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action returns early, which also keeps the string switch from throwing
        // on null.
        if (StringUtil.emptyString(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            // Connectivity broadcasts share this branch but fail the inner boot check, so they
            // reach break with no work done.
            case ConnectivityManager.CONNECTIVITY_ACTION:
                if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                    // 开机的时候，检查是否有日志要上传
                    OnMaxLogFrame.checkUploadLog(context);
                    // The reboot record is written only when either extra button function flag is
                    // set. The write runs on a new thread so file IO stays off onReceive.
                    if (BaseReceiverManager.sBtnTwoExtraFun || BaseReceiverManager.sBtnOneExtraFun) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                writeRebootRecordToFile();
                            }
                        }).start();
                    }
                    // 以下设备开机自启动APP
                    if (T196ReceiverManager.isT199Phone()
                            || T60ReceiverManager.isT60Phone()
                            || RG170ReceiverManager.isRG170Phone()
                            || "170.talkplus".equals(GlobalDefine.getChannel())
                            || T320ReceiverManager.isT320Phone()
                            || GlobalReceiverManager.isT310()
                            || T192ReceiverManager.isP19Phone()
                            || GlobalReceiverManager.isP29Phone()
                            || T192ReceiverManager.isNewT522APhone()
                            || "170.tigo".equals(GlobalDefine.getChannel())
                            || ("170.stele".equalsIgnoreCase(GlobalDefine.getChannel()) && CL310ReceiverManager.isCL310APhone())
                            || P23ReceiverManager.isP23Phone()
                            || P26ReceiverManager.isP26Phone()
                            || CarReceiverManager.isCarPlatform()
                            || ModelManager.isP177Phone()
                            || PD01ReceiverManager.isPD01Phone()
                            || ModelManager.isPrevenLossPhone()) {
                        // The launcher activity is started only when the keep-alive service is not
                        // already running.
                        boolean isRunning = KeepAliveService.isServiceRunning(context);
                        Tracer.i(TAG, "\u6536\u5230\u5f00\u673a\u5e7f\u64ad\uff0c\u51c6\u5907\u542f\u52a8APP\u3002isServiceRunning-->" + isRunning);
                        if (!isRunning) {
                            try {
                                Intent newIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                context.startActivity(newIntent);
                            } catch (ActivityNotFoundException e) {
                                Tracer.e(TAG, "ActivityNotFoundException");
                            }
                        }
                    }
                    Tracer.i(TAG, "receive ACTION_BOOT_COMPLETED");
                    // Runs on every boot, whether or not the app was launched above.
                    UpdateManager.launchServieForBootCompleted(context);
                }
                break;
            case ACTION_LOCAL_CHANGED:
                Tracer.i(TAG, "\u7cfb\u7edf\u8bed\u8a00\u53d1\u751f\u53d8\u5316\u3002");
                BaseApplication.getInstance().killOwnApp();
                break;
            case Intent.ACTION_SHUTDOWN:
                // Set on every shutdown, whatever the device model.
                SpeechMgr.isStopped = true;
                Tracer.i(TAG, "shutdown.....");
                if (ModelManager.isZhiFaYiDevice()) {
                    LocalVideoRecordActivity2.requestVideoRecordAction(context, LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_END);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开机时写入本机重启记录
     */
    private void writeRebootRecordToFile() {
        // Builds one line of the form "yyyy-MM-dd HH:mm:ss-- device reboot" with a trailing
        // newline, in the default time zone, and passes it to Utils.writeStrToFile for
        // RebootRecord.txt.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStamp = format.format(new Date(System.currentTimeMillis()));
        String msg = timeStamp + "-- device reboot \n";
        Utils.writeStrToFile(msg, "RebootRecord.txt");
    }


}
