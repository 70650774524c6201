/*
 * Checks the options picker on WarningToneSettings. Clicking the new-message alert row opens a
 * dialog whose list has one entry per string in new_msg_warn_type. Choosing an entry and pressing
 * OK must store its index and show its text in the row.
 */
package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.WarningToneSettings;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The options picker of a settings screen (stand-in com.bigkoo.pickerview). */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @After
    public void end() {
        AppTestSupport.endSession();
    }

    /** The view showing the given text. */
    private static View shown(View v, String text) {
        // A depth search through AppTestSupport.find for a TextView whose whole text equals the
        // given string.
        return AppTestSupport.find(v, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()));
    }

    /** The new-message alert item opens the picker; the option chosen and confirmed is stored and shown. */
    @Test
    public void newMessageAlertIsChosenInThePicker() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity tones = Robolectric.buildActivity(WarningToneSettings.class).setup().get();
        // Picks the option after the stored one, wrapping at three, so the choice always differs
        // from the current value: a stored 2 gives 0, a stored 0 gives 1.
        int choice = (SPSettingsUtils.loadNewMsgWarnWay() + 1) % 3;
        String[] ways = tones.getResources().getStringArray(R.array.new_msg_warn_type);
        tones.findViewById(R.id.viewNewMsgWarnItem).performClick();

        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView options = (ListView) AppTestSupport.find(picker, v -> v instanceof ListView);
        assertEquals(ways.length, options.getCount());
        // Passes null as the clicked view; the position and the id are both the chosen index.
        options.performItemClick(null, choice, choice);
        shown(picker, tones.getString(R.string.str_btn_ok)).performClick();

        assertEquals(choice, SPSettingsUtils.loadNewMsgWarnWay());
        assertNotNull(shown(tones.findViewById(R.id.viewNewMsgWarnItem), ways[choice]));
    }
}
