/*
 * Runs the receiver once under Robolectric, with 2 stored under "addkey" in "myprefs". It checks
 * three visible effects: the notification's title, the screen its tap opens, and the widget update
 * broadcasts.
 */
package com.qualaZo.hijriCalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.qualaZo.hijriCalendar.calendar.AllWidgetall;
import com.qualaZo.hijriCalendar.calendar.HijriCalendar;
import com.qualaZo.hijriCalendar.calendar.HijriWidget;
import com.qualaZo.hijriCalendar.calendar.HijriWidgetMin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The daily alarm: Hijri date notification opening the splash, and a refresh of the Hijri widgets. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverActivityTest {

    @Test
    public void postsHijriDateNotificationAndUpdatesWidgets() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is in place before onReceive runs.
        app.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putInt("addkey", 2).commit();
        new AlarmReceiverActivity().onReceive(app, new Intent(app, AlarmReceiverActivity.class));

        Calendar c = Calendar.getInstance();
        // Day − 1 + 2 counts one day past today, because the constructor counts the day on from
        // the first of the month. The expected title therefore uses tomorrow's Hijri date after
        // today's weekday.
        HijriCalendar hc = new HijriCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH) - 1 + 2);
        // Today's weekday name in Arabic.
        String weekday = new SimpleDateFormat("EEEE", new Locale("ar")).format(c.getTime());
        // Fails with a null notification unless the receiver posted under id 100.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(100);
        assertEquals(weekday + " " + hc.getHijriDay() + " " + hc.getHijriMonthName() + " " + hc.getHijriYear(),
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Only the last saved intent is checked, the activity the tap brings to the front.
        Intent[] opened = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(SplashScreenActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());

        List<String> updated = new ArrayList<>();
        // Every broadcast sent must be a widget update, and their targets must come in exactly
        // this order.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.getAction());
            updated.add(sent.getComponent().getClassName());
        }
        assertEquals(List.of(HijriWidget.class.getName(), HijriWidgetMin.class.getName(),
                AllWidgetall.class.getName()), updated);
    }
}
