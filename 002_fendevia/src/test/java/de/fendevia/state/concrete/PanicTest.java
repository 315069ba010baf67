/*
 * A panic game starts on level 1 with its two balls. After about five seconds a group of
 * difficulty + 2 balls, all of one colour, appears on empty cells in the middle 5x5 area (x and y
 * from 2 to 6). The test snapshots the board and compares it cell by cell.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class PanicTest {

	/**
	 * Adds up the counts of all colours.
	 */
	static int balls(GameState game) {
		int balls = 0;
		for (int i = 0; i < game.counts.length; i++)
			balls += game.counts[i];
		return balls;
	}

	@Test
	public void everyFiveSecondsDifficultyPlusTwoBallsOfOneColourAppearInTheMiddle() {
		startToMenu();
		GameState.gametype = 1;
		press(Handset.FIRE);
		GameState game = (GameState) await("game");
		assertEquals(45000, game.limit);
		int[][] before = new int[9][];
		for (int x = 0; x < 9; x++)
			before[x] = (int[]) game.playfield[x].clone();
		// At 4.5 s nothing has come yet. The waitFor that follows allows up to 2 s more.
		pause(4500);
		assertEquals(2, balls(game));
		waitFor(() -> balls(game) > 2, 2000);
		int added = 0, colour = 0;
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++)
				if (game.playfield[x][y] != before[x][y]) {
					assertTrue(x >= 2 && x <= 6 && y >= 2 && y <= 6);
					assertEquals(0, before[x][y]);
					assertTrue(colour == 0 || colour == game.playfield[x][y]);
					colour = game.playfield[x][y];
					added++;
				}
		assertEquals(GameState.difficulty + 2, added);
	}
}
