// Stand-in for the operator's billing SDK listener (the billing service is not rebuilt): the
// callbacks the SDK answers with.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);

	void onQueryFinish(int code, HashMap result);

	void onUnsubscribeFinish(int code);

	void onBeforeDownload();

	void onAfterDownload();

	void onBeforeApply();

	void onAfterApply();
}
