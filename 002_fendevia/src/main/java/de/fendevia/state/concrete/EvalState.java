/*
 * Shows the outcome of a finished level once a 768 ms colour fade ends. The screen shows a solved
 * headline with the level, game type and difficulty, the failure texts, or a winner picture once
 * level 30 is reached. Enter reads GameState.result, level, gametype and difficulty, builds the
 * texts, picks the soft key labels and plays a sound on success. Paint uses the time stored in
 * enter to drive the fade. Key presses either restart the game or return to the main menu.
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.TextBlock;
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
import javax.microedition.lcdui.Image;

/**
 * Screen shown after a level has ended, either solved or failed.
 */
public final class EvalState extends State
		implements
			KeyListener,
			Updateable,
			Refreshable {
	private long entered;

	private String thelevel;

	private TextBlock comment; // headline: level solved or time up.

	private TextBlock remark; // text below the headline.

	private TextBlock comment_solved, comment_failed;

	private TextBlock remark_solved, remark_failed;

	private Image winner;

	/** @see de.fendevia.util.Updateable#update() */
	public final void update() throws Exception {
		State.repaint();
	}

	public final void enter() throws Exception {
		comment_solved = new TextBlock("level_solved", Handset.fnt_bold,
				canvas.getWidth(), 0xFFFFFF, Graphics.HCENTER);
		comment_failed = new TextBlock("time_up", Handset.fnt_bold, canvas
				.getWidth(), 0xFFFFFF, Graphics.HCENTER);
		remark_failed = new TextBlock("try_again", Handset.fnt_small, canvas
				.getWidth(), 0xCCCCCC, Graphics.HCENTER);
		entered = System.currentTimeMillis();

		thelevel = Locale.string("level") + " " + GameState.level;

		// A result of 2 counts as solved; any other value shows the failure texts with yes and no
		// labels, where yes replays the game and no returns to the main menu through keyPressed.
		if (GameState.result == 2) {
			if (GameState.level < 30) {
				left = Locale.string("command-ok");
				SoundPlayer.playSound("/solved.mid", 1);
			} else {
				// we have a winner.
				SoundPlayer.playSound("/final.mid", 1);
			}
			right = Locale.string("command-menu");

			// Adds a second line, so game type 1 with difficulty 2 gives level 7, a line break,
			// then panic - hard, all as localized strings; values outside 0 to 2 add nothing.
			switch (GameState.gametype) {
				case 0 :
					thelevel += "\n" + Locale.string("menu-standard");
					break;
				case 1 :
					thelevel += "\n" + Locale.string("menu-panic");
					break;
				case 2 :
					thelevel += "\n" + Locale.string("menu-survivor");
				default :
					break;
			}
			switch (GameState.difficulty) {
				case 0 :
					thelevel += " - " + Locale.string("menu-easy");
					break;
				case 1 :
					thelevel += " - " + Locale.string("menu-medium");
					break;
				case 2 :
					thelevel += " - " + Locale.string("menu-hard");
				default :
					break;
			}
			comment = comment_solved;
			remark = new TextBlock(thelevel, Handset.fnt_small, canvas
					.getWidth(), 0xCCCCCC, Graphics.HCENTER);
		} else {
			// tough luck.
			left = Locale.string("command-yes");
			right = Locale.string("command-no");
			comment = comment_failed;
			remark = remark_failed;
		}
		// If the PNG cannot be read, its IOException is dropped and the finally block loads the
		// JPEG instead; a failure there propagates out of enter.
		if (GameState.level >= 30) {
			winner = null;
			try {
				winner = Image.createImage("/winner.png");
			} catch (IOException ex) {
			} finally {
				if (winner == null) {
					winner = Image.createImage("/winner.jpg");
				}
			}
		}
	}

	/** @see de.fendevia.state.State#leave() */
	public final void leave() throws Exception {
		winner = null;
	}

	/** @see de.fendevia.state.State#paint(Graphics) */
	public final void paint(Graphics g) throws Exception {
		// The cast applies to the elapsed milliseconds before dividing, so t rises by one every 3
		// ms and the fade covers the first 768 ms; after 300 ms, t is 100.
		int t = (int) (System.currentTimeMillis() - entered) / 3;
		if (t < 256) {
			State.clearScreen(g, Utility.interpolateColor(0xFFFFFF, 0x112E41,
					t));
		} else {
			if (GameState.level < 30) {
				State.menuBackground(g, true);
				comment.paint(g, canvas.getWidth() / 2, canvas.getHeight() / 2,
						Graphics.TOP | Graphics.HCENTER);
				// The remark starts right below the headline, which is drawn from the vertical
				// centre downwards.
				remark.paint(g, canvas.getWidth() / 2, canvas.getHeight() / 2
						+ comment.getHeight(), Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawImage(winner, 0, 0, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	/**
	 * Respond to keypresses. The left soft key starts the next game unless the
	 * last level has been reached, the right soft key returns to the main menu.
	 */
	public final void keyPressed(int keyCode) {
		// Once level 30 is reached the left key does nothing, so only the right key leaves the
		// winner screen.
		if (keyCode == Handset.MENU_LEFT && GameState.level < 30) {
			State.setNamedState("game");
		}
		if (keyCode == Handset.MENU_RIGHT) {
			State.setNamedState("mainmenu");
		}
	}

	public final void keyReleased(int keyCode) {
	}

	public final void keyRepeated(int keyCode) {
	}

	public final void refresh() {
		comment_failed.refresh();
		comment_solved.refresh();
		remark_failed.refresh();
		if (remark_solved != null)
			remark_solved.refresh();
	}
}
