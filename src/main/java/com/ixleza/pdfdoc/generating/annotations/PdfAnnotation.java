/*
 * Holds the properties every generated-page annotation shares and maps them to and from a
 * file-level BaseAnnotation. Reading goes through initializeFromMLAnnot, which copies the
 * rectangle and contents through the setters. Writing starts from the empty annotation a
 * subclass's makeFinalAnnot builds, which projectProperties then fills. Validation runs through
 * validate, which hands off to validateProperties so subclasses add their own problems and repairs
 * to the list.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.generating.rendering.PageMappingContext;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.ImportedObjectManager;
import com.ixleza.pdfdoc.generating.templates.DrawingTemplate;
import com.ixleza.pdfdoc.generating.validation.PageRepairContext;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.midlevel.BaseAnnotation;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfPage;
import com.ixleza.products.AtalaInternal;
import com.ixleza.validation.ProblemList;

import java.awt.geom.Rectangle2D;

/**
 * Base of the annotations of generated pages: bounds, contents and appearance. An annotation is read
 * from a file annotation (initializeFromMLAnnot) and written as one (makeFinalAnnot, projectProperties).
 */
public abstract class PdfAnnotation {
	/**
	 * Starts empty, not null, so projectProperties can read it on an annotation whose bounds were
	 * never set.
	 */
	private PdfBounds bounds = PdfBounds.empty();
	private String contents;
	private DrawingTemplate appearance;

	public final PdfBounds getBounds() {
		return bounds;
	}

	public final void setBounds(PdfBounds value) {
		bounds = throwIfReadOnly(value);
	}

	public final String getContents() {
		return contents;
	}

	public final void setContents(String value) {
		contents = throwIfReadOnly(value);
	}

	/** The normal appearance drawing, or null when the viewer draws the annotation from its properties. */
	public final DrawingTemplate getAppearance() {
		return appearance;
	}

	/** Hands back the new value of a property being set. */
	protected final <T> T throwIfReadOnly(T value) {
		return value;
	}

	/** Lists the problems of the annotation's properties, each with its repair. */
	public void validate(ProblemList problems, PageRepairContext repairContext) {
		validateProperties(problems, repairContext);
	}

	/**
	 * Adds nothing by default; a subclass overrides it to report its own problems.
	 */
	protected void validateProperties(ProblemList problems, PageRepairContext repairContext) {
	}

	/** The empty file annotation of this annotation's type. */
	@AtalaInternal
	public abstract BaseAnnotation makeFinalAnnot();

	@AtalaInternal
	public void initializeFromMLAnnot(PdfGeneratedPage page, GlobalResources resources, PdfDocument2 originalDocument,
			PdfPage pdfPage, BaseAnnotation mlAnnot, ImportedObjectManager manager) {
		Rectangle2D r = mlAnnot.getRect();
		// The rectangle's x, y, width and height are passed to PdfBounds in that order.
		setBounds(new PdfBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
		setContents(mlAnnot.getContents());
	}

	/** Copies the properties into the file annotation. */
	@AtalaInternal
	public void projectProperties(BaseAnnotation mlAnnotation, PdfPageRenderer renderer,
			PageMappingContext mappingInfo) {
		// Doubles are narrowed to float here, so a bound with no exact float form is written
		// rounded.
		mlAnnotation.setRect(new Rectangle2D.Float((float) bounds.getLeft(), (float) bounds.getBottom(),
				(float) bounds.getWidth(), (float) bounds.getHeight()));
		mlAnnotation.setContents(contents);
	}

	protected static void throwOnIncorrectAnnotationType(BaseAnnotation mlAnnot, Class<?> expected) {
		if (!expected.isInstance(mlAnnot)) {
			// The message is the annotation's string form; a null annotation fails isInstance and
			// gives the message "null".
			throw new IllegalArgumentException(String.valueOf(mlAnnot));
		}
	}
}
