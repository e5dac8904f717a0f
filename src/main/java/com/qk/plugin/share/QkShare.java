/*
 * Holds one lazily created instance that passes share requests to an optional share class found by
 * name at runtime, and stores a notifier callback for other code to read. Each share method stops
 * early on a null activity, creates that class through its no-argument constructor, looks up the
 * method of the same name by exact parameter types and invokes it. Any failure on that path is
 * logged at debug level and swallowed, so callers get no sign of whether a share ran.
 */
package com.qk.plugin.share;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

public class QkShare {
	private static final String TAG = "plugin.qs";
	private static QkShare instance = null ;
	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static QkShare getInstance(){
		if(instance ==null){
			instance = new QkShare() ;
		}
		return instance;
	}
	/**
	 * Only stored and returned here; neither share method reads it.
	 */
	private IShareNotifier shareNotifier = null;
	public IShareNotifier getShareNotifier() {
		return shareNotifier;
	}

	public void setShareNotifier(IShareNotifier n) {
		shareNotifier = n;
	}
	public void weiboShare(Activity activityMain, HashMap<String,String> shareParam ) {
		Log.d(TAG, "wbs");
		if (activityMain == null) {
			Log.e(TAG, "wbs error, activity is null");
			return;
		}
		try {
			// The share implementation is optional and loaded by reflection
			Class<?> clazz = Class.forName("com.qk.plugin.share.common.ShareUtils");
			// A fresh object is built on every call, so the target class needs an accessible
			// no-argument constructor and keeps no state between shares.
			Object o = clazz.newInstance();
			// The lookup matches these exact types, so the target must declare its parameters as
			// Activity and HashMap, not a supertype such as Map.
			Class<?>[] paramType = { Activity.class , HashMap.class};
			Method method = clazz.getDeclaredMethod("weiboShare", paramType);
			if (null != method) {
				method.invoke(o, activityMain , shareParam);
			}
		} catch (Exception e) {
			Log.d(TAG, "wbs but not found related class");
			return;
		}
	}
	public void wxShare(Activity activityMain, HashMap<String,String> shareParam, Boolean realtime) {
		Log.d(TAG, "wxs");
		if (activityMain == null) {
			Log.e(TAG, "wxs error, activity is null");
			return;
		}
		try {
			Class<?> clazz = Class.forName("com.qk.plugin.share.common.ShareUtils");
			Object o = clazz.newInstance();
			// Boolean.class is the boxed type, so the target must declare Boolean rather than
			// boolean; a null realtime is passed through unchanged.
			Class<?>[] paramType = { Activity.class , HashMap.class , Boolean.class};
			Method method = clazz.getDeclaredMethod("wxShare", paramType);
			if (null != method) {
				method.invoke(o, activityMain , shareParam , realtime);
			}
		} catch (Exception e) {
			Log.d(TAG, "wxs but not found related class");
			return;
		}
	}
	
}
