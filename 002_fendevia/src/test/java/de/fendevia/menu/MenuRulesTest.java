/*
 * These tests exercise the menu widgets directly: BasicMenu, Pad and ScrollBox are built in the
 * test, and keys go straight to their keyPressed methods rather than through a running screen. The
 * emulated phone is started once for the class before any widget is made. Private state such as
 * the cursor is read through Phone.get, which finds the field by reflection.
 */
package de.fendevia.menu;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;
import de.fendevia.util.Locale;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuRulesTest {

	@BeforeClass
	public static void startThePhone() {
		start();
	}

	/**
	 * Builds a menu limited to maxHeight that holds `items` framed text entries named item0, item1
	 * and so on. Because every entry has the same height, the tests can state heights and scroll
	 * positions as whole entries.
	 */
	private static BasicMenu menu(int maxHeight, int items) {
		BasicMenu menu = new BasicMenu(maxHeight);
		for (int i = 0; i < items; i++)
			menu.addElement(new Frame(new TextItem("item" + i)));
		return menu;
	}

	@Test
	public void theCursorWrapsAndSkipsDisabledEntries() {
		BasicMenu menu = new BasicMenu(1000);
		menu.addElement(new TextItem("a"));
		menu.addElement(new Space(8));
		menu.addElement(new TextItem("b"));
		// Index 1 is a Space, which cannot hold the cursor, so setCursor moves on to the next
		// entry it can select, index 2.
		menu.setCursor(1);
		assertEquals(2, get(menu, "cursor"));
		// DOWN from the last entry wraps to the first one.
		menu.keyPressed(Handset.DOWN);
		assertEquals(0, get(menu, "cursor"));
		// NUM8 moves down like DOWN does, so from 0 it skips the Space and lands on 2.
		menu.keyPressed(Handset.NUM8);
		assertEquals(2, get(menu, "cursor"));
		menu.keyPressed(Handset.UP);
		assertEquals(0, get(menu, "cursor"));
		// NUM2 moves up like UP does, so from 0 it wraps to the last entry.
		menu.keyPressed(Handset.NUM2);
		assertEquals(2, get(menu, "cursor"));
	}

	@Test
	public void anEmptyMenuTakesEveryKeyWithoutAnEntryToSelect() {
		BasicMenu menu = new BasicMenu(1000);
		// With no entries, none of these keys may throw, and the cursor stays at 0.
		menu.keyPressed(Handset.FIRE);
		menu.keyPressed(Handset.LEFT);
		menu.keyPressed(Handset.DOWN);
		assertEquals(0, get(menu, "cursor"));
	}

	@Test
	public void aPadTakesTheSizeOfItsCaptionInTheNewLanguage() throws IOException {
		Locale.load("/en/strings.properties");
		TextItem caption = new TextItem("wantsound");
		Pad pad = new Pad(caption, 0, 0, Graphics.LEFT | Graphics.TOP);
		Locale.load("/de/strings.properties");
		// Refresh has to come after the language change. The expected width is read from the
		// caption only after that change.
		pad.refresh();
		assertEquals(caption.getWidth(), pad.getWidth());
	}

	@Test
	public void theWindowFollowsTheCursorWhenTheEntriesDoNotFit() {
		// Measuring one framed entry lets the limits below be given in entries: 2 * item fits two
		// of the five.
		int item = new Frame(new TextItem("item")).getHeight();
		BasicMenu menu = menu(2 * item, 5);
		// The menu's height is capped at maxHeight, and scrollY starts at the first entry.
		assertEquals(0, menu.getScrollY());
		assertEquals(1, menu.getWindowY());
		assertEquals(2 * item, menu.getHeight());
		// Traced: one DOWN gives scrollY 1 and a second gives 2. Two UPs bring it back to 0.
		// Wrapping to the last entry gives 3, the last start that still fills a two-entry window
		// (5 - 2).
		menu.keyPressed(Handset.DOWN);
		assertEquals(1, menu.getScrollY());
		menu.keyPressed(Handset.DOWN);
		assertEquals(2, menu.getScrollY());
		menu.keyPressed(Handset.UP);
		menu.keyPressed(Handset.UP);
		assertEquals(0, menu.getScrollY());
		menu.keyPressed(Handset.UP); // wraps to the last
		assertEquals(3, menu.getScrollY());
		assertEquals(1, menu.getWindowY());

		// When all entries fit, scrollY stays 0 even with the cursor on the last entry.
		menu = menu(10 * item, 5); // all fit
		menu.keyPressed(Handset.UP);
		assertEquals(0, menu.getScrollY());
		assertEquals(4, menu.getWindowY());
	}

	@Test
	public void theScrollBoxStopsAtTheTopAndAtTheEndOfItsContent() {
		// Four 30-high Spaces make 120 of content in a box 50 high, so the lowest scroll position
		// is 120 - 50 = 70.
		ScrollBox box = new ScrollBox(100, 50);
		for (int i = 0; i < 4; i++)
			box.addElement(new Space(30));
		// UP at the top does not go below 0.
		box.keyPressed(Handset.UP);
		assertEquals(0, box.getScrollY());
		// Ten presses are more than are needed to reach the end, which shows that scrolling stops
		// at 70.
		for (int i = 0; i < 10; i++)
			box.keyPressed(Handset.DOWN);
		assertEquals(120 - 50, box.getScrollY());
		box.keyPressed(Handset.RIGHT); // no wider than the box
		assertEquals(0, box.getScrollX());
		// A negative target is clamped to 0.
		box.scrollTo(0, -5);
		assertEquals(0, box.getScrollY());

		// Content 30 high is shorter than the 50-high box, so DOWN has nothing to scroll.
		ScrollBox short_box = new ScrollBox(100, 50);
		short_box.addElement(new Space(30));
		short_box.keyPressed(Handset.DOWN);
		assertEquals(0, short_box.getScrollY());
	}
}
