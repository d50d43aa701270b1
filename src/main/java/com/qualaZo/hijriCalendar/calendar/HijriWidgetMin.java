/*
 * Shows today's Hijri date and Arabic weekday in a home-screen widget and sets an alarm for one
 * minute later. onUpdate stores the widget ids in a static field and calls updateAppWidget for
 * each id. updateAppWidget reads a day offset and a background color from preferences, builds the
 * views, and schedules a broadcast to AlarmBroadcastReceiver carrying those stored ids, so it
 * relies on onUpdate having set them first.
 */
package com.qualaZo.hijriCalendar.calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.SplashScreenActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HijriWidgetMin extends AppWidgetProvider {
    /**
     * Shared by all calls and holds the ids from the latest onUpdate; it stays null if
     * updateAppWidget runs before any onUpdate.
     */
    private static int[] ids;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        ids = appWidgetIds;
        for (int appWidgetId : appWidgetIds) {

            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        SharedPreferences sharedPref = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // User day offset, 0 if unset, added to the Gregorian day before conversion.
        int addOne = sharedPref.getInt("addkey", 0);
        int myBackround = sharedPref.getInt("Colorback", context.getResources().getColor(R.color.colors6));


        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mainwidget_min);
        ComponentName watch = new ComponentName(context, HijriWidgetMin.class);


        views.setInt(R.id.widget_hijri_min, "setBackgroundColor", myBackround);

        Intent configIntent = new Intent(context, SplashScreenActivity.class);
        PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);
        views.setOnClickPendingIntent(R.id.widget_relative, configPendingIntent);


        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, hence +1; the day is lowered by one and then shifted by
        // the offset, e.g. the 10th with offset 2 passes 11.
        HijriCalendar hijriCalendar = new HijriCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, (cal.get(Calendar.DAY_OF_MONTH) - 1) + addOne);


        String str_hijri_day = Integer.toString(hijriCalendar.getHijriDay());
        String str_hijri_month = hijriCalendar.getHijriMonthName();
        String str_hijri_year = hijriCalendar.getHijriYear() + "";

        Locale locale = new Locale("ar");
        // The full weekday name in Arabic is taken from the unshifted date, so the offset does not
        // change it.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", locale);
        String weekDay = sdf.format(cal.getTime());


        views.setTextViewText(R.id.widget_greg, weekDay);

        views.setTextViewText(R.id.widget_day, str_hijri_day);
        views.setTextViewText(R.id.widget_month_name, str_hijri_month + " " + str_hijri_year);

        // Pushes the views to every instance of this provider, not only appWidgetId.
        appWidgetManager.updateAppWidget(watch, views);


        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, AlarmBroadcastReceiver.class);

        i.putExtra("ids", ids);
        // Request code and intent are the same on every call, so each new alarm replaces the
        // pending one; the update flag gives it the latest ids.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // Schedule the next widget refresh one minute from now
        Calendar calendar = Calendar.getInstance();


        Calendar calendar1 = (Calendar) calendar.clone();
        // A lenient Calendar normalises overflow, so 10:59 becomes 11:00; seconds are kept.
        calendar1.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE) + 1);

        // Before KitKat one repeating alarm fires every 60000 ms; later versions set a single
        // exact alarm.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            // With no alarm service, scheduling is skipped and the widget still updates.
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
                        60000, alarmPendingIntent);
            }
        } else {
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
                        alarmPendingIntent);
            }
        }


        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

}
