/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so the settings are not kept.
 */
package javax.microedition.m3g;

public class PolygonMode extends Object3D {

	public static final int CULL_BACK = 160;
	public static final int SHADE_SMOOTH = 165;

	/**
	 * Modes are not checked here; M3G rejects unknown modes.
	 */
	public void setCulling(int mode) {
	}

	public void setShading(int mode) {
	}

	public void setPerspectiveCorrectionEnable(boolean enable) {
	}

	public void setTwoSidedLightingEnable(boolean enable) {
	}

	public void setLocalCameraLightingEnable(boolean enable) {
	}
}
