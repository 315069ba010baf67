package de.fendevia.menu;

import de.fendevia.util.Refreshable;

import javax.microedition.lcdui.Graphics;

/**
 * Abstract parent class for widgets that need anchor points like all beloved
 * monkeys of Master Joda
 */
public abstract class Anchored implements Refreshable {
	public static boolean DEBUG = false;
	protected boolean visible = true;

	/**
	 * current width, 0 unless you force a value in call of display() or refresh()
	 */
	protected int width;
	/** current height */
	protected int height;

	/**
	 * Offset applied by translate(), kept so unTranslate can undo it exactly; 0,0 means not
	 * translated.
	 */
	private int t_x, t_y;

	/**
	 * refresh graphic attributes and all watched vars
	 */
	public abstract void refresh();

	/**
	 * translates g to where you want the anchor point to be
	 */
	private final void translate(Graphics g, int x, int y, int alignment) {
		// width and height must be current before paint, since the offset is derived from them.
		// Example: x=100, y=50, RIGHT|BOTTOM, width 40, height 10 puts the origin at (60,40).
		if (t_x == 0 && t_y == 0) {
			t_x = x;
			t_y = y;

			if ((alignment & Graphics.BOTTOM) != 0)
				t_y -= height;
			// BASELINE is handled the same as BOTTOM.
			if ((alignment & Graphics.BASELINE) != 0)
				t_y -= height;
			if ((alignment & Graphics.VCENTER) != 0)
				t_y -= height / 2;
			if ((alignment & Graphics.RIGHT) != 0)
				t_x -= width;
			if ((alignment & Graphics.HCENTER) != 0)
				t_x -= width / 2;
			g.translate(t_x, t_y);
		}
	}

	private final void unTranslate(Graphics g) {
		// Drawn before the translation is undone, so the marks are in widget coordinates.
		if (DEBUG) {
			// draw crosshair inside of each widget
			g.setColor(0x000080);
			g.setStrokeStyle(Graphics.DOTTED);
			g.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
			g.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight());

			// draw rectangle around each widget
			g.setColor(0x800000);
			g.setStrokeStyle(Graphics.SOLID);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
		g.translate(-t_x, -t_y);
		// Reset so the next paint translates again.
		t_x = 0;
		t_y = 0;
	}

	/**
	 * to draw itself
	 */
	protected abstract void display(Graphics g);

	/**
	 * Paint translates g BEFORE and AFTER calling display(g)!
	 */
	public final void paint(Graphics g, int x, int y, int alignment) {
		if (visible) {
			translate(g, x, y, alignment);
			display(g);
			unTranslate(g);
		}
	}

	/**
	 * @return this.width
	 */
	public final int getWidth() {
		return width;
	}

	/**
	 * @return this.heigth
	 */
	public final int getHeight() {
		return height;
	}
}
