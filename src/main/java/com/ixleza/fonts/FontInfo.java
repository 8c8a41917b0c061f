/*
 * Holds a path and a full name fixed at construction; the final getters cannot be overridden, and
 * the name predicate in FontMatcher compares getFullName ignoring case.
 */
package com.ixleza.fonts;

/** A font file found on the system: where it is and the full name of the font it holds. */
public class FontInfo {
	private final String path;
	private final String fullName;

	public FontInfo(String path, String fullName) {
		this.path = path;
		this.fullName = fullName;
	}

	public final String getPath() {
		return path;
	}

	public final String getFullName() {
		return fullName;
	}
}
