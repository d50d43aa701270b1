/*
 * Shows a grid dialog for choosing a day offset of -4 to +4. The chosen offset is saved under
 * "addkey" in "myprefs", and the chosen grid position is saved through AplicationPrefs.
 * ShowCategory fills the grid with GridAdapterCategory, which highlights the cell matching that
 * saved position. The click handler first writes the offset, then calls updatewidgets.
 * updatewidgets broadcasts a refresh to the four widget providers and brings MainActivity back to
 * the front.
 */
package com.qualaZo.hijriCalendar.adapters;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qualaZo.hijriCalendar.MainActivity;
import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.caldroid.SquareTextView;
import com.qualaZo.hijriCalendar.calendar.AllWidgetall;
import com.qualaZo.hijriCalendar.AnalogClockWidget;
import com.qualaZo.hijriCalendar.calendar.HijriWidget;
import com.qualaZo.hijriCalendar.calendar.HijriWidgetMin;
import com.qualaZo.hijriCalendar.utils.AplicationPrefs;

public class CategoryDialog  {
	AplicationPrefs aplicationPrefs;
	private AppCompatActivity activity;
	private AlertDialog dialog;
	private AlertDialog.Builder builder;
	
	/**
	 * Takes an AppCompatActivity because updatewidgets sends broadcasts and starts an activity for
	 * a result from it.
	 */
	public CategoryDialog(AppCompatActivity mainActivity){
		this.activity=mainActivity;
		builder = new  AlertDialog.Builder( this.activity );
	}
	
	/**
	 * For each of the four providers, collects its placed widget ids and broadcasts
	 * ACTION_APPWIDGET_UPDATE with them, the same action the system sends for a scheduled update.
	 * A provider with no placed widgets receives an empty id array.
	 */
	public void updatewidgets(){
	    Intent intent = new Intent(activity, HijriWidget.class);
	    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
	    int[] ids = AppWidgetManager.getInstance(activity).getAppWidgetIds(new ComponentName(activity, HijriWidget.class));
	    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
	    activity.sendBroadcast(intent);
	    
	    Intent intent11 = new Intent(activity, HijriWidgetMin.class);
	    intent11.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
	    int[] ids1 = AppWidgetManager.getInstance(activity).getAppWidgetIds(new ComponentName(activity, HijriWidgetMin.class));
	    intent11.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1);
	     activity.sendBroadcast(intent11);
		   
		   Intent intent21 = new Intent(activity, AllWidgetall.class);
		   intent21.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		   int[] ids2 = AppWidgetManager.getInstance(activity).getAppWidgetIds(new ComponentName(activity, AllWidgetall.class));
		   intent21.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids2);
		   activity.sendBroadcast(intent21);
		   
		   Intent intent31 = new Intent(activity, AnalogClockWidget.class);
		   intent31.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		   int[] ids3 = AppWidgetManager.getInstance(activity).getAppWidgetIds(new ComponentName(activity, AnalogClockWidget.class));
		   intent31.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids3);
		   activity.sendBroadcast(intent31);
		    
		    Intent i = new Intent(activity, MainActivity.class);
		    
		    // CLEAR_TOP removes any activities above an existing MainActivity in the task. Request
		    // code 100 is what the calling activity's onActivityResult receives.
		    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivityForResult(i, 100);
	}
	public void ShowCategory(){
		final Dialog custom = new Dialog(activity);
		custom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		custom.setContentView(R.layout.ly_category);
		aplicationPrefs = AplicationPrefs.getInstance(activity);
		SharedPreferences myprefs = activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		// Uses the same theme colour key and the same colors6 default as the splash screen, so the
		// dialog header matches it.
		int myTheme = myprefs.getInt("Colour",activity.getResources().getColor(R.color.colors6));
		SquareTextView texted=custom.findViewById(R.id.txted);
		texted.setBackgroundColor(myTheme);
		GridView gv = custom.findViewById(R.id.grid_category);
		gv.setAdapter(new GridAdapterCategory(activity));
		gv.setVerticalSpacing(20);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			SharedPreferences.Editor editor = activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit();
			// Maps grid position to the stored offset in the same order as dayOffsets: 0..3 give
			// -1..-4, 4..7 give +1..+4, 8 gives 0. Tapping "+2" at position 5 stores 2.
			switch (position) {
				case 0:
					editor.putInt("addkey", -1);
					editor.apply();
					break;

				case 1:
					editor.putInt("addkey", -2);
					editor.apply();
					break;

				case 2:
					editor.putInt("addkey", -3);
					editor.apply();
					break;	

				case 3:
					editor.putInt("addkey", -4);
					editor.apply();
					break;

				case 4:
					editor.putInt("addkey", 1);
					editor.apply();
					break;	

				case 5:
					editor.putInt("addkey", 2);
					editor.apply();
					break;

				case 6:
					editor.putInt("addkey", 3);
					editor.apply();
				    break;

				case 7:
					editor.putInt("addkey", 4);
					editor.apply();
					break;

				// Case 8 has no break and falls into default, which only breaks, so its effect is
				// the same as the other cases.
				case 8:
					editor.putInt("addkey", 0);
					editor.apply();
 
				default:
					break;
			}
			// The offset is written with apply() before the widgets are refreshed. apply() updates
			// the in-memory preferences at once, so readers in this process see the new value even
			// before it reaches disk.
			updatewidgets();
			// The raw grid position is stored rather than the offset. GridAdapterCategory compares
			// it against cell positions to highlight the current choice next time.
			aplicationPrefs.setCurrentItemsCategory(position);
			custom.cancel();
		}});
		
		custom.show();
	}
	
}
