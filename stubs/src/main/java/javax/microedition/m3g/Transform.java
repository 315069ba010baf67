/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so no matrix is kept.
 */
package javax.microedition.m3g;

public class Transform {

	public void setIdentity() {
	}

	public void postTranslate(float tx, float ty, float tz) {
	}

	public void postScale(float sx, float sy, float sz) {
	}

	/**
	 * No check here; M3G rejects a zero axis with a nonzero angle.
	 */
	public void postRotate(float angle, float ax, float ay, float az) {
	}
}
