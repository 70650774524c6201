/*
 * A home-screen widget provider whose update builds the widget layout as RemoteViews and makes a
 * tap on it open LoadingActivity. onUpdate leads to updateAppWidget, which sets up the click
 * intent and then pushes the views through update. The other lifecycle callbacks only log and
 * defer to the base class.
 */
package com.lordatia.iconvnet.views;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.LoadingActivity;
import com.zenbeza.tracer.Tracer;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {
    private static final String TAG = "NewAppWidget";
    /**
     * Static, so it is shared by every provider instance and holds the ids from the last update.
     */
    private static int[] appWidgetIds = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base onReceive dispatches broadcasts to callbacks such as onUpdate, which therefore
        // run before this log line.
        super.onReceive(context, intent);
        Tracer.e(TAG, "onReceiver : " + intent.getAction());
       
    }

    public static void updateData(Context context) {

    }

    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Tracer.i(TAG, "onUpdate()   appWidgetIds.length: " + (appWidgetIds != null?appWidgetIds.length : 0) );

        // Saves the ids into the static field; the parameter shadows it, hence the class-qualified
        // name.
        NewAppWidget.appWidgetIds = appWidgetIds;

        context.getString(R.string.app_name);

        RemoteViews  views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);

        initListener(context, views);

        update(context, appWidgetIds, views);
    }

    private void initListener(Context context, RemoteViews views) {
        // A tap on the view with id rl_widget starts LoadingActivity.
        PendingIntent pendingintent = PendingIntent.getActivity(context, 0, new Intent(context, LoadingActivity.class), 0);
        views.setOnClickPendingIntent(R.id.rl_widget, pendingintent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateAppWidget(context, appWidgetManager, appWidgetIds);
    }

    /**
     * With no ids, every widget instance of this provider is updated through its ComponentName;
     * otherwise only the given ids are updated.
     */
    private void update(Context context, int[] appWidgetIds, RemoteViews views) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if(appWidgetIds!=null) {
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }else{
            appWidgetManager.updateAppWidget(new ComponentName(context, this.getClass()), views);
        }
    }

    @Override
    public void onEnabled(Context context) {
        Tracer.e(TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        Tracer.e(TAG, "onDisabled");
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Tracer.e(TAG, "onAppWidgetOptionsChanged");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);


    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Tracer.e(TAG, "onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        Tracer.e(TAG, "onRestored");
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

}
