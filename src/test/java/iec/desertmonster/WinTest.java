/*
 * Wins level 1 by linking the one pair on a nearly empty board, then checks the saved stars and
 * score, the level select's unlock of level 2, the right key's move to stage 2, and that the
 * unlock outlives a restart.
 */
package iec.desertmonster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WinTest {

	@Test
	public void clearingTheLastRowWinsSavesTheStarsAndOpensLevelTwo() {
		GameDriver game = GameDriver.startToMainMenu();
		OctopusBlasts ob = winLevelOne(game);
		int[][] records = new IECRecordStore().readIntArrays(SetValues.Rms_name, 2);
		assertEquals(2, records.length);
		assertTrue(records[0][1] > 10000); // the link and the time bonus
		assertTrue(records[0][0] >= 2);
		assertArrayEquals(new int[2], records[1]);
		game.waitFor("the win board's stars", () -> ob.scoreStarNo == records[0][0]);

		game.tap(40, 760); // left key: level select
		game.waitFor("level select", () -> game.canvas().status == 0 && MainCanvas.menu.status == 7);
		assertEquals("2", MainCanvas.menu.bm.menuLevel[0][1]);

		game.tapLevel(1);
		OctopusBlasts again = winLevelOne(game);
		game.tap(440, 760); // right key: the next level
		assertEquals(2, again.stageNo);
		assertEquals(1, again.gameState);
		assertEquals(12, again.gameData.length);

		game.restart();
		BarrierMenu bm = game.openLevelSelect();
		assertEquals(2, bm.level);
		assertEquals("2", bm.menuLevel[0][1]);
	}

	/** Plays level 1 on a board whose last row holds one pair, links it and waits for the win board. */
	private static OctopusBlasts winLevelOne(GameDriver game) {
		OctopusBlasts ob = game.canvas().ob;
		// Reuses a stage-1 game already on the canvas and waits for it to reach play, instead of
		// starting another.
		if (ob == null || ob.stageNo != 1) {
			ob = game.playLevel(1);
		} else {
			OctopusBlasts level = ob;
			game.waitFor("play", () -> game.canvas().status == 1 && level.gameState == 0);
		}
		// Only the bottom row's first two cells hold tile 1, so linking them clears the board.
		game.setBoard("0 0 0 0 0 0", "0 0 0 0 0 0", "0 0 0 0 0 0", "0 0 0 0 0 0", "1 1 0 0 0 0");
		game.tapCell(4, 0);
		game.tapCell(4, 1);
		// An effectively final copy of ob, which the lambda needs because ob is reassigned above.
		OctopusBlasts level = ob;
		game.waitFor("the win board", () -> level.gameState == 5);
		return ob;
	}
}
