/*
 * A bare "de" locale also selects German. The manual, the third main menu entry, then shows a
 * German header and German text, the first manual string at position 7. DOWN and NUM8 each scroll
 * it by 12, and UP scrolls back by 12.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.menu.ScrollBox;
import de.fendevia.util.Handset;
import de.fendevia.util.Locale;

import java.util.Vector;

import org.junit.Test;

public class ManualTest {

	@Test
	public void theManualIsInTheChosenLanguageAndScrolls() {
		// startToMenu takes the language under the cursor, so this decides the manual's language.
		System.setProperty("microedition.locale", "de");
		startToMenu();
		press(Handset.DOWN, Handset.DOWN, Handset.FIRE);
		ManualState manual = (ManualState) await("manual");
		assertEquals("Menü", right());
		assertEquals("Anleitung", get(get(manual, "header"), "caption"));
		Vector content = (Vector) get(get(manual, "scrollbox"), "content");
		assertEquals(Locale.string("manual1"), get(content.elementAt(7), "caption"));
		assertTrue(Locale.string("manual1").startsWith("Der Cursor"));
		ScrollBox box = (ScrollBox) get(manual, "scrollbox");
		press(Handset.DOWN, Handset.NUM8);
		assertEquals(24, box.getScrollY());
		press(Handset.UP);
		assertEquals(12, box.getScrollY());
		press(Handset.MENU_RIGHT);
		await("mainmenu");
	}
}
