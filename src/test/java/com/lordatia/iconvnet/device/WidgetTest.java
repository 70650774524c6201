/*
 * Exercises the home-screen widgets in two ways: it sends the broadcasts their taps carry,
 * addressed to the provider class, or it clicks a widget view that Robolectric builds. The SOS
 * test needs a signed-in session so that the alarm reaches PttServer, whose recorded commands
 * alarmSent scans. The other two tests only check which activity a tap starts.
 */
package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.LoadingActivity;
import com.lordatia.iconvnet.views.widgets.IconWidgetOne;
import com.lordatia.iconvnet.views.widgets.ShortcutFuncWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import standin.ptt.PttServer;

/** Home-screen widgets, their taps delivered as the launcher's pending intents would. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private static boolean alarmSent() {
        // Either command prefix counts as the alarm, so the test passes whichever of the two the
        // app sends.
        return PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+AlarmCall") || c.startsWith("AT+sos_call"));
    }

    @Test
    public void sosButtonOfShortcutWidgetRaisesTheAlarmAtTheServer() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // setClass makes the broadcast explicit, so only ShortcutFuncWidget receives it, as with
        // the widget's own tap.
        AppTestSupport.app().sendBroadcast(new Intent("intent.action.SOS_BTN")
                .setClass(AppTestSupport.app(), ShortcutFuncWidget.class));
        assertTrue(AppTestSupport.waitFor(WidgetTest::alarmSent, 5000));
    }

    @Test
    public void mainPageTapOnShortcutWidgetOpensTheLauncherScreen() {
        AppTestSupport.app().sendBroadcast(new Intent("intent.action.ENTER_MAIN_PAGE")
                .setClass(AppTestSupport.app(), ShortcutFuncWidget.class));
        // The wait's result is not asserted; if nothing started, the next line gets null and the
        // test fails there.
        AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 2000);
        // Unlike peek, this takes the intent off the queue of started activities.
        Intent started = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tapOnIconWidgetOpensLoadingScreen() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(AppTestSupport.app()));
        // Creates an IconWidgetOne widget with this layout, so the view clicked below carries
        // whatever click intent the provider set on it.
        int id = widgets.createWidget(IconWidgetOne.class, R.layout.dmr_widget_shortcut_func_layout);
        widgets.getViewFor(id).findViewById(R.id.rl_widget).performClick();
        // The click runs synchronously, so the started intent is read without waiting.
        Intent started = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
    }
}
