/*
 * The chosen difficulty and type, and the highest level reached, are written to the MarbleMatrix
 * record store when the MIDlet ends, and read back when it starts again. The test checks both the
 * Quit path and the platform calling destroyApp. For the second path it reads the single record as
 * three ints, with the highest level in the middle.
 */
package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.state.State;
import de.fendevia.util.Handset;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SavedOptionsTest {

	@Test
	public void difficultyTypeAndHighestLevelAreStoredAtTheEndAndRestoredAtTheNextStart() throws Exception {
		startToMenu();
		press(Handset.DOWN, Handset.FIRE);
		await("options");
		press(Handset.DOWN, Handset.FIRE);
		await("difficulty");
		// From medium, one DOWN selects hard, difficulty 2.
		press(Handset.DOWN, Handset.FIRE); // hard
		await("options");
		press(Handset.FIRE);
		await("type");
		// From the first entry, two DOWNs select type 2.
		press(Handset.DOWN, Handset.DOWN, Handset.FIRE); // survivor
		await("options");
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		press(Handset.FIRE);
		await("game");
		play("RRR");
		await("eval");
		press(Handset.MENU_RIGHT);
		await("mainmenu");
		press(Handset.MENU_RIGHT); // Quit
		waitFor(() -> !running());
		// With createIfNecessary false, openRecordStore fails if Quit stored nothing. Quit stores
		// one record.
		assertEquals(1, RecordStore.openRecordStore("MarbleMatrix", false).getNumRecords());

		// what a new VM holds before the options are read
		GameState.difficulty = 1;
		GameState.gametype = 0;
		GameState.maxlevel = 0;
		// restart reuses the emulator, so the values checked next can only come from the record
		// store.
		restart();
		assertEquals(2, GameState.difficulty);
		assertEquals(2, GameState.gametype);
		assertEquals(1, GameState.maxlevel);

		// the platform ends the MIDlet: the options are stored before destroyApp returns
		RecordStore.deleteRecordStore("MarbleMatrix");
		synchronized (get(State.class, "canvas")) { // holds the worker in its next frame
			// The pause gives the worker time to block on the canvas lock before destroyApp is
			// called from this thread.
			pause(200);
			MIDletBridge.getMIDletAccess().destroyApp(true);
			DataInputStream saved = new DataInputStream(new ByteArrayInputStream(
					RecordStore.openRecordStore("MarbleMatrix", false).enumerateRecords(null, null, false).nextRecord()));
			// The 1 in the middle is maxlevel. The difficulty and the type are both 2 here, so
			// their order is not told apart.
			assertEquals(2, saved.readInt());
			assertEquals(1, saved.readInt());
			assertEquals(2, saved.readInt());
		}
	}
}
