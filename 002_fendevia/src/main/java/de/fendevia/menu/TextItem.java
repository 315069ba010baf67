package de.fendevia.menu;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextItem extends Captioned
{
	// PUBLIC FIELDS
	/** font size */
	Font font=DEFAULT_FONT;
	
	/** text color (disabled) */
	public int disabled_color   = DEFAULT_DISABLED_COLOR;
	/** outline color (disabled) */
	public int disabled_outline = DEFAULT_DISABLED_OUTLINE;
	/** shadow color (disabled) */
	public int disabled_shadow  = DEFAULT_DISABLED_SHADOW;
	/** text color (enabled) */
	public int enabled_color    = DEFAULT_ENABLED_COLOR;
	/** outline color (enabled) */
	public int enabled_outline  = DEFAULT_ENABLED_OUTLINE;
	/** shadow color (enabled) */
	public int enabled_shadow   = DEFAULT_ENABLED_SHADOW;
	/** text color (focused) */
	public int focus_color      = DEFAULT_FOCUS_COLOR;
	/** outline color (focused) */
	public int focus_outline    = DEFAULT_FOCUS_OUTLINE;
	/** shadow color (focused) */
	public int focus_shadow     = DEFAULT_FOCUS_SHADOW;
	/** shadow distance (x) */
	public int shadow_x         = DEFAULT_SHADOW_X;
	/** shadow distance (y) */
	public int shadow_y         = DEFAULT_SHADOW_Y;
	
	// PRIVATE CONSTRUCTOR
	private TextItem()
	{
		super(null);
	}
	
	// PUBLIC CONSTRUCTOR
	
	/** default constructor
	 * @param text the text to be displayed */
	public TextItem(String text)
	{
		super(text);
		refresh();
	}
		
	// PUBLIC METHODS
	/** reset dimensions */
	public final void refresh()
	{
		super.refresh();
		
		this.width = this.font.stringWidth(caption)+2;
		this.height = this.font.getHeight()+2;
	}
	
	/** draw the text outline (private method)
	 * @param gr graphics object
	 * @param color outline color
	 */
	private void drawOutline(Graphics gr,int color)
	{
		gr.setColor(color);
		gr.drawString(caption,1,0,0);
		gr.drawString(caption,1,2,0);
		gr.drawString(caption,2,0,0);
		gr.drawString(caption,2,2,0);
		gr.drawString(caption,2,1,0);
		gr.drawString(caption,0,0,0);
		gr.drawString(caption,0,2,0);
		gr.drawString(caption,0,1,0);
	}
	
	/** draw the text shadow (private method)
	 * @param gr graphics object
	 * @param color shadow color
	 */
	private void drawShadow(Graphics gr,int color)
	{
		gr.setColor(color);
		gr.drawString(caption,1+shadow_x,1+shadow_y,0);
	}
	
	/** display method */
	public final void display(Graphics gr)
	{
		// font size
		gr.setFont(this.font);
		
		if(this.enabled)
		{
			if(this.focus)
			{
				// shadow
				if(this.focus_shadow!=-1)
					drawShadow(gr,this.focus_shadow);
				// outline
				if(this.focus_outline!=-1)
					drawOutline(gr,this.focus_outline);
				// text
				gr.setColor(this.focus_color);
			}
			else
			{
				// shadow
				if(this.enabled_shadow!=-1)
					drawShadow(gr,this.enabled_shadow);
				// outline
				if(this.enabled_outline!=-1)
					drawOutline(gr,this.enabled_outline);
				// text
				gr.setColor(this.enabled_color);
			}
		}else
		{
			// shadow
			if(this.disabled_shadow!=-1)
				drawShadow(gr,this.disabled_shadow);
			// outline
			if(this.disabled_outline!=-1)
				drawOutline(gr,this.disabled_outline);
			// text
			gr.setColor(this.disabled_color);
		}
		gr.drawString(caption,1,1,0);
	}
	
	// DEFAULT VALUES
	public static Font DEFAULT_FONT = Font.getDefaultFont();
	public static int DEFAULT_DISABLED_COLOR   = 0x808080;
	public static int DEFAULT_DISABLED_OUTLINE = 0x404040;
	public static int DEFAULT_DISABLED_SHADOW  = -1;
	public static int DEFAULT_ENABLED_COLOR    = 0xc0c0c0;
	public static int DEFAULT_ENABLED_OUTLINE  = -1;
	public static int DEFAULT_ENABLED_SHADOW   = -1;
	public static int DEFAULT_FOCUS_COLOR      = 0xffff00;
	public static int DEFAULT_FOCUS_OUTLINE    = 0xc00000;
	public static int DEFAULT_FOCUS_SHADOW     = -1;
	public static int DEFAULT_SHADOW_X         = 2;
	public static int DEFAULT_SHADOW_Y         = 2;
}
