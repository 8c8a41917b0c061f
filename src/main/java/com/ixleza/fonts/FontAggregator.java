/*
 * Supplies the fonts that FontMatcher filters; each match call iterates getFonts once.
 */
package com.ixleza.fonts;

/** A source of the fonts available to a program. */
public interface FontAggregator {
	Iterable<FontInfo> getFonts();
}
