/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so the projection is not kept.
 */
package javax.microedition.m3g;

public class Camera extends Node {

	/**
	 * Not checked here; M3G rejects zero or negative arguments.
	 */
	public void setPerspective(float fovy, float aspectRatio, float near, float far) {
	}
}
