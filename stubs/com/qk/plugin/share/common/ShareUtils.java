// Stand-in for the WeChat/Weibo share plug-in that QkShare finds by reflection: logs each share.
package com.qk.plugin.share.common;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class ShareUtils {
	public void weiboShare(Activity activity, HashMap<String, String> shareParam) {
		Log.i("ShareUtils", "weiboShare " + shareParam);
	}

	public void wxShare(Activity activity, HashMap<String, String> shareParam, Boolean realtime) {
		Log.i("ShareUtils", "wxShare " + shareParam + " " + realtime);
	}
}
