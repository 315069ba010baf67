/*
 * Shows a full-screen red fatal-error message and waits for the star key, which sets the current
 * state to null; every other key event only repaints.
 */
package de.fendevia.state.concrete;

import de.fendevia.state.State;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;

import javax.microedition.lcdui.Graphics;

/**
 * Fatal error state to notify user when something unspecified goes terribly,
 * terribly wrong.
 * 
 */
public final class ErrorState extends State implements KeyListener {

	/** @see de.fendevia.state.State#enter() */
	public final void enter() {
		// Entering only requests a repaint, so the error screen appears as soon as this state
		// becomes current.
		State.repaint();
	}

	/** @see de.fendevia.state.State#paint(Graphics) */
	public final void paint(Graphics g) {
		g.setColor(0xCC0000);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		g.setFont(Handset.fnt_bold);
		g.setColor(0xffffff);
		// Title bottom sits at mid-height and the hint's top 4 pixels lower, e.g. 104 and 108 on a
		// 208-pixel-high screen.
		g.drawString("Fatal Error", canvas.getWidth() / 2,
				canvas.getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
		g.setColor(0xcccccc);
		g.setFont(Handset.fnt_small);
		g
				.drawString("Press * (STAR) to quit.", canvas.getWidth() / 2,
						canvas.getHeight() / 2 + 4, Graphics.TOP
								| Graphics.HCENTER);
	}

	/** @see de.fendevia.state.State#leave() */
	public final void leave() {
	}

	/** @see KeyListener#keyPressed(int) */
	public final void keyPressed(int keyCode) {
		if (keyCode == Handset.STAR) {
			// Star is the only key that leaves this state.
			State.setCurrentState(null);
		} else {
			State.repaint();
		}
	}

	/** @see KeyListener#keyReleased(int) */
	public final void keyReleased(int keyCode) {
		State.repaint();
	}

	/** @see KeyListener#keyRepeated(int) */
	public final void keyRepeated(int keyCode) {
		State.repaint();
	}

}
