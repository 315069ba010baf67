/*
 * Full-screen game canvas that hands drawing and key input to the shared State. Drawing goes into
 * the off-screen buffer taken once in the constructor. On the worker thread, paint lets
 * State.display draw into that buffer and then flushes it; a paint from any other thread only
 * shows what the buffer already holds. The key handlers and the drawing block lock the same canvas
 * object, so none of those handlers runs while State.display is drawing. The constructor also
 * fills Handset's key codes and fonts.
 */
package de.fendevia.canvas;

import de.fendevia.state.State;
import de.fendevia.util.Handset;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class MIDP2Canvas extends GameCanvas implements CommandListener {
    /**
     * Cleared by hideNotify and set by showNotify; while false, paint returns without drawing
     * anything.
     */
    private boolean visible = true;
    /**
     * Off-screen buffer graphics of this GameCanvas; State.display draws into it, and GameState
     * binds its 3D rendering and timer text to it.
     */
    public Graphics graphics;
    
    public final void paint(final Graphics g) {
        if(!visible) {
            return;
        }
        if (Thread.currentThread() != State.host.worker) {
            /* a host whose flushGraphics repaints through paint gets the buffer */
            super.paint(g);
            return;
        }
        synchronized (this) {
            // Resets the clip and translation of g before the state draws.
            g.setClip(0, 0, getWidth(), getHeight());
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            State.display(graphics);
        }
        /* outside the lock: the host may paint on its own thread before this returns */
        flushGraphics();
    }
    
    public final void commandAction(Command c, Displayable d) {
    }    
    
    /**
     * Synchronized on the canvas, the same lock paint holds while the state draws, so input
     * reaches the state between frames.
     */
    public final synchronized void keyPressed(final int keyCode) {
        State.delegateKeyPressed(keyCode);
    }
    
    public final synchronized void keyRepeated(final int keyCode) {
        State.delegateKeyRepeated(keyCode);
    }
    
    public final synchronized void keyReleased(final int keyCode) {
        State.delegateKeyReleased(keyCode);
    }
    
            
    protected final synchronized void pointerPressed(final int x, final int y) {
    }
        
    protected final void hideNotify() {
        super.hideNotify();
        visible = false;
    }
    
    protected final void showNotify() {
        visible = true;
    }
    
    public MIDP2Canvas() {
        // false keeps key events arriving at keyPressed, keyRepeated and keyReleased rather than
        // only through getKeyStates.
        super(false);
        super.setFullScreenMode(true);
        // GameCanvas returns a Graphics for its off-screen buffer, whose contents flushGraphics
        // later shows.
        graphics = getGraphics();
        
        /* key codes are queried first, then overwritten with fixed values */
        Handset.MENU_LEFT = -6;
        Handset.MENU_RIGHT = -7;
        Handset.UP = super.getKeyCode(Canvas.UP);
        Handset.DOWN = super.getKeyCode(Canvas.DOWN);
        Handset.RIGHT = super.getKeyCode(Canvas.RIGHT);
        Handset.LEFT = super.getKeyCode(Canvas.LEFT);
        Handset.FIRE = super.getKeyCode(Canvas.FIRE);

        Handset.UP = -1;
        Handset.DOWN = -2;
        Handset.RIGHT = -4;
        Handset.LEFT = -3;
        Handset.FIRE = -5;
        
        Handset.NUM0 = '0';
        Handset.NUM2 = '2';
        Handset.NUM4 = '4';
        Handset.NUM5 = '5';
        Handset.NUM6 = '6';
        Handset.NUM8 = '8';
        Handset.STAR = '*';
        
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        // Shared fonts; GameState, for example, uses fnt_small for the mode name and fnt_bold for
        // the countdown.
        Handset.fnt_bold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        Handset.fnt_medium = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        Handset.fnt_mediumbold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        Handset.fnt_small = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Handset.fnt_smallbold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        Handset.fnt_underline = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    }
        
}
