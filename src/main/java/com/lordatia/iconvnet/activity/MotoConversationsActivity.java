/*
 * Opens this temporary-group conversation screen, passing the ChatGroup and whether a call is in
 * progress as extras under KEY_CHATGROUP and KEY_ISINCALL.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;

import com.lordatia.iconvnet.database.entity.ChatGroup;

/**
 * 临时组群会话界面
 * Moto版本
 */
public class MotoConversationsActivity extends FullScreenActivity {

    private static final String KEY_CHATGROUP = "chatGroup";
    private static final String KEY_ISINCALL = "isInCall";


    public static void launchActivityForTemp(Context activity, ChatGroup chatGroup, boolean isInCall){
        Intent intent = new Intent(activity, MotoConversationsActivity.class);
        intent.putExtra(KEY_CHATGROUP,chatGroup);
        intent.putExtra(KEY_ISINCALL,isInCall);
        // NEW_TASK lets the method be called with a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
