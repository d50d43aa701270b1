package com.qualaZo.hijriCalendar;

import com.qualaZo.hijriCalendar.calendar.APC_Math;

import java.util.Calendar;

public class APC_Time
{
	// APC_Time contains functions dealing with the Modified Julian Date.
	// CalDat and Mjd are inverse routines.

	public static double Mjd(int Year, int Month, int Day, int Hour, int Min, 
			double Sec)
	{
		// Mjd converts a calendar date and time to the Modified Julian Date
		// of the same instant.
		// Two possibilities

		if (Month <= 2) { Month += 12; Year--; }
		int b;
		// Month and Year are already shifted here, with Jan and Feb counted as months 13 and 14 of
		// the prior year. The key compares as YYYYMMDD, so dates up to 1582-10-04 take the Julian
		// branch.
		if (10000L*Year + 100L*Month + Day <= 15821004L)
			b = (Year+4716)/4 - 2 - 1179;	// Julian calendar 
		else
			b = Year/400 - Year/100 + Year/4;	// Gregorian calendar 
		// Example: 1858-11-17 0h gives b = 4-18+464 = 450, and 678170-679004+450+367+17 = 0.
		long MjdMidnight = 365L*Year - 679004L + b + (int)(30.6001*(Month+1)) + Day;
		double FracOfDay = APC_Math.Ddd(Hour,Min,Sec)/24.0;
		return MjdMidnight + FracOfDay;

	}

	/**
	 * Only year through minute are set, so SECOND and MILLISECOND keep the current time's values.
	 */
	public static Calendar CalDat(double Mjd)
	{
		// CalDat computes the Year, Month, Day, Hour and Minute
		// represented by a Modified Julian Date.
		// It returns the result in a Calendar.

		Calendar cal=Calendar.getInstance();

		long b,c,d,e,f;
		// Julian day number
		long jd=(long)(2400001.0+Mjd);
		// Day numbers below this take the Julian branch; from it on the correction b - b/4 is
		// added.
		if (jd < 2299161L)
			c = jd + 1524L;
		else {
			b=(long)((jd-1867216.25)/36524.25);
			c=jd + b - b/4 + 1525L;}
		d = (long)((c-122.1)/365.25);
		e = 365L*d + d/4;
		f = (long)((c-e)/30.6001);
		int Day = (int)(c-e-(int)(30.6001*f));
		int Month = (int)(f-1-12*(f/14));
		int Year  = (int)(d-4715-((7+Month)/10));
		// Floor keeps the fraction in [0,1) even for a negative Mjd.
		double FracOfDay = Mjd-Math.floor(Mjd);
		double hour = FracOfDay*24.0;
		// Rounding can give 60, e.g. 0.99958 h of the hour; the lenient Calendar rolls that into
		// the next hour.
		int Minute = (int)Math.round((hour - (int)hour)*60.0);
		int Hour = (int)hour;
		cal.set(Calendar.YEAR,Year);
		cal.set(Calendar.MONTH,(Month-1));
		cal.set(Calendar.DATE,Day);
		cal.set(Calendar.HOUR_OF_DAY, Hour);
		cal.set(Calendar.MINUTE,Minute);
		return cal;

	}
}
//end class
