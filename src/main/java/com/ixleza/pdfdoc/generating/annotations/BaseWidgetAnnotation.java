/*
 * Stores a widget's appearance and behaviour for its page. Colours, text appearance and the two
 * flags are replaced through setters. Bounds, border style, border array and additional actions
 * are fixed objects, changed through what their getters return.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.forms.FieldAdditionalActions;
import com.ixleza.pdfdoc.generating.forms.FormElement;
import com.ixleza.pdfdoc.generating.rendering.PdfLineStyle;
import com.ixleza.pdfdoc.generating.rendering.PdfTextAppearance;
import com.ixleza.pdfdoc.geometry.PdfBounds;

/**
 * A form field's widget on a page: its bounds, colours, border, default text appearance, hidden and
 * locked states and its actions. The border style gives the border's width and dash pattern, the border
 * its horizontal and vertical corner radii.
 */
public class BaseWidgetAnnotation extends FormElement {
	/**
	 * Fixed at construction; the constructor does not add the widget to this page.
	 */
	private final PdfGeneratedPage parentPage;
	/**
	 * Starts as PdfBounds.empty(), and there is no setter for it.
	 */
	private final PdfBounds bounds = PdfBounds.empty();
	/**
	 * The colours and the text appearance start null until set.
	 */
	private PdfColor color;
	private PdfColor backgroundColor;
	private PdfColor borderColor;
	private final PdfLineStyle borderStyle = PdfLineStyle.getDefault();
	/**
	 * Two entries, horizontal then vertical corner radius, both 0 at first. getBorder returns this
	 * array itself, so writing into it changes the widget.
	 */
	private final double[] border = new double[2];
	private PdfTextAppearance defaultTextAppearance;
	/**
	 * Both flags start false.
	 */
	private boolean hidden;
	private boolean locked;
	/**
	 * Made with the widget and never replaced.
	 */
	private final FieldAdditionalActions additionalActions = new FieldAdditionalActions();

	public BaseWidgetAnnotation(PdfGeneratedPage parentPage) {
		this.parentPage = parentPage;
	}

	public final PdfGeneratedPage getParentPage() {
		return parentPage;
	}

	public final PdfBounds getBounds() {
		return bounds;
	}

	public final PdfColor getColor() {
		return color;
	}

	public final void setColor(PdfColor value) {
		color = value;
	}

	public final PdfColor getBackgroundColor() {
		return backgroundColor;
	}

	public final void setBackgroundColor(PdfColor value) {
		backgroundColor = value;
	}

	public final PdfColor getBorderColor() {
		return borderColor;
	}

	public final void setBorderColor(PdfColor value) {
		borderColor = value;
	}

	public final PdfLineStyle getBorderStyle() {
		return borderStyle;
	}

	public final double[] getBorder() {
		return border;
	}

	public final PdfTextAppearance getDefaultTextAppearance() {
		return defaultTextAppearance;
	}

	public final void setDefaultTextAppearance(PdfTextAppearance value) {
		defaultTextAppearance = value;
	}

	public final boolean getHidden() {
		return hidden;
	}

	public final void setHidden(boolean value) {
		hidden = value;
	}

	public final boolean getLocked() {
		return locked;
	}

	public final void setLocked(boolean value) {
		locked = value;
	}

	public final FieldAdditionalActions getAdditionalActions() {
		return additionalActions;
	}
}
