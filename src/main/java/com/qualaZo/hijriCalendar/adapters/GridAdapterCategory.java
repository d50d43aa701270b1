/*
 * Supplies the cells of the offset grid, one plain text view per dayOffsets entry. The cell whose
 * index equals the position saved in AplicationPrefs is drawn dark grey with white text.
 * CategoryDialog maps these same indexes to stored offsets, so reordering dayOffsets also means
 * changing that mapping.
 */
package com.qualaZo.hijriCalendar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.qualaZo.hijriCalendar.caldroid.SquareTextView;
import com.qualaZo.hijriCalendar.utils.AplicationPrefs;

public class GridAdapterCategory extends BaseAdapter {
	private Context mContext;
	AplicationPrefs aplicationPrefs;
	int savedPosition;
	public GridAdapterCategory(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return dayOffsets.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new view is built for every cell and convertView is ignored. The saved position is re-read
	 * on each call, so a new choice shows the next time the grid draws.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareTextView txtView = new SquareTextView(mContext);
		aplicationPrefs = AplicationPrefs.getInstance(mContext);
		savedPosition = aplicationPrefs.getCurrentItemsCategory();
		
		txtView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT));
		txtView.setPadding(8, 8, 8, 8);		
		txtView.setText(dayOffsets[position]);
		
		if(savedPosition == position){
			txtView.setBackgroundColor(Color.DKGRAY);
			txtView.setTextColor(Color.WHITE);
		}
		
		return txtView;
	}

	// day offsets shown in the grid
	public static String[] dayOffsets = { "-1",
			"-2", "-3", "-4","+1","+2","+3","+4","     0     "
	};
}
