package de.fendevia.util;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public final class MeshFactory
{
    /**
     * ( -1, -1, 0 ), ( 1, -1, 0 ), ( 1, 1, 0 ), ( -1, 1, 0 ).
     */
    public static final short SQUARE[] = new short[] {
	    -1, -1, 0, 1, -1, 0, 1, 1, 0, -1, 1, 0
    };

    static {
	/* ( -1, -1, 0 ), ( 0, 0, 0 ), ( 1, -1, 0 ). */
	final short triangle[] = new short[] {
		-1, -1, 0, 0, 0, 0, 1, -1, 0
	};
    }

    /**
     * Create a billboard.
     * 
     * @param texture
     *            The resource path of the texture image.
     * @param culling
     *            Sets the culling mode.
     * @param vertices
     *            A set of 3D position-coordinates that describe the vertex
     *            positions.
     * 
     * @see de.fendevia.util.MeshFactory#SQUARE
     * 
     * @return The created Mesh instance.
     */
    public static Mesh createPlane(
				   final String texture,
				   final int culling,
				   final short[] vertices )
    {
	/* Texture coordinates. */
	final short st[] = new short[] {
		0, 255, 255, 255, 255, 0, 0, 0
	};
	/* Vertices. */
	final VertexArray pos = new VertexArray( vertices.length / 3, 3, 2 );
	pos.set( 0, vertices.length / 3, vertices );
	/* Texture coordinates/corners. */
	final VertexArray tc = new VertexArray( st.length / 2, 2, 2 );
	tc.set( 0, st.length / 2, st );

	/* Create a vertex buffer and attach vertices/triangles. */
	final VertexBuffer vb = new VertexBuffer();
	vb.setPositions( pos, 1.0f, null );
	vb.setTexCoords( 0, tc, 1.0f / 255.0f, null );

	/* One triangle strip over the four corners. */
	final TriangleStripArray ib = new TriangleStripArray( new int[] {
		0, 1, 3, 2
	}, new int[] {
	    4
	} );

	/* Create apperance with texture. */
	final Appearance ap = new Appearance();
	/* Face culling? */
	final PolygonMode pm = new PolygonMode();
	pm.setCulling( culling );
	ap.setPolygonMode( pm );
	/* Load texture image. */
	try {
	    final Image img = Image.createImage( texture );
	    /* Create texture object using image. */
	    final Texture2D plane_tex = new Texture2D( new Image2D( Image2D.RGB, img ) );
	    plane_tex.setBlending( Texture2D.FUNC_BLEND );
	    plane_tex.setWrapping( Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP );
	    plane_tex.setFiltering( Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST );

	    /* Set texture to appearance. */
	    ap.setTexture( 0, plane_tex );
	} catch ( final Exception e ) {
	    System.out.println( "Failed to create texture" );
	    System.out.println( e );
	}
	/* Create mesh. */
	return new Mesh( vb, ib, ap );
    }
}
