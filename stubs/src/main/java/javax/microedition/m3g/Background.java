/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: Graphics3D.clear
 * fills the target with its colour; the image is not drawn.
 */
package javax.microedition.m3g;

public class Background extends Object3D {

	public static final int REPEAT = 33;

	int color;

	public void setColor(int argb) {
		color = argb;
	}

	public void setImage(Image2D image) {
	}

	/**
	 * Modes are not checked; M3G rejects unknown ones.
	 */
	public void setImageMode(int modeX, int modeY) {
	}

	public void setCrop(int x, int y, int width, int height) {
	}
}
