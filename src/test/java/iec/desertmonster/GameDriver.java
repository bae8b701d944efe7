package iec.desertmonster;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts GameMID as Android does and drives it as a player: touches, keys, waiting. */
class GameDriver {

	final ActivityController<GameMID> controller;

	private GameDriver() {
		// the host's part: Robolectric's MediaPlayer plays a data source only once it knows it
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(GameMID.class).setup();
	}

	/** Starts the game and waits for the main menu. */
	static GameDriver startToMainMenu() {
		GameDriver game = new GameDriver();
		game.waitFor("the main menu", () -> game.canvas().status == 0 && MainCanvas.menu.status == 0);
		return game;
	}

	static GameDriver start() {
		return new GameDriver();
	}

	/**
	 * Ends the activity and starts the game again. The old game loop never ends: in a real
	 * restart its process is gone, so here it is left idling (MainCanvas.BACK).
	 */
	GameDriver restart() {
		MainCanvas old = canvas();
		controller.pause().stop().destroy();
		old.status = MainCanvas.BACK;
		return startToMainMenu();
	}

	MainCanvas canvas() {
		return GameMID.sc;
	}

	void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("waited in vain for " + what);
			}
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(20);
		}
	}

	/** Waits for the game loop to run a few frames. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			long start = canvas().start;
			waitFor("a frame", () -> canvas().start != start);
		}
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		canvas().dispatchTouchEvent(event);
		event.recycle();
	}

	void drag(int x, int y, int toX, int toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** A private field of the game's, read as the screen would show it. */
	static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
