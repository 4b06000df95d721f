/*
 * Robolectric tests for the MMPurchaseIAP singleton, whose instance both loads the SDK and
 * receives its callbacks. Each test clears the static instance and captures System.out, then
 * checks the init logging, the printed order, query and unsubscribe results, or the progress logs.
 */
package cn.tornetor.mmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MMPurchaseIAPTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * No activity is launched, so load and makeOrder get the application context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// A new process has no MMPurchaseIAP yet.
		MMPurchaseIAP.instance = null;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	@Test
	public void loadSetsSdkUpOnlyOnce() {
		MMPurchaseIAP.getInstance().load(context, "id1", "key1");
		// The second load, with other app info, must not set the SDK up again: there is one init
		// log, carrying id1 and key1, and one "Init finish".
		MMPurchaseIAP.getInstance().load(context, "id2", "key2");
		List<String> inits = MMPurchaseAPITest.logs("Purchase", "init ");
		assertEquals(1, inits.size());
		assertTrue(inits.get(0).startsWith("init appid=id1 appkey=key1 "));
		assertEquals(1, MMPurchaseAPITest.logs("MMPurchaseIAP", "Init finish").size());
	}

	@Test
	public void makeOrderPrintsResult() throws Exception {
		// makeOrder is given the app info itself; the stub answers NOT_PAID, so the printed line
		// is "订购结果：order not paid".
		MMPurchaseIAP.getInstance().makeOrder(context, "id1", "key1", "30000888", 1);
		assertEquals("订购结果：" + Purchase.getReason(Purchase.NOT_PAID) + "\n", printed.toString("UTF-8"));
	}

	@Test
	public void listenerPrintsBillingQueryAndUnsubscribeResults() throws Exception {
		MMPurchaseIAP listener = MMPurchaseIAP.getInstance();
		// The test plays the SDK's part for a paid order.
		HashMap<String, String> result = new HashMap<>();
		result.put("OrderId", "7");
		result.put("TradeID", "");
		// Code 104 prints as a successful order and 101 as an item already bought, and the empty
		// TradeID shows in neither line.
		listener.onBillingFinish(104, result);
		listener.onQueryFinish(101, result);
		// A null map prints only the reason for the code.
		listener.onQueryFinish(Purchase.NOT_PAID, null);
		listener.onUnsubscribeFinish(Purchase.NOT_INITED);
		assertEquals("订购结果：订购成功,OrderID ： 7\n"
				+ "查询成功,该商品已购买,OrderID ： 7\n"
				+ "查询结果：" + Purchase.getReason(Purchase.NOT_PAID) + "\n"
				+ "退订结果：" + Purchase.getReason(Purchase.NOT_INITED) + "\n", printed.toString("UTF-8"));
	}

	@Test
	public void progressCallbacksLog() {
		MMPurchaseIAP listener = MMPurchaseIAP.getInstance();
		listener.onBeforeDownload();
		listener.onAfterDownload();
		listener.onBeforeApply();
		listener.onAfterApply();
		assertTrue(MMPurchaseAPITest.logs("MMPurchaseIAP", "on").containsAll(List.of("onBeforeDownload", "onAfterDownload", "onBeforeApply", "onAfterApply")));
	}
}
