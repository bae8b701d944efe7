/*
 * Stand-in for the J2ME-on-Android layer's GameCanvas, which no registry serves: a small working
 * replacement that is an Android View. Like a J2ME GameCanvas it keeps an off-screen bitmap:
 * repaint() paints the game into it on the calling thread, and onDraw shows it. Painting and
 * the input callbacks are serialized on the canvas, as MIDP delivers them one at a time.
 */
package javax.microedition.lcdui.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas extends View implements View.OnTouchListener {

	private Bitmap screen;
	private float scaleX = 1, scaleY = 1;

	protected GameCanvas(Activity activity) {
		super(activity);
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

	/** No game keys reach this canvas. */
	public int getKeyStates() {
		return 0;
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
