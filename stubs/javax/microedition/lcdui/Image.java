/*
 * Stand-in for the J2ME-on-Android layer's Image, which no registry serves: a small working
 * replacement over an android.graphics.Bitmap. mResDPI names the assets folder the art is
 * loaded from.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Image {

	public enum RES_TYPE {
		L_DPI, M_DPI, H_DPI, H_DPI_540
	}

	public static RES_TYPE mResDPI = RES_TYPE.H_DPI;

	final Bitmap bitmap;

	Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * A region of img, transformed: the low two bits are quarter turns clockwise, 4 mirrors it
	 * left to right first (so 2 is turned 180 degrees and 6 is mirrored top to bottom).
	 */
	public static Image createImage(Image img, int x, int y, int width, int height, int transform) {
		Matrix matrix = new Matrix();
		if ((transform & 4) != 0) {
			matrix.postScale(-1, 1);
		}
		matrix.postRotate(90 * (transform & 3));
		return new Image(Bitmap.createBitmap(img.bitmap, x, y, width, height, matrix, false));
	}
}
