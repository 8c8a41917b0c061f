/*
 * Gives each PixelFormat ordinal a small int that callers can switch on. The static block fills
 * seven formats; the others stay 0 from array initialisation.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.imaging.PixelFormat;

/**
 * Maps each pixel format (by ordinal) to the case the image engines switch on: 1 bilevel,
 * 2 to 4 grayscale, 5 to 7 color without alpha, 0 any other.
 */
final class PixelFormatSwitchMap {
	/**
	 * Sized from values(), so every ordinal has a slot and no lookup goes out of bounds.
	 */
	static final int[] caseIndex = new int[PixelFormat.values().length];

	static {
		caseIndex[PixelFormat.PIXEL_1BPP_INDEXED.ordinal()] = 1;
		caseIndex[PixelFormat.PIXEL_8BPP_GRAYSCALE.ordinal()] = 2;
		caseIndex[PixelFormat.PIXEL_16BPP_GRAYSCALE.ordinal()] = 3;
		caseIndex[PixelFormat.PIXEL_16BPP_GRAYSCALE_ALPHA.ordinal()] = 4;
		caseIndex[PixelFormat.PIXEL_24BPP_BGR.ordinal()] = 5;
		caseIndex[PixelFormat.PIXEL_32BPP_BGR.ordinal()] = 6;
		caseIndex[PixelFormat.PIXEL_48BPP_BGR.ordinal()] = 7;
	}

	private PixelFormatSwitchMap() {
	}
}
