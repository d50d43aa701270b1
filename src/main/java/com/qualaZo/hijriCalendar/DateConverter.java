/*
 * Shows two sets of three wheels, Gregorian day, month and year and Hijri day, month and year, and
 * converts whichever set the user scrolls into the other. A shared scroll listener calls
 * updateDays or hupdateDays to fit the day wheel to the chosen month, then newhijridate or
 * newgregoriandate to convert, move the other wheels and refresh both date labels. The mili_* and
 * hijri_* fields carry the latest pair of dates between these steps, and year wheels map index i
 * to year minimum_year + i. onCreateView must run first because it assigns every wheel and label
 * the other methods use.
 */
package com.qualaZo.hijriCalendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.adapters.ArrayWheelAdapter;
import com.qualaZo.hijriCalendar.adapters.NumericWheelAdapter;
import com.qualaZo.hijriCalendar.calendar.GregorianCalendar;
import com.qualaZo.hijriCalendar.calendar.HijriCalendar;
import com.qualaZo.hijriCalendar.calendar.OnWheelScrollListener;
import com.qualaZo.hijriCalendar.calendar.WheelView;

import com.qualaZo.hijriCalendar.caldroid.SquareTextView;

import java.util.Calendar;

@SuppressLint("WrongConstant")
public class DateConverter extends Fragment {
	WheelView month;
	WheelView year;
	WheelView day;
	WheelView hmonth;
	WheelView hyear;
	WheelView hday;
	int mili_year;
	int hijri_year;
	int curMonth;
	int hcurMonth;
	/**
	 * Kept 0-based as in Calendar.MONTH so it indexes months directly; hijri_month is 1-based and
	 * indexes monthsh.
	 */
	int mili_month;
	int hijri_month;
	int mili_day;
	int hijri_day;
	/**
	 * Initial upper bounds for the day adapters; updateDays and hupdateDays replace them with the
	 * real month length.
	 */
	int gendday = 31;
	int gstartday = 1;
	int hendday = 31;
	int hstartday = 1;
	/**
	 * Year wheel index 0 stands for this year, so index = year - 623; e.g. 2024 sits at index 1401
	 * and Hijri 1445 at index 822.
	 */
	int minimum_year = 623;
	public static Context msContext;
	public int sel_day;
	public int hsel_day;
	public static boolean isHijri=false;
	SquareTextView greg;
	SquareTextView hij;
	SquareTextView gregorianc_date;
	SquareTextView hijric_date;
	LinearLayout layoutconverter;
	OnWheelScrollListener listener;

