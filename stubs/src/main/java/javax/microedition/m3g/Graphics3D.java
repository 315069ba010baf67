/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it renders no 3D.
 * bindTarget keeps the lcdui Graphics, clear fills it with the Background's
 * colour, render draws nothing.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {

	private static Graphics3D instance;

	private Graphics target;

	public static Graphics3D getInstance() {
		if (instance == null)
			instance = new Graphics3D();
		return instance;
	}

	public void bindTarget(Object target, boolean depthBuffer, int hints) {
		this.target = (Graphics) target;
	}

	public void releaseTarget() {
		target = null;
	}

	public void clear(Background background) {
		target.setColor(background == null ? 0 : background.color);
		target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
	}

	public void render(Node node, Transform transform) {
	}

	public void setCamera(Camera camera, Transform transform) {
	}

	public int addLight(Light light, Transform transform) {
		return 0;
	}
}
