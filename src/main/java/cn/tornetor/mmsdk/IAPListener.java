/*
 * Receives the purchase SDK's callbacks and passes billing outcomes on to Unity. onBillingFinish
 * turns the SDK's result map into a pipe-separated key:value message and sends it with
 * UnityPlayer.UnitySendMessage to the "onMMBillingFinish" method of the "MMPurchase" object.
 * Query, init and unsubscribe results are only logged or printed, and the download and apply hooks
 * only log. The constructor casts its Context to MMPurchaseAPI, so the listener has to be built
 * from that activity.
 */
package cn.tornetor.mmsdk;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	
	private final String TAG = "IAPListener" ;
	private MMPurchaseAPI context;
	
	private IAPHandler iapHandler = null;
	
	/**
	 * The Context passed in must be an MMPurchaseAPI, or the cast throws ClassCastException.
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

	/**
	 * Codes 102 and 104 take the detail branch. Each field is appended only when it is non-null
	 * and not blank after trimming, always in the order LeftDay, OrderId, Paycode, TradeID,
	 * OrderType, and the code comes last. For example, code 102 with OrderId "A1" and Paycode "P9"
	 * sends "OrderId:A1|Paycode:P9|code:102".
	 */
	public void onBillingFinish(int code, HashMap info)
	  {
	    Log.d(TAG, "billing finish, status code = " + code);
	    String strResult="订购结果：订购成功";
	    String msg = "";
	    if ((code == 102) || (code == 104))
	    {
	      // If info is null on codes 102 or 104, nothing is sent to Unity and only the console
	      // line below is printed.
	      if (info != null)
	      {
	        String leftDay = (String)info.get("LeftDay");
	        if ((leftDay != null) && (leftDay.trim().length() != 0))
	        {
	          strResult = strResult + ",剩余时间 ： " + leftDay;
	          msg += "LeftDay" + ":" + leftDay + "|";
	        }
	        String orderId = (String)info.get("OrderId");
	        if ((orderId != null) && (orderId.trim().length() != 0))
	        {
	          strResult = strResult + ",OrderID ： " + orderId;
	          msg += "OrderId" + ":" + orderId + "|";
	        }
	        String paycode = (String)info.get("Paycode");
	        if ((paycode != null) && (paycode.trim().length() != 0))
	        {
	          strResult = strResult + ",Paycode:" + paycode;
	          msg += "Paycode" + ":" + paycode + "|";
	        }
	        String tradeId = (String)info.get("TradeID");
	        if ((tradeId != null) && (tradeId.trim().length() != 0))
	        {
	          strResult = strResult + ",tradeID:" + tradeId;
	          msg += "TradeID" + ":" + tradeId + "|";
	        }
	        String orderType = (String)info.get("OrderType");
	        if ((orderType != null) && (orderType.trim().length() != 0))
	        {
	          strResult = strResult + ",ORDERTYPE:" + orderType;
	          msg += "OrderType" + ":" + orderType + "|";
	        }
	        msg += "code" + ":" + code;
	        UnityPlayer.UnitySendMessage("MMPurchase", "onMMBillingFinish", msg);
	      }
	    }
	    else
	    {
	    	// Any other code sends the SDK's reason text together with the code, as
	    	// "Result:<reason>|code:<code>", so Unity gets the same message that is printed.
	    	strResult = "Result:"+ Purchase.getReason(code)+"|code:"+code;
	    	msg = "Result:"+ Purchase.getReason(code)+"|code:"+code;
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

	/**
	 * Query outcomes never reach Unity. For code 101 the printed text gains LeftDay, OrderId and
	 * Paycode when they are present, and any other code prints the SDK's reason instead.
	 */
	public void onQueryFinish(int code, HashMap info)
	  {
	    Log.d(TAG, "license finish, status code = " + code);
	    String strResult = "查询成功,该商品已购买";
	    if (code != 101)
	    {
	    		   strResult = "查询结果：" + Purchase.getReason(code);
	    }
	    else
	    {
	      String leftDay = (String)info.get("LeftDay");
	      if ((leftDay != null) && (leftDay.trim().length() != 0)) {
	        strResult = strResult + ",剩余时间 ： " + leftDay;
	      }
	      String orderId = (String)info.get("OrderId");
	      if ((orderId != null) && (orderId.trim().length() != 0)) {
	    	  strResult = strResult + ",OrderID ： " + orderId;
	      }
	      String paycode = (String)info.get("Paycode");
	      if ((paycode != null) && (paycode.trim().length() != 0)) {
	    	  strResult = strResult + ",Paycode:" + paycode;
	      }
	    }
	    System.out.println(strResult);
	  }

	
	/**
	 * Unsubscribe results are only printed together with the SDK's reason text for the code.
	 */
	public void onUnsubscribeFinish(int code) {
		System.out.println("退订结果：" + Purchase.getReason(code));
		
	}

}
