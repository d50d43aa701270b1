/*
 * Shows a full-screen portrait splash screen and then opens MainActivity after a short delay. The
 * title uses the user's chosen font and sits over the user's chosen background colour, with a
 * spinning image while it waits. The colour is read from "myprefs" key "Colour" and the font name
 * from "Mypreference" key "typeFont", so whatever saves those settings must use the same files and
 * keys. onCreate also registers a daily repeating alarm that broadcasts to AlarmReceiverActivity.
 * onCreate then calls start(), whose Timer is shared with onBackPressed so that back can cancel
 * the pending switch.
 */
package com.qualaZo.hijriCalendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualaZo.hijriCalendar.caldroid.SquareTextView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends AppCompatActivity {

	protected int _splashTime = 15000;
	private Thread splashTread;
	private Context context;
	private Timer splashTimer;
	public SplashScreenActivity() {
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		final String comPrefix = "com.";
		final String companyPrefix = "qualaZo.";
		final String appName = "hijriCalendar";
		context = this;
		// Window features must be requested before setContentView below, because the window
		// rejects feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ly_splash_screen);
		
		SharedPreferences myprefs = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		int myTheme = myprefs.getInt("Colour",getResources().getColor(R.color.colors6));
		
		SquareTextView book_txt = findViewById(R.id.book_txt);
		RelativeLayout splashlayout = findViewById(R.id.splashLayout);
		SharedPreferences pref = this.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
		String myFont = pref.getString("typeFont","arabic0");
		// The saved font name is used as an asset file name, so with nothing saved the path is
		// "fonts/arabic0.ttf". A saved name with no matching asset makes createFromAsset throw.
		String fontPath = "fonts/"+myFont+".ttf";
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		book_txt.setTypeface(tf);
		book_txt.setText(getString(R.string.book_name));
		book_txt.setTextColor(Color.WHITE);
		
		splashlayout.setBackgroundColor(myTheme);
		
		ImageView loadingImage = findViewById(R.id.imageView1);
		Animation myRotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotator);
		loadingImage.startAnimation(myRotation);
		   
		// With request code 0 and this same intent on every launch, the PendingIntent matches the
		// earlier one. AlarmManager then replaces the existing alarm instead of adding a second
		// one.
		Intent intent = new Intent(context, AlarmReceiverActivity.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,  intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Builds the next local midnight: today's date at 00:00:00, moved one day forward if now
		// is already past it. At 14:30 the first trigger becomes 00:00 tomorrow.
		Calendar alarmStartTime = Calendar.getInstance();
	    Calendar now = Calendar.getInstance();
	     alarmStartTime.set(Calendar.HOUR_OF_DAY, 0);
	     alarmStartTime.set(Calendar.MINUTE, 0);
	     alarmStartTime.set(Calendar.SECOND, 0);
	    if (now.after(alarmStartTime)) {
	    	Log.d("Hey","Added a day" );
	        alarmStartTime.add(Calendar.DATE, 1);
	    }
	     if (am != null) {
	    	 // The alarm is inexact, so the system may deliver it some time after midnight. It
	    	 // wakes the device and repeats about once a day.
	    	 am.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	       }

		// Crash deliberately when running under a different package name
		if(getPackageName().compareTo(comPrefix + companyPrefix + appName) != 0){
			String error=null;

			error.getBytes();
			finish();
		}
		
		start();
	}
	private void start(){
		// Runs on the Timer's own thread after 2000 ms, then ends that thread; finish() removes the
		// splash so back from MainActivity does not return here. Back before then cancels it.
		final TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				final Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
				startActivity(i);
				finish();
				splashTimer.cancel();
			}
		};
		// splashTimer is assigned before scheduling because both the task's run() and
		// onBackPressed read this field.
		splashTimer = new Timer();
		splashTimer.schedule(task, 2000);
	}
	/**
	 * super is not called, so pressing back only cancels the Timer and finishes the splash screen.
	 */
	@Override
	public void onBackPressed() {
		splashTimer.cancel();
		finish();
	}
	
}
