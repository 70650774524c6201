/*
 * Widget provider that routes both onReceive's update action and onUpdate to updateWidgets, an
 * empty protected hook, so nothing is drawn unless a subclass overrides it. For
 * ACTION_APPWIDGET_UPDATE, super.onReceive already calls onUpdate with the given ids before the
 * switch runs.
 */
package com.lordatia.iconvnet.views.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.zenbeza.tracer.Tracer;

/**
 * Implementation of App Widget functionality.
 */
public class IconBaseWidget extends AppWidgetProvider {

    private static final String TAG = "IconBaseWidget";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.i(TAG, "====action: " + action);
        switch (action) {
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                // A second call for the same broadcast, this time with a null manager and null
                // ids.
                updateWidgets(context, null, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Tracer.i(TAG, "onUpdate==================");
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Tracer.i(TAG, "onEnable===============");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Tracer.i(TAG, "onRestored=================");
    }

    protected void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

    }

}
