/*
 * Runs one round of a ball-merging puzzle on a 9×9 board rendered with M3G. enter copies a level
 * into playfield, counts the balls of each type and sets the time limit and music for the game
 * type. Each update tick then ends the round as solved or timed out and eases the camera toward
 * the cursor, while paint renders the board, cursor and spark effects and overlays the countdown.
 * Key presses move the cursor, and attemptMove pushes or merges balls, keeping counts in step with
 * playfield so update can tell when every type is gone. Survivor mode adds time on each merge and
 * panic mode drops in extra balls.
 */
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
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.Transformable;
import javax.microedition.m3g.World;

public final class GameState extends State implements KeyListener, Updateable, Refreshable {
    Graphics3D g3d;
    /* balls & twinkly stuff */
    Mesh[] balls = new Mesh[6];
    /**
     * Scratch transform, reset for every mesh drawn in renderPlayfield, drawSquare and drawSparks.
     */
    Transform modelview;
    
    Mesh spark;
    /**
     * The cursor's texture, also set on the spark mesh, so each setBlendColor tints the cursor and
     * the sparks alike until the next call.
     */
    Texture2D texture;
    Texture2D balltexture;
    
    /* camera and world */
    World world;
    
    Transform campos;
    Camera camera;
    
    float camera_x;
    float camera_y;
    float camera_z;
    float camera_pitch;
    float camera_yaw;

    /* movable, background */
    Background back;
    Image2D backimage;    
    
    int back_x;
    int back_y;
    
    /* gameplay */
    int[] counts = new int[6];
    /**
     * Indexed [x][y]; 0 is empty and 1..6 selects balls[value - 1]. counts[k] holds how many cells
     * hold k+1.
     */
    int[][] playfield = new int[9][9];
    /**
     * Spark timers in milliseconds: a merge sets -1500, and drawSparks counts it back up to 0,
     * where the effect stops.
     */
    int[][] fxfield = new int[9][9];    
    Mesh cursor;

    int cursor_x;
    int cursor_y;
    
    /* animations */
    int currentframe;

    /* timing */
    long scm;
    /**
     * scm from the previous update; drawSparks uses the gap between the two to age the effects.
     */
    long lastupdate;
    long start;
    /**
     * Round length in ms, measured from start; survivor merges extend it.
     */
    long limit;
    /**
     * Time the board was first seen empty, or 0 while it is unsolved; the round ends 1000 ms after
     * it.
     */
    long solvetime;
    
    /* meta */
    public static int difficulty = 1;   // default
    /**
     * Outcome left for the eval state: 0 while playing, 1 on time-out, 2 when solved.
     */
    public static int result;
    /**
     * Index into levels; enter needs it to be below the number of loaded levels.
     */
    public static int level = 0;
    public static int maxlevel = 0;
    
    private static int[][][] levels = null;
    
    private boolean do_render = true;
    private Random rnd = new Random();
    private long lastpanic = 0;
    private boolean solved = false;
    
    public static int gametype = 0; // 1: "panic", 2: "survivor", otherwise timed
    private String gametypestring = null;

    /**
     * Reads /levels.txt with a DataInputStream: one skipped int, then an int whose tenth is the
     * level count (e.g. 120 gives 12). Each level follows as one skipped UTF string and nine UTF
     * rows. In each row a char minus 48 gives the cell, so '3' becomes ball type 3 and '0' an
     * empty cell.
     */
    private void loadLevels() {
        final DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/levels.txt"));
        try {
            dis.readInt();
            final int sz = dis.readInt() / 10;
            levels = new int[sz][9][9];
            for(int i = 0; i < sz; i++) {
                dis.readUTF();
                for(int y = 0; y < 9; y++) {
                    final char[] line = dis.readUTF().toCharArray();
                    for(int z = 0; z < 9; z++) {
                        levels[i][y][z] = line[z] - 48;
                    }
                }
            }
        } catch (IOException e) {
            Console.write(e);
        } finally {
            try {
                dis.close();
            } catch (IOException e) {
            }
        }
    }
    
