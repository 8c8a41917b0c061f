/*
 * Holds the keystroke action list of a field. The list is made once per instance and the getter
 * returns that same list, so callers add actions to it directly.
 */
package com.ixleza.pdfdoc.generating.forms;

import com.ixleza.pdfdoc.actions.PdfActionList;

/** The actions a form field's widget runs on its events. */
public class FieldAdditionalActions {
	private final PdfActionList onFieldValueChanging = new PdfActionList();

	/** The actions run while the user changes the field's value (a keystroke). */
	public final PdfActionList getOnFieldValueChanging() {
		return onFieldValueChanging;
	}
}