	// define string array for wheelview
	String months[] = { "يناير", "فبراير", "مارس", "ابريل", "مايو", "يونيو",
			"يوليو", "اغسطس", "سبتمبر", "اكتوبر", "نونبر", "دجنبر" };
	/**
	 * Index 0 is blank so Hijri month numbers 1 to 12 index the names directly, and the Hijri
	 * month wheel index is passed on as the month number.
	 */
	String monthsh[] = { "", "محرم", "صفر", "ربيع الأول", "ربيع التاني",
			"جمادى الأولى", "جمادى التانية", "رجب", "شعبان", "رمضان", "شوال",
			"ذو القعدة", "ذو الحجة" };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.activity_converter,
				container, false);
		final Vibrator vib = (Vibrator) getActivity().getSystemService(
				Context.VIBRATOR_SERVICE);
    	Calendar calendar = Calendar.getInstance();
    	// Today's Gregorian date is converted with Calendar.MONTH shifted to 1-based; no stored
    	// day offset is applied here.
    	HijriCalendar hijriCalendar=new HijriCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
    	greg=rootview.findViewById(R.id.gregorianc);
    	hij=rootview.findViewById(R.id.hijric);
    	gregorianc_date=rootview.findViewById(R.id.gregorianc_date);
    	hijric_date=rootview.findViewById(R.id.hijric_date);
		mili_year = calendar.get(Calendar.YEAR);
		mili_month = calendar.get(Calendar.MONTH);
		mili_day = calendar.get(Calendar.DAY_OF_MONTH);
		hijri_year = hijriCalendar.getHijriYear();
		hijri_month = hijriCalendar.getHijriMonth();
		hijri_day = hijriCalendar.getHijriDay();
		Log.d("Year",""+hijri_year);
		Log.d("Year",""+hijri_month);
		Log.d("Year",""+hijri_day);
		month = rootview.findViewById(R.id.month);
		year = rootview.findViewById(R.id.year);
		day = rootview.findViewById(R.id.day);
		hmonth = rootview.findViewById(R.id.hmonth);
		hyear = rootview.findViewById(R.id.hyear);
		hday = rootview.findViewById(R.id.hday);

		// define OnWheelScrollListener Handler
		listener = new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			// The scrolled wheel's id decides the direction: Gregorian wheels fit their day range
			// and then convert to Hijri, Hijri wheels do the reverse, and each conversion ends
			// with a 30 ms vibration.
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// which wheelview scrolling finished
				if (wheel.getId() == R.id.day || wheel.getId() == R.id.month || wheel.getId() == R.id.year) {
					updateDays(year, month, day);
					newhijridate();
					vib.vibrate(30);
				}else if(wheel.getId() == R.id.hday || wheel.getId() == R.id.hmonth || wheel.getId() == R.id.hyear){
					hupdateDays(hyear, hmonth, hday);
					newgregoriandate();
					vib.vibrate(30);
				}

			}

		};

		// for gregorian month wheelview
		curMonth = mili_month;
		month.setViewAdapter(new DateArrayAdapter(getActivity(), months, curMonth));
		month.setCurrentItem(curMonth);
		month.addScrollingListener(listener);
		// for gregorian year wheelview
		int curYear = mili_year;
		// Years 623 to 2500; the last argument is the index the adapter highlights, here the
		// current year.
		year.setViewAdapter(new DateNumericAdapter(getActivity(), minimum_year, 2500, curYear - minimum_year));
		year.setCurrentItem(curYear - minimum_year);
		year.addScrollingListener(listener);
		// for gregorian day wheelview
		day.setCurrentItem(mili_day - 1);
		sel_day = mili_day - 1;
		day.setViewAdapter(new DateNumericAdapter(getActivity(), gstartday, gendday, sel_day));
		updateDays(year, month, day);
		// Set again once updateDays has replaced the adapter with the real month length; the
		// earlier set lets updateDays clamp from the intended day.
		day.setCurrentItem(mili_day - 1);
		day.addScrollingListener(listener);

		// same for hijri wheelview
		hcurMonth = hijri_month;
		hmonth.setViewAdapter(new DateArrayAdapter(getActivity(), monthsh, hcurMonth));
		hmonth.setCurrentItem(hcurMonth);
		hmonth.addScrollingListener(listener);
		int hcurYear = hijri_year;
		hyear.setViewAdapter(new DateNumericAdapter(getActivity(), minimum_year, 2500, hcurYear - minimum_year));
		hyear.setCurrentItem(hcurYear - minimum_year);
		hyear.addScrollingListener(listener);
		hday.setCurrentItem(hijri_day - 1);
		hsel_day = hijri_day - 1;
		hday.setViewAdapter(new DateNumericAdapter(getActivity(), hstartday, hendday, hsel_day));
		hupdateDays(hyear, hmonth, hday);
		hday.setCurrentItem(hijri_day - 1);
		hday.addScrollingListener(listener);

		// set to current date in textview
		gregorianc_date.setText(mili_day + "/" + months[mili_month] + "/"
				+ mili_year);
		// For example 5 March 2024 gives mili_month 2 and the label 5/مارس/2024, while hijri_month
		// needs no shift to index monthsh.
		hijric_date.setText(hijri_day + "/" + monthsh[hijri_month] + "/"
				+ hijri_year);
		return rootview;
	}
	/**
	 * Moves the Hijri wheels to the hijri_* fields, re-fitting the day wheel between the two day
	 * moves so the day lands within the new month's length.
	 */
	public void setHijriCalendar(){
		hcurMonth = hijri_month;
		hmonth.setCurrentItem(hcurMonth);
		hyear.setCurrentItem(hijri_year - minimum_year);
		hday.setCurrentItem(hijri_day - 1);
		hupdateDays(hyear, hmonth, hday);
		hday.setCurrentItem(hijri_day - 1);
	}
	/**
	 * Gregorian counterpart of setHijriCalendar, driven by the mili_* fields.
	 */
	public void setGregorianCalendar(){
		curMonth = mili_month;
		month.setCurrentItem(curMonth);
		year.setCurrentItem(mili_year - minimum_year);
		day.setCurrentItem(mili_day - 1);
		updateDays(year, month, day);
		day.setCurrentItem(mili_day - 1);
	}

	/**
	 * Month length comes from Calendar, using year index plus minimum_year and the month index as
	 * Calendar.MONTH. E.g. year index 1401 with month 1 is February 2024 with 29 days, so a
	 * selected day index 30 is clamped to min(29, 31) = 29, index 28.
	 */
	public void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// start at day 1 so that setting a shorter month does not roll over
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, minimum_year
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int dayss = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateNumericAdapter(getActivity(), gstartday, dayss, sel_day));
		int currentDay = Math.min(dayss, day.getCurrentItem() + 1);
		day.setCurrentItem(currentDay - 1, true);

	}

	public void hupdateDays(WheelView hyear, WheelView hmonth, WheelView hday) {
		// Day 30 converted there and back is still day 30 only when the Hijri month has 30 days.
		int[] last = new GregorianCalendar().islToChr(minimum_year + hyear.getCurrentItem(), hmonth.getCurrentItem(), 30, 0);
		// islToChr returns day, month, year in that order, so the array is reversed into the year,
		// month, day order HijriCalendar takes; any round-trip day other than 30 gives a 29-day
		// month.
		int dayss = new HijriCalendar(last[2], last[1], last[0]).getHijriDay() == 30 ? 30 : 29;
		hday.setViewAdapter(new DateNumericAdapter(getActivity(), hstartday, dayss, hsel_day));
		int currentDay = Math.min(dayss, hday.getCurrentItem() + 1);
		hday.setCurrentItem(currentDay - 1, true);

	}

	// adapter for number wheel
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
								  int current) {
			super(context, minValue, maxValue);
			// Index to highlight, fixed for this adapter; updateDays and hupdateDays pass sel_day
			// and hsel_day, which are set only in onCreateView.
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		public void configureTextView(TextView view) {
			super.configureTextView(view);
			// The highlighted item takes the theme colour stored under "Colour" in "myprefs",
			// defaulting to colors6, and keeps its default typeface; other items are black in the
			// arabic4 asset font. Both are reread for each item.
			SharedPreferences pref = DateConverter.this.getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
			int myTheme = pref.getInt("Colour", DateConverter.this.getResources().getColor(R.color.colors6));
			String fontt="fonts/arabic4.ttf";
			Typeface tf = Typeface.createFromAsset(DateConverter.this.getActivity().getAssets(), fontt);
			if (currentItem == currentValue) {
				view.setTextColor(myTheme);

			} else {
				view.setTextColor(Color.BLACK);
				view.setTypeface(tf);
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index being built so configureTextView can compare it with currentValue.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		public void configureTextView(TextView view) {
			super.configureTextView(view);
			SharedPreferences pref = DateConverter.this.getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
			int myTheme = pref.getInt("Colour", DateConverter.this.getResources().getColor(R.color.colors6));
			// Month names use the font file named by "typeFont" in "Mypreference", default
			// arabic0, on every item; only the colour marks the highlighted one.
			SharedPreferences prefs = DateConverter.this.getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
			String typefont=prefs.getString("typeFont","arabic0");
			String  fontt = "fonts/"+typefont+".ttf";
			Typeface tf = Typeface.createFromAsset(DateConverter.this.getContext().getAssets(), fontt);
			if (currentItem == currentValue) {
				view.setTextColor(myTheme);
				view.setTypeface(tf);
			} else {
				view.setTextColor(Color.BLACK);
				view.setTypeface(tf);
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	/**
	 * Converts the Gregorian wheels to Hijri and moves the Hijri wheels there, then converts those
	 * wheels back so the Gregorian label shows the round-trip date. The +1s turn the 0-based month
	 * index and the day index into calendar numbers.
	 */
	public void newhijridate(){
		// get current date of month, day, year
		HijriCalendar hijriCalendar=new HijriCalendar((year.getCurrentItem()+minimum_year),month.getCurrentItem()+1,day.getCurrentItem()+1);
		hijri_year = hijriCalendar.getHijriYear();
		hijri_month = hijriCalendar.getHijriMonth();
		hijri_day = hijriCalendar.getHijriDay();
		setHijriCalendar();
		// convert hijri to gregorian
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		int[] dateRes = gregorianCalendar.islToChr((hyear.getCurrentItem()+minimum_year),hmonth.getCurrentItem(),hday.getCurrentItem()+1,0);
		mili_year = dateRes[2];
		// islToChr gives a 1-based month, shifted here to index months.
		mili_month = dateRes[1]-1;
		mili_day = dateRes[0];
		gregorianc_date.setText(mili_day+ "/" + months[mili_month] + "/"
				+ mili_year);
		hijric_date.setText(hijri_day + "/" + monthsh[hijri_month] + "/"
				+ hijri_year);
	}
	/**
	 * Reverse of newhijridate: the Hijri wheels are converted first, the Gregorian wheels moved,
	 * and the Hijri label recomputed from them.
	 */
	public void newgregoriandate(){
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		int[] dateRes = gregorianCalendar.islToChr((hyear.getCurrentItem()+minimum_year),hmonth.getCurrentItem(),hday.getCurrentItem()+1,0);
		mili_year = dateRes[2];
		mili_month = dateRes[1]-1;
		mili_day = dateRes[0];
		setGregorianCalendar();
		HijriCalendar hijriCalendar=new HijriCalendar((year.getCurrentItem()+minimum_year),month.getCurrentItem()+1,day.getCurrentItem()+1);
		hijri_year = hijriCalendar.getHijriYear();
		hijri_month = hijriCalendar.getHijriMonth();
		hijri_day = hijriCalendar.getHijriDay();
		hijric_date.setText(hijri_day + "/" + monthsh[hijri_month] + "/" + hijri_year);
		gregorianc_date.setText(mili_day+ "/" + months[mili_month] + "/" + mili_year);
	}

	//end class
	public static DateConverter newInstance() {
		// No arguments are attached; all state is built in onCreateView.
		return new DateConverter();
	}
}
