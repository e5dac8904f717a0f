/*
 * Records the battery charge as a fraction in SupportClass.TheBattery on each battery broadcast.
 */
package com.zenvenor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps SupportClass.TheBattery at the battery's charge, from 0 to 1.
 */
public class BatteryReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The check avoids division by zero. Level 40 of scale 100 stores 0.4, and a missing level
		// stores 0.
		if (scale > 0) {
			SupportClass.TheBattery = (float) level / scale;
		}
	}
}
