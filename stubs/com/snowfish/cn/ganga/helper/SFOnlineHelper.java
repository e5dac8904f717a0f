// Stand-in for the Snowfish SDK's lifecycle helper: logs each call; init succeeds when the manifest gives a channel id.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.util.Log;

import com.snowfish.cn.ganga.base.IUtils;

public class SFOnlineHelper {
	private static final String TAG = "SFOnlineHelper";

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		Log.i(TAG, "onCreate");
		if (IUtils.getChannelId(activity) != null) {
			listener.onResponse("success", "");
		} else {
			listener.onResponse("fail", "no channel id in the manifest");
		}
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}
}
