/*
 * Stand-in for the J2ME-on-Android layer's MIDlet, which no registry serves: a small working
 * replacement on the real Android API. A MIDlet is the game's Activity; it measures the screen
 * before the game builds its canvas and maps the activity's lifecycle onto startApp, pauseApp
 * and destroyApp.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.os.Bundle;

public abstract class MIDlet extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sizeEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startApp();
	}

	@Override
	protected void onPause() {
		pauseApp();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		destroyApp(true);
		super.onDestroy();
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/** Called once the screen is measured, before the game builds its canvas. */
	protected void sizeEvent() {
	}

	/** The screen's width in pixels. */
	public int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** The screen's height in pixels. */
	public int getHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** The MIDlet has ended: the activity closes. */
	public void notifyDestroyed() {
		// Unlike MIDP, finishing the activity here leads on to destroyApp(true).
		finish();
	}
}
