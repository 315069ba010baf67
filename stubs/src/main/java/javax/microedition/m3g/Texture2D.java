/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so the settings are not kept.
 */
package javax.microedition.m3g;

public class Texture2D extends Transformable {

	public static final int FILTER_BASE_LEVEL = 208;
	public static final int FILTER_NEAREST = 210;
	public static final int FUNC_BLEND = 225;
	public static final int FUNC_MODULATE = 227;
	public static final int FUNC_REPLACE = 228;
	public static final int WRAP_CLAMP = 240;

	public Texture2D(Image2D image) {
	}

	public void setBlending(int func) {
	}

	public void setFiltering(int levelFilter, int imageFilter) {
	}

	public void setWrapping(int wrapS, int wrapT) {
	}

	public void setBlendColor(int rgb) {
	}
}
