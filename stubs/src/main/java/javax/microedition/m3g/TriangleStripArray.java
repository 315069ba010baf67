/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so the strips are not kept.
 */
package javax.microedition.m3g;

public class TriangleStripArray extends IndexBuffer {

	/**
	 * Empty arrays pass here; M3G throws for empty stripLengths.
	 */
	public TriangleStripArray(int[] indices, int[] stripLengths) {
	}
}
