/*
 * Tests that the x7sy splash finishes after QuickSdkSplashActivity's SPLASH_MILLIS delay and
 * starts the x7sy MainActivity. That activity initialises the GCloud voice engine with the
 * application context and with itself. The first "GCloudVoice" log line records both arguments,
 * and the application must be a GameApplication.
 */
package teltevan.x7sy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quicksdk.QuickSdkSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void splashStartsTheGameWhichStartsTheVoiceEngine() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Before the delay has run, the splash is still open.
		assertFalse(splash.isFinishing());
		ShadowLooper.idleMainLooper(QuickSdkSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The log line holds both objects' toString text, so it matches only if init got this
		// activity and its application context.
		assertEquals("init " + main.getApplicationContext() + " " + main,
				ShadowLog.getLogsForTag("GCloudVoice").get(0).msg);
		assertTrue(main.getApplicationContext() instanceof GameApplication);
	}
}
