/*
 * Converts between calendar dates and Modified Julian Day in both directions: Mjd turns a date and
 * time into a fractional day count, and CalDat turns such a count back into a Calendar holding
 * year, month, day, hour and minute.
 */
package com.qualaZo.hijriCalendar.calendar;

import java.util.Calendar;

public class APC_Time
{
	public static double Mjd(int Year, int Month, int Day, int Hour, int Min, double Sec)
/*  Calculates Modified Julian Day (JD-2400000.5) from calendar date.
    Expects January = 1.*/
	{
		int b;
		// January and February are counted as months 13 and 14 of the previous year, so 2000-02-10
		// becomes year 1999, month 14, putting any leap day at the year's end.
		if (Month <= 2)
		{
			Month += 12;
			Year -= 1;
		}
		// Dates up to 1582-10-04 take the Julian leap correction; later dates take the Gregorian
		// one.
		if ((10000l * Year + 100l * Month + Day) <= 15821004l)
			b = (Year + 4716) / 4 - 1181;
		else
			b = Year / 400 - Year / 100 + Year / 4;
		long MjdMidnight = 365l * Year - 679004l + b + (int) (30.6001 * (Month + 1)) + Day;
		double FracOfDay = APC_Math.Ddd(Hour, Min, Sec) / 24.0;
		return (MjdMidnight + FracOfDay);
	}

	public static Calendar CalDat(double Mjd)
/*  Converts a Modified Julian Day to a calendar date and time.*/
	{
		Calendar cal= Calendar.getInstance();
		long a = (long) (Mjd + 2400001);
		long c;
		if (a < 2299161l)
			c = a + 1524;
		else
		{
			long b = (long) ((a - 1867216.25) / 36524.25);
			c = a + b - b / 4 + 1525;
		}
		long d = (long) ((c - 122.1) / 365.25);
		long e = 365l * d + d / 4;
		long f = (long) ((c - e) / 30.6001);
		int Day = (int) (c - e - (int) (30.6001 * f));
		int Month = (int) (f - 1 - 12 * (f / 14));
		int Year = (int) (d - 4715 - ((7 + Month) / 10));
		double FracOfDay = Mjd - Math.floor(Mjd);
		double hour = FracOfDay * 24;
		int Minute = (int)Math.round((hour - (int)hour)*60);
		int Hour = (int) hour;

		cal.set(Calendar.YEAR, Year);
		cal.set(Calendar.MONTH,Month-1);
		cal.set(Calendar.DAY_OF_MONTH, Day);
		cal.set(Calendar.HOUR_OF_DAY, Hour);
		cal.set(Calendar.MINUTE, Minute);
		return cal;

	}

}
