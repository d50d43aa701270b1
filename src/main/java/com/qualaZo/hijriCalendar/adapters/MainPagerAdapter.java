/*
 * Feeds a ViewPager with four fragment pages: Hijri date, calendar, date converter and moon. Each
 * tab title has its first character drawn over by a half-size icon. getItem and getPageTitle
 * switch on the same four position constants. Adding a page therefore needs a new constant, a case
 * in both methods, and a higher NUM_ITEMS. getItemPosition reports every page as gone, so
 * notifyDataSetChanged removes and re-adds each page.
 */
package com.qualaZo.hijriCalendar.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.qualaZo.hijriCalendar.CalendrierFragment;
import com.qualaZo.hijriCalendar.DateConverter;
import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.calendar.Hijri;
import com.qualaZo.hijriCalendar.moon.MoonFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
	private static final int DATE_POS = 0;
	private static final int CALENDAR_POS = 1;
	private static final int CONV_POS = 2;
	private static final int MOON_POS = 3;
	  public static final int NUM_ITEMS = 4;
	  private Context context;
	  
	  public MainPagerAdapter(Context context, FragmentManager fm) {
	    super(fm);
	    this.context = context;
	  }
	  
	  @Override
	  public Fragment getItem(int position) {
		  // A position outside 0..3 matches no case and returns null, so callers must stay below
		  // NUM_ITEMS.
		  Fragment frgmnt = null;
		  switch (position) {
		  case DATE_POS:
			     frgmnt = Hijri.newInstance(); 
			     break;
		  case CALENDAR_POS:
			  frgmnt = CalendrierFragment.newInstance();
		    break; 
		  case CONV_POS:
			  frgmnt = DateConverter.newInstance();
		    break;
		  case MOON_POS:
			  frgmnt = MoonFragment.newInstance();
			    break; 
		  }
		  return (frgmnt);
	  }
	  
	  /**
	   * In every case an ImageSpan covers the range [0,1), so the icon replaces the title's first
	   * character on screen. setBounds halves the icon's natural size, so a 48x48 drawable is
	   * shown at 24x24. Each title string must be at least one character long, or setSpan throws.
	   */
	  @Override
	  public CharSequence getPageTitle(int position) {
		  // An unknown position leaves this empty title in place.
		  CharSequence tt = "";
		  switch (position) {
		    case DATE_POS:
		    	Drawable myDrawable = context.getResources().getDrawable(R.drawable.ic_app_date);
			    SpannableStringBuilder sb = new SpannableStringBuilder(context.getString(R.string.app_date));
			    myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth()/2,
			    		myDrawable.getIntrinsicHeight()/2);
			    ImageSpan span = new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE);
			    sb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    
			tt = sb;
		        break;  
		    case CALENDAR_POS:
		    	Drawable myDrawable1 = context.getResources().getDrawable(R.drawable.ic_cal_name);
			    SpannableStringBuilder sb1 = new SpannableStringBuilder(context.getString(R.string.cal_name));
			    myDrawable1.setBounds(0, 0, myDrawable1.getIntrinsicWidth()/2,
			    		myDrawable1.getIntrinsicHeight()/2);
			    ImageSpan span1 = new ImageSpan(myDrawable1, ImageSpan.ALIGN_BASELINE);
			    sb1.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    	tt = sb1;
		        break;
		    case CONV_POS:
		    	Drawable myDrawable2 = context.getResources().getDrawable(R.drawable.ic_convert);
			    SpannableStringBuilder sb2 = new SpannableStringBuilder(context.getString(R.string.menu_conv));
			    myDrawable2.setBounds(0, 0, myDrawable2.getIntrinsicWidth()/2,
			    		myDrawable2.getIntrinsicHeight()/2);
			    ImageSpan span2 = new ImageSpan(myDrawable2, ImageSpan.ALIGN_BASELINE);
			    sb2.setSpan(span2, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    	tt = sb2;
		        break;
		    case MOON_POS:
		    	Drawable myDrawable3 = context.getResources().getDrawable(R.drawable.ic_app_moon);
			    SpannableStringBuilder sb3 = new SpannableStringBuilder(context.getString(R.string.app_moon));
			    myDrawable3.setBounds(0, 0, myDrawable3.getIntrinsicWidth()/2,
			    		myDrawable3.getIntrinsicHeight()/2);
			    ImageSpan span3 = new ImageSpan(myDrawable3, ImageSpan.ALIGN_BASELINE);
			    sb3.setSpan(span3, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        tt = sb3;
		        break;
		    }
		    return tt;
	  }
	  
	  @Override
	  public int getCount() {
	    return NUM_ITEMS;
	  }
	  
	  @Override
	  public int getItemPosition(Object object) {
	    // POSITION_NONE tells the pager that no existing page keeps its place, which forces a
	    // refresh of all pages on each data change.
	    return POSITION_NONE;
	  }

}
