/*
 * Tests the asset copy that Unity starts through MainActivity.GetAllFilePaths. The copy takes the
 * assets under "data" into a target directory and reports each step as a message logged under the
 * "UnityPlayer" tag. The copy helper starts it and idles the main looper until two "AsyncEnd"
 * entries appear or ten seconds pass. It then returns the Unity messages in order.
 */
package com.gl.fileloadsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Runs the copy as Unity does and returns the messages that Unity got. */
	private static List<String> copy(File target) throws InterruptedException {
		// Clearing the log first keeps entries from an earlier copy out of the count and the
		// result.
		ShadowLog.clear();
		MainActivity.GetAllFilePaths("data", target.getPath());
		// The ten-second limit keeps a copy that never ends from hanging the test.
		for (long end = System.currentTimeMillis() + 10000; ShadowLog.getLogsForTag("AsyncEnd").size() < 2
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void copiesEveryAssetAndReportsProgressToUnity() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = activity;
		File target = new File(activity.getFilesDir(), "copy");
		// Four assets give progress at 25, 50, 75 and 100 percent, one step per file, between the
		// start and over messages.
		List<String> expected = List.of("UI Root.AndroidStartCopy()", "UI Root.GetNowCopyIDAndorid(25)",
				"UI Root.GetNowCopyIDAndorid(50)", "UI Root.GetNowCopyIDAndorid(75)",
				"UI Root.GetNowCopyIDAndorid(100)", "UI Root.AndroidCopyOver()");
		assertEquals(expected, copy(target));
		// The names cover a file without an extension and a directory whose name contains a dot.
		// Each copy must match its asset byte for byte.
		for (String name : new String[] { "data/a.txt", "data/noext", "data/sub/b.txt", "data/sub.v2/c.txt" }) {
			try (InputStream in = activity.getAssets().open(name)) {
				assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(target, name).toPath()));
			}
		}
	}

	@Test
	public void aFailedCopyIsNotReportedAsOver() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = activity;
		File target = new File(activity.getFilesDir(), "copy");
		// A plain file where the "data/sub" directory must go makes the copy of sub/b.txt fail.
		new File(target, "data").mkdirs();
		assertTrue(new File(target, "data/sub").createNewFile());
		List<String> messages = copy(target);
		// The copy still starts, but no over message follows the failure.
		assertTrue(messages.contains("UI Root.AndroidStartCopy()"));
		assertFalse(messages.contains("UI Root.AndroidCopyOver()"));
	}
}
