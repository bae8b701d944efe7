package iec.desertmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartTest {

	@Test
	public void showsBothLogosThenTheMainMenuWithTheGameLoopRunning() throws InterruptedException {
		// the game loop starts inside the activity's setup, which on a slow machine outlasts logo 1:
		// a watcher notes each menu screen from the start on, until logo 1 has led to the main menu
		List<Integer> shown = new CopyOnWriteArrayList<>();
		Thread watcher = new Thread(() -> {
			// Ends once logo 1 (21) has been seen and the last status noted is the main menu (0).
			while (!shown.contains(21) || shown.get(shown.size() - 1) != 0) {
				Menu menu = MainCanvas.menu;
				// A status is added only when it differs from the last, so the list is the order
				// of screens.
				if (menu != null && (shown.isEmpty() || shown.get(shown.size() - 1) != menu.status)) {
					shown.add(menu.status);
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon, so a watcher that never ends cannot keep the JVM running.
		watcher.setDaemon(true);
		watcher.start();
		GameDriver game = GameDriver.start();
		assertSame(game.controller.get(), GameMID.gm);
		// The qualifiers give 480x800 dp at mdpi, one pixel per dp.
		assertEquals(480, Set.width);
		assertEquals(800, Set.height);
		game.waitFor("the main menu", () -> game.canvas().status == 0 && MainCanvas.menu.status == 0);
		// The join is bounded at 1 s; the assertions below print the list if the watcher never
		// finished.
		watcher.join(1000);
		assertTrue("logo 1: " + shown, shown.contains(21));
		// Statuses before logo 1 are ignored. From logo 1 on, the order must start 21, 22 and end
		// at 0.
		List<Integer> fromLogo1 = shown.subList(shown.indexOf(21), shown.size());
		assertEquals("logo 1, then logo 2: " + shown, Arrays.asList(21, 22), fromLogo1.subList(0, 2));
		assertEquals(0, (int) fromLogo1.get(fromLogo1.size() - 1));
		game.frames(3);
	}
}
