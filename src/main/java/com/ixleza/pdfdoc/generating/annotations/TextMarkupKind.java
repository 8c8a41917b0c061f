/*
 * Maps markup kinds to and from annotation subtypes by constant name, so both enums must spell
 * these four alike; an unmatched name makes valueOf throw IllegalArgumentException.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.midlevel.AnnotationSubType;

/** The kinds of text markup, each an annotation subtype. */
public enum TextMarkupKind {
	HIGHLIGHT, UNDERLINE, SQUIGGLY, STRIKE_OUT;

	public AnnotationSubType toMLAnnotSubType() {
		return AnnotationSubType.valueOf(name());
	}

	public static TextMarkupKind fromMLAnnotSubType(AnnotationSubType subtype) {
		return valueOf(subtype.name());
	}
}
