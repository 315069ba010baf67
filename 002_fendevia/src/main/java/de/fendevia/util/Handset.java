/*
 * Holds static fonts and key codes shared across the program. The numeric keys start at the
 * standard Canvas codes, while the other key codes start at 0 until assigned. All of these are
 * plain mutable statics, and the private constructor prevents instances.
 */
package de.fendevia.util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

public final class Handset
{
    public static Font fnt_medium;
    public static Font fnt_mediumbold;
    public static Font fnt_small;
    public static Font fnt_smallbold;
    public static Font fnt_underline;
    public static Font fnt_bold;

    public static int DOWN;		/* key code */
    public static int FIRE;		/* key code */
    public static int LEFT;		/* key code */
    public static int MENU_LEFT;	/* key code */
    public static int MENU_RIGHT;	/* key code */
    public static int NUM0 = Canvas.KEY_NUM0;
    public static int NUM2 = Canvas.KEY_NUM2;
    public static int NUM4 = Canvas.KEY_NUM4;
    public static int NUM5 = Canvas.KEY_NUM5;
    public static int NUM6 = Canvas.KEY_NUM6;
    public static int NUM8 = Canvas.KEY_NUM8;
    public static int RIGHT;		/* key code */
    public static int STAR;		/* key code */
    public static int UP;		/* key code */

    private Handset()
    {
    }
}
