/*
 * The same music, menu and ad base as the plain activity, but built on FragmentActivity and
 * registered as its own AMAAdMobListener, with empty callbacks. It creates a SoundManager in
 * onCreate as well as on every onStart, so soundManager exists before the first start. A
 * wasAdRequested flag makes interstitial ad types load once per activity instance, while other
 * types are requested again on each resume. Sound state and the one-shot dontStopMusic flag are
 * the static SoundManager fields, shared with every other activity that uses them.
 */
package com.garsazo.lovetest.halloween;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garsazo.MyApplication;
import com.garsazo.SoundManager;
import com.garsazo.Utility;
import com.garsazo.ads.AMAAdMob;
import com.garsazo.ads.AMAAdMobListener;
import com.garsazo.ads.AMAAdView;

public class MyFragmentActivity extends FragmentActivity implements AMAAdMobListener
{

	Menu menu;
	private int	soundId	= 0;
	private int	length	= 0;
	protected SoundManager soundManager;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Utility.startGoogleSesion(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The SoundManager is made early so it is non-null from creation. onStart replaces it with
		// one built from the current soundId and length.
		soundManager = new SoundManager(this, soundId, length);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				       WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		bannerType = AMAAdView.AD_TYPE_BANNER;
		// Cleared for each new instance, so a one-shot ad can load once per activity.
		wasAdRequested = false;
		
	}
	
	private int bannerType;
	/**
	 * Negative gives NONE, values below AD_TYPE_MAX are accepted, and larger values are ignored.
	 */
	public void setBannerType(int type)
	{
		if ( type < 0 )
			bannerType = AMAAdView.AD_TYPE_NONE;
		else if ( type < AMAAdView.AD_TYPE_MAX )
			bannerType = type;
	}
	
	public void initSound()
	{
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundManager = new SoundManager(this, soundId, length);
	}
		
