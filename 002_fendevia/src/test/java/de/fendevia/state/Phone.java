package de.fendevia.state;

import de.fendevia.util.Handset;

import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs StateMIDlet in MicroEmulator with no display and presses its keys the
 * way the device does, through the canvas.
 */
public final class Phone {

	/**
	 * Milliseconds a wait may take before the test fails.
	 */
	public static final long WAIT = 5000;

	/** Starts the MIDlet, sharing the test's classes, with the jar's manifest. */
	public static void start() {
		// Because the system class loader is used, the MIDlet shares the test's classes, so the
		// statics the tests read and set are the ones the MIDlet uses.
		Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad",
				"target/classes/META-INF/MANIFEST.MF", StateMIDlet.class.getName() });
		// The language choice is the first screen.
		await("language");
	}

	/** Starts the MIDlet again in the same emulator, after it has ended. */
	public static void restart() {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		await("language");
	}

	/** Starts the MIDlet and takes the first entries offered: the device's language, sound on. */
	public static void startToMenu() {
		start();
		press(Handset.FIRE);
		await("sound");
		press(Handset.FIRE);
		await("splash");
		// FIRE is pressed only once loading has reached runlevel 10.
		waitFor(() -> get(screen(), "runlevel").equals(10));
		press(Handset.FIRE);
		await("mainmenu");
	}

	public static void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			// Each key is released before the next one is pressed, as on the device.
			State.canvas.keyPressed(keys[i]);
			State.canvas.keyReleased(keys[i]);
		}
	}

	public static State screen() {
		return (State) get(State.class, "current");
	}

	/** The captions of the left and right soft keys. */
	public static String left() {
		return State.left;
	}

	public static String right() {
		return State.right;
	}

	/** Reads a field the player sees only on screen; a Class for a static one. */
	public static Object get(Object owner, String name) {
		try {
			return field(owner, name).get(owner instanceof Class ? null : owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner instanceof Class ? null : owner, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) {
		// getDeclaredField sees only the fields of its own class, so the search climbs through the
		// superclasses to find inherited private fields.
		for (Class type = owner instanceof Class ? (Class) owner : owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Presses the arrow keys that a string of U, D, L and R names. */
	public static void play(String moves) {
		// Any letter other than U, D or L counts as R.
		for (int i = 0; i < moves.length(); i++)
			press(moves.charAt(i) == 'U' ? Handset.UP : moves.charAt(i) == 'D' ? Handset.DOWN
					: moves.charAt(i) == 'L' ? Handset.LEFT : Handset.RIGHT);
	}

	/** Waits until the named screen is the current one. */
	public static State await(String name) {
		return await(name, WAIT);
	}

	public static State await(String name, long ms) {
		// getState answers null until the screen exists, so the null check comes first.
		waitFor(() -> State.getState(name) != null && screen() == State.getState(name), ms);
		return screen();
	}

	public static boolean running() {
		// The MIDlet counts as running while its worker thread is alive.
		return State.host.worker.isAlive();
	}

	public interface Condition {
		boolean holds();
	}

	public static void waitFor(Condition condition) {
		waitFor(condition, WAIT);
	}

	public static void waitFor(Condition condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.holds()) {
			// The condition is tested before the clock, so a condition that already holds returns
			// at once.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out on " + screen());
			pause(20);
		}
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private Phone() {
	}
}
