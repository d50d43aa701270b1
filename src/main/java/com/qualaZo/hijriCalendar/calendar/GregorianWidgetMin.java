/*
 * Fills a compact home-screen widget with today's Gregorian date whenever the system requests an
 * update. onUpdate reads the private "myprefs" store for a saved background colour and a
 * month-name switch, takes one Calendar snapshot, and writes the Arabic weekday, day of month and
 * month-and-year line into the main_widget_min layout; tapping it opens SplashScreenActivity.
 */
package com.qualaZo.hijriCalendar.calendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.SplashScreenActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GregorianWidgetMin extends AppWidgetProvider {



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences myprefs=context.getSharedPreferences("myprefs",Context.MODE_PRIVATE);
         // Uses the colors6 resource when nothing is stored under "Colorback".
         int myBackround= myprefs.getInt("Colorback",context.getResources().getColor(R.color.colors6));
        final Locale AR = new Locale("ar");
        SimpleDateFormat anotherSimpleDateFormat = new SimpleDateFormat( "EEEE",AR);
        // A single snapshot keeps weekday, day, month and year consistent with each other.
        Calendar calendar=Calendar.getInstance();
        String weekDays= anotherSimpleDateFormat.format(calendar.getTime());

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.main_widget_min);
        ComponentName watchWidget = new ComponentName(context, GregorianWidgetMin.class);
        Intent configIntent = new Intent(context, SplashScreenActivity.class);
        PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.widget_relative, configPendingIntent);

        // The colour goes on widget_mil_min, the background view of this compact layout.
        remoteViews.setInt(R.id.widget_mil_min,"setBackgroundColor",myBackround);

        GregorianCalendar current_month = new GregorianCalendar();

        remoteViews.setTextViewText(R.id.widget_greg,weekDays);
        // Calendar.DATE is the day of the month, e.g. the 5th becomes "5".
        remoteViews.setTextViewText(R.id.widget_day,Integer.toString(calendar.get(Calendar.DATE)));
        boolean checked=myprefs.getBoolean("checked",false);
        // The zero-based Calendar.MONTH (January is 0) is passed unchanged; with "checked" unset
        // (false) getMonthName is used.
        if (checked) {
            remoteViews.setTextViewText(R.id.widget_month_name, current_month.getMonthNamea(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR));
        }
        else {
            remoteViews.setTextViewText(R.id.widget_month_name, current_month.getMonthName(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR));
        }

        // Targets every instance of this provider through its ComponentName rather than each id in
        // appWidgetIds.
        appWidgetManager.updateAppWidget(watchWidget, remoteViews);

    }


}
