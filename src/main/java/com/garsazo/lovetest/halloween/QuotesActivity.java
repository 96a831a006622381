/*
 * Hosts the quotes screen: it keeps a static handle to the live instance and restores its own app
 * state on each resume. When ads are enabled, Back goes to the ad screen.
 */
package com.garsazo.lovetest.halloween;

import android.os.Bundle;
import android.view.KeyEvent;

import com.garsazo.ChartboostActivity;
import com.garsazo.MyApplication;
import com.garsazo.SoundManager;
import com.garsazo.Utility;

public class QuotesActivity extends MyFragmentActivity {
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);
	
	public static QuotesActivity quoteScreen;
	public int myState;
	
	@Override
	public void onStart(){
		soundManager.setLength(SoundManager.currentLength);
		super.onStart();
		Utility.startFlurrySesion(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		quoteScreen = this;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Reasserts this screen's state value, which is 0 if myState was never assigned.
		State.setCurrentState(myState);
	}

 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	// With ads on, Back opens the ad screen, closes this one and consumes the key;
	        	// otherwise default handling applies.
	        	if(MyApplication.activateAds){
	        		ChartboostActivity.startChartboostActivity(this);
	        		finish();
	        		return true ;
	        	}
	        	break;
	        default:
	        	break;
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		Utility.endFlurrySesion(this);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Cleared only while it still points here, so a newer instance keeps its handle.
		if(quoteScreen == this)
			quoteScreen = null;
	}
}
