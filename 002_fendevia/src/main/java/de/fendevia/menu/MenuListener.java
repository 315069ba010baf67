/*
 * Callback for a menu widget reporting an action at a position.
 */
package de.fendevia.menu;

public interface MenuListener {
	public void menuAction(Widget menu, int pos);
}
