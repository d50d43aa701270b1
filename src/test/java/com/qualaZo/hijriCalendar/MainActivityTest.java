/*
 * Drives MainActivity under Robolectric through its tab strip and its menu. The first test walks
 * the four pager positions in order, checking each tab's title and that the page at that position
 * is the expected fragment type, resumed and with a view. The second test uses chooseMenuEntry to
 * open the menu dialog, tap one of its three entries and fetch the newest support fragment.
 * Entries 0 and 2 yield dialog fragments, while entry 1 shows a plain dialog that is checked
 * through ShadowDialog instead.
 */
package com.qualaZo.hijriCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;

import com.qualaZo.hijriCalendar.calendar.Hijri;
import com.qualaZo.hijriCalendar.dialog.ContactUsDialog;
import com.qualaZo.hijriCalendar.dialog.SettingsDialog;
import com.qualaZo.hijriCalendar.moon.MoonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Main screen: the four tabs with their pages, and the menu that opens each dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheFourTabsAndTheirPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        int[] titles = {R.string.app_date, R.string.cal_name, R.string.menu_conv, R.string.app_moon};
        Class<?>[] pages = {Hijri.class, CalendrierFragment.class, DateConverter.class, MoonFragment.class};
        assertEquals(4, tabs.getTabCount());
        for (int position = 0; position < 4; position++) {
            assertEquals(activity.getString(titles[position]), tabs.getTabAt(position).getText().toString());
            pager.setCurrentItem(position);
            // Idling the main looper lets the pager finish the page change posted by
            // setCurrentItem, so the fragment at this position is attached and resumed before it
            // is checked.
            ShadowLooper.idleMainLooper();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
            assertTrue(pages[position].isInstance(page));
            assertTrue(page.isResumed() && page.getView() != null);
        }
    }

    @Test
    public void menuOpensEachDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(chooseMenuEntry(activity, 0) instanceof SettingsDialog);
        assertTrue(chooseMenuEntry(activity, 2) instanceof ContactUsDialog);
        // Entry 1 is not checked through the returned fragment: it shows a plain dialog, so the
        // latest dialog is read instead, and its grid must hold nine cells.
        chooseMenuEntry(activity, 1);
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid.isShowing());
        assertEquals(9, ((GridView) grid.findViewById(R.id.grid_category)).getCount());
    }

    /** Opens the menu, taps the entry and returns the newest fragment on the support manager. */
    private Fragment chooseMenuEntry(MainActivity activity, int position) {
        activity.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, list.getCount());
        // The row view is built from the adapter so that performItemClick fires the list's item
        // click listener for that position, as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The newest fragment is the last one in the manager's list, which is the dialog the entry
        // just added, as long as the entry adds one.
        return fragments.get(fragments.size() - 1);
    }
}
