// Stand-in for the Snowfish SDK's utilities: the channel id is the manifest's "snowfish.channel_id" meta-data.
package com.snowfish.cn.ganga.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class IUtils {
	public static String getChannelId(Context ctx) {
		try {
			Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
			String channel = meta == null ? null : meta.getString("snowfish.channel_id");
			Log.i("IUtils", "getChannelId " + channel);
			return channel;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
