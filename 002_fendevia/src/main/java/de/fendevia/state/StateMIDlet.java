/*
 * Starts the state machine on a worker thread. Options are loaded from a record store, menu
 * defaults are set, the setup and splash states are registered, and the language setup is entered.
 * The worker then loops update and paint until destroy clears running, after which options are
 * saved and the MIDlet ends.
 */
package de.fendevia.state;

import de.fendevia.canvas.MIDP2Canvas;
import de.fendevia.menu.Frame;
import de.fendevia.menu.TextBlock;
import de.fendevia.menu.TextItem;
import de.fendevia.state.concrete.GameState;
import de.fendevia.state.concrete.LanguageSetup;
import de.fendevia.state.concrete.LoadingSplashState;
import de.fendevia.state.concrete.SoundSetup;
import de.fendevia.util.Handset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * StateMIDlet is the MIDlet running the state loop, starting with the setup
 * and splash screens.
 */
public class StateMIDlet extends MIDlet implements Runnable {

	/**
	 * Volatile because destroyApp and setCurrentState(null) clear it from outside the worker
	 * thread that polls it.
	 */
	private volatile boolean running = false;
	public Thread worker;

	public void run() {

		loadOptions();

		TextBlock.DEFAULT_COLOR = 0xCCCCCC;

		Frame.DEFAULT_ENABLED_BACKGROUND = 0xFFFFFFFF;
		Frame.DEFAULT_ENABLED_COLOR = 0xFFFFFFFF;
		Frame.DEFAULT_FOCUS_BACKGROUND = 0x50A0D0;
		Frame.DEFAULT_FOCUS_COLOR = 0x000000;

		// Screens 207 pixels tall or less get the smaller bold menu font.
		TextItem.DEFAULT_FONT = State.canvas.getHeight() <= 207 ? Handset.fnt_smallbold
				: Handset.fnt_bold;
		TextItem.DEFAULT_ENABLED_COLOR = 0xA0A0A0;
		TextItem.DEFAULT_FOCUS_COLOR = 0xFFFFFF;
		TextItem.DEFAULT_FOCUS_OUTLINE = 0x000000;

		LanguageSetup languageSetup = new LanguageSetup("sound", "options");
		SoundSetup soundSetup = new SoundSetup("splash", "options");

		State.registerState("language", languageSetup);
		State.registerState("sound", soundSetup);
		State.registerState("splash", new LoadingSplashState());
		State.setCurrentState(languageSetup);

		while (running) {

			State.updateCurrent();
			State.paintCurrent();

			// While the canvas is hidden, the loop sleeps 100 ms per pass instead of yielding, so
			// it does not spin.
			if ((!State.canvas.isShown()))
				try {
					Thread.sleep(100);
				} catch (InterruptedException ignore) {
				}
			else {
				Thread.yield();
			}
		}

		storeOptions();
		this.notifyDestroyed();
	}

	/**
	 * Creates the MIDlet delegation.
	 */
	public StateMIDlet() {
		State.display = Display.getDisplay(this);
		State.host = this;

		try {
			// A failure here is swallowed and leaves the canvas unset.
			State.canvas = new MIDP2Canvas();
		} catch (Exception e) {
		}
	}

	protected void startApp() throws MIDletStateChangeException {
		State.display.setCurrent(State.canvas);

		// This guard stops a resume after pause from starting a second worker thread.
		if (!running) {
			running = true;
			worker = new Thread(this);
			worker.start();
		}
	}

	protected void destroyApp(boolean force) throws MIDletStateChangeException {
		this.destroy();
		// The worker also stores options after its loop ends; storeOptions is synchronized, so the
		// two calls do not interleave.
		storeOptions();
	}

	public final void destroy() {
		this.running = false;
	}

	protected void pauseApp() {
	}

	static void loadOptions() {
		try {
			RecordStore rs = RecordStore.openRecordStore("MarbleMatrix", false);
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			// Only the first record is read, and the three ints must be read in the same order
			// storeOptions writes them. A missing store throws and is ignored, which leaves the
			// current values in place.
			if (re.hasNextElement()) {
				byte[] data = re.nextRecord();
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				GameState.difficulty = dis.readInt();
				GameState.maxlevel = dis.readInt();
				GameState.gametype = dis.readInt();

				dis.close();
			}
			rs.closeRecordStore();
		} catch (Exception ignore) {
		}
	}

	static synchronized void storeOptions() {
		try {
			// Deleting the whole store first keeps it at one record, so the first record that
			// loadOptions reads is the latest one.
			RecordStore.deleteRecordStore("MarbleMatrix");

		} catch (RecordStoreException ignore1) {
		}
		try {
			RecordStore rs = RecordStore.openRecordStore("MarbleMatrix", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(GameState.difficulty);
			dos.writeInt(GameState.maxlevel);
			dos.writeInt(GameState.gametype);
			dos.flush();
			byte[] data = baos.toByteArray();

			dos.close();
			rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
		} catch (Exception ignore2) {
			try {
				// On any write failure the store is deleted again, so no partial record remains to
				// be read.
				RecordStore.deleteRecordStore("MarbleMatrix");

			} catch (RecordStoreException ignore3) {
			}
		}
	}
}
