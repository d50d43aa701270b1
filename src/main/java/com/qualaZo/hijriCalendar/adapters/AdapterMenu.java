/*
 * Backs a menu list in which each row is inflated from category_customlist. Each row's title comes
 * from the passed list and its icon from image_menu at the same index. setSelection stores a
 * position in pos and asks the list to redraw.
 */
package com.qualaZo.hijriCalendar.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.caldroid.SquareTextView;

import java.util.ArrayList;

public class AdapterMenu extends BaseAdapter{
    
    private ArrayList<String> arr_title;  
    private LayoutInflater inflater;  
    Context context;
    private int pos = 0;
  
	/**
	 * Icons are matched to titles by index, so the titles list must keep this order and hold at
	 * most ten entries. A longer list makes getView read past the end of this array.
	 */
	private Integer[] image_menu = {
			R.drawable.ic_country,R.drawable.ic_compass,R.drawable.ic_zakat,
			R.drawable.ic_tasbeeh,R.drawable.ic_age,R.drawable.ic_action_emails,R.drawable.ic_policys,
			R.drawable.ic_ratess,R.drawable.ic_sharess,R.drawable.ic_close};
	
	public AdapterMenu(Context context, ArrayList<String> arr_tt) {  
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arr_title = arr_tt;
	}
	
	public void setSelection(int position) {      
		pos = position;      
		notifyDataSetChanged();  
	}
	
	/**
	 * getItem and getItemId both return the position itself, so callers get an index back rather
	 * than the title.
	 */
	@Override  
    public Object getItem(int position) {
		return position;   
	}  
	
	@Override  
	public long getItemId(int position) {   
		return position; 
	}  
	
	@Override  
	public int getCount() {   
		return arr_title.size();   
	}  
	
	@SuppressLint("ViewHolder") @Override  
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, which is why the
		// ViewHolder lint warning is suppressed.
		View convertView1 = inflater.inflate(R.layout.category_customlist, parent, false);
	                  
        SquareTextView title = convertView1.findViewById(R.id.title);
        ImageView active = convertView1.findViewById(R.id.img_active);
        ImageView img_icon = convertView1.findViewById(R.id.img_icon);
        img_icon.setBackgroundResource(image_menu[position]);
        title.setText(arr_title.get(position)); 
        active.setVisibility(View.INVISIBLE);
        if(pos == position){
        }
        return convertView1;  
	}

	
}
