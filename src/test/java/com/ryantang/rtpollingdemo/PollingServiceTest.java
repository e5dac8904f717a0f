/*
 * Tests the notification scheduling that the zenvenor MainActivity and SupportClass drive. It
 * covers how entries are stored in the "NotifySharedPreferences" preferences and how closing and
 * reopening the game schedules and cancels a one-minute polling alarm. It also covers how
 * PollingService posts the entry due now. Before each test, start resets SupportClass's
 * HasNotifyStarted flag and then builds the game activity.
 */
package com.ryantang.rtpollingdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenvenor.library.SupportClass;
import com.zenvenor.quanminsifu.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Shadows of the alarm and notification services expose what was scheduled and what was
	 * posted.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	private ActivityController<MainActivity> game;

	@Before
	public void start() {
		// SupportClass keeps this flag for the whole process, which every test shares here.
		ReflectionHelpers.setStaticField(SupportClass.class, "HasNotifyStarted", false);
		game = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void notificationsAreStoredAndAfterOnesCleared() {
		// Adding 30 minutes to now gives the key that A_AddNotifyAfter uses for a 30-minute delay:
		// at 23:40 it is "0_10".
		Calendar later = Calendar.getInstance();
		later.add(Calendar.MINUTE, 30);
		String afterKey = later.get(Calendar.HOUR_OF_DAY) + "_" + later.get(Calendar.MINUTE);
		// The at entry falls one hour after that, wrapping 24 to 0. Minute 5 appears as "5",
		// without a leading zero.
		String atKey = (later.get(Calendar.HOUR_OF_DAY) + 1) % 24 + "_5";
		SupportClass.A_AddNotifyAt((later.get(Calendar.HOUR_OF_DAY) + 1) % 24, 5, "Boss", "Fight now");
		SupportClass.A_AddNotifyAfter("Energy", "Full", 30);
		SharedPreferences sp = app.getSharedPreferences("NotifySharedPreferences", Context.MODE_PRIVATE);
		// Each stored value is the kind, title and content joined by "_".
		assertEquals(Map.of(atKey, "at_Boss_Fight now", afterKey, "after_Energy_Full"), sp.getAll());
		// Clearing the after entries leaves the at entries in place.
		SupportClass.A_ClearAfterNotify();
		assertEquals(Map.of(atKey, "at_Boss_Fight now"), sp.getAll());
	}

	@Test
	public void closingTheGameSchedulesPollingAndOpeningItStopsIt() {
		// Destroying the game activity is what schedules polling.
		game.destroy();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// An interval of 60000 ms polls once a minute.
		assertEquals(60000, alarm.interval);
		Intent service = shadowOf(alarm.operation).getSavedIntent();
		// The alarm's intent carries both the action and the PollingService component, and a
		// cancel must match both.
		assertEquals("com.ryantang.service.PollingService", service.getAction());
		assertEquals(PollingService.class.getName(), service.getComponent().getClassName());
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, new Notification());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(0, notifications.size());
	}

	/**
	 * Starts the service once, checks that it stopped itself, and returns the number of
	 * notifications posted so far, which counts across calls.
	 */
	private int postedAfterStart() {
		PollingService service = Robolectric.buildService(PollingService.class).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		return notifications.size();
	}

	@Test
	public void serviceShowsTheDueNotificationWhileEnabled() {
		Calendar now = Calendar.getInstance();
		// An entry for the same minute an hour later is not due now, so nothing is posted.
		SupportClass.A_AddNotifyAt((now.get(Calendar.HOUR_OF_DAY) + 1) % 24, now.get(Calendar.MINUTE), "Later", "Not yet");
		SupportClass.A_SetNotifyEnabled(true);
		assertEquals(0, postedAfterStart());
		SupportClass.A_AddNotifyAt(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), "Boss", "Fight now");
		// A due entry with notifications disabled also posts nothing.
		SupportClass.A_SetNotifyEnabled(false);
		assertEquals(0, postedAfterStart());
		SupportClass.A_SetNotifyEnabled(true);
		// Only a due entry while notifications are enabled posts, and it posts once.
		assertEquals(1, postedAfterStart());
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Boss", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Fight now", shown.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification opens the app's launch activity, which is the game's
		// MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
