// Stand-in for QuickSDK's application class: a plain Application that logs its start.
package com.quicksdk;

import android.app.Application;
import android.util.Log;

public class QuickSdkApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("QuickSDK", "application created");
	}
}
