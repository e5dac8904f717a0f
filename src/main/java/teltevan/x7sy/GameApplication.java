/*
 * Application class whose behaviour comes entirely from QuickSdkApplication.
 */
package teltevan.x7sy;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {

}
