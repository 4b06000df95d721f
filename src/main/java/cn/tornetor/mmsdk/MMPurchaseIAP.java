package cn.tornetor.mmsdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Standalone listener that initializes the SDK on its first order and only prints results; nothing
 * is sent to Unity.
 */
public class MMPurchaseIAP implements OnPurchaseListener
{
  public static final String TAG = "MMPurchaseIAP";
  public static MMPurchaseIAP instance = null;
  public static Context context = null;
  public boolean inited = false;

  /**
   * Returns the same object on every later call.
   */
  public static MMPurchaseIAP getInstance()
  {
    if (instance == null)
    {
      instance = new MMPurchaseIAP();
      return instance;
    }
    return instance;
  }

  public void load(Context paramContext, String paramStrAPPID, String paramStrAPPKEY)
  {
    Log.d(TAG, "load start");
    if (!inited)
    {
      // The flag is set before the SDK calls, so an exception in setAppInfo or init still blocks
      // any retry.
      inited = true;
      // Only the first call stores its context; the context, id and key passed on later calls are
      // ignored.
      context = paramContext;

      Purchase localPurchase = Purchase.getInstance();
      try {
        localPurchase.setAppInfo(paramStrAPPID, paramStrAPPKEY);
        localPurchase.init(context, this);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      Log.d(TAG, "load end");
    }
  }

  public void makeOrder(Context paramContext,String paramStrAPPID,String paramStrAPPKEY, String paramStrPaycode,int nAmount)
  {
    Log.d(TAG, "makeOrder start");
    Purchase localPurchase = Purchase.getInstance();
    // load must come before order, which uses the static context stored there rather than
    // paramContext.
    load(paramContext,paramStrAPPID,paramStrAPPKEY);
    Log.d(TAG, "middle");
    localPurchase.order(context, paramStrPaycode, nAmount, true,this);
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

  public void onBillingFinish(int paramInt, HashMap paramHashMap)
  {
    Log.d(TAG, "billing finish, status code = " + paramInt);
    String strResult = "订购结果：订购成功";
    // 102 and 104 both count as success; with a null map the plain success text is printed.
    if ((paramInt != 102) && (paramInt != 104)) {
      strResult = "订购结果：" + Purchase.getReason(paramInt);
    } else if (paramHashMap != null) {
      String str4 = (String)paramHashMap.get("LeftDay");
      // Null or whitespace-only values are left out.
      if ((str4 != null) && (str4.trim().length() != 0))
      {
          strResult = strResult + ",剩余时间 ： " + str4;
      }
      String str5 = (String)paramHashMap.get("OrderId");
      if ((str5 != null) && (str5.trim().length() != 0))
      {
         strResult = strResult + ",OrderID ： " + str5;
      }
      String str6 = (String)paramHashMap.get("Paycode");
      if ((str6 != null) && (str6.trim().length() != 0))
      {
         strResult = strResult + ",Paycode:" + str6;
      }
      String str7 = (String)paramHashMap.get("TradeID");
      if ((str7 != null) && (str7.trim().length() != 0))
      {
          strResult = strResult + ",tradeID:" + str7;
      }
      String str8 = (String)paramHashMap.get("OrderType");
      if ((str8 != null) && (str8.trim().length() != 0))
      {
          strResult = strResult + ",ORDERTYPE:" + str8;
      }
    }
    System.out.println(strResult);
  }

  public void onInitFinish(int code)
  {
    Log.d(TAG, "Init finish, status code = " + code);
    String result = "初始化结果：" + Purchase.getReason(code);
    Log.d(TAG, "result:" + result);
  }

  public void onQueryFinish(int paramInt, HashMap paramHashMap)
  {
    Log.d(TAG, "license finish, status code = " + paramInt);
    String strResult = "查询成功,该商品已购买";
    // Only 101 means the item is already purchased; other codes print the SDK's reason.
    if (paramInt != 101)
      strResult = "查询结果：" + Purchase.getReason(paramInt);
    else
    {
      String str3 = (String)paramHashMap.get("LeftDay");
      if ((str3 != null) && (str3.trim().length() != 0))
        strResult = strResult + ",剩余时间 ： " + str3;
      String str4 = (String)paramHashMap.get("OrderId");
      if ((str4 != null) && (str4.trim().length() != 0))
        strResult = strResult + ",OrderID ： " + str4;
      String str5 = (String)paramHashMap.get("Paycode");
      if ((str5 != null) && (str5.trim().length() != 0))
        strResult = strResult + ",Paycode:" + str5;
    }
    System.out.println(strResult);
  }

  public void onUnsubscribeFinish(int paramInt)
  {
    String str = "退订结果：" + Purchase.getReason(paramInt);
    System.out.println(str);
  }
}
