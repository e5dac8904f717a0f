/*
 * Unity host activity built on QuickSDK's proxy activity. It starts GCloud Voice when created and
 * returns the product code and key that the base class asks for.
 */
package teltevan.x7sy;

import android.os.Bundle;

import com.quicksdk.unity.QuickUnityPlayerproxyActivity;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

public class MainActivity extends QuickUnityPlayerproxyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        GCloudVoiceEngine.getInstance().init(getApplicationContext(),this);
	}

	@Override
	public String getProductCode() {
		return "YOUR_PRODUCT_CODE";
	}

	@Override
	public String getProductKey() {
		return "YOUR_PRODUCT_KEY";
	}
}
