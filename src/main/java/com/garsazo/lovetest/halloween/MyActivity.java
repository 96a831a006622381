/*
 * A base activity for full-screen screens that plays background music tied to the lifecycle and
 * window focus, offers an options menu with sound and notification toggles and an About dialog,
 * and adds a banner ad on every resume. Sound on/off state lives in static SoundManager fields, so
 * every activity built on this class shares it. The static one-shot flag
 * SoundManager.dontStopMusic lets the next focus change leave the music alone. Subclasses set
 * soundId and length before onStart, because onStart builds a fresh SoundManager from them.
 */
package com.garsazo.lovetest.halloween;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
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
import com.garsazo.ads.AMAAdView;

public class MyActivity extends Activity
{

	/**
	 * Kept from onCreateOptionsMenu so onResume can refresh the item icons; it stays null until
	 * the menu is first created.
	 */
	Menu menu;
	/**
	 * soundId and length only reach playback when initSound() builds a new SoundManager, which
	 * happens on each onStart.
	 */
	private int	soundId	= 0;
	private int	length	= 0;
	protected SoundManager soundManager;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Utility.startGoogleSesion(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Default ad type; a subclass can change it with setBannerType after super.onCreate.
		bannerType = AMAAdView.AD_TYPE_BANNER;
		
	}
	
	private int bannerType;
	public void setBannerType(int type)
	{
		// Negative values select NONE, 0 up to AD_TYPE_MAX - 1 are taken as is, and anything at or
		// above AD_TYPE_MAX keeps the current type; for example -1 gives NONE.
		if ( type < 0 )
			bannerType = AMAAdView.AD_TYPE_NONE;
		else if ( type < AMAAdView.AD_TYPE_MAX )
			bannerType = type;
	}
	
	public void initSound()
	{
		// set the volume control type for entire app:
		// the hardware volume keys control the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// initializes the sound manager with the current sound id and length
		soundManager = new SoundManager(this, soundId, length);		
	}
		
	@Override
	protected void onStart()
	{
		super.onStart();		
		// onCreate here does not create a SoundManager, so this must run before anything else uses
		// soundManager.
		initSound();
		if ( SoundManager.isSoundON() )
			soundManager.playMusic();
	}
	
	// we want to base our music on the window so
	// when it loses focus, pause the background music
	// We do this via overriding onWindowFocusChanged
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// When the flag is set, one focus change is consumed with no pause or play, and the flag
		// is cleared so the next change acts normally.
		if(SoundManager.dontStopMusic)
			SoundManager.dontStopMusic = false;
		else
		if (!hasFocus)
		{		
			if ( SoundManager.isSoundON() )
				soundManager.pauseMusic();		
		}	
		// the window has gained focus
		else
		{	
			if ( SoundManager.isSoundON() )
				soundManager.playMusic();	
		}	
	}
	
	
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// Flags the focus change that may follow these keys so it does not pause the music.
			if (keyCode == KeyEvent.KEYCODE_MENU ||  keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN )
				SoundManager.dontStopMusic = true;
			return super.onKeyDown(keyCode, event);
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		this.menu = menu;
		// The notification item is read at index 2 of R.menu.menu, and the sound item at index 0
		// of either menu, so the resource order must match.
		if ( MyApplication.activateNotif )
		{
			inflater.inflate(R.menu.menu, menu);
			MenuItem notif = menu.getItem(2);
			updateNotifMenu(notif);	
		}else
		{
			inflater.inflate(R.menu.menu_no_notif, menu);
			
		}
		
		MenuItem sound = menu.getItem(0);
		sound.setTitle(getResources().getString(R.string.sound));
		updateSoundMenu(sound);
		
		// Creating the menu counts as a focus change to ignore.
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
				// The state is switched before the icon update, so updateSoundMenu reads the new
				// value.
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
				// Only registration goes through the static DashboardActivity.myDashboard;
				// unregistration uses this activity.
				if ( MyApplication.isNotifON() )
				{
					MyApplication.setNotifON(false);
					updateNotifMenu(item);
					GCMessaging.unregisterGCM(MyActivity.this);
				}else{
					MyApplication.setNotifON(true);
					updateNotifMenu(item);		
					GCMessaging.init(DashboardActivity.myDashboard , false);		
					GCMessaging.registerGCM(DashboardActivity.myDashboard);
				}
				
				
			
			}

		
		
		return super.onOptionsItemSelected(item);

	}

	private void playSound()
	{
		// The choice is saved, and a muted music stream is unmuted before play so that turning
		// sound on can be heard.
		SoundManager.setSoundON(true);
		SoundManager.saveSoundSettings(true);
		if (SoundManager.isStreamMusicMuted())
			SoundManager.unmuteStreamMusic();
		soundManager.playMusic();
	}

	protected void stopSound(boolean exiting)
	{
		// Any paused state is cleared. With exiting set (from onDestroy), the saved preference is
		// left on, so music resumes on the next start; the menu toggle passes false and saves off.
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
		// The menu is null until onCreateOptionsMenu has run.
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
		// There is no guard here, so addAMAAdView is called on each resume.
		addBanner();
	}

    /**
     * Adds the banner ad view if ads are active and a banner type is set
     */	
	public void addBanner()
	{
		// The ad is added only when the app-wide ads switch is on and the type is not NONE. A null
		// listener means no ad callbacks reach this activity.
		if( MyApplication.activateAds && bannerType != AMAAdView.AD_TYPE_NONE  )
		{
			RelativeLayout  parentViewBanner = (RelativeLayout)findViewById(R.id.webviewBanner);
			AMAAdMob.addAMAAdView(
					bannerType, 
	    			parentViewBanner, this, null);
		}
		
	}
	
	@Override
	   protected void onDestroy()
	   {
	       super.onDestroy();
	       Utility.endGoogleSesion(this);
	       // Passing true stops playback but keeps the saved sound preference.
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
			item.setIcon(android.R.drawable.stat_notify_error);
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
		// Only stores the values; they take effect when initSound() next runs, for example in
		// onStart.
		soundId = _soundId;
		length = _length;
	}
	
	
	/**
	 * Works depth-first: it detaches each background drawable's callback, then empties each
	 * ViewGroup after its children. Any exception is caught and ignored, which ends the walk at
	 * that point.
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
	
}
