/*
 * Opens level 1 and checks what loading sets up. The board must match the map asset: a '1' in the
 * map gives a dessert of type 1 to 3, and anything else gives an empty cell. The level's timing
 * settings are checked too. Then the level banner (gameState 1) must move before play (gameState
 * 0) starts.
 */
package iec.desertmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LevelStartTest {

	@Test
	public void levelOneLoadsItsMapAndSettingsThenTheBannerRunsThenPlay() throws Exception {
		GameDriver game = GameDriver.startToMainMenu();
		game.openLevelSelect();
		game.tapLevel(1);
		assertEquals(12, game.canvas().status); // loading
		OctopusBlasts ob = game.canvas().ob;
		assertEquals(1, ob.stageNo);

		// The map's first line holds the row count in braces, and each later line, read from its
		// second character, marks one row's seven cells.
		List<String> map = Files.readAllLines(Paths.get("src/main/assets/map/1.txt"));
		assertEquals(Integer.parseInt(map.get(0).replaceAll("[{}]", "")), ob.gameData.length);
		for (int i = 0; i < ob.gameData.length; i++) {
			for (int j = 0; j < 7; j++) {
				int cell = ob.gameData[i][j];
				if (map.get(i + 1).charAt(j + 1) == '1') {
					assertTrue(cell >= 1 && cell <= 3); // level 1's desserts
				} else {
					assertEquals(0, cell);
				}
			}
		}
		assertEquals(6, ob.twoBatterTimeParam);
		assertEquals(20, ob.upOtherTimeParam);
		assertFalse(ob.haveFish);
		assertEquals(60 * ob.secondTimes, ob.totalTimeStep);

		// Status 12 lasts while loading and turns to 1 once the level runs.
		game.waitFor("the game", () -> game.canvas().status == 1);
		assertEquals(1, ob.gameState); // the level banner
		game.waitFor("the banner to move", () -> ob.startStep > 0);
		game.waitFor("play", () -> ob.gameState == 0);
		game.frames(3);
	}
}
