/*
 * Places the three Hijri widget providers and checks what they render, how AlarmBroadcastReceiver
 * redraws them, and where a tap leads. The "addkey" offset and "Colorback" colour are written
 * before placing, since each provider draws when created. assertShows recomputes the expected
 * Hijri date from today with the same offset. The first test then changes the offset, fires the
 * receiver by hand, and checks that all three widgets are redrawn and the next alarm is set about
 * a minute on. The second checks which widget ids each newly placed widget's alarm carries.
 */
package com.qualaZo.hijriCalendar.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The Hijri widgets: date per "addkey" on the "Colorback" colour, minute refresh, click to open. */
@RunWith(RobolectricTestRunner.class)
public class HijriWidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showDateRefreshEveryMinuteAndOpenSplash() {
        app.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit()
                .putInt("addkey", 1).putInt("Colorback", 0xFF123456).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int big = widgets.createWidget(HijriWidget.class, R.layout.main_widget);
        int min = widgets.createWidget(HijriWidgetMin.class, R.layout.mainwidget_min);
        int all = widgets.createWidget(AllWidgetall.class, R.layout.mainwidgetall);
        // AllWidgetall paints its colour on widget_relative and is not checked for a month line;
        // the other two have both.
        assertShows(widgets.getViewFor(big), R.id.widget_hijri, 1, true);
        assertShows(widgets.getViewFor(min), R.id.widget_hijri_min, 1, true);
        assertShows(widgets.getViewFor(all), R.id.widget_relative, 1, false);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm removes the alarm it returns, so this loop empties the queue and
        // the alarm read after onReceive can only be the receiver's own.
        while (alarms.getNextScheduledAlarm() != null) { } // drop the alarms set on placing
        app.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putInt("addkey", -1).commit();
        long now = Calendar.getInstance().getTimeInMillis();
        // The receiver is called directly rather than through an alarm. now is taken just before
        // the call, so the trigger window below is measured from it.
        new AlarmBroadcastReceiver().onReceive(app, new Intent(app, AlarmBroadcastReceiver.class));
        assertShows(widgets.getViewFor(big), R.id.widget_hijri, -1, true);
        assertShows(widgets.getViewFor(min), R.id.widget_hijri_min, -1, true);
        assertShows(widgets.getViewFor(all), R.id.widget_relative, -1, false);
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertEquals(AlarmBroadcastReceiver.class.getName(),
                shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        // The next redraw must be set between 50 and 61 seconds after now.
        assertTrue(next.triggerAtTime >= now + 50000 && next.triggerAtTime <= now + 61000);

        // Clicking widget_relative on the small widget fires its click intent, and idling the
        // looper lets it start SplashScreenActivity.
        widgets.getViewFor(min).findViewById(R.id.widget_relative).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theMinuteAlarmCarriesTheLatestIds() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.createWidget(HijriWidget.class, R.layout.main_widget);
        // The first HijriWidget is placed only so that a second one exists. Each alarm read
        // afterwards must carry just the id of the widget placed last, not the earlier ones.
        assertAlarmIds(widgets.createWidget(HijriWidget.class, R.layout.main_widget));
        assertAlarmIds(widgets.createWidget(HijriWidgetMin.class, R.layout.mainwidget_min));
        assertAlarmIds(widgets.createWidget(AllWidgetall.class, R.layout.mainwidgetall));
    }

    private void assertAlarmIds(int id) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Reads the pending alarm's saved intent and expects its "ids" extra to hold exactly the
        // one given id.
        assertArrayEquals(new int[] {id},
                shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getIntArrayExtra("ids"));
    }

    private static void assertShows(View widget, int backgroundId, int addkey, boolean monthLine) {
        Calendar c = Calendar.getInstance();
        // The day is passed as day - 1 + addkey. On the 10th with addkey -1, HijriCalendar
        // receives day 8, and a result of 0 or below rolls back into the previous month.
        HijriCalendar hc = new HijriCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH) - 1 + addkey);
        assertEquals(String.valueOf(hc.getHijriDay()), text(widget, R.id.widget_day));
        if (monthLine) {
            assertEquals(hc.getHijriMonthName() + " " + hc.getHijriYear(), text(widget, R.id.widget_month_name));
        }
        assertEquals(0xFF123456, ((ColorDrawable) widget.findViewById(backgroundId).getBackground()).getColor());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
