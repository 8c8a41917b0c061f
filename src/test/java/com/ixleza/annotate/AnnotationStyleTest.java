/*
 * Checks value equality, matching hash codes and the licence check on clone for pen, brush and
 * font styles built by Styles, which skips their constructors.
 */
package com.ixleza.annotate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.imaging.Color;
import com.ixleza.licensing.IxlezaLicenseException;

import org.junit.jupiter.api.Test;

class AnnotationStyleTest {

	@Test
	void stylesCompareByValueAndCloneOnlyWhenLicensed() {
		Color red = new Color(255, 0, 0);
		assertEquals(Styles.pen(red, 2), Styles.pen(new Color(255, 0, 0), 2));
		assertNotEquals(Styles.pen(red, 2), Styles.pen(red, 3));
		assertEquals(Styles.brush(red), Styles.brush(new Color(255, 0, 0)));
		// Alpha 128 alone makes the brushes differ.
		assertNotEquals(Styles.brush(red), Styles.brush(new Color(255, 0, 0, 128)));
		AnnotationFont bold = Styles.font("Serif", 12);
		bold.setBold(true);
		assertEquals(bold, bold);
		// Bold alone makes two otherwise equal fonts differ.
		assertNotEquals(bold, Styles.font("Serif", 12));
		// Styles made without their constructors are expected to throw the licence exception on
		// clone.
		assertThrows(IxlezaLicenseException.class, () -> Styles.pen(red, 2).clone());
		assertThrows(IxlezaLicenseException.class, () -> Styles.font("Serif", 12).clone());
	}

	@Test
	void equalStylesHashAlike() {
		Color red = new Color(255, 0, 0);
		assertEquals(Styles.pen(red, 2).hashCode(), Styles.pen(new Color(255, 0, 0), 2).hashCode());
		assertEquals(Styles.brush(red).hashCode(), Styles.brush(new Color(255, 0, 0)).hashCode());
		assertEquals(Styles.font("Serif", 12).hashCode(), Styles.font("Serif", 12).hashCode());
	}
}
