/*
 * Computes every value once, when the view is created, from the current UTC time as a Modified
 * Julian Date; nothing is refreshed while the view exists. nextNewMoon searches forward from now
 * using only calculatePhase, so it relies on that value rising between new moons and dropping back
 * to 0 at one.
 */
package com.qualaZo.hijriCalendar.moon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.calendar.APC_Time;
import com.qualaZo.hijriCalendar.calendar.MoonElongation;
import com.qualaZo.hijriCalendar.calendar.MoonPhases;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Moon tab: the Moon's age and illuminated fraction now, and the date and time (UT) of the next
 * new moon, all from the Moon's elongation from the Sun.
 */
public class MoonFragment extends Fragment {
	static final double SYNODIC_MONTH = 29.530589;

	public static MoonFragment newInstance() {
		return new MoonFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.moon_fragment, container, false);
		// calculatePhase takes UT, so the fields come from a UTC calendar.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		double now = APC_Time.Mjd(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH) + 1, utc.get(Calendar.DAY_OF_MONTH),
				utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND));
		MoonPhases phases = new MoonElongation();
		// The age scales the elongation to days of the mean synodic month, so π gives 14.8. The
		// illumination (1 − cos e) / 2 gives 100% at π and 50% at π/2.
		double elongation = phases.calculatePhase(now);
		((TextView) rootView.findViewById(R.id.moon_age)).setText(String.format(Locale.US, "%.1f",
				elongation / (2 * Math.PI) * SYNODIC_MONTH));
		((TextView) rootView.findViewById(R.id.moon_illumination)).setText(String.format(Locale.US, "%.0f%%",
				(1 - Math.cos(elongation)) / 2 * 100));
		Calendar newMoon = APC_Time.CalDat(nextNewMoon(phases, now));
		// CalDat's fields hold the UT date and time.
		((TextView) rootView.findViewById(R.id.moon_new)).setText(String.format(Locale.US, "%d/%d/%d %02d:%02d UT",
				newMoon.get(Calendar.DAY_OF_MONTH), newMoon.get(Calendar.MONTH) + 1, newMoon.get(Calendar.YEAR),
				newMoon.get(Calendar.HOUR_OF_DAY), newMoon.get(Calendar.MINUTE)));
		return rootView;
	}

	/**
	 * The first moment after mjd at which the elongation passes from 2π to 0: steps of a day until
	 * it falls, then halving steps down to about a minute.
	 */
	static double nextNewMoon(MoonPhases phases, double mjd) {
		double step = 1.0;
		while (step > 1.0 / 1440) {
			// The elongation only falls across a step when that step passes a new moon, so each
			// step is taken only while it does not.
			while (phases.calculatePhase(mjd + step) > phases.calculatePhase(mjd)) {
				mjd += step;
			}
			step /= 2;
		}
		// The last pass uses a step of 1/1024 day; halving then reaches 1/2048 and ends the loop.
		// The new moon lies within 1/1024 day (about 84 s) after mjd, and the result is the middle
		// of that span.
		return mjd + step;
	}
}
