/*
 * Paints a scroll bar for a Scrollable target along one axis. It fills a background first, then
 * draws a framed slider whose length and offset are proportional to the target's window and scroll
 * position. The ratios use 12-bit fixed point, so all the maths stays in ints.
 */
package de.fendevia.menu;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar extends Anchored
{
	// PRIVATE FIELDS
	private Scrollable target;
	/** 1 = horizontal, anything else = vertical */
	private int direction;
	private int background;
	private int slider;
	private int sliderframe;
	
	// PRIVATE METHODS
	private void setColor(int background,int slider,int sliderframe)
	{
		this.background=background;
		this.slider=slider;
		this.sliderframe=sliderframe;
	}
	
	// PROTECTED METHODS
	protected final void display(Graphics gr)
	{
		int pos,size;
		
		gr.setColor(this.background);
		gr.fillRect(0,0,width,height);
		
		// With no target, only the empty background shows.
		if(target==null)
			return;
				
		int range,window,scroll;
		
		switch(direction)
		{
		default:
			range=target.getRangeY();
			window=target.getWindowY();
			scroll=target.getScrollY();
			// If the content is smaller than the window, the bar shows no slider.
			if(range<window)
				return;
			
			// Slider length example: height 80, window 40, range 160 gives (40<<12)/160=1024, then
			// 80*1024>>>12=20 pixels.
			size=height*((window<<12)/range)>>>12;
			// A 4-pixel minimum keeps the slider visible for very long content.
			size=Math.max(4,size);
			// At the end of the range, the slider is pinned to the far edge so rounding leaves no
			// gap. Otherwise, scroll 60 with the numbers above gives 80*1536>>>12=30.
			pos=scroll+window==range?height-size:height*((scroll<<12)/range)>>>12;
			
			gr.setColor(slider);
			gr.fillRect(0,pos,width,size);
			
			gr.setColor(sliderframe);
			gr.drawRect(0,pos,width-1,size-1);
			break;
		case 1:
			range=target.getRangeX();
			window=target.getWindowX();
			scroll=target.getScrollX();
			if(range<window)
				return;

			size=width*((window<<12)/range)>>>12;
			size=Math.max(4,size);
			pos=scroll+window==range?width-size:width*((scroll<<12)/range)>>>12;
			
			gr.setColor(slider);
			gr.fillRect(pos,0,size,height);
			
			gr.setColor(sliderframe);
			gr.drawRect(pos,0,size-1,height-1);
			break;
		}
	}
	
	// PUBLIC METHODS
	public ScrollBar(Scrollable target,int width,int height,int direction)
	{
		this.width=width;
		this.height=height;
		this.target=target;
		this.direction=direction;
		this.setColor(0x606060,0xffffff,0x000000);
	}
	
	public final void refresh()
	{}
}
