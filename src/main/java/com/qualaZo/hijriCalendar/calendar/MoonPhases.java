/*
 * Abstract moon phase calculation from a universal-time value.
 */
package com.qualaZo.hijriCalendar.calendar;

public abstract class MoonPhases
{ public abstract double calculatePhase (double UT);
}
