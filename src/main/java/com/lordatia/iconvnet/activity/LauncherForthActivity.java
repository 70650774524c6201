/*
 * Trampoline that opens the PD01 call keyboard in a new task and finishes at once, so it never
 * remains on the back stack.
 */
package com.lordatia.iconvnet.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lordatia.iconvnet.pd01.activity.PD01CallKeyboardActivity;

public class LauncherForthActivity extends FullScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, PD01CallKeyboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
