/*
 * Checks that pausing the activity through Robolectric's controller puts a running level into its
 * pause menu (gameState 3) and silences the theme. An Android resume alone does not restart play;
 * only the pause menu's resume tap does. A second pass pauses and resumes the activity on the
 * loading screen that leads back to level select.
 */
package iec.desertmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ActivityPauseTest {

	@Test
	public void pausingTheActivityStopsTheGameAndItsMusicUntilThePlayerResumes() {
		GameDriver game = GameDriver.startToMainMenu();
		OctopusBlasts ob = game.playLevel(1);
		assertTrue(GameDriver.musicPlayer().isPlaying());

		// controller.pause() runs the activity's onPause, the path Android takes when another app
		// comes to the front.
		game.controller.pause();
		assertEquals(3, ob.gameState);
		assertFalse(GameDriver.musicPlayer().isPlaying());
		game.controller.resume();
		// Five frames give the game loop time to act on the resume, and the level must still be
		// paused and silent after them.
		game.frames(5);
		assertEquals(3, ob.gameState);
		assertFalse(GameDriver.musicPlayer().isPlaying());

		game.tap(240, 260); // resume
		assertEquals(0, ob.gameState);
		assertTrue(GameDriver.musicPlayer().isPlaying());

		// paused and resumed on the loading screen that leads back to level select, the level gone
		game.tap(40, 760); // pause icon
		game.waitFor("the pause menu", () -> ob.gameState == 3);
		game.tap(240, 580); // main menu
		// A null ob shows the level was let go while loading goes on.
		game.waitFor("the loading screen", () -> game.canvas().status == 12 && game.canvas().ob == null);
		game.controller.pause();
		game.controller.resume();
		game.waitFor("level select", () -> game.canvas().status == 0 && MainCanvas.menu.status == 7);
		// A musicSet still at 1 shows that pausing during loading left the music setting as it
		// was.
		assertEquals(1, MainCanvas.menu.musicSet);
	}
}
