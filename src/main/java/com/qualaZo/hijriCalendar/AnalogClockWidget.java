/*
 * Widget provider with no overrides, keeping AppWidgetProvider's default behaviour.
 */
package com.qualaZo.hijriCalendar;

import android.appwidget.AppWidgetProvider;

public class AnalogClockWidget extends AppWidgetProvider {

}
