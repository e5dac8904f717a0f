// Stand-in for QuickSDK's Unity activity: reads the product code and key to start the SDK, and checks neither.
package com.quicksdk.unity;

import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public abstract class QuickUnityPlayerproxyActivity extends UnityPlayerActivity {
	public abstract String getProductCode();

	public abstract String getProductKey();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("QuickSDK", "init product " + getProductCode() + (getProductKey() == null ? " without" : " with") + " a key");
	}
}
