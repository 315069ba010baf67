/*
 * Shows the unlocked levels as a slanted column around the screen centre and lets the player move
 * GameState.level between 0 and GameState.maxlevel before starting "game" or returning to
 * "mainmenu". Painting reads the shared GameState values directly and clamps both to 29 first. It
 * draws the selected level in bold white at the centre with its neighbours stepping diagonally
 * above and below. Key presses change the level and request a repaint, and update only requests a
 * repaint.
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.TextBlock;
import de.fendevia.menu.TextItem;
import de.fendevia.state.State;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Locale;
import de.fendevia.util.Refreshable;
import de.fendevia.util.Updateable;
import de.fendevia.util.Utility;

import javax.microedition.lcdui.Graphics;

/**
 * Level selection screen.
 * 
 */
public final class ChooseLevelState extends State
		implements
			KeyListener,
			Refreshable,
			Updateable {
	TextBlock prompt = new TextBlock("chooselevel", TextItem.DEFAULT_FONT,
			canvas.getWidth(), TextItem.DEFAULT_FOCUS_COLOR, Graphics.HCENTER);

	/** @see de.fendevia.util.Updateable#update() */
	public final void update() throws Exception {
		State.repaint();
	}

	ChooseLevelState() {
		prompt.outline = 0;
	}

	/** @see de.fendevia.state.State#enter() */
	public final void enter() throws Exception {
		left = Locale.string("command-ok");
		right = Locale.string("command-menu");
		refresh();
	}

	/** @see de.fendevia.state.State#leave() */
	public final void leave() throws Exception {
	}

	/** @see de.fendevia.state.State#paint(Graphics) */
	public final void paint(Graphics g) throws Exception {
		// Levels are zero-based, so 29 is the highest index and is shown as 30. When only level 0
		// is unlocked there is nothing to choose, and the screen hands over to the game at once.
		GameState.maxlevel = Math.min(GameState.maxlevel, 29);
		GameState.level = Math.min(GameState.level, 29);
		if (GameState.maxlevel == 0) {
			State.setNamedState("game");
			return;
		}
		State.menuBackground(g, false);
		prompt.paint(g, canvas.getWidth() / 2, 4, Graphics.TOP
				| Graphics.HCENTER);

		int depth = Handset.fnt_medium.getHeight(), margin = 4;
		g.setFont(Handset.fnt_medium);
		char lnum = 0, rnum = 0;
		// higher levels, stacked up towards the prompt
		for (int i = GameState.level + 1; i < GameState.maxlevel + 1; i++) {
			// A higher level's bottom edge sits (i - level) rows above the centre, so its top is
			// one row higher, and the row is skipped if that top would reach the prompt. With a
			// 160 pixel canvas, 14 pixel rows, a 20 pixel prompt and a margin of 4, distance 3
			// gives 80 - 56 = 24, which is not above 24, so it is dropped.
			if (canvas.getHeight() / 2 - (i + 1 - GameState.level) * depth > margin
					+ prompt.getHeight()) {
				// The blend factor falls with distance, 256, 128, then 85, so rows further from
				// the selection get a different shade.
				g.setColor(Utility.interpolateColor(0x112E41, 0xCCCCCC, 256
						/ (i - GameState.level)));
				// 48 is the character '0' and labels are one-based, so index 11 is drawn as '1'
				// and '2'. Both digits share one x, with the tens anchored to its right edge and
				// the ones to its left.
				lnum = (char) (48 + (i + 1) / 10);
				rnum = (char) (48 + (i + 1) % 10);
				g.drawChar(lnum, canvas.getWidth() / 2
						- (i - GameState.level) * 12, canvas.getHeight() / 2
						- (i - GameState.level) * depth, Graphics.BOTTOM
						| Graphics.RIGHT);
				g.drawChar(rnum, canvas.getWidth() / 2
						- (i - GameState.level) * 12, canvas.getHeight() / 2
						- (i - GameState.level) * depth, Graphics.BOTTOM
						| Graphics.LEFT);
			}
		}
		// lower levels, stacked down towards the soft key labels
		for (int i = GameState.level - 1; i >= 0; i--) {
			// Here i - level is negative, so the same formulas move each lower level right and
			// down; rows stop above a bottom strip one small-font line high.
			if (canvas.getHeight() / 2 + (GameState.level - i) * depth < canvas
					.getHeight()
					- Handset.fnt_small.getHeight()) {
				g.setColor(Utility.interpolateColor(0x112E41, 0xCCCCCC, 256
						/ (GameState.level - i)));
				lnum = (char) (48 + (i + 1) / 10);
				rnum = (char) (48 + (i + 1) % 10);
				g.drawChar(lnum, canvas.getWidth() / 2
						- (i - GameState.level) * 12, canvas.getHeight() / 2
						- (i - GameState.level) * depth, Graphics.TOP
						| Graphics.RIGHT);
				g.drawChar(rnum, canvas.getWidth() / 2
						- (i - GameState.level) * 12, canvas.getHeight() / 2
						- (i - GameState.level) * depth, Graphics.TOP
						| Graphics.LEFT);
			}
		}
		g.setColor(0xFFFFFF);
		g.setFont(Handset.fnt_bold);
		lnum = (char) (48 + (GameState.level + 1) / 10);
		rnum = (char) (48 + (GameState.level + 1) % 10);
		g.drawChar(lnum, canvas.getWidth() / 2, canvas.getHeight() / 2
				- depth / 2, Graphics.TOP | Graphics.RIGHT);
		g.drawChar(rnum, canvas.getWidth() / 2, canvas.getHeight() / 2
				- depth / 2, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Respond to keypresses. This is level selection, so the user will be able
	 * to move up, down and finally press the "OK" key to finally start playing.
	 */
	public final void keyPressed(int keyCode) {
		if (keyCode == Handset.MENU_LEFT || keyCode == Handset.FIRE
				|| keyCode == Handset.NUM5) {
			State.setNamedState("game");
		}
		if (keyCode == Handset.MENU_RIGHT) {
			State.setNamedState("mainmenu");
		}
		// The separate ifs are checked in turn and the level stays within 0 to maxlevel; the
		// repaint below runs even after a state change.
		if (keyCode == Handset.UP || keyCode == Handset.NUM2) {
			GameState.level++;
			GameState.level = Math.min(GameState.level, GameState.maxlevel);
		}

		if (keyCode == Handset.DOWN || keyCode == Handset.NUM8
				|| keyCode == Handset.NUM0) {
			GameState.level--;
			GameState.level = Math.max(GameState.level, 0);
		}
		State.repaint();
	}

	public final void keyReleased(int keyCode) {
	}

	public final void keyRepeated(int keyCode) {
	}

	public final void refresh() {
		if (prompt != null)
			prompt.refresh();
	}
}
