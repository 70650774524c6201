/*
 * Starts the temporary-group add-users screen. launchActivity packs the group id and member list
 * into extras and opens AddUsersToTempActivity, not this class.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;

import com.lordatia.iconvnet.database.entity.CompanyMember;

import java.io.Serializable;
import java.util.List;

/**
 * Moto
 * 临时组群添加用户
 */

public class MotoAddUsersToTempActivity extends FullScreenActivity {

    private static final String KEY_GROUPID = "gorupId";
    private static final String KEY_MEMBERLIST = "memberList";


    public static void launchActivity(Context activity, long groupId, List<CompanyMember> memberList) {
        Intent intent = new Intent();
        intent.setClass(activity, AddUsersToTempActivity.class);
        intent.putExtra(KEY_GROUPID, groupId);
        // The list is cast to Serializable so it can be stored as an extra, so the concrete List
        // passed in must be serializable.
        intent.putExtra(KEY_MEMBERLIST, (Serializable) memberList);
        activity.startActivity(intent);
    }

}
