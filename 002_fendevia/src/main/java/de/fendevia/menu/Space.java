/*
 * Zero-width widget of a given height, marked invisible and disabled, whose display and refresh do
 * nothing.
 */
package de.fendevia.menu;

import javax.microedition.lcdui.Graphics;

public final class Space extends Widget
{
	public Space(int height)
	{
		this.width=0;
		this.height=height;
		this.visible=false;
		this.enabled=false;
	}
	
	// Widget

	public final void display(Graphics gr)
	{}

	public final void refresh()
	{}
}
