package iec.desertmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartTest {

	@Test
	public void showsBothLogosThenTheMainMenuWithTheGameLoopRunning() {
		GameDriver game = GameDriver.start();
		assertSame(game.controller.get(), GameMID.gm);
		assertEquals(480, Set.width);
		assertEquals(800, Set.height);
		game.waitFor("logo 1", () -> MainCanvas.menu.status == 21);
		game.waitFor("logo 2", () -> MainCanvas.menu.status == 22);
		game.waitFor("the main menu", () -> game.canvas().status == 0 && MainCanvas.menu.status == 0);
		game.frames(3);
	}
}
