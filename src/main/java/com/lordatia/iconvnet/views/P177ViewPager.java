/*
 * A ViewPager subclass that adds no behaviour; both constructors simply pass their arguments to
 * ViewPager.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class P177ViewPager extends ViewPager {
    public P177ViewPager(Context context) {
        super(context);
    }

    public P177ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
