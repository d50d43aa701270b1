/*
 * Implements a home-screen widget showing today's Hijri day, Hijri month name with year, and
 * Arabic weekday on the saved background colour; tapping it opens the splash screen. onUpdate
 * stores the widget ids in a shared static field and renders each widget. Each render also
 * schedules a broadcast to AlarmBroadcastReceiver one minute ahead, carrying those ids.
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

/**
 * Implementation of App Widget functionality.
 */
public class HijriWidget extends AppWidgetProvider {

    /**
     * Renders one widget and reschedules the minute alarm; it uses the static ids field, which
     * stays null until onUpdate has run in this process.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(Hijri.MyPREFERENCES, Context.MODE_PRIVATE);
        // The day offset is read straight from the Hijri.OFFSET_KEY key, defaulting to 0 when unset.
        int addOne = prefs.getInt(Hijri.OFFSET_KEY, 0);

        // The background comes from "Colorback", not the fragment's "Colour" key, falling back to
        // colors6.
        int myBackround = prefs.getInt("Colorback", context.getResources().getColor(R.color.colors6));



        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.main_widget);

        // Used below to push the same views to every instance of this provider.
        ComponentName me = new ComponentName(context, HijriWidget.class);

        views.setInt(R.id.widget_hijri, "setBackgroundColor", myBackround);

        // Create an Intent to launch the splash screen
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // Request code 0 with no flags gives every widget the same launch intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.widget_relative, pendingIntent);

        Calendar calendar = Calendar.getInstance();
        // Same date arithmetic as the fragment: today minus one plus the offset, with a 1-based
        // month.
        HijriCalendar hijriCalendar = new HijriCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH) - 1 + addOne);



        String HIJDAY = Integer.toString(hijriCalendar.getHijriDay());

        String HMNAME = hijriCalendar.getHijriMonthName();



        String HIJYEAR = hijriCalendar.getHijriYear() + "";
        String locale_l = "ar";
        Locale locale = new Locale(locale_l);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE",locale);
        String day = sdf.format(calendar.getTime());
        views.setTextViewText(R.id.widget_greg, day);
        views.setTextViewText(R.id.widget_day,  HIJDAY);
        views.setTextViewText(R.id.widget_month_name, HMNAME+" "+HIJYEAR);
        // Updates every instance of the provider at once; the per-id update at the end repeats
        // this for the current widget.
        appWidgetManager.updateAppWidget(me, views);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        Intent in = new Intent(context, AlarmBroadcastReceiver.class);
        in.putExtra("ids", ids);
        // Request code 0 yields the same PendingIntent on every call, so each schedule replaces
        // the previous alarm instead of adding another; the update flag puts the latest ids in it.
        PendingIntent pe = PendingIntent.getBroadcast(context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar systemCal = Calendar.getInstance();
        Calendar nextMinCal = (Calendar) systemCal.clone();
        // Calendar is lenient by default, so minute 59 rolls over: 10:59:30 becomes 11:00:30.
        // Seconds are kept, so the alarm fires one minute from now, not at a minute boundary.
        nextMinCal.set(Calendar.MINUTE, nextMinCal.get(Calendar.MINUTE) + 1);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (am != null) {
                // Before KitKat a single repeating alarm fires every 60 000 ms.
                am.setRepeating(AlarmManager.RTC_WAKEUP, nextMinCal.getTimeInMillis(), 1000 * 60, pe);
            }
        } else {
            if (am != null) {
                // From KitKat on, this is a one-shot exact alarm, so another one is only set when
                // this method runs again.
                am.setExact(AlarmManager.RTC_WAKEUP, nextMinCal.getTimeInMillis(), pe);
            }
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private static int[] ids;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Stored before the loop so each scheduled alarm carries this batch of ids.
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
}
