/*
 * A NestedScrollView subclass that adds no behaviour; each of its three constructors passes its
 * arguments straight to the matching parent constructor, so it works in layout XML like the base
 * class.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public MyNestedScrollView(Context context, AttributeSet attributeSet, int n){
        super(context, attributeSet, n);
    }
}
