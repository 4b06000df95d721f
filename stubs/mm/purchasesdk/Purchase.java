// Stand-in for the operator's billing SDK (the billing service is not rebuilt). It keeps the app
// info and timeouts it is given and answers each call on the listener at once. It takes no
// payment: every order is answered as not paid, never with a success code.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

public class Purchase {
	public static final int INIT_OK = 1;
	public static final int APPINFO_MISSING = 2;
	public static final int NOT_INITED = 3;
	public static final int NOT_PAID = 4;

	private static final String TAG = "Purchase";
	private static Purchase instance;

	private String appId;
	private String appKey;
	private int connectTimeout;
	private int readTimeout;
	private boolean inited = false;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void setTimeout(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.d(TAG, "init appid=" + appId + " appkey=" + appKey + " timeout=" + connectTimeout + "," + readTimeout);
		inited = appId != null && appKey != null;
		listener.onInitFinish(inited ? INIT_OK : APPINFO_MISSING);
	}

	public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
		order(context, paycode, count, false, listener);
	}

	public void order(Context context, String paycode, int count, boolean needParam, OnPurchaseListener listener) {
		Log.d(TAG, "order paycode=" + paycode + " count=" + count);
		listener.onBillingFinish(inited ? NOT_PAID : NOT_INITED, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "initialised";
		case APPINFO_MISSING:
			return "app id or app key missing";
		case NOT_INITED:
			return "init was not called";
		case NOT_PAID:
			return "order not paid";
		default:
			return "unknown code " + code;
		}
	}
}
