/*
 * A scrollable manual screen. The constructor builds the content once: a scroll box of text blocks
 * with headings and body paragraphs, split by spacers, framed next to a matching scroll bar, with
 * a header line above it. `enter` sets the back label and forwards `refresh` to the box and the
 * header before painting. The right soft key returns to `mainmenu`, and every other key goes to
 * the scroll box. `leave` resets the scroll position.
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.Frame;
import de.fendevia.menu.Pair;
import de.fendevia.menu.ScrollBar;
import de.fendevia.menu.ScrollBox;
import de.fendevia.menu.Space;
import de.fendevia.menu.TextBlock;
import de.fendevia.menu.TextItem;
import de.fendevia.state.State;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Locale;
import de.fendevia.util.Refreshable;
import de.fendevia.util.Updateable;

import javax.microedition.lcdui.Graphics;

public final class ManualState extends State implements KeyListener, Updateable, Refreshable {

	private Frame frame;

	private ScrollBox scrollbox;

	private TextItem header;

	public ManualState() {
		header = new TextItem("menu-manual");
		// The header uses the focus colour and outline to set it apart from the body text.
		header.enabled_color = TextItem.DEFAULT_FOCUS_COLOR;
		header.enabled_outline = TextItem.DEFAULT_FOCUS_OUTLINE;

		// The box is 80% of the canvas width, and its height is the canvas height less three
		// bold-font lines, leaving space for the header and the soft-key labels.
		scrollbox = new ScrollBox(canvas.getWidth() * 8 / 10, canvas.getHeight() - 3 * Handset.fnt_bold.getHeight());
		scrollbox.setAlignment(Graphics.TOP | Graphics.HCENTER);

		// Spacing convention: 8 px between paragraphs, and 16 px between the two sections and at
		// the end. Headings use the medium bold font in the focus colour, body text uses the small
		// font, and every block wraps to the box width.
		scrollbox.addElement(new Space(8));
		scrollbox.addElement(new TextBlock("epilogue0", Handset.fnt_mediumbold, scrollbox.getWidth(), TextItem.DEFAULT_FOCUS_COLOR, Graphics.LEFT));
		scrollbox.addElement(new TextBlock("epilogue1", Handset.fnt_small, scrollbox.getWidth(), TextBlock.DEFAULT_COLOR, Graphics.LEFT));
		scrollbox.addElement(new Space(8));
		scrollbox.addElement(new TextBlock("epilogue2", Handset.fnt_small, scrollbox.getWidth(), TextBlock.DEFAULT_COLOR, Graphics.LEFT));

		scrollbox.addElement(new Space(16));

		scrollbox.addElement(new TextBlock("manual0", Handset.fnt_mediumbold, scrollbox.getWidth(), TextItem.DEFAULT_FOCUS_COLOR, Graphics.LEFT));
		scrollbox.addElement(new TextBlock("manual1", Handset.fnt_small, scrollbox.getWidth(), TextBlock.DEFAULT_COLOR, Graphics.LEFT));
		scrollbox.addElement(new Space(8));
		scrollbox.addElement(new TextBlock("manual2", Handset.fnt_small, scrollbox.getWidth(), TextBlock.DEFAULT_COLOR, Graphics.LEFT));
		scrollbox.addElement(new Space(8));
		scrollbox.addElement(new TextBlock("manual3", Handset.fnt_small, scrollbox.getWidth(), TextBlock.DEFAULT_COLOR, Graphics.LEFT));

		scrollbox.addElement(new Space(16));

		// The bar is one fortieth of the canvas width, for example 6 px on a 240 px screen, and as
		// tall as the box it tracks.
		ScrollBar scrollbar = new ScrollBar(scrollbox, canvas.getWidth() / 40, scrollbox.getHeight(), 0);

		frame = new Frame(new Pair(scrollbox, scrollbar));
		frame.enabled_background = 0x112e41;
		frame.enabled_color = 0x000000;
	}

	public final void update() {
		repaint();
	}

	public final void enter() {
		right = Locale.string("command-menu");
		refresh();
		repaint();
	}

	public final void paint(Graphics g) {
		menuBackground(g, false);

		header.paint(g, canvas.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);

		frame.paint(g, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void leave() {
		// Scrolls back to the top so the next visit starts at the beginning of the text.
		scrollbox.scrollTo(0, 0);
	}

	public final void keyPressed(int keyCode) {
		// The right soft key is consumed here and never reaches the scroll box.
		if (keyCode == Handset.MENU_RIGHT) {
			setNamedState("mainmenu");
			return;
		}

		scrollbox.keyPressed(keyCode);
	}

	public final void keyRepeated(int keyCode) {
		scrollbox.keyRepeated(keyCode);
	}

	public final void keyReleased(int keyCode) {
		scrollbox.keyReleased(keyCode);
	}

	public final void refresh() {
		scrollbox.refresh();
		header.refresh();
	}
}
