/*
 * A language picker screen. On each enter it reads `/locales.properties` and adds one menu row for
 * each numbered `language.i`/`locale.i` pair, showing a flag picture beside the label. Choosing a
 * row loads that row's strings file and moves to one of two named states. The `first` flag is
 * shared by `menuAction`, `enter` and `keyPressed`: before the first successful choice it goes to
 * `first_outcome` and offers no back command. `leave` empties the menu so the next `enter`
 * rebuilds it.
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.BasicMenu;
import de.fendevia.menu.Frame;
import de.fendevia.menu.MenuListener;
import de.fendevia.menu.Pad;
import de.fendevia.menu.Pair;
import de.fendevia.menu.Picture;
import de.fendevia.menu.ScrollArrow;
import de.fendevia.menu.TextItem;
import de.fendevia.menu.Widget;
import de.fendevia.state.State;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Locale;
import de.fendevia.util.Properties;
import de.fendevia.util.Updateable;
import de.fendevia.util.Utility;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LanguageSetup extends State implements KeyListener, MenuListener, Updateable {

	private BasicMenu menu;

	/**
	 * Stays true until a locale loads without an exception; while true, the right soft key is not
	 * handled and no back label is set.
	 */
	private boolean first = true;

	private String first_outcome, normal_outcome;

	private ScrollArrow up, down;

	public final void update() {
		repaint();
	}

	/**
	 * Type 1 is the code every row is registered with in `enter`, and a row's data is its
	 * strings-file path. `first` is cleared only after `Locale.load` returns, so a failed load
	 * leaves the state unchanged.
	 */
	public final void menuAction(Widget actor, int type) {
		switch (type) {
		case 1:
			try {
				Locale.load(actor.getData().toString());
				if (first) {
					first = false;
					setNamedState(first_outcome);
				} else {
					setNamedState(normal_outcome);
				}
			} catch (IOException err) {
			}
			break;
		}
	}

	private LanguageSetup() {

	}

	public LanguageSetup(String first_outcome, String normal_outcome) {
		this.first_outcome = first_outcome;
		this.normal_outcome = normal_outcome;
		// The menu height is the canvas height less two small-font line heights, leaving room at
		// the bottom for the two scroll arrows that `paint` stacks there.
		menu = new BasicMenu(canvas.getHeight() - 2 * Handset.fnt_small.getHeight());
		menu.setAlignment(Graphics.HCENTER | Graphics.VCENTER);

		try {
			up = new ScrollArrow(menu, 0);
			down = new ScrollArrow(menu, 1);
		} catch (IOException err) {
		}

	}

	public final void enter() {
		try {
			Properties master = Properties.create("/locales.properties");

			int initial = 0;

			// If the device reports no locale, the `fallback` property is used, and then the
			// built-in default. The result is lowercased so the prefix test in the loop ignores
			// case.
			String locale_name = System.getProperty("microedition.locale");

			if (locale_name == null) {
				locale_name = master.getProperty("fallback");
				if (locale_name == null) {
					locale_name = "en_EN";
				}
			}

			locale_name = locale_name.toLowerCase();
			
			Vector texts = new Vector();
			Vector pics = new Vector();
			Vector filenames = new Vector();

			int max_w = 0;

			// The loop stops at the first index missing either key, so entries must be numbered
			// from 0 without gaps. Each locale name f yields the picture `/f.png` and the strings
			// path `/f/strings.properties`. Example: `locale.1=de` and device locale `de-DE` give
			// `de-de`, which starts with `de`, so `initial` becomes 1; a later match would
			// overwrite it.
			for (int i = 0;; ++i) {

				String text = master.getProperty("language." + i);
				String filename = master.getProperty("locale." + i);

				if (text == null || filename == null)
					break;

				filenames.addElement("/" + filename + "/strings.properties");

				pics.addElement(new Picture(Utility.loadImage("/" + filename + ".png")));

				TextItem ti;

				texts.addElement(ti = new TextItem(text));
				
				// The widest label sets one text-pad width for every row, so the labels line up in
				// a column.
				max_w = Math.max(max_w, ti.getWidth());
				
				if (locale_name.startsWith(filename.toLowerCase()))
					initial = i;
			}

			Frame region;
			Pad text_pad, image_pad;
			Widget text;
			Picture pic;
			String filename;

			for (int i = 0; i < filenames.size(); ++i) {
				text = (Widget) texts.elementAt(i);
				pic = (Picture) pics.elementAt(i);
				filename = (String) filenames.elementAt(i);

				// Both pads in a row get the taller of the label and the picture heights. The text
				// pad is 2 px wider than the widest label, and the image pad is 4 px wider than
				// its picture.
				text_pad = new Pad(text, max_w + 2, Math.max(text.getHeight(), pic.getHeight()), Graphics.LEFT | Graphics.VCENTER);
				image_pad = new Pad(pic, pic.getWidth() + 4, Math.max(text.getHeight(), pic.getHeight()), Graphics.HCENTER | Graphics.VCENTER);

				region = new Frame(new Pair(image_pad, text_pad));
				region.setData(filename);
				region.setMenuListener(this, 1);

				menu.addElement(region);
			}

			// Puts the cursor on the row matching the device locale, or on row 0 when none
			// matched.
			menu.setCursor(initial);
		} catch (IOException err) {
		}
		// The back label appears only after a first choice, matching the check in `keyPressed`.
		if (!first) {
			right = Locale.string("command-back");
		}

		left = Locale.string("ok");
		State.repaint();
	}

	public final void paint(Graphics g) {
		menuBackground(g, false);

		menu.paint(g, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

		up.paint(g, canvas.getWidth() / 2, canvas.getHeight() - down.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		down.paint(g, canvas.getWidth() / 2, canvas.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * Without this, each `enter` would append a second copy of every row.
	 */
	public final void leave() {
		menu.removeAllElements();
	}

	public final void keyPressed(int keyCode) {
		// After the first choice, the right soft key goes to `normal_outcome` without changing the
		// locale. Every other key, and this one during the first run, goes to the menu.
		if (!first) {
			if (keyCode == Handset.MENU_RIGHT) {
				setNamedState(normal_outcome);
				return;
			}
		}

		menu.keyPressed(keyCode);
	}

	public final void keyRepeated(int keyCode) {
		menu.keyRepeated(keyCode);
	}

	public final void keyReleased(int keyCode) {
		menu.keyReleased(keyCode);
	}
}
