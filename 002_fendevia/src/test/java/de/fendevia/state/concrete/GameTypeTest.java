/*
 * Game type is the first options entry. Its menu opens on the current type, and picking an entry
 * sets GameState.gametype. The test steps from 0 through 1 to 2, then starts a game to see the
 * Survivor caption and a 7000 ms limit at the difficulty in force.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class GameTypeTest {

	@Test
	public void theCursorStandsOnTheCurrentOneAndTheChoiceSetsTheType() {
		startToMenu();
		press(Handset.DOWN, Handset.FIRE);
		await("options");
		press(Handset.FIRE);
		assertEquals(0, get(get(await("type"), "menu"), "cursor"));
		press(Handset.DOWN, Handset.FIRE);
		await("options");
		assertEquals(1, GameState.gametype);
		press(Handset.FIRE);
		assertEquals(1, get(get(await("type"), "menu"), "cursor"));
		press(Handset.DOWN, Handset.FIRE);
		await("options");
		assertEquals(2, GameState.gametype);
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		press(Handset.FIRE);
		GameState game = (GameState) await("game");
		assertEquals("Survivor", get(game, "gametypestring"));
		assertEquals(7000, game.limit);
	}
}
