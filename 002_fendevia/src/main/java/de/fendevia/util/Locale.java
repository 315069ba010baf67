package de.fendevia.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * A simple class implementing the lookup for localized strings.
 * <p>
 * In order to use the Locale class, first a Properties instance has to be
 * loaded:
 * <p>
 * 
 * <pre>
 * try {
 *      Locale.load(&quot;locale.bin&quot;);
 * } catch (final IOException e) {
 *      // An IOException thrown means that loading failed.
 * }
 * </pre>
 * 
 * Then, the string(String) method can be called to return a string named by its
 * argument:
 * <p>
 * <code>String someName = Locale.string("somename");</code>
 * 
 * See class <code>Properties</code> for information about the format.
 * 
 * @see Properties
 */
public final class Locale
{
    private static Properties strings = null;

    /**
     * Load the string from the supplied InputStream.
     * 
     * @param stream
     * @throws IOException
     *             If an IOException is thrown by the loader.
     */
    private static void load(
			     final InputStream stream )
	throws IOException
    {
	try {
	    strings = Properties.create( stream );
	} catch ( final IOException e ) {
	    throw new IOException( "Locale.load(InputStream): " + e.toString() );
	}
    }

    /**
     * Loads the strings from the named resource file.
     * 
     * A missing resource results in an empty set of strings.
     * 
     * @param file
     * @throws IOException
     *             If an IOException is thrown by the loader.
     */
    public static void load(
			    final String file )
	throws IOException
    {
	final InputStream stream = Utility.getResourceAsStream( file );

	Locale.load( stream );

	if ( stream != null )
	    stream.close();
    }

    /**
     * Load the string.
     * 
     * If string loading fails, this method will return name and no other indication
     * of error is given.
     * 
     * @return The value from the string resource named by name, or name if that
     *         string could not be loaded.
     */
    public static String string(
				final String name )
    {
	final String s;

	if ( Locale.strings == null || (s = strings.getProperty( name )) == null )
	    return name;
	else
	    return s;
    }

    private Locale()
    {
    }
}
