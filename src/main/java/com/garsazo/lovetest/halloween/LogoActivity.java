/*
 * Runs the launch screen: it plays a bundled logo video fullscreen and, when the video ends, moves
 * on either to a "more games" screen or to the dashboard. Before playback it reads a raw text
 * config that sets the feature switches in MyApplication, initializes EvsaVio when a network is
 * up, and applies the saved sound setting to the music stream. onPrepared marks the video as
 * started, and onResume later uses that mark to move straight on, so returning to this screen
 * skips the video.
 */
package com.garsazo.lovetest.halloween;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garsazo.ChartboostActivity;
import com.garsazo.GMGActivity;
import com.garsazo.MyApplication;
import com.garsazo.SoundManager;
import com.evsavio.android.EvsaVio;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LogoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	
	VideoView videoView;
	/**
	 * Set only once the player reports it is prepared; onResume checks it.
	 */
	public boolean videoStarted=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    
	    State.setCurrentState(State.LOGO_STATE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.logo);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// EvsaVio is initialized only when a network is connected.
		if(isConnected()) {
			EvsaVio.initialize( this, "YOUR_EVSAVIO_APP_ID" );
		}
		// Must run before the check below, since checkGMG may set marketGMG, which is then forced
		// off when GMG is disabled.
		checkGMG();
		
		if(!MyApplication.activateGMG)
			MyApplication.marketGMG = false;
		
        videoView = (VideoView)findViewById(R.id.logoVideoView);
        MediaController mc = new MediaController(this);
        mc.hide();
        mc.setAnchorView(videoView);
		SoundManager.loadSoundSettings(this);
		if(!SoundManager.isSoundON())
		{
			SoundManager.muteStreamMusic();
		}
		else
		{
			SoundManager.unmuteStreamMusic();
		}
        
        // Builds an android.resource URI from the package name and the raw resource id of the logo
        // video.
        videoView.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.ama));
        videoView.setOnPreparedListener(this);
        videoView.start();
        videoView.setOnCompletionListener(this);

    }
    
    @Override
	protected void onPause() {
		super.onPause();
	}
    
    /**
     * CLEAR_TOP drops any activities above an existing dashboard instance on the back stack.
     */
    public void goHome(boolean doFinish){
    	Intent homePage = new Intent(this, DashboardActivity.class);
        homePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homePage);
        if(doFinish) finish();
    }
    
    /**
     * Reads the config line by line in a fixed order: GMG_ON, banner_nb=N, N link lines,
     * GMG_ON_START, NOTIF_ON, SHARE_ON, FLURRY, GOOGLE_A. For each switch line the flag is true
     * when the line names its key and also contains "true", or when it doesn't name the key at
     * all; e.g. "GMG_ON=false" gives false, while an unrelated line gives true.
     */
    public void checkGMG() {
    	boolean value;
        try {
            InputStream textFile = new BufferedInputStream(getResources().openRawResource(R.raw.gmg_config));
            InputStreamReader inputreader = new InputStreamReader(textFile);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = buffreader.readLine();
            if((line.contains("GMG_ON") && line.contains("true")) || !line.contains("GMG_ON"))
            	value=true;
            else
            	value=false;
            line = buffreader.readLine();
            // Without a banner_nb= entry, BANNER_NB keeps whatever value it already had, and that
            // many link lines are still read.
            if(line.contains("banner_nb="))
            	MyApplication.BANNER_NB=Integer.parseInt(line.split("=")[1]);
            MyApplication.links=new String[MyApplication.BANNER_NB];
            
            for(int i=0;i<MyApplication.BANNER_NB;i++){
            	// Keeps the text between the first and second ":=" of each link line, e.g.
            	// "b1:=http..." yields everything after "b1:=".
            	MyApplication.links[i]=buffreader.readLine().split(":=")[1];
            }
            
            
            // GMG_ON is only stored after the banner links are read, so activateGMG stays at its
            // previous value if that step throws.
            MyApplication.activateGMG=value;
            line = buffreader.readLine();
            if((line.contains("GMG_ON_START") && line.contains("true")) || !line.contains("GMG_ON_START"))
            	value=true;
            else
            	value=false;
            MyApplication.marketGMG=value;
            line = buffreader.readLine();
            if((line.contains("NOTIF_ON") && line.contains("true")) || !line.contains("NOTIF_ON"))
            	value=true;
            else
            	value=false;
            MyApplication.activateNotif=value;
            line = buffreader.readLine();
            if((line.contains("SHARE_ON") && line.contains("true")) || !line.contains("SHARE_ON"))
            	value=true;
            else
            	value=false;
            MyApplication.activateShare=value;
            line = buffreader.readLine();
            if((line.contains("FLURRY") && line.contains("true")) || !line.contains("FLURRY"))
            	value=true;
            else
            	value=false;
            MyApplication.activateFlurry=value;
            line = buffreader.readLine();
            if((line.contains("GOOGLE_A") && line.contains("true")) || !line.contains("GOOGLE_A"))
            	value=true;
            else
            	value=false;
            MyApplication.activateGoogleAnalitics=value;
            textFile.close();
        } catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) 
                                 getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && 
                              activeNetwork.isConnected();
    } 

	public void goToGMG(final boolean doFinish){
		 try{
			 
			// With a network and ads enabled the Chartboost screen is shown; otherwise GMGActivity
			// is used.
			if(isConnected() && MyApplication.activateAds){
					Intent getMoreGamesIntent = new Intent(this, ChartboostActivity.class);
					getMoreGamesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(getMoreGamesIntent);
			}else{
				Intent getMoreGamesIntent = new Intent(this, GMGActivity.class);
				getMoreGamesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(getMoreGamesIntent);
			}
				if(doFinish) finish();
		 }catch(Error e)
		 {
			 // If starting either activity throws an Error, the user is sent to the dashboard with
			 // the same finish choice.
			 goHome(doFinish);
		 }
		 
	}
    
    @Override
   	protected void onDestroy() {
   		super.onDestroy();	
   	}

	public void onCompletion(MediaPlayer mp) {
		if(MyApplication.marketGMG){
			// Records that the games screen was reached from launch before opening it.
			MyApplication.shownAtLaunch=true;
			goToGMG(true);
		}
		else goHome(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only after the video was prepared does resuming skip onward, following the same
		// marketGMG choice as onCompletion.
		if(videoStarted){
			if(MyApplication.marketGMG)
				goToGMG(true);
			else goHome(true);
		}
	}

	public void onPrepared(MediaPlayer mp) {
		videoStarted=true;
	}

}
