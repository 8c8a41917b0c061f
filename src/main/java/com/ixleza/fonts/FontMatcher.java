/*
 * Static helpers that filter an aggregator's fonts through a predicate into a new list, plus a
 * ready-made predicate for full names.
 */
package com.ixleza.fonts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Picks the fonts of an aggregator that meet a condition. */
public final class FontMatcher {
	private FontMatcher() {
	}

	/** The fonts that meet the condition, in the aggregator's order. */
	public static List<FontInfo> match(FontAggregator fonts, Predicate<FontInfo> condition) {
		List<FontInfo> matches = new ArrayList<FontInfo>();
		for (FontInfo font : fonts.getFonts()) {
			if (condition.test(font)) {
				matches.add(font);
			}
		}
		return matches;
	}

	/** Meets fonts of this full name, ignoring case. */
	public static Predicate<FontInfo> matchFullNamePredicate(String fullName) {
		// A null fullName argument matches nothing, because equalsIgnoreCase returns false for
		// null.
		return font -> font.getFullName().equalsIgnoreCase(fullName);
	}
}
