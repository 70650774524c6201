/*
 * Trampoline that opens the map screen in a new task and finishes at once, leaving nothing on the
 * back stack.
 */
package com.lordatia.iconvnet.activity;

import android.content.Intent;
import android.os.Bundle;

public class LauncherThridActivity extends FullScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
