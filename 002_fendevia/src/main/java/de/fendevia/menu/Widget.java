package de.fendevia.menu;

import javax.microedition.lcdui.Graphics;

/** a media display element */
public abstract class Widget extends Anchored
{
	// PROTECTED FIELDS
	/** associated data object */
	protected Object data=null;
	/** here the object reports all its events to */
	protected MenuListener listener;
	/** defines which events are reported (1 = activate, 4 = focus gain, 8 = focus loss) */
	protected int flags;
	/** does it (currently) have the focus? */
	protected boolean focus;
	/** is it enabled? */
	protected boolean enabled=true;
	
	// the following methods are called by the displays to relay menu events
	/** emit action menu event */
	public void select()
	{
		// The event needs both flag bit 1 and a listener.
		if((flags&1)!=0)
			if(listener!=null)
				listener.menuAction(this,1);
	}
	
	/** (de)focus object */
	public void setFocus(boolean focus)
	{
		// Focus is only taken while enabled. A disabled widget asked to focus loses it, and events
		// fire only on a real change.
		boolean changed=(focus&&enabled)!=this.focus;
		this.focus=(focus&&enabled);
		
		// trigger event
		if(changed)
		{
			if(this.focus)
			{
				// trigger focus-gain event
				if((flags&4)!=0)
					if(listener!=null)
						listener.menuAction(this,4);
			}else
			{
				// trigger focus-lost event
				if((flags&8)!=0)
					if(listener!=null)
						listener.menuAction(this,8);
			}
		}
	}
	
	/** is this widget enabled? */
	public final boolean isEnabled()
	{
		return this.enabled;
	}
	
	/** set the menu listener */
	public final void setMenuListener(MenuListener listener,int flags)
	{
		// The flags are replaced together with the listener; flags 0 report nothing.
		this.listener=listener;
		this.flags=flags;
	}
	
	/** get associated data object */
	public final Object getData()
	{
		return data;
	}
	
	/** set associated data object */
	public final void setData(Object data)
	{
		this.data=data;
	}
	
	// METHODS
	/** display the element
	 * @param gr Graphics object
	 */
	protected void display(Graphics gr)
	{}
	
	/** prepare the widget for display */
	public void refresh()
	{}
}
