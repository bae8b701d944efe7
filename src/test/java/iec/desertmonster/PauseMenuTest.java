/*
 * Goes through the pause menu's buttons in one level: resume and the back key, then the sound and
 * music icons and their stored record. Help's back icon must return to the game, still paused.
 * Restart reruns the level, and main menu leads to level select. A last level, left untouched,
 * must pause itself no sooner than 9.5 seconds after play starts.
 */
package iec.desertmonster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PauseMenuTest {

	@Test
	public void pauseMenuResumesRestartsLeavesHelpsAndSetsSounds() {
		GameDriver game = GameDriver.startToMainMenu();
		Menu menu = MainCanvas.menu;
		OctopusBlasts ob = game.playLevel(1);

		game.tap(40, 760); // pause icon
		game.waitFor("the pause menu", () -> ob.gameState == 3);
		game.frames(2);
		game.tap(240, 260); // resume
		assertEquals(0, ob.gameState);
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor("the pause menu", () -> ob.gameState == 3);

		game.tap(240, 740); // sound icon
		game.tap(352, 740); // music icon
		assertEquals(0, menu.soundSet);
		assertEquals(0, menu.musicSet);
		// Settings changed in the pause menu go to the same record as the main menu's, sound then
		// music.
		assertArrayEquals(new int[] { 0, 0 }, new IECRecordStore().readIntArrays(SetValues.Rms_MusicName, 2)[0]);

		game.tap(128, 740); // help icon
		// Help from the pause menu puts the canvas back to status 0 with the menu on help, yet the
		// level is kept, so help's back icon returns to status 1 with the game still paused.
		assertEquals(0, game.canvas().status);
		assertEquals(3, menu.status);
		assertNotNull(menu.helpT);
		game.frames(2);
		game.tap(40, 760); // its back icon: the paused game
		assertEquals(1, game.canvas().status);
		assertEquals(3, ob.gameState);
		game.frames(2);

		// Restart sends the same level object back to its banner (gameState 1).
		game.tap(240, 420); // restart
		assertEquals(1, ob.gameState);
		game.waitFor("play", () -> ob.gameState == 0);
		game.tap(40, 760);
		game.waitFor("the pause menu", () -> ob.gameState == 3);
		game.tap(240, 580); // main menu: level select
		game.waitFor("level select", () -> game.canvas().status == 0 && menu.status == 7);

		game.tapLevel(1);
		OctopusBlasts alone = game.canvas().ob;
		game.waitFor("play", () -> game.canvas().status == 1 && alone.gameState == 0);
		// Nothing is tapped after play starts, and the clock is read once play is reached, so the
		// wait measures the idle time alone.
		long start = System.currentTimeMillis();
		game.waitFor("the game to pause itself", () -> alone.gameState == 3);
		assertTrue(System.currentTimeMillis() - start >= 9500);
	}
}
