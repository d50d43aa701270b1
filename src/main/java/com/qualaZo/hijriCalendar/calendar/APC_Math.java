/*
 * Static helpers with no state.
 */
package com.qualaZo.hijriCalendar.calendar;

/**
 * Small numeric helpers used by the time and position routines.
 */
public class APC_Math
{
	/**
	 * Degrees (or hours), minutes and seconds to a decimal value.
	 */
	public static double Ddd(int d, int m, double s)
	{
		// Only d carries a sign: Ddd(12, 30, 36) is 12.51, and Ddd(-12, 30, 0) is -11.5.
		return d + m / 60.0 + s / 3600.0;
	}

	/**
	 * Fractional part of x, in [0, 1) also for negative x.
	 */
	public static double Frac(double x)
	{
		// Frac(-1.25) is 0.75, because floor(-1.25) is -2.
		return x - Math.floor(x);
	}
}
