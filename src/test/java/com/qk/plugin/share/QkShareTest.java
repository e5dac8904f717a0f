/*
 * Checks that QkShare passes WeChat and Weibo shares on to the ShareUtils plug-in, which logs each
 * call under the "ShareUtils" tag. It also checks that calls with a null activity reach nothing.
 */
package com.qk.plugin.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QkShareTest {
	@Test
	public void sharesReachTheShareUtilsPlugInOnlyWithAnActivity() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("title", "Come play");
		// With a null activity neither share reaches the plug-in, so only the two calls below are
		// logged.
		QkShare.getInstance().wxShare(null, param, true);
		QkShare.getInstance().weiboShare(null, param);
		Activity activity = Robolectric.setupActivity(Activity.class);
		QkShare.getInstance().wxShare(activity, param, false);
		QkShare.getInstance().weiboShare(activity, param);
		List<String> reached = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareUtils")) {
			reached.add(item.msg);
		}
		// The log shows the map as "{title=Come play}" and the realtime flag as it was passed,
		// false here.
		assertEquals(List.of("wxShare {title=Come play} false", "weiboShare {title=Come play}"), reached);
	}
}
