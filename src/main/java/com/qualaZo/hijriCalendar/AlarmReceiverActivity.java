/*
 * On each broadcast, refreshes every placed instance of three home-screen widget providers, then
 * may post a notification titled with today's Arabic weekday name and a Hijri day, month name and
 * year. The Hijri date comes from HijriCalendar fed with the device's Gregorian date shifted by a
 * day offset read from "myprefs". Posting is gated by comparing a date string from
 * SharedPreferencesManager with today's date, and tapping the notification opens
 * SplashScreenActivity.
 */
package com.qualaZo.hijriCalendar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.format.Time;

import com.qualaZo.hijriCalendar.calendar.AllWidgetall;
import com.qualaZo.hijriCalendar.calendar.HijriCalendar;
import com.qualaZo.hijriCalendar.calendar.HijriWidget;
import com.qualaZo.hijriCalendar.calendar.HijriWidgetMin;
import com.qualaZo.hijriCalendar.controllers.SharedPreferencesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class AlarmReceiverActivity extends BroadcastReceiver {
	/**
	 * Set on every onReceive and read when decoding the large icon, so it holds the context of the
	 * latest broadcast.
	 */
	Context ctx;
	private MediaPlayer mMediaPlayer;
	ArrayList<HashMap<String, String>> semiChaptersList;

	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;

		Time now = new Time();
		now.setToNow();
		SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager
				.getInstance(context);
		// Compared below with today's date-only string; the default "-1" never equals such a
		// string, so with nothing stored the notification is posted.
		String saved_date = sharedPreferencesManager.GetStringPreferences(
				SharedPreferencesManager.current_date_key, "-1");
		SharedPreferences pref = context.getSharedPreferences("myprefs",
				Context.MODE_PRIVATE);

		// Offset added to the Gregorian day before conversion; with the default 0 the day passed
		// is one less than today, e.g. on the 15th it passes 14, and a stored 1 passes 15.
		int addOne = pref.getInt("addkey", 0);
		Calendar calendar = Calendar.getInstance();
		HijriCalendar hijriCalendar = new HijriCalendar(
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH) - 1 + addOne);
		// The weekday name is formatted in Arabic from the unshifted calendar, so it names today
		// even when the offset changes the Hijri day.
		Locale locale = new Locale("ar");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", locale);
		String hijriDay = Integer.toString(hijriCalendar.getHijriDay());
		String hijriMonth = hijriCalendar.getHijriMonthName();
		String hijriyear = hijriCalendar.getHijriYear() + "";

		String weekDays = simpleDateFormat.format(calendar.getTime());

		// Each provider gets its own update broadcast carrying the ids of its placed instances;
		// this runs before the date check, so widgets refresh on every alarm even when no
		// notification is posted.
		Intent i = new Intent(context, HijriWidget.class);
		i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(
				new ComponentName(context, HijriWidget.class));
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		context.sendBroadcast(i);

		Intent imin = new Intent(context, HijriWidgetMin.class);
		imin.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] idsmin = AppWidgetManager.getInstance(context).getAppWidgetIds(
				new ComponentName(context, HijriWidgetMin.class));
		imin.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsmin);
		context.sendBroadcast(imin);

		Intent iall = new Intent(context, AllWidgetall.class);
		iall.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] idsall = AppWidgetManager.getInstance(context).getAppWidgetIds(
				new ComponentName(context, AllWidgetall.class));
		iall.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsall);
		context.sendBroadcast(iall);
		// format3339(true) renders only the date part, so the check compares calendar days, not
		// times of day.
		if (!saved_date.equals(now.format3339(true))) {
			// From Android O a notification needs a registered channel, so this branch builds one
			// and registers it before notify.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String CHANNEL_ID = "my_channel_01";// The id of the channel.
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						context, CHANNEL_ID);
				String channelName = "Channel human readable title";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel notificationChannel = new NotificationChannel(
						CHANNEL_ID, channelName, importance);
				mBuilder.setSmallIcon(R.drawable.ic_notif);
				mBuilder.setColor(ContextCompat.getColor(context,
						R.color.theme_primary));
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(
						ctx.getResources(), R.drawable.art_notification));
				mBuilder.setContentTitle(weekDays + " " + hijriDay + " "
						+ hijriMonth + " " + hijriyear);
				mBuilder.setChannelId(CHANNEL_ID);
				mBuilder.setAutoCancel(true);

				Intent resultIntent = new Intent(context,
						SplashScreenActivity.class);
				// Adding the parent stack gives the opened SplashScreenActivity the back
				// navigation declared for it; request code 0 with FLAG_UPDATE_CURRENT reuses one
				// PendingIntent and refreshes its extras.
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
				stackBuilder.addParentStack(SplashScreenActivity.class);
				stackBuilder.addNextIntent(resultIntent);
				PendingIntent resultPendingIntent = stackBuilder
						.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(resultPendingIntent);
				NotificationManager mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				if (mNotificationManager != null) {
					mNotificationManager.createNotificationChannel(notificationChannel);
				}
				if (mNotificationManager != null) {
					// The fixed id 100 makes each new post replace the previous date notification
					// instead of stacking.
					mNotificationManager
							.notify(100, mBuilder.build());
				}
			} else {
				// Older platforms ignore the channel id given to NotificationCompat.Builder, so no
				// channel is created here; the rest mirrors the branch above.
				String CHANNEL_ID = "my_channel_01";// The id of the channel.

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						context, CHANNEL_ID);

				mBuilder.setSmallIcon(R.drawable.ic_notif);
				mBuilder.setColor(ContextCompat.getColor(context,
						R.color.theme_primary));
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(
						ctx.getResources(), R.drawable.art_notification));
				mBuilder.setContentTitle(weekDays + " " + hijriDay + " "
						+ hijriMonth + " " + hijriyear);

				mBuilder.setAutoCancel(true);

				Intent resultIntent = new Intent(context,
						SplashScreenActivity.class);
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
				stackBuilder.addParentStack(SplashScreenActivity.class);
				stackBuilder.addNextIntent(resultIntent);
				PendingIntent resultPendingIntent = stackBuilder
						.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(resultPendingIntent);
				NotificationManager mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				if (mNotificationManager != null) {
					mNotificationManager
							.notify(100, mBuilder.build());
				}
			}
		}
	}
}
