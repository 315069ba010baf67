/*
 * Choosing off on the sound screen clears SoundPlayer.active, and no player exists even in the
 * game. Switching on from options and returning to the main menu starts the menu tune. Switching
 * off again removes the player as soon as options is shown.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.sound.SoundPlayer;
import de.fendevia.util.Handset;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

	/**
	 * Reads SoundPlayer's static player by reflection; null means no tune is loaded.
	 */
	private static Player tune() {
		return (Player) get(SoundPlayer.class, "player");
	}

	@Test
	public void offPlaysNoTuneAnywhereAndOnPlaysTheMenuTune() {
		start();
		press(Handset.FIRE);
		await("sound");
		// The second entry on the sound screen is off.
		press(Handset.DOWN, Handset.FIRE);
		await("splash");
		assertFalse(SoundPlayer.active);
		waitFor(() -> get(screen(), "runlevel").equals(10));
		press(Handset.FIRE);
		await("mainmenu");
		press(Handset.FIRE);
		await("game");
		assertNull(tune());

		press(Handset.MENU_RIGHT);
		await("mainmenu");
		press(Handset.DOWN, Handset.FIRE);
		await("options");
		press(Handset.DOWN, Handset.DOWN, Handset.FIRE);
		await("sound");
		// The first entry is on.
		press(Handset.FIRE);
		await("options");
		assertTrue(SoundPlayer.active);
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		assertEquals("/menu.mid", get(SoundPlayer.class, "file"));
		assertEquals(Player.STARTED, tune().getState());

		press(Handset.DOWN, Handset.FIRE);
		await("options");
		press(Handset.DOWN, Handset.DOWN, Handset.FIRE);
		await("sound");
		press(Handset.DOWN, Handset.FIRE);
		await("options");
		assertNull(tune());
	}
}