	@Override
	protected void onStart()
	{
		super.onStart();		
		// Rebuilds the manager, so setSoundId or setLength changes made after onCreate apply here.
		initSound();
		if ( SoundManager.isSoundON() )
			soundManager.playMusic();
	}
		
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// One flagged focus change is skipped, then the flag resets.
		if(SoundManager.dontStopMusic)
			SoundManager.dontStopMusic = false;
		else
		if (!hasFocus)
		{		
			if ( SoundManager.isSoundON() )
				soundManager.pauseMusic();		
		}	
		else
		{	
			if ( SoundManager.isSoundON() )
				soundManager.playMusic();	
		}	
	}
		
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// The focus change these keys may bring is not allowed to pause the music.
			if (keyCode == KeyEvent.KEYCODE_MENU ||  keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN )
				SoundManager.dontStopMusic = true;
			return super.onKeyDown(keyCode, event);
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		this.menu = menu;
		if ( MyApplication.activateNotif )
		{
			inflater.inflate(R.menu.menu, menu);
			// Index 2 must be the notification item in R.menu.menu, and index 0 the sound item in
			// both menus.
			MenuItem notif = menu.getItem(2);
			updateNotifMenu(notif);	
		}else
		{
			inflater.inflate(R.menu.menu_no_notif, menu);
			
		}
		
		MenuItem sound = menu.getItem(0);
		sound.setTitle(getResources().getString(R.string.sound));
		updateSoundMenu(sound);
		
		// The next focus change, caused by the menu, is ignored.
		SoundManager.dontStopMusic = true;
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		if (item.getItemId() == R.id.menuAbout)
		{
			SoundManager.dontStopMusic = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("About").setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							
						}
					}).setMessage("Publisher: Sample Studio\n\nDeveloper: Sample Studio\n\nVersionNumber: 1.0.3\n\nsupport@sample-studio.example");

			AlertDialog alert = builder.create();

			alert.show();

		}
		else
			if (item.getItemId() == R.id.menuSound)
			{
				// The global state is toggled first, then the icon is drawn from it.
				if (SoundManager.isSoundON())
				{
					stopSound(false);
					updateSoundMenu(item);
				}
				else
				{
					playSound();
					updateSoundMenu(item);
				}
			}
			else if (item.getItemId() == R.id.menuNotif)
			{
				// Unregistering uses this activity, while registering uses the static
				// DashboardActivity.myDashboard.
				if ( MyApplication.isNotifON() )
				{
					MyApplication.setNotifON(false);
					updateNotifMenu(item);
					GCMessaging.unregisterGCM(MyFragmentActivity.this);
				}else{
					MyApplication.setNotifON(true);
					updateNotifMenu(item);	
					GCMessaging.init(DashboardActivity.myDashboard, false);			
					GCMessaging.registerGCM(DashboardActivity.myDashboard);
				}
			}

		return super.onOptionsItemSelected(item);

	}

	private void playSound()
	{
		// The on state is saved, and a muted music stream is unmuted before playback.
		SoundManager.setSoundON(true);
		SoundManager.saveSoundSettings(true);
		if (SoundManager.isStreamMusicMuted())
			SoundManager.unmuteStreamMusic();
		soundManager.playMusic();
	}

	protected void stopSound(boolean exiting)
	{
		// exiting is true only from onDestroy, where the saved preference stays on; the menu
		// toggle passes false to turn sound off and save it.
		soundManager.setSoundPaused(false);
		if ( !exiting )
		{
			SoundManager.setSoundON(false);
			SoundManager.saveSoundSettings(false);
		}
		soundManager.stopMusic();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if ( SoundManager.isSoundON() )
			soundManager.pauseMusic();		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Null until the options menu is first built.
		if ( menu != null )
		{
			MenuItem sound = menu.getItem(0);
			updateSoundMenu(sound);
			if ( MyApplication.activateNotif )
			{
				MenuItem notif = menu.getItem(2);
				updateNotifMenu(notif);	
			}
		}
		addBanner();
		
	}

	private boolean wasAdRequested;
	
	public void addBanner()
	{
		if( MyApplication.activateAds && bannerType != AMAAdView.AD_TYPE_NONE )
		{
			
			RelativeLayout  parentViewBanner = (RelativeLayout)findViewById(R.id.webviewBanner);
			// With an interstitial type, the first resume requests the ad and sets the flag, so
			// later resumes skip it. With the banner type the flag stays false, so each resume
			// requests again.
			if ( !wasAdRequested )
				AMAAdMob.addAMAAdView(
					bannerType, 
	    			parentViewBanner, this, this);
		  
			// banner types 2 and 4 are requested only once
			if ( bannerType == AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG || bannerType == AMAAdView.AD_TYPE_INTERSTITIAL )
				wasAdRequested = true;
		}
		
	}
	
	@Override
	   protected void onDestroy()
	   {
	       super.onDestroy();
	       Utility.endGoogleSesion(this);
	       // Stops playback while keeping the saved preference for the next launch.
	       stopSound(true);
	   }
	   
	public void share(String subject, String text)
	{
		ShareContent shareContent = new ShareContent(this);
		shareContent.share(subject, text);
	}
	
	/**
	 * Updates the sound menu
	 * 
	 * @param item the sound menu item
	 */
	public void updateSoundMenu(MenuItem item)
	{	
		if (SoundManager.isSoundON())
		{
            item.setIcon(android.R.drawable.ic_lock_silent_mode_off);
		}
		else{
			item.setIcon(android.R.drawable.ic_lock_silent_mode);
			
		}		
	}

	/**
	 * Updates the notifications menu
	 * 
	 * @param item the notif menu item
	 */
	public void updateNotifMenu(MenuItem item)
	{	
		if ( MyApplication.isNotifON() )
		{
			item.setIcon(android.R.drawable.ic_dialog_alert);
			item.setTitle("Notifications On");
		}else{
			item.setIcon(android.R.drawable.stat_sys_warning);
			item.setTitle("Notifications Off");
		}		
	}


	public void setSoundId(int soundId)
	{
		this.soundId = soundId;
	}

	public int getSoundId()
	{
		return soundId;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	/**
	 * Initialize sound id and length
	 */
	public void initSound(int _soundId, int _length)
	{
		// These values reach playback only when initSound() rebuilds the manager.
		soundId = _soundId;
		length = _length;
	}
	
	/**
	 * Callbacks are detached from backgrounds depth-first, and each ViewGroup is emptied after its
	 * children; exceptions are swallowed, which ends the walk.
	 */
	public void unbindDrawables(View view) {
	    try {
	    	if (view.getBackground() != null) {
	    			view.getBackground().setCallback(null);
	    	}
	        if (view instanceof ViewGroup) {
	            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	                unbindDrawables(((ViewGroup) view).getChildAt(i));
	            }
	            ((ViewGroup) view).removeAllViews();
	        }
	     
	    } catch (Exception e) {
	    }
	}

	/**
	 * Implements AMAAdMobListener
	 */
	@Override
	public void onLoadAMAAd() {
		
	}

	/**
	 * Implements AMAAdMobListener
	 */
	@Override
	public void onFailedLoadAMAAd() {
		
	}

	/**
	 * Implements AMAAdMobListener
	 */
	@Override
	public void onLeaveAppAMAAd() {
		
	}

	/**
	 * Implements AMAAdMobListener
	 */
	@Override
	public void onDismissAMAAd() {
		
	}

	/**
	 * Implements AMAAdMobListener
	 */
	@Override
	public void onFailedLoadBanner(AMAAdView amaAdView) {
		
	}

	/**
	 * Like the other listener callbacks, this leaves the event unhandled; subclasses can override
	 * it.
	 */
	@Override
	public void onFailedLoadInterstitial(AMAAdView amaAdView) {

	}
	
}
