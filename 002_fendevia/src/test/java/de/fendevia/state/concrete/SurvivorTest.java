/*
 * In Survivor on hard the limit is 5000 ms. The screen is unchanged at 4 s, and the evaluation
 * follows within 2 s more with result 1. On easy the limit is 9000 ms, and the one merge in RRR
 * adds 1500, making 10500.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class SurvivorTest {

	@Test
	public void hardRunsOutAfterFiveSecondsAndAMergeOnEasyAddsOneAndAHalf() {
		startToMenu();
		GameState.gametype = 2;
		GameState.difficulty = 2;
		press(Handset.FIRE);
		GameState game = (GameState) await("game");
		assertEquals(5000, game.limit);
		pause(4000);
		assertSame(game, screen());
		await("eval", 2000);
		assertEquals(1, GameState.result);
		press(Handset.MENU_RIGHT); // No
		await("mainmenu");

		GameState.difficulty = 0;
		press(Handset.FIRE);
		await("game");
		assertEquals(9000, game.limit);
		play("RRR");
		// The first two Rs move and push, adding nothing; only the merge adds time.
		assertEquals(10500, game.limit);
	}
}
