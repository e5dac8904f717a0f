/*
 * Tests the zenvenor game activity and the SupportClass calls it serves. These cover the battery
 * level from broadcasts, the one-time GPU extension probe through RendererLoader, and the update
 * check that downloads and installs a newer version. They also cover device identifiers, toasts
 * and the quit dialog. Each test starts from a newly set-up MainActivity. broadcast sends an
 * intent and idles the main looper so the registered receivers run before the assertions.
 */
package com.zenvenor.quanminsifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenvenor.library.DownloadDoneReceiver;
import com.zenvenor.library.RendererLoader;
import com.zenvenor.library.SupportClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private void broadcast(Intent intent) {
		activity.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void batteryBroadcastSetsTheLevel() {
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// 40 of 100 gives 0.4, compared with a small tolerance for float error.
		assertEquals(0.4f, SupportClass.A_GetBattery(), 1e-6f);
	}

	@Test
	public void gpuExtensionsAreProbedOnce() {
		// Setting up the activity started RendererLoader because no extensions were stored yet.
		Intent probe = shadowOf(activity).getNextStartedActivity();
		assertEquals(RendererLoader.class.getName(), probe.getComponent().getClassName());
		RendererLoader loader = Robolectric.buildActivity(RendererLoader.class, probe).setup().get();
		// The proxy GL10 answers the GL_EXTENSIONS query with a fixed string.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> args[0].equals(GL10.GL_EXTENSIONS) ? "GL_OES_depth24 GL_OES_rgb8" : null);
		// Calling onSurfaceCreated directly runs the probe without a real surface. The probe
		// stores the string and finishes the loader.
		loader.onSurfaceCreated(gl, null);
		assertTrue(loader.isFinishing());
		assertEquals("GL_OES_depth24 GL_OES_rgb8", SupportClass.A_GetExtensions());
		// Once the extensions are stored, a new MainActivity starts no probe.
		assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity());
	}

	@Test
	public void newerServerVersionDownloadsAndInstallsTheUpdate() {
		// Drains the probe intent started during setup, so later checks see only update activity.
		shadowOf(activity).getNextStartedActivity();
		SupportClass.A_CheckUpdate("http://localhost/game.apk", "1.2.0", "");
		SupportClass.A_CheckUpdate("http://localhost/game.apk", "1.1.9", "");
		SupportClass.A_CheckUpdate("http://localhost/game.apk", "1.2.0.0", "");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(DownloadDoneReceiver.dm);

		// Only 1.2.1 is newer. The download is enqueued with its id kept in
		// DownloadDoneReceiver.enqueue, and the downloads screen opens.
		SupportClass.A_CheckUpdate("http://localhost/game.apk", "1.2.1", "");
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
		DownloadManager.Request request = shadowOf(DownloadDoneReceiver.dm).getRequest(DownloadDoneReceiver.enqueue);
		assertEquals(Uri.parse("http://localhost/game.apk"), shadowOf(request).getUri());
		// Marking the request successful lets the receiver's status check pass.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

		// A completion for a different id starts nothing.
		broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadDoneReceiver.enqueue + 1));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadDoneReceiver.enqueue));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is given the file the download was saved to, under the zenvenor_install
		// folder in Download.
		assertEquals(shadowOf(request).getDestination(), install.getData());
		assertTrue(install.getData().getPath().contains("/Download/zenvenor_install/game_installer"));
	}

	@Test
	public void deviceGettersReadTheDevice() {
		assertEquals("1.2.0", SupportClass.A_GetVersion());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		// READ_PHONE_STATE is granted before the telephony values are read.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860001");
		shadowOf(tm).setSubscriberId("460001");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// Build.SERIAL is a static final field, so it is set through reflection.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN42");
		assertEquals("a1b2", SupportClass.A_GetAndroidId());
		assertEquals("860001", SupportClass.A_GetDeviceId());
		assertEquals("460001", SupportClass.A_GetImsi());
		assertEquals("02:00:00:aa:bb:cc", SupportClass.A_GetMac());
		assertEquals("SN42", SupportClass.A_GetSerialNumber());
		// A_Message shows its text as a toast.
		SupportClass.A_Message("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quitDialogFinishesOnlyOnConfirm() {
		// The main looper is idled after each step, so posted work runs before each check.
		activity.A_QuitDialog();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(R.drawable.app_icon, shadowOf(dialog).getIconId());
		// The negative button closes the dialog and leaves the activity running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing() || activity.isFinishing());
		activity.A_QuitDialog();
		ShadowLooper.idleMainLooper();
		// The positive button on a newly shown dialog finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
