/*
 * On level 1, RRR clears both balls, and the sparks show as negative fxfield values. The
 * evaluation screen comes after a delay of more than 500 ms and reports result 2, with its texts
 * and its OK and Menu soft keys. OK then loads the next level.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class PlayLevelTest {

	@Test
	public void levelOneIsSolvedByKeysAndOkPlaysTheNext() {
		startToMenu();
		press(Handset.FIRE);
		GameState game = (GameState) await("game");
		assertEquals(2, game.counts[0]);
		play("RRR"); // onto the first ball, push it, merge it with the second
		assertEquals(0, game.counts[0]);
		assertEquals(0, game.playfield[7][4]);
		assertTrue(game.fxfield[7][4] < 0); // sparks
		pause(500);
		assertSame(game, screen());
		EvalState eval = (EvalState) await("eval");
		// Result 2 is a solved level.
		assertEquals(2, GameState.result);
		assertEquals("Level solved!", get(get(eval, "comment"), "caption"));
		assertEquals("Level 1\nStandard - Medium", get(get(eval, "remark"), "caption"));
		assertEquals("OK", left());
		assertEquals("Menu", right());
		press(Handset.MENU_LEFT);
		await("game");
		assertEquals(1, GameState.level);
		// Level index 1 starts with three balls of colour 1.
		assertEquals(3, game.counts[0]);
	}
}
