/*
 * Difficulty is the second options entry. Its menu opens with the cursor on the current value,
 * which is 1 at first, and picking an entry sets GameState.difficulty and returns to options.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class DifficultyTest {

	@Test
	public void theCursorStandsOnTheCurrentOneAndTheChoiceSetsTheLimit() {
		startToMenu();
		press(Handset.DOWN, Handset.FIRE);
		await("options");
		press(Handset.DOWN, Handset.FIRE);
		assertEquals(1, get(get(await("difficulty"), "menu"), "cursor"));
		press(Handset.DOWN, Handset.FIRE);
		await("options");
		assertEquals(2, GameState.difficulty);
		press(Handset.DOWN, Handset.FIRE);
		assertEquals(2, get(get(await("difficulty"), "menu"), "cursor"));
		// Two UPs move from 2 down to 0.
		press(Handset.UP, Handset.UP, Handset.FIRE);
		await("options");
		assertEquals(0, GameState.difficulty);
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		press(Handset.FIRE);
		// Difficulty 0 in the standard type gives a limit of 45000 ms.
		assertEquals(45000, ((GameState) await("game")).limit);
	}
}
