/*
 * Tapping the main menu's sound and music icons flips both settings from 1 to 0 and writes them to
 * the record store as one two-int record, sound first. A restarted game reads them back.
 */
package iec.desertmonster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MainMenuSettingsTest {

	@Test
	public void soundAndMusicIconsFlipAndTheNextStartReadsThemBack() {
		GameDriver game = GameDriver.startToMainMenu();
		Menu menu = MainCanvas.menu;
		assertEquals(1, menu.soundSet);
		assertEquals(1, menu.musicSet);

		game.tap(392, 730); // sound icon
		game.tap(292, 730); // music icon
		assertEquals(0, menu.soundSet);
		assertEquals(0, menu.musicSet);
		// The first record holds sound then music, so both are 0 here.
		assertArrayEquals(new int[] { 0, 0 }, new IECRecordStore().readIntArrays(SetValues.Rms_MusicName, 2)[0]);

		// restart destroys the activity and starts a new one, so the values below come from the
		// store, not from the old Menu.
		game.restart();
		assertEquals(0, MainCanvas.menu.soundSet);
		assertEquals(0, MainCanvas.menu.musicSet);
		game.tap(392, 730);
		// A single sound tap after restart changes only the first int, which shows sound is stored
		// first.
		assertArrayEquals(new int[] { 1, 0 }, new IECRecordStore().readIntArrays(SetValues.Rms_MusicName, 2)[0]);
	}
}
