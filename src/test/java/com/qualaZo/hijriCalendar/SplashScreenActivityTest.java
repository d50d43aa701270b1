/*
 * Checks SplashScreenActivity's start-up in one pass. It must schedule a repeating alarm aimed at
 * AlarmReceiverActivity and show the title on the background colour stored under "Colour". After a
 * real delay it must start MainActivity and finish. The preference has to be written before the
 * activity is built, because the checks read what the activity set up during setup.
 */
package com.qualaZo.hijriCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The splash: daily alarm at the next midnight, title on the saved colour, then MainActivity after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void setsDailyAlarmShowsTitleThenOpensMain() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit()
                .putInt("Colour", 0xFF654321).commit();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmReceiverActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The expected trigger is tomorrow at 00:00:00 local time. Milliseconds are kept from now:
        // at 14:30:12.345 this gives 00:00:00.345 the next day, so both sides are compared in
        // whole seconds.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.add(Calendar.DATE, 1);
        assertEquals(midnight.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        assertEquals(splash.getString(R.string.book_name), ((TextView) splash.findViewById(R.id.book_txt)).getText().toString());
        assertEquals(0xFF654321, ((ColorDrawable) splash.findViewById(R.id.splashLayout).getBackground()).getColor());

        Intent next = null;
        // The splash waits on the wall clock, so the loop sleeps 100 ms and idles the looper up to
        // 50 times, allowing 5 s for the 2 s delay. If nothing starts in that time, next stays
        // null.
        for (int wait = 0; next == null && wait < 50; wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
