/*
 * These tests check text wrapping, colour fading, loading properties and locale lookup, using the
 * emulated phone's fonts and resources. wrapText is checked to keep every line within the width,
 * to break at a bar with a hyphen only when needed, and to break at a newline. Properties and
 * Locale are checked on bad or missing input.
 */
package de.fendevia.util;

import static de.fendevia.state.Phone.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextRulesTest {

	@BeforeClass
	public static void startThePhone() {
		start();
	}

	@Test
	public void wrapTextKeepsLinesInsideTheWidthHyphenatesAtBarsAndBreaksAtNewlines() {
		Font font = Handset.fnt_small;
		String text = "Push every marble onto its twin before the time runs out";
		// A 60-pixel width forces this sentence over more than two lines. Each line is measured
		// with the same font that was used to wrap it.
		Vector lines = Utility.wrapText(text, font, 60);
		assertTrue(lines.size() > 2);
		for (int i = 0; i < lines.size(); i++)
			assertTrue((String) lines.elementAt(i), font.stringWidth((String) lines.elementAt(i)) <= 60);
		assertEquals(1, Utility.wrapText(text, font, 1000).size());

		// One pixel more than "Spiel-" is too narrow for the whole word, so the break falls at the
		// bar. The bar becomes a hyphen on the first line.
		int hyphenated = font.stringWidth("Spiel-") + 1;
		lines = Utility.wrapText("Spiel|feld", font, hyphenated);
		assertEquals("Spiel-", lines.elementAt(0));
		assertEquals("feld", lines.elementAt(1));
		// When the word fits, the bar is dropped and no hyphen is added.
		lines = Utility.wrapText("Spiel|feld", font, 1000);
		assertEquals(1, lines.size());
		assertEquals("Spielfeld", lines.elementAt(0));

		// The newline forces a break even though there is room.
		lines = Utility.wrapText("one\ntwo", font, 1000);
		assertEquals(2, lines.size());
		assertEquals("two", lines.elementAt(1));
	}

	@Test
	public void interpolateColorFadesDownTowardsADarkerColour() {
		// Halfway on a scale of 256, per channel: 0xCC is 204 and 0x40 is 64, and 204 - 140 * 128
		// / 256 = 134, which is 0x86. A weight of 256 gives the second colour.
		assertEquals(0x868686, Utility.interpolateColor(0xCCCCCC, 0x404040, 128));
		assertEquals(0x404040, Utility.interpolateColor(0xCCCCCC, 0x404040, 256));
	}

	@Test
	public void propertiesRefuseAStreamWithoutPropAndAMissingFile() throws IOException {
		try {
			// A stream whose header is not the expected one raises IOException.
			Properties.create(new ByteArrayInputStream("PORP\0\0\0\0".getBytes()));
			fail();
		} catch (IOException expected) {
		}
		try {
			Properties.create("/missing.properties");
			fail();
		} catch (IOException expected) {
		}
		// A null stream gives empty properties rather than an exception.
		assertTrue(Properties.create((java.io.InputStream) null).isEmpty());
		assertEquals("en", Properties.create("/locales.properties").getProperty("fallback"));
	}

	@Test
	public void localeAnswersTheKeyWhenAStringIsMissing() throws IOException {
		Locale.load("/en/strings.properties");
		assertEquals("Quit", Locale.string("command-quit"));
		// A key with no string comes back unchanged.
		assertEquals("no-such-key", Locale.string("no-such-key"));
		// Loading a missing file does not throw, but leaves no strings, so even a key that existed
		// before comes back as itself.
		Locale.load("/missing/strings.properties");
		assertEquals("command-quit", Locale.string("command-quit"));
	}
}
