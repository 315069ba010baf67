/*
 * Holds a list of Anchored widgets stacked top to bottom and shows them through a width-by-height
 * window that scrolls by keys or scrollTo. calcDimensions takes the widest element and the summed
 * heights as the scroll range. calcInterval caches which elements touch the window and the y where
 * the first one starts, so display paints only those. Adding, scrolling and refresh all recompute
 * these caches. The Scrollable getters expose range, window and offset for scroll bars and arrows.
 */
package de.fendevia.menu;

import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Refreshable;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScrollBox extends Anchored
implements Refreshable,Scrollable,KeyListener
{
	// PRIVATE FIELDS
	/** list of widgets */
	private Vector content;
	/** contents height */
	private int contentHeight;
	/** contents width */
	private int contentWidth;
	/** scroll offset (x) */
	private int scrollX;
	/** scroll offset (y) */
	private int scrollY;
	/** cached interval (start) */
	private int intervalStart;
	/** cached interval (end) */
	private int intervalEnd;
	/** y-offset of cached interval */
	private int intervalY;
	/** how many pixels should be scrolled at once? */
	private int scrollSpeed=DEFAULT_SCROLL_SPEED;
	/** align elements horizontally inside scrollbox */
	private int alignment;
	
	// STATIC FIELDS
	/** how many pixels will the box scroll per scroll event? */
	public static int DEFAULT_SCROLL_SPEED=12;
	
	// PRIVATE METHODS
	/** figure out the visible interval */
	private void calcInterval()
	{
		int start=0,end,i;
		
		this.intervalStart=0;
		this.intervalEnd=content.size();
		
		// Finds the first element whose bottom lies below scrollY, and intervalY keeps its top.
		// With heights 30,30,30 and scrollY 40, element 0 ends at 30 and element 1 ends at 60>40,
		// so intervalStart=1 and intervalY=30.
		for(i=0;i<content.size();i++)
		{
			this.intervalY=start;
			if((start+=((Anchored)content.elementAt(i)).getHeight())>scrollY)
			{
				this.intervalStart=i;
				break;
			}
		}
		
		// Sums the heights of the elements after the first until they pass the window height.
		// intervalEnd is one past that element, or the list size if the rest fits.
		for(end=0,i++;i<content.size();i++)
		{
			if((end+=((Anchored)content.elementAt(i)).getHeight())>height)
			{
				this.intervalEnd=i+1;
				return;
			}
		}
	}
	
	private void calcDimensions()
	{
		Anchored element;
		contentHeight=0;
		contentWidth=0;
		
		for(int i=0;i<content.size();i++)
		{
			element=(Anchored)content.elementAt(i);
			
			// The horizontal range is the widest element, not a sum.
			if(contentWidth<element.getWidth())
				contentWidth=element.getWidth();
			contentHeight+=element.getHeight();
		}
	}
	
	// PUBLIC METHODS
	/** add an element to the box */
	public final void addElement(Anchored widget)
	{
		// A null widget is skipped, but the caches are still rebuilt.
		if(widget!=null)
			content.addElement(widget);
		
		this.calcDimensions();
		this.calcInterval();
	}
	
	public final void keyPressed(int key)
	{
		// Keypad 4/6/2/8 act the same as the arrow keys.
		if(key==Handset.LEFT||key==Handset.NUM4)
			scroll(4);
		if(key==Handset.RIGHT||key==Handset.NUM6)
			scroll(8);
		
		if(key==Handset.UP||key==Handset.NUM2)
			scroll(2);
		if(key==Handset.DOWN||key==Handset.NUM8)
			scroll(1);
	}
	
	public final void keyReleased(int key)
	{}
	
	public final void keyRepeated(int key)
	{
		// Held keys keep scrolling one step per repeat event.
		keyPressed(key);
	}
	
	public ScrollBox(int width,int height)
	{
		this.width=width;
		this.height=height;
		content=new Vector(32,32);
		this.scrollSpeed=DEFAULT_SCROLL_SPEED;
		alignment=Graphics.LEFT|Graphics.TOP;
	}
	
	public final void scrollTo(int x,int y)
	{
		this.scrollX=x;
		this.scrollY=y;
		
		// The upper bound is clamped before the lower one, so content smaller than the window ends
		// at 0. For example, contentWidth 50 and width 80 gives -30, which then becomes 0.
		if(scrollX>contentWidth-width)
			scrollX=contentWidth-width;
		if(scrollX<0)
			scrollX=0;
		if(scrollY>contentHeight-height)
			scrollY=contentHeight-height;
		if(scrollY<0)
			scrollY=0;
		
		this.calcInterval();
	}
	
	public final void refresh()
	{
		for(int i=0;i<content.size();i++)
			((Anchored)content.elementAt(i)).refresh();
		// Children may change size on refresh, so the box returns to the top and then rebuilds its
		// caches.
		this.scrollTo(0,0);
		this.calcDimensions();
		this.calcInterval();
	}
	
	protected final void display(Graphics gr)
	{
		Anchored object;
		// Painting starts at the cached first element's top, in content coordinates. The translate
		// below maps these into the window.
		int y=this.intervalY;
		int oldx=gr.getClipX();
		int oldy=gr.getClipY();
		int oldw=gr.getClipWidth();
		int oldh=gr.getClipHeight();
		
		// The caller's clip is saved above and restored below, so the box can clip to its own
		// area.
		gr.setClip(0,0,width,height);
		gr.translate(-scrollX,-scrollY);
		
		for(int i=this.intervalStart;i<this.intervalEnd;i++)
		{
			object=(Anchored)content.elementAt(i);
			
			// Only the horizontal alignment bits are used; each element is anchored at its top.
			switch(this.alignment&(Graphics.LEFT|Graphics.HCENTER|Graphics.RIGHT))
			{
			case Graphics.HCENTER:
				object.paint(gr,this.width/2,y,Graphics.HCENTER|Graphics.TOP);
				break;
			case Graphics.RIGHT:
				object.paint(gr,this.width,y,Graphics.RIGHT|Graphics.TOP);
				break;
			default:
				object.paint(gr,0,y,Graphics.LEFT|Graphics.TOP);
			}
			y+=object.getHeight();
		}
		
		// The translate is undone before the clip is restored, which leaves the caller's
		// coordinates as they were.
		gr.translate(scrollX,scrollY);
		gr.setClip(oldx,oldy,oldw,oldh);
		
		// When debugging, the cached element interval is printed in the middle of the box.
		if(DEBUG)
		{
			gr.setFont(Handset.fnt_small);
			gr.setColor(0xffff00);
			gr.drawString(this.intervalStart+" - "+this.intervalEnd,width/2,height/2,Graphics.HCENTER|Graphics.TOP);
		}
	}
	
	public final void setAlignment(int alignment)
	{
		this.alignment=alignment;
	}
	
	// INTERFACE Scrollable
	public final int getScrollX()
	{
		return scrollX;
	}
	
	public final int getScrollY()
	{
		return scrollY;
	}
	
	public final int getRangeX()
	{
		return contentWidth;
	}
	
	public final int getRangeY()
	{
		return contentHeight;
	}
	
	public final int getWindowX()
	{
		return width;
	}
	
	public final int getWindowY()
	{
		return height;
	}
	
	/** direction bits: 1 = down, 2 = up, 4 = left, 8 = right */
	private void scroll(int direction)
	{
		if((direction&4)!=0)
			scrollX-=scrollSpeed;
		if((direction&8)!=0)
			scrollX+=scrollSpeed;
		
		if((direction&1)!=0)
			scrollY+=scrollSpeed;
		if((direction&2)!=0)
			scrollY-=scrollSpeed;
		
		// This applies the same clamping as scrollTo, so repeated key presses never scroll past
		// the content.
		if(scrollX>contentWidth-width)
			scrollX=contentWidth-width;
		if(scrollX<0)
			scrollX=0;
		if(scrollY>contentHeight-height)
			scrollY=contentHeight-height;
		if(scrollY<0)
			scrollY=0;
		
		this.calcInterval();
	}

}
