/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so the arrays are not kept.
 */
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {

	public void setPositions(VertexArray positions, float scale, float[] bias) {
	}

	/**
	 * The index is not checked; M3G throws when out of range.
	 */
	public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
	}
}
