// Stand-in for the Snowfish SDK's init callback.
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
	void onResponse(String result, String errormsg);
}
