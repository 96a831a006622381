/*
 * Plays one looping background track picked by index from SOUNDS, and offers static helpers for a
 * sound on/off preference and the device music-stream volume. playMusic creates the player on
 * demand through initPlayer, pauseMusic saves the position in length so resumeMusic or a later
 * playMusic can seek back to it, and stopMusic releases the player and nulls it so the next
 * playMusic builds a new one. currentLength and soundON are static and shared by all instances.
 * loadSoundSettings copies the stored preference into soundON, while saveSoundSettings only writes
 * the preference and leaves soundON unchanged.
 */
package com.garsazo;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.garsazo.app.R;

public class SoundManager implements  MediaPlayer.OnErrorListener{

	/**
	 * Fetched once, when the class is first loaded, from MyApplication.myApp, so that object must
	 * already be set before any SoundManager member is touched.
	 */
	public  static AudioManager am = (AudioManager)MyApplication.myApp.getSystemService(Context.AUDIO_SERVICE);;
	
	static boolean soundON = true;	
	public static  boolean dontStopMusic =false;
	
	/**
	 * musicId indexes this array, so valid ids are 0 to 4; any other id throws
	 * ArrayIndexOutOfBoundsException in initPlayer. The same resources appear at more than one
	 * index.
	 */
	public final static int[] SOUNDS = {
		R.raw.dashboard,
		R.raw.love_test,
		R.raw.tender,
		R.raw.tender,
		R.raw.love_test,
		
	};
	
	/**
	 * Position in milliseconds that playback seeks to when it starts or resumes.
	 */
	private int length = 0;
	
	/**
	 * Shared across instances and written by pauseMusic and stopMusic as the last position plus 10
	 * ms.
	 */
	public  static int currentLength = 0;
	
	private Context theContext; 
	
	MediaPlayer mPlayer;
	
	private int musicId;
	boolean soundPaused = false;
	
	public boolean isSoundPaused() {
		return soundPaused;
	}

	public void setSoundPaused(boolean soundPaused) {
		this.soundPaused = soundPaused;
	}
	
	

	/**
	 * ctx may be null, in which case initPlayer falls back to the application context.
	 */
	public  SoundManager(Context ctx, int musicId,int length) {
		this.theContext = ctx;
		this.length = length;
		this.musicId = musicId;
	}
	
	public void initPlayer(){

		if(theContext==null)
			theContext = MyApplication.getAppContext();
		
		
		// MediaPlayer.create returns null when the resource can't be prepared, so every later use
		// is guarded by a null check.
		mPlayer = MediaPlayer.create(theContext, SOUNDS[musicId]);

		if(mPlayer!=null){
			
			mPlayer.setOnErrorListener(this);
		
			
			mPlayer.setLooping(true);
			mPlayer.setVolume(100, 100);
		}
	
	}
	
	public void playMusic() {

		if(mPlayer==null){
			initPlayer();
		}
		if(mPlayer!=null){
			// Out-of-range positions restart the track. For example, with a duration of 30000 ms a
			// saved length of 30000 or -5 becomes 0.
			if(length<0 || length >=mPlayer.getDuration()){
				length = 0;
			}
			if(!mPlayer.isPlaying()){
	
				mPlayer.seekTo(length);
				mPlayer.start();
			}
		}
	}
		
	public void pauseMusic() {
		if(mPlayer != null){
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				length = mPlayer.getCurrentPosition();
				currentLength = length+10;
			} 
		}
	}
		
	public void resumeMusic() {
		if(mPlayer!=null){
			if (!mPlayer.isPlaying()) {
				mPlayer.seekTo(length);
				mPlayer.start();
			} 
		}
	}
		
		
	public void stopMusic() {
		if(mPlayer != null){
			// Read before stop and release, because a released player can no longer report its
			// position.
			currentLength = mPlayer.getCurrentPosition()+10;
			
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Frees the failed player and nulls it, so the next playMusic creates a new one. Returning
	 * false tells MediaPlayer the error was not handled here.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		if(mPlayer != null){
		  try {
			  mPlayer.stop();
			  mPlayer.release();
		  }
		  finally {
			  mPlayer = null;
		  }
		}
		return false;
	}

	public static void  loadSoundSettings(Context context){
		
		 // Preferences file "LoveTestSave", key "Sound". The default is true when nothing has been
		 // saved.
		 SharedPreferences settings = context.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		 SoundManager.setSoundON(settings.getBoolean("Sound", true));
	}

	public static void saveSoundSettings(boolean value) {
		 SharedPreferences settings = MyApplication.getAppContext().getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();
		
		 editor.putBoolean("Sound", value);
	
		 editor.commit();
		
	}
	 public static boolean isSoundON() {
			return soundON;
		}

		public static void setSoundON(boolean _soundON) {
			soundON = _soundON;
		}
		public int getLength() {
			return length;
		}

		public void setLength(int length) {
			this.length = length;
		}
		
		public static void muteStreamMusic() {
			
			if(am!=null){
				am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}
			
		}
		public static void unmuteStreamMusic() {
			
			// Integer division, so a maximum of 15 gives 7.
			int halfVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/2;	
			if(am!=null){
				am.setStreamVolume(AudioManager.STREAM_MUSIC,halfVolume,AudioManager.FLAG_ALLOW_RINGER_MODES);
			}
			
		}
		public static boolean isStreamMusicMuted() {
			boolean bReturn = false;
			
			if(am!=null){
				int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
				
				// Counts as muted only at exactly 0. Without an AudioManager the result stays
				// false.
				bReturn = (volume == 0);
				
			}
			return bReturn;
		}
}
