/*
 * Stand-in for the J2ME-on-Android layer's Func helpers, which no registry serves: a small
 * working replacement that loads art from the APK's assets, draws random numbers and sleeps.
 */
package javax.microedition.lcdui;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Random;

public class Func {

	private static final Random random = new Random();

	/** Loads the PNG at path from the assets folder of the current Image.mResDPI. */
	public static Image crtImg(String path) {
		String file = Image.mResDPI.name().toLowerCase(Locale.ROOT) + "/" + path.replaceFirst("^/", "");
		try (InputStream in = Display.current.midlet.getAssets().open(file)) {
			return new Image(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new IllegalArgumentException("no image " + file, e);
		}
	}

	/** A random number from min to max, both included. */
	public static int getRandom(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static void slp(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
