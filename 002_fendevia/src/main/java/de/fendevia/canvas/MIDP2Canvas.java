/*
 * Full-screen game canvas that sets up the shared key codes and fonts in Handset when it is built,
 * passes every key event to State, and paints by letting State draw into the off-screen buffer and
 * then flushing it. Drawing happens only while the canvas is shown and only when paint runs on
 * State.host.worker; a paint call on any other thread leaves the screen as it is. The paint and
 * key methods are synchronized on the canvas, so key handling and a frame never interleave.
 */
package de.fendevia.canvas;

import de.fendevia.state.State;
import de.fendevia.util.Handset;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class MIDP2Canvas extends GameCanvas implements CommandListener {
	/**
	 * Cleared by hideNotify and set by showNotify; paint returns at once while it is false.
	 */
	private boolean visible = true;
	/**
	 * Off-screen buffer graphics fetched once in the constructor; State draws into it and
	 * flushGraphics copies it to the screen.
	 */
	public Graphics graphics;

	/*
	 * This method handles painting and flushing of the canvas ONLY. All
	 * possible drawing must happen in class State
	 */
	public final synchronized void paint(Graphics g) {
		if (visible == false) {
			return;
		}
		if (Thread.currentThread() == State.host.worker) {
			// reset clip and translation of the system graphics
			g.setClip(0, 0, getWidth(), getHeight());
			// Translating by the negated current offset brings the origin back to 0,0; for
			// example, an origin at (5,10) is moved by (-5,-10).
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			State.display(graphics);
			// Without this flush, what State drew stays in the off-screen buffer and never reaches
			// the display.
			flushGraphics();
		}
	}

	public final synchronized void keyPressed(int keyCode) {
		State.delegateKeyPressed(keyCode);
	}

	public final synchronized void keyRepeated(int keyCode) {
		State.delegateKeyRepeated(keyCode);
	}

	public final synchronized void keyReleased(int keyCode) {
		State.delegateKeyReleased(keyCode);
	}

	protected final synchronized void pointerPressed(int x, int y) {
	}

	protected final void hideNotify() {
		super.hideNotify();
		visible = false;
	}

	protected final void showNotify() {
		visible = true;
	}

	public final void commandAction(Command command, Displayable s) {
	}

	public MIDP2Canvas() {
		// Passing false keeps key events flowing to keyPressed, keyRepeated and keyReleased, which
		// State depends on.
		super(false);
		this.setFullScreenMode(true);
		graphics = this.getGraphics();
		// The two soft keys get fixed codes, while the direction and fire keys are looked up from
		// their game actions on this device.
		Handset.MENU_LEFT = -6;
		Handset.MENU_RIGHT = -7;
		Handset.UP = this.getKeyCode(Canvas.UP);
		Handset.DOWN = this.getKeyCode(Canvas.DOWN);
		Handset.RIGHT = this.getKeyCode(Canvas.RIGHT);
		Handset.LEFT = this.getKeyCode(Canvas.LEFT);
		Handset.FIRE = this.getKeyCode(Canvas.FIRE);
		// Digit and star keys use the standard MIDP key constants, which are the same on every
		// device.
		Handset.NUM0 = Canvas.KEY_NUM0;
		Handset.NUM2 = Canvas.KEY_NUM2;
		Handset.NUM4 = Canvas.KEY_NUM4;
		Handset.NUM5 = Canvas.KEY_NUM5;
		Handset.NUM6 = Canvas.KEY_NUM6;
		Handset.NUM8 = Canvas.KEY_NUM8;
		Handset.STAR = Canvas.KEY_STAR;
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		Handset.fnt_bold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		Handset.fnt_medium = Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		Handset.fnt_mediumbold = Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Handset.fnt_small = Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Handset.fnt_smallbold = Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_BOLD, Font.SIZE_SMALL);
		Handset.fnt_underline = Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	}
}
