/*
 * Declares what a wheel-style picker needs from its data source: an item count, a view for each
 * index that may reuse convertView, a view for empty slots, and registration of observers that are
 * told when the data changes.
 */
package com.qualaZo.hijriCalendar.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	
	int getItemsCount();
	
	View getItem(int index, View convertView, ViewGroup parent);
	
	View getEmptyItem(View convertView, ViewGroup parent);
	
	void registerDataSetObserver(DataSetObserver observer);
	
	void unregisterDataSetObserver(DataSetObserver observer);
}
