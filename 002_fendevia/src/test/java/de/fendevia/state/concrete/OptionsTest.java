/*
 * Options holds type, difficulty, sound and language, in that order. The loop reaches entry i with
 * i DOWN presses, so it relies on the cursor being back on the first entry each time Back returns
 * to options. If the cursor stayed where it was, the third pass would land on language instead of
 * sound.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class OptionsTest {

	@Test
	public void eachOfTheFourEntriesOpensItsScreenAndBackReturnsToTheMenu() {
		startToMenu();
		press(Handset.DOWN, Handset.FIRE);
		await("options");
		assertEquals("Back", right());
		String[] entries = { "type", "difficulty", "sound", "language" };
		for (int i = 0; i < entries.length; i++) {
			for (int down = 0; down < i; down++)
				press(Handset.DOWN);
			press(Handset.FIRE);
			await(entries[i]);
			press(Handset.MENU_RIGHT);
			await("options");
		}
		press(Handset.MENU_RIGHT);
		await("mainmenu");
	}
}
