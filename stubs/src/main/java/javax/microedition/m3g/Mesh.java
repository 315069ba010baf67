/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D,
 * so only the appearance is kept.
 */
package javax.microedition.m3g;

public class Mesh extends Node {

	private final Appearance appearance;

	public Mesh(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance) {
		this.appearance = appearance;
	}

	/**
	 * The index is ignored; M3G throws for an out-of-range one.
	 */
	public Appearance getAppearance(int index) {
		return appearance;
	}
}
