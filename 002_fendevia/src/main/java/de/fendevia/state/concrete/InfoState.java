/*
 * Builds an about screen once, in the constructor: a scroll box holding the MIDlet name, "v"
 * followed by the version from the application properties, spacers, a picture and centered text
 * blocks, placed with a scroll bar inside a frame. paint draws the menu background, the header at
 * top center and the frame at screen center. Keys go to the scroll box, except the right menu key,
 * which switches to "mainmenu".
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.Frame;
import de.fendevia.menu.Pair;
import de.fendevia.menu.Picture;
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

public final class InfoState extends State implements KeyListener, Updateable, Refreshable {
	private Frame frame;
	private ScrollBox scrollbox;
	private TextItem header;

	@Override
	public final void update() {
		repaint();
	}

	public InfoState() {
		header = new TextItem("menu-about");
		header.enabled_color = TextItem.DEFAULT_FOCUS_COLOR;
		header.enabled_outline = TextItem.DEFAULT_FOCUS_OUTLINE;

		// The box is 80% of the canvas width, and its height is the canvas height minus three bold
		// line heights; on a 240x320 canvas with a 16-pixel font that gives 192x272.
		scrollbox = new ScrollBox(canvas.getWidth() * 8 / 10, canvas.getHeight() - 3 * Handset.fnt_bold.getHeight());
		scrollbox.setAlignment(Graphics.HCENTER | Graphics.TOP);
		scrollbox.addElement(new Space(8));
		scrollbox.addElement(new TextBlock(host.getAppProperty("MIDlet-Name"), Handset.fnt_mediumbold, scrollbox
				.getWidth(), 0xffffff, Graphics.HCENTER));
		StringBuffer s = new StringBuffer();
		s.append('v');
		s.append(host.getAppProperty("MIDlet-Version"));
		scrollbox.addElement(new TextBlock(s.toString(), Handset.fnt_small, scrollbox.getWidth(), 0xcccccc,
				Graphics.HCENTER));
		scrollbox.addElement(new Space(16));

		// If anything in this block throws, such as the picture load, the error is ignored;
		// elements added before the failure stay, and the rest of the box is still built.
		try {
			scrollbox.addElement(new Space(8));
			scrollbox.addElement(new TextBlock("copyright", Handset.fnt_small, scrollbox.getWidth(),
					0xcccccc, Graphics.HCENTER));
			scrollbox.addElement(new Space(4));
			scrollbox.addElement(new Picture("/mef.png"));
		} catch (Exception e) {
			// ignore
		}

		scrollbox.addElement(new Space(8));
		scrollbox.addElement(new TextBlock("Example", Handset.fnt_smallbold, scrollbox.getWidth(), 0xffffff,
				Graphics.HCENTER));
		scrollbox.addElement(new TextBlock("Game", Handset.fnt_smallbold, scrollbox.getWidth(), 0xffffff,
				Graphics.HCENTER));
		scrollbox.addElement(new TextBlock("Works", Handset.fnt_smallbold, scrollbox.getWidth(), 0xffffff,
				Graphics.HCENTER));
		scrollbox.addElement(new TextBlock("Inc", Handset.fnt_smallbold, scrollbox.getWidth(), 0xffffff,
				Graphics.HCENTER));
		scrollbox.addElement(new Space(16));
		scrollbox.addElement(new TextBlock("www.examplegameworks.example", Handset.fnt_underline, scrollbox.getWidth(),
				0x4080f0, Graphics.HCENTER));
		scrollbox.addElement(new Space(16));

		// The bar is as tall as the box and one fortieth of the canvas wide, e.g. 6 pixels on a
		// 240-pixel canvas.
		ScrollBar scrollbar = new ScrollBar(scrollbox, canvas.getWidth() / 40, scrollbox.getHeight(), 0);
		frame = new Frame(new Pair(scrollbox, scrollbar));
		frame.enabled_background = 0x112e41;
		frame.enabled_color = 0x000000;
	}

	public final void enter() {
		right = Locale.string("command-menu");
		// Refreshing before the repaint makes sure the first frame shows the refreshed box and
		// header.
		refresh();
		repaint();
	}

	public final void paint(Graphics g) {
		menuBackground(g, false);
		header.paint(g, canvas.getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
		frame.paint(g, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.VCENTER
				| Graphics.HCENTER);
	}

	public final void leave() {
		// Scrolling back to the top means the next entry starts at the beginning.
		scrollbox.scrollTo(0, 0);
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == Handset.MENU_RIGHT) {
			setNamedState("mainmenu");
		} else {
			scrollbox.keyPressed(keyCode);
		}
	}

	public final void keyRepeated(int keyCode) {
		// Repeats and releases are always forwarded, even for the right menu key; only a press
		// leaves the screen.
		scrollbox.keyRepeated(keyCode);
	}

	public final void keyReleased(int keyCode) {
		scrollbox.keyReleased(keyCode);
	}

	@Override
	public final void refresh() {
		scrollbox.refresh();
		header.refresh();
	}

}
