/*
 * Lays out two Anchored side by side, the left one flush with the left edge and the right one
 * flush with the right edge. The box width is the sum of both widths plus padding, and its height
 * is that of the taller one. Key events, select and focus go to both children, left first, when a
 * child supports them.
 */
package de.fendevia.menu;

import de.fendevia.util.KeyListener;

import javax.microedition.lcdui.Graphics;

/**
 * Pairing two widgets to something like a Field
 */
public final class Pair extends Widget implements KeyListener {

	Anchored right, left;
	/**
	 * alignment chooses the vertical placement in display; padding is the extra gap counted into
	 * the width, and the public constructor sets it to 0.
	 */
	int alignment, padding;

	/**
	 * Layouts two widgets side by side
	 */
	public Pair(Anchored left, Anchored right) {
		this(left, right, 0);
	}

	private Pair(Anchored left, Anchored right, int padding) {
		this.padding = padding;
		this.left = left;
		this.right = right;
		refresh();
	}

	protected final void display(Graphics g) {
		// The shorter child is aligned within the taller one's height. Example: heights 10 and 20
		// give a height of 20; with VCENTER, both children are centred on y = 10.
		switch (alignment & (Graphics.TOP | Graphics.VCENTER | Graphics.BOTTOM)) {
		case Graphics.VCENTER:
			left.paint(g, 0, this.height / 2, Graphics.VCENTER
					| Graphics.LEFT);
			right.paint(g, this.width, this.height / 2, Graphics.VCENTER
					| Graphics.RIGHT);
			break;
		case Graphics.BOTTOM:
			left.paint(g, 0, this.height, Graphics.BOTTOM
					| Graphics.LEFT);
			right.paint(g, this.width, this.height, Graphics.BOTTOM
					| Graphics.RIGHT);
			break;
		default:
			left.paint(g, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Anchoring the right child at the full width with RIGHT leaves exactly padding pixels
			// between the two.
			right.paint(g, this.width, 0, Graphics.TOP | Graphics.RIGHT);
		}
	}

	public final void keyPressed(int keyCode) {
		// Every key goes to both children that listen for keys, left first, so a pair can hold a
		// field that reacts to typing.
		if (left != null && left instanceof KeyListener) {
			((KeyListener) left).keyPressed(keyCode);
		}
		if (right != null && right instanceof KeyListener) {
			((KeyListener) right).keyPressed(keyCode);
		}
	}

	public final void keyReleased(int keyCode) {
		if (left != null && left instanceof KeyListener) {
			((KeyListener) left).keyReleased(keyCode);
		}
		if (right != null && right instanceof KeyListener) {
			((KeyListener) right).keyReleased(keyCode);
		}
	}

	public final void keyRepeated(int keyCode) {
		if (left != null && left instanceof KeyListener) {
			((KeyListener) left).keyRepeated(keyCode);
		}
		if (right != null && right instanceof KeyListener) {
			((KeyListener) right).keyRepeated(keyCode);
		}
	}

	public final void refresh() {
		// The children are refreshed first so the sizes below are current. Example: widths 40 and
		// 30 with padding 0 give 70; heights 12 and 16 give 16.
		left.refresh();
		right.refresh();
		this.width = left.getWidth() + right.getWidth() + padding;
		this.height = Math.max(left.getHeight(), right.getHeight());
	}

	public final void select() {
		// The pair's own selection runs before each child that is a Widget is selected.
		super.select();
		if (left instanceof Widget) {
			((Widget) left).select();
		}
		if (right instanceof Widget) {
			((Widget) right).select();
		}
	}

	public final void setFocus(boolean f) {
		super.setFocus(f);
		if (left instanceof Widget) {
			((Widget) left).setFocus(f);
		}
		if (right instanceof Widget) {
			((Widget) right).setFocus(f);
		}
	}
}
