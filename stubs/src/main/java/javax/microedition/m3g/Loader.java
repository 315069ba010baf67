/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath. It parses no M3G
 * file: it reads the named resource from the running MIDlet's jar and
 * answers one World holding what the game looks up by user ID, the Meshes
 * 1 to 7 with one Appearance each and the Texture2D 777.
 */
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;

public class Loader {

	public static Object3D[] load(String name) throws IOException {
		InputStream in = MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
		if (in == null)
			throw new IOException("Loader.load: no resource " + name);
		in.close();

		World world = new World();
		for (int id = 1; id <= 7; id++) {
			Mesh mesh = new Mesh(new VertexBuffer(), new TriangleStripArray(new int[0], new int[0]), new Appearance());
			mesh.userID = id;
			world.references.addElement(mesh);
		}
		Texture2D texture = new Texture2D(new Image2D(Image2D.RGB, Image.createImage(1, 1)));
		texture.userID = 777;
		world.references.addElement(texture);
		return new Object3D[] { world };
	}
}
