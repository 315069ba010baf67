/*
 * Shows the options screen: a heading and a menu of four text entries, each switching to the named
 * state of one setting, with scroll arrows below. As in the main menu, the constructor builds the
 * menu and arrows once. enter() recreates the heading and entries on each visit and leave()
 * removes them, so entries do not build up over repeated visits. The right soft key leads back to
 * the main menu.
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.BasicMenu;
import de.fendevia.menu.Frame;
import de.fendevia.menu.MenuListener;
import de.fendevia.menu.Pad;
import de.fendevia.menu.ScrollArrow;
import de.fendevia.menu.TextBlock;
import de.fendevia.menu.TextItem;
import de.fendevia.menu.Widget;
import de.fendevia.state.State;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Locale;
import de.fendevia.util.Refreshable;
import de.fendevia.util.Updateable;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class OptionsState extends State implements KeyListener, MenuListener, Updateable, Refreshable {

	private BasicMenu menu;

	private TextItem difficulty, type, sound, language;

	/**
	 * Heading drawn across the top edge; a new one is created on each enter().
	 */
	TextBlock prompt;

	private ScrollArrow up, down;

	public final void update() {
		repaint();
	}

	/**
	 * this.type is needed because the parameter named type hides the field; the parameter's value
	 * is not read.
	 */
	public final void menuAction(Widget actor, int type) {
		if (actor == this.type) {
			setNamedState("type");
		}

		if (actor == difficulty) {
			setNamedState("difficulty");
		}

		if (actor == sound) {
			setNamedState("sound");
		}

		if (actor == language) {
			setNamedState("language");
		}

	}

	public OptionsState() {

		// Three quarters of the canvas height, divided first in integer math: 322 / 4 * 3 = 80 * 3
		// = 240.
		menu = new BasicMenu(canvas.getHeight() / 4 * 3);

		menu.setAlignment(Graphics.HCENTER | Graphics.VCENTER);

		try {
			up = new ScrollArrow(menu, 0);
			down = new ScrollArrow(menu, 1);
		} catch (IOException err) {
		}

	}

	public final void enter() {
		menu.setCursor(0);


		// The heading is as wide as the canvas and uses the focus colour of the menu items.
		prompt = new TextBlock("menu-options", TextItem.DEFAULT_FONT, canvas.getWidth(), TextItem.DEFAULT_FOCUS_COLOR, Graphics.HCENTER);
		prompt.outline = 0;

		type = new TextItem("menu-gametype");
		type.setMenuListener(this, 1);

		difficulty = new TextItem("menu-difficulty");
		difficulty.setMenuListener(this, 1);

		sound = new TextItem("menu-sound");
		sound.setMenuListener(this, 1);

		language = new TextItem("menu-language");
		language.setMenuListener(this, 1);

		// Same width rule as the main menu: widest label plus 6, so all frames match.
		int max_w = 6 + Math.max(Math.max(Math.max(difficulty.getWidth(), sound.getWidth()), language.getWidth()), type.getWidth());

		menu.addElement(new Frame(new Pad(type, max_w, 0, Graphics.HCENTER)));
		menu.addElement(new Frame(new Pad(difficulty, max_w, 0, Graphics.HCENTER)));
		menu.addElement(new Frame(new Pad(sound, max_w, 0, Graphics.HCENTER)));
		menu.addElement(new Frame(new Pad(language, max_w, 0, Graphics.HCENTER)));

		refresh();

		right = Locale.string("command-back");
		left = Locale.string("command-ok");



		repaint();
	}

	public final void paint(Graphics g) {
		menuBackground(g, false);

		prompt.paint(g, canvas.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);

		// Unlike the main menu, the menu is centred on the whole canvas, since no logo takes space
		// here.
		menu.paint(g, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

		up.paint(g, canvas.getWidth() / 2, canvas.getHeight() - down.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		down.paint(g, canvas.getWidth() / 2, canvas.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
	}

	public final void leave() {
		// Clears the entries so the next enter() does not add a second set.
		menu.removeAllElements();
	}

	public final void keyPressed(int keyCode) {

		if (keyCode == Handset.MENU_RIGHT) {
			setNamedState("mainmenu");
			// Returning here keeps the back key from also reaching the menu.
			return;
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
