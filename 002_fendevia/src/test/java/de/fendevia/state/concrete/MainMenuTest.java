/*
 * The main menu has four entries and its cursor wraps both ways. Entry 1 opens with the left soft
 * key, entry 2 through NUM8 and NUM5, and entry 3 with FIRE. Quit on the right soft key ends the
 * MIDlet.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class MainMenuTest {

	@Test
	public void theCursorWrapsFireOrLeftSoftKeyOpensAndQuitEndsTheMidlet() {
		startToMenu();
		Object menu = get(screen(), "menu");
		press(Handset.UP);
		assertEquals(3, get(menu, "cursor"));
		press(Handset.DOWN);
		assertEquals(0, get(menu, "cursor"));
		press(Handset.UP, Handset.FIRE);
		await("info");
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		press(Handset.DOWN, Handset.MENU_LEFT);
		await("options");
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		// NUM8 moves down like DOWN does, so two presses reach entry 2, and NUM5 opens it like
		// FIRE.
		press(Handset.NUM8, Handset.NUM8, Handset.NUM5);
		await("manual");
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		assertEquals("Quit", right());
		press(Handset.MENU_RIGHT);
		waitFor(() -> !running());
	}
}
