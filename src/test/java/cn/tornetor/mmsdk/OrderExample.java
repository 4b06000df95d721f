/*
 * Places one order through each path, the activity's static makeOrder and the MMPurchaseIAP
 * singleton, with log lines streamed to stdout.
 */
package cn.tornetor.mmsdk;

import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, outside the default test run: Robolectric launches MMPurchaseAPI as Android does,
 * then the two orders are placed as a game script places them, with -Dpaycode and -Dcount.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderExample {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		String paycode = System.getProperty("paycode");
		// Without -Dpaycode the paycode is null; count defaults to 1, and a value that is not a
		// number throws.
		int count = Integer.parseInt(System.getProperty("count", "1"));

		MMPurchaseAPI activity = Robolectric.buildActivity(MMPurchaseAPI.class).setup().get();
		MMPurchaseAPI.makeOrder(activity, paycode, count);

		// MMPurchaseIAP takes the app info as arguments, so it is read from this activity's
		// manifest meta-data.
		Bundle metaData = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
		MMPurchaseIAP.getInstance().makeOrder(activity, metaData.getString("mm_appid"), metaData.getString("mm_appkey"), paycode, count);
	}
}
