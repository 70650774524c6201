/*
 * Opens the group members screen. The ChatGroup and action type are added as extras only when they
 * are non-null, so the receiving screen sees a missing extra rather than a null one.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lordatia.iconvnet.database.entity.ChatGroup;

/**
 * Moto版本
 */

public class MotoGroupMembersActivity extends FullScreenActivity {

    private static final String EXTRA_KEY_CHATGROUP = "chat_group";
    private static final String EXTRA_KEY_ACTION_TYPE = "action_type";

    public static void launchActivity(Context context, ChatGroup chatGroup,
                                      GroupMembersActivity.ACTION_TYPE action_type) {
        Intent intent=new Intent(context, MotoGroupMembersActivity.class);
        // An Activity caller gets CLEAR_TOP, which clears any activities above an existing
        // instance of this screen. Any other Context gets NEW_TASK, which starting an activity
        // from outside an Activity requires.
        if(context instanceof Activity){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if(chatGroup!=null){
            intent.putExtra(EXTRA_KEY_CHATGROUP, chatGroup);
        }
        if(action_type!=null){
            intent.putExtra(EXTRA_KEY_ACTION_TYPE, action_type);
        }
        context.startActivity(intent);
    }
}
