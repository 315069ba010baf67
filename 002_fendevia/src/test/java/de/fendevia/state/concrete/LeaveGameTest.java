/*
 * Solves level 1 with RRR, plays the next level, then leaves it with the right soft key. The level
 * already solved stays recorded in maxlevel, and starting again opens the chooser set on level 1.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class LeaveGameTest {

	@Test
	public void menuDuringPlayOpensTheMainMenuAndKeepsTheLevelReached() {
		startToMenu();
		press(Handset.FIRE);
		await("game");
		play("RRR");
		await("eval");
		press(Handset.MENU_LEFT);
		await("game");
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		assertEquals(1, GameState.maxlevel);
		press(Handset.FIRE);
		await("chooselevel");
		assertEquals(1, GameState.level);
	}
}
