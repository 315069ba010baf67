/*
 * A startup splash that does one loading step per `update` tick. Ticks 1 to 9 each register one
 * named state, and tick 10 starts the menu music and loads the final splash and footer images.
 * `runlevel` is shared by `update`, `paint` and `keyPressed`: below 10 the screen shows a progress
 * bar, and at 10 a key press moves to `mainmenu`.
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.ProgressBar;
import de.fendevia.sound.SoundPlayer;
import de.fendevia.state.State;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Updateable;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingSplashState extends State implements KeyListener, Updateable {

	private Image splash, footer;

	private ProgressBar progress;

	/**
	 * Counts completed steps from 0 to 10 and is passed to the bar as its progress. Once it
	 * reaches 10 it no longer changes.
	 */
	private int runlevel = 0;

	public final void update() {

		// Doing one step per call lets the bar repaint between registrations instead of blocking
		// until all are done.
		if (runlevel < 10) {

			++runlevel;

			progress.setProgress(runlevel);

			switch (runlevel) {
			// Each state is constructed here, so every name, including `mainmenu`, is registered
			// before `keyPressed` can switch to it at runlevel 10.
			case 1:
				State.registerState("mainmenu", new MainMenu());
				break;
			case 2:
				State.registerState("manual", new ManualState());
				break;
			case 3:
				State.registerState("info", new InfoState());
				break;
			case 4:
				State.registerState("game", new GameState());
				break;
			case 5:
				State.registerState("eval", new EvalState());
				break;
			case 6:
				State.registerState("chooselevel", new ChooseLevelState());
				break;
			case 7:
				State.registerState("options", new OptionsState());
				break;
			case 8:
				State.registerState("difficulty", new ChooseDifficultyState());
				break;
			case 9:
				State.registerState("type", new ChooseTypeState());
				break;

			case 10:
				SoundPlayer.playSound("/menu.mid", -1);
				try {
					// Replaces the picture loaded by the constructor. It tries the PNG, then the
					// JPEG, and leaves null if both fail, which `paint` handles by drawing text.
					splash = Image.createImage("/splash.png");
				} catch (IOException err1) {
					try {
						splash = Image.createImage("/splash.jpg");
					} catch (IOException err2) {
						splash = null;
					}
				}

				try {
					footer = Image.createImage("/footer.png");
				} catch (IOException err) {
					footer = null;
				}
				break;
			}

		}

		repaint();
	}

	public LoadingSplashState() {
		// The first argument, 10, matches the ten runlevel steps. The bar is 80% of the canvas
		// width and 16 px high.
		progress = new ProgressBar(10, canvas.getWidth() * 8 / 10, 16);
		try {
			splash = Image.createImage("/powered.png");
		} catch (IOException err) {
			splash = null;
		}
	}

	public final void enter() throws Exception {
		repaint();
	}

	public final void paint(Graphics g) {

		// While loading, it draws a white screen with a centred picture and the bar 8 px above the
		// bottom. Afterwards it draws a black screen with the splash pinned to the top and the
		// footer to the bottom.
		if (runlevel < 10) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());

			if (splash != null) {
				g.drawImage(splash, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			}

			progress.paint(g, canvas.getWidth() / 2, canvas.getHeight() - 8, Graphics.HCENTER | Graphics.BOTTOM);

		} else {

			g.setColor(0x000000);
			g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());


			if (splash != null) {
				g.drawImage(splash, canvas.getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
			} else {
				g.setFont(Font.getDefaultFont());
				g.setColor(0xffffff);
				g.drawString("No splash!", canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
			}

			if (footer != null) {
				g.drawImage(footer, canvas.getWidth() / 2, canvas.getHeight() - 1, Graphics.HCENTER | Graphics.BOTTOM);
			}

		}
	}

	/**
	 * Drops both image references when the screen is left.
	 */
	public final void leave() {
		splash = null;
		footer = null;
	}

	public final void keyPressed(int keyCode) {
		// Keys are ignored until the last loading step has run.
		if (runlevel == 10)
			setNamedState("mainmenu");
	}

	public final void keyReleased(int keyCode) {
	}

	public final void keyRepeated(int keyCode) {
	}
}
