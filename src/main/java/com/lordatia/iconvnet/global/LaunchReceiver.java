/*
 * Routes every broadcast this receiver gets to a device-specific handler chosen by model checks.
 * The checks run in a fixed order and the first match wins, so a device that matches several
 * checks is handled only by the earliest one. Most matched models forward the broadcast to their
 * manager's onReceive. One family only relaunches the app after boot, and a list of models
 * swallows the broadcast. Anything unmatched falls back to the T320 handler.
 */
package com.lordatia.iconvnet.global;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.HyteraReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I8ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M20ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M50ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P18ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P26ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.QxReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.RG170ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.SimwareReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T192ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T291ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T320ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.TytReceiverManager;
import com.zenbeza.tracer.Tracer;

public class LaunchReceiver extends BroadcastReceiver {
    public static final String TAG = "LaunchReceiver";
    public static final String CHANGE_MODEL = "com.android.action.changemodel";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Tracer.d(TAG, "收到的action=" + action + " model: " + Build.MODEL);
        // Order matters here: each is* check is consulted only when all the earlier ones have
        // failed.
        if (P14ReceiverManager.isP14Phone()) {
            P14ReceiverManager.getInstance().onReceive(context, intent);
        } else if (T291ReceiverManager.isT291Phone()) {
            T291ReceiverManager.getInstance().onReceive(context, intent);
        } else if (TytReceiverManager.isTytPhone()) {
            TytReceiverManager.getInstance().onReceive(context, intent);
        } else if (GatewayReceiverManager.isGatewayPhone()) {
            GatewayReceiverManager.getInstance().onReceive(context, intent);
        } else if (T60ReceiverManager.isT60Phone()) {
            T60ReceiverManager.getInstance().onReceive(context, intent);
        } else if (I8ReceiverManager.isI8Phone()) {
            I8ReceiverManager.getInstance().onReceive(context, intent);
        } else if (P18ReceiverManager.isP18Phone()) {
            P18ReceiverManager.getInstance().onReceive(context, intent);
        } else if (T192ReceiverManager.isP19Phone()) {
            T192ReceiverManager.getInstance().onReceive(context, intent);
        } else if (SimwareReceiverManager.isSimwarePhone()) {
            SimwareReceiverManager.getInstance().onReceive(context,intent);
        } else if (QxReceiverManager.isQxPhone()) {
            QxReceiverManager.getInstance().onReceive(context,intent);
        } else if(HyteraReceiverManager.isHyteraPNC380()){
            HyteraReceiverManager.getInstance().onReceive(context,intent);
        }  else if(Build.MODEL.equals("T320") || ModelManager.isT368Phone() || Build.MODEL.equals("T298S") || Build.MODEL.equals("V168")){
            if (T320ReceiverManager.isP28Phone()){
                return;
            }
            T320ReceiverManager.getInstance().onReceive(context, intent);
        } else if(T292HT10ReceiverManager.isHFPhone()){
            // For this family only boot completion is acted on: the package's launch intent is
            // started, and an ActivityNotFoundException is caught and logged. Every other action
            // is ignored.
            if(action.equals(Intent.ACTION_BOOT_COMPLETED)){
                Tracer.i(TAG, "收到开机广播，准备启动APP。");
                try {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                } catch (ActivityNotFoundException e) {
                    Tracer.e(TAG,"ActivityNotFoundException");
                }
            }
        } else if(I9ReceiverManager.isI9Phone()){
            I9ReceiverManager.getInstance().onReceive(context, intent);
        }else if(M50ReceiverManager.isM50Phone()){
            M50ReceiverManager.getInstance().onReceive(context, intent);
        }
        // 以下机型不转发广播
        else if(CarReceiverManager.isCarPlatform()){
        } else if(P23ReceiverManager.isP23Phone()){
        }else if(P26ReceiverManager.isP26Phone()){
        }   else if (CL310ReceiverManager.isCL310APhone()){
        } else if(RG170ReceiverManager.isRG170Phone()){
        } else if(T192ReceiverManager.isP19Phone()){
        }else if (ModelManager.useGlobalBroadcast()){
        }else if (T192ReceiverManager.isT192Phone()){
        }else if (M20ReceiverManager.isM20Phone()){
        }else if (PD01ReceiverManager.isPD01Phone()){
        }else {
            // Models that match none of the checks above fall back to the T320 handler.
            T320ReceiverManager.getInstance().onReceive(context, intent);
        }
        // Logged after whichever branch ran, including the empty ones; only the P28 early return
        // skips it.
        Tracer.i(TAG,"rec:" + action);
    }
}
