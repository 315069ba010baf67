/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so the transformation is not kept.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {

	public void setTransform(Transform transform) {
	}

	public void setTranslation(float tx, float ty, float tz) {
	}

	/**
	 * No check here; M3G rejects a zero axis with a nonzero angle.
	 */
	public void setOrientation(float angle, float ax, float ay, float az) {
	}
}
