package de.fendevia.menu;

import javax.microedition.lcdui.Graphics;

/**
 * Something like a loading or progress bar
 */
public final class ProgressBar extends Anchored {

	/**
	 * An empty color of -1 skips the background fill.
	 */
	private int progress, range, empty, full, border;

	/*
	 * @param range value that can be reached
	 * 
	 * @param width
	 * 
	 * @param height
	 */
	public ProgressBar(int range, int width, int height) {
		this.range = range;
		this.height = height;
		this.width = width;
		setColor(0xC0C0C0, 0xFFFFFF, 0xF82424);
	}

	@SuppressWarnings("unused")
	private ProgressBar() {

	}

	/*
	 * set new color values
	 */
	private void setColor(int border, int empty, int full) {
		this.border = border;
		this.empty = empty;
		this.full = full;
	}

	protected final void display(Graphics g) {
		if (empty != -1) {
			g.setColor(empty);
			g.fillRect(0, 0, width, height);
		}
		g.setColor(full);
		if (range > 0) {
			// Per-mille step in integers. Example: progress 1, range 3, width 90 gives 333*90/1000
			// = 29px. progress*1000 must fit in an int.
			g.fillRect(0, 0, (progress * 1000 / range) * width / 1000, height);
		} else {
			// A range of 0 or less draws an animated stripe pattern instead of a fill level.
			int stripe = 20;
			int shiftPx = 3;// changed pixels per draw
			// 0 <-> 2 * stripe
			int shift = (int) ((System.currentTimeMillis() / (shiftPx * 25)) % (2 * stripe));

			int h = g.getClipHeight();
			int w = g.getClipWidth();
			int x = g.getClipX();
			int y = g.getClipY();

			// Starting at -stripe lets a stripe slide in from the left edge. The clip keeps
			// stripes inside the bar.
			for (int i = -stripe; i + shift <= width; i += stripe * 2) {
				g.setClip(0, 0, width, height);
				g.fillRect(i + shift, 0, stripe, height);
			}

			// Restores the caller's clip.
			g.setClip(x, y, w, h);
		}

		g.setColor(border);
		g.drawRect(0, 0, width - 1, height - 1);
	}

	public final void refresh() {
	}

	// set int x as new value of progressbar
	public final void setProgress(int x) {
		// Clamped to 0..range; a range of 0 or less always gives 0.
		progress = Math.min(x, range);
		progress = Math.max(progress, 0);
	}
}
