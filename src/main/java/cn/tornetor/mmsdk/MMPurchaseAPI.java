/*
 * A Unity activity that sets up the purchase SDK once and places orders on it. onCreate reads the
 * app id and key from the activity's manifest meta-data, stores itself as the static context,
 * builds the listener and then calls init. init configures the Purchase singleton and sets
 * isInited, so later calls skip setup. makeOrder runs on the UI thread, calls init (a no-op after
 * the first time) and orders with the static context and listener. All state is static and shared
 * across instances.
 */
package cn.tornetor.mmsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import mm.purchasesdk.Purchase;

public class MMPurchaseAPI  extends UnityPlayerActivity
{
  /**
   * getInstance fills this with a plain constructor call, so that object never goes through
   * onCreate and does not set up the SDK.
   */
  public static MMPurchaseAPI instance;
	public static Purchase purchase;
  private static String MM_APPID;
  private static String MM_APPKEY;
  private static String TAG = "MMPurchaseAPI";
  /**
   * Guards one-time setup. It becomes true once init has run, even if the SDK calls inside it
   * threw.
   */
  private static boolean isInited = false;
  public static IAPListener mListener;
  public static Context context;

@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"onCreate");
		super.onCreate(savedInstanceState);
		// App id and key come from the activity's manifest meta-data
		try {
			ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			MM_APPID = ai.metaData.getString("mm_appid");
			MM_APPKEY = ai.metaData.getString("mm_appkey");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// context and mListener must be assigned before init, because init passes both statics to
		// purchase.init.
		if(!isInited){
			context = this;
			 IAPHandler iapHandler = new IAPHandler(this);
	    	mListener = new IAPListener(this, iapHandler);
	    	init(MM_APPID, MM_APPKEY);
		}
	}
	public MMPurchaseAPI(){
		Log.d(TAG,"MMPurchaseAPI constructor");
		
	}
  public static MMPurchaseAPI getInstance()
  {
      if (instance == null)
      {
          instance = new MMPurchaseAPI();
          return instance;
      }
      else
      {
          return instance;
      }
  	}
  
  	/**
  	 * Always returns true. Exceptions from setAppInfo and from purchase.init are caught and
  	 * printed, so a failed setup still marks isInited and is never retried.
  	 */
  	public static boolean init(String APPID,String APPKEY){
  		if(!isInited){
  		purchase = Purchase.getInstance();
  		 Log.d(TAG,"after Purchase.getInstance()");
  		 try
	        {
	          purchase.setAppInfo(APPID, APPKEY);  
	        }
  		 catch (Exception e) 
	        {
	          e.printStackTrace();
	        }
  		 Log.d(TAG,"after purchase.setAppInfo(APPID, APPKEY)");
		  Log.d(TAG,"context is null "+(context==null));
  		 
		  try
	        {
	        	purchase.setTimeout(30000,30000);
	        	purchase.init(context, mListener);  
	        }
  		 catch (Exception e) 
	        {
	          e.printStackTrace();
	        }
		  Log.d(TAG,"after purchase.init(context, mListener)");
  		isInited = true;
  		}
  		return true;
  	}
  	
  
  
  /**
   * root is used only to reach the UI thread. The order itself uses the static context set in
   * onCreate, not root.
   */
  public static void makeOrder(Activity root, final String Paycode, final int ProductNum){
	   root.runOnUiThread(new Runnable() {
		   public void run() {
		        try{
		        	if (init(MM_APPID,MM_APPKEY))
						Purchase.getInstance().order(context, Paycode, ProductNum, mListener) ;
					else
						Log.d(TAG,"MMPurchaseAPI.init is false");
		        }catch(Exception e){
		        	e.printStackTrace();
		        }
	   }
	 });
  }
}
