package com.ixleza.pdfdoc.generating.forms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A field of a generated document's interactive form: its partial name, its parent and child fields, and
 * the required and read-only flags. Its full name joins the partial names of it and its parents with
 * periods; a field with no name (a widget of its parent field) goes by its parent's full name.
 */
public class FormElement {
	private String fieldName;
	private FormElement parentField;
	private final List<FormElement> childFields = new ArrayList<FormElement>();
	private boolean fieldRequired;
	private boolean fieldReadOnly;

	public final String getFieldName() {
		return fieldName;
	}

	/**
	 * @throws IOException the name holds a period, which separates the parts of a full name
	 */
	public final void setFieldName(String value) throws IOException {
		if (value != null && value.indexOf('.') >= 0) {
			throw new IOException(value);
		}
		fieldName = value;
	}

	public final FormElement getParentField() {
		return parentField;
	}

	public final List<FormElement> getChildFields() {
		return childFields;
	}

	/** Makes the field a child of this one. */
	public final void addChildField(FormElement child) {
		child.parentField = this;
		childFields.add(child);
	}

	public final String getFieldFullName() {
		if (parentField == null) {
			return fieldName;
		}
		String parentName = parentField.getFieldFullName();
		return fieldName == null ? parentName : parentName + "." + fieldName;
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
