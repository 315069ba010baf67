/*
 * Keeps the single active game state and a registry of named states as static data shared by the
 * canvas and the MIDlet loop. Update, paint and key calls are routed to the current state, and an
 * exception from any of them switches to the error state. Painting is gated by the dirty flag that
 * repaint sets. The class also draws the two pulsing softkey labels and the scrolling tiled menu
 * background.
 */
package de.fendevia.state;

import de.fendevia.canvas.MIDP2Canvas;
import de.fendevia.state.concrete.ErrorState;
import de.fendevia.util.Console;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Updateable;
import de.fendevia.util.Utility;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A finite, discrete game state (e.g menu) usually associated with a set of visual
 * components and behavior.
 */
public abstract class State {

	public static StateMIDlet host;
	protected static Display display;
	protected static MIDP2Canvas canvas;

	private static Hashtable states = new Hashtable();
	private static State current = null;

	public static State error = new ErrorState();

	protected static String left;
	protected static String right;

	public static Image background = null;
	public static Image logo = null;

	/**
	 * Set by repaint and cleared by paintCurrent once a frame is drawn, so frames are only
	 * repainted on request.
	 */
	public static boolean dirty = false;

	public abstract void enter() throws Exception;

	public abstract void leave() throws Exception;

	public abstract void paint(Graphics g) throws Exception;

	public static void repaint() {
		dirty = true;
	}

	public static void updateCurrent() {
		try {
			// Only states implementing Updateable get per-frame updates; other states are left
			// unchanged here.
			if (current instanceof Updateable) ((Updateable) current).update();
		} catch (Exception err) {
			if (error != null) {
				current = null;
				setCurrentState(error);
			}
		}
	}

	public static void paintCurrent() {
		try {
			if (dirty) {
				if (current != null) {
					canvas.paint(canvas.graphics);
				}
				// Cleared even when no state is current, so a pending request is dropped rather
				// than kept.
				dirty = false;
			}
		} catch (Exception err) {
			if (error != null) {
				current = null;
				setCurrentState(error);
			}
		}
	}

	public static void registerState(Object key, State state) {
		states.put(key, state);
	}

	public static State getState(Object key) {
		return (State) states.get(key);
	}

	protected static void clearScreen(Graphics g, int bgcolor) {
		g.setColor(bgcolor);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
	}

	public static void display(Graphics g) {
		if (current != null) {
			try {
				current.paint(g);
				paintCommands(g);
			} catch (Exception err) {
				if (error != null) {
					current = null;
					setCurrentState(error);
				}
			}
		} else {
			g.setColor(0);
			g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		}
	}

	public static void paintCommands(Graphics g) {
		int timer;
		if (left != null) {
			// Masking to 23 bits keeps the timer non-negative, so triangle never receives a
			// negative input.
			timer = (int) (System.currentTimeMillis() & 0x7FFFFF);
			g.setFont(Handset.fnt_smallbold);
			g.setColor(0x000000);
			// Drawn first in black, one pixel down and right, as a shadow, then redrawn above in a
			// colour that pulses between two greys.
			g.drawString(left, 3, canvas.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
			g.setColor(Utility.interpolateColor(0xCCCCCC, 0x404040, triangle(
					timer, 500, 256)));
			g.drawString(left, 2, canvas.getHeight() - 1, Graphics.LEFT | Graphics.BOTTOM);
		}

		if (right != null) {
			timer = (int) (System.currentTimeMillis() & 0x7FFFFF);
			g.setFont(Handset.fnt_smallbold);
			g.setColor(0x000000);
			g.drawString(right, canvas.getWidth() - 2, canvas.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
			g.setColor(Utility.interpolateColor(0xCCCCCC, 0x404040, triangle(
					timer + 500, 500, 256)));
			g.drawString(right, canvas.getWidth() - 3, canvas.getHeight() - 1,
					Graphics.RIGHT | Graphics.BOTTOM);
		}
	}

	/**
	 * Leaves the current state and enters the given one. A null state
	 * destroys the host.
	 */
	public static final void setCurrentState(final State state) {
		try {
			final State prev = current;
			// The labels and current are cleared before leave is called, so if leave or enter
			// throws, no half-switched state stays current and the error state takes over.
			left = null;
			right = null;
			current = null;

			if (prev != null) prev.leave();

			if (state != null) {
				state.enter();
				current = state;
			} else {
				// A null target ends the main loop through the host instead of entering a state.
				host.destroy();
			}
		} catch (Throwable err) {
			if (error != null) {
				current = null;
				setCurrentState(error);
			}
		}
	}

	public static final void setNamedState(String key) {
		State state = getState(key);
		// Unknown keys fall back to the error state.
		setCurrentState(state == null ? error : state);
	}

	public static void delegateKeyPressed(int key) {
		try {
			if (!(current instanceof KeyListener)) {
				return;
			}
			((KeyListener) current).keyPressed(key);
		} catch (Throwable t) {
			Console.write(t);
			setCurrentState(error);
		}
	}

	public static void delegateKeyRepeated(int key) {
		try {
			if (!(current instanceof KeyListener)) {
				return;
			}
			((KeyListener) current).keyRepeated(key);
		} catch (Throwable t) {
			Console.write(t);
			setCurrentState(error);
		}
	}

	public static void delegateKeyReleased(int key) {
		try {
			if (!(current instanceof KeyListener)) {
				return;
			}
			((KeyListener) current).keyReleased(key);
		} catch (Throwable t) {
			Console.write(t);
			setCurrentState(error);
		}
	}

	public static void menuBackground(Graphics g, boolean logoPlease) {
		try {
			// cache background
			if (background == null) {
				background = Utility.cacheImage("/background.png");
			}
			// Scrolls one pixel every 40 ms horizontally and every 80 ms vertically. For example,
			// at 3000 ms with a 64-pixel-wide tile, bgx is 75 % 64 = 11, so tiling starts at x =
			// -11 and still covers the screen.
			int bgx = (int) ((System.currentTimeMillis() / 40) % background
					.getWidth());
			int bgy = (int) ((System.currentTimeMillis() / 80) % background
					.getHeight());
			for (int x = -bgx; x < canvas.getWidth(); x += background
					.getWidth())
				for (int y = -bgy; y < canvas.getHeight(); y += background
						.getHeight())
					g.drawImage(background, x, y, Graphics.LEFT | Graphics.TOP);

			if (logoPlease) {
				if (logo == null) logo = Utility.cacheImage("/logo.png");
				g.drawImage(logo, canvas.getWidth() / 2, 0, Graphics.HCENTER
						| Graphics.TOP);
			}
		} catch (IOException ignore) {}
	}

	/**
	 * Triangle wave with period 2*wl that ranges from 0 to amp. With wl 500 and amp 256, ms 0
	 * gives 0, ms 250 gives |750-500|*256/500 = 128, and ms 500 gives |0-500|*256/500 = 256.
	 */
	public static int triangle(int ms, int wl, int amp) {
		return Math.abs(((ms + wl) % (wl << 1) - wl) * amp / wl);
	}
}
