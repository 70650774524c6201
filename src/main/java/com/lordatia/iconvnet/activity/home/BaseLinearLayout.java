/*
 * Base class that gives home content views activity-style hooks, each with a do-nothing default.
 * initContext stores the host activity in mHomeActivity for subclasses to use. The key methods
 * fall back to the standard View handling, and onBackPressed returns false, so the back press is
 * not consumed unless a subclass overrides it.
 */
package com.lordatia.iconvnet.activity.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class BaseLinearLayout extends LinearLayout {
    /**
     * Null until initContext is called, so a subclass that reads it earlier gets null.
     */
    protected AppCompatActivity mHomeActivity;

    public void initContext(AppCompatActivity context) {
        mHomeActivity = context;
    }

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * The lifecycle and intent hooks are empty, so subclasses override only the ones they need.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    public void onNewIntent(Intent intent) {

    }
}
