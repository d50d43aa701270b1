/*
 * Turns an array into the rows WheelView asks for. Each row first gets its text and then the
 * styling of configureTextView, so a subclass's styling applies to blank rows as well.
 */
package com.qualaZo.hijriCalendar.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


/**
 * Wheel adapter whose rows are centred TextViews showing each item's toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private final Context context;
	private final T[] items;
	/** Text size in sp. */
	private int textSize = 24;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Takes effect only on rows built after the call.
	 */
	public void setTextSize(int size) {
		textSize = size;
	}

	/**
	 * Applies text size, centred gravity and padding; subclasses call super and add styling.
	 */
	protected void configureTextView(TextView view) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setGravity(Gravity.CENTER);
		// 4dp in pixels, e.g. 8 px above and below on a screen of density 2.0.
		int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// The item's toString is called directly, so a null item throws here.
		return textView(convertView, items[index].toString());
	}

	/**
	 * A blank row styled like the others, so every row has the same height.
	 */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return textView(convertView, "");
	}

	private TextView textView(View convertView, String text) {
		// A TextView that is passed in is reused and restyled; WheelView passes null, so it gets a
		// new one every time.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(text);
		configureTextView(view);
		return view;
	}

	/** The items never change, so there is nothing to tell an observer. */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
