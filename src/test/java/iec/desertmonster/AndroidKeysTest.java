/*
 * Drives Android's back and volume keys through GameDriver.key on each screen in turn: the main
 * menu, level select, a running level and its pause menu. On the main menu, back opens an exit
 * dialog. Its negative button keeps the activity, and its positive button finishes it and kills
 * the process. Each volume key moves the music stream by one step.
 */
package iec.desertmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AndroidKeysTest {

	@Test
	public void backAndVolumeKeysDoWhatEachScreenSays() {
		GameDriver game = GameDriver.startToMainMenu();
		GameMID activity = game.controller.get();
		Menu menu = MainCanvas.menu;

		game.key(KeyEvent.KEYCODE_BACK);
		// Robolectric keeps the last dialog built, so the one the back key opened is read without
		// a view lookup.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Dessert Monster v1.0", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the dismiss posted by the click run before isShowing is
		// checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(0, menu.status);

		AudioManager audio = activity.getSystemService(AudioManager.class);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0); // Robolectric's raises no stream from 0
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		game.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		game.openLevelSelect();
		// On level select, back returns to the main menu (status 0) at once, with no dialog.
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, menu.status);

		OctopusBlasts ob = game.playLevel(1);
		// In play, the first back opens the pause menu and the second leaves for level select; the
		// game loop takes each one, hence the waits.
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor("the pause menu", () -> ob.gameState == 3);
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor("level select", () -> game.canvas().status == 0 && menu.status == 7);

		// Two backs: the first goes from level select to the main menu, the second opens the exit
		// dialog.
		game.key(KeyEvent.KEYCODE_BACK);
		game.key(KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		// ShadowProcess only records the kill, so the test process goes on and can still assert.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
