/*
 * Fills a home-screen widget with today's Gregorian date whenever the system requests an update.
 * onUpdate reads the private "myprefs" store for a saved background colour and a month-name
 * switch, takes one Calendar snapshot, and writes the Arabic weekday, day of month and
 * month-and-year line into the mainwidget layout; tapping the widget opens SplashScreenActivity.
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

public class   GregorianWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences myprefs=context.getSharedPreferences("myprefs",Context.MODE_PRIVATE);
        // Falls back to the colors6 resource until some colour has been stored under "Colorback".
        int myBackround= myprefs.getInt("Colorback",context.getResources().getColor(R.color.colors6));
        final Locale AR = new Locale("ar");
        SimpleDateFormat anotherSimpleDateFormat = new SimpleDateFormat( "EEEE",AR);
        // One snapshot feeds the weekday, day, month and year, so all four describe the same
        // instant even if the update runs across midnight.
        Calendar calendar=Calendar.getInstance();
        String weekDays= anotherSimpleDateFormat.format(calendar.getTime());

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mainwidget);
        ComponentName watchWidget = new ComponentName(context, GregorianWidget.class);
        Intent configIntent = new Intent(context, SplashScreenActivity.class);
        PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.widget_relative, configPendingIntent);

        remoteViews.setInt(R.id.widget_mil,"setBackgroundColor",myBackround);

        // This is the same-package GregorianCalendar, not java.util's; here it only supplies the
        // two month-name lookups.
        GregorianCalendar current_month = new GregorianCalendar();

        remoteViews.setTextViewText(R.id.widget_greg,weekDays);
        // Calendar.DATE is the day of the month, so the 5th shows as "5".
        remoteViews.setTextViewText(R.id.widget_day,Integer.toString(calendar.get(Calendar.DATE)));
        boolean checked=myprefs.getBoolean("checked",false);
        // Calendar.MONTH is zero-based (January is 0) and goes straight to whichever lookup the
        // "checked" flag picks; the flag defaults to false, so getMonthName applies until it is
        // stored.
        if (checked) {
             remoteViews.setTextViewText(R.id.widget_month_name, current_month.getMonthNamea(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR));
        }
        else {
            remoteViews.setTextViewText(R.id.widget_month_name, current_month.getMonthName(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR));
        }

        // Updating by ComponentName pushes these views to every placed instance of this provider,
        // not per id in appWidgetIds.
        appWidgetManager.updateAppWidget(watchWidget, remoteViews);

    }





}
