/*
 * Pins HijriCalendar's Gregorian-to-Hijri conversion with fixed dates and checks
 * GregorianCalendar.islToChr against it. HijriCalendar takes a Gregorian year, a 1-based month and
 * a day, and exposes the Hijri day, month, year and month name. These tests show that callers pass
 * the day already lowered by one, and that the day may fall outside the month. The round-trip test
 * feeds each converted date back through islToChr and expects the original Gregorian day.
 */
package com.qualaZo.hijriCalendar.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The conversion rules that the today tab, the widgets, the notification and the converter rest on.
 */
public class HijriCalendarTest {

    /**
     * The three parts are joined into one string so that a failure shows the whole date at once.
     */
    private static void assertHijri(int day, int month, int year, HijriCalendar date) {
        assertEquals(day + " / " + month + " / " + year,
                date.getHijriDay() + " / " + date.getHijriMonth() + " / " + date.getHijriYear());
    }

    @Test
    public void todayTabsExampleDate() {
        // 16 December 2026 with addkey 0 passes day 16 - 1 + 0.
        HijriCalendar date = new HijriCalendar(2026, 12, 15);
        assertHijri(5, 7, 1448, date);
        assertEquals("رجب", date.getHijriMonthName());
    }

    @Test
    public void leapYearEndsOnTheThirtiethOfDhuAlHijjah() {
        // 1445 is year 5 of its cycle, a leap year; 1446 is not.
        assertHijri(30, 12, 1445, new HijriCalendar(2024, 7, 7));
        assertHijri(1, 1, 1446, new HijriCalendar(2024, 7, 8));
        assertHijri(29, 12, 1446, new HijriCalendar(2025, 6, 26));
        assertHijri(1, 1, 1447, new HijriCalendar(2025, 6, 27));
    }

    @Test
    public void dayZeroAndDaysOutsideTheMonthCountOnFromItsStart() {
        // Out-of-range days roll over. Day 0 of March is 28 February 2025, day -3 of January 2026
        // is 28 December 2025, and 31 February 2025 is 3 March.
        assertEquals(new HijriCalendar(2025, 2, 28).getHicriTakvim(), new HijriCalendar(2025, 3, 0).getHicriTakvim());
        assertEquals(new HijriCalendar(2025, 12, 28).getHicriTakvim(), new HijriCalendar(2026, 1, -3).getHicriTakvim());
        assertEquals(new HijriCalendar(2025, 3, 3).getHicriTakvim(), new HijriCalendar(2025, 2, 31).getHicriTakvim());
    }

    @Test
    public void islToChrInvertsHijriCalendarAcrossAYearBoundary() {
        GregorianCalendar gregorian = new GregorianCalendar();
        java.util.Calendar day = new java.util.GregorianCalendar(2025, java.util.Calendar.JUNE, 1);
        // Sixty days from 1 June 2025 cross 27 June, which the leap-year test shows as 1/1/1447,
        // so the inverse is checked on both sides of a Hijri new year. islToChr gets 0 as its last
        // argument, and its result is compared as {day, month, year}.
        for (int i = 0; i < 60; i++, day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            int[] expected = {day.get(java.util.Calendar.DAY_OF_MONTH), day.get(java.util.Calendar.MONTH) + 1,
                    day.get(java.util.Calendar.YEAR)};
            HijriCalendar hijri = new HijriCalendar(expected[2], expected[1], expected[0]);
            assertArrayEquals(expected, gregorian.islToChr(hijri.getHijriYear(), hijri.getHijriMonth(), hijri.getHijriDay(), 0));
        }
    }
}
