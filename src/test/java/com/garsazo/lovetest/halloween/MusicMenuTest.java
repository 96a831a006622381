/*
 * Checks that the options menu's Sound item stops and restarts the music player held in each
 * activity's soundManager, and that the choice carries over to the next start. Before each test,
 * every SoundManager.SOUNDS resource is registered with ShadowMediaPlayer so a player can be
 * prepared and played. A reflection helper then reads SoundManager's private mPlayer, which the
 * tests expect to be null while sound is off.
 */
package com.garsazo.lovetest.halloween;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MenuItem;

import com.garsazo.MyApplication;
import com.garsazo.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** The options menu's Sound item and the screens' music. */
@RunWith(RobolectricTestRunner.class)
public class MusicMenuTest {

	@Before
	public void registerTracks() {
		// ShadowMediaPlayer needs MediaInfo for a data source before it can play it; each resource
		// URI gets a 5000 ms track with no preparation delay.
		for (int id : SoundManager.SOUNDS)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.garsazo.lovetest.halloween/" + id),
					new ShadowMediaPlayer.MediaInfo(5000, 0));
		// activateNotif is static and PushJobTest sets it to true, so each test here sets it
		// explicitly.
		MyApplication.activateNotif = false;
	}

	private static MediaPlayer player(MyFragmentActivity activity) throws Exception {
		// Looks the field up by name, so renaming mPlayer in SoundManager makes this throw
		// NoSuchFieldException.
		Field field = SoundManager.class.getDeclaredField("mPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(activity.soundManager);
	}

	@Test
	public void soundToggleStopsMusicAndIsKeptForTheNextStart() throws Exception {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		assertTrue(player(dashboard).isPlaying());

		RoboMenu menu = new RoboMenu(dashboard);
		dashboard.onCreateOptionsMenu(menu);
		MenuItem sound = menu.getItem(0);
		dashboard.onOptionsItemSelected(sound);
		assertNull(player(dashboard));
		assertFalse(SoundManager.isSoundON());

		// Setting the flag back on by hand does not stick: LogoActivity's start leaves the music
		// stream muted, and the next DashboardActivity reports sound off with no player, so the
		// choice made through the menu wins.
		SoundManager.setSoundON(true);
		Robolectric.buildActivity(LogoActivity.class).setup();
		assertTrue(SoundManager.isStreamMusicMuted());
		DashboardActivity next = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		assertFalse(SoundManager.isSoundON());
		assertNull(player(next));

		next.onCreateOptionsMenu(new RoboMenu(next));
		next.onOptionsItemSelected(next.menu.getItem(0));
		assertNotNull(player(next));
		assertTrue(player(next).isPlaying());
		assertFalse(SoundManager.isStreamMusicMuted());
	}
}
