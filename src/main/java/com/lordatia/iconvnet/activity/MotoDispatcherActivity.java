/*
 * Starts DispatcherActivity rather than this class, in a new task so that a non-Activity Context
 * can be used.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;

public class MotoDispatcherActivity extends FullScreenActivity {

    public static void launchActivity(Context context){
        Intent intent=new Intent(context,DispatcherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
