/*
 * Level index 30 makes the game screen fail. The error screen then takes over, ignores FIRE and
 * the right soft key while the MIDlet keeps running, and ends the MIDlet only on STAR.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.state.State;
import de.fendevia.util.Handset;

import org.junit.Test;

public class FatalErrorTest {

	@Test
	public void anExceptionInAScreenShowsTheErrorScreenAndStarEndsTheMidlet() {
		startToMenu();
		GameState.level = 30; // there is no 31st level
		State.setNamedState("game");
		// The error screen is already current right after setNamedState returns, with no waiting.
		assertSame(State.error, screen());
		press(Handset.FIRE, Handset.MENU_RIGHT);
		assertSame(State.error, screen());
		assertTrue(running());
		press(Handset.STAR);
		waitFor(() -> !running());
	}
}
