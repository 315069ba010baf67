package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.util.Handset;
import de.fendevia.util.Locale;

import java.util.Vector;

import org.junit.Test;

public class LanguageTest {

	@Test
	public void theDeviceLocalePicksTheCursorAndTheChoiceSetsEveryCaption() {
		// It has to be set before start, because the language screen is built during start.
		System.setProperty("microedition.locale", "de-DE");
		start();
		assertEquals(1, get(get(screen(), "menu"), "cursor"));
		press(Handset.MENU_RIGHT); // no Back the first time
		assertSame(await("language"), screen());
		press(Handset.FIRE);
		assertEquals("Ton?", get(get(await("sound"), "header"), "caption"));
		press(Handset.FIRE);
		await("splash");
		waitFor(() -> get(screen(), "runlevel").equals(10));
		press(Handset.FIRE);
		assertEquals("Ende", right());

		press(Handset.DOWN, Handset.FIRE);
		await("options");
		// UP from the first options entry wraps to the last one, the language entry.
		press(Handset.UP, Handset.FIRE);
		await("language");
		assertEquals("Zurück", right());
		press(Handset.MENU_RIGHT);
		await("options");
		// Leaving with Back keeps the language that was loaded.
		assertEquals("Zurück", Locale.string("command-back"));

		press(Handset.UP, Handset.FIRE);
		await("language");
		// Entry 0 is English here.
		press(Handset.UP, Handset.FIRE);
		await("options");
		assertEquals("Back", right());
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		assertEquals("Quit", right());
		press(Handset.UP, Handset.FIRE); // screens made while German was chosen
		Vector about = (Vector) get(get(await("info"), "scrollbox"), "content");
		assertEquals(Locale.string("copyright"), get(about.elementAt(5), "caption"));
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		GameState.maxlevel = 1;
		press(Handset.FIRE);
		assertEquals("Choose level", get(get(await("chooselevel"), "prompt"), "caption"));
	}
}
