/*
 * Reacts to the "android.intent.action.process.notify" broadcast. When the top activity's name
 * contains ".AvActivity", it first sends "com.android.checkout.broadcast". In every case it then
 * brings up DispatcherActivity in a new task.
 */
package com.lordatia.iconvnet.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class NotifyReceiver extends BroadcastReceiver {
    private static final String TAG = NotifyReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        if("android.intent.action.process.notify".equals(intent.getAction())){
            String activityName = StringUtil.getAppTopActivityName(context);
            Tracer.d(TAG,"appTopActivityName : " + activityName);
            if(activityName != null && activityName.contains(".AvActivity")){
                Intent intent1 = new Intent();
                intent1.setAction("com.android.checkout.broadcast");
                context.sendBroadcast(intent1);
            }
            Intent intent2 = new Intent(context,DispatcherActivity.class);
            // A receiver's context is not an Activity, so starting an activity from it needs the
            // new-task flag.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }
}
