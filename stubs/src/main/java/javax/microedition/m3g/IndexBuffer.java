/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D.
 */
package javax.microedition.m3g;

public abstract class IndexBuffer extends Object3D {
}
