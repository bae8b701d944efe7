/*
 * Opens help and about from the main menu by tapping their icons. It checks that the DragText both
 * screens use wraps its text to the text area, that a drag scrolls it, and that the back icon
 * returns the menu to status 0. Private fields are read through GameDriver.field by reflection.
 */
package iec.desertmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class HelpAndAboutTest {

	@Test
	public void helpAndAboutShowWrappedTextThatDragsAndGoBackToTheMenu() {
		GameDriver game = GameDriver.startToMainMenu();
		Menu menu = MainCanvas.menu;

		game.tap(88, 730); // help icon
		assertEquals(3, menu.status);
		assertWrapped(menu.helpT);
		// An upward drag of 300 pixels must move the text's start offset past 0.
		game.drag(240, 600, 240, 300);
		assertTrue((Integer) GameDriver.field(menu.helpT, "startOff") > 0);
		// Two frames let the game loop draw the screen before it is left.
		game.frames(2);
		game.tap(40, 760); // back icon
		assertEquals(0, menu.status);

		game.tap(188, 730); // about icon
		assertEquals(4, menu.status);
		assertWrapped(menu.helpT);
		assertTrue(((Vector<?>) GameDriver.field(menu.helpT, "textV")).firstElement().toString()
				.startsWith("Dessert Monster v" + "1.0"));
		game.frames(2);
		game.tap(40, 760);
		assertEquals(0, menu.status);
		game.frames(2);
	}

	/** Every line fits the text area, and the lines hold the whole text. */
	private static void assertWrapped(DragText text) {
		Vector<?> lines = (Vector<?>) GameDriver.field(text, "textV");
		Font font = (Font) GameDriver.field(text, "font");
		int width = (Integer) GameDriver.field(text, "areaW");
		// More than five lines shows the text really wrapped rather than fitting on one line.
		assertTrue(lines.size() > 5);
		StringBuilder all = new StringBuilder();
		for (Object line : lines) {
			assertTrue(line + " is wider than " + width, font.stringWidth(line.toString()) <= width);
			all.append(line);
		}
		// Newlines are dropped from both sides so only the line breaks may differ; every other
		// character must match, so wrapping neither loses nor repeats text.
		assertEquals(((String) GameDriver.field(text, "text")).replace("\n", ""), all.toString().replace("\n", ""));
	}
}
