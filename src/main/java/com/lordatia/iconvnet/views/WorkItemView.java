/*
 * Compound view for one work entry: it reads an icon and a title from the WorkItemView styleable
 * attributes, inflates the CL310 or the default item layout, fills that layout's icon and text,
 * and adds it as this view's child.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;

public class WorkItemView extends LinearLayout {

    private int mIconRes = 0;
    private String mTitleStr = "";

    public WorkItemView(Context context) {
        this(context, null);
    }

    public WorkItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index 0 and 1 of the styleable array; a missing icon gives
        // resource 0 and a missing title gives null. The array is recycled once both values are
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorkItemView, defStyleAttr, 0);
        mIconRes = typedArray.getResourceId(0, 0);
        mTitleStr = typedArray.getString(1);
        typedArray.recycle();


        int layoutRes;
        if (CL310ReceiverManager.isCL310APhone())
            layoutRes = R.layout.item_work_layout_cl310;
        else
            layoutRes = R.layout.item_work_layout;
        // Inflated with a null parent and added with addView's default parameters, so the layout
        // root's own layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.ivWork);
        TextView titleView = (TextView) view.findViewById(R.id.tvWork);
        iconView.setImageResource(mIconRes);
        titleView.setText(mTitleStr);
        addView(view);
    }
}
