/*
 * Opens the converter tab of a fresh MainActivity before each test. The wheels are worked either
 * by simulated drags through WheelView's touch handling, or by setting items and calling the
 * converter's update methods directly. Each check recomputes the expected date with HijriCalendar
 * or GregorianCalendar.islToChr and compares it with the labels and the wheels. The year wheels
 * hold the year minus 623, and the Gregorian month and day wheels and the Hijri day wheel are
 * 0-based. The Hijri month wheel's index is the month number itself.
 */
package com.qualaZo.hijriCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.calendar.GregorianCalendar;
import com.qualaZo.hijriCalendar.calendar.HijriCalendar;
import com.qualaZo.hijriCalendar.calendar.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Converter tab: dragging a wheel of one calendar sets the other calendar's wheels and both labels.
 */
@RunWith(RobolectricTestRunner.class)
public class DateConverterTest {
    private DateConverter conv;

    @Before
    public void openConverterTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The pager's pages sit in the activity's support fragment manager; the last DateConverter
        // found is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DateConverter) {
                conv = (DateConverter) f;
            }
        }
    }

    /** Drags the wheel by one and a half rows, up (next item) or down, and lifts the finger. */
    private void drag(WheelView wheel, boolean up) {
        // Runs pending work first, so the rebuilt rows have heights.
        ShadowLooper.idleMainLooper();
        // One and a half rows moves exactly one item, because WheelView truncates the distance to
        // whole rows. A negative distance (up) selects the next item.
        float rows = wheel.getChildAt(2).getHeight() * 1.5f * (up ? -1 : 1);
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; WheelView reads only the action and the y.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 + rows, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 + rows, 0));
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) conv.getView().findViewById(id)).getText().toString();
    }

    private WheelView wheel(int id) {
        return conv.getView().findViewById(id);
    }

    @Test
    public void dayDragConvertsToHijri() {
        WheelView day = wheel(R.id.day);
        int before = day.getCurrentItem();
        // The drag goes up only below index 27, so the result stays valid even in a 28-day
        // February.
        boolean up = before < 27;
        drag(day, up);
        assertEquals(before + (up ? 1 : -1), day.getCurrentItem());
        int year = wheel(R.id.year).getCurrentItem() + 623;
        int month = wheel(R.id.month).getCurrentItem();
        assertEquals((day.getCurrentItem() + 1) + "/" + conv.months[month] + "/" + year,
                text(R.id.gregorianc_date));
        String[] g = text(R.id.gregorianc_date).split("/");
        // The label is parsed back, so the Hijri check depends only on what the Gregorian label
        // shows; monthsh is indexed by the 1-based Hijri month.
        HijriCalendar h = new HijriCalendar(Integer.parseInt(g[2]),
                Arrays.asList(conv.months).indexOf(g[1]) + 1, Integer.parseInt(g[0]));
        assertEquals(h.getHijriDay() + "/" + conv.monthsh[h.getHijriMonth()] + "/" + h.getHijriYear(),
                text(R.id.hijric_date));
    }

    @Test
    public void hijriMonthDragSetsGregorian() {
        WheelView hmonth = wheel(R.id.hmonth);
        int before = hmonth.getCurrentItem();
        // The drag goes up unless the wheel is at 12, so the month always changes.
        drag(hmonth, before < 12);
        assertNotEquals(before, hmonth.getCurrentItem());
        // With adjust 0, the label and wheels must match the unshifted conversion.
        int[] res = new GregorianCalendar().islToChr(wheel(R.id.hyear).getCurrentItem() + 623,
                hmonth.getCurrentItem(), wheel(R.id.hday).getCurrentItem() + 1, 0);
        assertEquals(res[0] + "/" + conv.months[res[1] - 1] + "/" + res[2], text(R.id.gregorianc_date));
        // The Gregorian wheels are set from the result: day and month 0-based, year minus 623.
        assertEquals(res[0] - 1, wheel(R.id.day).getCurrentItem());
        assertEquals(res[1] - 1, wheel(R.id.month).getCurrentItem());
        assertEquals(res[2] - 623, wheel(R.id.year).getCurrentItem());
    }

    @Test
    public void january31MovedToFebruaryIsClamped() {
        WheelView day = wheel(R.id.day);
        WheelView month = wheel(R.id.month);
        month.setCurrentItem(0);
        conv.updateDays(wheel(R.id.year), month, day);
        // Index 30 is the 31st, valid once updateDays has given January its 31 days.
        day.setCurrentItem(30);
        assertEquals(30, day.getCurrentItem());
        drag(month, true);
        assertEquals(1, month.getCurrentItem());
        Calendar feb = Calendar.getInstance();
        feb.set(wheel(R.id.year).getCurrentItem() + 623, Calendar.FEBRUARY, 1);
        // After the move to February, the day wheel must sit on that year's last February day,
        // index 27 or 28.
        assertEquals(feb.getActualMaximum(Calendar.DAY_OF_MONTH) - 1, day.getCurrentItem());
    }

    @Test
    public void hijriDayWheelHasTheHijriMonthLength() {
        // July 2025; the day index 25 set below is the 26th.
        wheel(R.id.year).setCurrentItem(2025 - 623);
        wheel(R.id.month).setCurrentItem(6);
        conv.updateDays(wheel(R.id.year), wheel(R.id.month), wheel(R.id.day));
        wheel(R.id.day).setCurrentItem(25);
        conv.newhijridate();
        // 26 July 2025 converts to 30 Muharram 1447, so the Hijri day wheel needs 30 entries and
        // sits at index 29.
        assertEquals("30/محرم/1447", text(R.id.hijric_date));
        assertEquals("26/يوليو/2025", text(R.id.gregorianc_date));
        assertEquals(29, wheel(R.id.hday).getCurrentItem());
        wheel(R.id.hmonth).setCurrentItem(2);
        // Safar (2) has 29 days, so hupdateDays pulls day 30 back to index 28.
        conv.hupdateDays(wheel(R.id.hyear), wheel(R.id.hmonth), wheel(R.id.hday));
        assertEquals(28, wheel(R.id.hday).getCurrentItem());
        wheel(R.id.hyear).setCurrentItem(1446 - 623);
        wheel(R.id.hmonth).setCurrentItem(9);
        wheel(R.id.hday).setCurrentItem(0);
        conv.newgregoriandate();
        // 1 Ramadan 1446 converts to 1 March 2025.
        assertEquals("1/مارس/2025", text(R.id.gregorianc_date));
        assertEquals("1/رمضان/1446", text(R.id.hijric_date));
    }
}
