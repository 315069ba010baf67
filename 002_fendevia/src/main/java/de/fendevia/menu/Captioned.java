package de.fendevia.menu;

import de.fendevia.util.Locale;

/*
 * Superclass of all widgets that have text shows-on-canvas. automatically set
 * caption
 */
public abstract class Captioned extends Widget {
	protected String caption;
	protected String key;

	@SuppressWarnings("unused")
	private Captioned() {

	}

	public Captioned(String caption) {
		this.key = caption;
		this.caption = Locale.string(this.key);
	}

	public void refresh() {
		caption = Locale.string(this.key);
	}
}
