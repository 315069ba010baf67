/*
 * Shows one image as an Anchored element, taken directly or loaded through Utility.cacheImage.
 */
package de.fendevia.menu;

import de.fendevia.util.Utility;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture
 * 
 */
public final class Picture extends Anchored {

	Image image;

	public Picture(Image i) {
		image = i;
		refresh();
	}

	public Picture(String filename) throws IOException {
		image = Utility.cacheImage(filename);
		refresh();
	}

	// used by parent
	protected final void display(Graphics g) {
		g.drawImage(image, 0, 0, 0);
	}

	public final void refresh() {
		// Size matches the image exactly, with no padding.
		this.width = image.getWidth();
		this.height = image.getHeight();
	}
}
