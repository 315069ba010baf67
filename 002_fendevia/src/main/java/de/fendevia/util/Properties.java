package de.fendevia.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A read-only extension of java.util.Hashtable that can be created from a
 * binary resource file.
 * 
 * The class user has to extract the key and values of the hashtable manually, if
 * the default getProperty() method should not be used.
 * <p>
 * The format is the FOURCC 'PROP', the number of entries as an int, then each
 * key and value as a UTF string.
 */
public final class Properties
    extends Hashtable
{
    /**
     * Create a properties instance from a binary InputStream.
     * 
     * @param stream
     *            A binary InputStream in the 'PROP' format, or null for an empty
     *            instance.
     * @throws IOException
     *             If an IOException occurred during loading.
     */
    public static Properties create(
				    final InputStream stream )
	throws IOException
    {
	if ( null == stream )
	    return new Properties();

	final DataInputStream ds = new DataInputStream( stream );

	if ( ds.readInt() != 0x50524f50 )
	    throw new IOException( "Properties.load(InputStream): FOURCC is not 'PROP'" );

	final int strings;
	final Properties hashtable = new Properties( (3 * (strings = ds.readInt())) / 2 );

	for ( int i = 0; i < strings; i++ ) {
	    hashtable.put( ds.readUTF(), ds.readUTF() );
	}

	return hashtable;
    }

    /**
     * Create a properties instance from a binary resource file.
     * 
     * @param file
     *            A binary resource file in the 'PROP' format.
     * 
     * @see #create(InputStream)
     */
    public static Properties create(
				    final String file )
	throws IOException
    {
	final InputStream stream;
	if ( null == (stream = Utility.getResourceAsStream( file )) )
	    throw new IOException( "Properties.create: getResourceAsStream failed." );

	final Properties hashtable;
	hashtable = Properties.create( stream );

	stream.close();

	return hashtable;
    }

    public Properties()
    {
    }

    private Properties(
		       final int capacity )
    {
	super( capacity );
    }

    public final String getProperty(
				    final String key )
    {
	return (String) this.get( key );
    }

}
