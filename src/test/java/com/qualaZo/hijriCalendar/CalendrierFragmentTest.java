/*
 * Drives the real activity under Robolectric. It clicks the calendar tab's arrows until January
 * 2027 is shown, checks the title and every grid cell, then compares the today tab's list with the
 * 2027 entries of the bundled events file. Because the month is static and shared across tests,
 * the month shown is worked out from mYear rather than assumed to be the current one.
 */
package com.qualaZo.hijriCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.calendar.GregorianCalendar;
import com.qualaZo.hijriCalendar.calendar.Hijri;
import com.qualaZo.hijriCalendar.calendar.HijriCalendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Calendar tab: the month grid with each day's Hijri day, and moving to another month makes the
 * today tab list that month's events from the bundled file.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendrierFragmentTest {

    @Test
    public void movingToJanuary2027ShowsItsDaysAndListsItsEvents() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // instantiateItem returns the page fragment the pager has already made.
        View tab = ((CalendrierFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        GregorianCalendar names = new GregorianCalendar();
        // One step first, so that mYear is the month shown even where another test has set it.
        tab.findViewById(R.id.month_next).performClick();
        int shownMonth = 0;
        // Finds the 0-based index of the month shown by matching its name against mYear.
        while (!CalendrierFragment.mYear.equals(names.getMonthName(shownMonth) + " " + CalendrierFragment.nyear)) {
            shownMonth++;
        }
        // Months to step: from March 2026 (index 2) this is 12 − 2 = 10 clicks forward. A month
        // after January 2027 gives a negative count and backward clicks.
        int months = (2027 - Integer.parseInt(CalendrierFragment.nyear)) * 12 - shownMonth;
        for (int step = 0; step < Math.abs(months); step++) {
            tab.findViewById(months > 0 ? R.id.month_next : R.id.month_previous).performClick();
        }
        assertEquals(names.getMonthName(0) + " 2027", CalendrierFragment.mYear);
        assertEquals("2027", CalendrierFragment.nyear);
        assertEquals(CalendrierFragment.mYear, ((TextView) tab.findViewById(R.id.month_title)).getText().toString());

        // 1 January 2027 is a Friday: five blank cells from Sunday.
        GridView grid = tab.findViewById(R.id.calendar_grid);
        assertEquals(5 + 31, grid.getCount());
        // Position 4 is the last blank cell, and day n sits at 4 + n.
        assertEquals("", grid.getItemAtPosition(4));
        for (int day = 1; day <= 31; day++) {
            // The expected Hijri day uses day − 1, as showMonth does with an offset of 0.
            assertEquals(day + "\n" + new HijriCalendar(2027, 1, day - 1).getHijriDay(), grid.getItemAtPosition(4 + day));
        }

        // Lets tasks posted up to a second ahead run before the today tab is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Hijri today = (Hijri) pager.getAdapter().instantiateItem(pager, 0);
        // The expected events are read straight from the asset file in the project directory, not
        // through the app.
        JSONArray year = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/islamicevents.json")), "UTF-8"))
                .getJSONArray("2027");
        int row = 0;
        for (int i = 0; i < year.length(); i++) {
            // The list rows are matched in file order, one for each January entry.
            if (year.getJSONObject(i).getString("month").equals(names.getMonthName(0))) {
                View view = today.adapters.getView(row++, null, today.lv_eventos);
                assertEquals(year.getJSONObject(i).getString("event"), ((TextView) view.findViewById(R.id.lblEndDate)).getText().toString());
            }
        }
        // The list must hold exactly those rows, and at least one.
        assertEquals(row, today.lv_eventos.getAdapter().getCount());
        assertTrue(row > 0);
    }
}
