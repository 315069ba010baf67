package de.fendevia.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Static methods that do not belong anywhere.
 * <ul>
 * <li>Exceptions are handled.
 * <li>Code duplication avoided
 * </ul>
 * 
 */
public final class Utility
{
    private static Hashtable images;

    /**
     * Produces a list of strings that each will fit within a given width in
     * pixels.
     * 
     * @param text
     *            The text that should be wrapped.
     * @param font
     *            The font that will be used to draw the text
     * @param width
     *            The maximum width in pixels
     */
    public static Vector wrapText(
				  final String text,
				  final Font font,
				  final int width )
    {
	// Fast path for a single line. The width check is strict, so text exactly width pixels wide
	// goes through the loop instead.
	if ( font.stringWidth( text ) < width && text.indexOf( '\n' ) < 0 && text.indexOf( '|' ) < 0 ) {

	    final Vector list;
	    (list = new Vector( 1 )).addElement( text );
	    return list;
	}

	final char[] chars = text.toCharArray();
	final Vector list = new Vector( 32, 16 );
	boolean lastWasHyphen = false;

	int currentWidth = 0;
	int wordWidth = 0;
	final StringBuffer currentString = new StringBuffer();
	final StringBuffer currentWord = new StringBuffer();

	for ( int i = 0; i < chars.length; i++ ) {
	    // Separators are left out of words. '-' stays in the word and also ends it, so a line may
	    // break right after it.
	    if ( chars[i] != ' ' && chars[i] != '\n' && chars[i] != '\t' && chars[i] != '|' ) {
		currentWord.append( chars[i] );
		wordWidth += font.charWidth( chars[i] );
	    }

	    // The last character always ends a word, so trailing text is flushed without a separator.
	    if ( chars[i] == ' ' || chars[i] == '-' || chars[i] == '|' || chars[i] == '\n' || chars[i] == '\t' || i == chars.length - 1 ) {
		// '|' is a soft hyphen. The width of '-' is reserved for it, but '-' is only appended if
		// the next word starts a new line.
		if ( chars[i] == '|' )
		    wordWidth += font.charWidth( '-' );

		/* Line full? */
		if ( currentWidth + wordWidth > width ) {

		    if ( lastWasHyphen )
			currentString.append( '-' );

		    final String str;

		    if ( (str = currentString.toString().trim()).length() > 0 )
			list.addElement( str );

		    currentString.delete( 0, currentString.length() );
		    currentWidth = 0;
		}

		lastWasHyphen = chars[i] == '|';

		/* Add word to line. */
		currentString.append( currentWord.toString() );
		currentWidth += wordWidth;

		if ( chars[i] == ' ' ) {
		    currentString.append( ' ' );
		    currentWidth += font.charWidth( ' ' );
		}

		if ( chars[i] == '\t' ) {
		    currentString.append( ' ' );
		    currentString.append( ' ' );
		    currentString.append( ' ' );
		    currentString.append( ' ' );
		    currentWidth += 4 * font.charWidth( ' ' );
		}

		currentWord.delete( 0, currentWord.length() );
		wordWidth = 0;
	    }

	    // '\n' always emits a line, even a blank one, unlike the overflow path, which drops blank
	    // lines.
	    if ( chars[i] == '\n' ) {
		list.addElement( currentString.toString().trim() );
		currentString.delete( 0, currentString.length() );
		currentWidth = 0;
	    }
	}

	if ( currentString.toString().trim().length() > 0 )
	    list.addElement( currentString.toString().trim() );

	return list;
    }

    /**
     * Loads an image from classpath and stores it in a hashtable so it won't be
     * necessary to load it again.
     * 
     * If the image at path path does not exist in the hashtable, it will be
     * loaded and added to this hashtable.
     * 
     * @param path
     *            A string describing the path and name of the image
     * @return The image.
     */
    public static Image cacheImage(
				   final String path )
	throws IOException
    {
	if ( null == images )
	    images = new Hashtable();

	Image image;
	// Only successful loads are cached, so a failed path is retried on the next call. The original
	// exception message is replaced by the path.
	if ( null == (image = (Image) images.get( path )) )
	    try {
		image = Image.createImage( path );
		images.put( path, image );
	    } catch ( final IOException e ) {
		throw new IOException( "Utility.cacheImage(String): " + path );
	    }

	return image;
    }

    /**
     * Loads an image from classpath.
     * 
     * @param path
     *            A string describing the path and name of the image
     * @return The image.
     */
    public static Image loadImage(
				  final String path )
    {
	try {
	    // Not cached. Any failure becomes an unchecked RuntimeException.
	    return Image.createImage( path );
	} catch ( final Exception e ) {
	    throw new RuntimeException( "Utility.loadImage('" + path + "'): " + e.toString() );
	}
    }

    /**
     * Interpolates between two ARGB colors with 8-bit channels.
     * 
     * Receives two colors and returns a color at a percentage weight along a linear
     * color gradient.
     * 
     * @param a
     *            Source color
     * @param b
     *            Destination color
     * @param weight
     *            Interpolation point 0 through 255
     * @return the resulting intermediate color
     */
    public static int interpolateColor(
				       final int a,
				       final int b,
				       final int weight )
    {

	final int a_a,
		a_r,
		a_g,
		a_b;

	// Unsigned shifts keep each channel in 0 to 255. Example: channel 0 toward 255 with weight 128
	// gives 127, and weight 255 gives 254, so b is never reached exactly.
	a_a = (0xff000000 & a) >>> 24;
	a_r = (0x00ff0000 & a) >>> 16;
	a_g = (0x0000ff00 & a) >>> 8;
	a_b = (0x000000ff & a) >>> 0;

	/*
	 * XXX: weight should be in range 0-255, otherwise we get garbage.
	 */
	return ((a_a + ((((0xff000000 & b) >>> 24) - a_a) * weight >> 8)) << 24) | ((a_r + ((((0x00ff0000 & b) >>> 16) - a_r) * weight >> 8)) << 16) | ((a_g + ((((0x0000ff00 & b) >>> 8) - a_g) * weight >> 8)) << 8) | ((a_b + ((((0x000000ff & b) >>> 0) - a_b) * weight >> 8)) << 0);
    }

    static Utility instance = null;

    private Utility()
    {
    }

    private InputStream instanceStream(
				       final String path )
    {
	// A relative path resolves against this class's package, and null is returned when no resource
	// is found.
	return Utility.instance.getClass().getResourceAsStream( path );
    }

    public static InputStream getResourceAsStream(
						  final String path )
    {
	// instanceStream reads the class from this shared instance, so it is created on first use.
	if ( Utility.instance == null )
	    Utility.instance = new Utility();

	return instance.instanceStream( path );
    }

}
