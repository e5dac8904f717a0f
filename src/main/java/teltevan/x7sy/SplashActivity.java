/*
 * Transparent QuickSDK splash screen. When the splash stops, it opens MainActivity and finishes
 * itself so Back cannot return here.
 */
package teltevan.x7sy;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.TRANSPARENT;
	}

	@Override
	public void onSplashStop() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

}
