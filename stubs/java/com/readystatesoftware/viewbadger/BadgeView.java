// Stand-in for com.readystatesoftware.viewbadger.BadgeView (android-viewbadger), which is not served
// from a public Maven registry. The app only declares it in item layouts (unread counts), so it is a
// TextView drawn as a badge: white text on a red rounded background.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike the library's BadgeView, this one has no target-view constructor and no show, hide,
 * toggle or increment methods.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
