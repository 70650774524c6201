/*
 * A started service that listens for key-event broadcasts with one fixed action and passes each to
 * a receiver manager for as long as it runs. startMeigKeyService acts only when
 * HyteraReceiverManager.isHyteraPNC370 matches: it broadcasts a request to start a key
 * accessibility service, then starts this service. stopMeigKeyService stops it on any model.
 */
package com.lordatia.iconvnet.global.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lordatia.iconvnet.global.keyreceiver.HyteraReceiverManager;
import com.zenbeza.tracer.Tracer;

public class HyteraKeyService extends Service {
    private HyteraReceiverManager hyteraReceiverManager;

    public HyteraKeyService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service only runs through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A new receiver is registered in each onCreate and the same object is unregistered in
        // onDestroy, keeping the pair matched.
        hyteraReceiverManager =  new HyteraReceiverManager();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meigsmart.meigkeyaccessibility.onkeyevent");
        registerReceiver(hyteraReceiverManager,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(hyteraReceiverManager);
    }


    /**
     * 启动海能达PNC370中间件的服务
     * @param context
     */
    public static void startMeigKeyService(Context context){
        if(HyteraReceiverManager.isHyteraPNC370 ()){
            Tracer.w("HyteraKeyService","启动两个Hytera服务");
            //启动MeigKey的跳转按键优化
            Intent intent = new Intent();
            // The extras name the package and class of the accessibility service to start, and the
            // action marks the broadcast as a start request.
            intent.putExtra("packageName", "com.meigsmart.meigkeyaccessibility");
            intent.putExtra("className", "com.meigsmart.meigkeyaccessibility.KeyAccessibilityService");
            intent.setAction("com.android.start_poc_service");
            context.sendBroadcast(intent);
            //启动Icon-HyteraKey的监听按键服务
            context.startService(new Intent(context,HyteraKeyService.class));
        }
    }

    /**
     * 关闭Hytera中间件服务
     * @param context
     */
    public static void stopMeigKeyService(Context context){
        // Stops the service whatever the model; onDestroy then unregisters the key receiver.
        context.stopService(new Intent(context,HyteraKeyService.class));
    }
}
