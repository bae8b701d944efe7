/*
 * Stand-in for the J2ME-on-Android layer's Graphics, which no registry serves: a small working
 * replacement that draws on an android.graphics.Canvas. Anchor 0 (the only one the game uses)
 * puts x, y at the top left.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Graphics {

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private Font font = Font.DEFAULT;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		paint.setColor(0xff000000);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setColor(int red, int green, int blue) {
		setColor((red << 16) | (green << 8) | blue);
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** Replaces the clip: the state saved before the first clip is restored, then clipped anew. */
	public void setClip(int x, int y, int width, int height) {
		canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		// The anchor is ignored, unlike MIDP; x, y is always the top left.
		canvas.drawBitmap(img.bitmap, x, y, null);
	}

	public void drawString(String str, int x, int y, int anchor) {
		font.paint.setColor(paint.getColor());
		canvas.drawText(str, x, y - font.paint.ascent(), font.paint);
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}
}
