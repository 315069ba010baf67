/*
 * Callback contract that receives integer key codes for press, repeat and release events.
 */
package de.fendevia.util;

public interface KeyListener
{
    public abstract void keyPressed( int keyCode );

    public abstract void keyRepeated( int keyCode );

    public abstract void keyReleased( int keyCode );

}
