/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it wraps an lcdui
 * Image and answers its size.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D extends Object3D {

	public static final int RGB = 99;

	private final Image image;

	public Image2D(int format, Object image) {
		this.image = (Image) image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}
}
