/*
 * Implements MoonPhases from the Sun and Moon positions of EclipticPosition.
 */
package com.qualaZo.hijriCalendar.calendar;

/**
 * Moon phase as the Moon's elongation from the Sun in ecliptic longitude, in radians within
 * [0, 2π): 0 at new moon, π at full moon.
 */
public class MoonElongation extends MoonPhases
{
	/**
	 * UT is a Modified Julian Date.
	 */
	@Override
	public double calculatePhase(double UT)
	{
		// Julian centuries from MJD 51544.5, the J2000 epoch.
		double T = (UT - 51544.5) / 36525;
		double elongation = EclipticPosition.getMiniMoon(T)[0] - EclipticPosition.getMiniSunLongitude(T);
		// Frac wraps a negative difference, so −0.5 rad becomes 2π − 0.5.
		return 2 * Math.PI * APC_Math.Frac(elongation / (2 * Math.PI));
	}
}
