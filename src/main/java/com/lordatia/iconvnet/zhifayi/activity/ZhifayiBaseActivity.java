package com.lordatia.iconvnet.zhifayi.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lordatia.iconvnet.activity.BaseActivity;

/**
 * Base of the recorder (law-enforcement camera) screens: no title, full screen, and the screen
 * stays on while one of them is shown.
 */
public class ZhifayiBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
