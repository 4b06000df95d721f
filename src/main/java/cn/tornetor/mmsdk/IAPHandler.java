/*
 * Handler bound to the activity's main looper, so its messages run on the UI thread.
 */
package cn.tornetor.mmsdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Handler on the activity's main thread, kept by IAPListener.
 */
public class IAPHandler extends Handler {
	
	public IAPHandler(Activity activity) {
		super(activity.getMainLooper());
	}
}
