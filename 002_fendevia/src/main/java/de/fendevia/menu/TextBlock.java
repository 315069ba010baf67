/*
 * Wraps a caption to the widget width and draws each line with an optional shadow and outline.
 * refresh rewraps through Utility.wrapText only when Captioned's refresh yields a different
 * caption object or no lines exist yet, and sets height from the line count.
 */
package de.fendevia.menu;

import de.fendevia.util.Utility;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextBlock extends Captioned
{
	// PRIVATE FIELDS
	/** split at bounds */
	private Vector lines;
	/** text size */
	private Font font=DEFAULT_FONT;
	/** primary color */
	public int color=DEFAULT_COLOR;
	/** secondary color */
	public int shadow=DEFAULT_SHADOW;
	/** tertiary color */
	public int outline=DEFAULT_OUTLINE;
	
	/** alignment */
	private int alignment=Graphics.LEFT|Graphics.TOP;
	
	// PRIVATE METHODS
	private TextBlock(String caption,Font font,int width,int color)
	{
		super(caption);
		
		if(width<1)
			throw new IllegalArgumentException("TextBlock() : width too small");
		
		this.width=width;
		this.font=font;
		this.color=color;
		// Wrapping uses width and font, so refresh must run after both are set.
		this.refresh();
	}
	
	// PROTECTED METHODS
	protected final void display(Graphics gr)
	{
		int xoffs; // where the text is inserted
		
		xoffs=0;
		// Sets the horizontal anchor point: width 100 with HCENTER gives xoffs 50, and with RIGHT
		// it gives 100.
		if((alignment&Graphics.HCENTER)!=0) xoffs=width/2;
		if((alignment&Graphics.RIGHT)!=0) xoffs=width;
		
		// Keeps only the horizontal bits and forces TOP, rewriting the field itself, so a vertical
		// anchor such as BASELINE is dropped.
		alignment&=Graphics.HCENTER|Graphics.LEFT|Graphics.RIGHT;
		alignment|=Graphics.TOP;
		
		for(int i=0;i<lines.size();i++)
		{
			gr.setFont(font);
			
			// secondary color
			if(shadow!=-1)
			{
				gr.setColor(shadow);
				// The shadow sits 2 pixels right of and below the primary text at (1,1); a value
				// of -1 turns it off.
				gr.drawString((String)lines.elementAt(i),xoffs+3,3+i*font.getHeight(),alignment);
			}
			
			// tertiary color
			if(outline!=-1)
			{
				gr.setColor(outline);
				// The eight draws cover every neighbour of (1,1), forming a one-pixel outline
				// behind the primary text.
				gr.drawString((String)lines.elementAt(i),xoffs+1,0+i*font.getHeight(),alignment);
				gr.drawString((String)lines.elementAt(i),xoffs+1,2+i*font.getHeight(),alignment);
				gr.drawString((String)lines.elementAt(i),xoffs+2,0+i*font.getHeight(),alignment);
				gr.drawString((String)lines.elementAt(i),xoffs+2,2+i*font.getHeight(),alignment);
				gr.drawString((String)lines.elementAt(i),xoffs+2,1+i*font.getHeight(),alignment);
				
				gr.drawString((String)lines.elementAt(i),xoffs+0,0+i*font.getHeight(),alignment);
				gr.drawString((String)lines.elementAt(i),xoffs+0,2+i*font.getHeight(),alignment);
				gr.drawString((String)lines.elementAt(i),xoffs+0,1+i*font.getHeight(),alignment);
			}
			
			// primary color
			gr.setColor(color);
			gr.drawString((String)lines.elementAt(i),xoffs+1,1+i*font.getHeight(),alignment);
		}
	}
	
	// PUBLIC METHODS
	/** prepare for display */
	public final void refresh()
	{
		String oldstring=this.caption;
		super.refresh();
		
		// check if recalculation is necessary
		if(this.caption!=oldstring||lines==null)
		{
			// Two pixels are kept free in both width and height; 3 lines of a 12-pixel font give a
			// height of 38.
			lines=Utility.wrapText(caption,font,width-2);
			height=lines.size()*font.getHeight()+2;
		}
	}
	
	/** create with the given alignment */
	public TextBlock(String caption,Font font,int width,int color,int align)
	{
		this(caption,font,width,color);
		// Wrapping does not depend on alignment, so setting it after the constructor's refresh is
		// enough.
		this.alignment=align;
	}
	
	public static int DEFAULT_COLOR=0xcccccc;
	public static int DEFAULT_OUTLINE=-1;
	public static int DEFAULT_SHADOW=-1;
	public static Font DEFAULT_FONT=Font.getDefaultFont();
}
