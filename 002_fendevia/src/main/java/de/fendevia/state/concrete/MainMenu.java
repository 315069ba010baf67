/*
 * Shows the title screen: a menu of four text entries below the logo, where choosing an entry
 * switches to a named state, plus scroll arrows and soft-key labels. The constructor sizes the
 * menu and creates the arrows once. enter() rebuilds the entries on each visit and leave() empties
 * the menu, so the two must alternate or entries would pile up. Key events go to the menu, which
 * calls back menuAction.
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.BasicMenu;
import de.fendevia.menu.Frame;
import de.fendevia.menu.MenuListener;
import de.fendevia.menu.Pad;
import de.fendevia.menu.ScrollArrow;
import de.fendevia.menu.TextItem;
import de.fendevia.menu.Widget;
import de.fendevia.sound.SoundPlayer;
import de.fendevia.state.State;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Locale;
import de.fendevia.util.Refreshable;
import de.fendevia.util.Updateable;
import de.fendevia.util.Utility;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class MainMenu extends State implements KeyListener, MenuListener, Updateable, Refreshable {

	private BasicMenu menu;

	private TextItem start, options, manual, about;

	/**
	 * Static, so it outlives any one instance; it is cleared on the first enter(), which means the
	 * menu music is started only once.
	 */
	public static boolean fresh = true;

	private ScrollArrow up, down;

	public final void update() {
		repaint();
	}

	/**
	 * Compares by identity with the items made in the latest enter(); the type argument is not
	 * read.
	 */
	public final void menuAction(Widget actor, int type) {
		if (actor == start) {
			setNamedState("chooselevel");
		}

		if (actor == options) {
			setNamedState("options");
		}

		if (actor == manual) {
			setNamedState("manual");
		}

		if (actor == about) {
			setNamedState("info");
		}

	}

	public MainMenu() {
		try {
			if (logo == null)
				logo = Utility.cacheImage("/logo.png");
		} catch (IOException err) {
		}

		// The menu gets the height left after the logo and one line of small text, e.g. 320 - 100
		// - 14 = 206.
		menu = new BasicMenu(canvas.getHeight() - logo.getHeight() - Handset.fnt_small.getHeight());
		menu.setAlignment(Graphics.HCENTER | Graphics.VCENTER);


		try {
			up = new ScrollArrow(menu, 0);
			down = new ScrollArrow(menu, 1);
		} catch (IOException err) {
		}

	}

	public final void enter() {
		menu.setCursor(0);

		start = new TextItem("menu-start");
		start.setMenuListener(this, 1);

		options = new TextItem("menu-options");
		options.setMenuListener(this, 1);

		manual = new TextItem("menu-manual");
		manual.setMenuListener(this, 1);

		about = new TextItem("menu-about");
		about.setMenuListener(this, 1);

		// Every entry is padded to the widest label plus 6, so all four frames have the same
		// width.
		int max_w = 6 + Math.max(Math.max(Math.max(start.getWidth(), options.getWidth()), manual.getWidth()), about.getWidth());

		menu.addElement(new Frame(new Pad(start, max_w, 0, Graphics.HCENTER)));
		menu.addElement(new Frame(new Pad(options, max_w, 0, Graphics.HCENTER)));
		menu.addElement(new Frame(new Pad(manual, max_w, 0, Graphics.HCENTER)));
		menu.addElement(new Frame(new Pad(about, max_w, 0, Graphics.HCENTER)));

		refresh();

		right = Locale.string("command-quit");
		left = Locale.string("command-ok");

		State.repaint();

		// Only the first entry into this state starts the music, so returning from a submenu does
		// not restart it.
		if (fresh) {
			SoundPlayer.playSound("/menu.mid", -1);
			fresh = false;
		}
		
	}

	public final void paint(Graphics g) {
		menuBackground(g, true);

		// Centres the menu in the space below the logo: with a 320-high canvas and a 100-high
		// logo, y = 100 + (320 - 100) / 2 = 210.
		menu.paint(g, canvas.getWidth() / 2, logo.getHeight() + (canvas.getHeight() - logo.getHeight()) / 2, Graphics.HCENTER | Graphics.VCENTER);

		// The up arrow is bottom-anchored one arrow height above the edge, so it sits directly on
		// top of the down arrow.
		up.paint(g, canvas.getWidth() / 2, canvas.getHeight() - down.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		down.paint(g, canvas.getWidth() / 2, canvas.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
	}

	public final void leave() {
		// Empties the menu so the next enter() can add fresh entries to an empty list.
		menu.removeAllElements();
	}

	public final void keyPressed(int keyCode) {

		if (keyCode == Handset.MENU_RIGHT) {
			// Quit ends the host, and the key is still passed to the menu afterwards.
			host.destroy();
		}

		menu.keyPressed(keyCode);
	}

	public final void keyRepeated(int keyCode) {
		menu.keyRepeated(keyCode);
	}

	public final void keyReleased(int keyCode) {
		menu.keyReleased(keyCode);
	}

	public final void refresh() {
		menu.refresh();
	}
}
