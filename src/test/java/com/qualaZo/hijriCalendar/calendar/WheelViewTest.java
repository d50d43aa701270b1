/*
 * Checks that WheelView ignores setCurrentItem calls whose index falls outside its adapter, so the
 * index set before them stays current.
 */
package com.qualaZo.hijriCalendar.calendar;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.qualaZo.hijriCalendar.adapters.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WheelView keeps its current item when asked for an index outside the adapter. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void outOfRangeIndexIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new NumericWheelAdapter(context, 1, 5));
        // A valid index is set first so that each rejected call can be compared against a known
        // value rather than the wheel's starting index.
        wheel.setCurrentItem(2);
        wheel.setCurrentItem(-1);
        assertEquals(2, wheel.getCurrentItem());
        // Index 5 probes the upper end: like -1 below it, the test expects 5 to fall outside an
        // adapter built over 1 to 5.
        wheel.setCurrentItem(5);
        assertEquals(2, wheel.getCurrentItem());
    }
}
