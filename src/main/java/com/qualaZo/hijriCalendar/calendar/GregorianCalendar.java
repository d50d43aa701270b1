/*
 * Holds two Arabic name tables indexed 0 to 11 and hands the date arithmetic to HijriCalendar's
 * Julian day helpers.
 */
package com.qualaZo.hijriCalendar.calendar;

/**
 * Arabic Gregorian month names and the Hijri to Gregorian conversion, the inverse of
 * HijriCalendar.
 */
public class GregorianCalendar
{
	private static final String[] MONTH_NAMES = { "يناير", "فبراير", "مارس", "أبريل", "مايو",
			"يونيو", "يوليو", "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر" };

	private static final String[] MONTH_NAMES_LEVANT = { "كانون الثاني", "شباط", "آذار", "نيسان",
			"أيار", "حزيران", "تموز", "آب", "أيلول", "تشرين الأول", "تشرين الثاني", "كانون الأول" };

	public GregorianCalendar()
	{
	}

	/** Month name for a 0-based month, as in Calendar.MONTH. */
	public String getMonthName(int month0)
	{
		// An index outside 0-11 throws ArrayIndexOutOfBoundsException.
		return MONTH_NAMES[month0];
	}

	/** Levantine month name for a 0-based month, as in Calendar.MONTH. */
	public String getMonthNamea(int month0)
	{
		return MONTH_NAMES_LEVANT[month0];
	}

	/**
	 * Gregorian date of a Hijri date (month 1-12) shifted by adjust days, as {day, month 1-12,
	 * year}.
	 */
	public int[] islToChr(int hYear, int hMonth, int hDay, int adjust)
	{
		// The shift is added to the Julian day number, so it carries across month and year ends. 1
		// Ramadan 1446 with adjust 0 is JDN 2460736, which gives {1, 3, 2025}.
		return HijriCalendar.jdnToGregorian(HijriCalendar.hijriToJdn(hYear, hMonth, hDay) + adjust);
	}
}
