/*
 * Hosts the Unity player and passes each lifecycle event to SFOnlineHelper. It reports the SDK's
 * init result to Unity through UnitySendMessage. The SDK resume call is delayed by one second on a
 * shared static Handler. onPause clears that Handler, so a resume queued just before a quick pause
 * never runs after it.
 */
package daltalin.lhcq.com;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.snowfish.cn.ganga.base.IUtils;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class JYMainActivity extends UnityPlayerActivity {
	/**
	 * This is static, so it is shared by every instance. removeCallbacksAndMessages(null) in
	 * onPause drops every pending task on it.
	 */
	public static Handler hd=new Handler();
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			SFOnlineHelper.onCreate(this,new SFOnlineInitListener(){

				@Override
				public void onResponse(String result, String errormsg) {
		            // The result is compared without regard to case. Any value other than success
		            // or fail sends nothing to Unity.
		            if (result.equalsIgnoreCase("success")) {
		                // 初始化成功
		            	Log.e("unity","success");
		            	// The channel id is sent before InitResult, so Unity already has it when
		            	// the success result arrives.
		            	UnityPlayer.UnitySendMessage( "EventHandle" , "getChannel",IUtils.getChannelId(JYMainActivity.this) );
		            	UnityPlayer.UnitySendMessage( "YJ_SDK" , "InitResult","success" );
		            }else if (result.equalsIgnoreCase("fail")) {
		                // 初始化失败
		            	Log.e("unity","fail");
		            	UnityPlayer.UnitySendMessage( "YJ_SDK" , "InitResult","fail" );
		            } 
				}
				
			});
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			SFOnlineHelper.onDestroy(this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			hd.removeCallbacksAndMessages(null);
			SFOnlineHelper.onPause(this);
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			SFOnlineHelper.onRestart(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			// Resume the SDK one second after the activity comes back
			hd.postDelayed(new Runnable(){

				@Override
				public void run() {
					SFOnlineHelper.onResume(JYMainActivity.this);
				}
				
			}, 1000);
			
		}

		@Override
		protected void onStop() {
			super.onStop();
			SFOnlineHelper.onStop(this);
		}
}
