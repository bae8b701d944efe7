/*
 * Lays a board and taps pairs. Unlike desserts, and a pair of 3s walled in by 4s, must leave the
 * score and the board as they were. Two 1s joined by a path that goes right, down, then right
 * through empty cells must score and clear.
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
public class PlayTest {

	@Test
	public void sameDessertsJoinedByAPathWithTwoTurnsScoreAndClear() {
		GameDriver game = GameDriver.startToMainMenu();
		OctopusBlasts ob = game.playLevel(1);
		String[] rows = new String[12];
		rows[0] = "2 4 4 4 4 4";
		rows[1] = "1 0 0 4 4 4";
		rows[2] = "3 4 0 4 4 4";
		rows[3] = "4 4 0 0 1 4";
		for (int i = 4; i < rows.length; i++) {
			rows[i] = "4 4 4 4 4 3";
		}
		// setBoard returns the game's own array, so a deep copy taken now is what the later checks
		// compare against.
		int[][] board = game.setBoard(rows);
		int[][] before = copy(board);

		game.tapCell(0, 0); // 2 beside 4: different desserts
		game.tapCell(0, 1);
		game.tapCell(2, 0); // 3 and 3, walled in
		game.tapCell(4, 5);
		assertEquals(0, ob.totalScore);
		assertArrayEquals(before, copy(board));

		game.tapCell(1, 0); // 1 and 1: right, down, right
		game.tapCell(3, 4);
		assertTrue(ob.totalScore > 0);
		// Linked cells turn negative first and go to 0 once cleared; the 4 beside the path must
		// stay.
		assertTrue(board[1][0] < 0 && board[3][4] < 0);
		game.waitFor("the pair to clear", () -> board[1][0] == 0 && board[3][4] == 0);
		assertEquals(4, board[1][3]);
	}

	/**
	 * Each row is cloned, because cloning only the outer array would share its rows with the live
	 * board.
	 */
	private static int[][] copy(int[][] board) {
		int[][] copy = new int[board.length][];
		for (int i = 0; i < board.length; i++) {
			copy[i] = board[i].clone();
		}
		return copy;
	}
}
