/*
 * Builds a home-screen widget whose whole area, view rl_widget, opens LoadingActivity when tapped.
 * updateWidgets fills in a missing manager or id list, inflates the layout into a RemoteViews,
 * attaches the click PendingIntent and pushes the same views to every instance of this provider.
 */
package com.lordatia.iconvnet.views.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.LoadingActivity;
import com.zenbeza.tracer.Tracer;

public class IconWidgetOne extends IconBaseWidget {
    private static final String TAG = "IconWidgetOne";

    /**
     * Null arguments are accepted, so callers outside onUpdate can refresh everything: a null
     * manager is looked up from the context, and null ids are replaced by all ids bound to
     * IconWidgetOne.
     */
    @Override
    protected void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Tracer.i(TAG, "updateWidgets===== appWidgetManager: " + appWidgetManager + " appWidgetIds: " + appWidgetIds);

        if (null == appWidgetManager) {
            appWidgetManager = AppWidgetManager.getInstance(context);
        }

        if (null == appWidgetIds) {
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, IconWidgetOne.class));
        }

        RemoteViews remoteViews = createRemoteViews(context);
        updateView(context, remoteViews);
        // The ComponentName form is used only when getAppWidgetIds gave back null; both forms
        // replace the whole view tree of each instance.
        if (appWidgetIds != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        } else {
            appWidgetManager.updateAppWidget(new ComponentName(context, IconWidgetOne.class), remoteViews);
        }
    }

    private RemoteViews createRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.dmr_widget_shortcut_func_layout);
    }

    private void updateView(Context context, RemoteViews remoteViews) {

        Intent intent = new Intent(context, LoadingActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.rl_widget, pIntent);
    }
}
