package de.fendevia.state.concrete;

import de.fendevia.sound.SoundPlayer;
import de.fendevia.state.State;
import de.fendevia.util.Console;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Locale;
import de.fendevia.util.MeshFactory;
import de.fendevia.util.Random;
import de.fendevia.util.Refreshable;
import de.fendevia.util.Updateable;
import de.fendevia.util.Utility;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

/**
 * GameState in dem das Spiel gespielt wird.
 */
public final class GameState extends State implements KeyListener, Updateable, Refreshable {
	// Grafik-Kontext und Transforms für Modelle und Kamera
	Graphics3D g3d;
	Transform modelview;
	Transform campos;
	// 3D-Objekte:
	// balls enthält je ein Mesh pro Kugel-Typ.
	Mesh[] balls = new Mesh[6];
	// counts speichert die Anzahl der jeweiligen Kugel-Typen
	int[] counts = new int[6];
	// Textur der Kugeln
	Texture2D balltexture;
	// Textur des Cursors
	Texture2D texture;
	// spark-Objekt aus der Balls-Welt
	Mesh spark;
	// world speichert die Balls-Welt aus balls.m3g
	World world;
	// Kamera und Kameraposition
	Camera camera;
	float camera_x, camera_y, camera_z, camera_pitch, camera_yaw;
	// Hintergrund und Daten dafür
	Background back;
	Image2D backimage;
	int back_x, back_y;
	// Daten zum Spielbrett
	/// playfield array mit Informationen zum jew. Spielbrett
	int[][] playfield = new int[9][9];
	/// fxfield array für visuelle Effekte - noch nicht implementiert
	int[][] fxfield = new int[9][9];

	// cursor ist die Cursor-Fläche, cursor_x und cursor_y stellt die Position des Feldes an dem der Cursor ist dar
	Mesh cursor;
	int cursor_x, cursor_y;

	// currentframe zählt die gezeichneten Frames.
	// scm, start, limit und solvetime speichern die Zeit an verschiedenen Punkten (aktuelle Zeit, Startzeit,
	// Zeitlimit, Lösungszeit)
	int currentframe;
	long scm, start, limit, solvetime;

	// Ein paar statische Daten... level speichert die Zahl des aktuellen Levels.
	// gametype, difficulty, result speichern wichtige Level-Daten
	public static int difficulty = 1, result, level = 0, maxlevel = 0;
	// levels beinhaltet alle geladenen Level.
	private static int[][][] levels = null;
	public static int gametype = 0;
	private String gametypestring = null;

	private boolean do_render = true;

	// rnd ist der Zufallsgenerator für die Panic-Kugeln. lastpanic speichert den Zeitpunkt an dem die letzten
	// panic-Kugeln erzeugt wurden
	private Random rnd = new Random();
	private long lastpanic = 0;

	// ob das Level gelöst ist
	private boolean solved = false;

