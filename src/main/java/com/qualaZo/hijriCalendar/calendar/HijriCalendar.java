/*
 * Converts once, in the constructor, and keeps only the Hijri day, month and year. The static
 * helpers map each calendar to and from the Julian day number, and GregorianCalendar uses them for
 * the reverse conversion.
 */
package com.qualaZo.hijriCalendar.calendar;

/**
 * A Gregorian date converted to the tabular (arithmetic) Islamic calendar through the Julian day
 * number. In each 30-year cycle years 2, 5, 7, 10, 13, 16, 18, 21, 24, 26 and 29 are leap years.
 * The day is lenient: it is counted on from the first of the given month, so 0 is the last day of
 * the previous month.
 */
public class HijriCalendar
{
	/** Julian day number of 1 Muharram 1 AH. */
	private static final int EPOCH = 1948440;

	private static final String[] MONTH_NAMES = { "محرم", "صفر", "ربيع الأول", "ربيع التاني",
			"جمادى الأولى", "جمادى التانية", "رجب", "شعبان", "رمضان", "شوال",
			"ذو القعدة", "ذو الحجة" };

	private int hijriDay;
	private int hijriMonth;
	private int hijriYear;

	public HijriCalendar(int year, int month, int day)
	{
		int jdn = gregorianToJdn(year, month, 1) + day - 1;
		// 26 July 2025 is JDN 2460883, which gives the year floor((30 × 512443 + 10646) / 10631) =
		// 1447.
		hijriYear = Math.floorDiv(30 * (jdn - EPOCH) + 10646, 10631);
		// The days since 1 Muharram 1447 (JDN 2460854) are 29, and floor((11 × 29 + 330) / 325) =
		// 1. An offset of 30 would give 2, Safar.
		hijriMonth = Math.floorDiv(11 * (jdn - hijriToJdn(hijriYear, 1, 1)) + 330, 325);
		// Here 2460883 − 2460854 + 1 = 30, so the result is 30 Muharram 1447.
		hijriDay = jdn - hijriToJdn(hijriYear, hijriMonth, 1) + 1;
	}

	public int getHijriDay()
	{
		return hijriDay;
	}

	/** 1 for Muharram through 12 for Dhu al-Hijjah. */
	public int getHijriMonth()
	{
		return hijriMonth;
	}

	public int getHijriYear()
	{
		return hijriYear;
	}

	public String getHijriMonthName()
	{
		return MONTH_NAMES[hijriMonth - 1];
	}

	/** The date as "day monthName year". */
	public String getHicriTakvim()
	{
		return hijriDay + " " + getHijriMonthName() + " " + hijriYear;
	}

	/** Julian day number of a Hijri date; odd months have 30 days, even months 29. */
	static int hijriToJdn(int year, int month, int day)
	{
		// floor((3 + 11 × year) / 30) counts the leap days of the earlier years, and month / 2
		// adds one day for each 30-day month already passed. 1 Muharram 1 gives EPOCH itself.
		return EPOCH - 1 + (year - 1) * 354 + Math.floorDiv(3 + 11 * year, 30)
				+ 29 * (month - 1) + month / 2 + day;
	}

	/** Julian day number of a proleptic Gregorian date, month 1-12. */
	static int gregorianToJdn(int year, int month, int day)
	{
		// Months are counted from March, so January and February (a = 1) belong to the year before
		// and a leap day falls at the end of the counted year. 1 July 2025 gives 2460858.
		int a = (14 - month) / 12;
		int y = year + 4800 - a;
		int m = month + 12 * a - 3;
		return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}

	/** Proleptic Gregorian date of a Julian day number as {day, month 1-12, year}. */
	static int[] jdnToGregorian(int jdn)
	{
		// Reverses gregorianToJdn: 2460736 gives {1, 3, 2025}.
		int a = jdn + 32044;
		int b = (4 * a + 3) / 146097;
		int c = a - 146097 * b / 4;
		int d = (4 * c + 3) / 1461;
		int e = c - 1461 * d / 4;
		int m = (5 * e + 2) / 153;
		return new int[] { e - (153 * m + 2) / 5 + 1, m + 3 - 12 * (m / 10), 100 * b + d - 4800 + m / 10 };
	}
}
