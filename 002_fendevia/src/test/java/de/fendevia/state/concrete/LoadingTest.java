/*
 * After language and sound are chosen, the splash screen creates every other screen, and runlevel
 * reaches 10 when it is done. Its bar then holds progress 10 of a range of 10. After that any key
 * opens the main menu.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.state.State;
import de.fendevia.util.Handset;

import org.junit.Test;

public class LoadingTest {

	@Test
	public void theBarFillsInTenStepsWhileEveryScreenIsCreatedThenAnyKeyOpensTheMenu() {
		start();
		press(Handset.FIRE);
		await("sound");
		press(Handset.FIRE);
		State loading = await("splash");
		waitFor(() -> get(loading, "runlevel").equals(10));
		Object bar = get(loading, "progress");
		assertEquals(10, get(bar, "range"));
		assertEquals(10, get(bar, "progress"));
		String[] screens = { "mainmenu", "manual", "info", "game", "eval", "chooselevel", "options", "difficulty", "type" };
		for (int i = 0; i < screens.length; i++)
			assertNotNull(screens[i], State.getState(screens[i]));
		assertNotNull(get(loading, "splash"));
		// NUM0 is not a selection key; it works here because any key moves on.
		press(Handset.NUM0);
		await("mainmenu");
	}
}