	/**
	 * Loads all levels, then takes the six ball meshes, the ball texture and the spark mesh out of
	 * the World found in balls.m3g. If that file fails to load, world stays null and the spark
	 * lookup below throws.
	 */
	public GameState() {
		// Level laden.
		loadLevels();

		Object3D[] objects = null;
		try {
			// Alle Kugeln Laden (wir erzeugen für jeden Typ eine Kugel und speichern jeweils einen Mesh ab)
			objects = Loader.load("/balls.m3g");
			int i;
			for (i = 0; i < objects.length; i++) {
				if (objects[i] instanceof World) {
					break;
				}
			}
			world = (World) objects[i];

			PolygonMode ppm = new PolygonMode();
			ppm.setCulling(PolygonMode.CULL_BACK);
			ppm.setPerspectiveCorrectionEnable(false);
			ppm.setShading(PolygonMode.SHADE_SMOOTH);
			ppm.setTwoSidedLightingEnable(false);
			ppm.setLocalCameraLightingEnable(false);

			// Ball type n is the object with user ID n, so a playfield value v is drawn with
			// balls[v - 1]. One PolygonMode object is shared by all six appearances.
			for (i = 0; i < balls.length; i++) {
				balls[i] = (Mesh) world.find(i + 1);
				balls[i].getAppearance(0).setPolygonMode(ppm);
			}
			balltexture = (Texture2D) world.find(777);
			world.find(666);
			balltexture.setBlending(Texture2D.FUNC_REPLACE);
			balltexture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
		} catch (IOException e) {
		}

		// Ein simpler Plane (wird nicht weiter verwendet)...
		MeshFactory.createPlane("/box.png", 160, MeshFactory.SQUARE);

		// Wir erzeugen einen normalen Transform und speichern die Referenz für schnelleren Zugriff
		modelview = new Transform();
		g3d = Graphics3D.getInstance();

		// Richte den Hintergrund ein
		back = new Background();
		back.setColor(0x000000);

		try {
			backimage = new Image2D(Image2D.RGB, Utility.cacheImage("/background.png"));
			back.setImage(backimage);
			back.setImageMode(Background.REPEAT, Background.REPEAT);
			back.setCrop(0, 0, backimage.getWidth(), backimage.getHeight());
		} catch (IOException e) {
		}

		// Transform für die Kameraposition (Wir ändern die Position anstatt sie einfach durch direktes Setzen zu
		// beeinflussen um kleine Unregelmäßigkeiten zu glätten),
		campos = new Transform();

		// setze die Kameradaten - 45° Perspektive mit dem Seitenverhältnis des Canvas:
		camera = new Camera();
		// The cast to float keeps the aspect ratio from being cut down by integer division, e.g.
		// 240/320 gives 0.75 rather than 0.
		camera.setPerspective(45, (float) canvas.getWidth() / canvas.getHeight(), 0.1f, 50);

		// Cursor erzeugen
		cursor = MeshFactory.createPlane("/box.png", 160, MeshFactory.SQUARE);
		texture = cursor.getAppearance(0).getTexture(0);

		spark = (Mesh) world.find(7);
		Transform t = new Transform();
		t.setIdentity();
		spark.setTransform(t);
		spark.setTranslation(0, 0, 0);
		spark.getAppearance(0).setTexture(0, texture);
	}

