/*
 * Title-bar base on BaseLinearLayout whose onResume and onDestroy hooks are empty and do nothing
 * unless a subclass overrides them; beyond that it adds only constructors that pass through to the
 * parent.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;

import com.lordatia.iconvnet.activity.home.BaseLinearLayout;

public class BaseTitleView extends BaseLinearLayout {

    public BaseTitleView(Context context) {
        super(context);
    }

    public BaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onResume() {
        // 界面显示时回调
    }

    public void onDestroy() {
        // 界面销毁时回调
    }
}
