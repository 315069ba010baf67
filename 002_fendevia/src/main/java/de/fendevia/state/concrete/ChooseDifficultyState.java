/*
 * Lets the player pick one of three difficulty levels from a centred menu and stores the choice in
 * GameState.difficulty before switching to the named "options" state. Each enter builds three
 * framed menu entries, puts the cursor on the current difficulty and sets the soft key labels.
 * Leave empties the menu again, so enter and leave must alternate or entries would pile up. A
 * selection reaches menuAction through the menu listener, while the right soft key leaves without
 * changing anything.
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
 * Screen state for setting the game difficulty.
 * 
 */
public final class ChooseDifficultyState extends State
		implements
			KeyListener,
			MenuListener,
			Updateable,
			Refreshable {
	/**
	 * The header for choose difficulty menu.
	 */
	private TextBlock header = new TextBlock("menu-difficulty",
			TextItem.DEFAULT_FONT, canvas.getWidth(),
			TextItem.DEFAULT_FOCUS_COLOR, Graphics.HCENTER);

	/** The menu for choose difficulty menu. */
	private BasicMenu menu;

	private Widget easy;

	private Widget medium;

	private Widget hard;

	/** @see de.fendevia.util.Updateable#update() */
	public final void update() {
		State.repaint();
	}

	/**
	 * Only command type 1, the value each entry registers in enter, is acted on. The stored
	 * difficulty is the entry's position in the menu, so it matches the cursor index that enter
	 * restores.
	 */
	public final void menuAction(Widget caller, int commandType) {
		if (commandType == 1) {
			if (caller == easy) {
				GameState.difficulty = 0;
			}
			if (caller == medium) {
				GameState.difficulty = 1;
			}
			if (caller == hard) {
				GameState.difficulty = 2;
			}
			State.setNamedState("options");
		}
	}

	public ChooseDifficultyState() {
		header.outline = 0;
		// Integer division runs first, so a 320 pixel high canvas gives 80 * 3 = 240 pixels for
		// the menu.
		menu = new BasicMenu(canvas.getHeight() / 4 * 3);
		menu.setAlignment(Graphics.HCENTER | Graphics.VCENTER);
	}

	/** @see de.fendevia.state.State#enter() */
	public final void enter() {
		Anchored easytext, mediumtext, hardtext;

		easytext = new TextItem("menu-easy");
		mediumtext = new TextItem("menu-medium");
		hardtext = new TextItem("menu-hard");
		// Every entry is padded to the widest label plus 6 pixels so the three frames share one
		// width; labels of 30, 42 and 36 pixels give each frame 48.
		int col2width = Math.max(mediumtext.getWidth(), easytext.getWidth());
		col2width = Math.max(col2width, hardtext.getWidth());
		col2width += 6;
		easy = new Frame(new Pad(easytext, col2width, 0, Graphics.HCENTER | Graphics.VCENTER));
		medium = new Frame(new Pad(mediumtext, col2width, 0, Graphics.HCENTER | Graphics.VCENTER));
		hard = new Frame(new Pad(hardtext, col2width, 0, Graphics.HCENTER | Graphics.VCENTER));
		easy.setMenuListener(this, 1);
		medium.setMenuListener(this, 1);
		hard.setMenuListener(this, 1);
		menu.addElement(easy);
		menu.addElement(medium);
		menu.addElement(hard);

		// This works because the entries were added in easy, medium, hard order, matching the
		// values 0, 1 and 2.
		menu.setCursor(GameState.difficulty);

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
