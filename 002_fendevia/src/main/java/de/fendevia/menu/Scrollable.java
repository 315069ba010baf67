/*
 * Declares int getters for scroll offset, range and window along x and y.
 */
package de.fendevia.menu;

public interface Scrollable
{
	public int getScrollX();
	public int getScrollY();
	public int getRangeX();
	public int getRangeY();
	public int getWindowX();
	public int getWindowY();
}
