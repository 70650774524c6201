/*
 * Handles the "android.intent.action.process.notify" broadcast. If the foreground activity's name
 * contains ".AvActivity", it first broadcasts "com.android.checkout.broadcast". It then always
 * launches DispatcherActivity and collapses the status bar panels. The private constructor makes
 * getInstance the only way to get the shared instance.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;

import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotifyBroadcastManager extends BaseReceiverManager{

    private static final String TAG = "NotifyBroadcastManager";
    private static NotifyBroadcastManager mInstance;

    public static NotifyBroadcastManager getInstance() {
        if(mInstance == null) {
            mInstance = new NotifyBroadcastManager();
        }
        return mInstance;
    }

    private NotifyBroadcastManager() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        
        String action = intent.getAction();
        if("android.intent.action.process.notify".equals(action)){
            String topActivityName = StringUtil.getAppTopActivityName(context);
            Tracer.d(TAG, "appTopActivityName : " + topActivityName);
            // The null check covers the case where no top activity name can be found. A name such
            // as "x.y.AvActivity" matches because contains is used.
            if(topActivityName != null && topActivityName.contains(".AvActivity")) {
                Intent videoBroadcastIntent = new Intent();
                videoBroadcastIntent.setAction("com.android.checkout.broadcast");
                // This broadcast goes out before DispatcherActivity is started.
                context.sendBroadcast(videoBroadcastIntent);
            }

            Intent startIntent = new Intent(context,
                    DispatcherActivity.class);
            // The context here is a receiver context, not an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
            collapseStatusbar(context);
        }
    }

    private void collapseStatusbar(Context context){
        if (context == null){
            return;
        }
        // The status bar service is looked up by its raw name, and collapsePanels is called
        // through reflection because it is not part of the public API. Failures are only printed,
        // so the activity launch that already happened is not affected.
        Object statusbarService = context.getSystemService("statusbar");
        try {
            Method localMethod = statusbarService.getClass().getMethod("collapsePanels");
            localMethod.setAccessible(true);
            localMethod.invoke(statusbarService);
        } catch (NoSuchMethodException e){
            e.printStackTrace();
        } catch (IllegalAccessException e){
            e.printStackTrace();
        } catch (InvocationTargetException e){
            e.printStackTrace();
        }
    }
}
