/*
 * Base layout for every ad wrapper. It holds a type code, a ready flag and a list of listeners.
 * Subclasses turn SDK callbacks into EVENT_* codes and pass them to notifyAMAAdMobListener, the
 * only place the ready flag changes. A loaded event sets the flag to true and any failure event
 * sets it to false.
 */
package com.garsazo.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AMAAdView extends RelativeLayout {

	private final static String TAG = "AMAAdMob AMAAdView";
	
	/**
	 * Type codes chosen by AMAAdMob.getAMAAd. AD_TYPE_MAX and EVENT_MAX are one past the last real
	 * code.
	 */
	public static final int AD_TYPE_NONE = 0;
	public static final int AD_TYPE_BANNER = 1;
	public static final int AD_TYPE_INTERSTITIAL = 2;
	public static final int AD_TYPE_GMG = 3;
	public static final int AD_TYPE_INTERSTITIAL_BANNER_GMG = 4;
	public static final int AD_TYPE_BANNER_GMG = 5;
	public static final int AD_TYPE_MAX = 6;
	
	public static final int EVENT_NONE = 0;
	public static final int EVENT_LOADED = 1;
	public static final int EVENT_FAILED = 2;
	public static final int EVENT_FAILED_BANNER = 3;
	public static final int EVENT_FAILED_INTERSTITIAL = 4;
	public static final int EVENT_CLICKED = 5;
	public static final int EVENT_DISMISSED = 6;
	public static final int EVENT_LEAVE_APP = 7;
	public static final int EVENT_MAX = 8;
	
	
	
	
	private int adViewType;
	private boolean isAdReady;
	

	
	/**
	 * Becomes null after destroy or a clear, and addAMAAdMobListener recreates it when needed.
	 */
	public ArrayList<AMAAdMobListener> listeners = new ArrayList<AMAAdMobListener>();
	
	public AMAAdView(Context context) {
		super(context);
	
	}

	public abstract void unloadAMAAd();
	
	public int getAdViewType() {
		return adViewType;
	}

	public void setAdViewType(int adViewType) {
		this.adViewType = adViewType;
	}
	public boolean isAdReady() {
		return isAdReady;
	}
	
	
	private ArrayList<AMAAdMobListener> getListeners() {
		return listeners;
	}

	private void setListeners(ArrayList<AMAAdMobListener> listeners) {
		 destroyListeners();
		 this.listeners = listeners;
	}
	/**
	 * The copy is taken before setListeners clears the current list, so copying from this same
	 * view keeps its listeners.
	 */
	public void copyListeners(AMAAdView source){
		this.setListeners( new ArrayList<AMAAdMobListener>(source.getListeners()));
	}
	private void destroyListeners(){
		if(listeners!=null){
			listeners.clear();
			listeners = null;
		}
	}

	private void setAdReady(boolean isAdReady) {
		this.isAdReady = isAdReady;
	}
	
	/**
	 * After this, notifications do nothing until a listener is added again.
	 */
	public void destroy(){
		unloadAMAAd();
		
		destroyListeners();
		
	}

	/**
	 * Listeners are matched by identity, and a repeat moves to the end. For example, adding A to
	 * [A, B] gives [B, A]. A null listener is stored but skipped when notifying.
	 */
	public void addAMAAdMobListener(AMAAdMobListener listener, boolean removeOlds) {
		if(removeOlds)
			destroyListeners();
		
		if(listeners ==null){
			listeners = new ArrayList<AMAAdMobListener>();
		}
		
		//check if same listener exists
		Iterator<AMAAdMobListener> it = listeners.iterator();
		while(it.hasNext())
		{
			AMAAdMobListener existListener = it.next();
			
			if(existListener==listener){
				it.remove();
			}
		}
		
		listeners.add(listener);
	}
	

	
	public void notifyAMAAdMobListener(int adEvent){
		
		
		if(listeners!=null){
			
			// iterate over a copy so listeners may change the list while being notified
			ArrayList<AMAAdMobListener> fastCopyListeners = new ArrayList<AMAAdMobListener>(listeners);
		
			Iterator<AMAAdMobListener> it = fastCopyListeners.iterator();
			while(it.hasNext())
			{
				AMAAdMobListener listener = it.next();
				
				if(listener!= null){
					
					// The ready flag is set inside the per-listener loop, so it changes only when
					// at least one non-null listener exists. EVENT_CLICKED and EVENT_NONE are
					// ignored.
					switch(adEvent){
					case EVENT_LOADED:{
							setAdReady(true);
	
							listener.onLoadAMAAd();
							break;
					}
				
					case EVENT_FAILED:{
							setAdReady(false);
							listener.onFailedLoadAMAAd();
							break;
					}
						case EVENT_LEAVE_APP:{
						
							listener.onLeaveAppAMAAd();
							break;
						}
					case EVENT_FAILED_BANNER:{
						setAdReady(false);
						listener.onFailedLoadBanner(this);
						break;
					}
					case EVENT_FAILED_INTERSTITIAL:{
						setAdReady(false);
						listener.onFailedLoadInterstitial(this);
						break;
				}
					case EVENT_DISMISSED:{
						listener.onDismissAMAAd();
						break;
					}
					}
					
				}

			}
		}	
	}
	
}
