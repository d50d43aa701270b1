/*
 * Sends each alarm on to the static updateAppWidget of three providers, one call for each placed
 * widget id, in the order HijriWidget, HijriWidgetMin, AllWidgetall.
 */
package com.qualaZo.hijriCalendar.calendar;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the one-minute alarm that the Hijri widgets arm and redraws every placed HijriWidget,
 * HijriWidgetMin and AllWidgetall; each redraw arms the next minute again.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // A provider with no placed widgets returns no ids, so its loop does nothing. The intent's
        // contents are never read.
        for (int id : manager.getAppWidgetIds(new ComponentName(context, HijriWidget.class))) {
            HijriWidget.updateAppWidget(context, manager, id);
        }
        for (int id : manager.getAppWidgetIds(new ComponentName(context, HijriWidgetMin.class))) {
            HijriWidgetMin.updateAppWidget(context, manager, id);
        }
        for (int id : manager.getAppWidgetIds(new ComponentName(context, AllWidgetall.class))) {
            AllWidgetall.updateAppWidget(context, manager, id);
        }
    }
}
