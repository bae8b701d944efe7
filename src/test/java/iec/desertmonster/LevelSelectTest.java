/*
 * On a first start, level select opens only level 1, and its record store holds one record that is
 * still found after closing. A tap on locked level 2 starts nothing. Horizontal drags turn the
 * pages, and going back from the first page reaches the last.
 */
package iec.desertmonster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LevelSelectTest {

	@Test
	public void firstStartOpensOnlyLevelOneAndSwipesTurnThePages() {
		GameDriver game = GameDriver.startToMainMenu();
		BarrierMenu bm = game.openLevelSelect();
		assertEquals(1, bm.level);
		assertEquals("1", bm.menuLevel[0][0]);
		assertEquals("n", bm.menuLevel[0][1]);
		IECRecordStore store = new IECRecordStore();
		assertEquals(1, store.hasRecordNum(SetValues.Rms_name));
		store.closeRMS(); // closed, it opens again for its next use
		assertEquals(1, store.hasRecordNum(SetValues.Rms_name));

		game.tapLevel(2); // locked
		assertEquals(0, game.canvas().status);
		assertEquals(7, MainCanvas.menu.status);

		// A 300-pixel drag to the left turns to the next page; waiting for barrierOffest to reach
		// 0 lets the slide finish before the next drag.
		game.drag(400, 400, 100, 400);
		assertEquals(1, bm.selectPage);
		game.waitFor("the page to settle", () -> bm.barrierOffest == 0);
		game.drag(100, 400, 400, 400);
		assertEquals(0, bm.selectPage);
		game.waitFor("the page to settle", () -> bm.barrierOffest == 0);
		game.drag(100, 400, 400, 400); // before the first page comes the last
		assertEquals(3, bm.selectPage);
		game.waitFor("the page to settle", () -> bm.barrierOffest == 0);

		game.tap(40, 760); // back icon
		assertEquals(0, game.canvas().status);
		assertEquals(0, MainCanvas.menu.status);
		// Two frames make sure the main menu is drawn after level select is left.
		game.frames(2);
	}
}
