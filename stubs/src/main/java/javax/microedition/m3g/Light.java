/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it lights nothing.
 */
package javax.microedition.m3g;

public class Light extends Node {

	public static final int DIRECTIONAL = 129;

	/**
	 * The mode is not checked; M3G rejects unknown modes.
	 */
	public void setMode(int mode) {
	}

	public void setIntensity(float intensity) {
	}

	public void setColor(int rgb) {
	}
}
