/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so the vertices are not kept.
 */
package javax.microedition.m3g;

public class VertexArray extends Object3D {

	/**
	 * Sizes are not checked here; M3G rejects out-of-range ones.
	 */
	public VertexArray(int numVertices, int numComponents, int componentSize) {
	}

	public void set(int firstVertex, int numVertices, short[] values) {
	}
}
