package iec.desertmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The paths that join two desserts: at most two turns, through empty cells or around the board. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LinkRulesTest {

	private GameDriver game;
	private OctopusBlasts ob;

	@Test
	public void pathsWithAtMostTwoTurnsLinkAndOthersDoNot() {
		game = GameDriver.startToMainMenu();
		ob = game.playLevel(1);

		// each case has a dessert type of its own; 7 is a wall
		assertLinks(true, 2, 0, 2, 3, "7 7 7 7 7 7", "7 7 7 7 7 7", "1 0 0 1 7 7"); // straight
		assertLinks(true, 1, 0, 2, 1, "7 7 7 7 7 7", "2 0 7 7 7 7", "7 2 7 7 7 7"); // one turn
		// 0,0 to 0,5 in row 0: the path runs above the board.
		assertLinks(true, 0, 0, 0, 5, "3 7 7 7 7 3"); // over the top
		assertLinks(true, 1, 5, 3, 5, "7 7 7 7 7 7", "7 7 7 7 7 4", "7 7 7 7 7 7", "7 7 7 7 7 4"); // round the right
		// 1,0 to 3,2 goes right, down, right, down: three turns, so it is refused.
		assertLinks(false, 1, 0, 3, 2, "7 7 7 7 7 7", "5 0 7 7 7 7", "7 0 0 7 7 7", "7 7 5 7 7 7"); // three turns

		int[][] board = game.layOverWalls("7 7 7 7 7 7", "7 58 158 8 7 7", "7 258 358 7 7 7"); // a 2x2 dessert, the eighth, beside a single one
		game.tapCell(2, 2);
		game.tapCell(1, 3);
		// Any part of the 2x2 dessert links the whole block. Its top-left goes negative and the
		// other three parts become 0.
		assertTrue(board[1][1] < 0 && board[1][3] < 0);
		assertEquals(0, board[1][2] + board[2][1] + board[2][2]);
	}

	private void assertLinks(boolean links, int i1, int j1, int i2, int j2, String... top) {
		int[][] board = game.layOverWalls(top);
		// The score is read before the taps: a link must raise it and a refused link must leave it
		// as it was.
		int score = ob.totalScore;
		game.tapCell(i1, j1);
		game.tapCell(i2, j2);
		assertEquals(links, board[i1][j1] < 0 && board[i2][j2] < 0);
		assertEquals(links, ob.totalScore > score);
	}
}
