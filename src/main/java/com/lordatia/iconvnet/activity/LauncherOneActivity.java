/*
 * Trampoline that opens the nearest call log screen in a new task and finishes at once, leaving
 * nothing on the back stack.
 */
package com.lordatia.iconvnet.activity;

import android.content.Intent;
import android.os.Bundle;

public class LauncherOneActivity extends FullScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, NearestCallLogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
