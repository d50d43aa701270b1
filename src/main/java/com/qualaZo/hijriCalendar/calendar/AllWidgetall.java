/*
 * Draws a home-screen widget with today's Hijri date and the Gregorian date with an Arabic
 * weekday, then schedules an alarm about a minute ahead that broadcasts to AlarmBroadcastReceiver
 * carrying widget ids. onUpdate saves the ids in a static field before calling updateAppWidget for
 * each one. updateAppWidget reads shared preferences for the background colour, a day offset and a
 * month-name flag, builds the RemoteViews and pushes them. Because the alarm extra comes from the
 * static field, onUpdate must run in the process before the ids are set.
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

// The widget is refreshed every minute by an alarm that is handled
// by a BroadcastReceiver in this application.

public class AllWidgetall extends AppWidgetProvider {

    /**
     * Holds the last array given to onUpdate and is read by updateAppWidget for the alarm extra;
     * it stays null until onUpdate runs.
     */
    private static int [] ids;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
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
        SharedPreferences pref = context.getSharedPreferences("myprefs",Context.MODE_PRIVATE);
        int myBackround = pref.getInt("Colorback",context.getResources().getColor(R.color.colors6));
        // Whole-day offset applied to the Hijri conversion below, 0 when unset.
        int addOne = pref.getInt("addkey",0);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mainwidgetall);
        views.setInt(R.id.widget_relative,"setBackgroundColor",myBackround);
        ComponentName watchWidget;
        watchWidget = new ComponentName(context, AllWidgetall.class);
        Intent configIntent = new Intent(context, SplashScreenActivity.class);

        PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);

        views.setOnClickPendingIntent(R.id.widget_relative, configPendingIntent);
        Calendar calendar= Calendar.getInstance();
        // The month is passed 1-based and the day is lowered by one before the offset is added, so
        // the 10th with offset 1 passes day 10.
        HijriCalendar hc= new HijriCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE)-1+addOne);
        String day =Integer.toString(hc.getHijriDay());
        String month =hc.getHijriMonthName();
        String year=""+hc.getHijriYear();

        Locale locale = new Locale("ar");
        SimpleDateFormat dfDayOfWeek = new SimpleDateFormat("EEEE",locale); // the day of the week spelled out completely

        String weekDays = dfDayOfWeek.format(calendar.getTime());

        GregorianCalendar calen=new GregorianCalendar();


        views.setTextViewText(R.id.widget_greg,weekDays);
        views.setTextViewText(R.id.widget_day,day);
        views.setTextViewText(R.id.widget_month_name,weekDays+"  "+day+"  "+month+"  "+year);
        views.setTextViewText(R.id.widget_day1,Integer.toString(calendar.get(Calendar.DATE)));
        // The saved flag picks getMonthNamea instead of getMonthName for the Gregorian month
        // label.
        if(pref.getBoolean("checked",false)==true){
            views.setTextViewText(R.id.widget_month_name1, weekDays+"  "+calendar.get(Calendar.DATE)+ "  " + calen.getMonthNamea(calendar.get(Calendar.MONTH)) + "  " + calendar.get(Calendar.YEAR));

        }else {
            views.setTextViewText(R.id.widget_month_name1, weekDays+"  "+calendar.get(Calendar.DATE)+ "  " + calen.getMonthName(calendar.get(Calendar.MONTH)) + "  " + calendar.get(Calendar.YEAR));
        }


        // Pushes the views to every instance of this provider; the update at the end repeats this
        // for appWidgetId.
        appWidgetManager.updateAppWidget(watchWidget, views);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);

        intent.putExtra("ids",ids);

        // Request code 0 returns the same broadcast PendingIntent each call, so a new alarm
        // replaces the previous one instead of adding another; its ids are the latest ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar now = Calendar.getInstance();
        Calendar nexMin=(Calendar) now.clone();
        // Calendar normalises the out-of-range minute, so 23:59 becomes 00:00 of the next day; the
        // seconds are kept, so the alarm fires one minute from now rather than on the minute
        // boundary.
        nexMin.set(Calendar.MINUTE,nexMin.get(Calendar.MINUTE)+1);
        // Below KitKat a repeating 60000 ms alarm is set; otherwise a single exact alarm is set,
        // so a later one depends on updateAppWidget running again.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nexMin.getTimeInMillis(), 60000,pendingIntent);
            }}
        else {
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,nexMin.getTimeInMillis(),pendingIntent);
            }
        }

        appWidgetManager.updateAppWidget(appWidgetId, views);

    }
}
