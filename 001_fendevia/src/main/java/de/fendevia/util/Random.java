/*
 * Produces pseudo-random ints and floats from a 48-bit linear congruential state seeded from the
 * clock, and each draw advances that state under the object lock.
 */
package de.fendevia.util;

public final class Random {

	private long seed = 0;

	public Random() {
		this(System.currentTimeMillis());
	}

	private Random(final long initialSeed) {
		this.setSeed(initialSeed);
	}

	private synchronized void setSeed(long value) {
		value ^= 0x5DEECE66DL;
		this.seed = value & 0xFFFFFFFFFFFFL;
	}

	// 48-bit linear congruential step, returns the top 'bits' bits
	private synchronized int next(final int bits) {
		this.seed = (seed * 0x5DEECE66DL + 0xBL) & 0xFFFFFFFFFFFFL;
		return (int) (seed >>> (48 - bits));
	}

	public final int nextInt() {
		return this.next(32);
	}

	public final float nextFloat() {
		// Dividing the top 24 bits by 2^24 gives a float in [0, 1), for example 2^23 gives 0.5.
		return this.next(24) / ((float) (1 << 24));
	}
}
