/*
 * Lets the player choose one of three game types, standard, panic or survivor, and writes the
 * choice to GameState.gametype before switching to the named "options" state. The constructor
 * fixes the menu's size and alignment once. Enter rebuilds the three framed entries on every visit
 * and leave removes them, which keeps the menu at three entries as long as the two calls
 * alternate. Picking an entry reaches menuAction through the menu listener; the right soft key
 * goes back unchanged and other keys drive the menu.
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.Anchored;
import de.fendevia.menu.BasicMenu;
import de.fendevia.menu.Frame;
import de.fendevia.menu.MenuListener;
import de.fendevia.menu.Pad;
import de.fendevia.menu.TextBlock;
import de.fendevia.menu.TextItem;
import de.fendevia.menu.Widget;
import de.fendevia.state.State;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Locale;
import de.fendevia.util.Refreshable;
import de.fendevia.util.Updateable;

import javax.microedition.lcdui.Graphics;

/**
 * Screen state for setting the game type.
 * 
 */
public final class ChooseTypeState extends State
		implements
			KeyListener,
			MenuListener,
			Updateable,
			Refreshable {
	/**
	 * The header for choose type menu.
	 */
	private TextBlock header = new TextBlock("menu-gametype",
			TextItem.DEFAULT_FONT, canvas.getWidth(),
			TextItem.DEFAULT_FOCUS_COLOR, Graphics.HCENTER);

	/** The menu for choose type menu. */
	private BasicMenu menu;

	private Widget standard;

	private Widget panic;

	private Widget survivor;

	/** @see de.fendevia.util.Updateable#update() */
	public final void update() {
		State.repaint();
	}

	/**
	 * Acts only on command type 1, which enter registers on each entry. The stored type is the
	 * entry's menu position, from 0 for standard to 2 for survivor.
	 */
	public final void menuAction(Widget caller, int commandType) {
		if (commandType == 1) {
			if (caller == standard) {
				GameState.gametype = 0;
			}
			if (caller == panic) {
				GameState.gametype = 1;
			}
			if (caller == survivor) {
				GameState.gametype = 2;
			}
			State.setNamedState("options");
		}
	}

	public ChooseTypeState() {
		header.outline = 0;
		// Height is divided before multiplying, so 250 pixels give 62 * 3 = 186.
		menu = new BasicMenu(canvas.getHeight() / 4 * 3);
		menu.setAlignment(Graphics.HCENTER | Graphics.VCENTER);
	}

	/** @see de.fendevia.state.State#enter() */
	public final void enter() {
		Anchored stdtext, paniktext, survtext;

		stdtext = new TextItem("menu-standard");
		paniktext = new TextItem("menu-panic");
		survtext = new TextItem("menu-survivor");
		// All three entries share the widest label width plus 6 pixels, so the frames are equal;
		// labels of 50, 40 and 44 pixels give 56.
		int col2width = Math.max(paniktext.getWidth(), stdtext.getWidth());
		col2width = Math.max(col2width, survtext.getWidth());
		col2width += 6;
		standard = new Frame(new Pad(stdtext, col2width, 0, Graphics.HCENTER | Graphics.VCENTER));
		panic = new Frame(new Pad(paniktext, col2width, 0, Graphics.HCENTER | Graphics.VCENTER));
		survivor = new Frame(new Pad(survtext, col2width, 0, Graphics.HCENTER | Graphics.VCENTER));
		standard.setMenuListener(this, 1);
		panic.setMenuListener(this, 1);
		survivor.setMenuListener(this, 1);
		menu.addElement(standard);
		menu.addElement(panic);
		menu.addElement(survivor);

		// Puts the cursor on the type chosen last, which relies on the add order above.
		menu.setCursor(GameState.gametype);

		right = Locale.string("command-back");
		left = Locale.string("command-ok");
		refresh();
		repaint();
	}

	/** @see de.fendevia.state.State#paint(Graphics) */
	public final void paint(Graphics g) {
		State.menuBackground(g, false); // do not draw img
		header
				.paint(g, canvas.getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
		menu.paint(g, canvas.getWidth() / 2, canvas.getHeight() / 2,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	/** @see de.fendevia.state.State#leave() */
	public final void leave() {
		menu.removeAllElements();
	}

	/** @see KeyListener#keyPressed(int) */
	public final void keyPressed(int keyCode) {

		// The right soft key backs out without storing a type; other keys reach the menu, which
		// handles navigation and selection.
		if (keyCode == Handset.MENU_RIGHT) {
			State.setNamedState("options");
		} else {
			menu.keyPressed(keyCode);
		}
	}

	/** @see de.fendevia.util.KeyListener#keyRepeated(int) */
	public final void keyRepeated(int keyCode) {
		menu.keyRepeated(keyCode);
	}

	/** @see KeyListener#keyReleased(int) */
	public final void keyReleased(int keyCode) {
		menu.keyReleased(keyCode);
	}

	public final void refresh() {
		menu.refresh();
		header.refresh();
	}
}
