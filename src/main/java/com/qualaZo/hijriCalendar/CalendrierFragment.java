/*
 * Keeps the month shown in the static Calendar shown, which every instance shares, so a recreated
 * view returns to the same month. The static block points it at the first of the current month and
 * sets mYear and nyear before any view exists. Each arrow tap runs selectMonth, then showMonth,
 * then refresh on every attached Hijri fragment; selectMonth must come first, because the title
 * and the today tab's list both read mYear and nyear.
 */
package com.qualaZo.hijriCalendar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.calendar.GregorianCalendar;
import com.qualaZo.hijriCalendar.calendar.Hijri;
import com.qualaZo.hijriCalendar.calendar.HijriCalendar;
import com.qualaZo.hijriCalendar.utils.AplicationPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Calendar tab: one Gregorian month, each day with its Hijri day, and buttons to the months before
 * and after. The month shown also selects the events that the today tab lists, through the static
 * mYear ("<month name> <year>") and nyear ("<year>"), which start at the current month.
 */
public class CalendrierFragment extends Fragment {
	/**
	 * For January 2027 mYear is the month name of index 0 followed by " 2027", and nyear is
	 * "2027"; both change only through selectMonth.
	 */
	public static String mYear;
	public static String nyear;
	// Parallel lists of the listed events' day, month name and text, filled by Hijri.
	public static List<String> date = new ArrayList<>();
	public static List<String> month = new ArrayList<>();
	public static List<String> event = new ArrayList<>();
	public static int i;

	// The first day of the month shown.
	private static final Calendar shown = Calendar.getInstance();

	static {
		// Day 1 lets showMonth read the month's first weekday from DAY_OF_WEEK, and keeps
		// Calendar.add from clamping the day, as it would when moving from a 31st into a shorter
		// month.
		shown.set(Calendar.DAY_OF_MONTH, 1);
		selectMonth();
	}

	private TextView title;
	private GridView grid;

	public static CalendrierFragment newInstance() {
		return new CalendrierFragment();
	}

	private static void selectMonth() {
		nyear = Integer.toString(shown.get(Calendar.YEAR));
		mYear = new GregorianCalendar().getMonthName(shown.get(Calendar.MONTH)) + " " + nyear;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calendar_fragment, container, false);
		title = rootView.findViewById(R.id.month_title);
		grid = rootView.findViewById(R.id.calendar_grid);
		rootView.findViewById(R.id.month_previous).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(-1);
			}
		});
		rootView.findViewById(R.id.month_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(1);
			}
		});
		showMonth();
		return rootView;
	}

	private void moveMonth(int months) {
		shown.add(Calendar.MONTH, months);
		selectMonth();
		showMonth();
		// The today tab's event list follows the month shown here, in its card shown again
		// without the no-events text that the download may have left.
		for (Fragment fragment : getFragmentManager().getFragments()) {
			if (fragment instanceof Hijri) {
				Hijri today = (Hijri) fragment;
				today.listas.setVisibility(View.VISIBLE);
				today.textevent.setText("");
				today.refresh();
			}
		}
	}

	/**
	 * Fills the grid: blank cells up to the month's first weekday (Sunday first), then one cell a
	 * day with the Gregorian day over its Hijri day, shifted by the saved offset as on the today tab.
	 */
	private void showMonth() {
		Context context = getActivity();
		title.setText(mYear);
		int year = shown.get(Calendar.YEAR);
		int monthOfYear = shown.get(Calendar.MONTH);
		// Read on every fill, so a changed offset shows the next time the grid is built.
		int addOne = new AplicationPrefs(context).getHijrian();
		List<String> cells = new ArrayList<>();
		// Calendar.SUNDAY is 1, so a month starting on a Friday (6) gets five blank cells and one
		// starting on a Sunday gets none.
		for (int blank = Calendar.SUNDAY; blank < shown.get(Calendar.DAY_OF_WEEK); blank++) {
			cells.add("");
		}
		for (int day = 1; day <= shown.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			// The month is made 1-based here. The day is counted on from the first, so day 1 with
			// an offset of 0 passes 0 and gets the Hijri day of the previous month's last day,
			// while an offset of 1 gives each day its own.
			HijriCalendar hijriCalendar = new HijriCalendar(year, monthOfYear + 1, day - 1 + addOne);
			cells.add(day + "\n" + hijriCalendar.getHijriDay());
		}
		grid.setAdapter(new ArrayAdapter<>(context, R.layout.calendar_cell, cells));
	}
}
