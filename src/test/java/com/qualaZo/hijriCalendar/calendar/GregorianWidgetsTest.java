/*
 * Places Gregorian date widgets and the analog clock widget through Robolectric's widget manager
 * and reads back the views they render. The month-name test swaps the manager's service for a
 * proxy. It then sets the "checked" flag and the "Colorback" colour before each widget is created,
 * because each provider renders when placed. assertShows recomputes today's day, month name and
 * year and compares them with the widget's text and background.
 */
package com.qualaZo.hijriCalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.internal.appwidget.IAppWidgetService;

import com.qualaZo.hijriCalendar.AnalogClockWidget;
import com.qualaZo.hijriCalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import java.util.Calendar;

/** The Gregorian widgets (day and month line per "checked", "Colorback" colour) and the analog clock widget. */
@RunWith(RobolectricTestRunner.class)
public class GregorianWidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * widgets both places providers with createWidget and returns, through getViewFor, the view an
     * id currently shows; all three fields share the one application.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    @Test
    public void monthNamesPerCheckedOnBackgroundColour() {
        // These providers update by ComponentName, which Robolectric's widget service drops; forward
        // it to every placed id as the platform does.
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(
                IAppWidgetService.class.getClassLoader(), new Class<?>[] {IAppWidgetService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) {
                        manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
                    }
                    // Every other service call on this manager is answered with null and does
                    // nothing.
                    return null;
                }));
        app.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit()
                .putBoolean("checked", false).putInt("Colorback", 0xFF654321).commit();
        assertShows(widgets.createWidget(GregorianWidget.class, R.layout.mainwidget), R.id.widget_mil, false);
        // The flag is flipped only after the first widget is placed. The full widget therefore
        // keeps the getMonthName line, and the small one is expected with getMonthNamea.
        app.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putBoolean("checked", true).commit();
        assertShows(widgets.createWidget(GregorianWidgetMin.class, R.layout.main_widget_min), R.id.widget_mil_min, true);
    }

    @Test
    public void analogClockWidgetShowsAClock() {
        ViewGroup clock = (ViewGroup) widgets.getViewFor(
                widgets.createWidget(AnalogClockWidget.class, R.layout.analog_clock_widget));
        // Only the layout is checked here: the first child of the widget's root must be an
        // AnalogClock.
        assertTrue(clock.getChildAt(0) instanceof AnalogClock);
    }

    private void assertShows(int id, int backgroundId, boolean checked) {
        View widget = widgets.getViewFor(id);
        Calendar c = Calendar.getInstance();
        GregorianCalendar g = new GregorianCalendar();
        int month = c.get(Calendar.MONTH);
        // checked chooses between GregorianCalendar's two month-name methods: getMonthNamea when
        // true and getMonthName when false. Both take the 0-based month from Calendar.
        String name = checked ? g.getMonthNamea(month) : g.getMonthName(month);
        assertEquals(String.valueOf(c.get(Calendar.DATE)), text(widget, R.id.widget_day));
        assertEquals(name + " " + c.get(Calendar.YEAR), text(widget, R.id.widget_month_name));
        // Each layout paints its background on its own view, given as backgroundId, in the colour
        // stored under Colorback.
        assertEquals(0xFF654321, ((ColorDrawable) widget.findViewById(backgroundId).getBackground()).getColor());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
