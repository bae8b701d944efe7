/*
 * Stand-in for the J2ME-on-Android layer's Display, which no registry serves: a small working
 * replacement on the real Android API. The current canvas becomes the activity's content view,
 * and the touch view hands its touches to the canvas.
 */
package javax.microedition.lcdui;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Display {

	/** The display of the running MIDlet; images are loaded from its assets. */
	static Display current;

	final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet midlet) {
		if (current == null || current.midlet != midlet) {
			current = new Display(midlet);
		}
		return current;
	}

	/** The canvas fills the activity and takes the keys. */
	public void setCurrent(GameCanvas canvas) {
		midlet.setContentView(canvas);
		canvas.requestFocus();
	}

	/** Touches on the canvas reach its pointer callbacks. */
	public void setTouchView(GameCanvas canvas) {
		canvas.setOnTouchListener(canvas);
	}
}
