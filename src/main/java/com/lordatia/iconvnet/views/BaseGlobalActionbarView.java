/*
 * Base action-bar layout whose title, summary, title-size and icon methods do nothing here, and
 * getIconById returns null, so these calls have an effect only where a subclass overrides them.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseGlobalActionbarView extends LinearLayout{

    public BaseGlobalActionbarView(Context context) {
        super(context);
    }

    public BaseGlobalActionbarView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseGlobalActionbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {

    }
    public void setSummary(String summary) {

    }

    public ImageView getIconById(int icon_id) {
        return null;
    }




    public void setTitleSize(int size) {

    }
}