	/**
	 * Stream layout: one skipped int, an int holding ten times the level count, then per level one
	 * skipped UTF line and nine UTF rows of nine digits. A row "102000300" becomes
	 * 1,0,2,0,0,0,3,0,0. A read error leaves the remaining levels all zero.
	 */
	private void loadLevels() {
		DataInputStream is = new DataInputStream(getClass().getResourceAsStream("/levels.txt"));
		try {
			// Ersten Wert überspringen
			is.readInt();
			// Anzahl der Level (gespeicherter Wert / 10)
			levels = new int[is.readInt() / 10][9][9];
			// Levels laden
			for (int level = 0; level < levels.length; level++) {
				// Zeile vor dem Level überspringen
				is.readUTF();
				for (int i = 0; i < 9; i++) {
					// Levelstring laden -> in char Feld laden -> als Levelwerte abspeichern
					char[] chars = is.readUTF().toCharArray();
					for (int j = 0; j < 9; j++) {
						levels[level][i][j] = chars[j] - '0';
					}
				}
			}
		} catch (IOException e) {
			Console.write(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	// Prüft ob das Level gelöst oder die Zeit abgelaufen ist, fügt im Panic-Modus Kugeln hinzu und bewegt die Kamera
	@Override
	public final synchronized void update() {
		// current time mit System.currentTimeMillis() bestimmen
		scm = System.currentTimeMillis();

		// Wenn keine Kugeln mehr übrig sind ist das Level gelöst.
		solved = true;
		for (int i = 0; i < counts.length; i++) {
			if (counts[i] > 0) {
				solved = false;
			}
		}
		// Wenn solved wird solvetime auf scm gesetzt
		if (solved) {
			// Only the first solved frame sets solvetime, so the switch to eval comes just over
			// one second after the board was first cleared.
			if (solvetime == 0) {
				solvetime = scm;
			}
			// eine sekunde warten, dann mit eval anzeigen dass man gewonnen hat.
			if (scm - solvetime > 1000) {
				result = 2;
				// Level aufsteigen...
				level++;
				// Eval anzeigen...
				setNamedState("eval");
				return;
			}
		}
		// wenn nicht solved und Panic-Modus alle 5sec neue Kugeln hinzufügen
		if (!solved && gametype == 1 && (scm - lastpanic) > 5000) {
			lastpanic = scm;
			addPanicBalls();
		}
		// Wenn nicht solved und mehr Zeit vergangen als limit erlaubt => es wird zum eval gewechselt welches anzeigt
		// dass man verloren hat.
		if (!solved && (scm - start) > limit) {
			result = 1;
			setNamedState("eval");
			return;
		}
		try {
			// Kamera durch smoothing immer in die gewünschte Position bewegen:
			this.camera_x += (cursor_x - this.camera_x) / 3;
			this.camera_y += (cursor_y - this.camera_y) / 3;
			this.camera_z += (0.1f - this.camera_z) / 4;
			// The target angles run from -45 at cursor 0 to 35 at cursor 8.
			this.camera_pitch += (cursor_x * 10 - 45 - this.camera_pitch) / 3;
			this.camera_yaw += (cursor_y * 10 - 45 - this.camera_yaw) / 3;
			// Kamera einsetzen:
			campos.setIdentity();
			// Kameraposition erzeugen, verschieben, etc.:
			campos.postTranslate(camera_x, camera_y, camera_z);
			// The order matters: move to the target, rotate, then back off 7 units along the
			// rotated z axis so the camera looks back at the board.
			campos.postRotate(-camera_yaw, 1, 0, 0);
			campos.postRotate(camera_pitch, 0, 1, 0);
			// das verschieben ist super wichtig sonst sind wir drin...
			campos.postTranslate(0, 0, 7);
			g3d.setCamera(camera, campos);
		} catch (ArithmeticException e) {
			// do nothing...
		}

		// repaint() lässt paint(Graphics g) aufrufen.
		repaint();
	}

	public final void enter() {
		MainMenu.fresh = true;
		left = null;
		right = Locale.string("command-menu");
		currentframe = 0;
		// Level reladen/neu laden:
		for (int x = 0; x < playfield.length; x++) {
			for (int y = 0; y < playfield[x].length; y++) {
				playfield[x][y] = levels[level][x][y];
				fxfield[x][y] = 0;
			}
		}
		// Ergebnis zurücksetzen
		result = 0;

		String s = null;
		// Je nach gametype Level mit dem entsprechenden Limit bauen.
		switch (gametype) {
		// Normal, ziemlich simple...
		case 0:
			switch (difficulty) {
			case 0:
				limit = 45000;
				s = "/45sec.mid";
				break;
			case 1:
				limit = 30000;
				s = "/30sec.mid";
				break;
			case 2:
				limit = 20900;
				s = "/20sec.mid";
				break;
			}
			if (s != null) {
				SoundPlayer.playSound(s, 1);
			}
			break;
		// Das Limit bleibt gleich. Nach gut 5 Sekunden und dann immer alle 5 Sekunden werden zufällige Kugeln dem
		// Spiel hinzugefügt.
		// Ziele ist es alle Kugeln zu entfernen bevor neue nachkommen.
		case 1:
			limit = 45000;
			s = "/45sec.mid";
			SoundPlayer.playSound(s, 1);
			break;
		// Hier muss man immer schneller sein, denn nur wenn man ein Pärchen erstellt wird der Zeit limit erhöht.
		case 2:
			switch (difficulty) {
			case 0:
				limit = 9000;
				break;
			case 1:
				limit = 7000;
				break;
			case 2:
				limit = 5000;
				break;
			}
			s = "/45sec.mid";
			SoundPlayer.playSound(s, 1);
			break;

		}
		gametypestring = null;

		// Jetzt Namen des Gametypes an gametypestring übergeben.
		switch (gametype) {
		case 0:
			gametypestring = null;
			break;
		case 2:
			gametypestring = Locale.string("menu-survivor");
			break;
		case 1:
			gametypestring = Locale.string("menu-panic");
			break;
		}

		// solvetime auf 0 setzen
		solvetime = 0;

		// Counts zurücksetzen:
		for (int i = 0; i < counts.length; i++) {
			counts[i] = 0;
		}
		// Counts are rebuilt from the freshly copied board. Values 1 to 6 index counts[0..5], and
		// 0 is an empty field.
		for (int x = 0; x < playfield.length; x++) {
			for (int y = 0; y < playfield[x].length; y++) {
				if (playfield[x][y] > 0) {
					this.counts[playfield[x][y] - 1]++;
				}
			}
		}

		// Kamera setzen:
		cursor_x = 4;
		cursor_y = 4;
		camera_x = 4;
		camera_y = 4;
		camera_z = 20;
		camera_pitch = 20;
		camera_yaw = 20;
		back_x = -200;
		back_y = -200;

		// Zeit setzen (erste Panic-Kugeln mit 500 millis Versatz).
		start = System.currentTimeMillis();
		lastpanic = start + 500;
		do_render = true;
	}

	private void renderPlayfield(Graphics3D g) {
		// Rendert den Spielcursor:
		this.modelview.setIdentity();
		modelview.postTranslate(cursor_x, cursor_y, 0);
		modelview.postScale(0.5f, 0.5f, 0.5f);
		// One full turn every 10.8 s. The second render draws the same plane turned a further 45
		// degrees.
		modelview.postRotate(scm / 30 % 360, 0, 0, -1);
		g.render(cursor, modelview);
		modelview.postRotate(45, 0, 0, -1);
		g.render(cursor, modelview);

		// The loop direction over the 9x9 board depends on which side of the centre (4, 4) the
		// camera is on.
		if (camera_x < 4) {
			if (camera_y > 4) {
				for (int x = 8; x >= 0; x--) {
					for (int y = 0; y < 9; y++) {
						drawSquare(g, x, y);
					}
				}
			} else
				for (int x = 8; x >= 0; x--) {
					for (int y = 8; y >= 0; y--) {
						drawSquare(g, x, y);
					}
				}
		} else if (camera_y > 4) {
			for (int x = 0; x < 9; x++) {
				for (int y = 0; y < 9; y++) {
					drawSquare(g, x, y);
				}
			}
		} else {
			for (int x = 0; x < 9; x++) {
				for (int y = 8; y >= 0; y--) {
					drawSquare(g, x, y);
				}
			}
		}
	}

	private void drawSquare(Graphics3D g, int x, int y) {
		int ball;
		if ((ball = playfield[x][y]) > 0) {
			modelview.setIdentity();
			modelview.postTranslate(x, y, 0);
			modelview.postScale(0.1f, 0.1f, 0.1f);
			// The spin axis tilts away from the board centre and is (0, 0, 1) at (4, 4). One turn
			// takes 3.6 s.
			modelview.postRotate((scm / 10) % 360, x - 4, y - 4, 1);
			g.render(balls[ball - 1], modelview);
		}
	}

	// Im Panick-Mode werden neue, zufällige Kugel erzeugt...
	private void addPanicBalls() {
		// Welche der 6 Kugeln wird erzeugt ..
		int type;
		// Ball type in the range 1 to 6.
		type = Math.abs(rnd.nextInt()) % balls.length + 1;
		int free = 0;
		// Gibt es genügend Freie Stellen im Spielfeld?
		for (int x = 2; x < 7; x++) {
			for (int y = 2; y < 7; y++) {
				if (playfield[x][y] == 0) {
					free++;
				}
				if (free >= difficulty + 2) {
					break;
				}
			}
		}
		if (free < difficulty + 2) {
			return;
		}

		// Ja. Also werden die Kugeln auf zufällige freie Felder gesetzt.
		for (int i = 0; i < difficulty + 2; i++) {
			// Retries random fields until a free one is hit. This ends because the check above
			// found at least as many free fields as balls are placed.
			do {
				// Math.abs of a value in -4..4 plus 2 gives 2 to 6.
				int x = Math.abs(rnd.nextInt() % 5) + 2;
				int y = Math.abs(rnd.nextInt() % 5) + 2;
				if (playfield[x][y] == 0) {
					playfield[x][y] = type;
					// Anzahl des Kugel-Typs um 1 erhöhen
					counts[type - 1]++;
					break;
				}
			} while (true);
		}
	}

	// paint() zeichnet Hintergrund, Spielbrett, Spieltyp und verbleibende Zeit auf canvas.graphics
	public final void paint(Graphics graphics) {
		try {
			if (!do_render) {
				return;
			}
			try {
				// Every bindTarget is paired with releaseTarget in finally, even when rendering
				// throws.
				g3d.bindTarget(canvas.graphics, false, 0);
				back_x += ((cursor_x * 20) - back_x) / 3;
				back_y += ((cursor_y * 20) - back_y) / 3;
				back.setCrop(-back_x, back_y, backimage.getWidth(), backimage.getHeight());
				g3d.clear(back);
				// The mask keeps the time value non-negative before it is passed to triangle().
				int r = (int) (System.currentTimeMillis() & 0x7fffffL);
				texture.setBlendColor(Utility.interpolateColor(0xffff00, 0x112e41, triangle(r, 500, 256)));
				renderPlayfield(g3d);
			} catch (Throwable t) {
				// do nothing
			} finally {
				g3d.releaseTarget();
			}
			currentframe++;

			canvas.graphics.setFont(Handset.fnt_small);
			canvas.graphics.setColor(0xcccccc);
			if (gametypestring != null) {
				canvas.graphics.drawString(gametypestring, canvas.getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
			}
			if (!solved) {
				canvas.graphics.setFont(Handset.fnt_bold);
				// Remaining whole seconds, drawn as two digits meeting at the centre, e.g. 27 puts
				// '2' to the left of the centre and '7' to the right. Only 0 to 99 draw as digits.
				int rest = (int) ((limit - (scm - start)) / 1000);
				canvas.graphics.setColor(rest <= 10 ? Utility.interpolateColor(0xffff00, 0xff0000, triangle((int) scm
						& 0x7ffffff, 500, 256)) : 0xffffff);
				canvas.graphics.drawChar((char) ('0' + (rest / 10)), canvas.getWidth() / 2, 0, Graphics.TOP
						| Graphics.RIGHT);
				canvas.graphics.drawChar((char) ('0' + (rest % 10)), canvas.getWidth() / 2, 0, Graphics.TOP
						| Graphics.LEFT);
			}
			paintCommands(canvas.graphics);
		} catch (Throwable t) {
		}
	}

	public final void leave() {
		maxlevel = Math.max(maxlevel, level);
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == Handset.MENU_RIGHT) {
			// Painting stops before the state switch, so no further frame of the board is drawn.
			do_render = false;
			setNamedState("mainmenu");
			return;
		}
		moveCursor(keyCode);
	}

	// Bewegt den Cursor ans Ende der zusammenhängenden Reihe belegter Felder.
	private void moveToHorizontalEnd(boolean right) {
		// From the cursor, the scan runs over occupied fields, and the cursor lands on the last
		// one. With 3, 4 and 5 occupied and 6 empty, end is 6 and cursor_x becomes 5. At the edge,
		// end is 9 and cursor_x becomes 8.
		int end;
		if (right) {
			for (end = cursor_x; end < 9; end++) {
				if (playfield[end][this.cursor_y] <= 0) {
					break;
				}
			}
			cursor_x = end - 1;
		} else {
			for (end = cursor_x; end >= 0; end--) {
				if (playfield[end][this.cursor_y] <= 0) {
					break;
				}
			}
			cursor_x = end + 1;
		}

	}

	private void moveToVerticalEnd(boolean bottom) {
		int end;
		if (bottom) {
			for (end = cursor_y; end < 9; end++) {
				if (playfield[this.cursor_x][end] <= 0) {
					break;
				}
			}
			cursor_y = end - 1;
		} else {
			for (end = cursor_y; end >= 0; end--) {
				if (playfield[this.cursor_x][end] <= 0) {
					break;
				}
			}
			cursor_y = end + 1;
		}

	}

	/**
	 * Takes a step of -1, 0 or 1. Off an empty field the cursor just moves. A ball is pushed into
	 * an empty field, joined with a ball of the same type, or, against another type, the cursor
	 * jumps to the end of the run.
	 */
	private void attemptMove(int newx, int newy) {
		newx += cursor_x;
		newy += cursor_y;
		if (playfield[cursor_x][cursor_y] == 0) {
			cursor_x = newx;
			cursor_y = newy;
		} else
		// Wenn das Zielfeld leer ist, wird die Kugel dorthin geschoben.
		if (playfield[newx][newy] == 0) {
			playfield[newx][newy] = playfield[cursor_x][cursor_y];
			playfield[cursor_x][cursor_y] = 0;
			cursor_x = newx;
			cursor_y = newy;
		} else
		// wenn Block gleiche Farbe => zusammenbauen, ansonsten unten-weiter
		if (playfield[newx][newy] == playfield[cursor_x][cursor_y]) {
			playfield[cursor_x][cursor_y] = 0;
			cursor_x = newx;
			cursor_y = newy;
			counts[playfield[cursor_x][cursor_y] - 1]--;
			// When a join leaves at most one ball of that type, that last ball is cleared as well,
			// e.g. a count of 2 drops to 0 and the field is emptied.
			if (counts[playfield[cursor_x][cursor_y] - 1] <= 1) {
				counts[playfield[cursor_x][cursor_y] - 1] -= 1;
				playfield[cursor_x][cursor_y] = 0;
			}
			// In the survivor mode each join extends the time limit.
			if (gametype == 2) {
				switch (difficulty) {
				case 0:
					limit += 1500;
					break;
				case 1:
					limit += 1000;
					break;
				case 2:
					limit += 750;
					break;
				}
			}
		} else
		// Nur ne andere Farbe
		if (playfield[newx][newy] != playfield[cursor_x][cursor_y]) {
			if (newx != cursor_x) {
				moveToHorizontalEnd(newx > cursor_x);
			} else if (newy != cursor_y) {
				moveToVerticalEnd(newy > cursor_y);
			}
		}
	}

	// Wertet die Richtungs- und Zifferntasten aus.
	private void moveCursor(int keyCode) {
		int x = 0, y = 0;
		// Wenn wir ganz unten sind, und man drückt unten: nix machen
		if (keyCode == Handset.DOWN || keyCode == Handset.NUM8 || keyCode == Handset.NUM0) {
			// Each direction returns at the board edge, so attemptMove never gets an index outside
			// 0 to 8.
			if (cursor_y == 0) {
				return;
			}
			// Y nach unten
			y = -1;
		}
		if (keyCode == Handset.UP || keyCode == Handset.NUM2) {
			if (cursor_y == 8) {
				return;
			}
			// Y nach oben
			y = 1;
		}
		if (keyCode == Handset.LEFT || keyCode == Handset.NUM4) {
			if (cursor_x == 0) {
				return;
			}
			// X nach links
			x = -1;
		}
		if (keyCode == Handset.RIGHT || keyCode == Handset.NUM6) {
			if (cursor_x == 8) {
				return;
			}
			// X nach rechts
			x = 1;
		}
		// No recognised direction key leaves both offsets at 0.
		if (x == y) {
			return;
		}
		// Move erstellen...
		attemptMove(x, y);
	}

	/**
	 * A held key repeats the move.
	 */
	public final void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	public final void keyReleased(int keyCode) {
	}

	@Override
	public final void refresh() {
	}

}
