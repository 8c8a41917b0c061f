/*
 * Plain holder of a top-level field's name and its required and read-only flags. The hierarchy
 * getters return fixed values, a null parent and an empty list, in line with that.
 */
package com.ixleza.pdfdoc.generating.forms;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * A field of a generated document's interactive form: its name and the required and read-only flags. A field
 * made here stands at the top of the form, with no parent or child fields, so its full name is its own name.
 */
public class FormElement {
	/**
	 * Null until setFieldName is called, so getFieldFullName is null too.
	 */
	private String fieldName;
	private boolean fieldRequired;
	private boolean fieldReadOnly;

	public final String getFieldName() {
		return fieldName;
	}

	public final void setFieldName(String value) throws IOException {
		fieldName = value;
	}

	public final FormElement getParentField() {
		return null;
	}

	public final List<FormElement> getChildFields() {
		// Collections.emptyList is immutable, so adding a child through it throws
		// UnsupportedOperationException.
		return Collections.emptyList();
	}

	public final String getFieldFullName() {
		return fieldName;
	}

	public final boolean getIsFieldRequired() {
		return fieldRequired;
	}

	public final void setIsFieldRequired(boolean value) {
		fieldRequired = value;
	}

	public final boolean getIsFieldReadOnly() {
		return fieldReadOnly;
	}

	public final void setIsFieldReadOnly(boolean value) {
		fieldReadOnly = value;
	}
}