    public GameState() {
        loadLevels();
        
        try {
            // Takes the first World among the loaded roots; the balls, the ball texture and the
            // spark mesh are then looked up inside it by user id.
            final Object3D[] objects = Loader.load("/balls.m3g");
            int i = 0;
            while(i < objects.length) {
                if(objects[i] instanceof World) break;
                i++;
            }
            world = (World) objects[i];

            /* shared polygon mode for all balls */
            PolygonMode pm = new PolygonMode();
            pm.setCulling(PolygonMode.CULL_BACK);
            pm.setPerspectiveCorrectionEnable(false);
            pm.setShading(PolygonMode.SHADE_SMOOTH);
            pm.setTwoSidedLightingEnable(false);
            pm.setLocalCameraLightingEnable(false);
                                    
            /* ball meshes are found by user id, starting at 1 */
            for(int j = 0; j < balls.length; j++) {
                balls[j] = (Mesh)(world.find((j+1)));
                // All six ball appearances share the one PolygonMode built above.
                balls[j].getAppearance(0).setPolygonMode(pm);
            }

            balltexture = (Texture2D) world.find(777);
            // looked up but unused
            world.find(666);  
            balltexture.setBlending(Texture2D.FUNC_MODULATE);
            balltexture.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);            
        } catch (IOException e) { /* ignored */ }
        
        /* result unused; the cursor plane is created again below */
        MeshFactory.createPlane("/box.png", 160, MeshFactory.SQUARE);
        
        modelview = new Transform();
        /* initialize graphics engine adapter */
        g3d = Graphics3D.getInstance();
        
        /*static lighting*/
        Light light = new Light();
        light.setMode(Light.DIRECTIONAL);
        light.setIntensity(1.7f);
        light.setTransform(null);
        light.setOrientation(0, 1, 1, 1);
        light.setColor(0xffffff);
        g3d.addLight(light, null);

        /* parallax background adapter */
        back = new Background();        
        back.setColor(0x000000);
                
        try {
            backimage = new Image2D(Image2D.RGB, Utility.cacheImage("/background.png"));
            back.setImage(backimage);
            back.setImageMode(Background.REPEAT, Background.REPEAT);
            back.setCrop(0, 0, backimage.getWidth(), backimage.getHeight());
        } catch (IOException e) { /* ignored */ }
        
        campos = new Transform();

        /* near plane 0.1, far plane 50 */
        camera = new Camera();
        // The aspect ratio follows the canvas size, e.g. 240×320 gives 0.75.
        camera.setPerspective(45.0f, ((float)(canvas.getWidth()))/(canvas.getHeight()), 0.1f, 50.0f);
        
        // This plane's texture is kept in texture and also given to the spark mesh below.
        cursor = MeshFactory.createPlane("/box.png", 160, MeshFactory.SQUARE);
        texture = cursor.getAppearance(0).getTexture(0);
        spark = (Mesh)(world.find(7));
        
        Transform rot1 = new Transform();
        rot1.setIdentity();

