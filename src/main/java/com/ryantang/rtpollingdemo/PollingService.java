/*
 * Posts the notification stored under the current hour and minute in the "NotifySharedPreferences"
 * preferences, but only while their "Enabled" entry is "true". onStartCommand builds the key and
 * splits the stored value. It passes the title and content to showNotification, whose notification
 * opens the app's launch activity when tapped. The service then stops itself for that start.
 */
package com.ryantang.rtpollingdemo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Started by the polling alarm: posts the notification stored for the current hour and minute
 * ("at_" or "after_", then title and content, each after a "_"), while notifications are enabled.
 */
public class PollingService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences sp = getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
		Calendar now = Calendar.getInstance();
		// Keys have no zero padding, so 9:05 gives "9_5". A value matches only if it was stored
		// under that same unpadded form.
		String time = now.get(Calendar.HOUR_OF_DAY) + "_" + now.get(Calendar.MINUTE);
		String alert = sp.getString(time, null);
		if ("true".equals(sp.getString("Enabled", null)) && alert != null) {
			// The limit of 3 keeps further underscores in the content: "at_Boss_Fight_now" gives
			// "at", "Boss" and "Fight_now". parts[0], the at or after kind, is not used here.
			String[] parts = alert.split("_", 3);
			// Using the key's hash code as the id gives one notification slot per minute of the
			// day. A second alert at the same minute replaces the first.
			showNotification(time.hashCode(), parts[1], parts.length > 2 ? parts[2] : "");
		}
		// Stopping with startId ends the service only if no newer start has arrived since.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void showNotification(int id, String title, String content) {
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		PendingIntent open = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
