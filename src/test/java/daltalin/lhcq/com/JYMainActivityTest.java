/*
 * Tests JYMainActivity's start-up with the Snowfish SDK, whose init succeeds only when the
 * manifest has "snowfish.channel_id" meta-data. The logs helper lists one tag's messages in order.
 * It reads messages sent to Unity from the "UnityPlayer" tag and SDK calls from the
 * "SFOnlineHelper" tag.
 */
package daltalin.lhcq.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JYMainActivityTest {
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void initSendsTheChannelBeforeSuccessAndResumesTheSdkAfterOneSecond() {
		Robolectric.buildActivity(JYMainActivity.class).create().start().resume();
		// The channel reaches Unity before the init result does.
		assertEquals(List.of("EventHandle.getChannel(lhcq)", "YJ_SDK.InitResult(success)"), logs("UnityPlayer"));
		// At 999 ms the resume call is still pending. One more millisecond runs it, so the delay
		// is exactly one second.
		ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
		assertFalse(logs("SFOnlineHelper").contains("onResume"));
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(List.of("onCreate", "onResume"), logs("SFOnlineHelper"));
	}

	@Test
	public void initWithoutAChannelFails() {
		Context app = RuntimeEnvironment.getApplication();
		// Removing the meta-data makes getChannelId return null, so init fails and no channel
		// message is sent.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("snowfish.channel_id");
		Robolectric.setupActivity(JYMainActivity.class);
		assertEquals(List.of("YJ_SDK.InitResult(fail)"), logs("UnityPlayer"));
	}
}
