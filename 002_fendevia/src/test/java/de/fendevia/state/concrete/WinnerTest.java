package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;

import org.junit.Test;

public class WinnerTest {

	@Test
	public void solvingLevelThirtyShowsTheWinnerPictureWithOnlyMenu() {
		startToMenu();
		GameState.difficulty = 0;
		// Level 29 is the thirtieth and last.
		GameState.maxlevel = 29;
		GameState.level = 29;
		press(Handset.FIRE);
		await("chooselevel");
		press(Handset.FIRE);
		await("game");
		play("URURDDDDLLULDRRRUUUUURR");
		EvalState eval = (EvalState) await("eval", 3000);
		assertEquals(2, GameState.result);
		// Solving level 29 raises the level to 30.
		assertEquals(30, GameState.level);
		assertNotNull(get(eval, "winner"));
		assertNull(left());
		assertEquals("Menu", right());
		// With no left caption, the left soft key does nothing.
		press(Handset.MENU_LEFT);
		assertSame(eval, screen());
		press(Handset.MENU_RIGHT);
		await("mainmenu");
	}
}
