/*
 * Checks that the theme plays looped from its raw resource during a level, and that SoundPool
 * effects play on a menu click and on a link. Turning sound and music off in the pause menu
 * silences both after resume. Turning music back on starts the theme again.
 */
package iec.desertmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MusicAndSoundsTest {

	@Test
	public void theThemeLoopsAndFollowsTheMusicSettingAndEffectsFollowTheSoundSetting() {
		GameDriver game = GameDriver.startToMainMenu();
		// Robolectric's SoundPool shadow records each resource played, so the test can ask what
		// sounded.
		ShadowSoundPool sounds = shadowOf(MainCanvas.menu.sp);
		game.tap(88, 730); // help icon
		assertTrue(sounds.wasResourcePlayed(R.raw.click));
		game.tap(40, 760);

		OctopusBlasts ob = game.playLevel(1);
		MediaPlayer theme = GameDriver.musicPlayer();
		assertEquals(R.raw.dessetmonster, shadowOf(theme).getSourceResId());
		assertTrue(theme.isLooping());
		assertTrue(theme.isPlaying());

		game.setBoard("1 1 2 3 2 3", "2 3 2 3 1 1", "3 2 3 2 3 2", "2 3 2 3 2 3", "3 2 3 2 3 2", "2 3 2 3 2 3");
		game.tapCell(0, 0);
		game.tapCell(0, 1);
		assertTrue(sounds.wasResourcePlayed(R.raw.connect));

		game.tap(40, 760); // pause
		game.waitFor("the pause menu", () -> ob.gameState == 3);
		game.tap(240, 740); // sound off
		game.tap(352, 740); // music off
		// The record is cleared here, so only what plays after resume counts.
		sounds.clearPlayed();
		game.tap(240, 260); // resume
		assertFalse(theme.isPlaying());
		// The first link's combo window must close before the next pair is tapped.
		game.waitFor("the combo window to close", () -> ob.v_selectData.isEmpty());
		game.tapCell(1, 4);
		game.tapCell(1, 5);
		// A negative cell shows the link was made even though no sound played for it.
		assertTrue(ob.gameData[1][4] < 0);
		assertFalse(sounds.wasResourcePlayed(R.raw.connect));
		assertFalse(sounds.wasResourcePlayed(R.raw.click));

		game.tap(40, 760);
		game.waitFor("the pause menu", () -> ob.gameState == 3);
		game.tap(352, 740); // music on
		game.tap(240, 260);
		assertTrue(theme.isPlaying());
	}
}
