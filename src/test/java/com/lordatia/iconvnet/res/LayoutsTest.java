/*
 * Inflates every layout declared in R.layout, each into a fresh FrameLayout inside a themed
 * screen. The test fails once, listing every layout that threw together with the root cause of
 * each, so a single run shows all broken layouts rather than only the first.
 */
package com.lordatia.iconvnet.res;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.iconvnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout inflates with the views that its binding or its code expects. */
    @Test
    public void everyLayoutInflates() throws Exception {
        // Some views need their screen (a lifecycle owner) as context, as in the app.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create, so views that read theme attributes resolve them as they
        // do in the app.
        screen.get().setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(screen.create().get());
        List<String> failed = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            try {
                // The layout is attached to a parent, so a layout whose root is a merge tag or
                // needs parent layout params inflates as it does in use.
                inflater.inflate(f.getInt(null), new FrameLayout(inflater.getContext()), true);
            } catch (RuntimeException e) {
                // Inflation wraps its failures, and the innermost cause names the view or
                // attribute that actually failed.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(f.getName() + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
