/*
 * Selects, builds and places ad views inside caller-supplied containers, holding all its state in
 * static fields shared with the singleton. getAMAAd picks a view by type and connectivity. When
 * online, banner types reuse one cached AMAAdMobViewBanner, interstitial types build a new
 * AMAAdMobViewInterstitial, and AD_TYPE_GMG builds a new CustomAMAGMG. When offline, only the GMG
 * types yield a CustomAMAGMG and every other type gets an empty placeholder. addAMAAdView attaches
 * the chosen view and registers both the internal listener and the caller's listener. The internal
 * listener swaps a failed GMG interstitial for a fallback view in the same container.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.garsazo.MyApplication;
import com.chartboost.sdk.ChartBoost;
import com.google.ads.AdSize;

public class AMAAdMob {
	
	private static final String TAG = "AMAAdMob AdMobActivity";

	private static AMAAdView adViewAdMobBanner = null;
	private static AMAAdView adViewAdMobBannerNew = null;
	private static AMAAdView adViewAdMobInterstitial = null;
	private static AMAAdView adViewGMGInterstitial = null;
	
	
	private static AMAAdMob instance;
	private static MyAMAAdMobListener listener;

    public static String adEvent = "Ad clicks on Banner";
	private static int loadInterval = 60;
	private static long lastLoadTime = 0;
	
	
	/**
	 * Activity used to build every new view. getAMAAd updates it only while online, so views
	 * created offline use the last activity seen online.
	 */
	private static  Activity callActivity = null;
	
	/**
	 * Only the first call's arguments take effect. Later calls return the existing instance until
	 * destroy clears it.
	 */
	public static AMAAdMob getInstance(Activity activity,int time) {

		if (instance == null)
			instance = new AMAAdMob(activity,time);

		return instance;

	}
	
	
	public AMAAdMob(Activity activity, int time){
		
		super();
		
		instance = this;
		callActivity = activity;
	
		loadInterval = time;
		
		listener = new MyAMAAdMobListener();
		
		
		// ChartBoost is configured and installed each time an AMAAdMob is constructed.
		ChartBoost _cb = ChartBoost.getSharedChartBoost(this.callActivity);
		_cb.setAppId("YOUR_CHARTBOOST_APP_ID");
		_cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
		_cb.install();
		
	}
	
	/**
	 * Registered on every placed view. onFailedLoadInterstitial is its only method that does any
	 * work.
	 */
	private class MyAMAAdMobListener implements AMAAdMobListener {

		
		@Override
		public void onLoadAMAAd() {
			
			
		}
		
		@Override
		public void onFailedLoadAMAAd() {
	
			
			
		}

		@Override
		public void onDismissAMAAd() {
			
			
		}
		@Override
		public void onLeaveAppAMAAd() {
			
		}

		@Override
		public void onFailedLoadInterstitial(AMAAdView amaAd) {
			// When an AD_TYPE_INTERSTITIAL_BANNER_GMG view fails, it is detached and the cached
			// banner is tried in the same container. If the banner has no ad loaded, a new GMG
			// view is used instead and takes a copy of the failed view's listeners. The failed
			// view is destroyed last because destroy clears the listener list that copyListeners
			// reads.
			if(amaAd.getAdViewType()==AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG){
				
				ViewGroup parentView 			= AMAAdMob.removeViewFromParent(amaAd);
				AMAAdView lastView 	= amaAd;
				
				 lastLoadTime = 0;
				
				// fall back to the banner, or to the GMG ad if the banner is not ready
				AMAAdView newAd = AMAAdMob.getAMAAd(AMAAdView.AD_TYPE_BANNER_GMG,callActivity);
				if(!newAd.isAdReady()){
					newAd =AMAAdMob.getAMAAd(AMAAdView.AD_TYPE_GMG,callActivity);
					
					adViewGMGInterstitial.copyListeners(lastView);
				}
				
				AMAAdMob.removeViewFromParent(newAd);
				if(parentView != null)
					parentView.addView(newAd);
				
				
				lastView.destroy();
				
			}else
				amaAd.notifyAMAAdMobListener(AMAAdView.EVENT_FAILED);
		}

		@Override
		public void onFailedLoadBanner(AMAAdView amaAd) {
			
			
		
			
		}
	}
	
	/**
	 * Handles three cases. An unattached view is put into parentView, replacing its children, and
	 * existing listeners are kept. A view attached elsewhere is moved and its old listeners are
	 * dropped, so a previous activity's listener stops getting events. A view already in
	 * parentView is left as is, with no listener added.
	 */
	public static void  addAMAAdView(int type, ViewGroup parentView, Activity activity,AMAAdMobListener activityListener){

	
		AMAAdView banner =  AMAAdMob.getAMAAd(type,activity);
	
		ViewGroup currentParentView = (ViewGroup)banner.getParent();
		
		if(currentParentView == null){
			
			
			if(parentView != null ){
				parentView.removeAllViews();
				parentView.addView(banner);
			}
			
			banner.addAMAAdMobListener(AMAAdMob.listener, false);
		
				banner.addAMAAdMobListener(activityListener, false);
				
			
		}else if(currentParentView != parentView){
			
			
			AMAAdMob.removeViewFromParent(banner);
			if(parentView != null ){
				parentView.removeAllViews();
				parentView.addView(banner);
			}
			banner.addAMAAdMobListener(AMAAdMob.listener, true);
				banner.addAMAAdMobListener(activityListener, false);
			
		}

			
		
	}
	
	//check if we have ad for this type of network
	private static AMAAdView getAMAAd(int type, Activity activity){
		AMAAdView returnAd = null;
		boolean connected =false;
		if(isConnected()){

				
			
			callActivity = activity;
			connected = true;
			
		}
		
		
		if(connected){
			 

			switch(type){
			
			
			
			    case AMAAdView.AD_TYPE_BANNER:
			    case AMAAdView.AD_TYPE_BANNER_GMG:
			    	
			    			returnAd = getAMAAdBanner(type);
			    			break;
			    case AMAAdView.AD_TYPE_INTERSTITIAL:
			    case AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG:
			    			
			    			returnAd = getAMAAdInterstitial(type);
			    			break;
			    			
			    case AMAAdView.AD_TYPE_GMG:
			    			returnAd = getGMGAdInterstitial();
			    			break;
			    			
			   default:
				   
			   				returnAd = getEmptyAd();
			   				break;
			
			}
			
		}else{
			// Offline, every GMG type gets a CustomAMAGMG, and plain banner or interstitial types
			// get the empty placeholder.
			switch(type){
			 

		    case AMAAdView.AD_TYPE_GMG:
		    case AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG:
		    case AMAAdView.AD_TYPE_BANNER_GMG:
		    {
		    			returnAd = getGMGAdInterstitial();
		    			break;
		    			
		    }
		    default:
		    {
		    	returnAd = getEmptyAd();
				break;
		    }

			}
		}
		return returnAd;
		
	}
	
	
	
	/**
	 * Created once with the activity current at that moment and reused afterwards. Later calls
	 * only change its type code.
	 */
	private static AMAAdView getAMAAdBanner(int type){
		if(adViewAdMobBanner == null){
			adViewAdMobBanner = new AMAAdMobViewBanner(callActivity, AdSize.BANNER,type);
		}
		
		adViewAdMobBanner.setAdViewType(type);
		return adViewAdMobBanner;
	}
	
	/**
	 * Any previous interstitial is destroyed and a new one built, because each construction starts
	 * a new ad load.
	 */
	private static AMAAdView getAMAAdInterstitial(int type) {
		
		if(adViewAdMobInterstitial != null){
			adViewAdMobInterstitial.destroy();
			adViewAdMobInterstitial = null;
		}
		
		adViewAdMobInterstitial = new AMAAdMobViewInterstitial(callActivity,AdSize.BANNER,type);
		return adViewAdMobInterstitial;
		
	}
	
	private static AMAAdView getGMGAdInterstitial(){
		
		if(adViewGMGInterstitial!=null){
			adViewGMGInterstitial.destroy();
			adViewGMGInterstitial = null;
		}
		adViewGMGInterstitial = new CustomAMAGMG(callActivity);
		return adViewGMGInterstitial;
		
	}
	

	
	/**
	 * Placeholder that never loads, so isAdReady stays false and unloading does nothing.
	 */
	public static AMAAdView getEmptyAd(){
		
	 AMAAdView emptyAd = new AMAAdView(callActivity){

			@Override
			public void unloadAMAAd() {
				
			}};
		 return emptyAd;
		
		 
	}
	
	/**
	 * Clears every child of the parent, not just this view, and returns the parent so the caller
	 * can put a replacement in it.
	 */
	private static  ViewGroup removeViewFromParent(AMAAdView removeThis)
	{	
		ViewGroup returnView = null;
		if(removeThis != null){
			ViewGroup parent = (ViewGroup) removeThis.getParent();
			if(parent != null){
				parent.removeAllViews();
				returnView = parent;
			}
			
			
		}
		
		return returnView;
	}
	


	/**
	 * Clearing instance means the next getInstance builds a new object, which also runs the
	 * ChartBoost setup again.
	 */
	public void destroy() {
		
		
		if (adViewAdMobBanner != null) {
			adViewAdMobBanner.destroy();
			adViewAdMobBanner = null;
		}
		
		if (adViewAdMobBannerNew != null) {
			adViewAdMobBannerNew.destroy();
			adViewAdMobBannerNew = null;
		}
		
		if (adViewAdMobInterstitial != null) {
			adViewAdMobInterstitial.destroy();
			adViewAdMobInterstitial = null;
		}
		
		if (adViewGMGInterstitial != null) {
			adViewGMGInterstitial.destroy();
			adViewGMGInterstitial = null;
		}
		
	
		
		instance = null;

	}
	
	/**
	 * Returns true only when an active network exists and reports itself connected.
	 */
	public static boolean isConnected(){
		boolean isConnected = false;
		
		
		ConnectivityManager conMgr =  (ConnectivityManager)MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		 
		  if (activeNetwork != null && activeNetwork.isConnected()) {
		      isConnected =  true;
		  }
		 return isConnected;
	}

}
