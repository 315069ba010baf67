/*
 * While no level has been solved, FIRE on the first main menu entry goes straight into level index
 * 0. Once maxlevel is 3, the same key opens the level chooser instead. In the chooser UP and DOWN
 * change GameState.level, clamped to the range 0 to maxlevel, and the choice survives leaving and
 * reopening the chooser.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.state.State;
import de.fendevia.util.Handset;

import org.junit.Test;

public class ChooseLevelTest {

	@Test
	public void startGoesToLevelOneUntilOneIsSolvedThenChoosesAmongTheReachedOnes() {
		startToMenu();
		press(Handset.FIRE);
		await("game");
		assertEquals(0, GameState.level);
		press(Handset.MENU_RIGHT);
		await("mainmenu");

		GameState.maxlevel = 3; // three levels solved
		press(Handset.FIRE);
		await("chooselevel");
		// The pause shows that the chooser stays on screen rather than passing straight on to the
		// game.
		pause(300); // painted, and still there
		assertSame(State.getState("chooselevel"), screen());
		// Each UP raises the level by one, so five presses stop at 3, which is maxlevel.
		press(Handset.UP, Handset.UP, Handset.UP, Handset.UP, Handset.UP);
		assertEquals(3, GameState.level);
		press(Handset.DOWN, Handset.DOWN, Handset.DOWN, Handset.DOWN, Handset.DOWN);
		assertEquals(0, GameState.level);
		press(Handset.UP, Handset.MENU_RIGHT);
		await("mainmenu");
		press(Handset.FIRE);
		await("chooselevel");
		// Level 1 was set before leaving, so the left soft key starts the game at that level.
		press(Handset.MENU_LEFT);
		GameState game = (GameState) await("game");
		assertEquals(1, GameState.level);
		assertEquals(3, game.counts[0]); // level 2
	}
}
