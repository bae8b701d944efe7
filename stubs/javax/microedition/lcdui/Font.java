/*
 * Stand-in for the J2ME-on-Android layer's Font, which no registry serves: a small working
 * replacement over an android.graphics.Paint that measures the text.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {

	public static final int STYLE_PLAIN = 0;

	/** J2ME's size codes name no pixel size: every code gets this text size. */
	private static final int DEFAULT_SIZE = 24;

	static final Font DEFAULT = new Font(STYLE_PLAIN, DEFAULT_SIZE);

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int style, int pixelSize) {
		paint.setTypeface(Typeface.defaultFromStyle(style));
		paint.setTextSize(pixelSize);
	}

	public static Font getFont(int face, int style, int size) {
		// Face and size are ignored, unlike MIDP.
		return new Font(style, DEFAULT_SIZE);
	}

	/** A plain font whose text is pixelSize pixels high. */
	public static Font getFont(int pixelSize) {
		return new Font(STYLE_PLAIN, pixelSize);
	}

	public int getHeight() {
		return (int) Math.ceil(paint.descent() - paint.ascent());
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}
}
