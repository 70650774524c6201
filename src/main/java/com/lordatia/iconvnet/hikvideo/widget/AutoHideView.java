/*
 * Overlay that carries the screen-rotation button and hides itself on a timer. show makes it
 * visible and restarts a single delayed hide task; hide cancels that task and removes the view
 * from layout. The rotation button requests the opposite orientation from the hosting activity and
 * calls show again, so the overlay stays up for another full delay.
 */
package com.lordatia.iconvnet.hikvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lordatia.iconvnet.R;

/**
 * Overlay of the video windows with the full-screen switch; once shown it hides itself again
 * after a few seconds.
 */
public class AutoHideView extends FrameLayout {

    /**
     * Milliseconds the overlay stays up after the last show.
     */
    private static final long HIDE_DELAY = 5000;

    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public AutoHideView(Context context) {
        this(context, null);
    }

    public AutoHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_auto_hide, this);
        findViewById(R.id.switch_screen_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // switches the screen between portrait and landscape
                Activity activity = (Activity) getContext();
                // Reads the current orientation and requests the other one. getContext must be the
                // hosting Activity for the cast above to succeed.
                boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                show();
            }
        });
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing the task first keeps only one hide pending, so repeated show calls push the
        // hide back to 5 s after the last call.
        removeCallbacks(mHideTask);
        postDelayed(mHideTask, HIDE_DELAY);
    }

    public void hide() {
        // Cancels the pending task so an old timer cannot hide a later show early.
        removeCallbacks(mHideTask);
        setVisibility(GONE);
    }
}
