/*
 * Draws one arrow image for a Scrollable target, but only while the target can still scroll
 * further in the arrow's direction. The constructor picks the image from the direction and sizes
 * the widget to that image.
 */
package de.fendevia.menu;

import de.fendevia.util.Utility;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollArrow extends Anchored
{
	// PRIVATE FIELDS
	private Scrollable target;
	/** 0 = up, 1 = down, 2 = left, 3 = right */
	private int direction;
	private Image arrow;
	
	// PROTECTED METHODS
	protected final void display(Graphics gr)
	{
		switch(direction)
		{
		case 0: if(target.getScrollY()<=0) return; break;
		// The down arrow hides once the window reaches the end of the content: range 100, window
		// 40, scroll 60 gives 100<=100, so nothing is drawn.
		case 1: if(target.getRangeY()<=target.getWindowY()+target.getScrollY()) return; break;
		case 2: if(target.getScrollX()<=0) return; break;
		case 3: if(target.getRangeX()<=target.getWindowX()+target.getScrollX()) return; break;
		default: return;
		}
		
		gr.drawImage(arrow,0,0,0);
	}
	
	// PUBLIC METHODS
	public ScrollArrow(Scrollable target,int direction)
		throws IOException
	{
		this.target=target;
		this.direction=direction;
		
		switch(direction)
		{
		case 0: arrow=Utility.cacheImage("/arrows/up.png"); break;
		case 1: arrow=Utility.cacheImage("/arrows/down.png"); break;
		case 2: arrow=Utility.cacheImage("/arrows/left.png"); break;
		case 3: arrow=Utility.cacheImage("/arrows/right.png"); break;
		// A bad direction fails here, so a built arrow always has one of the four images and a
		// direction from 0 to 3.
		default: throw new IllegalArgumentException("ScrollArrow(Scrollable, int): Direction parameter is invalid.");
		}
		
		// Anchoring uses the image's own size.
		this.width=this.arrow.getWidth();
		this.height=this.arrow.getHeight();
	}

	public final void refresh()
	{}
}
