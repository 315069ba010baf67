/*
 * Vertical list of widgets with a cursor, of which only a window of consecutive entries,
 * intervalStart through intervalEnd, is painted; the window is sized so its heights fit within
 * maxHeight. Every change (adding, clearing, refreshing, moving the cursor) runs updateFocus,
 * calcInterval and calcDimensions in that order: updateFocus clamps the cursor, calcInterval
 * places the window around it, and calcDimensions sums widths and heights. Keys move the cursor
 * with wrap-around, skipping disabled entries, select the current entry, or are passed on to it.
 * The Scrollable getters report the window's position for a scroll indicator.
 */
package de.fendevia.menu;

import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A list of widgets, only visible will be painted
 */
public final class BasicMenu extends Anchored implements Scrollable,
		KeyListener {
	/**
	 * intervalStart and intervalEnd are inclusive indices of the painted entries, contentHeight is
	 * the summed height of all entries, and maxHeight is the window limit given to the
	 * constructor.
	 */
	private int cursor, contentHeight, intervalStart, intervalEnd, maxHeight,
			alignment;
	private Vector contents;

	/**
	 * moves the cursor to the given position, skipping disabled entries
	 */
	public final void setCursor(int newpos) {
		if (contents.size() > 0) {
			if (newpos < 0) {
				newpos = 0;
			}
			if (newpos >= contents.size()) {
				newpos = contents.size() - 1;
			}
			cursor = newpos;
			Object tmp;
			// If the clamped entry is not an enabled widget, the cursor steps forward to the next
			// enabled one, wrapping; for example, setCursor(5) with 3 entries clamps to 2, and if
			// entry 2 is disabled the cursor moves on to 0.
			if (!((tmp = contents.elementAt(cursor)) instanceof Widget) || !((Widget) tmp).isEnabled()) {
				moveCursor(1);
			}
			updateFocus();
			calcInterval();
			calcDimensions();
		}
	}

	/**
	 * calculates width, total content height and height of the visible interval
	 */
	private void calcDimensions() {
		contentHeight = 0;
		width = 0;
		for (int i = 0; i < contents.size(); i++) {
			Anchored a = (Widget) contents.elementAt(i);
			if (width < a.getWidth()) {
				width = a.getWidth();
			}
			contentHeight += a.getHeight();
		}
		height = 0;
		if (contents.size() > 0) {
			// height covers only the visible window, so getHeight reports the space the menu
			// actually paints.
			for (int i = intervalStart; i <= intervalEnd; i++) {
				height += ((Widget) contents.elementAt(i)).getHeight();
			}
		}
	}

	/**
	 * calculates the visible interval around the cursor
	 */
	private void calcInterval() {
		if (contents.size() == 0) {
			intervalStart = 0;
			intervalEnd = 0;
			return; // menu is empty -> do nothing
		} else if (contentHeight <= maxHeight) {
			intervalStart = 0;
			intervalEnd = contents.size() - 1;
			return; // all elements fit into maxHeight -> show all
		}
		int height = 0;
		int i = 0;
		// With the cursor at or above the top, the window starts one entry above it so the entry
		// before stays visible, then grows downward while heights fit. Example: entries 20 high,
		// maxHeight 50, cursor 3 gives start 2; heights reach 20 and then 40, and a third entry
		// would make 60, so the end is 3. A cursor strictly inside the window takes neither branch
		// and leaves the window unchanged.
		if (cursor <= intervalStart) {
			// set new startIndex
			intervalStart = cursor - 1;
			intervalStart = Math.max(0, intervalStart);
			// calculate next endIndex
			for (i = intervalStart; i < contents.size()
					&& height + ((Widget) contents.elementAt(i)).getHeight() <= maxHeight; height += ((Widget) contents
					.elementAt(i)).getHeight(), i++)
				;
			intervalEnd = i - 1;
		} else if (cursor >= intervalEnd) {
			// set new endIndex
			intervalEnd = cursor + 1;
			// Mirror case: the window ends one entry below the cursor, clamped to the last index,
			// then grows upward while the heights still fit.
			intervalEnd = Math.min(contents.size() - 1, intervalEnd);
			// calculate next startIndex
			for (i = intervalEnd; i >= 0
					&& height + ((Widget) contents.elementAt(i)).getHeight() <= maxHeight; height += ((Widget) contents
					.elementAt(i)).getHeight(), i--)
				;
			intervalStart = i + 1;
		}
	}

	/*
	 * focuses the widget at the cursor, unfocuses all others
	 */
	private void updateFocus() {
		if (contents.size() > 0) {
			// Keeps the cursor a valid index before the focus is set on it.
			cursor = Math.min(contents.size() - 1, cursor);
		}
		for (int n = 0; n < contents.size(); n++) {
			((Widget) contents.elementAt(n)).setFocus(false);
		}
		if (contents.size() > 0) {
			((Widget) contents.elementAt(cursor)).setFocus(true);
		}
	}

	protected final void display(Graphics g) {
		int posY = 0;
		switch (alignment & (Graphics.TOP | Graphics.VCENTER | Graphics.BOTTOM)) {
		case Graphics.VCENTER:
			if (contentHeight < height) {
				posY += (height - contentHeight) / 2;
			}
			break;
		case Graphics.BOTTOM:
			if (contentHeight < height) {
				posY += height - contentHeight;
			}
			break;
		}
		for (int i = intervalStart; i <= intervalEnd; i++) {
			// Entries are anchored at 0, width/2 or width of the menu, whose width is the widest
			// entry's width, so narrower entries sit left, centred or right within it.
			switch (alignment
					& (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) {
			case Graphics.HCENTER:
				((Widget) contents.elementAt(i)).paint(g, width / 2, posY,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case Graphics.RIGHT:
				((Widget) contents.elementAt(i)).paint(g, width, posY,
						Graphics.RIGHT | Graphics.TOP);
				break;
			default:
				((Widget) contents.elementAt(i)).paint(g, 0, posY,
						Graphics.LEFT | Graphics.TOP);
			}
			// Each entry is placed directly below the previous one.
			posY += ((Widget) contents.elementAt(i)).getHeight();
		}
	}

	/**
	 * 
	 * @param direction
	 *            increase or decrease cursor
	 * 
	 */
	private void moveCursor(int direction) {
		if (contents.size() > 0) {
			int oldCursor = cursor;
			do {
				cursor += direction;
				// Stepping up from 0 wraps to the last entry, and the modulo wraps a step past the
				// end back to 0; for example, with 4 entries, 3+1 gives 4%4 = 0.
				if (cursor < 0) {
					cursor = contents.size() - 1;
				}
				cursor = cursor % contents.size();
				// The loop stops at an enabled entry, or once it gets back to the starting entry,
				// so a menu with nothing enabled cannot spin forever.
				if ((((Widget) contents.elementAt(cursor)).isEnabled())
						|| (oldCursor == cursor)) {
					break;
				}
			} while (true);

			updateFocus();
			calcInterval();
			calcDimensions();
		}
	}

	public final void keyPressed(int keyCode) {
		if (contents.size() == 0) {
			return;
		}
		// DOWN or 8 moves down, UP or 2 moves up, and FIRE, the left soft key or 5 selects; any
		// other key goes to the current entry if it listens for keys.
		if (keyCode == Handset.DOWN || keyCode == Handset.NUM8) {
			moveCursor(1);
		} else if (keyCode == Handset.UP || keyCode == Handset.NUM2) {
			moveCursor(-1);
		} else if (keyCode == Handset.FIRE || keyCode == Handset.MENU_LEFT
				|| keyCode == Handset.NUM5) {
			((Widget) contents.elementAt(cursor)).select();
		} else {
			Object tmp;
			if ((tmp = contents.elementAt(cursor)) instanceof KeyListener) {
				((KeyListener) tmp).keyPressed(keyCode);
			}
		}
	}

	public final void keyRepeated(int keyCode) {
		// A held key repeats the press, so holding it keeps scrolling.
		keyPressed(keyCode);
	}

	public final void keyReleased(int keyCode) {
	}

	public final void addElement(Widget o) {
		if (o == null) {
			return;
		}
		contents.addElement(o);
		// Adding the new height before calcInterval lets the fit check count this entry;
		// calcDimensions then recomputes the total from scratch.
		contentHeight += o.getHeight();
		updateFocus();
		calcInterval();
		calcDimensions();
	}

	public final void removeAllElements() {
		contents.removeAllElements();
		// On an empty list, calcInterval sets the window to 0..0 and calcDimensions leaves width
		// and height at 0.
		cursor = 0;
		calcInterval();
		calcDimensions();
	}

	/**
	 * Refresh all and force reform. for example used by Fields
	 */
	public final void refresh() {
		for (int i = 0; i < contents.size(); i++) {
			((Anchored) contents.elementAt(i)).refresh();
		}
		updateFocus();
		calcInterval();
		calcDimensions();
	}

	public BasicMenu(int maxHeight) {
		this.maxHeight = maxHeight;
		contents = new Vector();
		contentHeight = 0;
		cursor = 0;
		refresh();
	}

	public final void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/* Scrollable */
	public final int getWindowX() {
		return 1;
	}

	public final int getWindowY() {
		// The difference of the indices, which is one less than the number of visible entries;
		// getRangeY is likewise the last index, and getScrollY is the first visible index.
		return intervalEnd - intervalStart;
	}

	public final int getRangeX() {
		return 1;
	}

	public final int getRangeY() {
		return contents.size() - 1;
	}

	public final int getScrollX() {
		return 0;
	}

	public final int getScrollY() {
		return intervalStart;
	}
}
