/*
 * Wraps one Anchored element in a box four pixels larger than it, painting a background, an
 * optional tiled texture, the centered content and an outline. Whether the frame is disabled,
 * enabled or focused picks which of three color/background/texture sets display uses, and a value
 * of -1 or null skips that layer. Key events, selection and focus changes are passed on to the
 * content when it is a KeyListener or Widget. Instance settings copy the static defaults at
 * construction, so defaults must be set before a Frame is created.
 */
package de.fendevia.menu;

import de.fendevia.util.KeyListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frame with border that can change its border-color depending on focus State
 */
public final class Frame extends Widget implements KeyListener {
	/**
	 * The public constructor rejects null, and refresh and display dereference it without further
	 * checks.
	 */
	Anchored content;

	/**
	 * The static defaults are read only when a Frame is constructed, so later changes do not
	 * affect existing frames.
	 */
	public static int DEFAULT_DISABLED_COLOR = -1, 
		DEFAULT_DISABLED_BACKGROUND = -1;
	public static Image DEFAULT_DISABLED_TEXTURE = null;
	public int disabled_color = DEFAULT_DISABLED_COLOR, 
		disabled_background = DEFAULT_DISABLED_BACKGROUND;
	public Image disabled_texture = DEFAULT_DISABLED_TEXTURE;
	public static int DEFAULT_ENABLED_COLOR = -1, 
		DEFAULT_ENABLED_BACKGROUND = -1;
	public static Image DEFAULT_ENABLED_TEXTURE = null;
	public int enabled_color = DEFAULT_ENABLED_COLOR, 
		enabled_background = DEFAULT_ENABLED_BACKGROUND;
	public Image enabled_texture = DEFAULT_ENABLED_TEXTURE;
	public static int DEFAULT_FOCUS_COLOR = -1, 
		DEFAULT_FOCUS_BACKGROUND = -1;
	public static Image DEFAULT_FOCUS_TEXTURE = null;
	public int focus_color = DEFAULT_FOCUS_COLOR, 
		focus_background = DEFAULT_FOCUS_BACKGROUND;
	public Image focus_texture = DEFAULT_FOCUS_TEXTURE;

	@SuppressWarnings("unused")
	private Frame() {

	}

	public Frame(Anchored content) {
		if (content == null) {
			throw new IllegalArgumentException(
					"Frame(...): content must not be null.");
		}
		this.content = content;
		// Sizes the frame from the content right away, so width and height are valid before the
		// first paint.
		refresh();
	}

	/**
	 * Key events reach the content only if it implements KeyListener; otherwise they are dropped.
	 */
	public final void keyPressed(int keyCode) {
		if (content instanceof KeyListener) {
			((KeyListener) content).keyPressed(keyCode);
		}
	}

	public final void keyReleased(int keyCode) {
		if (content instanceof KeyListener) {
			((KeyListener) content).keyReleased(keyCode);
		}
	}

	public final void keyRepeated(int keyCode) {
		if (content instanceof KeyListener) {
			((KeyListener) content).keyRepeated(keyCode);
		}
	}

	/**
	 * The frame's own state is updated first, then the call is forwarded to the content if it is a
	 * Widget.
	 */
	public final void select() {
		super.select();
		if (content instanceof Widget) {
			((Widget) content).select();
		}
	}

	public final void setFocus(boolean f) {
		super.setFocus(f);
		if (content instanceof Widget) {
			((Widget) content).setFocus(f);
		}
	}

	protected final void display(Graphics g) {
		int color, background;
		Image texture;
		// Disabled takes priority over focus: a disabled frame uses the disabled set even while
		// focused.
		if (enabled) {
			if (focus) {
				color = focus_color;
				background = focus_background;
				texture = focus_texture;
			} else {
				color = enabled_color;
				background = enabled_background;
				texture = enabled_texture;
			}
		} else {
			color = disabled_color;
			background = disabled_background;
			texture = disabled_texture;
		}
		if (background != -1) {
			g.setColor(background);
			g.fillRect(0, 0, this.width, this.height - 1);
		}
		if (texture != null) {
			int x, y, clip_x, clip_y, clip_width, clip_height, texture_width, texture_height;
			clip_x = g.getClipX();
			clip_y = g.getClipY();
			clip_width = g.getClipWidth();
			clip_height = g.getClipHeight();
			texture_width = texture.getWidth();
			texture_height = texture.getHeight();
			// Tiles the texture from the top-left corner and clips to the frame, so partial tiles
			// at the right and bottom edges are cut off; the caller's clip is saved first and
			// restored afterwards.
			g.setClip(0, 0, this.width, this.height);
			for (x = 0; x <= this.width; x += texture_width) {
				for (y = 0; y <= this.height; y += texture_height) {
					g.drawImage(texture, x, y, Graphics.LEFT | Graphics.TOP);
				}
			}
			g.setClip(clip_x, clip_y, clip_width, clip_height);
		}
		// With a 20x10 content the frame is 24x14, so the content is anchored at (12, 7).
		content
				.paint(g, this.width / 2, this.height / 2,
						Graphics.VCENTER | Graphics.HCENTER);
		// The outline is drawn last so it stays visible over the texture and content.
		if (color != -1) {
			g.setColor(color);
			g.drawRect(0, 0, this.width - 1, this.height - 1);
		}
	}

	public final void refresh() {
		content.refresh();
		// Adds two pixels on each side of the content, leaving room for the one-pixel outline.
		this.width = content.getWidth() + 4;
		this.height = content.getHeight() + 4;
	}
}
