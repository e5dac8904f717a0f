// The start: plays the Android host and Unity's scripts under Robolectric and prints the log.
// Run with: mvn test -Dtest=Start (the test command leaves it out).
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gl.fileloadsdk.MainActivity;
import com.qk.plugin.share.QkShare;
import com.quicksdk.QuickSdkSplashActivity;
import com.unity3d.player.UnityPlayer;
import com.zenvenor.library.SupportClass;

import daltalin.lhcq.com.JYMainActivity;
import teltevan.x7sy.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.setupActivity(com.zenvenor.quanminsifu.MainActivity.class);
		Robolectric.setupActivity(JYMainActivity.class);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Advancing the main looper by the splash delay runs onSplashStop. The intent it started
		// then builds the x7sy MainActivity.
		ShadowLooper.idleMainLooper(QuickSdkSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
		Robolectric.buildActivity(teltevan.x7sy.MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();

		Activity game = UnityPlayer.currentActivity;
		// The copy targets an assets folder under the files directory of
		// UnityPlayer.currentActivity.
		MainActivity.GetAllFilePaths("data", new File(game.getFilesDir(), "assets").getPath());
		// Polls for at most 500 × 20 ms, about ten seconds. Each turn idles the main looper so the
		// copy's posted work runs, until the AsyncEnd log holds its end message.
		for (int i = 0; i < 500 && !ShadowLog.getLogsForTag("AsyncEnd").toString().contains("异步任务结束"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		HashMap<String, String> share = new HashMap<String, String>();
		share.put("title", "Come and play");
		QkShare.getInstance().wxShare(game, share, true);
		// Prints device values read through SupportClass after the start-up above.
		System.out.println("version " + SupportClass.A_GetVersion() + ", android id " + SupportClass.A_GetAndroidId()
				+ ", battery " + SupportClass.A_GetBattery() + ", GPU extensions " + SupportClass.A_GetExtensions());
	}
}
