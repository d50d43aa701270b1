/*
 * Checks the moon tab of MainActivity's pager and the phase calculations behind it. One test reads
 * the age, illumination and next-new-moon texts from the page at position 3 and checks them
 * against each other. The other tests MoonFragment.nextNewMoon and MoonElongation.calculatePhase
 * against two published phase times, given as Modified Julian Dates.
 */
package com.qualaZo.hijriCalendar.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.MainActivity;
import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.calendar.APC_Time;
import com.qualaZo.hijriCalendar.calendar.MoonElongation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Moon tab: age, illumination and the next new moon, from the Moon's elongation from the Sun.
 */
@RunWith(RobolectricTestRunner.class)
public class MoonFragmentTest {

    /** Published new moon of 11 January 2024, 11:57 UT, and full moon of 25 January 2024, 17:54 UT. */
    private static final double NEW_MOON = APC_Time.Mjd(2024, 1, 11, 11, 57, 0);
    private static final double FULL_MOON = APC_Time.Mjd(2024, 1, 25, 17, 54, 0);

    @Test
    public void tabShowsAgeIlluminationAndTheNextNewMoon() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Selecting page 3 and idling lets the pager create the moon fragment before
        // instantiateItem returns it.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        View tab = ((MoonFragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        double age = Double.parseDouble(text(tab, R.id.moon_age));
        assertTrue(age >= 0 && age < MoonFragment.SYNODIC_MONTH);
        // Illumination follows the phase angle age/month × 2π as (1 − cos)/2 × 100. Age 0 gives
        // 0%, and half a month gives cos π = −1 and so 100%. The 1.5 point tolerance allows for
        // rounding in the shown text.
        double illumination = (1 - Math.cos(age / MoonFragment.SYNODIC_MONTH * 2 * Math.PI)) / 2 * 100;
        assertEquals(illumination, Double.parseDouble(text(tab, R.id.moon_illumination).replace("%", "")), 1.5);
        assertTrue(text(tab, R.id.moon_new).matches("\\d+/\\d+/\\d{4} \\d\\d:\\d\\d UT"));
    }

    @Test
    public void phaseRuleAgreesWithPublishedPhases() {
        MoonElongation phases = new MoonElongation();
        // MJD counts days, so one hour is 1/24 of a unit.
        double hours = 1.0 / 24;
        // Searching from midnight on 1 January must land within three hours of the published new
        // moon.
        assertEquals(NEW_MOON, MoonFragment.nextNewMoon(phases, APC_Time.Mjd(2024, 1, 1, 0, 0, 0)), 3 * hours);
        // The phase angle in radians is scaled to days of age; six hours after new moon, the age
        // should be about 0.25 days.
        double ageAfterNewMoon = phases.calculatePhase(NEW_MOON + 6 * hours) / (2 * Math.PI) * MoonFragment.SYNODIC_MONTH;
        assertEquals(0.25, ageAfterNewMoon, 0.15);
        // At full moon the phase angle is near π, so the illuminated fraction is near 100%.
        assertEquals(100, (1 - Math.cos(phases.calculatePhase(FULL_MOON))) / 2 * 100, 0.5);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
