/*
 * Game activity built on UnityPlayerActivity that sets up library services around its lifecycle.
 * On create it registers battery and download-complete receivers, clears notifications and stops
 * the polling service. It also opens RendererLoader if no GPU extension info is stored yet. On
 * destroy it turns notification polling back on and unregisters both receivers. A_QuitDialog posts
 * a message to the Handler, which builds the quit dialog on the thread that handles messages.
 */
package com.zenvenor.quanminsifu;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvenor.library.BatteryReceiver;
import com.zenvenor.library.DownloadDoneReceiver;
import com.zenvenor.library.RendererLoader;
import com.zenvenor.library.SupportClass;
import com.ryantang.rtpollingdemo.PollingService;
import com.ryantang.rtpollingdemo.PollingUtils;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity{
	public static final int QUIT_DIALOG = 1000;
	
	/**
	 * Created during construction, so it handles messages on the looper of the thread that builds
	 * the activity.
	 */
	private Handler handler = new Handler(){
    	public void handleMessage(Message msg){
    		switch (msg.what){
    		case QUIT_DIALOG:
    			doQuitDialog();
    			break;
    		default:
    			break;
    		}
    	}
	};
	/**
	 * Registered in initLibrary and unregistered in onDestroy; the two must stay paired.
	 */
	private BatteryReceiver theBatteryReceiver;
	private DownloadDoneReceiver downloadReceiver;
	
    private void destroyStuff() {
    	// Restarts polling when the activity goes away, reversing the stopPollingService call in
    	// initLibrary.
    	SupportClass.A_SetNotifyEnabled(true);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    private void doQuitDialog(){
		AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
		dialogbuilder.setTitle("退出");
		dialogbuilder.setMessage("是否退出游戏？");
		dialogbuilder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Ends only this activity.
				finish();
			}
		});
		dialogbuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		int  dlgIllustId = SupportClass.GetIdFromR(this, "drawable", "app_icon");
		// The icon is set only when the drawable named app_icon is found through reflection.
		if (dlgIllustId != -1)
			dialogbuilder.setIcon(dlgIllustId);
		AlertDialog dialog = dialogbuilder.create();
		// Stops a tap outside the dialog from closing it, so the user must choose a button.
		dialog.setCanceledOnTouchOutside(false);  
		dialog.show();    	
    }
    
    private void initLibrary() {
    	theBatteryReceiver = new BatteryReceiver();
    	IntentFilter batteryfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    	registerReceiver(theBatteryReceiver, batteryfilter);
    	
    	IntentFilter downloadfilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    	downloadReceiver = new DownloadDoneReceiver();
    	registerReceiver(downloadReceiver, downloadfilter);
		NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes notifications already shown while the game was closed.
		nm.cancelAll();
		PollingUtils.stopPollingService(this, PollingService.class, "com.ryantang.service.PollingService");
    	
		SharedPreferences sp = getSharedPreferences("GPUinfo", Context.MODE_PRIVATE);
		String gpuInfo = sp.getString("EXTENSIONS", null);
		// TextUtils.isEmpty treats both null and "" as missing, so RendererLoader runs until
		// EXTENSIONS holds a value.
		if (TextUtils.isEmpty(gpuInfo)) {
			Intent it = new Intent();
			it.setClass(this, RendererLoader.class);
			startActivity(it);
		}
    }
    
	public void A_QuitDialog(){
		// Can be called from any thread; the dialog is built later in handleMessage.
		handler.sendEmptyMessage(QUIT_DIALOG);
	}
	
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initLibrary();
    }
    
    protected void onDestroy() {
    	destroyStuff();    	
    	// The receivers are unregistered before super.onDestroy, matching their registration after
    	// super.onCreate.
    	unregisterReceiver(theBatteryReceiver);
    	unregisterReceiver(downloadReceiver);
    	super.onDestroy();
    }
}
