/*
 * Exercises CategoryDialog's day-offset grid end to end. Tapping the cell labelled '+2' must write
 * addkey 2 to the shared preferences, broadcast a widget update to HijriWidget, and restart
 * MainActivity for a result with request code 100 and CLEAR_TOP. A MainActivity rebuilt from that
 * restart intent then shows the shifted Hijri date on its first tab. Reopening the grid afterwards
 * checks that the saved offset selects the highlighted cell, so the steps must run in this order.
 */
package com.qualaZo.hijriCalendar.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.MainActivity;
import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.calendar.Hijri;
import com.qualaZo.hijriCalendar.calendar.HijriCalendar;
import com.qualaZo.hijriCalendar.calendar.HijriWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * Day-offset grid: '+2' stores addkey 2, refreshes the widgets and reopens MainActivity, whose
 * today tab then shows the date two days on; the grid shows '+2' highlighted next time.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryDialogTest {

    @Test
    public void plusTwoShiftsTheDateAndStaysHighlighted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = openGrid(activity);
        // Cell 5 must carry the '+2' label, so the click below picks that offset.
        assertEquals("+2", ((TextView) grid.getAdapter().getView(5, null, grid)).getText().toString());
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        ShadowLooper.idleMainLooper();

        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", 0).getInt("addkey", 0));
        boolean widgetsRefreshed = false;
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Every recorded broadcast is scanned and the flag is or-ed, so one matching update
            // anywhere in the list is enough. Broadcasts with other actions or to other providers
            // don't clear it.
            widgetsRefreshed |= AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(broadcast.getAction())
                    && HijriWidget.class.getName().equals(broadcast.getComponent().getClassName());
        }
        assertTrue(widgetsRefreshed);

        ShadowActivity.IntentForResult restart = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, restart.requestCode);
        assertEquals(MainActivity.class.getName(), restart.intent.getComponent().getClassName());
        assertTrue((restart.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The reopened activity is built from the restart intent itself, so it reads the stored
        // addkey of 2 during setup.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class, restart.intent).setup().get();
        ViewPager pager = reopened.findViewById(R.id.pager);
        Hijri today = (Hijri) pager.getAdapter().instantiateItem(pager, 0);
        Calendar now = Calendar.getInstance();
        // The expected date follows the day - 1 + offset form the app uses. On 16 March this
        // passes day 17 to HijriCalendar, with the month counted from 1.
        HijriCalendar shifted = new HijriCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH) - 1 + 2);
        assertEquals(shifted.getHijriDay() + " / " + shifted.getHijriMonth() + " / " + shifted.getHijriYear(),
                ((TextView) today.getView().findViewById(R.id.text_hijri)).getText().toString());

        GridView again = openGrid(reopened);
        // Cell 5 is now drawn on dark grey because addkey is 2, while cell 8, not selected, gets
        // no background at all.
        assertEquals(Color.DKGRAY, ((ColorDrawable) again.getAdapter().getView(5, null, again).getBackground()).getColor());
        assertEquals(null, again.getAdapter().getView(8, null, again).getBackground());
    }

    private static GridView openGrid(MainActivity activity) {
        new CategoryDialog(activity).ShowCategory();
        return ShadowDialog.getLatestDialog().findViewById(R.id.grid_category);
    }
}
