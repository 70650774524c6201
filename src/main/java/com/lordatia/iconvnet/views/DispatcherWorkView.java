/*
 * Shows the dispatcher home tab's work items and opens the matching activity when the function-set
 * or broadcast item is clicked. The layout is inflated straight into this LinearLayout, and init
 * registers this view as the click listener for both items, so onClick does the launching.
 * onMenuPressed reads the window's focused view rather than a clicked one.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.CreateBroadcastActivity;
import com.lordatia.iconvnet.activity.TerminalFunctionsActivity;
import com.zenbeza.tracer.Tracer;

/**
 * 调度机首页功能Tab的view
 */

public class DispatcherWorkView extends LinearLayout implements View.OnClickListener {

    public DispatcherWorkView(Context context) {
        this(context, null);
    }

    public DispatcherWorkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatcherWorkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the parent attaches the inflated children to this view, so rootView is
        // this view itself and no addView call is needed.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_dispatcher_work, this);
        ((WorkItemView) rootView.findViewById(R.id.itemFuncSet)).setOnClickListener(this);
        ((WorkItemView) rootView.findViewById(R.id.itemBroadcast)).setOnClickListener(this);
    }

    /**
     * Works on whichever view in the window holds focus. If nothing is focused, it does
     * nothing. For these two items it only logs and does not launch anything.
     */
    public void onMenuPressed(){
        View focus = getRootView().findFocus();
        if (focus == null) {
            return;
        }
        Tracer.d("dispatcher", "viewId = " + focus.getId());

        switch (focus.getId()){
            case R.id.itemFuncSet:
                Tracer.d("DispatcherWorkView", "click itemFuncSet");
                break;
            case R.id.itemBroadcast:
                Tracer.d("DispatcherWorkView", "click itemBroadcast");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each item starts its activity from this view's context; any other id is ignored.
        switch (v.getId()) {
            case R.id.itemFuncSet:
                TerminalFunctionsActivity.launchActivity(getContext());
                break;
            case R.id.itemBroadcast:
                CreateBroadcastActivity.launchActivity(getContext());
                break;
        }
    }
}
