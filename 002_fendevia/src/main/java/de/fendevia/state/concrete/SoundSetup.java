/*
 * Shows a header text and an on/off menu that sets whether sound plays, then switches to a named
 * state. The constructor builds the header and the menu container, while enter() creates the two
 * choice widgets and leave() removes them, so the pair must be called in that order on each visit.
 * The first completed choice goes to first_outcome and every later one to normal_outcome. Only
 * later visits accept the right menu key as a way back without choosing.
 */
package de.fendevia.state.concrete;

import de.fendevia.menu.Anchored;
import de.fendevia.menu.BasicMenu;
import de.fendevia.menu.Frame;
import de.fendevia.menu.MenuListener;
import de.fendevia.menu.Pad;
import de.fendevia.menu.TextBlock;
import de.fendevia.menu.TextItem;
import de.fendevia.menu.Widget;
import de.fendevia.sound.SoundPlayer;
import de.fendevia.state.State;
import de.fendevia.util.Handset;
import de.fendevia.util.KeyListener;
import de.fendevia.util.Locale;
import de.fendevia.util.Refreshable;
import de.fendevia.util.Updateable;

import javax.microedition.lcdui.Graphics;

/**
 * Asks the player whether sound should be on or off.
 * 
 * XXX: This should probably be a dialog.
 */
public final class SoundSetup
    extends State
    implements KeyListener, MenuListener, Updateable, Refreshable
{
    /* delegates */
    private BasicMenu menu;
    private Widget on;
    private Widget off;
    private TextBlock header;

    /**
     * Stays true until a choice is made, and selects both the outcome and whether the back command
     * is offered.
     */
    private boolean first = true;
    private String first_outcome;
    private String normal_outcome;

    /* de.fendevia.util.Updateable */
    public final void update()
    {
	State.repaint();
    }

    /* de.fendevia.menu.MenuListener */
    public final void menuAction( Widget widget, int action )
    {
	// Both frames register with action 1, so any other action value is ignored.
	if ( action == 1 ) {
	    if ( widget == this.on ) {
		// fresh becomes true only when sound was off before this choice.
		MainMenu.fresh = !SoundPlayer.active;
		SoundPlayer.active = true;
	    } else {
		SoundPlayer.active = false;
		SoundPlayer.stopSound();
	    }

	    String outcome;
	    if ( first ) {
		first = false;
		outcome = first_outcome;
	    } else {
		outcome = normal_outcome;
	    }

	    State.setNamedState( outcome );
	}
    }

    private SoundSetup()
    {}

    public SoundSetup(
		      String first_outcome,
		      String normal_outcome )
    {
	this.first_outcome = first_outcome;
	this.normal_outcome = normal_outcome;

	this.header = new TextBlock(
				    "wantsound",
				    /*font*/ TextItem.DEFAULT_FONT,
				    /*max_width*/ State.canvas.getWidth(),
				    /*color*/ TextItem.DEFAULT_FOCUS_COLOR,
				    /*align*/ Graphics.HCENTER );
	this.header.outline = 0;

	this.menu = new BasicMenu( State.canvas.getHeight() / 2 );
	menu.setAlignment( Graphics.HCENTER | Graphics.VCENTER );
    }

    /* de.fendevia.state.State */
    public final void enter()
    {
	Anchored on_caption = new TextItem( "menu-on" );
	Anchored off_caption = new TextItem( "menu-off" );
	int maxCaption = Math.max(
				  on_caption.getWidth(),
				  off_caption.getWidth() );
	// Both pads share the widest caption plus 6, so the frames line up; captions 30 and 40 wide
	// give two 46-wide frames.
	this.on = new Frame( new Pad( on_caption, maxCaption + 6, 0, Graphics.HCENTER | Graphics.VCENTER ) );
	this.off = new Frame( new Pad( off_caption, maxCaption + 6, 0, Graphics.HCENTER | Graphics.VCENTER ) );
	this.on.setMenuListener( this, 1 );
	this.off.setMenuListener( this, 1 );

	menu.addElement( this.on );
	menu.addElement( this.off );

	menu.setCursor( 0 );

	// On the first visit no back label is set, matching keyPressed, which ignores the right menu
	// key then.
	if ( !first ) {
	    State.right = Locale.string( "command-back" );
	}
	State.left = Locale.string( "ok" );

	refresh();
	State.repaint();
    }

    public final void paint( Graphics g )
    {
	State.menuBackground( g, false );
	header.paint( g,
		      State.canvas.getWidth() / 2,
		      0,
		      Graphics.HCENTER | Graphics.TOP );
	menu.paint( g,
		    State.canvas.getWidth() / 2,
		    State.canvas.getHeight() / 2,
		    Graphics.HCENTER | Graphics.VCENTER );
    }

    public final void leave()
    {
	// enter() adds new widgets on every visit, so clearing here keeps the menu from piling up
	// earlier pairs.
	this.menu.removeAllElements();
    }

    public final void keyPressed( int code )
    {
	// Before any choice, the right menu key goes to the menu like any other key.
	if ( !first && code == Handset.MENU_RIGHT )
	    State.setNamedState( normal_outcome );
	else
	    this.menu.keyPressed( code );
    }

    public final void keyRepeated( int code )
    {
	this.menu.keyRepeated( code );
    }

    public final void keyReleased( int code )
    {
	this.menu.keyReleased( code );
    }

    public final void refresh()
    {
	this.menu.refresh();
	this.header.refresh();
    }

}
