/*
 * A self-contained singleton that both drives the purchase SDK and acts as its listener. Results
 * go only to the log and console, never to Unity. load stores the context statically, sets the app
 * info and registers this object as the callback target, but only the first time it is called.
 * makeOrder always calls load first and then places the order with the stored context. So the
 * first caller's context and app credentials stay in use for every later order.
 */
package cn.tornetor.mmsdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMPurchaseIAP implements OnPurchaseListener
{
  public static final String TAG = "MMPurchaseIAP";
  public static MMPurchaseIAP instance = null;
  public static Context context = null;
  /**
   * This flag is per instance, while the context is static. It is set before the SDK calls, so if
   * setAppInfo or init throws, load will not try again.
   */
  public boolean inited = false;

  public static MMPurchaseIAP getInstance()
  {
    if (instance == null)
    {
      instance = new MMPurchaseIAP();
      return instance;
    }
    return instance;
  }

  /**
   * Later calls are ignored completely, including a different context, appId or appKey.
   */
  public void load(Context context, String appId, String appKey)
  {
    Log.d(TAG, "load start");
    if (!inited)
    {
      inited = true;
      MMPurchaseIAP.context = context;

      Purchase purchase = Purchase.getInstance();
      try {
        purchase.setAppInfo(appId, appKey);
        purchase.init(MMPurchaseIAP.context, this);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      Log.d(TAG, "load end");
    }
  }

  public void makeOrder(Context context,String appId,String appKey, String paycode,int nAmount)
  {
    Log.d(TAG, "makeOrder start");
    Purchase purchase = Purchase.getInstance();
    // load must come before order, which uses the static context stored there rather than
    // the context passed in.
    load(context,appId,appKey);
    Log.d(TAG, "middle");
    // Unlike in load, an exception from order is not caught here and reaches the caller of
    // makeOrder.
    purchase.order(MMPurchaseIAP.context, paycode, nAmount, true,this);
    Log.d(TAG, "makeOrder end");
  }

  public void onAfterApply()
  {
    Log.d(TAG, "onAfterApply");
  }

  public void onAfterDownload()
  {
    Log.d(TAG, "onAfterDownload");
  }

  public void onBeforeApply()
  {
    Log.d(TAG, "onBeforeApply");
  }

  public void onBeforeDownload()
  {
    Log.d(TAG, "onBeforeDownload");
  }

  /**
   * Any code other than 102 or 104 replaces the text with the SDK's reason. Code 102 or 104 with
   * null info prints only the base text. Otherwise non-blank fields are appended in the order
   * LeftDay, OrderId, Paycode, TradeID, OrderType. For example, code 104 with TradeID "T7" appends
   * ",tradeID:T7".
   */
  public void onBillingFinish(int code, HashMap info)
  {
    Log.d(TAG, "billing finish, status code = " + code);
    String strResult = "订购结果：订购成功";
    if ((code != 102) && (code != 104)) {
      strResult = "订购结果：" + Purchase.getReason(code);
    } else if (info != null) {
      String leftDay = (String)info.get("LeftDay");
      if ((leftDay != null) && (leftDay.trim().length() != 0))
      {
          strResult = strResult + ",剩余时间 ： " + leftDay;
      }
      String orderId = (String)info.get("OrderId");
      if ((orderId != null) && (orderId.trim().length() != 0))
      {
         strResult = strResult + ",OrderID ： " + orderId;
      }
      String paycode = (String)info.get("Paycode");
      if ((paycode != null) && (paycode.trim().length() != 0))
      {
         strResult = strResult + ",Paycode:" + paycode;
      }
      String tradeId = (String)info.get("TradeID");
      if ((tradeId != null) && (tradeId.trim().length() != 0))
      {
          strResult = strResult + ",tradeID:" + tradeId;
      }
      String orderType = (String)info.get("OrderType");
      if ((orderType != null) && (orderType.trim().length() != 0))
      {
          strResult = strResult + ",ORDERTYPE:" + orderType;
      }
    }
    System.out.println(strResult);
  }

  /**
   * Init outcome is only logged and changes no state, so inited stays true whatever the code is.
   */
  public void onInitFinish(int code)
  {
    Log.d(TAG, "Init finish, status code = " + code);
    String result = "初始化结果：" + Purchase.getReason(code);
    Log.d(TAG, "result:" + result);
  }

  /**
   * Code 101 appends LeftDay, OrderId and Paycode when they are non-blank, and any other code
   * prints the SDK's reason text instead.
   */
  public void onQueryFinish(int code, HashMap info)
  {
    Log.d(TAG, "license finish, status code = " + code);
    String strResult = "查询成功,该商品已购买";
    if (code != 101)
      strResult = "查询结果：" + Purchase.getReason(code);
    else
    {
      String leftDay = (String)info.get("LeftDay");
      if ((leftDay != null) && (leftDay.trim().length() != 0))
        strResult = strResult + ",剩余时间 ： " + leftDay;
      String orderId = (String)info.get("OrderId");
      if ((orderId != null) && (orderId.trim().length() != 0))
        strResult = strResult + ",OrderID ： " + orderId;
      String paycode = (String)info.get("Paycode");
      if ((paycode != null) && (paycode.trim().length() != 0))
        strResult = strResult + ",Paycode:" + paycode;
    }
    System.out.println(strResult);
  }

  /**
   * Unsubscribe outcomes are printed with the reason text and are not tracked.
   */
  public void onUnsubscribeFinish(int code)
  {
    System.out.println("退订结果：" + Purchase.getReason(code));
  }
}
