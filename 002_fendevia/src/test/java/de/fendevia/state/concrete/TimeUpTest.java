/*
 * The standard limits are 45000, 30000 and 20900 ms for difficulty 0, 1 and 2. The last game runs
 * at difficulty 2 and is left unsolved until its time runs out. Yes on the evaluation screen then
 * reloads level index 0 with its starting board.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class TimeUpTest {

	@Test
	public void theStandardLimitRunsOutAndYesReplaysTheSameLevel() {
		startToMenu();
		long[] limits = { 45000, 30000, 20900 };
		for (int difficulty = 0; difficulty < 3; difficulty++) {
			GameState.difficulty = difficulty;
			press(Handset.FIRE);
			GameState game = (GameState) await("game");
			assertEquals(limits[difficulty], game.limit);
			press(Handset.MENU_RIGHT);
			await("mainmenu");
		}
		// Difficulty is still 2 from the loop, so the limit is 20900.
		press(Handset.FIRE);
		GameState game = (GameState) await("game");
		play("RR"); // pushed, not merged
		assertEquals(1, game.playfield[6][4]);
		// 22000 allows a little over the 20900 ms limit.
		await("eval", 22000);
		assertEquals(1, GameState.result);
		assertEquals("Try again?", get(get(screen(), "remark"), "caption"));
		assertEquals("Yes", left());
		assertEquals("No", right());
		press(Handset.MENU_LEFT);
		await("game");
		assertEquals(0, GameState.level);
		assertEquals(1, game.playfield[5][4]); // the pushed ball is back
		assertEquals(0, game.playfield[6][4]);
	}
}
