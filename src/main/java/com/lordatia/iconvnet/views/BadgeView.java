/*
 * A plain TextView given its own type for badge layouts; it adds no behaviour, and each
 * constructor only passes its arguments on.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small count badge (for example unread messages) laid on a list row; the count is its text.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