        spark.setTransform(rot1);
        spark.setTranslation(0f, 0f, 0f);    
        spark.getAppearance(0).setTexture(0, texture);
    }

    /**
     * checks for a solved level or time-out and moves the camera towards the cursor
     */
    public final synchronized void update() {
        // scm becomes this tick's clock, and its old value moves to lastupdate.
        lastupdate = scm;
        scm = System.currentTimeMillis();
        
        // The board counts as solved once every counts entry is zero, i.e. no ball of any type
        // remains.
        solved = true;
        for(int i = 0; i < counts.length; i++) {
            if (counts[i] > 0)
                solved = false;
        }
        if (solved) {
            if (solvetime == 0) {
                solvetime = scm;
            }
            // The round ends only 1000 ms after the board empties, and the time-limit check below
            // is skipped during that wait.
            if (scm - solvetime > 1000) {
                result = 2;
                level++;
                setNamedState("eval");
                return;
            }
        }
        
        if (!solved && gametype == 1) {
            // Panic batches arrive at most every 5000 ms; enter sets lastpanic 500 ms after start,
            // so the first batch comes about 5.5 s into the round.
            if (scm - lastpanic > 5000) {
                lastpanic = scm;
                addPanicBalls();
            }
        }
        if (!solved) {
            if (scm - start > limit) {
                result = 1;
                setNamedState("eval");
                return;
            }
        }
        
        try {
            // Each tick closes a third of the gap to the cursor, so from 4 toward cursor 7 the
            // camera goes to 5, then 5.67, then 6.11. z closes a quarter of its gap toward 0.1, so
            // 20 first becomes 15.025.
            camera_x = camera_x + (cursor_x - camera_x) / 3.0f;
            camera_y = camera_y + (cursor_y - camera_y) / 3.0f;
            camera_z = camera_z + (0.10f - camera_z) / 4.0f;
            // The angle targets are cell×10−45 degrees, so the centre cell 4 aims at −5 and the
            // edge cells at −45 and 35.
            camera_pitch = camera_pitch + ((cursor_x*10)-45 - camera_pitch) / 3.0f;
            camera_yaw = camera_yaw + ((cursor_y*10)-45 - camera_yaw) / 3.0f;
                
        
            campos.setIdentity();

            // Translates to the eased point, rotates, then steps 7 units along the rotated z, so
            // the camera orbits that point at distance 7 and looks back at it.
            campos.postTranslate(camera_x, camera_y, camera_z);
            campos.postRotate(-camera_yaw, 1, 0, 0);
            campos.postRotate(camera_pitch, 0, 1, 0);
            campos.postTranslate(0, 0, 7.00f);

            g3d.setCamera(camera, campos);
        } catch (ArithmeticException e) { /* ignored */ }
        
        repaint();
    }
    
    public final void refresh() { }
    
    public final void enter() {        
        MainMenu.fresh = true;
        left = null;
        right = Locale.string("command-menu");
        
        currentframe = 0;
        
        for(int x = 0; x < playfield.length; x++) {
            for(int y = 0; y < playfield[x].length; y++) {
                // Copies the level cell by cell, so play never alters the loaded levels.
                playfield[x][y] = levels[level][x][y];
                fxfield[x][y] = 0;
            }
        }
        
        String soundUrl = null;
        switch (gametype) {
        // Timed mode: limit and music follow difficulty 0..2. Any other difficulty keeps limit
        // from the previous round and plays nothing.
        case 0:
            switch (difficulty) {
            case 0:
                limit = 45000;
                soundUrl = "/45sec.mid";
                break;
            case 1:
                limit = 30000;
                soundUrl = "/30sec.mid";
                break;
            case 2:
                limit = 20900;
                soundUrl = "/20sec.mid";
                break;
            }
            if (soundUrl != null) {
                SoundPlayer.playSound(soundUrl, 1);
            }
            break;
        case 1:
            limit = 45000;
            soundUrl = "/45sec.mid";
            SoundPlayer.playSound(soundUrl, 1);
            break;
        case 2:
            // Survivor starts with 9, 7 or 5 s, and attemptMove adds time on each merge.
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
            soundUrl = "/45sec.mid";  
            SoundPlayer.playSound(soundUrl, 1);
            break;
        }
        solvetime = 0;
        switch (gametype) {
        default:
            gametypestring = null;
            break;
        case 1:
            gametypestring = Locale.string("menu-panic");
            break;
        case 2:
            gametypestring = Locale.string("menu-survivor");
            break;
        }
        
        for( int c = 0; c < counts.length; c++) {
            counts[c] = 0;
        }
                
        // update and attemptMove rely on counts matching playfield from here on.
        for(int x = 0; x < playfield.length; x++) {
            for(int y = 0; y < playfield[x].length; y++) {
                if (playfield[x][y] > 0) {                
                    counts[playfield[x][y] - 1]++;
                }
            }
        }
        
        /* explicit cursor position is cursor_{xy} */
        cursor_x = 4;
        cursor_y = 4;
        
        /* camera position smooths towards cursor position */
        camera_x = 4;
        camera_y = 4;
        camera_z = 20.0f;
        camera_pitch = 20;
        camera_yaw = 20;
        
        // start far away for the parallax effect
        back_x = -200;
        back_y = -200;
        
        result = 0;

        this.start = System.currentTimeMillis();
        this.lastpanic = start + 500;
        do_render = true;
    }
    
    private void renderPlayfield(final Graphics3D g3d) {
        modelview.setIdentity();
        modelview.postTranslate(cursor_x, cursor_y, 0);
        modelview.postScale(0.5f, 0.5f, 0.5f);
        // The cursor turns once every 10.8 s ((scm/30) mod 360 degrees) and is drawn a second time
        // 45° further round, giving two overlapping squares.
        modelview.postRotate((scm / 30) % 360, 0, 0, -1);
        g3d.render(cursor, modelview);
        modelview.postRotate(45f, 0, 0, -1);
        g3d.render(cursor, modelview);
        
        // The loop directions depend on which side of centre cell 4 the camera is on in x and y,
        // so the balls are drawn in a different order from each viewpoint. Sparks are drawn after
        // all balls.
        if (camera_x < 4) {
            if (camera_y > 4) {
                for(int x = 8; x >= 0; x--) {
                    for (int y = 0; y < 9; y++) {
                        drawSquare(g3d, x, y);
                    }
                }
            } else {
                for(int x = 8; x >= 0; x--) {
                    for (int y = 8; y >= 0; y--) {
                        drawSquare(g3d, x, y);
                    }
                }
            }
        } else {
            if (camera_y > 4) {
                for(int x = 0; x < 9; x++) {
                    for (int y = 0; y < 9; y++) {
                        drawSquare(g3d, x, y);
                    }
                }
            } else {
                for(int x = 0; x < 9; x++) {
                    for (int y = 8; y >= 0; y--) {
                        drawSquare(g3d, x, y);
                    }
                }
            }
        }
        for(int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                drawSparks(g3d, x, y);
            }
        }
    }
    
    private void drawSquare(final Graphics3D g3d, final int x, final int y) {
        int ball;
        if ((ball = playfield[x][y]) > 0) {
            modelview.setIdentity();
            modelview.postTranslate(x, y, 0);
            modelview.postScale(0.10f, 0.10f, 0.10f);
            // rotation axis is tilted relative to the board centre
            modelview.postRotate((scm / 10) % 360, (float)x-4, (float)y-4, 1);
            g3d.render(balls[ball - 1], modelview);
        }
    }

    private void drawSparks(final Graphics3D g3d, final int x, final int y) {
        int fx;
        // Only cells with a running effect draw. The stored timer moves toward 0 by the ms since
        // the last update plus 1 and never passes 0, e.g. -1500 with a 40 ms gap becomes -1459.
        if ((fx = fxfield[x][y]) < 0) {
            final int diff = (int)(scm - lastupdate);
            fxfield[x][y] = Math.min(fx + diff + 1, 0);

            for (int c = 0; c < 3; c++) {
                // Each of the three sparks gets a random tint between the two colours. Its weight
                // is drawn below |fx/5|+1 and capped at 256, using the value from before this
                // frame's step.
                texture.setBlendColor(Utility.interpolateColor(0x112E41, 0xFFFF00, Math.min(256, Math.abs(rnd.nextInt() % (Math.abs(fx / 5) + 1)))));
                modelview.setIdentity();
                modelview.postTranslate(x, y, 0);
                modelview.postScale(0.10f, 0.10f, 0.10f);
                modelview.postRotate(rnd.nextInt()%90, 0, 0, 1f);
                modelview.postRotate(90f, 1, 0, 0);
                // The scatter grows as the effect ages: the integer factor (1500+fx)/100+2 rises
                // from 2 at -1500 to 17 near 0 on two axes, and the middle axis rises from 2 to
                // 27.
                modelview.postTranslate(((rnd.nextFloat()-0.5f)) * ((1500+fx)/100 + 2), ((rnd.nextFloat()-0.5f))*((1500+fx)/60 + 2), ((rnd.nextFloat()-0.5f)) * ((1500+fx)/100 + 2));
                g3d.render(spark, modelview);
            }
        }        
    }
    
    private void addPanicBalls() {
        // One ball type, 1..6, is used for the whole batch.
        int ball = Math.abs(rnd.nextInt())%balls.length + 1;

        int freespaces = 0;
        // Counts empty cells in the inner 5×5 block (indices 2..6) until difficulty+2 are found;
        // with fewer than that, no batch is added.
        for (int y = 2; y < 7; y++) {
            for(int x = 2; x < 7; x++) {
                if (playfield[x][y] == 0)
                    freespaces++;
                if (freespaces >= difficulty + 2) break;
            }
        }
        if (freespaces < difficulty + 2) return;
        for (int c = 0; c < difficulty + 2; c++) {
            int randx;
            int randy;

            // Random inner cells are retried until an empty one turns up. The loop ends because
            // the check above found enough empty cells for every ball in the batch.
            while (true) {
                randx = Math.abs(rnd.nextInt()%5) + 2;
                randy = Math.abs(rnd.nextInt()%5) + 2;

                if (playfield[randx][randy] == 0)
                    break;
            }
            playfield[randx][randy] = ball;                
            // counts keeps pace, so the added balls must also be cleared before the round counts
            // as solved.
            counts[ball - 1]++;
        }
    }
    
    public final void paint(final Graphics g) {        
        try {
            if(!do_render)
                return;
            
            /* draw scene */
            try {
                // 3D output goes to the canvas's off-screen buffer graphics.
                g3d.bindTarget(canvas.graphics, false, 0);

                /* crop background on pan */
                back_x += (cursor_x*20 - back_x) / 3;
                back_y += (cursor_y*20 - back_y) / 3;
                back.setCrop(-back_x, back_y, backimage.getWidth(), backimage.getHeight());
                g3d.clear(back);
                
                // flickering yellow
                int factor = (int)(System.currentTimeMillis() & 0x7fffffl);
                // The cursor is drawn before the sparks, so it takes this tint; drawSparks then
                // sets its own tint per spark on the same shared texture.
                texture.setBlendColor(Utility.interpolateColor(0xffff00, 0x112e41, triangle(factor, 500, 256)));

                renderPlayfield(g3d);
            } catch (Throwable t) {
                /* ignored */
            } finally {
                // Released in finally, so the buffer is free for the 2D drawing below even when 3D
                // rendering throws.
                g3d.releaseTarget();
            }
            
            currentframe++;
            
            /* timer */
            canvas.graphics.setFont(Handset.fnt_small);
            canvas.graphics.setColor(0xcccccc);
            if (gametypestring != null) {
                canvas.graphics.drawString(gametypestring, canvas.getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
            }
            if (!solved) {
                canvas.graphics.setFont(Handset.fnt_bold);
                // Whole seconds left, e.g. 27500 ms gives 27. The two digit chars sit either side
                // of the centre, with '2' anchored right and '7' anchored left.
                int s = (int)((limit - (scm - start)) / 1000);
                // From 10 s down, the timer colour pulses between yellow and red.
                if (s <= 10) {
                    canvas.graphics.setColor(Utility.interpolateColor(0xffff00, 0xff0000, triangle( (int)scm & 0x7ffffff , 500, 256)));
                } else {
                    canvas.graphics.setColor(0xffffff);
                }
                canvas.graphics.drawChar((char)(s / 10 + 48), canvas.getWidth()/2, 0, Graphics.RIGHT | Graphics.TOP);
                canvas.graphics.drawChar((char)(s % 10 + 48), canvas.getWidth()/2, 0, Graphics.LEFT | Graphics.TOP);
            }
            
            paintCommands(canvas.graphics);
        } catch (Throwable t) {
            /* ignored */
        }
    }
    
    public final void leave() {
        // maxlevel keeps the highest level index reached; update has already advanced level when
        // the round was solved.
        maxlevel = Math.max(maxlevel, level);
    }

    public final void keyPressed(final int keyCode) {
        if(keyCode == Handset.MENU_RIGHT) {                        
            // do_render stays false until the next enter, so paint draws nothing in between.
            do_render = false;
            setNamedState("mainmenu");
        } else {
            moveCursor(keyCode);
        }        
    }
    
    private void moveToHorizontalEnd(final boolean right) {
        final int d = right ? 1 : -1;
        final int c = right ? 9 : -1;
        
        int x = cursor_x;
        // Walks from the cursor while cells are occupied, stopping at the board edge (-1 or 9),
        // and lands on the last occupied cell. For example, from x=2 with cells 2..4 filled and 5
        // empty, moving right stops at 4.
        while(x != c && playfield[x][cursor_y] > 0) {
            x += d;
        }        
        cursor_x = x - d;
    }
    
    private void moveToVerticalEnd(final boolean up) {
        // Same walk along the column; up means increasing y.
        final int d = up ? 1 : -1;
        final int c = up ? 9 : -1;
        
        int y = cursor_y;
        while(y != c && playfield[cursor_x][y] > 0) {
            y += d;
        }        
        cursor_y = y - d;
    }
    
    private void attemptMove(final int x, final int y) {
        final int nx = x + cursor_x;
        final int ny = y + cursor_y;
        
        /* case 1: nothing under the cursor (just move the cursor) */
        if (playfield[cursor_x][cursor_y] == 0) {
            cursor_x = nx;
            cursor_y = ny;
            return;
        }
        
        /* case 2: in front is nothing (move piece in front) */
        if (playfield[nx][ny] == 0) {
            playfield[nx][ny] = playfield[cursor_x][cursor_y];
            playfield[cursor_x][cursor_y] = 0;
            cursor_x = nx;
            cursor_y = ny;
            return;
        }
        
        /* case 3: in front is same piece (merge and set fx) */
        if (playfield[nx][ny] == playfield[cursor_x][cursor_y]) {
            // Merge: the moving ball is removed, the cursor takes the target's cell and its sparks
            // start, and one ball of that type is taken off counts.
            playfield[cursor_x][cursor_y] = 0;
            cursor_x = nx;
            cursor_y = ny;                        
            fxfield[cursor_x][cursor_y] = -1500;
            counts[playfield[cursor_x][cursor_y] - 1]--;
            // When at most one ball of the type would remain, that last ball vanishes too and
            // counts drops to 0. Two reds merge to none, while three reds leave two.
            if (counts[playfield[cursor_x][cursor_y] - 1] <= 1) {
                counts[playfield[cursor_x][cursor_y] - 1]--;                
                playfield[cursor_x][cursor_y] = 0;
            }
            // Survivor rewards each merge with 1.5, 1 or 0.75 s, depending on difficulty.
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
            return;
        }
        /* case 4: in front is different piece, move the cursor to the end of the row */
        if (playfield[nx][ny] != playfield[cursor_x][cursor_y]) {
            // Blocked by another type: the cursor jumps along its row or column, in the pressed
            // direction, to the last ball of the unbroken run.
            if(nx != cursor_x) {
                moveToHorizontalEnd(nx > cursor_x);
                return;
            }            
            if(ny != cursor_y) {
                moveToVerticalEnd(ny > cursor_y);
                return;
            }            
        }                        
    }
    
    private void moveCursor(final int keyCode) {
        int x = 0;
        int y = 0;
        
        // DOWN, 8 and 0 step y by -1, and UP and 2 step it by +1. Each edge check keeps the new
        // cell within 0..8 for attemptMove.
        if(keyCode == Handset.DOWN || keyCode == Handset.NUM8 || keyCode == Handset.NUM0) {
            if (cursor_y == 0)
                return;
            y = -1;
        }
        
        if(keyCode == Handset.UP || keyCode == Handset.NUM2) {
            if (cursor_y == 8)
                return;
            y = 1;
        }
        
        if(keyCode == Handset.LEFT || keyCode == Handset.NUM4) {
            if (cursor_x == 0)
                return;
            x = -1;
        }

        if(keyCode == Handset.RIGHT || keyCode == Handset.NUM6) {
            if (cursor_x == 8)
                return;
            x = 1;
        }
        
        // Rejects keys that set no direction (both 0), and any code matching two groups with equal
        // steps.
        if(x == y)
            return;
        
        attemptMove(x, y);                
    }
    
    public final void keyRepeated(final int keyCode) {
        // A held key repeats the press, so the cursor keeps stepping.
        keyPressed(keyCode);
    }
    
    public final void keyReleased(final int keyCode) { }    
}
