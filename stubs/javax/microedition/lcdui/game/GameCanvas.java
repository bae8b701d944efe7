/*
 * Stand-in for the J2ME-on-Android layer's GameCanvas, which no registry serves: a small working
 * replacement that is an Android View. Like a J2ME GameCanvas it keeps an off-screen bitmap:
 * repaint() paints the game into it on the calling thread, and onDraw shows it. Painting and
 * the input callbacks are serialized on the canvas, as MIDP delivers them one at a time.
 * Keys reach keyPressed with J2ME's codes; those it has no code for (Back, volume) go on to
 * the activity.
 */
package javax.microedition.lcdui.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas extends View implements View.OnTouchListener {

	/** J2ME's FIRE, RIGHT, LEFT, DOWN and UP key state bits, for the codes -5 to -1. */
	private static final int[] GAME_KEY_BITS = { 1 << 8, 1 << 5, 1 << 2, 1 << 6, 1 << 1 };

	private Bitmap screen;
	private float scaleX = 1, scaleY = 1;
	private int keyStates;

	protected GameCanvas(Activity activity) {
		super(activity);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setFullScreenMode(boolean mode) {
		if (mode) {
			((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** The scale the game draws at: touches are divided by it to give game coordinates. */
	public void setMyscale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** The game keys (J2ME's UP, DOWN, LEFT, RIGHT, FIRE bits) pressed since the last call. */
	public int getKeyStates() {
		synchronized (this) {
			// Unlike MIDP, held keys are not reported: only presses since the last call set bits.
			int states = keyStates;
			keyStates = 0;
			return states;
		}
	}

	public abstract void paint(Graphics g);

	/** Paints the game into the off-screen bitmap now, then has the view show it. */
	public void repaint() {
		synchronized (this) {
			if (screen == null) {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
			}
			paint(new Graphics(new Canvas(screen)));
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (this) {
			if (screen != null) {
				canvas.drawBitmap(screen, 0, 0, null);
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int x = (int) (event.getX() / scaleX);
		int y = (int) (event.getY() / scaleY);
		synchronized (this) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				pointerReleased(x, y);
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int key = j2meKey(keyCode);
		if (key == 0) {
			return super.onKeyDown(keyCode, event);
		}
		synchronized (this) {
			if (key >= -5 && key <= -1) {
				keyStates |= GAME_KEY_BITS[key + 5];
			}
			// Android repeats onKeyDown for a held key, so keyPressed runs on each repeat, where
			// MIDP calls keyRepeated.
			keyPressed(key);
		}
		return true;
	}

	/** J2ME's code for an Android key: the D-pad -1 to -5, digits '0' to '9', soft keys -6, -7; else 0. */
	private static int j2meKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_SOFT_LEFT:
		case KeyEvent.KEYCODE_MENU:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		}
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		return 0;
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
