package de.fendevia.util;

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
    public static int NUM0 = 48;
    public static int NUM2 = 50;
    public static int NUM4 = 52;
    public static int NUM5 = 53;
    public static int NUM6 = 54;
    public static int NUM8 = 56;
    public static int RIGHT;		/* key code */
    public static int STAR;		/* key code */
    public static int UP;		/* key code */

    private Handset()
    {
    }
}
