/*
 * Robolectric tests for the MMPurchaseAPI activity: each test clears the static isInited flag,
 * captures System.out and launches the activity, then calls makeOrder or the static mListener.
 * Each test checks the Purchase stub's log, the UnityPlayer stub's messages or the printed text.
 * The stub answers every order as not paid, so the tests feed paid and query results to mListener
 * by hand.
 */
package cn.tornetor.mmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MMPurchaseAPITest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void setUp() throws Exception {
		// The SDK is set up once per process: start each test as a new process would.
		Field isInited = MMPurchaseAPI.class.getDeclaredField("isInited");
		// setAccessible allows the write even if the field is not public, and null works as the
		// target only because the field is static.
		isInited.setAccessible(true);
		isInited.set(null, false);
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	/**
	 * Returns, in logged order, the messages ShadowLog holds for tag that start with prefix; an
	 * empty prefix keeps them all, and MMPurchaseIAPTest reuses it.
	 */
	static List<String> logs(String tag, String prefix) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

	private MMPurchaseAPI launch() {
		return Robolectric.buildActivity(MMPurchaseAPI.class).setup().get();
	}

	@Test
	public void launchSetsSdkUpOnceWithManifestAppInfo() {
		launch();
		launch();
		// Two launches give only one init line, so the second launch must not call init again; the
		// trailing 30000,30000 are the connect and read timeouts the activity set.
		assertEquals(List.of("init appid=YOUR_MM_APPID appkey=YOUR_MM_APPKEY timeout=30000,30000"), logs("Purchase", "init "));
		assertTrue(logs("IAPListener", "result:").contains("result:初始化结果：" + Purchase.getReason(Purchase.INIT_OK)));
	}

	@Test
	public void makeOrderSendsResultToGame() throws Exception {
		MMPurchaseAPI.makeOrder(launch(), "30000888", 1);
		String msg = "Result:" + Purchase.getReason(Purchase.NOT_PAID) + "|code:" + Purchase.NOT_PAID;
		// With NOT_PAID = 4 in the stub, the message is "Result:order not paid|code:4", sent to
		// object MMPurchase, method onMMBillingFinish, and printed once more with a newline.
		assertEquals(List.of("MMPurchase.onMMBillingFinish(" + msg + ")"), logs("UnityPlayer", ""));
		assertEquals(msg + "\n", printed.toString("UTF-8"));
	}

	@Test
	public void paidOrderSendsNonBlankFieldsAndNullMapSendsNothing() {
		launch();
		// The test plays the SDK's part for a paid order.
		HashMap<String, String> result = new HashMap<>();
		result.put("LeftDay", " ");
		result.put("OrderId", "7");
		result.put("Paycode", "9");
		MMPurchaseAPI.mListener.onBillingFinish(102, result);
		MMPurchaseAPI.mListener.onBillingFinish(104, null);
		// Only non-blank fields go in, with the code last: LeftDay " " is dropped, and the call
		// with a null map sends nothing.
		assertEquals(List.of("MMPurchase.onMMBillingFinish(OrderId:7|Paycode:9|code:102)"), logs("UnityPlayer", ""));
	}

	@Test
	public void queryAndUnsubscribePrintTheirResults() throws Exception {
		launch();
		HashMap<String, String> result = new HashMap<>();
		result.put("OrderId", "7");
		result.put("Paycode", "9");
		MMPurchaseAPI.mListener.onQueryFinish(101, result);
		MMPurchaseAPI.mListener.onQueryFinish(Purchase.NOT_PAID, null);
		MMPurchaseAPI.mListener.onUnsubscribeFinish(Purchase.NOT_INITED);
		// A query with code 101 and a map prints OrderID and Paycode, while the null-map query and
		// the unsubscribe print only Purchase.getReason of their codes.
		assertEquals("查询成功,该商品已购买,OrderID ： 7,Paycode:9\n"
				+ "查询结果：" + Purchase.getReason(Purchase.NOT_PAID) + "\n"
				+ "退订结果：" + Purchase.getReason(Purchase.NOT_INITED) + "\n", printed.toString("UTF-8"));
	}

	@Test
	public void progressCallbacksLog() {
		launch();
		MMPurchaseAPI.mListener.onBeforeDownload();
		MMPurchaseAPI.mListener.onAfterDownload();
		MMPurchaseAPI.mListener.onBeforeApply();
		MMPurchaseAPI.mListener.onAfterApply();
		assertTrue(logs("IAPListener", "on").containsAll(List.of("onBeforeDownload", "onAfterDownload", "onBeforeApply", "onAfterApply")));
	}
}
