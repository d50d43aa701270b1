/*
 * Builds the boxed values for ArrayWheelAdapter, so each row shows a number's decimal text.
 */
package com.qualaZo.hijriCalendar.adapters;

import android.content.Context;

/**
 * Wheel adapter for the whole numbers minValue..maxValue inclusive.
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<Integer> {

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, range(minValue, maxValue));
	}

	private static Integer[] range(int minValue, int maxValue) {
		// Both ends count: range(1, 31) gives 31 values, 1 to 31, and a maxValue one below
		// minValue gives an empty wheel.
		Integer[] values = new Integer[maxValue - minValue + 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = minValue + i;
		}
		return values;
	}
}
