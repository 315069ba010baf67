/*
 * The game rules are checked on one game screen that is opened once for the class and re-entered
 * before each test. Helpers overwrite the playfield, the per-colour counts and the cursor
 * directly, and keys then drive pushes and merges. Each test expects a standard game on medium
 * with a one-hour limit, and sets gametype, difficulty or the timing fields itself where it needs
 * something else.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.state.State;
import de.fendevia.util.Handset;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameRulesTest {

	/**
	 * Shared by every test and the helpers; set once in startTheGame.
	 */
	static GameState game;

	@BeforeClass
	public static void startTheGame() {
		startToMenu();
		press(Handset.FIRE);
		game = (GameState) await("game");
	}

	/**
	 * Resets the type to 0 and the difficulty to 1, then re-enters the game. The limit of 3600000
	 * ms, an hour, keeps the clock from ending a test unless the test moves start itself.
	 */
	@Before
	public void playAgain() {
		GameState.gametype = 0;
		GameState.difficulty = 1;
		State.setNamedState("game");
		game.limit = 3600000;
	}

	/** Empties the board but for a pair of colour 6 in the corners, then puts the balls {x, y, colour}. */
	static void board(int[][] balls) {
		// counts is indexed by colour - 1, so index 5 is colour 6 and 2 is the corner pair placed
		// below.
		game.counts[5] = 2;
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++)
				game.playfield[x][y] = 0;
		// Only colours 1 to 5 are reset here; colour 6 was set above.
		for (int c = 0; c < 5; c++)
			game.counts[c] = 0;
		game.playfield[0][0] = game.playfield[8][8] = 6;
		for (int i = 0; i < balls.length; i++) {
			// Each ball raises its colour's count, keeping counts in step with the cells. A cell
			// listed twice is overwritten but counted twice.
			game.playfield[balls[i][0]][balls[i][1]] = balls[i][2];
			game.counts[balls[i][2] - 1]++;
		}
	}

	/**
	 * Sets the cursor directly, without key presses.
	 */
	static void cursor(int x, int y) {
		game.cursor_x = x;
		game.cursor_y = y;
	}

	static void assertCursor(int x, int y) {
		assertEquals(x, game.cursor_x);
		assertEquals(y, game.cursor_y);
	}

	@Test
	public void pushMergeRowEndAndTheEdges() {
		board(new int[][] { { 4, 4, 1 }, { 7, 4, 1 } });
		cursor(3, 4);
		// From an empty cell, the first RIGHT only moves the cursor onto the ball. The second
		// RIGHT pushes the ball one cell, and the cursor follows it.
		press(Handset.RIGHT); // onto the ball, it stays
		assertCursor(4, 4);
		assertEquals(1, game.playfield[4][4]);
		press(Handset.RIGHT); // pushed into the empty cell
		assertEquals(0, game.playfield[4][4]);
		assertEquals(1, game.playfield[5][4]);
		assertCursor(5, 4);

		board(new int[][] { { 2, 2, 2 }, { 3, 2, 2 }, { 2, 6, 3 }, { 3, 6, 3 }, { 4, 6, 3 } });
		cursor(2, 2);
		// The cursor is on (2,2), so RIGHT pushes that ball into its same-colour neighbour at
		// (3,2).
		press(Handset.RIGHT); // the last two of a colour both vanish
		assertEquals(0, game.playfield[2][2] + game.playfield[3][2]);
		assertEquals(0, game.counts[1]);
		cursor(2, 6);
		press(Handset.RIGHT); // three: the merged one stays
		assertEquals(3, game.playfield[3][6]);
		assertEquals(2, game.counts[2]);
		// The cursor now stands on the merged ball at (3,6). This push takes it into (4,6), where
		// the last two of colour 3 vanish.
		press(Handset.RIGHT);
		assertEquals(0, game.playfield[4][6]);
		assertEquals(0, game.counts[2]);

		board(new int[][] { { 1, 1, 1 }, { 2, 1, 2 }, { 3, 1, 2 }, { 4, 1, 4 }, { 1, 2, 4 }, { 1, 3, 5 } });
		cursor(1, 1);
		press(Handset.RIGHT); // another colour: to the end of the row
		assertCursor(4, 1);
		assertEquals(1, game.playfield[1][1]);
		cursor(1, 1);
		// UP runs along the column through (1,2) to (1,3), so in this playfield UP moves towards
		// larger y.
		press(Handset.UP);
		assertCursor(1, 3);

		board(new int[][] { { 8, 0, 1 }, { 7, 3, 1 } });
		cursor(8, 0);
		press(Handset.RIGHT, Handset.DOWN, Handset.NUM0); // the edges stop the cursor and the ball
		assertCursor(8, 0);
		assertEquals(1, game.playfield[8][0]);
	}

	@Test
	public void aClearedBoardIsSolvedEvenWhenTheTimeIsUpAndOnlyAnUnclearedOneRunsOut() {
		// No balls are listed, and counts[5] is then zeroed so that even the corner pair is not
		// counted.
		board(new int[][] {});
		game.counts[5] = 0; // cleared
		// Moving start back by the limit makes the time already up.
		game.start -= game.limit;
		// The screen does not change within 500 ms, but the result comes within the next 1500 ms.
		// Result 2 marks the level solved.
		pause(500);
		assertSame(game, screen());
		await("eval", 1500);
		assertEquals(2, GameState.result);

		// The left soft key plays the next level, which has balls. The same time shift now ends it
		// within 500 ms as a failure, result 1.
		press(Handset.MENU_LEFT);
		await("game");
		game.start -= game.limit;
		await("eval", 500);
		assertEquals(1, GameState.result);
	}

	@Test
	public void panicBallsComeOnlyWhereEnoughMiddleCellsAreFree() throws Exception {
		// Difficulty 2 makes four balls due per panic, since a panic adds difficulty + 2.
		GameState.difficulty = 2;
		int[][] middle = new int[22][];
		for (int i = 0; i < middle.length; i++)
			middle[i] = new int[] { 2 + i % 5, 2 + i / 5, 5 };
		board(middle); // (4,6), (5,6), (6,6) left: three cells, four balls due
		GameState.gametype = 1;
		set(game, "lastpanic", new Long(0));
		pause(300);
		// Three free cells are too few for four balls, so nothing is placed.
		assertEquals(0, game.playfield[4][6] + game.playfield[5][6] + game.playfield[6][6]);
		// (6,5) is entry 19, and its count is taken back to keep counts matching the cells.
		game.playfield[6][5] = 0; // now four
		game.counts[4]--;
		set(game, "lastpanic", new Long(0));
		waitFor(() -> game.playfield[6][5] != 0);
		int colour = game.playfield[6][5];
		assertEquals(colour, game.playfield[4][6]);
		assertEquals(colour, game.playfield[5][6]);
		assertEquals(colour, game.playfield[6][6]);
		int balls = 0;
		for (int c = 0; c < 6; c++)
			balls += game.counts[c];
		// 21 middle balls, plus the 2 corners, plus the 4 new ones.
		assertEquals(21 + 2 + 4, balls);
	}

	@Test
	public void survivorAddsTimeForEachMergeByDifficultyAndNothingForAPush() {
		// Time added per merge for difficulty 0, 1 and 2.
		int[] bonus = { 1500, 1000, 750 };
		for (int difficulty = 0; difficulty < 3; difficulty++) {
			GameState.gametype = 2;
			GameState.difficulty = difficulty;
			board(new int[][] { { 3, 4, 1 }, { 5, 4, 1 } });
			cursor(3, 4);
			game.limit = 100000;
			// The first RIGHT pushes the ball to (4,4) with no merge and adds no time. The second
			// RIGHT merges it at (5,4).
			press(Handset.RIGHT);
			assertEquals(100000, game.limit);
			press(Handset.RIGHT);
			assertEquals(100000 + bonus[difficulty], game.limit);
		}
		// Difficulty is still 2 from the loop. In the standard type a merge adds nothing, so the
		// limit stays at 100750.
		GameState.gametype = 0;
		board(new int[][] { { 4, 4, 1 }, { 5, 4, 1 } });
		cursor(4, 4);
		press(Handset.RIGHT);
		assertEquals(100000 + bonus[2], game.limit);
	}
}
