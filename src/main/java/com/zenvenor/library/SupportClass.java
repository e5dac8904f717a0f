/*
 * Static helpers called from Unity for local notifications, app updates and device information.
 * Notifications are saved in the "NotifySharedPreferences" store. The key is an "hour_minute"
 * string and the value is prefixed with "after_" or "at_". A_SetNotifyEnabled starts the polling
 * service at most once per class load. A_CheckUpdate compares a dotted server version with the
 * installed versionName and, when the server version is newer, downloads it through
 * DownloadManager. The download stores the manager and the enqueue id in static fields of
 * DownloadDoneReceiver.
 */
package com.zenvenor.library;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.ryantang.rtpollingdemo.PollingService;
import com.ryantang.rtpollingdemo.PollingUtils;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SupportClass {
	
	public final static String TAG = "Unity";

	/**
	 * Set once polling is started and never cleared in this class.
	 */
	private static boolean HasNotifyStarted = false;

	/**
	 * Returned by A_GetBattery; nothing in this class assigns it.
	 */
	public static float TheBattery = 0f;

	
	public static void A_AddNotifyAfter(String title, String content, int minutes) {
		Date now = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		calendar.add(Calendar.MINUTE, minutes);
		now = calendar.getTime();
		// Only hour and minute are kept, so the date is dropped: at 23:50 with minutes 20, the
		// calendar rolls to 00:10 and the key becomes "0_10".
		int hour = now.getHours();
		int minute = now.getMinutes();
		// The time is the preference key, so a later notification at the same hour and minute
		// replaces the earlier one.
		String time = String.valueOf(hour) + "_" + String.valueOf(minute);
		String alert = "after_" + title + "_" + content;
		addNotify(time, alert);
	}
	
	public static void A_AddNotifyAt(int hour, int minute, String title, String content) {
		String time = String.valueOf(hour) + "_" + String.valueOf(minute);
		String alert = "at_" + title + "_" + content;
		addNotify(time, alert);
	}

	public static void A_CheckUpdate(final String url, final String serverVersion, final String ignoreVersion) {
		// Runs on the UI thread because download starts an activity.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (shouldUpdate(serverVersion)) {
					download(url);
				}
			}
		});
	}
	
	public static void A_ClearAfterNotify() {
		SharedPreferences sp = UnityPlayer.currentActivity.getApplicationContext().getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
		HashMap<String, String> saved = (HashMap<String, String>)sp.getAll();
		Editor editor = sp.edit();
		boolean needCommit = false;
		for (Map.Entry<String, String> s : saved.entrySet()) {
			String k = s.getKey();
			String v = s.getValue();
			// The check is "contains" and not a prefix test, so an "at_" entry whose title or
			// content includes "after_" is removed too.
			if (v.contains("after_")) {
				editor.remove(k);
				needCommit = true;
			}
		}
		// Commits only when at least one entry was removed.
		if (needCommit) {
			editor.commit();
		}
	}

	public static String A_GetAndroidId() {
		ContentResolver cr = UnityPlayer.currentActivity.getApplicationContext().getContentResolver();
		return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
	}
	
	public static float A_GetBattery() {
		return TheBattery;
	}

	public static String A_GetDeviceId() {
		Context ctx = UnityPlayer.currentActivity.getApplicationContext();
		TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	public static String A_GetExtensions() {
		Context ctx = UnityPlayer.currentActivity.getApplicationContext();
		SharedPreferences sp = ctx.getSharedPreferences("GPUinfo", Context.MODE_PRIVATE);
		// Returns null until something stores EXTENSIONS; the game activity launches
		// RendererLoader while this value is empty.
		return sp.getString("EXTENSIONS", null);
	}

	public static String A_GetImsi() {
		Context ctx = UnityPlayer.currentActivity.getApplicationContext();
		TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	public static String A_GetMac() {
		Context ctx = UnityPlayer.currentActivity.getApplicationContext();
		WifiManager wm = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}
	
	public static String A_GetSerialNumber() {
		return Build.SERIAL;
	}

	public static String A_GetUpdateUrl() {
		return "";
	}

	public static String A_GetVersion() {
		// Kept when the package lookup throws.
		String result="1.0.0"; 
		try {
			Context ctx = UnityPlayer.currentActivity.getApplicationContext();
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			result = pi.versionName; 
		} catch(Exception e) {

		}
		return result;
	}

	public static void A_Message(final String message) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void A_SetNotifyEnabled(boolean enabled) {
		Context ctx = UnityPlayer.currentActivity.getApplicationContext();
		// Saved in the same store as the notifications, under the key "Enabled" with the value
		// "true" or "false".
		addNotify("Enabled", String.valueOf(enabled));
		if (enabled) {
			if (!HasNotifyStarted) {
				int time = 60;
				PollingUtils.startPollingService(ctx, time, PollingService.class, "com.ryantang.service.PollingService");
				HasNotifyStarted = true;
			}
		}
	}

	public static void A_ShowAllNotify() {
		SharedPreferences sp = UnityPlayer.currentActivity.getApplicationContext().getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
		HashMap<String, String> saved = (HashMap<String, String>)sp.getAll();
		for (Map.Entry<String, String> s : saved.entrySet()) {
			String k = s.getKey();
			String v = s.getValue();
			Log.d(TAG, "key = " + k + ", value = " + v);
		}
	}

	public static int GetIdFromR(Context ctx, String defType, String name) {
		int res = -1;

		try {
			// Looks up the nested R class by reflection, for example "<package>.R$drawable". A
			// missing class or field returns -1.
			Class<?> clss = Class.forName(ctx.getPackageName() + ".R$" + defType);
			Field field = clss.getField(name);
			res = field.getInt(clss);
		}catch(Exception e) {}

		return res;
	}
	
	/**
	 * Returns true when the server version is not newer. Missing parts count as 0, so "1.0" equals
	 * "1.0.0" and returns true. Comparing "1.2" with "1.10.0" gives 2 < 10 at index 1, so the
	 * result is true. Either string being empty also returns true. A non-numeric part throws
	 * NumberFormatException.
	 */
	private static boolean isServerVerOlder(String serverVer, String currentVer) {
		if ("".equals(serverVer) || "".equals(currentVer)) {
			return true;
		}
		String[] serverSplit = serverVer.split("\\.");
		String[] currentSplit = currentVer.split("\\.");
		int parts = Math.max(serverSplit.length, currentSplit.length);
		int[] serverInt = new int[parts];
		int[] currentInt = new int[parts];
		for (int i=0; i < serverSplit.length; ++i) {
			serverInt[i] = Integer.parseInt(serverSplit[i]);
		}
		for (int i=0; i < currentSplit.length; ++i) {
			currentInt[i] = Integer.parseInt(currentSplit[i]);
		}
		for (int i=0; i < parts; ++i) {
			if (serverInt[i] > currentInt[i]) {
				return false;
			} else if (serverInt[i] < currentInt[i]) {
				return true;
			}
		}
		return true;
	}
	
	static void download(String url) {
		Activity act = UnityPlayer.currentActivity;
		// The manager and the id from enqueue are stored where DownloadDoneReceiver can match the
		// finished download.
		DownloadDoneReceiver.dm = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("game_installer")
				.setDescription("game_installer").setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"zenvenor_install/game_installer"+  System.currentTimeMillis() +".apk");
		DownloadDoneReceiver.enqueue = DownloadDoneReceiver.dm.enqueue(request);
		Intent i = new Intent();
		// Opens the system downloads screen once the request is queued.
		i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		act.startActivity(i);
	}

	private static void addNotify(String time, String alert) {
		SharedPreferences storage = UnityPlayer.currentActivity.getApplicationContext().getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
    	Editor editor = storage.edit();
        editor.putString(time, alert);
        editor.commit();
	}
	

	/**
	 * An update is needed only when the server version is strictly newer than the installed one.
	 */
	static boolean shouldUpdate(String serverVer) {
		String currentVer = A_GetVersion();
		if (isServerVerOlder(serverVer, currentVer)) {
			return false;
		}

		return true;
	}
}
