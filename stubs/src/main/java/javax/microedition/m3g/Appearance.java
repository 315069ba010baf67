/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so only the texture is kept.
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {

	private Texture2D texture;

	public void setPolygonMode(PolygonMode polygonMode) {
	}

	public void setTexture(int index, Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture(int index) {
		return texture;
	}
}
