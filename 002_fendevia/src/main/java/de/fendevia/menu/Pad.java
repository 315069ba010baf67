/*
 * Wraps a single Anchored content in a box at least horizontal by vertical in size, and paints the
 * content at the corner, edge midpoint or centre chosen by alignment. The same alignment is handed
 * on, so the content lines up on that point. refresh sizes the box, and select and setFocus are
 * passed through when the content is a Widget.
 */
package de.fendevia.menu;

import de.fendevia.util.Refreshable;

import javax.microedition.lcdui.Graphics;

/**
 * adds dimension to content, has the size widget as some for alignment and
 * frame
 */
public final class Pad extends Widget {

	private int horizontal, vertical, alignment = Graphics.LEFT | Graphics.TOP;
	private Anchored content;

	/**
	 * Null content is rejected because refresh and display both use it without checking.
	 */
	private Pad(Anchored content, int horizontal, int vertical) {
		if (content == null) {
			throw new IllegalArgumentException(
					"Pad(...): content must not be null");
		}
		this.content = content;
		this.horizontal = horizontal;
		this.vertical = vertical;
		refresh();
	}

	/**
	 * adds space to content on the defined side, defines anchor point
	 */
	public Pad(Anchored content, int horizontal, int vertical, int alignment) {
		this(content, horizontal, vertical);
		this.alignment = alignment;
	}

	protected final void display(Graphics g) {
		int posX = 0, posY = 0;
		// Example: HCENTER|BOTTOM in a 100 by 30 box anchors the content's bottom centre at
		// (50,30).
		if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
			posY = height / 2;
		}
		if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
			posY = height;
		}
		if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
			posX = width / 2;
		}
		if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
			posX = width;
		}
		content.paint(g, posX, posY, alignment);
	}

	public final void refresh() {
		if (content instanceof Refreshable) {
			((Refreshable) content).refresh();
		}
		// The box grows to fit larger content; with horizontal 80 and content 100 wide, the width
		// is 100.
		this.width = Math.max(horizontal, content.getWidth());
		this.height = Math.max(vertical, content.getHeight());
	}

	public final void select() {
		super.select();
		if (content instanceof Widget) {
			((Widget) content).select();
		}
	}

	public final void setFocus(boolean f) {
		super.setFocus(f);
		if (content instanceof Widget) {
			((Widget) content).setFocus(f);
		}
	}
}
