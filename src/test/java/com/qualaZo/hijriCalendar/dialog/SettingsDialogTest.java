/*
 * Exercises the settings sheet reached through item 0 of MainActivity's menu list. Every test
 * starts in openSettings, which clears the static AplicationPrefs cache, builds a new MainActivity
 * and opens the sheet. Helpers then click views and press positive buttons, idling the main looper
 * after each step so that any dialog a click shows is on screen before the next lookup. Stored
 * values are read back from two SharedPreferences files, myprefs and Mypreference, and some tests
 * also check that a reopened sheet or a restarted activity shows them.
 */
package com.qualaZo.hijriCalendar.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.qualaZo.hijriCalendar.MainActivity;
import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.utils.AplicationPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Settings sheet opened from the menu: theme and widget colour, font, day adjustment, Arabic months. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    private MainActivity activity;
    /**
     * Root view of the settings sheet, kept for the whole test so its labels can still be checked
     * after sub-dialogs close.
     */
    private View sheet;

    @Before
    public void openSettings() throws Exception {
        // AplicationPrefs keeps the first Context it gets; drop the one of an earlier test.
        Field first = AplicationPrefs.class.getDeclaredField("prefs");
        // The field is private, so access has to be opened before it can be written.
        first.setAccessible(true);
        // A null target works because the field is static. This must happen before the activity is
        // built, so that the new activity's Context is the one cached.
        first.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sheet = open();
    }

    private View open() {
        activity.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // Any view of the sheet leads to its root, which holds all of the sheet's other views.
        return ShadowDialog.getLatestDialog().findViewById(R.id.Themecolor).getRootView();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first ColorPickerView under v, returning null if there is none.
     * The loop condition rechecks instanceof, so a plain View runs no iterations.
     */
    private static ColorPickerView picker(View v) {
        if (v instanceof ColorPickerView) {
            return (ColorPickerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ColorPickerView found = picker(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the fourth swatch of the latest colour picker, presses OK and returns its colour. */
    private int pickColour() {
        // In the picker these tests run against, each swatch is a child view in colour order, so
        // child 3 is the fourth colour offered. With a density of 12, for example, its hue would
        // be the initial hue plus 90 degrees.
        View swatch = picker(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(3);
        swatch.performClick();
        ok();
        // The colour is read back from the swatch's own GradientDrawable, which holds the same
        // value the picker reports to the OK listener. The selection ring changes only the stroke,
        // not the fill.
        return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void themeColourIsStoredShownAndRestarts() {
        click(sheet, R.id.Themecolor);
        int colour = pickColour();
        assertEquals(colour, prefs("myprefs").getInt("Colour", 0));
        assertEquals(colour, ((ColorDrawable) sheet.findViewById(R.id.color_value_th).getBackground()).getColor());
        ok();
        // The restart is expected to go through startActivityForResult, so it is taken from the
        // for-result queue rather than the plain one.
        Intent restart = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A new MainActivity built from the restart intent must pick up the stored colour on its
        // own; the page at position 0 is read through the pager's adapter.
        ViewPager pager = Robolectric.buildActivity(MainActivity.class, restart).setup().get().findViewById(R.id.pager);
        View today = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals(colour, ((ColorDrawable) today.findViewById(R.id.LinearLayout01l).getBackground()).getColor());
    }

    @Test
    public void fontButtonStoresItsFont() {
        click(sheet, R.id.fonts_dialo);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ry_font_5s);
        assertEquals("arabic5", prefs("Mypreference").getString("typeFont", null));
    }

    @Test
    public void adjustmentStepsStoresAndWraps() {
        // Starting from 2 makes a single up press land on 3.
        prefs("myprefs").edit().putInt("addkey", 2).commit();
        click(sheet, R.id.addDaynow);
        View adjust = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(adjust, R.id.upButton);
        ok();
        assertEquals(3, prefs("myprefs").getInt("addkey", 0));
        assertEquals("3", ((TextView) sheet.findViewById(R.id.hijri_time_value)).getText().toString());
        click(sheet, R.id.addDaynow);
        adjust = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView field = adjust.findViewById(R.id.numberEditText);
        // Twelve presses take the field from 3 to 15, and the next press must wrap it to 0.
        for (int i = 3; i < 15; i++) {
            click(adjust, R.id.upButton);
        }
        assertEquals("15", field.getText().toString());
        click(adjust, R.id.upButton);
        assertEquals("0", field.getText().toString());
        // Text that is not a number must leave the stored value at 3 when OK is pressed.
        field.setText("-");
        ok();
        assertEquals(3, prefs("myprefs").getInt("addkey", 0));
    }

    @Test
    public void widgetColourAndArabicMonthsAreStored() {
        click(sheet, R.id.widgetcolor);
        int colour = pickColour();
        assertEquals(colour, prefs("myprefs").getInt("Colorback", 0));
        // Every broadcast the application has sent is scanned, and only widget update actions are
        // counted.
        int updates = 0;
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            updates += AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction()) ? 1 : 0;
        }
        assertEquals(6, updates);
        click(sheet, R.id.checkBox);
        assertTrue(prefs("myprefs").getBoolean("checked", false));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settings")).dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) open().findViewById(R.id.checkBox)).isChecked());
    }
}
