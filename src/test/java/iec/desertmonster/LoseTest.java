package iec.desertmonster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LoseTest {

	@Test
	public void rowsReachingTheTopEndTheGameThenRestartOrLevelSelect() {
		GameDriver game = GameDriver.startToMainMenu();
		OctopusBlasts ob = game.playLevel(1);
		ob.upOtherTimeParam = 0; // the rows rise every frame
		game.waitFor("game over", () -> ob.gameState == 6);
		assertEquals(0, ob.selectBuoy); // the first row stays at the top

		game.tap(440, 760); // right key: the level again
		assertEquals(1, ob.gameState);
		// After a restart the banner runs again (state 1) and selectBuoy is back at -4.
		assertEquals(-4, ob.selectBuoy);
		game.waitFor("play", () -> ob.gameState == 0);
		// Set to 0 again for the second loss.
		ob.upOtherTimeParam = 0;
		game.waitFor("game over", () -> ob.gameState == 6);

		game.tap(40, 760); // left key: level select
		game.waitFor("level select", () -> game.canvas().status == 0 && MainCanvas.menu.status == 7);
		game.frames(2);
	}
}
