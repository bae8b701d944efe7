package iec.desertmonster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** What a link sets off on the board, and the big desserts a level's settings ask for. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BoardRulesTest {

	private GameDriver game;
	private OctopusBlasts ob;

	@Test
	public void bigDessertsCombosBombsChargesAndFloatingDessertsFollowTheRules() {
		game = GameDriver.startToMainMenu();
		assertBigDessertsOfTheLevelSettings(5);
		assertBigDessertsOfTheLevelSettings(36);
		ob = game.playLevel(1);
		ob.effectTime = Long.MAX_VALUE / 2; // no random bomb lands during the test

		// a link, then two more of the same within the combo window: the second combo adds a charge
		int[][] combo = game.layOverWalls("7 7 7 7 7 7", "7 7 7 7 7 7", "1 1 1 1 0 7");
		game.tapCell(2, 0);
		game.tapCell(2, 1);
		game.tapCell(2, 2);
		assertEquals(1, ob.batterTimes);
		game.tapCell(2, 3);
		assertEquals(2, ob.batterTimes);
		// Linked desserts go negative while they clear and become 0 afterwards.
		assertTrue(combo[2][2] < 0 && combo[2][3] < 0);
		assertEquals(99, combo[2][4]); // the only empty cell beside a dessert

		// a link beside a bomb: it clears the desserts around it
		int[][] bomb = game.layOverWalls("7 7 7 7 7 7", "7 7 7 7 7 7", "2 2 98 7 7 7", "7 7 7 7 7 7");
		game.tapCell(2, 0);
		game.tapCell(2, 1);
		// The bomb plays out over frames, so the wait is for its cell to clear and no effect to
		// remain.
		game.waitFor("the bomb", () -> ob.v_Effect.isEmpty() && bomb[2][2] == 0);
		// The 3x3 block round the bomb at 2,2 clears, walls included. Cells 1,0 and 2,4 lie
		// outside it and keep their walls.
		assertEquals(0, bomb[1][1] + bomb[1][2] + bomb[1][3] + bomb[2][3] + bomb[3][1] + bomb[3][2] + bomb[3][3]);
		assertEquals(7, bomb[1][0]);
		assertEquals(7, bomb[2][4]);

		// a link beside a charge: it clears its column downward
		int[][] charge = game.layOverWalls("7 7 7 7 7 7", "3 3 99 7 7 7");
		game.tapCell(1, 0);
		game.tapCell(1, 1);
		// The charge at 1,2 clears column 2 from its own row down, walls included. Column 3 beside
		// it is left alone.
		game.waitFor("the charge", () -> ob.v_Effect.isEmpty() && charge[4][2] == 0);
		assertEquals(0, charge[1][2] + charge[2][2] + charge[3][2]);
		assertEquals(7, charge[2][3]);

		// desserts cut off from the bottom row fly away
		int[][] last = game.layOverWalls("0 0 0 0 0 0", "0 0 5 0 0 0", "0 0 4 0 0 0", "0 0 4 0 0 0");
		// Linking the two 4s leaves the 5 at 1,2 over empty cells, cut off from the walls below.
		game.tapCell(2, 2);
		game.tapCell(3, 2);
		game.waitFor("the dessert to fly away", () -> last[1][2] == 0);
		assertEquals(7, last[4][2]);

		// a fourth combo turns the desserts into the linked one for a while; then a 2x2 dessert
		// comes back whole, on a board risen past its first rows
		int[][] turned = game.layOverWalls("0 0 0 0 0 0", "0 0 0 0 0 0", "0 0 0 0 0 0", "0 0 0 0 0 0",
				"7 7 7 7 7 7", "6 6 6 6 6 6", "7 58 158 7 7 7", "7 258 358 7 7 7");
		// selectBuoy 2 shows the board from data row 2; tapCell subtracts it to find each cell on
		// screen.
		ob.selectBuoy = 2;
		for (int j = 0; j < 6; j++) {
			game.tapCell(5, j);
		}
		assertEquals(4, ob.batterTimes);
		// While the super combo lasts, even the 2x2 dessert's top-left part reads as 6, the linked
		// dessert.
		assertEquals(6, turned[6][1]);
		game.waitFor("the super combo to end", () -> ob.changTime == 0);
		// When changTime runs out, all four parts of the 2x2 dessert are back in place.
		assertArrayEquals(new int[] { 7, 58, 158, 7 }, Arrays.copyOf(turned[6], 4));
		assertArrayEquals(new int[] { 7, 258, 358, 7 }, Arrays.copyOf(turned[7], 4));
	}

	/** The level's map with as many 2x2 desserts as its settings ask for, each a whole block. */
	private static void assertBigDessertsOfTheLevelSettings(int stage) {
		int[][][] level = SetBarrier.barrierSet(stage);
		int[][] map = level[1];
		// The map's row count grows with the stage. Stage 5 gives 12 + 4 * 8 / 35 = 12 + 0 = 12
		// rows; stage 36 gives 12 + 35 * 8 / 35 = 20.
		assertEquals(12 + (stage - 1) * 8 / 35, map.length);
		int big = 0;
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < 7; j++) {
				// A value from 51 to 99 marks a block's top-left part. The top-right adds 100 and
				// the lower parts add 200 and 300, e.g. 58, 158, 258, 358.
				if (map[i][j] > 50 && map[i][j] < 100) {
					big++;
					assertEquals(map[i][j] + 100, map[i][j + 1]);
					assertEquals(map[i][j] + 200, map[i + 1][j]);
					assertEquals(map[i][j] + 300, map[i + 1][j + 1]);
				}
			}
		}
		// level[0][1][0] must equal the number of blocks found.
		assertEquals(level[0][1][0], big);
	}
}
