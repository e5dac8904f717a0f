package com.gl.fileloadsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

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
	@Test
	public void copiesEveryAssetAndReportsProgressToUnity() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = activity;
		File target = new File(activity.getFilesDir(), "copy");
		MainActivity.GetAllFilePaths("data", target.getPath());
		List<String> messages = new ArrayList<String>();
		for (long end = System.currentTimeMillis() + 10000; !messages.contains("UI Root.AndroidCopyOver()")
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			messages.clear();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
				messages.add(item.msg);
			}
		}
		assertEquals(List.of("UI Root.AndroidStartCopy()", "UI Root.GetNowCopyIDAndorid(50)",
				"UI Root.GetNowCopyIDAndorid(100)", "UI Root.AndroidCopyOver()"), messages);
		for (String name : new String[] { "data/a.txt", "data/sub/b.txt" }) {
			try (InputStream in = activity.getAssets().open(name)) {
				assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(target, name).toPath()));
			}
		}
	}
}
