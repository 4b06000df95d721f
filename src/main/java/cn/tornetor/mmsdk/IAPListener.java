package cn.tornetor.mmsdk;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Forwards order results from the SDK to Unity; every other callback only logs or prints.
 */
public class IAPListener implements OnPurchaseListener {
	
	private final String TAG = "IAPListener" ;
	private MMPurchaseAPI context;
	
	private IAPHandler iapHandler = null;
	
	/**
	 * context must be an MMPurchaseAPI, otherwise the cast throws ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (MMPurchaseAPI)context;
		this.iapHandler = iapHandler;
	}
	
	@Override
	public void onAfterApply() {
		Log.d(TAG, "onAfterApply") ;
	}

	@Override
	public void onAfterDownload() {
		Log.d(TAG, "onAfterDownload") ;
	}

	@Override
	public void onBeforeApply() {
		Log.d(TAG, "onBeforeApply") ;
	}

	@Override
	public void onBeforeDownload() {
		Log.d(TAG, "onBeforeDownload") ;
	}

	public void onBillingFinish(int paramInt, HashMap paramHashMap)
	  {
	    Log.d(TAG, "billing finish, status code = " + paramInt);
	    String strResult="订购结果：订购成功";
	    String msg = "";
	    // Codes 102 and 104 are both handled as a successful order.
	    if ((paramInt == 102) || (paramInt == 104))
	    {
	      // With a null map, a successful order sends nothing to Unity; only the console line is
	      // printed.
	      if (paramHashMap != null)
	      {
	        String str4 = (String)paramHashMap.get("LeftDay");
	        // Null or whitespace-only values are left out of both strings.
	        if ((str4 != null) && (str4.trim().length() != 0))
	        {
	          strResult = strResult + ",剩余时间 ： " + str4;
	          // msg is a list of key:value pairs, each followed by a pipe, with the code last. For
	          // example, OrderId 7 and Paycode 9 with code 102 give
	          // "OrderId:7|Paycode:9|code:102".
	          msg += "LeftDay" + ":" + str4 + "|";
	        }
	        String str5 = (String)paramHashMap.get("OrderId");
	        if ((str5 != null) && (str5.trim().length() != 0))
	        {
	          strResult = strResult + ",OrderID ： " + str5;
	          msg += "OrderId" + ":" + str5 + "|";
	        }
	        String str6 = (String)paramHashMap.get("Paycode");
	        if ((str6 != null) && (str6.trim().length() != 0))
	        {
	          strResult = strResult + ",Paycode:" + str6;
	          msg += "Paycode" + ":" + str6 + "|";
	        }
	        String str7 = (String)paramHashMap.get("TradeID");
	        if ((str7 != null) && (str7.trim().length() != 0))
	        {
	          strResult = strResult + ",tradeID:" + str7;
	          msg += "TradeID" + ":" + str7 + "|";
	        }
	        String str8 = (String)paramHashMap.get("OrderType");
	        if ((str8 != null) && (str8.trim().length() != 0))
	        {
	          strResult = strResult + ",ORDERTYPE:" + str8;
	          msg += "OrderType" + ":" + str8 + "|";
	        }
	        msg += "code" + ":" + paramInt;
	        // The receiver must be a Unity GameObject named MMPurchase with an onMMBillingFinish
	        // method.
	        UnityPlayer.UnitySendMessage("MMPurchase", "onMMBillingFinish", msg);
	      }
	    }
	    else
	    {
	    	strResult = "Result:"+ Purchase.getReason(paramInt)+"|code:"+paramInt;
	    	// Failures send "Result:<reason>|code:<n>", so Unity can tell them from successes by
	    	// the leading key.
	    	msg = "Result:"+ Purchase.getReason(paramInt)+"|code:"+paramInt;
	    	UnityPlayer.UnitySendMessage("MMPurchase", "onMMBillingFinish", msg);
	    }

	    System.out.println(strResult);
	  }


	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code) ;
		String result = "初始化结果：" + Purchase.getReason(code) ; 
		Log.d( TAG, "result:" + result);
	}

	public void onQueryFinish(int paramInt, HashMap paramHashMap)
	  {
	    Log.d(TAG, "license finish, status code = " + paramInt);
	    String strResult = "查询成功,该商品已购买";
	    // Only 101 counts as already purchased; any other code prints the SDK's reason.
	    if (paramInt != 101)
	    {
	    		   strResult = "查询结果：" + Purchase.getReason(paramInt);
	    }
	    else
	    {
	      String str3 = (String)paramHashMap.get("LeftDay");
	      if ((str3 != null) && (str3.trim().length() != 0)) {
	        strResult = strResult + ",剩余时间 ： " + str3;
	      }
	      String str4 = (String)paramHashMap.get("OrderId");
	      if ((str4 != null) && (str4.trim().length() != 0)) {
	    	  strResult = strResult + ",OrderID ： " + str4;
	      }
	      String str5 = (String)paramHashMap.get("Paycode");
	      if ((str5 != null) && (str5.trim().length() != 0)) {
	    	  strResult = strResult + ",Paycode:" + str5;
	      }
	    }
	    System.out.println(strResult);
	  }

	
	public void onUnsubscribeFinish(int paramInt) {
		String str = "退订结果：" + Purchase.getReason(paramInt);
	    System.out.println(str);
		
	}

}
