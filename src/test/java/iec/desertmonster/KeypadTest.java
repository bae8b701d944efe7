/*
 * Plays from the main menu with keys alone. Fire opens level select, the keypad's 2, 4, 6 and 8
 * move the level cursor, and 5 opens the level. In play the same keys move the board cursor and 5
 * selects a dessert, so two 1s side by side are selected in turn and linked. Each in-game key goes
 * through gameKey, which waits until the game loop has taken it.
 */
package iec.desertmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class KeypadTest {

	@Test
	public void keysAloneOpenALevelAndLinkTwoDesserts() {
		GameDriver game = GameDriver.startToMainMenu();
		Menu menu = MainCanvas.menu;
		game.key(KeyEvent.KEYCODE_DPAD_CENTER); // fire
		assertEquals(7, menu.status);
		// Back returns to the main menu, where 5 acts as fire and opens level select again.
		game.key(KeyEvent.KEYCODE_BACK);
		game.key(KeyEvent.KEYCODE_5);
		assertEquals(7, menu.status);

		BarrierMenu bm = menu.bm;
		// 6 moves right and 8 moves down, taking the cursor from (0,0) to row 1, column 1; 2 and 4
		// then bring it back.
		game.key(KeyEvent.KEYCODE_6);
		game.key(KeyEvent.KEYCODE_8);
		assertEquals(1, bm.selectI);
		assertEquals(1, bm.selectJ);
		game.key(KeyEvent.KEYCODE_2);
		game.key(KeyEvent.KEYCODE_4);
		assertEquals(0, bm.selectI);
		assertEquals(0, bm.selectJ);
		game.key(KeyEvent.KEYCODE_5);
		OctopusBlasts ob = game.canvas().ob;
		assertEquals(1, ob.stageNo);
		game.waitFor("play", () -> game.canvas().status == 1 && ob.gameState == 0);

		// A checkerboard of 2s and 3s, with row 2 starting with two 1s for the keys to link.
		String[] rows = new String[12];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = i % 2 == 0 ? "2 3 2 3 2 3" : "3 2 3 2 3 2";
		}
		rows[2] = "1 1 2 3 2 3";
		int[][] board = game.setBoard(rows);
		assertEquals(2, ob.selectBuoy + ob.selectI); // the cursor starts on row 2, column 0
		// 8 moves the cursor down one data row and 2 moves it back up; selectBuoy plus selectI is
		// the cursor's row in the board data.
		game.gameKey(KeyEvent.KEYCODE_8);
		assertEquals(3, ob.selectBuoy + ob.selectI);
		game.gameKey(KeyEvent.KEYCODE_2);
		game.gameKey(KeyEvent.KEYCODE_6);
		assertEquals(2, ob.selectBuoy + ob.selectI);
		assertEquals(1, ob.selectJ);
		game.gameKey(KeyEvent.KEYCODE_4);
		assertEquals(0, ob.selectJ);
		game.gameKey(KeyEvent.KEYCODE_5);
		assertEquals(2, ob.selectedI);
		assertEquals(0, ob.selectedJ);
		// With the first 1 selected, moving right and pressing 5 on the second 1 makes the link,
		// and both cells turn negative as they clear.
		game.gameKey(KeyEvent.KEYCODE_6);
		game.gameKey(KeyEvent.KEYCODE_5);
		assertTrue(ob.totalScore > 0);
		assertTrue(board[2][0] < 0 && board[2][1] < 0);
	}
}
