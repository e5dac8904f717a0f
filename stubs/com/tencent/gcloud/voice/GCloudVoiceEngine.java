// Stand-in for the GCloud voice engine: a singleton that logs what it is initialised with.
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GCloudVoiceEngine {
	private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

	public static GCloudVoiceEngine getInstance() {
		return instance;
	}

	public void init(Context context, Activity activity) {
		Log.i("GCloudVoice", "init " + context + " " + activity);
	}
}
