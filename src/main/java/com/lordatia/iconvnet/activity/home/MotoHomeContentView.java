/*
 * An empty home content view: all constructors chain to the three-argument form, whose init adds
 * no children, listeners or state to the base layout.
 */
package com.lordatia.iconvnet.activity.home;

import android.content.Context;
import android.util.AttributeSet;

public class MotoHomeContentView extends BaseLinearLayout{

    public MotoHomeContentView(Context context) {
        this(context,null);
    }

    public MotoHomeContentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MotoHomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init( context);
    }

    private void init( Context context){
    }
}
