package de.fendevia.state.concrete;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import de.fendevia.menu.ScrollBox;
import de.fendevia.util.Handset;

import java.util.Vector;

import org.junit.Test;

public class AboutTest {

	@Test
	public void theManifestsNameAndVersionTheCopyrightAndCreditsScroll() {
		startToMenu();
		press(Handset.UP, Handset.FIRE);
		InfoState info = (InfoState) await("info");
		Vector content = (Vector) get(get(info, "scrollbox"), "content");
		assertEquals("MarbleMatrix", get(content.elementAt(1), "caption"));
		assertEquals("v1.0.0", get(content.elementAt(2), "caption"));
		assertTrue(((String) get(content.elementAt(5), "caption")).startsWith("(c)"));
		ScrollBox box = (ScrollBox) get(info, "scrollbox");
		// A single DOWN scrolls the box by 12.
		press(Handset.DOWN);
		assertEquals(12, box.getScrollY());
		press(Handset.MENU_RIGHT);
		await("mainmenu");
	}
}
