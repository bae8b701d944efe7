package iec.desertmonster;

import static org.junit.Assert.fail;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;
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
		// the host's part: Robolectric's MediaPlayer plays a data source only once it knows it. Each
		// loop of its simulated playback doubles its scheduled events: an hour long, none loops here.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup() takes the activity through create, start and resume as Android would. The game
		// loop starts inside it.
		controller = Robolectric.buildActivity(GameMID.class).setup();
	}

	/** Starts the game and waits for the main menu. */
	static GameDriver startToMainMenu() {
		GameDriver game = new GameDriver();
		// Canvas status 0 with menu status 0 is the main menu.
		game.waitFor("the main menu", () -> game.canvas().status == 0 && MainCanvas.menu.status == 0);
		return game;
	}

	static GameDriver start() {
		return new GameDriver();
	}

	/**
	 * Ends the activity and starts the game again. The old game loop ends once it sees its
	 * activity destroyed; until then it idles (MainCanvas.BACK), touching nothing of the new game.
	 */
	GameDriver restart() {
		// Held before the restart, because GameMID.sc points at the new canvas once the new
		// activity is set up.
		MainCanvas old = canvas();
		controller.pause().stop().destroy();
		// Set after destroy and before the new start, so the old loop idles and never runs
		// alongside the new game.
		old.status = MainCanvas.BACK;
		return startToMainMenu();
	}

	MainCanvas canvas() {
		return GameMID.sc;
	}

	void waitFor(String what, BooleanSupplier condition) {
		// A 30 s wall-clock deadline; a condition never met fails the test with its name.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("waited in vain for " + what);
			}
			try {
				// The sleep gives the game loop's own thread real time to run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// the main looper's clock keeps to real time
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	/** Waits for the game loop to run a few frames. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			// canvas().start changes once per frame, so each wait covers at least one frame.
			long start = canvas().start;
			waitFor("a frame", () -> canvas().start != start);
		}
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time equals event time and metaState is 0: each touch stands alone.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		canvas().dispatchTouchEvent(event);
		// Recycled only after dispatch returns, since the event came from the pool.
		event.recycle();
	}

	/** From the main menu: the start string opens level select. */
	BarrierMenu openLevelSelect() {
		// (240, 620) is on the 480x800 screen that the tests' qualifiers set.
		tap(240, 620);
		waitFor("level select", () -> MainCanvas.menu.status == 7);
		return MainCanvas.menu.bm;
	}

	/** Taps level n's icon on the first page of level select. */
	void tapLevel(int n) {
		// Icons lie in a 3-wide grid, 140 px apart from x 30 and 125 px apart from y 260, and each
		// is tapped 70, 60 into its cell. Level 5 is tapped at (240, 445).
		tap(30 + 140 * ((n - 1) % 3) + 70, 260 + 125 * ((n - 1) / 3) + 60);
	}

	/** From the main menu: opens level n and waits for play to start. */
	OctopusBlasts playLevel(int n) {
		openLevelSelect();
		tapLevel(n);
		// Read right after the tap, while the level is still loading; the same object then runs
		// play.
		OctopusBlasts ob = canvas().ob;
		waitFor("play", () -> canvas().status == 1 && ob.gameState == 0);
		return ob;
	}

	/** Lays rows of dessert types ("1 0 2 ...", from the first row down) as the running level's board. */
	int[][] setBoard(String... rows) {
		// Rows are 7 wide. Cells past a string's count stay 0, so six-value rows leave column 6
		// empty.
		int[][] board = new int[rows.length][7];
		for (int i = 0; i < rows.length; i++) {
			String[] cells = rows[i].split(" ");
			for (int j = 0; j < cells.length; j++) {
				board[i][j] = Integer.parseInt(cells[j]);
			}
		}
		OctopusBlasts ob = canvas().ob;
		// Board, row count and selection are set together while holding the canvas's monitor.
		synchronized (canvas()) {
			ob.gameData = board;
			ob.data_vertical_no = rows.length;
			ob.selectedI = -1; // as on any new board, nothing is selected
			ob.selectedJ = -1;
		}
		// This is the array the game now holds, so tests watch its cells change.
		return board;
	}

	/**
	 * Once the last link has settled (its combo window closed, its effects over), lays the top
	 * rows given over a 12-row board of walls (7).
	 */
	int[][] layOverWalls(String... top) {
		OctopusBlasts ob = canvas().ob;
		// The previous link's combo and effects must finish before the board is replaced.
		waitFor("the last link to settle", () -> ob.v_selectData.isEmpty() && ob.v_Effect.isEmpty());
		String[] rows = new String[12];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = i < top.length ? top[i] : "7 7 7 7 7 7";
		}
		return setBoard(rows);
	}

	/** Taps the board's cell at data row i, column j, where the level shows it now. */
	void tapCell(int i, int j) {
		OctopusBlasts ob = canvas().ob;
		// Cell centres are shifted up by selectBuoy rows: with selectBuoy 2, data row 5 is tapped
		// on screen row 3.
		tap(ob.startx + ob.elementGridW * j + ob.elementGridW / 2,
				ob.starty + ob.elementGridH * (i - ob.selectBuoy) + ob.elementGridH / 2);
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
			// getDeclaredField finds only fields declared by the owner's own class, not inherited
			// ones.
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Presses and releases an Android key on the activity, as a keypad does. */
	void key(int keyCode) {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** Presses a key in a running level and waits for the game loop to take it. */
	void gameKey(int keyCode) {
		key(keyCode);
		waitFor("the game to take the key", () -> canvas().ob.gamingkey == 1000);
	}

	/** The Android player under the game's MusicPlayer. */
	static MediaPlayer musicPlayer() {
		// The MediaPlayer is read from the private field "player" of the menu's music player.
		return (MediaPlayer) field(MainCanvas.menu.musicPlayer, "player");
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
