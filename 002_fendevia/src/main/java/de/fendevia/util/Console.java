package de.fendevia.util;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class Console
{
    static {
	// Runs once when the class is loaded, and only when C_DEBUG is true.
	if ( Console.C_DEBUG ) {
	    Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL );
	    Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM );
	    Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
	}
    }

    /**
     * Define this constant to enable in-game feedback.
     */
    private static final boolean C_DEBUG = true;

    /**
     * backlog and colors are parallel: entry i of colors is the color of entry i of backlog.
     * write(String, int) appends to both, and nothing here removes entries.
     */
    private static Vector backlog = new Vector( 128, 32 );
    private static Vector colors = new Vector( 128, 32 );

    /**
     * Same as Console.write(String, int), using white.
     * 
     * @param str
     */
    private static void write(
			      String str )
    {
	if ( !Console.C_DEBUG )
	    return;

	Console.write( str, 0x00ffffff );
    }

    /**
     * Prints the classname and message of a Throwable.
     * 
     * Note: The stacktrace is printed to System.out, not to the in-game feedback
     * console.
     * 
     * Has no effect unless Console.C_DEBUG is true.
     * 
     * @param t
     *            The Throwable to show in the in-game feedback console.
     */
    public static void write(
			     Throwable t )
    {
	if ( !Console.C_DEBUG )
	    return;

	Console.write( "Caught:" );
	Console.write( t.toString(), 0x00ff00ff );
	Console.write( "getMessage():" );
	// getMessage() may be null, and "[null]" is stored instead so the backlog never holds null.
	Console.write( (null == t.getMessage()) ? "[null]" : t.getMessage(), 0x00808000 );

	t.printStackTrace();
    }

    /**
     * Writes a message to the in-game feedback console.
     * 
     * Has no effect unless Console.C_DEBUG is true.
     * 
     * @param str
     *            The message to display on in-game.
     * @param color
     *            The color to display the message with, in the format 0x00rrggbb
     *            (topmost bits are ignored).
     */
    private static void write(
			      String str,
			      int color )
    {
	if ( !Console.C_DEBUG )
	    return;

	Console.backlog.addElement( str );
	Console.colors.addElement( new Integer( color ) );
    }

}
