/*
 * Turns a view tree into something a test can check. find returns the first view of a type, depth
 * first. of lays the tree out on a 1080 by 1920 area and then gathers, through collect, the text
 * of every TextView in the same depth-first order.
 */
package com.lordatia.iconvnet.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen part shows: laid out on a phone-sized area, the texts of its views. */
public final class ScreenText {

    private ScreenText() {
    }

    public static <T extends View> T find(View v, Class<T> type) {
        // The view itself is checked before its children, so a matching root wins; null comes back
        // when nothing in the tree matches.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> of(View v) {
        // Measuring and laying out first gives adapter views such as lists the size they need to
        // create their rows, so those rows' texts exist to be collected.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            // Subclasses of TextView, such as buttons, also match and add their text.
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
